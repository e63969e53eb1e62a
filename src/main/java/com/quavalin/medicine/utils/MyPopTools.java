/*
 * Builds PopupWindows from a layout resource: the inflated view fills the screen width at the
 * caller's height, with a transparent background and the app's popup animation.
 */
package com.quavalin.medicine.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quavalin.medicine.R;

/**
 * 生成铺满宽度的 PopupWindow
 */
public class MyPopTools {

    /**
     * @param title 调用方都传 ""，不显示
     */
    public MyPopTools(String title) {
    }

    /**
     * @param height 弹窗高度，-1 为 MATCH_PARENT
     */
    public PopupWindow getPopWindow(int layoutId, Context context, int height) {
        // Inflating with a null parent drops the root's layout params, so the window size given
        // here decides the size.
        PopupWindow popupWindow = new PopupWindow(LayoutInflater.from(context).inflate(layoutId, null),
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        // Transparent, so only the inflated layout's own background is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        return popupWindow;
    }
}
