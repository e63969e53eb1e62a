/*
 * Builds a full-width, content-height PopupWindow from a layout resource and records whether it is
 * up in isPopShow. Focus, outside-touch dismissal and an animation style are set on it. Its
 * dismiss listener resets the activity window alpha to 1 and clears the flag. Each call replaces
 * the stored mPopWin with a new window.
 */
package com.quavalin.medicine.utils;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.quavalin.medicine.R;

public class MyPopHelper {
	private boolean isPopShow;
	private PopupWindow mPopWin;

	/**
	 * 获取popupwindow
	 */
	public PopupWindow getPopWindow(int layoutID, final FragmentActivity activity) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(layoutID, null);
		mPopWin = new PopupWindow(activity);
		mPopWin.setWidth(WindowManager.LayoutParams.FILL_PARENT);
		mPopWin.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		BitmapDrawable bmpDraw = new BitmapDrawable();
		// A non-null background is what lets the window take outside touches and close on them.
		mPopWin.setBackgroundDrawable(bmpDraw); // 点击外部消失
		mPopWin.setFocusable(true); // 设置可点击
		mPopWin.setOutsideTouchable(true); // 设置可点击外部隐藏
		mPopWin.setAnimationStyle(R.style.popwin_anim_style); // 设置动画
		// 设置窗口中的布局
		View contentView = View.inflate(activity, layoutID, null);
		mPopWin.setContentView(contentView);
		LogUtils.print("popwindow获取===========");
		// The flag turns true when the window is built, not when it is shown, and stays true until
		// onDismiss runs.
		isPopShow = true;
		// 当popupWindow消失时，把背景改变回来
		mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Sets the whole activity window back to full opacity, so any dimming applied
				// while the popup was up is undone.
				WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
				layoutParams.alpha = 1f;
				activity.getWindow().setAttributes(layoutParams);
				isPopShow = false;

			}
		});
		return mPopWin;

	}
}
