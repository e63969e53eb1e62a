/*
 * Binds a text message the user sent: the avatar, the send status (error icon and progress bar,
 * through bindStatus) and the text, which EaseSmileUtils turns into a Spannable before it is
 * shown. The text width is capped once, at construction, to the screen width less 106 dp.
 */
package com.talriren.chat.chat;

import android.support.v7.widget.AppCompatImageView;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.talriren.chat.R;
import com.talriren.chat.utils.DensityUtil;
import com.talriren.chat.utils.EaseSmileUtils;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * 我的文本消息
 */

public class MeTextHolder extends BaseChatHolder {


    private RelativeLayout itemContent;
    private AppCompatImageView ivAvatar;
    private TextView tvText;
    private ImageView ivError;
    private MaterialProgressBar pbProgress;

    private EMMessage message;

    public MeTextHolder(ViewGroup parent) {
        super(parent, R.layout.chat_item_text_me, 8);
        // initView must run first, because the width cap below uses tvText.
        initView(itemView);
        // Max width = screen width in pixels minus dp2px(50) minus dp2px(56). For example, on a
        // 1080 px wide screen where those two convert to 150 px and 168 px, the text may be at
        // most 762 px wide.
        tvText.setMaxWidth(mContext.getResources().getDisplayMetrics().widthPixels
                - DensityUtil.dp2px(mContext, 50) - DensityUtil.dp2px(mContext, 56));
    }


    @Override
    public void onBind(EMMessage model) {
        super.onBind(model);
        message = model;
        bindAvatar(ivAvatar, model);
        bindStatus(model, ivError, pbProgress);
        EMTextMessageBody textBody = (EMTextMessageBody) model.getBody();
        final Spannable span = EaseSmileUtils.getSmiledText(mContext, textBody.getMessage());
        // BufferType.SPANNABLE keeps the spans produced by getSmiledText in the view's text.
        tvText.setText(span, TextView.BufferType.SPANNABLE);
    }

    private void initView(View view) {
        this.itemContent = (RelativeLayout) view.findViewById(R.id.item_content);
        this.tvText = (TextView) view.findViewById(R.id.tv_text);
        this.ivError = (ImageView) view.findViewById(R.id.iv_error);
        this.pbProgress = (MaterialProgressBar) view.findViewById(R.id.pb_progress);
        this.ivAvatar = (AppCompatImageView) view.findViewById(R.id.iv_avatar);
    }


}
