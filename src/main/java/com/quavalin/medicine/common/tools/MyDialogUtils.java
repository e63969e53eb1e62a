/*
 * Builds and shows a titled spinner progress dialog in one call and returns it already visible;
 * the caller keeps the reference and dismisses it when the work ends.
 */
package com.quavalin.medicine.common.tools;

import android.app.ProgressDialog;
import android.content.Context;

public class MyDialogUtils {

    /**
     * @Description： 显示等待框
     * @param mContext
     * @param title
     * @param message
     */
    public static ProgressDialog getDialog(Context mContext, String title, String message) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
        return dialog;
    }

}
