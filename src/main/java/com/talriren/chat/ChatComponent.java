/*
 * Process-wide hub for the chat module built on the Hyphenate SDK. init wires a message listener
 * that shows a notification for each incoming message unless it belongs to the conversation marked
 * as current. Screens set and clear that conversation through setCurrentConversation. Login and
 * logout are passed to the SDK client. The host app plugs in adapter, avatar, title and header
 * behaviour through the Provide interfaces held here, and each getter returns null for a hook that
 * has no value.
 */
package com.talriren.chat;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.talriren.chat.chat.ChatAdapter;
import com.talriren.chat.utils.EaseNotifier;
import com.talriren.chat.utils.SampleEMMessageListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天组件入口：环信登录登出、当前会话，以及宿主提供的界面绑定（Provide）
 */
public class ChatComponent {

    private static ChatComponent sInstance;

    /**
     * Null means every incoming message produces a notification.
     */
    private EMConversation mCurrentConversation;
    /**
     * Registered send listeners. Adding the same listener twice keeps two entries, and each remove
     * drops one.
     */
    private List<OnSendMessageListener> mOnSendMessageListeners = new ArrayList<>();
    private ChatAdapterProvide mChatAdapterProvide;
    private ChatItemAvatarProvide mChatItemAvatarProvide;
    private ChatToolbarTitleProvide mChatToolbarTitleProvide;
    private ChatHeaderViewProvide mChatHeaderViewProvide;
    private SessionItemAvatarProvide mSessionItemAvatarProvide;
    private SessionItemTitleProvide mSessionItemTitleProvide;

    private ChatComponent() {
    }

    /**
     * Created lazily under the class lock, so concurrent first calls get the same instance.
     */
    public static synchronized ChatComponent getInstance() {
        if (sInstance == null) {
            sInstance = new ChatComponent();
        }
        return sInstance;
    }

    /**
     * 在 Application 中调用：收到的消息不属于正在聊天的会话时发通知
     */
    public void init(Context context) {
        // The notifier is initialised before the listener that uses it is registered.
        EaseNotifier.getInstance().init(context);
        EMClient.getInstance().chatManager().addMessageListener(new SampleEMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                for (EMMessage message : messages) {
                    // Read once into a local, so each check sees a single value even if the
                    // current conversation changes meanwhile.
                    EMConversation current = mCurrentConversation;
                    if (current == null || !current.conversationId().equals(message.conversationId())) {
                        EaseNotifier.getInstance().onNewMsg(message);
                    }
                }
            }
        });
    }

    public void login(String username, String password, EMCallBack callBack) {
        // The callback receives the outcome, since the SDK login completes asynchronously.
        EMClient.getInstance().login(username, password, callBack);
    }

    public void logout() {
        EMClient.getInstance().logout(true);
    }

    public void setCurrentConversation(EMConversation conversation) {
        mCurrentConversation = conversation;
        if (conversation != null) {
            // Opening a conversation resets the notifier. Passing null only clears the marker, so
            // all messages notify again.
            EaseNotifier.getInstance().reset();
        }
    }

    public void addOnSendMessageListener(OnSendMessageListener listener) {
        mOnSendMessageListeners.add(listener);
    }

    public void removeOnSendMessageListener(OnSendMessageListener listener) {
        mOnSendMessageListeners.remove(listener);
    }

    public ChatAdapterProvide getChatAdapterProvide() {
        return mChatAdapterProvide;
    }

    public void setChatAdapterProvide(ChatAdapterProvide provide) {
        mChatAdapterProvide = provide;
    }

    public ChatItemAvatarProvide getChatItemAvatarProvide() {
        return mChatItemAvatarProvide;
    }

    public void setChatItemAvatarProvide(ChatItemAvatarProvide provide) {
        mChatItemAvatarProvide = provide;
    }

    public ChatToolbarTitleProvide getChatToolbarTitleProvide() {
        return mChatToolbarTitleProvide;
    }

    public void setChatToolbarTitleProvide(ChatToolbarTitleProvide provide) {
        mChatToolbarTitleProvide = provide;
    }

    public ChatHeaderViewProvide getChatHeaderViewProvide() {
        return mChatHeaderViewProvide;
    }

    public SessionItemAvatarProvide getSessionItemAvatarProvide() {
        return mSessionItemAvatarProvide;
    }

    public void setSessionItemAvatarProvide(SessionItemAvatarProvide provide) {
        mSessionItemAvatarProvide = provide;
    }

    public SessionItemTitleProvide getSessionItemTitleProvide() {
        return mSessionItemTitleProvide;
    }

    public void setSessionItemTitleProvide(SessionItemTitleProvide provide) {
        mSessionItemTitleProvide = provide;
    }

    /**
     * 消息发出后通知聊天界面
     */
    public interface OnSendMessageListener {
        void onSendMessage(EMMessage emMessage);
    }

    /**
     * 提供聊天列表的 Adapter，可加入自定义的消息类型
     */
    public interface ChatAdapterProvide {
        ChatAdapter provideChatAdapter(List<EMMessage> data);
    }

    /**
     * 聊天条目的头像
     */
    public interface ChatItemAvatarProvide {
        void onBindAvatar(ImageView ivAvatar, EMMessage item);
    }

    /**
     * 聊天界面的标题，返回 false 时显示会话 id
     */
    public interface ChatToolbarTitleProvide {
        boolean bindChatToolbarTitle(ActionBar actionBar, EMConversation conversation);
    }

    /**
     * 聊天界面顶部的自定义 View
     */
    public interface ChatHeaderViewProvide {
        View onCreateHeaderView(LayoutInflater inflater, LinearLayout parent, EMConversation conversation);

        void onDestroyHeaderView();
    }

    /**
     * 会话条目的头像
     */
    public interface SessionItemAvatarProvide {
        void onBindAvatar(ImageView ivAvatar, EMConversation item);
    }

    /**
     * 会话条目的名称，返回 false 时按会话类型显示
     */
    public interface SessionItemTitleProvide {
        boolean onBindTitle(TextView tvNickname, EMConversation item);
    }
}
