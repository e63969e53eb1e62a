/*
 * Binds each DrugGoods item into an item_goods_new row, filling the name, two prices formatted
 * through PriceUtil, the skill text and the recommend count joined with a fixed suffix. It then
 * loads the product image with Glide and strikes through the second price. CommonAdapter calls
 * convert for each row it binds, and a null item leaves the recycled row's earlier content in
 * place.
 */
package com.quavalin.medicine.presentation.illness;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.DrugGoods;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.PriceUtil;
import com.quavalin.medicine.utils.StringUtil;

import java.util.List;

public class GoodsNewAdapter extends CommonAdapter<DrugGoods> {


    public GoodsNewAdapter(List<DrugGoods> bases) {
        super(R.layout.item_goods_new, bases);
    }

    @Override
    protected void convert(CommonViewHolder holder, DrugGoods item) {
        if(item!=null){
            // getOriginPrice fills tv_newPrice and getPrimePrice fills tv_oldnPrice, which is the
            // price given the strike-through flag.
            holder.setText(R.id.tv_name,item.getName())
                    .setText(R.id.tv_newPrice, PriceUtil.fen2YuanRMB(item.getOriginPrice()))
                    .setText(R.id.tv_oldnPrice,PriceUtil.fen2YuanRMB(item.getPrimePrice()))
                    .setText(R.id.tv_desc,item.getSkill())
                    .setText(R.id.tv_paynum, StringUtil.joinString(String.valueOf(item.getRecommendCount()),"次推荐"));
            // The strike-through flag is OR-ed into the paint's existing flags, so other flags on
            // that TextView survive.
            GlideApp.with(mContext).load(item.getImageURL()).into((ImageView)holder.getView(R.id.iv_goods_image));
            ((TextView)holder.getView(R.id.tv_oldnPrice)).getPaint().setFlags(((TextView)holder.getView(R.id.tv_oldnPrice)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
