/*
 * RecyclerView holder base that inflates its layout into the parent. It keeps the context, the
 * owning adapter and the last bound item.
 */
package com.talriren.chat;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * 列表条目基类：加载布局，记住绑定的数据和所在的 Adapter
 */
public class BaseHolder<T> extends RecyclerView.ViewHolder {

    protected Context mContext;
    protected RecyclerView.Adapter mAdapter;
    private T mItem;

    public BaseHolder(ViewGroup parent, @LayoutRes int layoutId) {
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent
        // still supplies the layout params.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        mContext = parent.getContext();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    public void onBind(T item) {
        // Subclasses that override onBind must call this for getItem to return the bound item.
        mItem = item;
    }

    public T getItem() {
        return mItem;
    }
}
