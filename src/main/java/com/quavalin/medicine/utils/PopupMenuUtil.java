/*
 * Keeps one shared instance around a popup window, so callers can ask whether it is showing and
 * dismiss it.
 */
package com.quavalin.medicine.utils;

import android.widget.PopupWindow;

/**
 * 首页弹出菜单，返回键先关闭它
 */
public class PopupMenuUtil {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final PopupMenuUtil mInstance = new PopupMenuUtil();
    private PopupWindow mPopupWindow;

    public static PopupMenuUtil getInstance() {
        return mInstance;
    }

    public boolean _isShowing() {
        // Null-checked, so the query returns false while no window is held.
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    /**
     * 关闭菜单
     */
    public void _rlClickAction() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }
}
