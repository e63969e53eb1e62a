package com.quavalin.medicine.ui.helper;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Adapter with one layout per item type (getItemType), registered with addItemType.
 */
public abstract class CommonMultiItemAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, CommonViewHolder> {

    public CommonMultiItemAdapter(List<T> data) {
        super(data);
    }
}
