package com.quavalin.medicine.ui.widget;

import android.content.Context;

/**
 * Grid that does not scroll itself, for lists inside a scrolling page.
 */
public class WrapContentNocanScroll extends WrapContentLinearLayoutManager {

    public WrapContentNocanScroll(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
