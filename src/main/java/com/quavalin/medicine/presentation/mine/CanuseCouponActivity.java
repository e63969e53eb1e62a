/*
 * Lets the user pick a coupon for an order, or choose none, and reports the choice over RxBus
 * before closing. It reads the query type, goods list and doctor id from its intent and hands
 * them, together with the no-coupon checkbox, to CanuseCouponPresenter. That presenter lists the
 * usable coupons and posts the chosen one. Choosing no coupon instead posts a UseCoupon whose
 * clear flag is set.
 */
package com.quavalin.medicine.presentation.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseListActivity;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.data.model.CouponGoods;
import com.quavalin.medicine.data.model.UseCoupon;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.ui.helper.ToolbarHelper;

import java.util.ArrayList;

/**
 * Des：选择优惠券页面
 */

public class CanuseCouponActivity extends BaseListActivity<BaseListContract.Presenter> implements BaseListContract.View{
    /**
     * 优惠券查询类型
     */
    int type;

    /**
     *购物车的商品列表
     *用于优惠券的匹配
     */
    ArrayList<CouponGoods> goodsList;

    /**
     *标记是否选中"不使用优惠券"
     */
    ImageView imageView;

    long doctorId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_canuse_coupon);
        // Missing extras fall back to type 1 and doctor id 0, and goodsList is null when the
        // intent was built without it; each newIntent overload sets only one of goodsList and
        // doctorId.
        type = getIntent().getIntExtra("type",1);
        doctorId = getIntent().getLongExtra("doctorId",0);
        goodsList = getIntent().getParcelableArrayListExtra("goodsList");
        new ToolbarHelper(this)
                .toolbar(R.id.toolbar)
                .title("使用优惠券")
                .canBack(true)
                .build();
        imageView = (ImageView)findViewById(R.id.iv_checkbox);
        imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checkbox is selected for visual feedback, then the clear-flagged
                        // coupon is posted so subscribers can tell it from a real choice, and the
                        // screen closes.
                        imageView.setSelected(true);
                        UseCoupon uc = new UseCoupon();
                        uc.setClear(true);
                        RxBus.getDefault().post(uc);
                        finish();
                    }
                });
    }

    @NonNull
    @Override
    public BaseListContract.Presenter createPresenter() {
        // The checkbox is shared with the presenter, which selects it when the coupon list is
        // empty.
        return new CanuseCouponPresenter(type,goodsList,doctorId,imageView);
    }

    @Override
    public void setAdapter(BaseQuickAdapter adapter) {
        // Inflated against the RecyclerView without being attached, so it takes its layout params
        // from that parent; the adapter shows it when there are no rows.
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.coupon_empty,recyclerView,false));
        super.setAdapter(adapter);
    }

    @Override
    public void setRecyclerView(RecyclerView recyclerView) {
        super.setRecyclerView(recyclerView);
    }




    /**
     * Builds the goods-based request; doctorId is left out and reads as 0.
     */
    public static Intent newIntent(Context context,int type,ArrayList<CouponGoods> list){
        Intent intent = new Intent(context,CanuseCouponActivity.class);
        intent.putExtra("type",type);
        intent.putParcelableArrayListExtra("goodsList",list);
        return intent;
    }

    /**
     * Builds the doctor-based request; goodsList is left out and reads as null.
     */
    public static Intent newIntent(Context context,int type,long doctorId){
        Intent intent = new Intent(context,CanuseCouponActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("doctorId",doctorId);
        return intent;
    }
}
