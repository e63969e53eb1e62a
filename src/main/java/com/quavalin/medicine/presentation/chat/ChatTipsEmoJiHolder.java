/*
 * Shows a sticker message by mapping the id stored under "em_expression_id" in the message
 * extension to one of a fixed set of bundled drawables and loading it into the picture view with
 * Glide. Avatar and send status are bound through the base holder's helpers, and tapping anywhere
 * on the item calls openImageViewer.
 */
package com.quavalin.medicine.presentation.chat;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hyphenate.chat.EMMessage;
import com.quavalin.medicine.R;
import com.quavalin.medicine.utils.GlideApp;
import com.talriren.chat.chat.BaseChatHolder;

import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * 表情包
 */
public class ChatTipsEmoJiHolder extends BaseChatHolder {


    private AppCompatImageView ivAvatar;
    private RelativeLayout itemContent;
    private ImageView ivPicture;
    private ImageView ivError;
    private MaterialProgressBar pbProgress;

    public ChatTipsEmoJiHolder(ViewGroup parent) {
        super(parent, R.layout.chat_item_emoji_me, 11);
        initView(itemView);
        // Attached once in the constructor, so the same listener stays in place for every message
        // bound later.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImageViewer();
            }
        });

    }

    @Override
    public void onBind(EMMessage message) {
        super.onBind(message);
        bindAvatar(ivAvatar, message);
        bindStatus(message, ivError, pbProgress);
        Map<String, Object> stringObjectMap = message.ext();
        String emojiPath = "";
        if (stringObjectMap.containsKey("em_expression_id")) {
            emojiPath = (String) stringObjectMap.get("em_expression_id");
        }
        // Starts from emoti_000, so any id other than the three listed cases, including a missing
        // key, still shows that drawable.
        int resId = R.drawable.emoti_000;
        switch (emojiPath) {
            case "emoti_000":
                resId = R.drawable.emoti_000;
                break;
            case "emoti_001":
                resId = R.drawable.emoti_001;
                break;
            case "emoti_002":
                resId = R.drawable.emoti_002;
                break;
        }
        // The resource is loaded through Glide rather than set directly on the view.
        GlideApp.with(mContext).load(resId).into(ivPicture);

    }

    private void initView(View itemView) {
        ivAvatar = itemView.findViewById(R.id.iv_avatar);
        itemContent = itemView.findViewById(R.id.item_content);
        ivPicture = itemView.findViewById(R.id.iv_picture);
        ivError = itemView.findViewById(R.id.iv_error);
        pbProgress = itemView.findViewById(R.id.pb_progress);
    }

}
