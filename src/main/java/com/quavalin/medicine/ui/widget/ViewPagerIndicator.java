/*
 * Horizontally scrolling tab strip that mirrors the pages of a ViewPager, with one checkable text
 * tab per adapter page, a sliding indicator bar, an underline, dividers and optional dots on
 * chosen tabs. setViewPager installs a page change listener on the pager and then calls
 * notifyDataSetChanged. That call rebuilds the tabs from the adapter's titles and icons and
 * registers an observer, so later adapter changes rebuild them again. Swipe callbacks store the
 * scrolled page and fraction, scroll the strip through scrollToChild and invalidate, and onDraw
 * reads that shared state to place the indicator. The pager must already have its adapter when
 * setViewPager is called.
 */
package com.quavalin.medicine.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.utils.ResourcesUtil;

import java.util.ArrayList;

public class ViewPagerIndicator extends HorizontalScrollView {

    /**
     * One shared params instance is handed to every tab added while expansion is off, so all such
     * tabs wrap their text width and fill the strip height.
     */
    private final LinearLayout.LayoutParams DEFAULT_TAB_LP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    private final LinearLayout.LayoutParams EXPANDED_TAB_LP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
    private AsyncTask mAsyncTask;

    /**
     * Adapters that also implement this get a top compound icon on each tab, looked up by page
     * position during notifyDataSetChanged.
     */
    public interface TabIconProvider {
        int getPageIconResId(int position);
    }

    public interface IViewPagerFragment {
        Object[] doInBackground();
        void onPostExecute(Object[] result);
        void onTabFragmentResume();
    }

    /**
     * Called from the pager listener after the checked tab has moved, so the receiver sees the new
     * selection already applied to the tabs.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    private OnTabSelectedListener mOnTabSelectedListener;

    /**
     * Number of tabs built by the last notifyDataSetChanged; zero makes scrollToChild and onDraw
     * return early, and the restyling setters loop over exactly this many children.
     */
    private int mTabCount;
    /**
     * When true, each tab gets weight 1 so the tabs share the container width equally; this works
     * because the constructor makes the container fill the viewport.
     */
    private boolean mShouldExpand = true;

    private int mIndicatorColor = 0xFF67AFEE;
    private int mIndicatorHeight = 2;
    private int mUnderlineColor = 0xFFDCDCDC;
    private int mUnderlineHeight = 1;
    private int mDividerColor = 0x1A000000;
    private int mDividerWidth = 0;
    private int mDividerPaddingTop = 0;
    private int mDividerPaddingBottom = 0;
    /**
     * Pixel gap kept to the left of the target tab when scrolling; the constructor converts the 80
     * default from dp, so at density 2 it becomes 160 px.
     */
    private int mScrollOffset = 80;
    private int mTabTextPadding = 20;
    private int mTabIconWidth = 0;
    private int mTabIconHeight = 0;
    private int mTabIconPadding = 0;
    /**
     * Tab text size in pixels, applied with COMPLEX_UNIT_PX; the 12 default is only used as a raw
     * pixel value if the layout gives no textSize.
     */
    private int mTabTextSize = 12;
    /**
     * Null means tabs keep the CheckedTextView default text color.
     */
    private ColorStateList mTabTextColor = null;

    /**
     * Page whose tab is checked; it is also the start page, because the constructor can read it
     * from the layout and notifyDataSetChanged pushes it to the pager.
     */
    private int mCurrentSelectedPosition = 0;
    /**
     * Left page of the current swipe and the fraction (0 to 1) moved toward the next page; onDraw
     * blends the indicator between these two tabs, and the scrolled position is what instance
     * state saves.
     */
    private int mCurrentScrolledPosition = 0;
    private float mCurrentScrolledPositionOffset = 0f;
    /**
     * Updated on every scroll state change; when it returns to idle, the strip snaps to the
     * pager's current item.
     */
    private int mCurrentScrollState = ViewPager.SCROLL_STATE_IDLE;

