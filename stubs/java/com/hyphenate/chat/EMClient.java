package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK, io.hyphenate:hyphenate-chat. The IM server can't be
 * had here, and the served AAR doesn't load on the JVM (its classes fail verification and its core
 * is Android native code). This plain replacement lets the app's chat run on this machine: login
 * takes any non-empty account, and messages sent or imported are kept in memory in their
 * conversations (EMChatManager) until logout. Nothing is received from other users.
 */
public class EMClient {

    private static final EMClient sInstance = new EMClient();

    private final EMChatManager mChatManager = new EMChatManager();
    private final EMGroupManager mGroupManager = new EMGroupManager();
    private final EMChatRoomManager mChatRoomManager = new EMChatRoomManager();
    private final List<EMConnectionListener> mConnectionListeners = new CopyOnWriteArrayList<>();
    private volatile String mCurrentUser;

    public static EMClient getInstance() {
        return sInstance;
    }

    public EMChatManager chatManager() {
        return mChatManager;
    }

    public EMGroupManager groupManager() {
        return mGroupManager;
    }

    public EMChatRoomManager chatroomManager() {
        return mChatRoomManager;
    }

    public String getCurrentUser() {
        return mCurrentUser;
    }

    public boolean isConnected() {
        return mCurrentUser != null;
    }

    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            callback.onError(EMError.INVALID_USER_NAME, "invalid user name or password");
            return;
        }
        mCurrentUser = username;
        for (EMConnectionListener listener : mConnectionListeners) {
            listener.onConnected();
        }
        callback.onSuccess();
    }

    /**
     * 退出后本机会话清空，下次登录的账号看不到
     */
    public int logout(boolean unbindToken) {
        mCurrentUser = null;
        mChatManager.clear();
        return EMError.EM_NO_ERROR;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !mConnectionListeners.contains(listener)) {
            mConnectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        mConnectionListeners.remove(listener);
    }
}
