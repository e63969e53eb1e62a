/*
 * Logistics card content: a list of drug strings, a text body and a link, with the link typed as
 * the nested LinkBean subclass.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

/**
 * 物流消息卡片: 药品列表, 文字和查询物流的链接.
 */
public class ChatLogisticsBean {
    private List<String> drugs;
    /**
     * Declared with the nested LinkBean type, so setLink accepts that subclass and rejects a plain
     * data.model.LinkBean instance at compile time.
     */
    private ChatLogisticsBean.LinkBean link;
    private String text;

    public List<String> getDrugs() {
        return drugs;
    }

    public void setDrugs(List<String> drugs) {
        this.drugs = drugs;
    }

    public ChatLogisticsBean.LinkBean getLink() {
        return link;
    }

    public void setLink(ChatLogisticsBean.LinkBean link) {
        this.link = link;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * 物流查询链接, 与 data.model.LinkBean 相同.
     */
    public static class LinkBean extends com.quavalin.medicine.data.model.LinkBean {
    }
}
