/*
 * Renders the adapter's items as a stack of rows built into an off-screen LinearLayout, and draws
 * that stack shifted so mCurrentItem sits between the two centre lines, plus mScrollingOffset
 * while a drag is in progress. Dragging accumulates a pixel offset. Each time the offset passes
 * half a row, moveTo steps the current item and tells the changed listeners, and the offset is
 * pulled back by one row. setViewAdapter, setCurrentItem, setVisibleItems and adapter data changes
 * all drop the built rows, so the next onDraw rebuilds them.
 */
package com.quavalin.medicine.ui.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.quavalin.medicine.ui.widget.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: shows visibleItems rows of the adapter with the current item in the
 * middle between two lines. Dragging moves the current item one row per row height; the changed
 * listeners hear each move.
 */
public class WheelView extends View {

    private WheelViewAdapter mViewAdapter;
    private int mCurrentItem;
    private int mVisibleItems = 5;
    private int mItemHeight;
    private int mScrollingOffset;
    private float mLastY;
    /**
     * Cached rows around the current item; null means they must be rebuilt in the next onDraw.
     */
    private LinearLayout mItemsLayout;
    private final Paint mLinePaint = new Paint();
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();

    /**
     * Registered only on the current adapter, so a data change there rebuilds the rows on the next
     * draw.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateItems();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(0xFFDDDDDD);
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (mViewAdapter != null) {
            mViewAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mViewAdapter = viewAdapter;
        if (mViewAdapter != null) {
            mViewAdapter.registerDataSetObserver(mDataObserver);
        }
        // A new adapter starts at its first item; callers set another position afterwards, as the
        // dialogs do.
        mCurrentItem = 0;
        invalidateItems();
    }

    public WheelViewAdapter getViewAdapter() {
        return mViewAdapter;
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        invalidateItems();
        requestLayout();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Moves to index (kept within the items) without telling the changed listeners.
     */
    public void setCurrentItem(int index) {
        int count = mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
        // Clamps into 0..count-1; e.g. index 7 with 5 items gives 4, and with no items the result
        // is 0.
        mCurrentItem = Math.max(0, Math.min(index, count - 1));
        invalidateItems();
    }

    private void moveTo(int index) {
        int old = mCurrentItem;
        setCurrentItem(index);
        // Listeners hear only real moves, so a request clamped back to the same index sends
        // nothing.
        if (old != mCurrentItem) {
            for (OnWheelChangedListener listener : mChangingListeners) {
                listener.onChanged(this, old, mCurrentItem);
            }
        }
    }

    private void invalidateItems() {
        mItemsLayout = null;
        invalidate();
    }

    private int getItemHeight() {
        // Measures an empty item until it yields a positive height, then caches it; until then,
        // rows count as 40 dp.
        if (mItemHeight == 0 && mViewAdapter != null) {
            View item = mViewAdapter.getEmptyItem(null, null);
            item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mItemHeight = item.getMeasuredHeight();
        }
        return mItemHeight > 0 ? mItemHeight : (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height asks for mVisibleItems rows, e.g. 5 rows of 40 px = 200 px, and resolveSize lets
        // the parent cap it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getItemHeight() * mVisibleItems, heightMeasureSpec));
    }

    /**
     * One row more than visible above and below, so a drag shows the neighbours.
     */
    private void buildItems() {
        mItemsLayout = new LinearLayout(getContext());
        mItemsLayout.setOrientation(LinearLayout.VERTICAL);
        // half is one more than the rows above the centre; with 5 visible items it is 3, so rows
        // current-3..current+3 are built, 7 in all. Positions before 0 or past the end get empty
        // items.
        int half = mVisibleItems / 2 + 1;
        int count = mViewAdapter.getItemsCount();
        for (int i = mCurrentItem - half; i <= mCurrentItem + half; i++) {
            View item = i >= 0 && i < count ? mViewAdapter.getItem(i, null, mItemsLayout)
                    : mViewAdapter.getEmptyItem(null, mItemsLayout);
            mItemsLayout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getItemHeight()));
        }
        // Measured and laid out by hand because the stack is never attached to a parent; its width
        // must match this view's width.
        mItemsLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mItemsLayout.layout(0, 0, getWidth(), mItemsLayout.getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mViewAdapter == null) {
            return;
        }
        if (mItemsLayout == null) {
            buildItems();
        }
        int itemHeight = getItemHeight();
        int center = getHeight() / 2;
        int half = mVisibleItems / 2 + 1;
        canvas.save();
        // Moves the stack so the centre row lands between the lines; e.g. height 200, row 40 and
        // half 3 give 100 - 20 - 120 = -40, putting row 3 (the current item) at 80..120.
        canvas.translate(0, center - itemHeight / 2 - half * itemHeight + mScrollingOffset);
        mItemsLayout.draw(canvas);
        canvas.restore();
        canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, mLinePaint);
        canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mViewAdapter == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Keeps parent views from intercepting the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mScrollingOffset += (int) (event.getY() - mLastY);
                mLastY = event.getY();
                int itemHeight = getItemHeight();
                // 每拖过一行, 当前项移动一项
                while (Math.abs(mScrollingOffset) >= itemHeight / 2 + 1) {
                    int step = mScrollingOffset > 0 ? -1 : 1;
                    int count = mViewAdapter.getItemsCount();
                    // At either end the drag cannot go further, so the offset is dropped rather
                    // than drawn past the last item.
                    if (mCurrentItem + step < 0 || mCurrentItem + step >= count) {
                        mScrollingOffset = 0;
                        break;
                    }
                    moveTo(mCurrentItem + step);
                    mScrollingOffset += step * itemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing snaps the current item back to the centre, with no settling animation.
                mScrollingOffset = 0;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }
}
