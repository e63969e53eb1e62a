/*
 * Lists category names with one selected row, marked by an accent bar and accent text color. The
 * selection is an index into the data. convert styles each row by comparing its layout position
 * with that index, while setSelectedCategory restyles the on-screen rows directly instead of
 * rebinding the list.
 */
package com.quavalin.medicine.presentation.shop;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;

import java.util.List;

public class GoodsCategoryAdapter extends CommonAdapter<String> {

    /**
     * Starts at 0, so the first category is highlighted before any selection is made.
     */
    private int selectedPosition = 0;


    public GoodsCategoryAdapter(List<String> data) {
        super(R.layout.list_item_mall_goods_classify, data);
    }

    @Override
    protected void convert(CommonViewHolder holder, String s) {
        TextView tvname = (TextView) holder.getView(R.id.tv_category_name);
        tvname.setText(s);
        if (holder.getLayoutPosition() == selectedPosition) {
            holder.setVisible(R.id.view_accent, true);
            tvname.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        } else {
            holder.setVisible(R.id.view_accent, false);

            tvname.setTextColor(ContextCompat.getColor(mContext, R.color.fontPrimary));
        }
    }

    /**
     * Looks the name up with indexOf, so duplicates resolve to the first match and an unknown name
     * gives -1; the old row is then cleared and no row matches in convert. Passing the current
     * category does nothing.
     */
    public void setSelectedCategory(String category) {
        //找到新选中的index
        int index = mData.indexOf(category);
        //新的不等于原来的再更新
        if (index != selectedPosition) {

            //新的设置选中状态,UI更新
            CommonViewHolder newSelect = (CommonViewHolder) getRecyclerView().findViewHolderForLayoutPosition(index);
            // items off screen have no holder; they are bound in convert()
            if (newSelect != null) {
                newSelect.setVisible(R.id.view_accent, true);
                newSelect.setTextColor(R.id.tv_category_name, ContextCompat.getColor(mContext, R.color.colorAccent));
            }

            //原item去掉选中状态,UI更新
            CommonViewHolder oldSelect = (CommonViewHolder) getRecyclerView().findViewHolderForLayoutPosition(selectedPosition);
            if (oldSelect != null) {
                oldSelect.setVisible(R.id.view_accent, false);
                oldSelect.setTextColor(R.id.tv_category_name, ContextCompat.getColor(mContext, R.color.fontPrimary));
            }

            //更新选中item
            selectedPosition = index;

        }
    }
}
