/*
 * Messages live only in this in-memory list, kept in message-time order, oldest first. The SDK's
 * conversation also keeps them in its local database, which loadMoreMsgFromDB reads, while here
 * that method only pages through the list.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Hyphenate IM SDK (see EMClient): one conversation's messages, oldest first.
 */
public class EMConversation {

    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    private final String mId;
    private final EMConversationType mType;
    private final List<EMMessage> mMessages = new ArrayList<>();

    EMConversation(String id, EMConversationType type) {
        mId = id;
        mType = type;
    }

    public String conversationId() {
        return mId;
    }

    public EMConversationType getType() {
        return mType;
    }

    public boolean isGroup() {
        return mType == EMConversationType.GroupChat || mType == EMConversationType.ChatRoom;
    }

    public synchronized EMMessage getLastMessage() {
        return mMessages.isEmpty() ? null : mMessages.get(mMessages.size() - 1);
    }

    public synchronized int getAllMsgCount() {
        return mMessages.size();
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : mMessages) {
            if (message.isUnread()) count++;
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : mMessages) {
            message.setUnread(false);
        }
    }

    /**
     * 取 startMsgId 之前的至多 pageSize 条（旧的在前）；startMsgId 为 null 时取最新的
     */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = mMessages.size();
        if (startMsgId != null) {
            end = indexOf(startMsgId);
            if (end < 0) return new ArrayList<>();
        }
        return new ArrayList<>(mMessages.subList(Math.max(0, end - pageSize), end));
    }

    public synchronized EMMessage getMessage(String messageId, boolean markAsRead) {
        int index = indexOf(messageId);
        if (index < 0) return null;
        EMMessage message = mMessages.get(index);
        if (markAsRead) message.setUnread(false);
        return message;
    }

    public synchronized void removeMessage(String messageId) {
        int index = indexOf(messageId);
        if (index >= 0) mMessages.remove(index);
    }

    /**
     * 同 id 的消息替换旧的，否则按消息时间插入
     */
    synchronized void insert(EMMessage message) {
        removeMessage(message.getMsgId());
        int index = mMessages.size();
        while (index > 0 && mMessages.get(index - 1).getMsgTime() > message.getMsgTime()) {
            index--;
        }
        mMessages.add(index, message);
    }

    private int indexOf(String messageId) {
        for (int i = 0; i < mMessages.size(); i++) {
            if (mMessages.get(i).getMsgId().equals(messageId)) return i;
        }
        return -1;
    }
}
