package com.quavalin.medicine.data.model;

/**
 * 聊天表情 (列表只取个数).
 */
public class ChatEmojiBean {
}
