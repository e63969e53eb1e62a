/*
 * A pull-to-refresh frame that can hold a ViewPager and lets it keep horizontal swipes. Once
 * setViewPager has been called, each touch gesture is classified once as horizontal or vertical
 * against the paging touch slop. Horizontal gestures go through dispatchTouchEventSupper, and
 * vertical ones through the normal pull-to-refresh dispatch. The header is cached in every
 * constructor, and the last-update setters forward to it only when it is non-null.
 */
package com.quavalin.medicine.presentation.widget;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CustomPtrClassicFrameLayout extends PtrClassicFrameLayout {
    private PtrClassicDefaultHeader mPtrClassicHeader;
    private ViewPager mViewPager;
    private float startY, startX;
    private int mTouchSlop;
    private boolean mIsHorizontalMove;
    /**
     * mIsHorizontalMove holds the direction for the current gesture, and isDeal marks that the
     * direction is fixed until the next down, up or cancel.
     */
    private boolean isDeal;

    public CustomPtrClassicFrameLayout(Context context) {
        super(context);
        mPtrClassicHeader = super.getHeader();
    }

    public CustomPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPtrClassicHeader = super.getHeader();
    }

    public CustomPtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPtrClassicHeader = super.getHeader();
    }

    @Override
    public PtrClassicDefaultHeader getHeader() {
        return mPtrClassicHeader;
    }

    @Override
    public void setLastUpdateTimeKey(String key) {
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setLastUpdateTimeKey(key);
        }
    }

    @Override
    public void setLastUpdateTimeRelateObject(Object object) {
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setLastUpdateTimeRelateObject(object);
        }
    }


        /**
         * The field is assigned before the null check, so a null argument clears any earlier pager
         * before throwing, and dispatch then falls back to plain pull-to-refresh.
         */
        public void setViewPager(ViewPager mViewPager) {
        this.mViewPager = mViewPager;
        if (this.mViewPager == null) {
            throw new IllegalArgumentException("viewPager can not be null");
        }
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
            // The paging touch slop, in pixels, is the distance a finger must travel before the
            // direction is fixed.
            mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mViewPager == null) {
            return super.dispatchTouchEvent(ev);
        }
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                mIsHorizontalMove = false;
                isDeal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                //不要进行多次计算来修正isHorizontal的值，当然，如果你有比判断更好的算法也可以
                if (!isDeal) {
                    // Until the direction is fixed, moves count as horizontal, so small moves such
                    // as dx 3 and dy 2 against a slop of 16 still go to the pager path.
                    mIsHorizontalMove = true;
                    float endY = ev.getY();
                    float endX = ev.getX();
                    float distanceX = Math.abs(endX - startX);
                    float distanceY = Math.abs(endY - startY);
                    // Equal distances, such as a first move with no travel (0 equals 0), leave the
                    // gesture undecided while it still counts as horizontal.
                    if (distanceX == distanceY) {
                        break;
                    }
                    // With a slop of 16, a move of dx 20 and dy 10 locks horizontal. A move of dx
                    // 5 and dy 20 locks vertical.
                    if (distanceX > mTouchSlop && distanceX > distanceY) {
                        mIsHorizontalMove = true;
                        isDeal = true;
                    } else if (distanceY > mTouchSlop) {
                        mIsHorizontalMove = false;
                        isDeal = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel clear both flags before the check below, so the final event of
                // every gesture goes through the normal pull-to-refresh dispatch.
                mIsHorizontalMove = false;
                isDeal = false;
                break;
        }
        if (mIsHorizontalMove) {
            //不进行拦截，需要分发给内部ViewPager
            //对应不同的事件，一定要分发到正确的方法，不然子view无法接收到完整的事件序列
            return dispatchTouchEventSupper(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

}
