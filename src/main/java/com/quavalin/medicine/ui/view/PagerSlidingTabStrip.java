/*
 * Extends ViewPagerIndicator with one setting, a text color for the checked tab, applied to the
 * tabs present when it is set and again after each notifyDataSetChanged.
 */
package com.quavalin.medicine.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalin.medicine.ui.widget.ViewPagerIndicator;
import com.quavalin.medicine.utils.ResourcesUtil;

/**
 * 旧页面的页签条：ViewPagerIndicator 加上选中页签的文字颜色
 */
public class PagerSlidingTabStrip extends ViewPagerIndicator {
    private int mSelectTextColor;
    /**
     * A separate flag is needed because any int, 0 included, is a valid color, so mSelectTextColor
     * alone cannot mean unset.
     */
    private boolean mHasSelectTextColor;

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectTextColorResourse(int resId) {
        mSelectTextColor = ResourcesUtil.getColor(getContext(), resId);
        mHasSelectTextColor = true;
        applySelectTextColor();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        applySelectTextColor();
    }

    // 页签是 CheckedTextView，选中即 checked
    private void applySelectTextColor() {
        // Expects the first child to be the ViewGroup that holds the tab TextViews; does nothing
        // before a color is set or while there are no children.
        if (!mHasSelectTextColor || getChildCount() == 0) {
            return;
        }
        ViewGroup tabs = (ViewGroup) getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            // The tab's current default color becomes the unchecked color; the empty state set
            // matches every state, so it must come after the checked entry.
            int normal = tab.getTextColors().getDefaultColor();
            tab.setTextColor(new ColorStateList(
                    new int[][]{{android.R.attr.state_checked}, {}},
                    new int[]{mSelectTextColor, normal}));
        }
    }
}
