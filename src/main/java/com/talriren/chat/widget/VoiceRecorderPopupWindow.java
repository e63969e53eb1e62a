/*
 * Popup holding an EaseVoiceRecorderView. It is shown centred over the parent on down and
 * dismissed on up or cancel. Every event goes to the view's handler, and its result is returned.
 */
package com.talriren.chat.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.talriren.chat.utils.EaseVoiceRecorderView;

/**
 * 录音时在屏幕中间显示的提示框
 */
public class VoiceRecorderPopupWindow extends PopupWindow {

    private final View mParent;
    private final EaseVoiceRecorderView mRecorderView;

    public VoiceRecorderPopupWindow(Context context, View parent) {
        super(new EaseVoiceRecorderView(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mParent = parent;
        mRecorderView = (EaseVoiceRecorderView) getContentView();
    }

    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, EaseVoiceRecorderView.EaseVoiceRecorderCallback callback) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            showAtLocation(mParent, Gravity.CENTER, 0, 0);
        }
        boolean handled = mRecorderView.onPressToSpeakBtnTouch(v, event, callback);
        // Dismiss comes after forwarding, so the view has already stopped or finished the
        // recording.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            dismiss();
        }
        return handled;
    }
}
