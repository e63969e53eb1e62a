package com.quavalin.medicine.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

/**
 * Cells of a MonthView: one view a day, made by createCellView and filled by bindCellView.
 */
public abstract class MonthAdapter {

    public abstract View createCellView(ViewGroup parent, int padding);

    /**
     * @param day the day of this cell; the first row and last row may hold days of the months beside it
     */
    public abstract void bindCellView(ViewGroup parent, View cellView, int position, Calendar day);
}
