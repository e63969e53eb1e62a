/*
 * Hosts the points list on the shared list-fragment base. It supplies MinePointFragmentPresenter
 * as the presenter, adds a transparent zero-thickness divider, and sets a no-data placeholder that
 * the adapter shows when it has no items.
 */
package com.quavalin.medicine.presentation.points;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListFragment;
import com.quavalin.medicine.ui.helper.RecyclerViewItemDecoration;
import com.quavalin.medicine.utils.DensityUtil;

public class MinePointsFragment extends BaseListFragment<BaseListContract.Presenter> implements BaseListContract.View{
    /**
     * Assigned in createPresenter and returned by getMinePresenter; null until createPresenter has
     * run.
     */
    private BaseListContract.Presenter presenter;
    @NonNull
    @Override
    public BaseListContract.Presenter createPresenter() {
        presenter = new MinePointFragmentPresenter();
        return presenter;
    }

    public BaseListContract.Presenter getMinePresenter() {
        return presenter;
    }

    public MinePointsFragment() {
    }

    public static MinePointsFragment newInstance(){
        return new MinePointsFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setRecyclerView(RecyclerView recyclerView) {
        super.setRecyclerView(recyclerView);
        // A transparent divider 0 dp thick keeps the decoration from drawing any visible separator
        // between rows.
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(getContext()).color(Color.TRANSPARENT).thickness(DensityUtil.dp2px(getContext(), 0f)).create());
    }

    @Override
    public void setAdapter(BaseQuickAdapter baseQuickAdapter) {
        super.setAdapter(baseQuickAdapter);
        // The layout is inflated with a null parent, so the placeholder's root layout params from
        // XML are not applied.
        baseQuickAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_no_data, null));
    }

}
