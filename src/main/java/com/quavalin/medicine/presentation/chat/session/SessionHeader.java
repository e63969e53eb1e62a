/*
 * Header row that is visible only while the Hyphenate client reports no connection. bind reads the
 * state each time, so the row changes only when it is rebound.
 */
package com.quavalin.medicine.presentation.chat.session;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hyphenate.chat.EMClient;

/**
 * 会话列表和聊天界面顶部的提示：未连接聊天服务器时显示
 */
public class SessionHeader extends RecyclerView.ViewHolder {

    public SessionHeader(View itemView) {
        super(itemView);
        bind();
    }

    public void bind() {
        itemView.setVisibility(EMClient.getInstance().isConnected() ? View.GONE : View.VISIBLE);
    }
}
