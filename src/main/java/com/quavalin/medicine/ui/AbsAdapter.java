/*
 * Builds a BaseAdapter from three subclass hooks: the data list, a cell factory and a binder that
 * fills a cell for a position.
 */
package com.quavalin.medicine.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器：子类给出数据列表、新建行视图和给行赋值
 */
public abstract class AbsAdapter<T> extends BaseAdapter {

    public abstract List<T> getList();

    public abstract View createCell(int position, ViewGroup container);

    public abstract void configValue(int position, View cell);

    @Override
    public int getCount() {
        List<T> list = getList();
        // A null list counts as empty, so no rows are shown.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        // Unlike getCount this does not check for a null list.
        return getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new cell is created only when no recycled view is offered; configValue runs on
            // every call, so it has to set every shown value or a recycled row keeps stale data.
            convertView = createCell(position, parent);
        }
        configValue(position, convertView);
        return convertView;
    }
}
