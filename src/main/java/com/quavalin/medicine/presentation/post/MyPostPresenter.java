/*
 * Loads the user's posts of one type in pages of ten and builds the adapter, whose row click opens
 * the post's detail screen. Initial loads, refreshes and load-more all send the same request for
 * the stored type, differing only in the page number that the base class passes in.
 */
package com.quavalin.medicine.presentation.post;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.Post;
import com.quavalin.medicine.rx.SchedulersCompat;

import java.util.List;

import rx.Observable;

public class MyPostPresenter extends BaseListPresenter<BaseListContract.View,Post> {

    private int mType;

    public MyPostPresenter(int type) {
        super(10);
        mType=type;
    }

    @Override
    protected Observable<List<Post>> doLoadData(boolean pullToRefresh, int page, int pageSize) {
        // The arguments go as type, page size, page, in that order.
        return DataManager.getInstance()
                .getMyPostList(mType,pageSize,page)
                .compose(SchedulersCompat.applyIoSchedulers());
    }

    @Override
    protected Observable<List<Post>> doLoadMoreData(int page, int pageSize) {
        return DataManager.getInstance()
                .getMyPostList(mType,pageSize,page)
                .compose(SchedulersCompat.applyIoSchedulers());
    }

    @Override
    protected BaseQuickAdapter createAdapter(List<Post> dataList) {
        MyPostAdapter adapter = new MyPostAdapter(dataList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Maps the clicked position to the adapter's data list and passes the whole Post
                // to the detail screen.
                AppRouter.showPostDetailsActivity(view.getContext(),(Post) adapter.getData().get(position));
            }
        });
        return adapter;
    }
}
