/*
 * Fills each drug goods row from a DrugGoods: name with specification, current and original
 * prices, a stock-out mark, a cover image, a horizontal tag strip and an optional purchase text.
 * Each condition sets its view in both branches, because rows are recycled and would otherwise
 * keep the previous item's state. Tags get a fresh DrugsTags adapter on every bind.
 */
package com.quavalin.medicine.presentation.shop;

import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.DrugGoods;
import com.quavalin.medicine.data.model.DrugTagBean;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonMultiItemAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.GlideUtils;
import com.quavalin.medicine.utils.PriceUtil;
import com.quavalin.medicine.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends CommonAdapter<DrugGoods> {



    public GoodsAdapter(List<DrugGoods> data) {
        super(R.layout.item_home_drug, data);
    }

    @Override
    protected void convert(CommonViewHolder holder, DrugGoods drugGoods) {

        holder.setText(R.id.tv_name, StringUtil.joinString(drugGoods.getDrugName()," ",drugGoods.getSpecification()));
        TextView tv_oldnPrice = (TextView) holder.getView(R.id.tv_oldnPrice);
        RecyclerView rcTages = (RecyclerView) holder.getView(R.id.rc_tags);
        //显示价格
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);


        // Both prices are ints that PriceUtil.fen2YuanRMB turns into display text.
        int oldPrice = drugGoods.getOriginPrice();
        int newPrice = drugGoods.getPresentPrice();
        tvPrice.setText(PriceUtil.fen2YuanRMB(newPrice));
        tv_oldnPrice.setText(PriceUtil.fen2YuanRMB(oldPrice));
        // The original price appears, struck through, only when the present price is lower: origin
        // 1500 with present 1200 shows both, while equal prices hide the old one.
        if (newPrice < oldPrice) {
            tv_oldnPrice.setVisibility(View.VISIBLE);
            tv_oldnPrice.getPaint().setFlags(tv_oldnPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tv_oldnPrice.setVisibility(View.GONE);
        }
        //是否缺货
        if (drugGoods.getStock() == 0) {
            // Only a stock of exactly zero shows the stock-out image.
            holder.setVisible(R.id.iv_stockout, true);

        } else {
            holder.setVisible(R.id.iv_stockout, false);
        }

        //显示图片
        GlideUtils.loadImageCrop(mContext, drugGoods.getImageURL(), (ImageView)holder.getView(R.id.iv_image));
        List<String> tagesList = drugGoods.getTagsList();
        // A null or empty tag list sets the adapter to null, so a recycled row drops its previous
        // item's tags.
        if (tagesList != null && tagesList.size() > 0) {

            List<DrugTagBean> mData = new ArrayList<>();

            for (String tag : tagesList) {
                mData.add(new DrugTagBean(tag));
            }

            DrugsTags tages = new DrugsTags(mData);
            rcTages.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rcTages.setAdapter(tages);
        } else {
            rcTages.setAdapter(null);
        }
        // TextUtils.isEmpty treats null and "" alike, so either one hides the purchase text rather
        // than showing an empty view.
        if (TextUtils.isEmpty(drugGoods.getBuyStr())) {
            holder.setVisible(R.id.tv_paynum, false);
        } else {
            holder.setText(R.id.tv_paynum, drugGoods.getBuyStr());
            holder.setVisible(R.id.tv_paynum, true);
        }

    }

    /**
     * Registers three tag layouts under the item-type keys 4, 2 and 3; convert sets only
     * tv_tag_name.
     */
    class DrugsTags extends CommonMultiItemAdapter<DrugTagBean> {

        public DrugsTags(List<DrugTagBean> data) {
            super(data);
            addItemType(4, R.layout.item_drug_tag_one);
            addItemType(2, R.layout.item_drug_tag_two);
            addItemType(3, R.layout.item_drug_tag_three);
        }

        @Override
        protected void convert(CommonViewHolder holder, DrugTagBean item) {

            holder.setText(R.id.tv_tag_name, item.getName());
        }
    }
}
