/*
 * Row for an image the current user sent (layout chat_item_image_me, type 4). It looks up its
 * views once in the constructor. Each bind fills the avatar, the send status and the picture
 * through the base helpers. Tapping the picture opens the viewer for whichever message is bound at
 * that moment.
 */
package com.talriren.chat.chat;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.talriren.chat.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * 我发送的图片
 */
public class MeImageHolder extends BaseChatHolder {

    private AppCompatImageView ivAvatar;
    private ImageView ivPicture;
    private ImageView ivError;
    private MaterialProgressBar pbProgress;

    public MeImageHolder(ViewGroup parent) {
        super(parent, R.layout.chat_item_image_me, 4);
        ivAvatar = (AppCompatImageView) itemView.findViewById(R.id.iv_avatar);
        ivPicture = (ImageView) itemView.findViewById(R.id.iv_picture);
        ivError = (ImageView) itemView.findViewById(R.id.iv_error);
        pbProgress = (MaterialProgressBar) itemView.findViewById(R.id.pb_progress);
        ivPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImageViewer();
            }
        });
    }

    @Override
    public void onBind(EMMessage model) {
        super.onBind(model);
        bindAvatar(ivAvatar, model);
        bindStatus(model, ivError, pbProgress);
        // The cast assumes an image body. Any other body type throws ClassCastException.
        bindImage((EMImageMessageBody) model.getBody(), mContext, ivPicture);
    }
}
