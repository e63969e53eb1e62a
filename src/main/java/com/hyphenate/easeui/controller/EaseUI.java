/*
 * Holds one process-wide instance, created lazily under a class lock on the first getInstance
 * call, which stores the host's user profile provider so that chat views can look up a user's
 * nickname and avatar by username.
 */
package com.hyphenate.easeui.controller;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * 聊天界面的全局设置：用户资料（昵称、头像）由宿主提供
 */
public class EaseUI {

    private static EaseUI sInstance;

    /**
     * Stays null until the host calls setUserProfileProvider, so every reader must handle null, as
     * nickOf in EaseChatFragment does.
     */
    private EaseUserProfileProvider mUserProfileProvider;

    public static synchronized EaseUI getInstance() {
        if (sInstance == null) {
            sInstance = new EaseUI();
        }
        return sInstance;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return mUserProfileProvider;
    }

    public void setUserProfileProvider(EaseUserProfileProvider provider) {
        mUserProfileProvider = provider;
    }

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }
}
