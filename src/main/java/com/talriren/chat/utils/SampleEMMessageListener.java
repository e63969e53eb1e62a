/*
 * Abstract listener with empty bodies for received, command and recalled messages, so a subclass
 * overrides only what it uses.
 */
package com.talriren.chat.utils;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * EMMessageListener 的空实现，只需重写关心的方法
 */
public abstract class SampleEMMessageListener implements EMMessageListener {

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
    }
}
