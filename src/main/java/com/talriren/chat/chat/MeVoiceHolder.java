/*
 * Row for a voice message the current user sent. It keeps VoiceHolder's playback toggle and length
 * text, uses chat_item_voice_me with type 5, and adds a send-progress spinner and a failure icon.
 */
package com.talriren.chat.chat;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.hyphenate.chat.EMMessage;
import com.talriren.chat.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * 我发送的语音
 */
public class MeVoiceHolder extends VoiceHolder {

    private ImageView ivError;
    private MaterialProgressBar pbProgress;

    public MeVoiceHolder(ViewGroup parent) {
        super(parent, R.layout.chat_item_voice_me, 5);
        ivError = (ImageView) itemView.findViewById(R.id.iv_error);
        pbProgress = (MaterialProgressBar) itemView.findViewById(R.id.pb_progress);
    }

    @Override
    public void onBind(EMMessage model) {
        // super binds the avatar, length and playing state before the status is added.
        super.onBind(model);
        bindStatus(model, ivError, pbProgress);
    }
}
