/*
 * Holds a list of entries, each with a question, its content text and a creation time kept as a
 * string. The outer class only wraps the list, and the nested class carries every value.
 */
package com.quavalin.medicine.common.bean;

import java.util.List;

public class MyProReMsg {
    /**
     * Stays null until setData runs, so readers must allow for null as well as an empty list.
     */
    private List<MyProInfo> data;

    public List<MyProInfo> getData() {
        return data;
    }

    public void setData(List<MyProInfo> data) {
        this.data = data;
    }

    public static class MyProInfo {
        private String content;
        /**
         * Kept as text and never parsed, so no date format is checked here.
         */
        private String createTime;
        private String question;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }
    }
}
