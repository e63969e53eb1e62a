/*
 * Applies one visibility value to several child views of a parent, looked up by id.
 */
package com.quavalin.medicine.utils;

import android.view.View;

public class ViewUtil {

    /**
     * 给 parent 中的多个子 View 设置同一可见性，找不到的跳过
     */
    public static void setVisibility(View parent, int visibility, int... ids) {
        // An empty id list does nothing.
        for (int id : ids) {
            View view = parent.findViewById(id);
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}
