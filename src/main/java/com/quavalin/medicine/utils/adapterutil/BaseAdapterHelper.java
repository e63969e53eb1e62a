/*
 * Per-row view holder for QuickAdapter. It tags the row view with itself so a recycled row leads
 * back to it, caches child lookups by id, and offers chained setters for text, color and image.
 */
package com.quavalin.medicine.utils.adapterutil;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * QuickAdapter 条目的 ViewHolder
 */
public class BaseAdapterHelper {

    /**
     * Child views by id, filled lazily by getView(int).
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private int mPosition;

    BaseAdapterHelper(View convertView) {
        mConvertView = convertView;
        // QuickAdapter reads this tag back when the row is recycled.
        convertView.setTag(this);
    }

    public View getView() {
        return mConvertView;
    }

    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // A missing id is stored as null and so is looked up again on the next call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // result is assigned.
        return (T) view;
    }

    public int getPosition() {
        return mPosition;
    }

    void setPosition(int position) {
        mPosition = position;
    }

    public BaseAdapterHelper setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseAdapterHelper setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public BaseAdapterHelper setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }
}
