/*
 * Fills one goods row of an order in the adapter_goods layout: the price, a 75 by 75 cover image,
 * and text that depends on the order type given at construction. For "consultation" the name line
 * becomes a patient summary and the message field shows the goods message; any other type shows
 * drug name, specifications and quantity.
 */
package com.quavalin.medicine.presentation.consult;

import android.widget.ImageView;
import android.widget.TextView;

import com.qiniu.android.utils.StringUtils;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.data.model.MineGoods;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.PriceUtil;
import com.quavalin.medicine.utils.StringUtil;

import java.util.List;

public class MineGoodsAdapter extends CommonAdapter<MineGoods> {
    /**
     * Only the exact string "consultation" switches to the patient-summary text; any other value,
     * including null, uses the product text.
     */
    private String type;

    public MineGoodsAdapter(List<MineGoods> data, String type) {
        super(R.layout.adapter_goods, data);
        this.type = type;
    }


    @Override
    protected void convert(CommonViewHolder holder, MineGoods item) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
        TextView mName = (TextView) holder.getView(R.id.tv_goodName);
        holder.setText(R.id.tv_goodPrice, PriceUtil.fen2YuanRMB(item.getPrice()));
        // QiniuAction.centerCropUrl builds a 75 by 75 centre-cropped image URL; the placeholder
        // shows while the image loads, and dontAnimate turns off Glide's transition.
        GlideApp.with(mContext).load(
                QiniuAction.centerCropUrl(item.getCoverPic(), 75, 75))
                .dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.ic_default_placeholder).into(imageView);

        if ("consultation".equals(type)) {
            // The drug name set here is overwritten below by the patient summary; tv_goodNum is
            // cleared so a recycled row keeps no quantity.
            holder.setText(R.id.tv_goodName, item.getDrugName()).setText(R.id.tv_goodNum, "");

            // Example: name "Wang", age 30, gender 2 gives "Wang  30岁女  " followed by sick time, a
            // space and point text. An empty name drops the name and its two spaces, and any
            // gender other than 1 shows as 女.
            StringBuffer stringBuffer = new StringBuffer();
            if(!StringUtils.isNullOrEmpty(item.getPatientName())){
                stringBuffer.append(item.getPatientName());
                stringBuffer.append("  ");
            }
            stringBuffer.append(item.getAge());
            stringBuffer.append("岁");
            if (item.getGender() == 1) {
                stringBuffer.append("男");
                stringBuffer.append("  ");
            } else {
                stringBuffer.append("女");
                stringBuffer.append("  ");
            }
            stringBuffer.append(item.getSickTimeStr());
            stringBuffer.append(" ");
            stringBuffer.append(item.getPointStr());

            holder.setText(R.id.tv_goodName, stringBuffer.toString());
            holder.setText(R.id.tv_message, item.getMessage());
        } else {
            // Quantity is shown as "x" joined with the count by StringUtil.joinString, e.g. a
            // count of 3 supplies "x" and "3".
            holder.setText(R.id.tv_goodName, item.getDrugName()).setText(R.id.tv_message, item.getSpecifications()
            ).setText(R.id.tv_goodNum, StringUtil.joinString("x", String.valueOf(item.getNumber())));
        }


    }
}
