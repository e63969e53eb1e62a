/*
 * Builds a PopupWindow from a layout resource for a FragmentActivity and returns it without
 * showing it, so the caller picks where to show it. The window spans the full width, is as tall as
 * its content, takes focus and closes on a touch outside it. When it closes, the listener sets the
 * activity window's alpha back to 1 and clears isPopShow, which is set to true when the window is
 * built.
 */
package com.quavalin.medicine.utils.uiUtils;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.quavalin.medicine.R;
import com.quavalin.medicine.utils.loggie.LogUtils;

/**
 * PopWindow的封装工具类
 */
public class MyPopHelper {

    private PopupWindow mPopWin;
    private boolean isPopShow;

    /**
     * Each call builds a new window and replaces mPopWin, so the helper only tracks the most
     * recent one.
     */
    public PopupWindow getPopWindow(int layoutID, final FragmentActivity activity) {
        View view = LayoutInflater.from(activity).inflate(layoutID, null);
        mPopWin = new PopupWindow(activity);
        mPopWin.setWidth(LayoutParams.MATCH_PARENT);
        mPopWin.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置点击窗口外边窗口消失
        mPopWin.setBackgroundDrawable(new BitmapDrawable());
        // 设置此参数获得焦点，否则无法点击
        mPopWin.setFocusable(true);
        mPopWin.setOutsideTouchable(true);
        // 设置窗口进出动画效果
        mPopWin.setAnimationStyle(R.style.popwin_anim_style);
        final View root = View.inflate(activity, layoutID, null);
        mPopWin.setContentView(root);
        LogUtils.print("popwindow获取===========");
        isPopShow = true;

        mPopWin.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // The alpha reset is applied by writing the changed attributes back with
                // setAttributes, because editing lp alone does not update the window.
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
                isPopShow = false;
            }
        });

        return mPopWin;
    }
}
