/*
 * Voice message row. It shows the avatar and the length, and a tap on item_content toggles
 * playback through the one shared EaseChatRowVoicePlayer. The selected state of ivVoice marks the
 * row that is playing. The public constructor uses the received layout with type 6; the protected
 * one lets a subclass supply its own layout and type.
 */
package com.talriren.chat.chat;

import android.media.MediaPlayer;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.talriren.chat.R;
import com.talriren.chat.utils.EaseChatRowVoicePlayer;

/**
 * 收到的语音，点击播放，再点停止
 */
public class VoiceHolder extends BaseChatHolder {

    private AppCompatImageView ivAvatar;
    protected ImageView ivVoice;
    protected TextView tvLength;

    public VoiceHolder(ViewGroup parent) {
        this(parent, R.layout.chat_item_voice, 6);
    }

    protected VoiceHolder(ViewGroup parent, int layoutId, int itemType) {
        super(parent, layoutId, itemType);
        ivAvatar = (AppCompatImageView) itemView.findViewById(R.id.iv_avatar);
        ivVoice = (ImageView) itemView.findViewById(R.id.iv_voice);
        tvLength = (TextView) itemView.findViewById(R.id.tv_length);
        itemView.findViewById(R.id.item_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playOrStop();
            }
        });
    }

    @Override
    public void onBind(EMMessage model) {
        super.onBind(model);
        bindAvatar(ivAvatar, model);
        EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) model.getBody();
        // The length is followed by a double-quote mark, so 12 shows as 12".
        tvLength.setText(voiceBody.getLength() + "\"");
        EaseChatRowVoicePlayer player = EaseChatRowVoicePlayer.getInstance(mContext);
        // Rows are recycled, so the playing mark is worked out again on every bind from the
        // player's current id and is not stored in the holder.
        ivVoice.setSelected(player.isPlaying() && model.getMsgId().equals(player.getCurrentPlayingId()));
    }

    private void playOrStop() {
        final EMMessage message = getItem();
        EaseChatRowVoicePlayer player = EaseChatRowVoicePlayer.getInstance(mContext);
        // Tapping the message that is playing stops it.
        if (player.isPlaying() && message.getMsgId().equals(player.getCurrentPlayingId())) {
            player.stop();
            ivVoice.setSelected(false);
            return;
        }
        ivVoice.setSelected(true);
        // The player first stops any other message and calls that message's listener, which clears
        // that row's icon. This listener also runs with null if playback fails to start.
        player.play(message, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ivVoice.setSelected(false);
            }
        });
    }
}
