/*
 * Loads a daily entry's comments through DataManager and handles likes on them. BaseListPresenter
 * calls doLoadData for a first load or refresh and doLoadMoreData for later pages, and both
 * requests are composed with applyIoSchedulers. createAdapter registers this presenter as the
 * adapter's like listener, so taps come back to onActionLikeComment. That method sends logged-out
 * users to the login screen and otherwise posts the like and updates the row in place.
 */
package com.quavalin.medicine.presentation.daily;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.AppException;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.DailyComment;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.ui.helper.CommonViewHolder;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;

public class DailyCommentsPresenter extends BaseListPresenter<BaseListContract.View, DailyComment> implements DailyCommentAdapter.OnPostCommentItemListener {

    private long mDailyId;

    public DailyCommentsPresenter(long id) {
        super(15);
        mDailyId = id;
    }

    @Override protected Observable<List<DailyComment>> doLoadData(boolean isRefresh, int start, int pageSize) {
        // start and pageSize come from the base class and are forwarded unchanged with the stored
        // id.
        return DataManager.getInstance().getDailyComments(mDailyId, start, pageSize).compose(SchedulersCompat.applyIoSchedulers());
    }

    @Override protected Observable<List<DailyComment>> doLoadMoreData(int page, int pageSize) {
        // Here the base class supplies a page value, which goes into the same argument position
        // that doLoadData uses for start.
        return DataManager.getInstance().getDailyComments(mDailyId, page, pageSize).compose(SchedulersCompat.applyIoSchedulers());
    }

    @Override protected BaseQuickAdapter createAdapter(List<DailyComment> data) {
        DailyCommentAdapter adapter = new DailyCommentAdapter(data);
        // Registering this presenter is what routes a row tap back to onActionLikeComment.
        adapter.setOnPostCommentItemListener(this);
        return adapter;
    }

    @Override public void onActionLikeComment(CommonViewHolder holder, View view, long commentId) {
        // When logged out, only the login screen opens; nothing is sent and the row keeps its
        // listener, so a later tap can retry.
        if (UserManager.getInstance().isLogin()) {
            doLikeComment(holder, view, commentId);
        } else {
            AppRouter.showLoginActivity(view.getContext(), null);
        }
    }

    private void doLikeComment(final CommonViewHolder holder, final View view, long id) {
        Subscription s = DataManager.getInstance()
                                    .likeDailyComment(id)
                                    .compose(SchedulersCompat.<HashMap<String, String>>applyIoSchedulers())
                                    .subscribe(new ProgressSubscriber<HashMap<String, String>>(getView().provideContext()) {
                                        @Override public void onNext(HashMap<String, String> stringStringHashMap) {
                                            // The data index is the holder's current layout
                                            // position minus the header count. For example, with
                                            // one header, a row at layout position 3 maps to data
                                            // item 2.
                                            DailyComment comment = (DailyComment) mAdapter.getData().get(holder.getLayoutPosition() - mAdapter.getHeaderLayoutCount());
                                            // The displayed count is the model's count plus one,
                                            // computed before the model itself is raised below.
                                            holder.setSelected(R.id.iv_like, true)
                                                  .setText(R.id.tv_like_count, String.valueOf(comment.getSupportCount() + 1));
                                            // The model's support flag and raised count are set, so
                                            // a later rebind shows the row as liked with that count
                                            // and removes the tap listener.
                                            comment.setSupportCount(comment.getSupportCount() + 1);
                                            comment.setSupport(true);
                                            // Clearing the tapped view's listener means a second
                                            // tap cannot send another like.
                                            view.setOnClickListener(null);
                                        }

                                        @Override public void onError(Throwable e) {
                                            super.onError(e);
                                            // The request can finish after the view is detached,
                                            // so the toast is shown only while it is still
                                            // attached.
                                            if (isViewAttached()) {
                                                getView().showToast(AppException.getExceptionMessage(e));
                                            }
                                        }
                                    });
        addSubscription2Destroy(s);
    }
}
