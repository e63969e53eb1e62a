/*
 * Lists string options and marks the one equal to checkName with a check image and a selected text
 * view; a null checkName leaves every row unmarked.
 */
package com.quavalin.medicine.presentation.shop;

import android.widget.ImageView;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.GlideApp;

import java.util.List;

public class GoodsChooseOneAdapter extends CommonAdapter<String> {

     /**
      * Set only in the constructor, so changing the mark means building a new adapter.
      */
     String checkName;
    public GoodsChooseOneAdapter(List<String> list,String checkName) {
        super( R.layout.item_layout_goods_choose_one,list);
        this.checkName = checkName;
    }

    @Override
    protected void convert(CommonViewHolder holder, String s) {
      TextView textView = (TextView) holder.getView(R.id.tv_name);
        textView.setText(s);
        ImageView checke = (ImageView) holder.getView(R.id.iv_checke);
        // The check drawable is loaded into every row; visibility alone decides where it shows.
        GlideApp.with(mContext)
                .load(R.drawable.choose_checked)
                .placeholder(R.drawable.ic_default_placeholder)
                .into(checke);

        if (checkName != null && checkName.equals(s)) {
            holder.setVisible(R.id.iv_checke, true);
            textView.setSelected(true);
        } else {
            holder.setVisible(R.id.iv_checke, false);
            textView.setSelected(false);
        }
    }
}
