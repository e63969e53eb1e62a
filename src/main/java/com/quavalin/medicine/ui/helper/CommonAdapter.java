package com.quavalin.medicine.ui.helper;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * One-layout RecyclerView adapter whose rows are CommonViewHolders. Subclasses bind in convert.
 */
public abstract class CommonAdapter<T> extends BaseQuickAdapter<T, CommonViewHolder> {

    public CommonAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * No layout: the subclass builds the row view itself.
     */
    public CommonAdapter(List<T> data) {
        super(data);
    }
}
