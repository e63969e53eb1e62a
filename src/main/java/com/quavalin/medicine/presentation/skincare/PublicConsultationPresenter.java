package com.quavalin.medicine.presentation.skincare;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.Post;
import com.quavalin.medicine.data.model.PublicConsultation;
import com.quavalin.medicine.presentation.post.MyPostAdapter;
import com.quavalin.medicine.rx.SchedulersCompat;

import java.util.List;

import rx.Observable;

/**
 * 我的公开咨询，每页 10 条
 */
public class PublicConsultationPresenter extends BaseListPresenter<BaseListContract.View, PublicConsultation> {

    public PublicConsultationPresenter() {
        super(10);
    }

    @Override
    protected Observable<List<PublicConsultation>> doLoadData(boolean pullToRefresh, int limit, int offset) {
        return doLoadMoreData(limit, offset);
    }

    @Override
    protected Observable<List<PublicConsultation>> doLoadMoreData(int limit, int offset) {
        return DataManager.getInstance()
                .getPublicConsultation(offset, limit)
                .compose(SchedulersCompat.<List<PublicConsultation>>applyIoSchedulers());
    }

    @Override
    @SuppressWarnings("unchecked")
    protected BaseQuickAdapter createAdapter(List<PublicConsultation> dataList) {
        MyPostAdapter adapter = new MyPostAdapter((List<Post>) (List) dataList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AppRouter.showPostDetailsActivity(view.getContext(), (Post) adapter.getData().get(position));
            }
        });
        return adapter;
    }
}
