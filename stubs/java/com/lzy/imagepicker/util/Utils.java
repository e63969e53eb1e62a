package com.lzy.imagepicker.util;

import android.content.Context;

/**
 * Stand-in for the unserved library ImagePicker (com.lzy.imagepicker): screen measures.
 */
public class Utils {

    /** The system navigation bar's height in pixels, or 0 where the system names none. */
    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
