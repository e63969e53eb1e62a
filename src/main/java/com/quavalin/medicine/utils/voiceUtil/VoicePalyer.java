/*
 * Plays one audio file at a time through a single static MediaPlayer shared by all callers.
 * palyVoice releases any previous player first, so a new request cuts off the current one, while
 * stopPlayVoice only halts playback and keeps the player until release.
 */
package com.quavalin.medicine.utils.voiceUtil;

import android.media.MediaPlayer;
import android.os.Environment;

import java.io.File;

public class VoicePalyer {
    static MediaPlayer media = null;

    public static void palyVoice(String fileName, final PlayListener listener) {
        release();
        media = new MediaPlayer();
        // fileName is resolved relative to the external storage root.
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        try {
            media.setDataSource(file.getAbsolutePath());
            media.prepare();
            media.start();
            media.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    listener.playEnd();
                }
            });
        } catch (Exception e) {
            // A failure while loading, preparing or starting frees the partly set up player before
            // canNotplay is called.
            release();
            listener.canNotplay();
        }
    }

    public static void stopPlayVoice() {
        if (media != null) {
            if (media.isPlaying()) {
                media.stop();
            }
        }
    }

    public static void release() {
        if (media != null) {
            media.release();
            media = null;
        }
    }
}
