/*
 * Tracks at most one dialog in a static field: showProgressdialog dismisses any previous dialog
 * before showing a new, user-cancelable one.
 */
package com.quavalin.medicine.common.tools;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的加载框
 */
public class ProgressDialogUtils {
    private static ProgressDialog mDialog;

    public static void showProgressdialog(Context context, String message) {
        dissProgressdialog();
        mDialog = ProgressDialog.show(context, null, message, true, true);
    }

    public static void dissProgressdialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Cleared even if the user already cancelled the dialog, so no stale reference is kept.
        mDialog = null;
    }
}
