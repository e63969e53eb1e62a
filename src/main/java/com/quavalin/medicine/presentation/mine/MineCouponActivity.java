/*
 * Shows the user's coupon list with a header image that opens a skin-test popup, which offers a
 * test for oneself or for another person. BaseListActivity and MineCouponPresenter provide the
 * list and the loading. This class only adds the toolbar, inserts the header when the adapter is
 * set, and builds the popup on each header tap.
 */
package com.quavalin.medicine.presentation.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.StatisticsAction;
import com.quavalin.medicine.base.BaseListActivity;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.utils.MyPopTools;

/**
 * Des：我的优惠券
 */

public class MineCouponActivity extends BaseListActivity<BaseListContract.Presenter> implements BaseListContract.View {
    private PopupWindow mPopupWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_activity_list);

        new ToolbarHelper(this)
                .toolbar(R.id.toolbar)
                .title("优惠券")
                .canBack(true)
                .build();
    }


    @Override
    public void setAdapter(BaseQuickAdapter adapter) {
        // Inflated with the RecyclerView as its parent but not attached; the adapter places it as
        // a header row above the coupons.
        View header = LayoutInflater.from(this).inflate(R.layout.list_header_mine_coupon,recyclerView,false);
        header.findViewById(R.id.iv_skin_give_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShowDetectionSkin();
            }
        });
        adapter.addHeaderView(header);
        super.setAdapter(adapter);
    }

    @NonNull
    @Override
    public BaseListContract.Presenter createPresenter() {
        return new MineCouponPresenter();
    }


    /**
     * Does nothing once the activity is finishing, so no popup is attached to a closing activity.
     * Each call builds a new PopupWindow and replaces the field, and the click handlers dismiss
     * whichever popup the field holds at that moment.
     */
    private void doShowDetectionSkin() {
        if (!isFinishing()) {
            mPopupWindow = new MyPopTools("")
                    .getPopWindow(R.layout.popup_skin, this, ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置PopupWindow外部区域是否可触摸
            mPopupWindow.setOutsideTouchable(true);
            // With outside touches enabled and focus granted, a tap outside the popup or the back
            // key can dismiss it.
            mPopupWindow.setFocusable(true); //设置PopupWindow可获得焦点
            View contentView = mPopupWindow.getContentView();
            ImageView tv_cancel = contentView.findViewById(R.id.tv_close);
            TextView tv_test_me = contentView.findViewById(R.id.tv_test_me);
            TextView tv_test_other = contentView.findViewById(R.id.tv_test_others);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
            tv_test_me.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsAction.statistics(9);//给自己检测
                    // true requests a self test, matching the counter logged just above; the other
                    // button passes false.
                    AppRouter.showSkinAnalysisActivity(MineCouponActivity.this, true);
                    mPopupWindow.dismiss();
                }
            });
            tv_test_other.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsAction.statistics(10);//给他人检测
                    AppRouter.showSkinAnalysisActivity(MineCouponActivity.this, false);
                    mPopupWindow.dismiss();
                }
            });
            // Anchored to the decor view and centered, so its position does not depend on which
            // view was tapped.
            mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }
    /**
     * No extras are needed; the presenter loads the list.
     */
    public static Intent newIntent(Context context){
        Intent intent = new Intent(context,MineCouponActivity.class);
        return intent;
    }
}
