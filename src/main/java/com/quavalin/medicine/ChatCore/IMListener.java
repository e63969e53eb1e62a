/*
 * Chat callbacks: one receives an incoming ChitchatBean, the other reports a sent message's
 * completion state.
 */
package com.quavalin.medicine.ChatCore;

import com.quavalin.medicine.common.bean.ChitchatBean;

/**
 * 接受消息事件
 */
public interface IMListener {
    void onReceiveMessage(ChitchatBean chitchatBean);

    void onSendMessageComplete(String bllMsg, int state);
}
