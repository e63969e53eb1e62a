/*
 * Shows a paged article list inside the activity's container, for either one doctor or a search
 * keyword. newInstance stores both values in the arguments bundle, onCreate reads them back into
 * fields, and createPresenter passes those fields to an ArticleListPresenter that does the
 * loading. The setRecyclerView and setAdapter overrides add a divider, a vertical layout and an
 * empty-data view on top of the base list behaviour. getScrollableView exposes the list to
 * ScrollableHelper.
 */
package com.quavalin.medicine.presentation.doctors;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListFragment;
import com.quavalin.medicine.ui.helper.RecyclerViewItemDecoration;
import com.quavalin.medicine.ui.widget.ScrollableHelper;
import com.quavalin.medicine.utils.DensityUtil;

public class ArticleListFragment extends BaseListFragment<BaseListContract.Presenter> implements BaseListContract.View, ScrollableHelper.ScrollableContainer {

    private static final String ARG_PARAM1 = "doctorId";
    private static final String ARG_PARAM2 = "keyValue";

    long doctorId;
    private String keyValue;

    /**
     * Values go through the arguments bundle rather than a constructor because the system rebuilds
     * fragments with the no-arg constructor and keeps only their arguments.
     */
    public static ArticleListFragment newInstance(long doctorId,String keyValue) {
        ArticleListFragment fragment = new ArticleListFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_PARAM1, doctorId);
        args.putString(ARG_PARAM2, keyValue);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable  Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, doctorId stays 0 and keyValue stays null, which sends the presenter
        // down its doctor-article branch.
        if (getArguments() != null) {
            doctorId = getArguments().getLong(ARG_PARAM1);
            keyValue = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setRecyclerView(RecyclerView recyclerView) {
        super.setRecyclerView(recyclerView);
        // Each divider is drawn with thickness 1 and inset 14 dp from the start edge, converted to
        // pixels for this screen's density.
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(getContext())
                .color(ContextCompat.getColor(getContext(), R.color.colorDivider))
                .paddingStart(DensityUtil.dp2px(getContext(), 14))
                .thickness(1)
                .create());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void setAdapter(BaseQuickAdapter adapter) {
        super.setAdapter(adapter);
        // The empty view is inflated without a parent, and the adapter shows it when the loaded
        // list has no items.
        adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_no_data, null));
    }

    @Override
    @NonNull
    public BaseListContract.Presenter createPresenter() {
        return new ArticleListPresenter(doctorId,keyValue);
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }
}
