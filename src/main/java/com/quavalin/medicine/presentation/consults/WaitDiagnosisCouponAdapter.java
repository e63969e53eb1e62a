/*
 * Fills one coupon card per Coupon. Amount, expiry, description and name are set as text first.
 * The amount's text size, which of the amount or discount blocks shows, and the action button's
 * colour and label are then chosen from the item's values and the adapter's type. The button is
 * registered as a child click target, so clicks are handled by whoever listens to this adapter.
 */
package com.quavalin.medicine.presentation.consults;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allen.library.SuperButton;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.Coupon;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.PriceUtil;
import com.quavalin.medicine.utils.StringUtil;

import java.util.List;

public class WaitDiagnosisCouponAdapter extends CommonAdapter<Coupon> {

    /**
     * Only read for coupons whose type is not 0: 1 picks the orange-red button and any other value
     * picks grey.
     */
    int type;

    public WaitDiagnosisCouponAdapter(int layoutResId, List<Coupon> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(CommonViewHolder holder, Coupon item) {
        holder.setText(R.id.tv_amount, PriceUtil.fen2YuanFix(item.getReducePrice()))
                .setText(R.id.tv_end_time, item.getExpirationTime())
                .setText(R.id.tv_coupon_describe, item.getDescription())
                .setText(R.id.tv_coupon_name, item.getName());
        LinearLayout layout_coupon_amount = (LinearLayout) holder.getView(R.id.layout_coupon_amount);
        LinearLayout layout_discount = (LinearLayout) holder.getView(R.id.layout_discount);
        TextView tvDiscount = (TextView) holder.getView(R.id.tv_discount);
        SuperButton sbUsed = (SuperButton) holder.getView(R.id.btn_used);
        //判断金额显示
        TextView tvAmount = holder.getView(R.id.tv_amount);
        // Size follows the length of the formatted yuan string. A string of four or more
        // characters gets 20sp, and a shorter one gets 30sp.
        if (PriceUtil.fen2YuanFix(item.getReducePrice()).length() >= 4) {
            tvAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 20);

        } else {
            tvAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 30);
        }
        // useMethod 1 shows the fixed-amount block, and every other value shows the discount block
        // filled from getDiscount. INVISIBLE keeps the hidden block's space, so the card keeps the
        // same layout for both kinds.
        if (item.getUseMethod() == 1) {
            layout_coupon_amount.setVisibility(View.VISIBLE);
            layout_discount.setVisibility(View.INVISIBLE);
        } else {
            layout_coupon_amount.setVisibility(View.INVISIBLE);
            layout_discount.setVisibility(View.VISIBLE);
            tvDiscount.setText(StringUtil.joinString(String.valueOf(item.getDiscount())));
        }
        // Type 0 shows a red "立即领取" button. Every other type shows "领取成功", coloured by the
        // adapter's type.
        if (item.getType() == 0) {//立即领取
            sbUsed.setShapeSolidColor(0xFFFF274A);
            sbUsed.setShapeStrokeColor(0xFFFF274A);
            sbUsed.setUseShape();
            sbUsed.setText("立即领取");
        } else {
            if (type == 1) {
                sbUsed.setShapeSolidColor(0xFFFC5A44);
                sbUsed.setShapeStrokeColor(0xFFFC5A44);
            } else {
                sbUsed.setShapeSolidColor(0xFF999999);
                sbUsed.setShapeStrokeColor(0xFF999999);
            }
            sbUsed.setText("领取成功");
            sbUsed.setUseShape();
        }
        holder.addOnClickListener(R.id.btn_used);
    }

}
