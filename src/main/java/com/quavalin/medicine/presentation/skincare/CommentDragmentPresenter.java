/*
 * Loads the paged comment list for one discovery day and handles support toggles on its rows.
 * BaseListPresenter drives paging and calls doLoadData or doLoadMoreData. Both fetch comments
 * after lastId, using the page size of 15 set in the constructor, and run on the io schedulers.
 * Each loaded page is reordered so doctor comments come first before the base class receives it.
 * createAdapter builds the CommentAdapter and registers this presenter for its clicks, and support
 * requests are tracked through addSubscription2Destroy.
 */
package com.quavalin.medicine.presentation.skincare;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.Comment;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.SchedulersCompat;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentDragmentPresenter extends BaseListPresenter<BaseListContract.View, Comment> implements BaseListContract.Presenter<BaseListContract.View>
        , BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    private long discoveryDayId;

    public CommentDragmentPresenter(long discoveryDayId) {
        // Page size handed to the base list presenter; each request asks for this many comments.
        super(15);
        this.discoveryDayId = discoveryDayId;
    }


    @Override
    protected Observable<List<Comment>> doLoadData(boolean isRefresh, int lastId, int pageSize) {
        return DataManager.getInstance()
                .getAllComments(pageSize, lastId,discoveryDayId)
                .compose(SchedulersCompat.<List<Comment>>applyIoSchedulers());
    }

    @Override
    protected Observable<List<Comment>> doLoadMoreData(int lastId, int pageSize) {
        return DataManager.getInstance()
                .getAllComments(pageSize, lastId,discoveryDayId)
                .compose(SchedulersCompat.<List<Comment>>applyIoSchedulers());
    }


    @Override
    protected void onLoadDataSucceed(boolean isRefresh, List<Comment> data) {
        // Moves doctor comments to the front in place, so data must be a mutable list. remove(i)
        // followed by add(0, ...) keeps the size and shifts the items before i right by one, so
        // the next index is still the next unvisited item. Tracing [A, D1, B, D2]: i=1 gives [D1,
        // A, B, D2] and i=3 gives [D2, D1, A, B]. Doctors therefore end up in reverse order of
        // arrival, while the other comments keep their order.
        if (null != data && data.size() > 0) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                Comment comment = data.get(i);
                if (null == comment) {
                    continue;
                }
                if (1 == comment.getIsDoctor()) {
                    data.add(0,data.remove(i));
                }
            }
        }
        super.onLoadDataSucceed(isRefresh, data);
    }

    @Override
    protected BaseQuickAdapter createAdapter(List<Comment> data) {
        CommentAdapter commentAdapter = new CommentAdapter(data);
        commentAdapter.setOnItemClickListener(this);
        commentAdapter.setOnItemChildClickListener(this);
        return commentAdapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, int position) {
        final Comment comment = (Comment) adapter.getData().get(position);
        if (null == comment) {
            return;
        }

        // checkLogin runs the callback only when the user is logged in, and the request is sent
        // from there.
        UserManager.getInstance().checkLogin(getView().provideContext(),
                new UserManager.CallBack() {
                    @Override
                    public void onLogged() {
                        Subscription subscribe = DataManager.getInstance()
                                .discoveryCommentSupport(comment.getId(), 2L, 1 == comment.getIsSupport() ? 0 : 1)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ProgressSubscriber<HttpResp>(getView().provideContext()) {
                                    @Override
                                    public void onNext(HttpResp response) {
                                        if (isViewAttached()) {
                                            // Only the local flag is flipped after success.
                                            // supportCount stays as loaded, so the shown number
                                            // does not change until the next load.
                                            comment.setIsSupport(1 == comment.getIsSupport() ? 0 : 1);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        // isViewAttached guards against the view being gone when
                                        // the response arrives.
                                        if (isViewAttached()) {
                                            getView().showToast(e.getMessage());
                                        }
                                    }
                                });
                        // Registered so the request is unsubscribed when the presenter is
                        // destroyed.
                        addSubscription2Destroy(subscribe);
                    }
                });
    }
}
