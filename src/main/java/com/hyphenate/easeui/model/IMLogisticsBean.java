/*
 * Read-only holder for a logistics message with its heading text, an array of drug names and a
 * link; each field is null unless it is filled reflectively.
 */
package com.hyphenate.easeui.model;

/**
 * 物流消息（消息扩展字段 logistics）：标题、药品和查看物流的链接
 */
public class IMLogisticsBean {

    private String text;
    private String[] drugs;
    private LinkBean link;

    public String getText() {
        return text;
    }

    public String[] getDrugs() {
        return drugs;
    }

    public LinkBean getLink() {
        return link;
    }
}
