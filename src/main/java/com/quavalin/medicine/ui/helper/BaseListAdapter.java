/*
 * ListView adapter over a List: getView creates a holder through onCreateViewHolder only when the
 * list offers no view to recycle. It tags the holder onto its itemView and reads it back from the
 * tag on reuse. It then calls onBindViewHolder for every row shown. Subclasses supply the holder
 * type and the binding.
 */
package com.quavalin.medicine.ui.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter with RecyclerView-style holders: a holder is created once per row view and
 * kept in its tag.
 */
public abstract class BaseListAdapter<T, VH extends BaseListAdapter.ViewHolder> extends BaseAdapter {

    protected Context context;
    protected List<T> mData;

    public BaseListAdapter(Context context, List<T> data) {
        this.context = context;
        this.mData = data;
    }

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int position);

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of failing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        // No null or range check; the ListView calls this only for positions below getCount.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when items move.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            // The view type comes from getItemViewType, which is 0 unless a subclass overrides it.
            holder = onCreateViewHolder(parent, getItemViewType(position));
            holder.itemView.setTag(holder);
        } else {
            // A recycled view must carry the holder tag set above; any other tag on itemView would
            // break this cast.
            holder = (VH) convertView.getTag();
        }
        // Binds on both new and recycled rows, so binding must reset every field a previous row
        // may have set.
        onBindViewHolder(holder, position);
        return holder.itemView;
    }

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
