/*
 * Binds a received image message: the sender avatar and the picture from the message's image body,
 * through the base holder's bindAvatar and bindImage helpers. A tap on the picture calls
 * openImageViewer.
 */
package com.talriren.chat.chat;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.talriren.chat.R;

/**
 * 消息图片
 */

public class ImageHolder extends BaseChatHolder {


    private AppCompatImageView ivAvatar;
    private ImageView ivPicture;

    public ImageHolder(ViewGroup view) {
        super(view, R.layout.chat_item_image, 2);
        initView(this.itemView);
        // The click listener is set once per holder, not on each bind, so it serves whatever
        // message is bound to the holder later.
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
        // The cast matches because the adapter builds this holder only for received image
        // messages.
        EMImageMessageBody imageBody = (EMImageMessageBody) model.getBody();
        bindImage(imageBody, mContext, ivPicture);
    }

    private void initView(View view) {
        this.ivAvatar = (AppCompatImageView) view.findViewById(R.id.iv_avatar);
        this.ivPicture = (ImageView) view.findViewById(R.id.iv_picture);
    }


}
