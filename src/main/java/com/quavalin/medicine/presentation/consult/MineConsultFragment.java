/*
 * Shows one tab of the order list, filtered by the status code passed to newInstance. The code is
 * stored in the arguments, and createPresenter reads it to build a MineConsultPresenter. The
 * adapter passed to setAdapter is kept so that update can set an order's receipt or comment flag
 * from a bus event and rebind the rows.
 */
package com.quavalin.medicine.presentation.consult;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListFragment;
import com.quavalin.medicine.data.model.MineOrders;
import com.quavalin.medicine.eventbus.ReceiveCommentEvent;
import com.quavalin.medicine.ui.helper.RecyclerViewItemDecoration;
import com.quavalin.medicine.utils.ScreenUtil;

import java.util.List;

/**
 * 功  能：我的订单列表页面
 */
public class MineConsultFragment extends BaseListFragment<BaseListContract.Presenter> {
    /**
     * Arguments key for the status code.
     */
    private final static String K_BUNDLE_PAY_STATUS = "order_Status";
    BaseQuickAdapter quickAdapter;

    public static MineConsultFragment newInstance(final @Nullable int orderStatus) {
        Bundle bundle = new Bundle();
        bundle.putInt(K_BUNDLE_PAY_STATUS, orderStatus);
        MineConsultFragment fragment = new MineConsultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setAdapter(final BaseQuickAdapter baseQuickAdapter) {
        super.setAdapter(baseQuickAdapter);
        // Attaches the default empty view so that a status tab with no orders shows a placeholder.
        baseQuickAdapter.setEmptyView(R.layout.view_empty_default, recyclerView);
        quickAdapter = baseQuickAdapter;
    }

    @NonNull
    @Override
    public BaseListContract.Presenter createPresenter() {
        Bundle bundle = getArguments();
        int orderStatus = 0;
        // Missing arguments fall back to status 0, which the activity uses for the "all" tab.
        if (bundle != null && bundle.containsKey(K_BUNDLE_PAY_STATUS)) {
            orderStatus = bundle.getInt(K_BUNDLE_PAY_STATUS);
        }
        return new MineConsultPresenter(orderStatus);
    }

    @Override
    public void showContent(boolean pullToRefresh) {
        contentView.setVisibility(View.VISIBLE);
        loadErrorView.setVisibility(View.GONE);
        // Posts setRefreshing(false) so it runs on a later turn of the view's message queue, not
        // inside this call.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                contentView.setRefreshing(false);
            }
        });
    }

    @Override
    public void setRecyclerView(RecyclerView recyclerView) {
        super.setRecyclerView(recyclerView);
        // Adds a 10 dp divider in the grounding color between order rows.
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(getContext())
                .color(ContextCompat.getColor(getContext(), R.color.colorGrounding))
                .thickness(ScreenUtil.dip2px(getView().getContext(), 10))
                .create());
    }

    /**
     * Marks the first order whose id matches the event: type 0 sets confirmReceipt to 1, and any
     * other type sets commentStatus to 1. Example: a shipped, unconfirmed order that gets a type 0
     * event rebinds as "awaiting review" with a "review" button. The adapter is notified even when
     * no order matches.
     */
    public void update(ReceiveCommentEvent receiveCommentEvent) {
        if(quickAdapter!=null)
        {
             List<MineOrders> data = quickAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                MineOrders mineOrders = data.get(i);
                if(receiveCommentEvent.getOrderId() == mineOrders.getOrderId())
                {
                    if(receiveCommentEvent.getType()==0)
                        mineOrders.setConfirmReceipt(1);
                    else  mineOrders.setCommentStatus(1);
                    break;
                }
            }
            quickAdapter.notifyDataSetChanged();
        }
    }
}
