/*
 * Binds a received text message: the avatar, plus the message text run through
 * EaseSmileUtils.getSmiledText and shown as spannable text. A long press on the text passes its
 * plain string to putTextIntoClip.
 */
package com.talriren.chat.chat;

import android.support.v7.widget.AppCompatImageView;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.talriren.chat.R;
import com.talriren.chat.utils.EaseSmileUtils;

/**
 * 文本消息
 */

public class TextHolder extends BaseChatHolder {

    private AppCompatImageView ivAvatar;
    private TextView tvText;

    public TextHolder(ViewGroup parent) {
        super(parent, R.layout.chat_item_text, 7);
        // initView must come before the listener is set, because the listener uses tvText.
        initView(itemView);
        tvText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // toString drops the spans, so only the plain characters are passed on.
                putTextIntoClip(tvText.getText().toString());
                // Returning true marks the long press as handled, so it is not also treated as a
                // click.
                return true;
            }
        });
    }

    @Override
    public void onBind(EMMessage model) {
        super.onBind(model);
        bindAvatar(ivAvatar, model);
        EMTextMessageBody textBody = (EMTextMessageBody) model.getBody();
        final Spannable span = EaseSmileUtils.getSmiledText(mContext, textBody.getMessage());
        this.tvText.setText(span, TextView.BufferType.SPANNABLE);
    }

    private void initView(View view) {
        this.ivAvatar = (AppCompatImageView) view.findViewById(R.id.iv_avatar);
        this.tvText = (TextView) view.findViewById(R.id.tv_text);
    }

    public void putTextIntoClip(String text){
    }
}
