/*
 * Generic RecyclerView adapter that shows the data list followed by one extra footer row. It picks
 * each row's layout from the given id array by view type and leaves building the holder from the
 * inflated view to subclasses through crteatHolder.
 */
package com.quavalin.medicine.common.adapter.recycle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class MyRecAdapter<T> extends RecyclerView.Adapter<MyRecyHolder<T>> {
    private static final int COMMON = 0;
    private static final int LOADING_MORE = 1;
    private List<T> mDataList;
    /**
     * Layout ids indexed by view type: index 0 inflates data rows (COMMON) and index 1 inflates
     * the footer row (LOADING_MORE).
     */
    List<Integer> mIdList = new ArrayList< >();
    private Context mContext;

    public MyRecAdapter(int[] layoutId, Context context, List<T> dataList) {
        // Any null or empty argument makes the constructor return at once, leaving the ids,
        // context and data list unset.
        if (layoutId == null || layoutId.length <= 0 || context == null || dataList == null) {
            return;
        }
        for (int id : layoutId) {
            mIdList.add(id);
        }
        this.mContext = context;
        this.mDataList = dataList;
    }


    @Override
    public int getItemCount() {
        // One more than the data size to make room for the footer, so with 3 items the count is 4
        // and position 3 is the footer.
        return mDataList.size() + 1;
    }

    @Override
    public void onBindViewHolder(MyRecyHolder<T> holder, int position) {
        // The footer position has no matching data item, so it is left unbound.
        if (position != mDataList.size()) {
            holder.setData2View(mDataList.get(position));
        }

    }

    @Override
    public int getItemViewType(int position) {
        return position == mDataList.size() ? LOADING_MORE : COMMON;
    }

    @Override
    public MyRecyHolder<T> onCreateViewHolder(ViewGroup partent, int type) {
        // createHolder inflates and wraps the view, then initView runs once here so child lookups
        // are not repeated on every bind.
        MyRecyHolder<T> holder = createHolder(partent, type);
        holder.initView();
        return holder;
    }

    public MyRecyHolder<T> createHolder(ViewGroup parrent, int type) {
        // The view type doubles as the index into mIdList.
        View view = LayoutInflater.from(mContext).inflate(mIdList.get(type), parrent, false);
        return crteatHolder(view);
    }

    public abstract MyRecyHolder<T> crteatHolder(View view);

}
