/*
 * Gives the short text for a message: fixed labels for image and voice, the body text for text
 * messages, and an empty string for every other type.
 */
package com.talriren.chat.utils;

import android.content.Context;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

/**
 * 消息摘要，用于会话列表和通知
 */
public class EaseCommonUtils {

    public static String getMessageDigest(EMMessage message, Context context) {
        switch (message.getType()) {
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            case TXT:
                return ((EMTextMessageBody) message.getBody()).getMessage();
            default:
                return "";
        }
    }
}
