/*
 * Plays a cached splash video full screen, then opens MainActivity when playback completes or the
 * countdown view is tapped, passing on the action and protocolPath extras. The video's file name
 * comes in the "image_urls" extra and is looked up in the data-cache folder of the app cache,
 * where MainPresenter stores splash videos.
 */
package com.quavalin.medicine.presentation.main;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavalin.medicine.AppContext;
import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.FixedTextureVideoView;

import java.io.File;

public class VideoViewActivity extends AppCompatActivity {
    private static final String K_IMAGE_URLS = "image_urls";
    private static final String K_ACTION = "action";
    FixedTextureVideoView videoView;
    TextView splash_countdown;

    String name;
    String action;
    String protocolPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        ButterKnife.bind(this);

        // Hides the status bar so the video covers the whole screen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        videoView = (FixedTextureVideoView) findViewById(R.id.videoView);
        splash_countdown = (TextView) findViewById(R.id.splash_countdown);

        name = getIntent().getStringExtra(K_IMAGE_URLS);
        action = getIntent().getStringExtra(K_ACTION);
        protocolPath = getIntent().getStringExtra("protocolPath");

        final File file = new File(AppContext.context().getCacheDir().getPath() + File.separator +
                "data-cache", name);

        // Posted so it runs after layout, when the view's width and height are measured; the video
        // is fixed to that size before playback starts.
        videoView.post(new Runnable() {
            @Override
            public void run() {
                videoView.setFixedSize(videoView.getWidth(), videoView.getHeight());
                videoView.invalidate();
                videoView.setVideoPath(file.getPath());
                videoView.start();
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                toMain();
            }
        });

        // Returning true reports the error as handled, and nothing here navigates away, so the
        // user leaves through the countdown view.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return true;
            }
        });

        splash_countdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMain();
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts playback when coming back from onPause, which paused the video.
        if (!videoView.isPlaying()) {
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            // Releases the player's resources before the activity is torn down.
            videoView.suspend();
        }
        super.onDestroy();
    }

    /**
     * The imageUrls value is read back in onCreate as the video's file name, not as a URL.
     */
    public static Intent newIntent(Context context, String imageUrls, String action, String protocolPath) {
        Intent intent = new Intent(context, VideoViewActivity.class);
        intent.putExtra(K_IMAGE_URLS, imageUrls);
        intent.putExtra(K_ACTION, action);
        intent.putExtra("protocolPath", protocolPath);
        return intent;
    }

    //去主页
    public void toMain() {
        // action is forwarded only when non-empty, while protocolPath is always forwarded, even if
        // null. finish() removes this screen, so Back from the main screen does not return to the
        // video.
        Intent intent = new Intent(VideoViewActivity.this, MainActivity.class);
        if (!TextUtils.isEmpty(action)) {
            intent.putExtra("action", action);
        }
        intent.putExtra("protocolPath", protocolPath);
        startActivity(intent);
        finish();
    }
}
