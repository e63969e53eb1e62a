/*
 * Lets the host supply its own row views. EaseChatFragment shifts each type up by one above its
 * plain row, so getCustomChatRowType must return a value from 0 to the type count minus one.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * 自定义消息行：返回 null 的消息按普通消息显示
 */
public interface EaseCustomChatRowProvider {

    /**
     * 自定义行的类型数
     */
    int getCustomChatRowTypeCount();

    /**
     * 消息的自定义行类型，从 0 开始
     */
    int getCustomChatRowType(EMMessage message);

    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
