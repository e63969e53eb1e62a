/*
 * Backs a paged coupon list for the user. The base list presenter asks doLoadData for one page,
 * which fetches coupons on an IO thread and delivers them on the main thread. createAdapter builds
 * the adapter that draws each coupon row. Every row shows either an amount block or a discount
 * block, chosen by the coupon's use method. Its status sets how the used-state button, the dashed
 * divider and the text colours look.
 */
package com.quavalin.medicine.presentation.mine;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allen.library.SuperButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.Coupon;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.PriceUtil;
import com.quavalin.medicine.utils.StringUtil;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineCouponPresenter extends BaseListPresenter<BaseListContract.View, Coupon> implements BaseListContract.Presenter<BaseListContract.View> {

    public MineCouponPresenter() {
        super(1000);
    }

    @Override
    protected Observable<List<Coupon>> doLoadData(boolean pullToRefresh, int start, int count) {
        // The repository takes count before start, the reverse of this method's parameter order.
        // Results are observed on the main thread because the base presenter puts them into the
        // adapter and views.
        return DataManager.getInstance().getCouponList(count, start)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected Observable<List<Coupon>> doLoadMoreData(int start, int count) {
        // Paging past the first load is never requested. The view is told the list has ended, and
        // no observable is returned.
        getView().showTheEnd();
        return null;
    }

    @Override
    protected BaseQuickAdapter createAdapter(List<Coupon> mData) {
        return new CommonAdapter<Coupon>(R.layout.list_item_mine_coupon, mData) {
            @Override
            protected void convert(CommonViewHolder helper, Coupon item) {
                helper.setText(R.id.tv_amount, PriceUtil.fen2YuanFix(item.getReducePrice()))
                        .setText(R.id.tv_end_time, item.getExpirationTime())
                        .setText(R.id.tv_coupon_describe, item.getDescription())
                        .setText(R.id.tv_coupon_name, item.getName());

                SuperButton btnUsed = helper.getView(R.id.btn_used);
                View dashCoupon = helper.getView(R.id.dash_coupon);
                LinearLayout layout_coupon_amount = helper.getView(R.id.layout_coupon_amount);
                LinearLayout layout_discount = helper.getView(R.id.layout_discount);
                TextView tv_discount = helper.getView(R.id.tv_discount);
                TextView tv_amount = helper.getView(R.id.tv_amount);
                // Long amounts use a smaller font so they fit. A formatted string of 4 or more
                // characters, such as one of length 5, gets 20sp; a 3-character string stays at
                // 30sp.
                if (PriceUtil.fen2YuanFix(item.getReducePrice()).length()>=4){
                    tv_amount.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                }else{
                    tv_amount.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
                }
                // INVISIBLE rather than GONE keeps both blocks taking up space, so switching
                // between amount and discount does not shift the row.
                if (item.getUseMethod() == 1) {
                    layout_coupon_amount.setVisibility(View.VISIBLE);
                    layout_discount.setVisibility(View.INVISIBLE);
                } else {
                    layout_coupon_amount.setVisibility(View.INVISIBLE);
                    layout_discount.setVisibility(View.VISIBLE);
                    tv_discount.setText(StringUtil.joinString(String.valueOf(item.getDiscount())));
                }
                // Each case sets visibility, label, shape and all four text colours, because a
                // recycled holder would otherwise keep the last row's styling. A status other than
                // 1, 2 or 3 matches no case, so those views keep whatever was set when the holder
                // was last bound.
                switch (item.getStatus()) {
                    case 1:
                        btnUsed.setVisibility(View.INVISIBLE);
                        dashCoupon.setVisibility(View.INVISIBLE);
                        // The shape colours are set even though the button is hidden. The shape
                        // setters take effect through setUseShape, which is why it is called after
                        // them.
                        btnUsed.setShapeSolidColor(0xFFFF274A);
                        btnUsed.setShapeStrokeColor(0xFFFF274A);
                        btnUsed.setUseShape();
                        helper.setTextColor(R.id.tv_amount, 0XFFFF274A);
                        helper.setTextColor(R.id.tv_amount_flag, 0XFFFF274A);
                        helper.setTextColor(R.id.tv_discount, 0XFFFF274A);
                        helper.setTextColor(R.id.tv_discount_flag, 0XFFFF274A);
                        break;
                    case 2:
                        // Statuses 2 and 3 differ only in the button label. Both show the button
                        // and divider and grey out the text.
                        btnUsed.setVisibility(View.VISIBLE);
                        dashCoupon.setVisibility(View.VISIBLE);
                        btnUsed.setText("已失效");
                        btnUsed.setShapeSolidColor(0XFFDEDEDE);
                        btnUsed.setShapeStrokeColor(0XFFDEDEDE);
                        btnUsed.setUseShape();
                        helper.setTextColor(R.id.tv_amount, 0XFFAFAFAF);
                        helper.setTextColor(R.id.tv_amount_flag, 0XFFAFAFAF);
                        helper.setTextColor(R.id.tv_discount, 0XFFAFAFAF);
                        helper.setTextColor(R.id.tv_discount_flag, 0XFFAFAFAF);
                        break;
                    case 3:
                        btnUsed.setVisibility(View.VISIBLE);
                        dashCoupon.setVisibility(View.VISIBLE);
                        btnUsed.setText("已使用");
                        btnUsed.setShapeSolidColor(0XFFDEDEDE);
                        btnUsed.setShapeStrokeColor(0XFFDEDEDE);
                        btnUsed.setUseShape();
                        helper.setTextColor(R.id.tv_amount, 0XFFAFAFAF);
                        helper.setTextColor(R.id.tv_amount_flag, 0XFFAFAFAF);
                        helper.setTextColor(R.id.tv_discount, 0XFFAFAFAF);
                        helper.setTextColor(R.id.tv_discount_flag, 0XFFAFAFAF);
                        break;
                }
            }
        };
    }

}
