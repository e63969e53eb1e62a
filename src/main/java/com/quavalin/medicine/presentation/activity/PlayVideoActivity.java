/*
 * Plays one video address from the intent with standard controls. It closes when playback ends,
 * pauses when the screen goes to the background and stops the player when destroyed.
 */
package com.quavalin.medicine.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.quavalin.medicine.R;

/**
 * 全屏播放美肤圈里的视频，播完关闭
 */
public class PlayVideoActivity extends AppCompatActivity {
    private static final String K_VIDEO_URL = "video_url";

    private VideoView mVideoView;

    public static Intent newIntent(Context context, String videoUrl) {
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtra(K_VIDEO_URL, videoUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        mVideoView = (VideoView) findViewById(R.id.video_view);
        // The controller adds play, pause and a seek bar, shown when the video is tapped.
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        // The URL extra must be present, because Uri.parse does not accept null.
        mVideoView.setVideoURI(Uri.parse(getIntent().getStringExtra(K_VIDEO_URL)));
        // Called right after setting the URI; VideoView holds the start request until the media is
        // prepared.
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nothing resumes playback on return, so the video stays paused until the user presses
        // play.
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the player before the activity finishes tearing down.
        mVideoView.stopPlayback();
        super.onDestroy();
    }
}
