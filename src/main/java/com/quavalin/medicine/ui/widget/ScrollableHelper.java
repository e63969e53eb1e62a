package com.quavalin.medicine.ui.widget;

import android.view.View;

/**
 * Knows the list that ScrollableLayout hands the scroll to once its header is scrolled away.
 */
public class ScrollableHelper {

    private ScrollableContainer mCurrentContainer;

    public interface ScrollableContainer {
        View getScrollableView();
    }

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.mCurrentContainer = container;
    }

    /**
     * True when the current list shows its first row (or there is no list).
     */
    public boolean isTop() {
        View view = mCurrentContainer == null ? null : mCurrentContainer.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
