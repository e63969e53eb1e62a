/*
 * A Scroller that ignores every requested duration and uses its own, 250 ms unless
 * setScrollDuration changes it; initViewPagerScroll() installs it into a ViewPager so page changes
 * animate at that speed.
 */
package com.quavalin.medicine.ui.view.viewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 换掉 ViewPager 的 Scroller，以改变翻页滑动的时长
 */
public class ViewPagerScroller extends Scroller {
    private int mScrollDuration = 250;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public void setScrollDuration(int duration) {
        this.mScrollDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    public void initViewPagerScroll(ViewPager viewPager) {
        try {
            // Reflection replaces ViewPager's private mScroller field; if the field cannot be
            // found or set, the error is printed and the pager keeps its own scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
