/*
 * Supplies the usable-coupon list for CanuseCouponActivity and renders each coupon row. The data
 * call takes the query type, goods list and doctor id but no page. The first load therefore
 * receives the whole list, while doLoadMoreData fetches the full list again and slices one page
 * from it. Tapping a row's button posts that UseCoupon on RxBus and finishes CanuseCouponActivity;
 * an empty first result selects the shared no-coupon checkbox instead.
 */
package com.quavalin.medicine.presentation.mine;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allen.library.SuperButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.AppManager;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.CouponGoods;
import com.quavalin.medicine.data.model.UseCoupon;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.DateUtil;
import com.quavalin.medicine.utils.PriceUtil;
import com.quavalin.medicine.utils.StringUtil;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CanuseCouponPresenter extends BaseListPresenter<BaseListContract.View,UseCoupon> implements  BaseListContract.Presenter<BaseListContract.View>{
    private int type;

    private long doctorId;

    List<CouponGoods> goodslist;

    private ImageView imageView;

    public CanuseCouponPresenter(int type, List<CouponGoods> goodslist,long doctorId,ImageView imageView) {
        super(10);
        this.type = type;
        this.doctorId = doctorId;
        this.goodslist = goodslist;
        this.imageView = imageView;
    }

    /**
     * pageSize and pageNum are not read: every coupon arrives at once, even though the base
     * presenter was given a page size of 10.
     */
    @Override
    protected Observable<List<UseCoupon>> doLoadData(boolean isRefresh, int pageSize, int pageNum) {
        return DataManager.getInstance()
                .canUseCoupon(type,goodslist,doctorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected Observable<List<UseCoupon>> doLoadMoreData(int pageSize, int pageNum) {
        // The call takes no page, so the page is cut from the whole list: pageNum is the offset.
        return DataManager.getInstance()
                .canUseCoupon(type,goodslist,doctorId)
                .map(new Func1<List<UseCoupon>, List<UseCoupon>>() {
                    @Override
                    public List<UseCoupon> call(List<UseCoupon> coupons) {
                        // Both bounds are clamped to the size, so an offset past the end gives an
                        // empty list rather than an exception. With 25 coupons, pageNum 20 and
                        // pageSize 10 give subList(20, 25), which is five items; pageNum 30 gives
                        // subList(25, 25), which is none.
                        return coupons.subList(Math.min(pageNum, coupons.size()), Math.min(pageNum + pageSize, coupons.size()));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected BaseQuickAdapter createAdapter(List<UseCoupon> dataList) {
        // With nothing to choose, the no-coupon option is marked as the current state.
        if(dataList==null || dataList.size()==0){
            imageView.setSelected(true);
        }
        CommonAdapter<UseCoupon> adapter = new CommonAdapter<UseCoupon>(R.layout.list_item_mine_coupon,dataList) {
            @Override
            protected void convert(CommonViewHolder helper, final UseCoupon item) {
                helper.setText(R.id.tv_amount,PriceUtil.fen2YuanFix(item.getReducePrice()))
                        .setText(R.id.tv_end_time,DateUtil.getDateString(item.getExpireTime())+"到期")
                        .setText(R.id.tv_coupon_describe,item.getDescription())
                        .setText(R.id.tv_coupon_name,item.getName());
                SuperButton sb = helper.getView(R.id.btn_used);

                LinearLayout coupon = helper.getView(R.id.layout_coupon_amount);
                TextView tv_amount = helper.getView(R.id.tv_amount);
                // Longer amounts get a smaller font: a formatted amount of four or more characters
                // is drawn at 20sp, and anything shorter at 30sp.
                if(PriceUtil.fen2YuanFix(item.getReducePrice()).length()>=4){
                    tv_amount.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                }else {
                    tv_amount.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
                }
                LinearLayout discount = helper.getView(R.id.layout_discount);
                TextView tv_discount = helper.getView(R.id.tv_discount);
                // 1: 满减券，其他：折扣券
                if(item.getUseMethod() == 1){
                    // Both branches set both layouts because rows are recycled and would otherwise
                    // keep the last row's state. INVISIBLE keeps the hidden layout's space, so the
                    // row size stays the same for either coupon kind.
                    coupon.setVisibility(View.VISIBLE);
                    discount.setVisibility(View.INVISIBLE);
                }else {
                    coupon.setVisibility(View.INVISIBLE);
                    discount.setVisibility(View.VISIBLE);
                    tv_discount.setText(StringUtil.joinString(String.valueOf(item.getDiscount())));
                }
                sb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The coupon itself is the event. Finishing through AppManager closes the
                        // activity by its class, without holding a reference to it.
                        RxBus.getDefault().post(item);
                        AppManager.getInstance().finishActivity(CanuseCouponActivity.class);
                    }
                });
            }

        };
        return adapter;
    }

}
