/*
 * Hint panel shown while recording. The host forwards the press-to-talk button's touches here.
 * Down starts a MediaRecorder writing AMR-NB to a new file under the external cache "voice"
 * folder. Move updates the hint. Up above the button's top edge deletes the file; otherwise the
 * path and whole seconds go to the callback. Any other action stops recording without deleting the
 * file or calling back.
 */
package com.talriren.chat.utils;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

/**
 * 按住说话：按下开始录音，松开发送，上滑松开取消
 */
public class EaseVoiceRecorderView extends LinearLayout {

    private TextView mHintView;
    private MediaRecorder mRecorder;
    private File mVoiceFile;
    private long mStartTime;

    public EaseVoiceRecorderView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#B3000000"));
        int padding = DensityUtil.dp2px(context, 24);
        setPadding(padding, padding, padding, padding);
        mHintView = new TextView(context);
        mHintView.setTextColor(Color.WHITE);
        addView(mHintView);
    }

    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, EaseVoiceRecorderCallback callback) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                startRecording();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Y is relative to the button, so a negative value means the finger is above its
                // top edge.
                mHintView.setText(event.getY() < 0 ? "松开手指，取消发送" : "手指上滑，取消发送");
                return true;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                // This is the cancel path: the recording stops and its file is removed.
                if (event.getY() < 0) {
                    stopRecording();
                    if (mVoiceFile != null) mVoiceFile.delete();
                } else {
                    // Seconds are truncated: 1.9 s gives 1, and anything under 1 s gives 0 and a
                    // toast.
                    int length = stopRecording();
                    if (length > 0) {
                        // If recording never started, stopRecording returns 0, so the callback is
                        // not reached.
                        callback.onVoiceRecordComplete(mVoiceFile.getPath(), length);
                    } else {
                        Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            // Other actions, including cancel, stop the recording. The file is kept and false is
            // returned.
            default:
                v.setPressed(false);
                stopRecording();
                return false;
        }
    }

    private void startRecording() {
        mHintView.setText("手指上滑，取消发送");
        File dir = new File(getContext().getExternalCacheDir(), "voice");
        dir.mkdirs();
        // The file name is the current time in milliseconds with an .amr extension.
        mVoiceFile = new File(dir, System.currentTimeMillis() + ".amr");
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mVoiceFile.getPath());
            mRecorder.prepare();
            mRecorder.start();
            mStartTime = System.currentTimeMillis();
        } catch (Exception e) {
            // On failure the recorder is released and set to null, so a later stopRecording
            // returns 0.
            e.printStackTrace();
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * @return 录音秒数，未在录音时为 0
     */
    private int stopRecording() {
        // Null when recording never started or has already stopped, so repeated calls return 0.
        if (mRecorder == null) return 0;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        mRecorder.release();
        mRecorder = null;
        return (int) ((System.currentTimeMillis() - mStartTime) / 1000);
    }

    public interface EaseVoiceRecorderCallback {
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
    }
}
