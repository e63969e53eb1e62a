/*
 * Has getters but no setters, so the list and each Config's values can be filled only by something
 * that writes private fields directly. Otherwise they stay null or 0.
 */
package com.quavalin.medicine.common.bean;

import java.util.List;

/**
 * 旧版应用配置: state 和咨询提示音开关(consult_sound, "1" 为开).
 */
public class ResponseQueryconfig {
    private List<Config> data;

    public List<Config> getData() {
        return data;
    }

    public static class Config {
        /**
         * An int, so it reads 0 if never filled.
         */
        private int state;
        private String consult_sound;

        public int getState() {
            return state;
        }

        public String getConsult_sound() {
            return consult_sound;
        }
    }
}
