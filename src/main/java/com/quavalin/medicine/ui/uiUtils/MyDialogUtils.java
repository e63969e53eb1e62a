/*
 * Builds two dialogs from inflated layouts. One is a progress dialog whose content view shows a
 * message. The other is an alert dialog with two text buttons that pass their clicks to a listener
 * supplied by the caller. Both dialogs are already showing when they are returned, so the caller
 * only has to dismiss them.
 */
package com.quavalin.medicine.ui.uiUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.utils.commonUtils.CommonUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;

/**
 * 自定义进度对话框
 */
public class MyDialogUtils {

	public static ProgressDialog getDialog(Context mContext,String title,
			String message) {
		LogUtils.print("cao==========");
		ProgressDialog dialog=new ProgressDialog(mContext);
		View view=LayoutInflater.from(mContext).inflate(R.layout.dialog_view,null);
		TextView tv_content=(TextView) view.findViewById(R.id.tv_content);
		tv_content.setText(message);
		// The custom view is set after show(). The dialog builds its own layout when it is first
		// shown, and that layout would replace a content view set before this point.
		dialog.show();
		dialog.setContentView(view);
		return dialog;
	}
	/**
	 * Convenience overload that passes a null title.
	 */
	public static ProgressDialog getDialog(Context mContext,String message){
		return getDialog(mContext, null, message);
	}

	public static Dialog showLoginunRegeisterDialog(Activity context, final MyDialogButtonListener buttonListener){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		//通过LayoutInflater初始化自定义布局控件
		View viewInflater = LayoutInflater.from(context).inflate(R.layout.dialog_unregeister, null);
		//找到自定义的布局,设置监听
		TextView tv_cancle = (TextView) viewInflater.findViewById(R.id.tv_cancle);
		TextView tv_regeister = (TextView) viewInflater.findViewById(R.id.tv_regeister);
		//将布局设置给Dialog
		builder.setView(viewInflater);
		//监听
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Neither button dismisses the dialog by itself, so the listener has to close it
				// through the returned Dialog.
				buttonListener.onLeftClick();
			}
		});
		tv_regeister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buttonListener.onRightClick();
			}
		});
		// The window size is changed on the dialog that is already showing. It is fixed at 233 by
		// 176 dp, which CommonUtils.dip2px converts to pixels, and the window is centred.
		Dialog dialog = builder.show();
		WindowManager.LayoutParams WMLP = dialog.getWindow().getAttributes();
		WMLP.height = CommonUtils.dip2px(176);
		WMLP.width = CommonUtils.dip2px(233);
		WMLP.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(WMLP);
		return  dialog;
	}
	/**
	 * Receives the two button clicks: onLeftClick comes from tv_cancle and onRightClick comes from
	 * tv_regeister.
	 */
	public interface MyDialogButtonListener{
		void onLeftClick();
		void onRightClick();
	}
}
