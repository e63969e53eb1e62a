/*
 * Binds each DrugGoods to the item_goods_recommend layout, showing its name, recommendation text
 * and image.
 */
package com.quavalin.medicine.presentation.shop;

import android.widget.ImageView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.DrugGoods;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.GlideApp;

import java.util.List;

public class GoodsRecommendAdapter extends CommonAdapter<DrugGoods> {

    public GoodsRecommendAdapter(List<DrugGoods> data) {
        super(R.layout.item_goods_recommend, data);
    }


    @Override
    protected void convert(CommonViewHolder helper, DrugGoods item) {
        // setText returns the holder, so both text fields are filled in one chain.
        helper.setText(R.id.tv_goods_name, item.getDrugName())
                .setText(R.id.tv_goods_content, item.getRecommend());

        // Glide shows the default placeholder until the image at getImageURL has loaded.
        GlideApp.with(mContext)
                .load(item.getImageURL())
                .placeholder(R.drawable.ic_default_placeholder)
                .into((ImageView) helper.getView(R.id.iv_goods_image));
    }
}
