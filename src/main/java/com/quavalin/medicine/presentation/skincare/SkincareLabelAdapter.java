/*
 * Adapter for the category list. Each row shows a category name, and at most one row is
 * highlighted with a white background, primary-colour text and a visible marker view. The
 * selection is a layout position set from outside, and changing it rebinds every row.
 */
package com.quavalin.medicine.presentation.skincare;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.GoodsCategory;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;

import java.util.List;

/**
 * desc: 护肤标签分类列表Adapter
 */

public class SkincareLabelAdapter extends CommonAdapter<GoodsCategory> {

    /**
     * Set to -1 so no row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public SkincareLabelAdapter(List<GoodsCategory> data) {
        super(R.layout.list_item_label_classify, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, GoodsCategory item) {
        helper.setText(R.id.tv_classify_name, item.getName());
        // Both branches set the background, text colour and marker visibility, so a recycled row
        // never keeps the previous row's highlight.
        if (helper.getLayoutPosition() == selectedPosition) {
            helper.itemView.setBackgroundColor(Color.WHITE);
            helper.setTextColor(R.id.tv_classify_name, ContextCompat.getColor(mContext, R.color.colorPrimary));
            helper.setVisible(R.id.selected, true);
        } else {
            helper.setTextColor(R.id.tv_classify_name, ContextCompat.getColor(mContext,  R.color.textBlackPrimary));
            helper.itemView.setBackgroundColor(Color.TRANSPARENT);
            helper.setVisible(R.id.selected, false);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row so that the previously selected row is drawn unselected again.
        notifyDataSetChanged();
    }
}
