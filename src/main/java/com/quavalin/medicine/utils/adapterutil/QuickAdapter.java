/*
 * Adapter for lists that use a single row layout. It owns the data list and inflates a row and its
 * BaseAdapterHelper only when no recycled view is given. It then records the position and lets the
 * subclass fill the row in convert. add, addAll and clear change the data and then call
 * notifyDataSetChanged so the list redraws.
 */
package com.quavalin.medicine.utils.adapterutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的 ListView/GridView 适配器，子类只需实现 convert
 */
public abstract class QuickAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final int mLayoutResId;
    /**
     * The adapter's own list; addAll copies the items in rather than keeping the caller's list.
     */
    private final List<T> mData = new ArrayList<>();

    public QuickAdapter(Context context, int layoutResId) {
        mContext = context;
        mLayoutResId = layoutResId;
    }

    protected abstract void convert(BaseAdapterHelper helper, T item);

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are added or cleared.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view must come from this adapter, because its tag is expected to be the
        // helper set in the helper's constructor.
        BaseAdapterHelper helper = convertView == null
                ? new BaseAdapterHelper(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false))
                : (BaseAdapterHelper) convertView.getTag();
        helper.setPosition(position);
        convert(helper, getItem(position));
        return helper.getView();
    }

    public void add(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        mData.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }
}
