package com.hyphenate.easeui.model;

/**
 * 聊天卡片中的链接：文字和点击后的跳转协议，与物流接口的链接同形
 */
public class LinkBean extends com.quavalin.medicine.data.model.LinkBean {
}
