/*
 * A list page of the replies the user has posted. The base list fragment runs loading and paging,
 * while this class supplies a MyReplyPostPresenter, an 8dp transparent gap between rows and a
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

public class MyReplyPostFragment extends BaseListFragment<BaseListContract.Presenter> {

    private static final String K_TYPE = "type";

    /**
     * The type is kept in the arguments bundle so it survives recreation; createPresenter reads it
     * back, so the fragment has to be created through this method.
     */
    public static MyReplyPostFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(K_TYPE, type);
        MyReplyPostFragment fragment = new MyReplyPostFragment();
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
        // 8dp is converted to pixels for the screen density and drawn in a transparent colour, so
        // the divider only spaces the rows apart.
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(getContext())
                .color(Color.TRANSPARENT)
                .thickness(DensityUtil.dp2px(getContext(), 8f))
                .create());
    }

    @NonNull
    @Override
    public BaseListContract.Presenter createPresenter() {
        return new MyReplyPostPresenter(getArguments().getInt(K_TYPE));
    }

    @Override
    public void setAdapter(BaseQuickAdapter adapter) {
        super.setAdapter(adapter);
        // Shown by the adapter in place of rows when the list is empty.
        adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_no_data, null));

    }
}
