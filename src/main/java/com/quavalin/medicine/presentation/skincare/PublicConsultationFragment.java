package com.quavalin.medicine.presentation.skincare;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListFragment;
import com.quavalin.medicine.ui.helper.RecyclerViewItemDecoration;
import com.quavalin.medicine.utils.DensityUtil;

/**
 * 我的公开咨询列表，点击进入帖子详情
 */
public class PublicConsultationFragment extends BaseListFragment<BaseListContract.Presenter> {

    public static PublicConsultationFragment newInstance() {
        return new PublicConsultationFragment();
    }

    @NonNull
    @Override
    public BaseListContract.Presenter createPresenter() {
        return new PublicConsultationPresenter();
    }

    @Override
    public void setRecyclerView(RecyclerView recyclerView) {
        super.setRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(getContext())
                .color(Color.TRANSPARENT)
                .thickness(DensityUtil.dp2px(getContext(), 8f))
                .create());
    }

    @Override
    public void setAdapter(BaseQuickAdapter adapter) {
        super.setAdapter(adapter);
        adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_no_data, null));
    }
}
