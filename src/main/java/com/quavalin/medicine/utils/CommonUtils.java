/*
 * Checks network availability through ConnectivityManager, slides a view out of sight upward or
 * back down with a 200 ms translate animation, and converts between dp and px by display density.
 * The helpers without a Context read the static TelemedicineApplication.instance, so it must be
 * set before they run.
 */
package com.quavalin.medicine.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.quavalin.medicine.common.application.TelemedicineApplication;

public class CommonUtils {

	/**
	 * 判断网络是否连接
	 * 
	 * @param mContext
	 * @return
	 */
	public static boolean isNetworkConnected(Context mContext) {
		ConnectivityManager connectivityManager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if(networkInfo != null && networkInfo.isAvailable())  {
			return true;
		}
		return false;
	}
	public static boolean isNetworkConnected() {
		ConnectivityManager connectivityManager = (ConnectivityManager) TelemedicineApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable()) {
			return true;
		}
		return false;
	}


	/**
	 * 隐藏view
	 * @param view
	 */
	public static void hiddenView(View view) {
		// A measure spec of 0 is UNSPECIFIED, which gives the view's natural height even before
		// layout. The layout params must be FrameLayout.LayoutParams or the cast throws
		// ClassCastException.
		view.measure(0, 0);
		int toolBarHeight = view.getMeasuredHeight();
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
		int topMargin = params.topMargin;
		int bottomMargin = params.bottomMargin;
		// The offset adds both margins to the height: a height of 56 with top margin 8 and bottom
		// margin 0 moves the view up by 64 px. fillAfter keeps it there after the animation ends.
		TranslateAnimation ta = new TranslateAnimation(0, 0, 0, -toolBarHeight - topMargin - bottomMargin);
		ta.setFillAfter(true);
		view.startAnimation(ta);
		ta.setDuration(200);
		ta.start();
	}

	/**
	 * 显示view
	 * @param view
	 */
	public static void showView(View view) {
		view.measure(0, 0);
		int toolBarHeight = view.getMeasuredHeight();
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
		int topMargin = params.topMargin;
		int bottomMargin = params.bottomMargin;
		TranslateAnimation ta = new TranslateAnimation(0, 0, -toolBarHeight - topMargin - bottomMargin, 0);
		ta.setFillAfter(true);
		view.startAnimation(ta);
		ta.setDuration(200);
		ta.start();
	}
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(int dpValue) {
		final float scale = TelemedicineApplication.instance.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 7 dp gives
		// 10.5 + 0.5, which is 11 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(int pxValue) {
		final float scale = TelemedicineApplication.instance.getResources().getDisplayMetrics().density;
		// The same rounding applies: at density 1.5, 11 px gives about 7.33 + 0.5, truncated to 7
		// dp.
		return (int) (pxValue / scale + 0.5f);
	}
}
