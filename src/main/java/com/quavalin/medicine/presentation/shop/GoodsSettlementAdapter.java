/*
 * Binds each ShoppingCartItem to the list_item_cosmeceutical row for the settlement screen,
 * showing its name, specification, count, price and a small cropped image.
 */
package com.quavalin.medicine.presentation.shop;

import android.widget.ImageView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.data.model.ShoppingCartItem;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.PriceUtil;
import com.quavalin.medicine.utils.StringUtil;

import java.util.List;

public class GoodsSettlementAdapter extends CommonAdapter<ShoppingCartItem> {

    public GoodsSettlementAdapter(List<ShoppingCartItem> data) {
        super(R.layout.list_item_cosmeceutical, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, ShoppingCartItem item) {
        // The count text is built by StringUtil.joinString from "x" and the count, and the price
        // is getPrimePrice passed through PriceUtil.fen2Yuan.
        helper.setText(R.id.tv_goods_name, item.getName())
                .setText(R.id.tv_goods_content, item.getSpecification())
                .setText(R.id.tv_shopping_num, StringUtil.joinString("x", String.valueOf(item.getCount())))
                .setText(R.id.tv_goods_price, PriceUtil.fen2Yuan(item.getPrimePrice()));

        // The image URL is first passed through QiniuAction.centerCropUrl with 75 and 75, and
        // Glide then center-crops it locally; dontAnimate drops the fade-in so that reused rows do
        // not flash.
        GlideApp.with(mContext)
                .load(QiniuAction.centerCropUrl(item.getImageURL(), 75, 75))
                .dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.ic_default_placeholder)
                .into(((ImageView) helper.getView(R.id.iv_goods_image)));
    }
}
