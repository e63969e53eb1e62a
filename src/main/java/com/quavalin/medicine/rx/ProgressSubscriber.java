/*
 * Shows a loading dialog while an Rx subscription runs: onStart shows it, onCompleted and onError
 * dismiss it, and pressing back on the dialog unsubscribes. The dialog is created on the first
 * show and reused, and is shown only when the context is an Activity that is not finishing. Errors
 * still reach the base class logging after the dialog closes.
 */
package com.quavalin.medicine.rx;

import android.app.Activity;
import android.content.Context;

import com.quavalin.medicine.ui.widget.LoadingDialog;

/**
 * 请求期间显示加载框：订阅时显示，完成或出错时关闭；按返回键关闭加载框会取消订阅
 */
public class ProgressSubscriber<T> extends SimpleSubscriber<T> implements ProgressCancelListener {

    protected Context mContext;
    /**
     * Kept so a dialog created later still gets a message set earlier.
     */
    private String mMessage;
    private LoadingDialog mProgressDialog;

    public ProgressSubscriber(Context context) {
        this.mContext = context;
    }

    /**
     * @param message 加载框上的提示
     */
    public ProgressSubscriber(Context context, String message) {
        this.mContext = context;
        this.mMessage = message;
    }

    /**
     * 更新加载框上的提示
     */
    public void setMessage(String message) {
        mMessage = message;
        // Before the first show there is no dialog; the message is stored and applied when the
        // dialog is created.
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(message);
        }
    }

    @Override
    public void onStart() {
        showProgressDialog();
    }

    @Override
    public void onCompleted() {
        // The dialog closes only here and in onError; unsubscribing by itself calls neither.
        dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        super.onError(e);
    }

    @Override
    public void onCancelProgress() {
        // Guarded so a back press after the subscription has already ended does nothing.
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }

    private void showProgressDialog() {
        // 只有界面还在时才能显示对话框
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            // Built once and reused, so another onStart on the same subscriber shows the same
            // dialog.
            if (mProgressDialog == null) {
                mProgressDialog = new LoadingDialog(mContext, new LoadingDialog.DialogBackPressedCallBack() {
                    @Override
                    public void onBackPressed() {
                        onCancelProgress();
                    }
                });
                if (mMessage != null) {
                    mProgressDialog.setMessage(mMessage);
                }
            }
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        // Does nothing when no dialog was created, as when the context was not an Activity, or
        // when it is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
