/*
 * Converts between the numeric chat type and the SDK conversation type: 2 is group chat, 3 is chat
 * room, and any other number means single chat. Going back, any other type gives 1.
 */
package com.talriren.chat.utils;

import com.hyphenate.chat.EMConversation;

/**
 * 聊天类型（1 单聊、2 群聊、3 聊天室）与环信会话类型的转换
 */
public class ChatCommonUtils {

    public static EMConversation.EMConversationType getConversationType(int chatType) {
        if (chatType == 2) {
            return EMConversation.EMConversationType.GroupChat;
        } else if (chatType == 3) {
            return EMConversation.EMConversationType.ChatRoom;
        }
        return EMConversation.EMConversationType.Chat;
    }

    public static int getConversationType2Int(EMConversation.EMConversationType type) {
        if (type == EMConversation.EMConversationType.GroupChat) {
            return 2;
        } else if (type == EMConversation.EMConversationType.ChatRoom) {
            return 3;
        }
        return 1;
    }
}
