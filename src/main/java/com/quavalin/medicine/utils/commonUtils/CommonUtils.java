/*
 * Static helpers to check network availability, to slide a view up out of sight or back down, and
 * to convert between dp and px. The no-argument network check and both conversions read
 * TelemedicineApplication.instance, so they need the application to have set it. The slide helpers
 * cast the view's layout params to FrameLayout.LayoutParams.
 */
package com.quavalin.medicine.utils.commonUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.quavalin.medicine.common.application.TelemedicineApplication;

public class CommonUtils {


    /**
     * 获取网络连接状态
     *
     * @param context
     * @return boolean
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
        // A null active network means no connection, so the method returns false; otherwise the
        // result follows isAvailable.
        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable();
        }
        return false;
    }

    /**
     * 获取网络连接状态
     *
     * @return boolean
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) TelemedicineApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable();
        }
        return false;
    }

    public static void hiddenView(View view) {
        // Passing 0 for both specs measures in UNSPECIFIED mode, so the height is the view's
        // natural content height even before layout.
        view.measure(0, 0);
        int height = view.getMeasuredHeight();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        int topMargin = params.topMargin;
        int bottomMargin = params.bottomMargin;
        // The slide distance is the height plus both vertical margins; for example, a 100 px view
        // with a 10 px top and 5 px bottom margin moves up 115 px.
        TranslateAnimation animationUp = new TranslateAnimation(0, 0, 0, -height - topMargin - bottomMargin);
        // A TranslateAnimation moves only the drawing, so fill-after is what keeps the view at the
        // off-screen position once the animation ends.
        animationUp.setFillAfter(true);
        view.startAnimation(animationUp);
        animationUp.setDuration(200);
        animationUp.start();
    }

    public static void showView(View view) {
        view.measure(0, 0);
        int height = view.getMeasuredHeight();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        int topMargin = params.topMargin;
        int bottomMargin = params.bottomMargin;
        // Mirrors hiddenView: it starts at the same offset above and ends at 0, returning the view
        // to its laid-out place.
        TranslateAnimation animationDown = new TranslateAnimation(0, 0, -height - topMargin - bottomMargin, 0);
        animationDown.setFillAfter(true);
        view.startAnimation(animationDown);
        animationDown.setDuration(200);
        animationDown.start();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(int dpValue) {
        final float scale = TelemedicineApplication.instance.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds non-negative results to the nearest integer; for
        // example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(int pxValue) {
        final float scale = TelemedicineApplication.instance.getResources().getDisplayMetrics().density;
        // For example, 5 px at density 1.5 gives 3.33 + 0.5, which truncates to 3 dp.
        return (int) (pxValue / scale + 0.5f);
    }
}
