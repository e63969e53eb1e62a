package com.quavalin.medicine.ui.widget.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * wheel view adapter interface
 */
public interface WheelViewAdapter {

    /**
     * Gets items number
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a view item.
     *
     * @param index the item position in a wheel
     * @return the wheel item text view or null
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Gets a view with no item.
     *
     * @return the empty item text view or null
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this adapter via
     * registerDataSetObserver.
     *
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
