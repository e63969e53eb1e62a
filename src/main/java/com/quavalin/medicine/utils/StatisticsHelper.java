/*
 * Records main-tab clicks by passing the MAIN_TAB event to UmengAction.onEvent, with each method
 * sending its own fixed tab label as the value.
 */
package com.quavalin.medicine.utils;

import com.quavalin.medicine.action.UmengAction;

/**
 * 首页底部 tab 点击统计
 */
public class StatisticsHelper {

    /**
     * Created eagerly; the class has no fields, so one shared instance is enough.
     */
    private static final StatisticsHelper mInstance = new StatisticsHelper();

    public static StatisticsHelper getInstance() {
        return mInstance;
    }

    public void countMainTabHome() {
        // Labels are sent exactly as written, so renaming one splits the existing counts across
        // two values.
        UmengAction.onEvent(UmengAction.MAIN_TAB, "首页");
    }

    public void countMainTabExplore() {
        UmengAction.onEvent(UmengAction.MAIN_TAB, "发现");
    }

    public void countMainTabMessage() {
        UmengAction.onEvent(UmengAction.MAIN_TAB, "商城");
    }

    public void countMainTabMine() {
        UmengAction.onEvent(UmengAction.MAIN_TAB, "我的");
    }
}
