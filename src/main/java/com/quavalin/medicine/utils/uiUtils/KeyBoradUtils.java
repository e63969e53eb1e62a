/*
 * Hides the soft keyboard through InputMethodManager, using the window token of the given view.
 */
package com.quavalin.medicine.utils.uiUtils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public class KeyBoradUtils {

    /**
     * 关闭 view 弹出的软键盘
     */
    public static void closeKeybord(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // With flags 0 the keyboard is hidden even if it was shown explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
