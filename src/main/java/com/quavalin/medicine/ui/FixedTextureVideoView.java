/*
 * Plays a video from a path on a TextureView, creating a MediaPlayer only once both a path and a
 * surface exist, whichever comes last. start may be called before the player is prepared: it
 * records the wish to play and the prepared callback then starts playback. setFixedSize replaces
 * normal measuring with an exact size. The player is released when the surface is destroyed, on
 * suspend, and before each new one is opened.
 */
package com.quavalin.medicine.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * 用 TextureView 播放本地视频，画面按 setFixedSize 给定的大小铺满
 */
public class FixedTextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private MediaPlayer mMediaPlayer;
    private Surface mSurface;
    private String mPath;
    /**
     * True only from the prepared callback until the next release; start and isPlaying touch the
     * player only while it is set.
     */
    private boolean mPrepared;
    /**
     * Remembers that play was asked for, so preparation finishing later still starts playback;
     * pause clears it.
     */
    private boolean mStartWhenPrepared;
    private int mFixedWidth;
    private int mFixedHeight;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;

    public FixedTextureVideoView(Context context) {
        this(context, null);
    }

    public FixedTextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedTextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    public void setFixedSize(int width, int height) {
        mFixedWidth = width;
        mFixedHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sizes must be above zero, otherwise normal TextureView measuring applies; for
        // example setFixedSize(720, 0) is ignored. A fixed size also ignores the parent's measure
        // spec.
        if (mFixedWidth > 0 && mFixedHeight > 0) {
            setMeasuredDimension(mFixedWidth, mFixedHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setVideoPath(String path) {
        mPath = path;
        // If the surface is not ready yet, openVideo returns and onSurfaceTextureAvailable opens
        // the video later.
        openVideo();
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void start() {
        mStartWhenPrepared = true;
        // Before preparation the player may not exist, so only the flag is set.
        if (mPrepared) {
            mMediaPlayer.start();
        }
    }

    public void pause() {
        mStartWhenPrepared = false;
        if (isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        // mPrepared is checked first so a null player after release is never touched.
        return mPrepared && mMediaPlayer.isPlaying();
    }

    /**
     * 释放播放器，界面销毁时调用
     */
    public void suspend() {
        release();
    }

    // 有路径且画面可用时才创建播放器
    private void openVideo() {
        if (mPath == null || mSurface == null) {
            return;
        }
        // The previous player is released first so changing the path never leaves two players.
        release();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                if (mStartWhenPrepared) {
                    mp.start();
                }
            }
        });
        // Listeners are handed over at open time; setting one afterwards does not reach the
        // current player until the next open.
        mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
        mMediaPlayer.setOnErrorListener(mOnErrorListener);
        try {
            mMediaPlayer.setDataSource(mPath);
            mMediaPlayer.setSurface(mSurface);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Reset even with no player so start and isPlaying never use a released player.
        mPrepared = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The Surface wraps the texture; openVideo runs here in case the path was set before the
        // view was shown.
        mSurface = new Surface(surface);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        release();
        // The player is released before the Surface it draws into; returning true lets TextureView
        // release the SurfaceTexture itself.
        mSurface.release();
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
