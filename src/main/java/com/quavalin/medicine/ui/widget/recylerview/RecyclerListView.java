/*
 * Sets up a vertical list by giving the view a LinearLayoutManager and a divider decoration at
 * construction, then forwards each divider setting to that decoration. The decoration reserves
 * space below each row in getItemOffsets and paints into it in onDraw, both using dividerHeight.
 * It can skip the bottom divider for the last adapter item and can draw a top divider above the
 * first visible child. Its settings are plain fields read on each pass, and nothing here requests
 * a new layout or redraw when they change.
 */
package com.quavalin.medicine.ui.widget.recylerview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * RecyclerListView
 * 基于LinearLayoutManager，分割线的样式可自定义，可设置颜色，高度等
 * */


public class RecyclerListView extends BaseRecyclerView {


    private ListViewDivider listViewDivider;

    public RecyclerListView(Context context) {
        super(context);
        init(context);
    }

    public RecyclerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecyclerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    /**
     * Runs in every constructor right after the superclass constructor, so a subclass instance
     * already has the manager and divider before its own init runs.
     */
    private void init(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
        addItemDecoration(listViewDivider = new ListViewDivider(context));
    }

    public void setDividerColor(int color) {
        listViewDivider.setDividerColor(color);
    }

    public void setDividerHeight(int dividerHeight){
        listViewDivider.setDividerHeight(dividerHeight);
    }

    public void setDividerHeight(int unit,float value){
        listViewDivider.setDividerHeight(unit,value);
    }

    public void setDividerDrawable(Drawable dividerDrawable) {
        listViewDivider.setDividerDrawable(dividerDrawable);
    }

    public void setDividerDrawableResId(int resiId){
        listViewDivider.setDividerDrawableResId(resiId);
    }

    public void setTopDividerVisiable(boolean visiable){
        listViewDivider.setTopDividerVisiable(visiable);
    }

    public void setBottomDividerVisiable(boolean visiable){
        listViewDivider.setBottomDividerVisiable(visiable);
    }

    private static class ListViewDivider extends RecyclerView.ItemDecoration {
        private Context context = null;
        private final static int[] ATTRS = new int[]{android.R.attr.listDivider};
        private Drawable dividerDrawable;
        private int dividerHeight = -1;
        private boolean topDividerVisiable = true;
        private boolean bottomDividerVisiable = true;

        private boolean isSetFirstItemOffset = false;
        private boolean isSetLastItemOffset = false;

        /**
         * Starts from the theme's android:listDivider drawable, with dividerHeight taken from that
         * drawable's intrinsic height.
         */
        public ListViewDivider(Context context) {
            this.context = context;
            TypedArray a = context.obtainStyledAttributes(ATTRS);
            dividerDrawable = a.getDrawable(0);
            dividerHeight = dividerDrawable.getIntrinsicHeight();
            a.recycle();
        }


        public void setTopDividerVisiable(boolean visiable){
            this.topDividerVisiable = visiable;
        }

        public void setBottomDividerVisiable(boolean visiable){
            this.bottomDividerVisiable = visiable;
        }

        /**
         * Replaces the drawable but keeps dividerHeight, so a color divider keeps the theme
         * divider's height unless a height is also set.
         */
        public void setDividerColor(int color) {
            dividerDrawable = new ColorDrawable(color);
        }

        public void setDividerHeight(int dividerHeight){
            this.dividerHeight = dividerHeight;
        }

        /**
         * Converts value in the given TypedValue unit to pixels and truncates: 1 dp at density 1.5
         * gives 1.5, stored as 1.
         */
        public void setDividerHeight(int unit,float value){
            setDividerHeight((int)TypedValue.applyDimension(unit,value,context.getResources().getDisplayMetrics()));
        }

        public void setDividerDrawable(Drawable dividerDrawable) {
            this.dividerDrawable = dividerDrawable;
        }

        public void setDividerDrawableResId(int drawableResId){
            try {
                // Lollipop and later resolve theme attributes inside the drawable through the
                // context's theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    dividerDrawable = context.getResources().getDrawable(drawableResId,context.getTheme());
                else
                    dividerDrawable = context.getResources().getDrawable(drawableResId);
            }catch (Resources.NotFoundException e){
                // 资源不存在时保留原来的分割线
            }
        }

        /**
         * Each divider runs from a child's bottom edge plus its bottom margin down by
         * dividerHeight, across the width inside horizontal padding, which is the space
         * getItemOffsets reserved below that child.
         */
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

            if (dividerHeight <= 0 || dividerDrawable == null) return;

            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + dividerHeight;
                final int pos = parent.getChildAdapterPosition(child);
                // Skips only the last adapter item, and only when the bottom divider is hidden; a
                // child with no adapter position (-1) still gets a divider.
                if (bottomDividerVisiable || pos <= -1 || pos != parent.getAdapter().getItemCount() - 1) {
                    dividerDrawable.setBounds(left, top, right, bottom);
                    dividerDrawable.draw(c);
                }

                // Extra divider above the first attached child, ending at its top edge;
                // getItemOffsets reserves no space above, so it covers whatever lies just above
                // that child.
                if (i == 0 && topDividerVisiable){
                    final int top0 = child.getTop() + params.topMargin;
                    final int bottom0 = top0 - dividerHeight;
                    dividerDrawable.setBounds(left, bottom0, right, top0);
                    dividerDrawable.draw(c);
                }
            }

        }


        /**
         * Every row gets dividerHeight of space below it, except the last adapter item when the
         * bottom divider is hidden, which gets none. Under LoadMoreRecyclerListView the adapter
         * here is the footer wrapper, so while more pages remain, the footer is that last item.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // A zero or negative height leaves outRect as RecyclerView passed it, adding no space.
            if (dividerHeight <= 0) return;
            if (!bottomDividerVisiable){
                int pos = parent.getChildAdapterPosition(view);
                if (pos > -1) {
                    if (pos == parent.getAdapter().getItemCount() - 1) {
                        outRect.set(0, 0, 0, 0);
                        return;
                    }
                }
            }

            outRect.set(0, 0, 0, dividerHeight);
        }
    }


}
