/*
 * Saves the application Context derived from whatever Context init receives, so the static field
 * holds no screen.
 */
package com.quavalin.medicine.photo.util;

import android.content.Context;

/**
 * 相册等界面按名字取资源时用的 Context，界面创建时初始化
 */
public class Res {
    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }
}
