/*
 * A list page of the user's own posts for one tab. The base list fragment drives loading, while
 * this class supplies a MyPostPresenter for its type, an 8dp transparent gap between rows and a
 * no-data view for an empty list.
 */
package com.quavalin.medicine.presentation.post;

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

public class MyPostFragment extends BaseListFragment<BaseListContract.Presenter> {

    private static final String K_TYPE = "type";

    /**
     * The type travels in the arguments bundle so it survives the fragment being recreated; the
     * fragment must be built here because createPresenter reads the type back.
     */
    public static MyPostFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(K_TYPE, type);
        MyPostFragment fragment = new MyPostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void setRecyclerView(RecyclerView recyclerView) {
        super.setRecyclerView(recyclerView);
        // A transparent divider acts as spacing: 8dp is converted to pixels for the current screen
        // density.
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(getContext())
                .color(Color.TRANSPARENT)
                .thickness(DensityUtil.dp2px(getContext(), 8f))
                .create());
    }

    @NonNull
    @Override
    public BaseListContract.Presenter createPresenter() {
        return new MyPostPresenter(getArguments().getInt(K_TYPE));
    }

    @Override
    public void setAdapter(BaseQuickAdapter adapter) {
        super.setAdapter(adapter);
        // Shown by the adapter in place of rows when it holds no data.
        adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_no_data, null));

    }
}
