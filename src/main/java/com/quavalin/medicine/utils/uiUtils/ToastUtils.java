/*
 * Shows short toasts through Toast.makeText, with both methods synchronized on the class.
 * show(String, Context) uses the context it is given. show(String) uses
 * TelemedicineApplication.instance, so it can be called where no context is at hand, as
 * PopShareDiaolog does when WeChat is missing. Each call builds a new toast.
 */
package com.quavalin.medicine.utils.uiUtils;

import android.content.Context;
import android.widget.Toast;

import com.quavalin.medicine.common.application.TelemedicineApplication;

/**
 * Toast工具类
 */

public class ToastUtils {
	private static Toast mToast;

	private ToastUtils() {

	}

	public synchronized static void show(String str, Context mContext) {
		if (mToast == null) {
			mToast = new Toast(mContext.getApplicationContext());
		}
		Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
	}

	public synchronized static void show(String str) {
		if (mToast == null) {
			mToast = new Toast(TelemedicineApplication.instance);
		}
		Toast.makeText(TelemedicineApplication.instance, str,
				Toast.LENGTH_SHORT).show();
	}
}
