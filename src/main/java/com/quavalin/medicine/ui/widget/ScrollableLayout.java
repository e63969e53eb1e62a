/*
 * Measures itself taller than its parent by the header's height and scrolls its own content (via
 * scrollTo) between 0 and that height, so dragging up slides the header out while the remaining
 * children fill the visible area. Touches are intercepted only after a drag passes the touch slop
 * in a direction where the header can still move; otherwise the list below keeps them. Drags
 * scroll the layout directly, a fast release starts a Scroller fling, and computeScroll advances
 * that fling each frame. Every position change passes through the clamped scrollTo, which reports
 * it to the listener.
 */
package com.quavalin.medicine.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Vertical layout whose first child is a header that scrolls away before the list below takes the
 * scroll, and comes back when the list (see getHelper) is at its top. The children below the
 * header share the layout's own height (e.g. a tab bar and a pager with layout_weight 1).
 */
public class ScrollableLayout extends LinearLayout {

    private final ScrollableHelper mHelper = new ScrollableHelper();
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private OnScrollListener mOnScrollListener;
    /**
     * Header height in pixels, set in onMeasure, and the largest allowed scroll offset.
     */
    private int mMaxY;
    /**
     * Where the gesture began; the intercept decision measures from here rather than from the last
     * event.
     */
    private float mDownY;
    private float mLastY;

    public interface OnScrollListener {
        /**
         * False keeps the header where it is.
         */
        boolean canScroll();

        void onScroll(int currentY, int maxY);
    }

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.mOnScrollListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        if (header != null) {
            // The header is measured with unlimited height to learn its full natural height.
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            mMaxY = header.getMeasuredHeight();
        }
        // The rest is measured at exactly the parent height plus the header height, so when
        // scrolled by mMaxY the children below fill the visible area; a 1000px parent with a 300px
        // header measures 1300px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(heightMeasureSpec) + mMaxY, MeasureSpec.EXACTLY));
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamping to the range 0 to mMaxY keeps the header from overshooting; both drags (through
        // scrollBy) and flings end up here.
        y = Math.max(0, Math.min(y, mMaxY));
        // No-op scrolls are skipped, so the listener hears only about real movement.
        if (y != getScrollY()) {
            super.scrollTo(x, y);
            if (mOnScrollListener != null) {
                mOnScrollListener.onScroll(y, mMaxY);
            }
        }
    }

    /**
     * dy is positive when the finger has moved up from the down point.
     */
    private boolean canScrollHeader(float dy) {
        if (mOnScrollListener != null && !mOnScrollListener.canScroll()) {
            return false;
        }
        // 上滑先收起头部, 下滑在列表到顶后展开头部
        return dy > 0 ? getScrollY() < mMaxY : getScrollY() > 0 && mHelper.isTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                // A new touch stops any running fling so the header stays under the finger.
                mScroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = mDownY - ev.getY();
                if (Math.abs(dy) > mTouchSlop && canScrollHeader(dy)) {
                    // After this returns true, onTouchEvent receives the rest of the gesture;
                    // resetting mLastY keeps the first move from jumping by the slop distance.
                    mLastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The tracker is created on the first event of a gesture and recycled on up or cancel.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mOnScrollListener == null || mOnScrollListener.canScroll()) {
                    // The finger delta becomes the scroll delta: moving up 20px scrolls by +20 and
                    // hides more header, and scrollTo clamps the result.
                    scrollBy(0, (int) (mLastY - ev.getY()));
                }
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocityY = (int) mVelocityTracker.getYVelocity();
                if (Math.abs(velocityY) > mMinFlingVelocity) {
                    // The velocity is negated because an upward fling has negative y velocity but
                    // must increase scrollY, and the fling is bounded to 0 through mMaxY.
                    mScroller.fling(0, getScrollY(), 0, -velocityY, 0, 0, 0, mMaxY);
                    postInvalidateOnAnimation();
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        // Consuming every event keeps the whole gesture with this layout.
        return true;
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        // Returns true while the fling is running; each frame scrolls to the next position and
        // schedules another frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
