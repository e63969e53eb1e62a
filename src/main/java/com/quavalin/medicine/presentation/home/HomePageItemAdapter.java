/*
 * Binds each home shortcut item to the item_home_content_top layout, setting its title and
 * description text and loading its image URL into the image view with GlideApp.
 */
package com.quavalin.medicine.presentation.home;

import android.widget.ImageView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.HomePageItemContent;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.GlideApp;

import java.util.List;

/**
 * 首页顶部快捷入口条目adapter
 */
public class HomePageItemAdapter extends CommonAdapter<HomePageItemContent>{

    public HomePageItemAdapter(List<HomePageItemContent> shortcutList) {
        super(R.layout.item_home_content_top, shortcutList);
    }

    @Override
    protected void convert(CommonViewHolder holder, HomePageItemContent shortcutBean) {
        holder.setText(R.id.tv_title,shortcutBean.getTitle())
                .setText(R.id.tv_desc,shortcutBean.getDesc());
        GlideApp.with(mContext)
                .load(shortcutBean.getImageURL())
                .into((ImageView)holder.getView(R.id.iv_image));
    }
}
