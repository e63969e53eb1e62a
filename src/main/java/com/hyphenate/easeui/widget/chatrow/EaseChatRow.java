/*
 * Base view for one message row in the chat list. The constructor stores the message, position and
 * adapter, has the subclass inflate its layout into this vertical LinearLayout, then finds the
 * shared child views and wires bubble clicks before calling onFindViewById. setUpView rebinds the
 * row to another message, and setMessageSendCallback makes send success or failure redraw the row
 * on the UI thread.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

/**
 * 聊天列表中一条消息的视图基类。子类加载布局（含 iv_userhead、bubble，发送的消息还有
 * progress_bar、msg_status），并在 onSetUpView 中按消息填充内容
 */
public abstract class EaseChatRow extends LinearLayout {

    protected Context context;
    protected LayoutInflater inflater;
    protected BaseAdapter adapter;
    protected EMMessage message;
    protected int position;

    protected ImageView userAvatarView;
    protected View bubbleLayout;
    protected ProgressBar progressBar;
    protected ImageView statusView;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
        // Must run before the lookups below, because those views come from the subclass layout; it
        // runs inside the superclass constructor, so the subclass's field initializers have not
        // run yet.
        onInflateView();
        userAvatarView = (ImageView) findViewById(R.id.iv_userhead);
        bubbleLayout = findViewById(R.id.bubble);
        // Any of these ids may be missing from a layout, which leaves the field null; only
        // bubbleLayout is null-checked here.
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        statusView = (ImageView) findViewById(R.id.msg_status);
        if (bubbleLayout != null) {
            bubbleLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBubbleClick();
                }
            });
        }
        // Called after the shared views are found, so subclasses can use them while locating their
        // own.
        onFindViewById();
    }

    /**
     * 列表复用本视图时绑定新的消息
     */
    public void setUpView(EMMessage message, int position) {
        this.message = message;
        this.position = position;
        onSetUpView();
    }

    /**
     * 发送结果回来后刷新
     */
    protected void setMessageSendCallback() {
        // Success and error both lead to a redraw through update; progress reports are ignored.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                update();
            }

            @Override
            public void onError(int code, String error) {
                update();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    private void update() {
        // Posting moves onUpdateView onto the UI thread, whichever thread the SDK callback arrives
        // on.
        post(new Runnable() {
            @Override
            public void run() {
                onUpdateView();
            }
        });
    }

    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    protected abstract void onUpdateView();

    protected abstract void onSetUpView();

    protected abstract void onBubbleClick();
}
