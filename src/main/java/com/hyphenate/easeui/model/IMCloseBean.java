/*
 * Read-only holder for the text and link of a closing notice; with no setters, both stay null
 * unless they are filled reflectively.
 */
package com.hyphenate.easeui.model;

/**
 * 问诊关闭的系统消息（消息扩展字段 IMClose）：说明文字和链接
 */
public class IMCloseBean {

    private String text;
    private LinkBean link;

    public String getText() {
        return text;
    }

    public LinkBean getLink() {
        return link;
    }
}
