/*
 * Shows the goods result list inside GoodsListActivity, handing its sort and filter state to a
 * GoodsListPresenter. newInstance arguments set the starting sort and whether pull-to-refresh is
 * on. Later, setChooseCondition copies new criteria to the fragment and the presenter, then forces
 * a fresh load.
 */
package com.quavalin.medicine.presentation.shop;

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
import com.quavalin.medicine.ui.helper.RecyclerViewItemDecoration;
import com.quavalin.medicine.ui.widget.ScrollableHelper;
import com.quavalin.medicine.ui.widget.WrapContentLinearLayoutManager;
import com.quavalin.medicine.utils.ScreenUtil;

public class GoodsListFragment extends BaseListFragment<BaseListContract.Presenter> implements ScrollableHelper.ScrollableContainer {

    boolean isRefresh;
    private int orderBy = 0;
    private String drugName;
    private String skin;
    private String eff;

    public static GoodsListFragment newInstance(boolean isRefresh, int currentIndex) {
        GoodsListFragment fragment = new GoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRefresh", isRefresh);
        bundle.putInt("orderBy", currentIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments must not be null, so the fragment has to be made with newInstance; that
        // method never puts skin or eff, so both read as null here.
        isRefresh = bundle.getBoolean("isRefresh");
        orderBy = bundle.getInt("orderBy");
        skin = bundle.getString("skin");
        eff = bundle.getString("eff");
    }

    public void setChooseCondition(int orderBy, String drugName, String skin, String eff) {
        this.orderBy = orderBy;
        this.drugName = drugName;
        this.skin = skin;
        this.eff = eff;
        ((GoodsListPresenter) getPresenter()).setChooseCondition(orderBy, drugName, skin, eff);
        getPresenter().loadData(true);
    }

    @Override
    public void setAdapter(BaseQuickAdapter adapter) {
        super.setAdapter(adapter);
        adapter.setEmptyView(R.layout.view_empty_default, recyclerView);
    }

    @NonNull
    @Override
    public BaseListContract.Presenter createPresenter() {
        return new GoodsListPresenter(orderBy, drugName, skin, eff);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Enables or disables contentView, the refresh container, depending on the newInstance
        // flag.
        if (isRefresh) {
            contentView.setEnabled(true);
        } else {
            contentView.setEnabled(false);
        }
    }

    /**
     * Left empty, so no loading indicator is shown while a load runs.
     */
    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    @Override
    public void showContent(boolean loadMore) {
        contentView.setVisibility(View.VISIBLE);
        loadErrorView.setVisibility(View.GONE);

        // setRefreshing(false) is posted to contentView's message queue, so it runs on the UI
        // thread after the current work finishes.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                contentView.setRefreshing(false);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_padtop_14;
    }

    @Override
    public void setRecyclerView(RecyclerView recyclerView) {
        super.setRecyclerView(recyclerView);
        // Item decoration is transparent with zero thickness.
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(getContext())
                .color(ContextCompat.getColor(getContext(), R.color.transparent))
                .thickness(ScreenUtil.dip2px(getView().getContext(), 0.0F))
                .create());
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), 2));
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

}
