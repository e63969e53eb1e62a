/*
 * Lays out a month as a grid of day cells, seven per row, each a square one seventh of the width.
 * setAdapter rebuilds every child: it steps a Calendar back from the 1st to the preceding Sunday,
 * then creates and binds one cell per day until whole weeks cover the month. setTime repeats that
 * rebuild when an adapter is already set. onMeasure and onLayout place each child by its index, in
 * column i % 7 and row i / 7.
 */
package com.quavalin.medicine.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

/**
 * Calendar page of one month: weeks from Sunday, seven square cells a row, as many rows as the month
 * needs. The cells come from a MonthAdapter.
 */
public class MonthView extends ViewGroup {

    private long mTime = System.currentTimeMillis();
    private MonthAdapter mAdapter;
    /**
     * Private and never assigned in this class, so createCellView receives 0.
     */
    private int mCellPadding;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Any time in the month to show.
     */
    public void setTime(long time) {
        mTime = time;
        if (mAdapter != null) {
            setAdapter(mAdapter);
        }
    }

    public void setAdapter(MonthAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(mTime);
        day.set(Calendar.DAY_OF_MONTH, 1);
        // Counts the days before the 1st in the first row; Calendar.SUNDAY is 1, so a month
        // starting on Wednesday (4) has 3 blanks.
        int blanks = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        // Rounds blanks plus days up to whole weeks: 3 blanks + 31 days = 34, and (34 + 6) / 7 * 7
        // = 35 cells, or five rows.
        int cells = (blanks + day.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7 * 7;
        // Moves back to the Sunday that opens the first row, so the leading cells hold the
        // previous month's last days.
        day.add(Calendar.DAY_OF_MONTH, -blanks);
        for (int i = 0; i < cells; i++) {
            View cell = adapter.createCellView(this, mCellPadding);
            addView(cell);
            // Each cell gets a clone because day keeps advancing through the loop.
            adapter.bindCellView(this, cell, i, (Calendar) day.clone());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division: up to 6px of leftover width stays empty at the right.
        int cell = width / 7;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Height is the row count, rounded up from the child count, times the cell size.
        setMeasuredDimension(width, (getChildCount() + 6) / 7 * cell);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = (r - l) / 7;
        for (int i = 0; i < getChildCount(); i++) {
            int left = i % 7 * cell;
            int top = i / 7 * cell;
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
