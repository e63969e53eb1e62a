/*
 * Shows a product list whose query parameters (path, order, keyword, skin, efficacy, doctor id)
 * come from the arguments written by newInstance and can be replaced later through
 * setChooseCondition. onCreate copies the arguments into fields, and createPresenter builds the
 * presenter from them. The fragment also gives its RecyclerView to the activity's ScrollableLayout
 * as the scrollable container.
 */
package com.quavalin.medicine.presentation.mall;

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

/**
 * @FileName:com.quavalin.medicine.presentation.mall.MallListFragment
 * @Description: 商品列表
 */
public class MallListFragment extends BaseListFragment<BaseListContract.Presenter> implements ScrollableHelper.ScrollableContainer {
    private String path;
    private String eff;
    private String drugName;
    private String skin;
    /**
     * The default of 1 is overwritten in onCreate by the "orderBy" argument, which is 0 when the
     * activity has not chosen a sort.
     */
    private int orderBy = 1;
    private long doctorId;
    boolean isRefresh;

    public MallListFragment() {
    }

    /**
     * The keyword is stored under "key" and read back into drugName.
     */
    public static MallListFragment newInstance(boolean isRefresh, String path, int order, String key, long doctorId) {
        MallListFragment fragment = new MallListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRefresh", isRefresh);
        bundle.putInt("orderBy", order);
        bundle.putString("path", path);
        bundle.putString("key", key);
        bundle.putLong("doctorId", doctorId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by newInstance; a fragment built any other way has no bundle
        // here.
        Bundle bundle = getArguments();
        isRefresh = bundle.getBoolean("isRefresh");
        orderBy = bundle.getInt("orderBy");
        path = bundle.getString("path");
        drugName = bundle.getString("key");
        doctorId = bundle.getLong("doctorId");
    }

    /**
     * Stores the new conditions, passes them to the presenter and calls loadData(true) so the list
     * is fetched again.
     */
    public void setChooseCondition(String path, int orderBy, String drugName, String skin, String eff) {
        this.path = path;
        this.orderBy = orderBy;
        this.drugName = drugName;
        this.skin = skin;
        this.eff = eff;
        ((MallListFragmentPresenter) getPresenter()).setChooseCondition(path, orderBy, drugName, skin, eff);
        getPresenter().loadData(true);
    }

    @Override
    public void setAdapter(BaseQuickAdapter adapter) {
        super.setAdapter(adapter);
        // Shows the default empty layout inside the RecyclerView when the adapter has no items.
        adapter.setEmptyView(R.layout.view_empty_default, recyclerView);
    }

    @NonNull
    @Override
    public BaseListContract.Presenter createPresenter() {
        return new MallListFragmentPresenter(path, orderBy, drugName, skin, eff,doctorId);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh on contentView is enabled only when isRefresh is set; the activity
        // always passes true.
        if (isRefresh) {
            contentView.setEnabled(true);
        } else {
            contentView.setEnabled(false);
        }
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
    }

    @Override
    public void showContent(boolean pullToRefresh) {
        contentView.setVisibility(View.VISIBLE);
        loadErrorView.setVisibility(View.GONE);
        // Posting setRefreshing(false) runs it on a later pass of the view's message queue rather
        // than inside this call.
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
        // A transparent divider with 0 dp thickness adds no visible gap between items.
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(getContext())
                .color(ContextCompat.getColor(getContext(), R.color.transparent))
                .thickness(ScreenUtil.dip2px(getView().getContext(), 0.0F))
                .create());
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), 2));
    }

    @Override
    public View getScrollableView() {
        // ScrollableHelper reads this view to decide whether the list or the outer layout should
        // take the scroll.
        return recyclerView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_padtop_14;
    }
}
