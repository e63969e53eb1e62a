/*
 * Lists SickTime choices in a ListView using the platform's simple_list_item_checked row and ticks
 * the choice passed in. There is no setter, so showing a different selection needs a new adapter.
 */
package com.quavalin.medicine.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.quavalin.medicine.data.model.SickTime;

import java.util.List;

/**
 * 患病时间列表，已选的一项打勾
 */
public class SickTimeAdapter extends BaseAdapter {

    private Context mContext;
    private List<SickTime> mSickTimes;
    private SickTime mChosedSickTime;

    public SickTimeAdapter(Context context, List<SickTime> sickTimes, SickTime chosedSickTime) {
        mContext = context;
        mSickTimes = sickTimes;
        mChosedSickTime = chosedSickTime;
    }

    @Override
    public int getCount() {
        return mSickTimes.size();
    }

    @Override
    public SickTime getItem(int position) {
        return mSickTimes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the SickTime's own id, widened to long.
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Casting a recycled row back to CheckedTextView holds because this adapter inflates only
        // that one row layout.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_checked, parent, false));
        SickTime item = getItem(position);
        view.setText(item.text);
        // This is an identity comparison: only the same instance from the list is ticked. An equal
        // copy or a null choice ticks nothing.
        view.setChecked(item == mChosedSickTime);
        return view;
    }
}
