package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Hyphenate IM SDK (see EMClient): the conversations of the logged-in user, kept
 * in memory. A sent message is stored in its conversation at once and reported sent (or failed,
 * when not logged in) on the main thread afterwards, as the SDK reports from its own thread.
 */
public class EMChatManager {

    private final Map<String, EMConversation> mConversations = new LinkedHashMap<>();
    /**
     * These listeners are only stored, and nothing in this stub ever notifies them, unlike the
     * SDK, which calls them as messages arrive.
     */
    private final List<EMMessageListener> mMessageListeners = new CopyOnWriteArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public synchronized EMConversation getConversation(String id) {
        return mConversations.get(id);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = mConversations.get(id);
        if (conversation == null && createIfNotExists && id != null) {
            conversation = new EMConversation(id, type);
            mConversations.put(id, conversation);
        }
        return conversation;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(mConversations);
    }

    public void sendMessage(final EMMessage message) {
        // Success or failure comes only from the connection state at the time of sending, unlike
        // the SDK, which actually sends the message to its server and reports that result.
        final boolean connected = EMClient.getInstance().isConnected();
        message.setStatus(EMMessage.Status.INPROGRESS);
        // 透传（CMD）消息不存入会话
        if (message.getType() != EMMessage.Type.CMD) {
            getConversation(message.conversationId(), typeOf(message), true).insert(message);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                message.setStatus(connected ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL);
                EMCallBack callback = message.getMessageStatusCallback();
                if (callback == null) return;
                if (connected) {
                    callback.onSuccess();
                } else {
                    callback.onError(EMError.USER_NOT_LOGIN, "not logged in");
                }
            }
        });
    }

    public void importMessages(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            getConversation(message.conversationId(), typeOf(message), true).insert(message);
        }
    }

    public void ackMessageRead(String to, String messageId) throws HyphenateException {
        EMConversation conversation = getConversation(to);
        EMMessage message = conversation == null ? null : conversation.getMessage(messageId, false);
        if (message == null) {
            throw new HyphenateException("message not found: " + messageId);
        }
        // Only the local flag is set in this stub, unlike the SDK, which also sends a read receipt
        // to the sender.
        message.setAcked(true);
    }

    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        // 消息只在内存中，删会话即删消息
        return mConversations.remove(id) != null;
    }

    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : mConversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /**
     * 会话都在内存里，无需从库加载
     */
    public void loadAllConversations() {
    }

    public void addMessageListener(EMMessageListener listener) {
        mMessageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        mMessageListeners.remove(listener);
    }

    synchronized void clear() {
        mConversations.clear();
    }

    private static EMConversation.EMConversationType typeOf(EMMessage message) {
        switch (message.getChatType()) {
            case GroupChat:
                return EMConversation.EMConversationType.GroupChat;
            case ChatRoom:
                return EMConversation.EMConversationType.ChatRoom;
            default:
                return EMConversation.EMConversationType.Chat;
        }
    }
}
