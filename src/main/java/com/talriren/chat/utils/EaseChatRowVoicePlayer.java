/*
 * Keeps one shared MediaPlayer for voice messages. mPlayingId tells which message is playing. play
 * stops any current playback and tells its listener before starting the new one. Each listener is
 * called once the clip ends or fails to start. Only getInstance is synchronized.
 */
package com.talriren.chat.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;

import java.io.File;

/**
 * 语音消息播放，同一时间只播一条
 */
public class EaseChatRowVoicePlayer {

    private static EaseChatRowVoicePlayer sInstance;

    private MediaPlayer mMediaPlayer;
    private String mPlayingId;
    private MediaPlayer.OnCompletionListener mListener;

    public static synchronized EaseChatRowVoicePlayer getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EaseChatRowVoicePlayer();
        }
        return sInstance;
    }

    public boolean isPlaying() {
        // Playing is judged by the id, which is set after a successful start and cleared by stop.
        return mPlayingId != null;
    }

    public String getCurrentPlayingId() {
        return mPlayingId;
    }

    /**
     * 有本地文件播本地的，否则播网络地址；播完或失败都回调 listener
     */
    public void play(EMMessage message, final MediaPlayer.OnCompletionListener listener) {
        // The old listener is saved before stop() clears it, so the row that started the earlier
        // clip is told, with a null player, that it ended.
        MediaPlayer.OnCompletionListener previous = isPlaying() ? mListener : null;
        stop();
        if (previous != null) {
            previous.onCompletion(null);
        }
        mListener = listener;
        EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) message.getBody();
        String path = voiceBody.getLocalUrl();
        // A missing or absent local file falls back to the remote URL. prepare() is synchronous
        // and blocks the calling thread while the source loads.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            path = voiceBody.getRemoteUrl();
        }
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepare();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // stop() runs first so the listener already sees isPlaying() as false.
                    stop();
                    listener.onCompletion(mp);
                }
            });
            mMediaPlayer.start();
            // The id is set only after start succeeds. A failure leaves the player stopped and
            // calls the listener with null.
            mPlayingId = message.getMsgId();
        } catch (Exception e) {
            e.printStackTrace();
            stop();
            listener.onCompletion(null);
        }
    }

    /**
     * Also works when idle: it then only clears the id and the listener.
     */
    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPlayingId = null;
        mListener = null;
    }
}
