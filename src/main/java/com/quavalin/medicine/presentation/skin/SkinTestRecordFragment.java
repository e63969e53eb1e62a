/*
 * Shows the skin test records as a list built on BaseListFragment, with SkinTestRecordPresenter
 * supplying the data and the adapter. It attaches an empty-state layout to the adapter the base
 * class hands it and adds a 1dp divider between rows. Its showContent reveals the list, hides the
 * error view and stops the refresh spinner.
 */
package com.quavalin.medicine.presentation.skin;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListFragment;
import com.quavalin.medicine.ui.helper.RecyclerViewItemDecoration;
import com.quavalin.medicine.utils.ScreenUtil;

public class SkinTestRecordFragment extends BaseListFragment<BaseListContract.Presenter>{

    BaseQuickAdapter quickAdapter;

    public static SkinTestRecordFragment newInstance() {
        SkinTestRecordFragment fragment = new SkinTestRecordFragment();
        return fragment;
    }

    @Override
    public void setAdapter(BaseQuickAdapter adapter) {
        super.setAdapter(adapter);
        // BaseQuickAdapter shows this layout inside recyclerView whenever its data list is empty.
        adapter.setEmptyView(R.layout.view_empty_default, recyclerView);
        this.quickAdapter = adapter;
    }

    @NonNull
    @Override
    public BaseListContract.Presenter createPresenter() {
        return new SkinTestRecordPresenter();
    }

    @Override
    public void showContent(final boolean append) {
        contentView.setVisibility(View.VISIBLE);
        loadErrorView.setVisibility(View.GONE);
        // Stopping the refresh spinner is posted to the view's queue rather than called directly,
        // so it runs after work already queued on the UI thread.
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
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(getContext())
                .color(ContextCompat.getColor(getContext(), R.color.colorGrounding))
                .thickness(ScreenUtil.dip2px(getView().getContext(), 1)).create());
    }
}