    /**
     * Holds only the tab views, indexed by page position, so getChildAt(position) is the tab of
     * that page everywhere in this class.
     */
    private LinearLayout mTabsContainer;
    private ViewPager mViewPager;
    private Paint mRectPaint;
    private Paint mDividerPaint;
    /**
     * Created only when a dot is first shown; drawNewPoint skips every position while it is still
     * null.
     */
    private Paint mPointPaint;

    /**
     * Tab positions that should show a dot, kept free of duplicates by setNewPointVisiable;
     * positions outside the current tab range are ignored when drawing.
     */
    private ArrayList<Integer> mNewPointPosition = new ArrayList<Integer>();

    /**
     * Rebuilds every tab whenever the observed adapter reports a data change.
     */
    private final DataSetObserver mAdapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };
    /**
     * The adapter mAdapterObserver is registered on, kept so that switching adapters can
     * unregister from the old one first.
     */
    private PagerAdapter mObservedAdapter;

    /**
     * Replaces any page change listener already on the pager, which is why a caller's listener
     * must go through setOnPageChangeListener to be forwarded.
     */
    public void setViewPager(ViewPager pager) {
        this.mViewPager = pager;
        PagerAdapter adapter = mViewPager.getAdapter();
        // Requires the adapter first: the tabs are built from its count and titles.
        if (mViewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        } else {
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    int prevCurrentScrollState = mCurrentScrollState;
                    mCurrentScrolledPosition = position;
                    mCurrentScrolledPositionOffset = positionOffset;
                    // Needs tabs already built for this position; for a tab 120 px wide at offset
                    // 0.5, the strip is scrolled 60 px past that tab's left edge.
                    View tabView = mTabsContainer.getChildAt(position);
                    int extraOffset = (int) (positionOffset * tabView.getWidth());
                    scrollToChild(position, extraOffset);
                    // Redraws so onDraw can move the indicator by the fraction stored above.
                    invalidate();

                    if (mOnPageChangeListener != null) {
                        mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    mCurrentScrollState = state;
                    // Once a swipe settles, realigns the strip on the final page with no partial
                    // offset.
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        scrollToChild(mViewPager.getCurrentItem(), 0);
                    }
                    if (mOnPageChangeListener != null) {
                        mOnPageChangeListener.onPageScrollStateChanged(state);
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    // Unchecks the tab recorded as selected before checking the new one, so that
                    // at most one tab is shown checked.
                    View lastTabView = mTabsContainer.getChildAt(mCurrentSelectedPosition);
                    View currTabView = mTabsContainer.getChildAt(position);
                    if (lastTabView instanceof CheckedTextView) {
                        ((CheckedTextView) lastTabView).setChecked(false);
                    }
                    if (currTabView instanceof CheckedTextView) {
                        ((CheckedTextView) currTabView).setChecked(true);
                    }
                    mCurrentSelectedPosition = position;
                    if (mOnPageChangeListener != null) {
                        mOnPageChangeListener.onPageSelected(position);
                    }
                    // The forwarded pager listener is told first, then the tab listener.
                    if (mOnTabSelectedListener != null) {
                        mOnTabSelectedListener.onTabSelected(position);
                    }
                }
            });
        }
        notifyDataSetChanged();
    }

    /**
     * 设置当前选中
     *
     * @param position
     * @param smoothScroll
     */
    public void setCurrentTab(int position, boolean smoothScroll) {
        // Selecting the tab that is already selected does nothing, and the pager is not moved
        // either.
        if (mCurrentSelectedPosition != position) {
            // The tabs' checked state is changed here as well as in the pager listener, so it also
            // updates when no pager is attached.
            if (mTabsContainer != null) {
                View lastTabView = mTabsContainer.getChildAt(mCurrentSelectedPosition);
                View currTabView = mTabsContainer.getChildAt(position);
                if (lastTabView instanceof CheckedTextView) {
                    ((CheckedTextView) lastTabView).setChecked(false);
                }
                if (currTabView instanceof CheckedTextView) {
                    ((CheckedTextView) currTabView).setChecked(true);
                }
            }
            if (mViewPager != null) {
                mViewPager.setCurrentItem(position, smoothScroll);
            }
            // Recorded even without a pager, so the next notifyDataSetChanged checks this tab and
            // moves the pager to it.
            mCurrentSelectedPosition = position;
        }
    }

    /**
     * 是否显示新点
     *
     * @param isVisible true - 显示/false - 不显示
     */
    public void setNewPointVisiable(boolean isVisible, int position) {
        // Builds the dot paint lazily, the first time any dot becomes visible.
        if (isVisible) {
            if (mPointPaint == null) {
                mPointPaint = new Paint();
                mPointPaint.setAntiAlias(true);
                mPointPaint.setStyle(Paint.Style.FILL);
                mPointPaint.setColor(0xFFDC616F);
            }
        }
        // Boxed on purpose: remove(Object) removes the value, whereas remove(int) on the list
        // would remove by index.
        Integer integer = new Integer(position);
        if (isVisible) {
            if (!mNewPointPosition.contains(integer)) {
                mNewPointPosition.add(integer);
            }
        } else {
            if (mNewPointPosition.contains(integer)) {
                mNewPointPosition.remove(integer);
            }
        }
        invalidate();
    }

    /**
     * Outside listener that receives every pager callback after this view has updated its own
     * state.
     */
    public ViewPager.OnPageChangeListener mOnPageChangeListener;

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /**
     * Rebuilds every tab from scratch, so checked state, icons, padding and text styling all come
     * from the current fields; with no pager the count is reset to zero and the container is left
     * empty.
     */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        if (mViewPager != null) {
            PagerAdapter adapter = mViewPager.getAdapter();
            if (adapter == null) {
                throw new RuntimeException("ViewPager未设置Adapter，请设置Adapter之后再调用setViewPager方法");
            }
            mTabCount = adapter.getCount();
            for (int i = 0; i < mTabCount; i++) {
                CheckedTextView tab_title = new CheckedTextView(getContext());
                // Each adapter title must be non-null here, since it is converted to a string and
                // trimmed.
                tab_title.setText(adapter.getPageTitle(i).toString().trim());
                tab_title.setFocusable(true);
                tab_title.setSingleLine();
                tab_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSize);
                if (null != mTabTextColor) {
                    tab_title.setTextColor(mTabTextColor);
                }
                final int position = i;
                // A tap only moves the pager; checking the tab and scrolling follow from the pager
                // listener's callbacks.
                tab_title.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(position);
                    }
                });
                // Only positive padding is applied; zero or less leaves the TextView default
                // padding.
                if (mTabTextPadding > 0) {
                    tab_title.setPadding(mTabTextPadding, 0, mTabTextPadding, 0);
                }
                tab_title.setGravity(Gravity.CENTER);
                setTextAlignment(tab_title);

                // Icons go in the top compound slot; drawNewPoint and setTabIconSize read that
                // same slot.
                if (adapter instanceof TabIconProvider) {
                    // An explicit icon size is used only when both width and height are positive;
                    // otherwise the drawable keeps its own size.
                    if (mTabIconWidth > 0 && mTabIconHeight > 0) {
                        Drawable drawable = ResourcesUtil.getDrawable(getContext(), ((TabIconProvider) adapter).getPageIconResId(i));
                        if (drawable != null) {
                            drawable.setBounds(0, 0, mTabIconWidth, mTabIconHeight);
                        }
                        tab_title.setCompoundDrawables(null, drawable, null, null);
                    } else {
                        tab_title.setCompoundDrawablesWithIntrinsicBounds(0, ((TabIconProvider) adapter).getPageIconResId(i), 0, 0);
                    }
                    // Padding between icon and text, applied only to tabs built with an icon
                    // provider.
                    tab_title.setCompoundDrawablePadding(mTabIconPadding);
                }
                // A selection set before the tabs existed, for example from the layout, is shown
                // once they are rebuilt.
                if (i == mCurrentSelectedPosition) {
                    tab_title.setChecked(true);
                } else {
                    tab_title.setChecked(false);
                }

                if (mShouldExpand) {
                    mTabsContainer.addView(tab_title, i, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                } else {
                    mTabsContainer.addView(tab_title, i, DEFAULT_TAB_LP);
                }
            }

            // Keeps the pager on the selected page after a rebuild, without animation.
            mViewPager.setCurrentItem(mCurrentSelectedPosition, false);

            // Child left edges are only known after layout, so scrolling to the current page waits
            // for the next global layout pass.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Unregisters first so the listener runs once per rebuild, not on every later
                    // layout.
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    mCurrentScrolledPosition = mViewPager.getCurrentItem();
                    scrollToChild(mCurrentScrolledPosition, 0);
                }
            });

            // Registers on each adapter only once; repeated rebuilds from the observer do not
            // stack registrations.
            if (mObservedAdapter != adapter) {
                if (mObservedAdapter != null) {
                    mObservedAdapter.unregisterDataSetObserver(mAdapterObserver);
                }
                adapter.registerDataSetObserver(mAdapterObserver);
                mObservedAdapter = adapter;
            }
        } else {
            mTabCount = 0;
        }
    }

    /**
     * From API 17, gravity alignment makes the text follow the centre gravity; older versions rely
     * on gravity alone.
     */
    private void setTextAlignment(CheckedTextView tab_title) {
        if (Build.VERSION.SDK_INT >= 17) {
            tab_title.setTextAlignment(TEXT_ALIGNMENT_GRAVITY);
        } else {
            tab_title.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Lets onDraw perform the initial scroll to a non-zero selected tab just once.
     */
    private boolean isFirstShow = true;

    /**
     * Computes the target as the tab's left edge plus the swipe offset, minus mScrollOffset, for
     * example a tab at left 300 with an 80 px offset gives 220. HorizontalScrollView.scrollTo
     * clamps that value to the scrollable range.
     */
    private void scrollToChild(int position, int offset) {
        if (mTabCount == 0) {
            return;
        }

        int newScrollX = mTabsContainer.getChildAt(position).getLeft() + offset;

        // The first tab at zero offset keeps its own left edge, so the strip can rest exactly at
        // the start.
        if (position > 0 || offset > 0) {
            newScrollX -= mScrollOffset;
        }

        // The strip moves only when the tab lies before the selection and the target is right of
        // the current scroll, or lies at or after it and the target is left of it; any other case
        // leaves the scroll as it is.
        if (position < mCurrentSelectedPosition && newScrollX > getScrollX()) {//在可见左侧点击
            scrollTo(newScrollX, 0);
        } else if (position >= mCurrentSelectedPosition && newScrollX < getScrollX()) {//在可见右侧点击
            scrollTo(newScrollX, 0);
        }
    }

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches the tab container to the viewport width, which expanded tabs need in order to
        // fill it.
        setFillViewport(true);
        // Without this the scroll view would skip onDraw, where the indicator, underline, dividers
        // and dots are painted.
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTabsContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        addView(mTabsContainer);

        // The standard textSize and textColor attributes are read separately from the custom ones;
        // textColor stays null when the layout sets none.
        TypedArray textsize = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize});
        mTabTextSize = textsize.getDimensionPixelSize(0, mTabTextSize);
        textsize.recycle();
        TypedArray textcolor = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
        mTabTextColor = textcolor.getColorStateList(0);
        textcolor.recycle();

        // Default dp values are converted to pixels with these metrics when the layout leaves an
        // attribute unset.
        DisplayMetrics dm = getResources().getDisplayMetrics();

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
        mIndicatorColor = array.getColor(7, mIndicatorColor);
        mUnderlineColor = array.getColor(13, mUnderlineColor);
        mDividerColor = array.getColor(0, mDividerColor);
        mIndicatorHeight = array.getDimensionPixelSize(8,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mIndicatorHeight, dm));
        mUnderlineHeight = array.getDimensionPixelSize(14, mUnderlineHeight);
        mDividerPaddingTop = array.getDimensionPixelSize(2,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mDividerPaddingTop, dm));
        mDividerPaddingBottom = array.getDimensionPixelSize(1,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mDividerPaddingBottom, dm));
        mDividerWidth = array.getDimensionPixelSize(3,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mDividerWidth, dm));
        mTabTextPadding = array.getDimensionPixelSize(9,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mTabTextPadding, dm));
        mScrollOffset = array.getDimensionPixelSize(10,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mScrollOffset, dm));
        mShouldExpand = array.getBoolean(12, mShouldExpand);
        // Start page read from the layout, later pushed to the pager by notifyDataSetChanged.
        mCurrentSelectedPosition = array.getInt(11, mCurrentSelectedPosition);

        mTabIconWidth = array.getDimensionPixelSize(
                6,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mTabIconWidth, dm));
        mTabIconHeight = array.getDimensionPixelSize(
                4,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mTabIconHeight, dm));
        mTabIconPadding = array.getDimensionPixelSize(
                5,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mTabIconPadding, dm));

        array.recycle();

        // Shared by the indicator and the underline, whose colors are set just before each is
        // drawn.
        mRectPaint = new Paint();
        mRectPaint.setAntiAlias(true);
        mRectPaint.setStyle(Paint.Style.FILL);

        mDividerPaint = new Paint();
        mDividerPaint.setAntiAlias(true);
        // Stroke width starts from the attribute value. Later setDividerWidth calls update it.
        mDividerPaint.setStrokeWidth(mDividerWidth);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Layout previews and empty strips skip all drawing, including the first-show scroll
        // below.
        if (isInEditMode() || mTabCount == 0) {
            return;
        }

        final int height = getHeight();//view高度

        if (mIndicatorHeight > 0) {
            mRectPaint.setColor(mIndicatorColor);

            // default: line below current tab
            View currentTab = mTabsContainer.getChildAt(mCurrentScrolledPosition);
            float lineLeft = currentTab.getLeft();
            float lineRight = currentTab.getRight();

            // if there is an offset, start interpolating left and right coordinates between current and next tab
            if (mCurrentScrolledPositionOffset > 0f && mCurrentScrolledPosition < mTabCount - 1) {

                // The indicator edges are blended linearly: current tab 0 to 100 and next tab 100
                // to 200 at offset 0.25 give 25 to 125.
                View nextTab = mTabsContainer.getChildAt(mCurrentScrolledPosition + 1);
                final float nextTabLeft = nextTab.getLeft();
                final float nextTabRight = nextTab.getRight();

                lineLeft = (mCurrentScrolledPositionOffset * nextTabLeft + (1f - mCurrentScrolledPositionOffset) * lineLeft);
                lineRight = (mCurrentScrolledPositionOffset * nextTabRight + (1f - mCurrentScrolledPositionOffset) * lineRight);
            }
            // The bar is inset by 10 percent of its width on each side, so the 25 to 125 span is
            // drawn from 35 to 115.
            float rectParadding = (lineRight - lineLeft) * 0.1f;
            canvas.drawRect(lineLeft + rectParadding, height - mIndicatorHeight, lineRight - rectParadding, height, mRectPaint);
        }

        // The underline spans the whole container width, not just the visible part.
        if (mUnderlineHeight > 0) {
            mRectPaint.setColor(mUnderlineColor);
            canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mRectPaint);
        }

        if (mDividerWidth > 0) {
            mDividerPaint.setColor(mDividerColor);
            // One divider at the right edge of each tab except the last, running from the top
            // padding down to the height minus the bottom padding.
            for (int i = 0; i < mTabCount - 1; i++) {
                View tab = mTabsContainer.getChildAt(i);
                canvas.drawLine(tab.getRight(), mDividerPaddingTop, tab.getRight(), height - mDividerPaddingBottom, mDividerPaint);
            }
        }

        // Dots are drawn after the bars and dividers, so they sit on top.
        drawNewPoint(canvas);

        // On the first draw with a non-zero selection, the strip is scrolled directly;
        // scrollToChild alone would not move it here, because at scroll 0 the selected tab's
        // target is never left of the current scroll.
        if (isFirstShow && getScrollX() == 0 && mCurrentSelectedPosition > 0) {
            isFirstShow = false;
            scrollToChild(mCurrentSelectedPosition, 0);
            int newScrollX = mTabsContainer.getChildAt(mCurrentSelectedPosition).getLeft() - mScrollOffset;
            scrollTo(newScrollX, 0);
        }
    }

    /**
     * 绘制红色提示点
     *
     * @param canvas
     */
    private void drawNewPoint(Canvas canvas) {
        if (mNewPointPosition == null || mNewPointPosition.size() <= 0) {
            return;
        }
        // The dot radius is fixed at 3 dp, so 6 px at density 2.
        int pointRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
        // Every dot position is checked against the current tab range and view type before
        // drawing, so stale positions after a rebuild are skipped.
        for (Integer integer : mNewPointPosition) {
            int position = integer.intValue();
            if (position < 0 || position >= mTabCount) {
                continue;
            }
            View tabView = mTabsContainer.getChildAt(position);
            if (tabView == null) {
                continue;
            }
            if (!(tabView instanceof TextView)) {
                continue;//排除其他布局导致的意外崩溃
            }
            if (mPointPaint == null) {
                continue;
            }
            // Uses the strip's pixel text size, not each TextView's own size.
            final float textSize = getTextSize();
            final TextView textView = (TextView) tabView;
            final int length = textView.getText().length();
            // Index 1 is the top compound drawable, where notifyDataSetChanged puts the icons.
            final Drawable drawable = textView.getCompoundDrawables()[1];
            final int drawablePadding = textView.getCompoundDrawablePadding();
            int compoundWidth = 0;
            int compoundHeight = 0;
            if (drawable != null) {
                compoundWidth = drawable.getBounds().width();
                compoundHeight = drawable.getBounds().height();
            }
            int rightMargin, topMargin;
            // With an icon, the dot sits at the icon's right edge, above the combined text,
            // padding and icon height centred in the tab.
            if (compoundWidth > 0 && compoundHeight > 0) {
                rightMargin = tabView.getWidth() / 2 + compoundWidth / 2;
                topMargin = (int) (tabView.getHeight() / 2 - (textSize + drawablePadding + compoundHeight) / 2
                        - pointRadius);
            } else {
                // Without an icon, the text width is estimated as characters times text size; a
                // 100 px tab with 4 characters at 12 px gives 50 + 24 = 74.
                rightMargin = (int) (tabView.getWidth() / 2 + length * textSize / 2);
                topMargin = (int) (tabView.getHeight() / 2 - textSize / 2 - pointRadius);
            }
            // The circle centre is shifted by one radius, so with a 6 px radius the dot in that
            // example is centred at the tab's left plus 80.
            canvas.drawCircle(tabView.getLeft() + rightMargin + pointRadius, tabView.getTop() + topMargin + pointRadius,
                    pointRadius, mPointPaint);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.mOnTabSelectedListener = listener;
    }

    public void setIndicatorColorResource(int resId) {
        this.mIndicatorColor = ResourcesUtil.getColor(getContext(), resId);
        invalidate();
    }

    public int getIndicatorColor() {
        return this.mIndicatorColor;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.mIndicatorColor = indicatorColor;
        invalidate();
    }

    /**
     * Converts a value in any TypedValue unit to whole pixels by truncation, for example 2 dp at
     * density 3 becomes 6 px; the other unit-taking setters follow the same pattern.
     */
    public void setIndicatorHeight(int unit, float value) {
        Context context = getContext();
        Resources resources;
        if (context == null) {
            resources = Resources.getSystem();
        } else {
            resources = context.getResources();
        }
        int indicatorHeightPx = (int) TypedValue.applyDimension(unit, value, resources
                .getDisplayMetrics());
        setIndicatorHeight(indicatorHeightPx);
    }

    public int getIndicatorHeight() {
        return mIndicatorHeight;
    }

    public void setIndicatorHeight(int indicatorLineHeightPx) {
        this.mIndicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    public void setUnderlineColorResource(int resId) {
        this.mUnderlineColor = ResourcesUtil.getColor(getContext(), resId);
        invalidate();
    }

    public int getUnderlineColor() {
        return mUnderlineColor;
    }

    public void setUnderlineColor(int underlineColor) {
        this.mUnderlineColor = underlineColor;
        invalidate();
    }

    public void setDividerColorResource(int resId) {
        this.mDividerColor = ResourcesUtil.getColor(getContext(), resId);
        invalidate();
    }

    public int getDividerColor() {
        return mDividerColor;
    }

    public void setDividerColor(int dividerColor) {
        this.mDividerColor = dividerColor;
        invalidate();
    }

    public void setUnderlineHeight(int unit, float value) {
        Context context = getContext();
        Resources resources;
        if (context == null) {
            resources = Resources.getSystem();
        } else {
            resources = context.getResources();
        }
        int underlineHeightPx = (int) TypedValue.applyDimension(unit, value, resources
                .getDisplayMetrics());
        setUnderlineHeight(underlineHeightPx);
    }

    public int getUnderlineHeight() {
        return mUnderlineHeight;
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        this.mUnderlineHeight = underlineHeightPx;
        invalidate();
    }

    /**
     * Only the top divider padding is set by this method; the bottom has its own setters.
     */
    public void setDividerPadding(int unit, float value) {
        Context context = getContext();
        Resources resources;
        if (context == null) {
            resources = Resources.getSystem();
        } else {
            resources = context.getResources();
        }
        int dividerPaddingTopPx = (int) TypedValue.applyDimension(unit, value, resources
                .getDisplayMetrics());
        setDividerPaddingTop(dividerPaddingTopPx);
    }

    public int getDividerPaddingTop() {
        return mDividerPaddingTop;
    }

    public void setDividerPaddingBottom(int mDividerPadding) {
        this.mDividerPaddingBottom = mDividerPadding;
        invalidate();
    }

    public void setDividerPaddingBottom(int unit, float value) {
        Context context = getContext();
        Resources resources;
        if (context == null) {
            resources = Resources.getSystem();
        } else {
            resources = context.getResources();
        }
        int dividerPaddingBottomPx = (int) TypedValue.applyDimension(unit, value, resources
                .getDisplayMetrics());
        setDividerPaddingBottom(dividerPaddingBottomPx);
    }

    public int getDividerPaddingBottom() {
        return mDividerPaddingBottom;
    }

    public void setDividerPaddingTop(int dividerPadding) {
        this.mDividerPaddingTop = dividerPadding;
        invalidate();
    }

    public void setDividerWidth(int unit, float value) {
        Context context = getContext();
        Resources resources;
        if (context == null) {
            resources = Resources.getSystem();
        } else {
            resources = context.getResources();
        }
        int dividerWidthPx = (int) TypedValue.applyDimension(unit, value, resources
                .getDisplayMetrics());
        setDividerWidth(dividerWidthPx);
    }

    public int getDividerWidth() {
        return mDividerWidth;
    }

    public void setDividerWidth(int dividerWidthPx) {
        this.mDividerWidth = dividerWidthPx;
        // The paint's stroke width must follow the width field, because the dividers are drawn as
        // lines with this paint.
        mDividerPaint.setStrokeWidth(dividerWidthPx);
        invalidate();
    }

    public void setScrollOffset(int unit, float value) {
        Context context = getContext();
        Resources resources;
        if (context == null) {
            resources = Resources.getSystem();
        } else {
            resources = context.getResources();
        }
        int scrollOffsetPx = (int) TypedValue.applyDimension(unit, value, resources
                .getDisplayMetrics());
        setScrollOffset(scrollOffsetPx);
    }

    public int getScrollOffset() {
        return mScrollOffset;
    }

    public void setScrollOffset(int scrollOffsetPx) {
        this.mScrollOffset = scrollOffsetPx;
        invalidate();
    }

    /**
     * Resizes the top icons of tabs that already exist and stores the size for tabs built later;
     * for the size to be used at build time, both values must be positive.
     */
    public void setTabIconSize(int width, int height) {
        this.mTabIconWidth = width;
        this.mTabIconHeight = height;
        for (int i = 0; i < this.mTabCount; i++) {
            View view = this.mTabsContainer.getChildAt(i);
            if (view instanceof TextView) {
                Drawable drawable = ((TextView) view).getCompoundDrawables()[1];
                if (drawable != null) {
                    drawable.setBounds(0, 0, width, height);
                }
            }
        }
        invalidate();
    }

    public void setTabIconSize(int unit, float width, float height) {
        Context context = getContext();
        Resources resources;
        if (context == null) {
            resources = Resources.getSystem();
        } else {
            resources = context.getResources();
        }
        int scrollOffsetPx_width = (int) TypedValue.applyDimension(unit, width, resources
                .getDisplayMetrics());
        int scrollOffsetPx_height = (int) TypedValue.applyDimension(unit, height, resources
                .getDisplayMetrics());
        setTabIconSize(scrollOffsetPx_width, scrollOffsetPx_height);
    }

    public int getTabIconWidth() {
        return this.mTabIconWidth;
    }

    public int getTabIconHeight() {
        return this.mTabIconHeight;
    }

    public void setTabIconPadding(int unit, float value) {
        Context context = getContext();
        Resources resources;
        if (context == null) {
            resources = Resources.getSystem();
        } else {
            resources = context.getResources();
        }
        int tabIconPadding = (int) TypedValue.applyDimension(unit, value, resources
                .getDisplayMetrics());
        setTabIconPadding(tabIconPadding);
    }

    public int getTabIconPadding() {
        return mTabIconPadding;
    }

    public void setTabIconPadding(int tabIconPadding) {
        this.mTabIconPadding = tabIconPadding;
        for (int i = 0; i < this.mTabCount; i++) {
            View view = this.mTabsContainer.getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setCompoundDrawablePadding(mTabIconPadding);
            }
        }
        invalidate();
    }

    public boolean getShouldExpand() {
        return mShouldExpand;
    }

    /**
     * Only requestLayout is called, so existing tabs keep their layout params until the next
     * notifyDataSetChanged rebuilds them.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.mShouldExpand = shouldExpand;
        requestLayout();
    }

    public void setTextSize(int unit, float value) {
        Context context = getContext();
        Resources resources;
        if (context == null) {
            resources = Resources.getSystem();
        } else {
            resources = context.getResources();
        }
        int textSize = (int) TypedValue.applyDimension(unit, value, resources.getDisplayMetrics());
        setTextSize(textSize);
    }

    public int getTextSize() {
        return mTabTextSize;
    }

    /**
     * Stored in pixels and pushed to existing tabs; it also changes the dot placement, which reads
     * this size.
     */
    public void setTextSize(int textSizePx) {
        this.mTabTextSize = textSizePx;

        for (int i = 0; i < this.mTabCount; i++) {
            View v = this.mTabsContainer.getChildAt(i);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mTabTextSize);
            }
        }
    }

    public void setTextColorResource(int resId) {
        this.mTabTextColor = ResourcesUtil.getColorStateList(getContext(), resId);
        for (int i = 0; i < this.mTabCount; i++) {
            View v = this.mTabsContainer.getChildAt(i);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextColor(mTabTextColor);
            }
        }
    }

    public void setTabPaddingLeftRight(int unit, float value) {
        Context context = getContext();
        Resources resources;
        if (context == null) {
            resources = Resources.getSystem();
        } else {
            resources = context.getResources();
        }
        int paddingPx = (int) TypedValue.applyDimension(unit, value, resources.getDisplayMetrics());
        setTabPaddingLeftRight(paddingPx);
    }

    public int getTabPaddingLeftRight() {
        return mTabTextPadding;
    }

    /**
     * Sets left and right padding on every existing tab and resets their top and bottom padding to
     * 0.
     */
    public void setTabPaddingLeftRight(int paddingPx) {
        this.mTabTextPadding = paddingPx;
        for (int i = 0; i < this.mTabCount; i++) {
            View v = this.mTabsContainer.getChildAt(i);
            if (v != null) {
                v.setPadding(this.mTabTextPadding, 0, this.mTabTextPadding, 0);
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects the state produced by onSaveInstanceState below; any other Parcelable type would
        // fail this cast.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Only the scrolled page is restored; onDraw uses it to place the indicator.
        mCurrentScrolledPosition = savedState.currentPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        SavedState savedState = new SavedState(parcelable);
        savedState.currentPosition = mCurrentScrolledPosition;
        return savedState;
    }

    /**
     * Carries the scrolled page on top of the scroll view's own saved state.
     */
    static class SavedState extends BaseSavedState {
        int currentPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads the superclass fields first, then the int, matching the write order in
         * writeToParcel.
         */
        private SavedState(Parcel in) {
            super(in);
            currentPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPosition);
        }

        /**
         * Parcelable requires this static creator so the framework can rebuild the state from a
         * Parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

}
