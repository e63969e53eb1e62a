/*
 * Extends StringUtil with emptiness checks, a today check and ListView height sizing; because it
 * inherits, StringUtil's static helpers can be called through StringUtils too.
 */
package com.quavalin.medicine.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.Calendar;

/**
 * 字符串判断等，joinString 同 StringUtil
 */
public class StringUtils extends StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 是否今天，month 从 1 开始
     */
    public static boolean isSameDays(int year, int month, int day) {
        // Calendar months run 0–11, hence the +1, and the default time zone decides which day is
        // today.
        Calendar today = Calendar.getInstance();
        return today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) + 1 == month
                && today.get(Calendar.DAY_OF_MONTH) == day;
    }

    /**
     * 按所有条目的高度设置 ListView 高度，用于嵌在 ScrollView 中
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers fall only between rows: 4 rows of 100 px with 2 px dividers give 400 + 3×2 =
        // 406, and an empty adapter gives 0.
        params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }
}
