/*
 * A FrameLayout that stacks a ViewPager under a centered row of dot views. When there are at least
 * two items, its adapter reports size × LOOP_TIMES pages and maps each pager index back to a data
 * index with modulo; getCurrentPosition() and both callbacks rely on that mapping. A
 * self-reposting Runnable advances one page per interval. setData, touches and attach or detach
 * stop and restart it, and every page selection recolors the dots.
 */
package com.quavalin.medicine.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: one ImageView page per item with dots below. With more than one item it loops
 * both ways and turns the page every 3 s, except while touched. Callers load the images in
 * onItemInstantiate; both listeners get the item and its index in the data list.
 */
public class BannerPager extends FrameLayout {

    private static final long INTERVAL = 3000;
    /**
     * 循环时每项重复的次数, 起始页在中间
     */
    private static final int LOOP_TIMES = 1000;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private List<?> mData = new ArrayList<>();
    private OnItemInstantiateListener mOnItemInstantiateListener;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Moves forward one page with the pager's animation and posts itself again, so once posted it
     * keeps running until removeCallbacks.
     */
    private final Runnable mAutoScroll = new Runnable() {
        @Override
        public void run() {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            postDelayed(this, INTERVAL);
        }
    };

    public interface OnItemInstantiateListener {
        void onItemInstantiate(ImageView imageView, Object data, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Object data, int position);
    }

    public BannerPager(Context context) {
        this(context, null);
    }

    public BannerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        int margin = dp(8);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = margin;
        // Added after the pager, so the dots are drawn on top of the images.
        addView(mIndicator, params);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setOnPageSelectedListener(OnItemInstantiateListener listener) {
        this.mOnItemInstantiateListener = listener;
        // 已建好的页用新的 listener 重新建
        if (mViewPager.getAdapter() != null) {
            // Because getItemPosition returns POSITION_NONE, notifying the adapter destroys and
            // re-creates the existing pages, which then go through the new listener.
            mViewPager.getAdapter().notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setData(List<?> data) {
        // Stopped first so a pending turn cannot move the pager while its adapter is being
        // replaced.
        stopAutoScroll();
        mData = data != null ? data : new ArrayList<>();
        mViewPager.setAdapter(new BannerAdapter());
        // Starts in the middle without animation: 3 items give 3000 pages and start at 500 × 3 =
        // 1500, which maps to index 0 and leaves room to scroll either way.
        mViewPager.setCurrentItem(isLoop() ? LOOP_TIMES / 2 * mData.size() : 0, false);
        mIndicator.removeAllViews();
        // A single item or an empty list gets no dots.
        if (mData.size() > 1) {
            for (int i = 0; i < mData.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                params.leftMargin = dp(3);
                params.rightMargin = dp(3);
                mIndicator.addView(dot, params);
            }
        }
        updateIndicator();
        startAutoScroll();
    }

    /**
     * The index in the data list of the page now shown.
     */
    public int getCurrentPosition() {
        // Example: pager index 1501 with 3 items gives 1501 % 3 = 1; an empty list gives 0.
        return mData.isEmpty() ? 0 : mViewPager.getCurrentItem() % mData.size();
    }

    private boolean isLoop() {
        return mData.size() > 1;
    }

    private void updateIndicator() {
        int current = getCurrentPosition();
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // Each call gives every dot a fresh oval: opaque white for the current index and
            // half-transparent white for the rest.
            dot.setColor(i == current ? 0xFFFFFFFF : 0x80FFFFFF);
            mIndicator.getChildAt(i).setBackground(dot);
        }
    }

    private void startAutoScroll() {
        // Removing first keeps at most one turn pending; nothing is posted for fewer than two
        // items or while detached, since getWindowToken() is null then.
        removeCallbacks(mAutoScroll);
        if (isLoop() && getWindowToken() != null) {
            postDelayed(mAutoScroll, INTERVAL);
        }
    }

    private void stopAutoScroll() {
        removeCallbacks(mAutoScroll);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Handled in dispatchTouchEvent so a touch on any child page pauses auto-scroll; the event
        // still goes on to the children unchanged.
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoScroll();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One item gives a single, non-looping page; empty data gives zero pages, so
            // instantiateItem, whose modulo would divide by zero, is not called.
            return isLoop() ? mData.size() * LOOP_TIMES : mData.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int pagerPosition) {
            final int position = pagerPosition % mData.size();
            final Object item = mData.get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The captured index is the data index, not the pager position.
                        mOnItemClickListener.onItemClick(v, item, position);
                    }
                }
            });
            if (mOnItemInstantiateListener != null) {
                mOnItemInstantiateListener.onItemInstantiate(imageView, item, position);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }
    }
}
