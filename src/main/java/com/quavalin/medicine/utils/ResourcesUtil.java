/*
 * Resolves colors, color state lists and drawables from a Context's resources, choosing at runtime
 * between the theme-less Resources overloads on older API levels and the theme-aware overloads
 * that pass the context's current theme. Each method is static, shares no state and returns the
 * looked-up resource directly.
 */
package com.quavalin.medicine.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class ResourcesUtil {

    /**
     * Below API 23 the theme-less overload is used. From 23 the context's theme resolves
     * theme-dependent colors.
     */
    public static int getColor(Context mContext, int resId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return mContext.getResources().getColor(resId);
        } else {
            return mContext.getResources().getColor(resId, mContext.getTheme());
        }
    }

    /**
     * Uses the same API 23 split as getColor: below M the theme-less call is used, and from M on
     * the context's theme is passed along.
     */
    public static ColorStateList getColorStateList(Context mContext, int resId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return mContext.getResources().getColorStateList(resId);
        } else {
            return mContext.getResources().getColorStateList(resId, mContext.getTheme());
        }
    }

    /**
     * The theme-aware overload exists from API 21, so older versions fall back to the theme-less
     * call.
     */
    public static Drawable getDrawable(Context mContext, int resId) {
        // Both branches below assign this, so the null start value is never returned.
        Drawable drawable = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawable = mContext.getResources().getDrawable(resId);
        } else {
            drawable = mContext.getResources().getDrawable(resId, mContext.getTheme());
        }

        return drawable;
    }

    /**
     * Returns null below API 15, where neither density overload is called.
     */
    public static Drawable getDrawableForDensity(Context mContext, int id, int density) {
        Drawable drawable = null;
        // On API 15 through 20 the two-argument overload runs, and from API 21 the theme is
        // passed, so API 19 takes the first branch and API 28 the second.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1
                && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP){
            drawable = mContext.getResources().getDrawableForDensity(id, density);
        }else if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            drawable = mContext.getResources().getDrawableForDensity(id, density, mContext.getTheme());
        }
        return drawable;
    }

}
