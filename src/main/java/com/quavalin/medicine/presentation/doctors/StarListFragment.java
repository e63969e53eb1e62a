/*
 * A paged list screen for doctor videos, built on BaseListFragment. createPresenter supplies a
 * StarListPresenter, which loads the data and makes the adapter. This fragment only styles the
 * RecyclerView and adds an empty-state view once the adapter is handed to it.
 */
package com.quavalin.medicine.presentation.doctors;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListFragment;
import com.quavalin.medicine.ui.helper.RecyclerViewItemDecoration;
import com.quavalin.medicine.utils.DensityUtil;

public class StarListFragment extends BaseListFragment<BaseListContract.Presenter> implements BaseListContract.View {
    private static final String ARG_PARAM1 = "position";

    public static StarListFragment newInstance() {
        StarListFragment fragment = new StarListFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setRecyclerView(RecyclerView recyclerView) {
        super.setRecyclerView(recyclerView);
        // The decoration is transparent with a thickness of 0 dp, so items sit flush against each
        // other.
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(getContext())
                .color(Color.TRANSPARENT)
                .thickness(DensityUtil.dp2px(getContext(), 0))
                .create());
        // LinearLayoutManager with only a context lays rows out as a single vertical column.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void setAdapter(BaseQuickAdapter adapter) {
        super.setAdapter(adapter);
        // The layout_no_data view is inflated with no parent and given to the adapter, which shows
        // it in place of rows when the list has no items.
        adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_no_data, null));
    }


    @NonNull
    @Override
    public BaseListContract.Presenter createPresenter() {
        return new StarListPresenter();
    }
}
