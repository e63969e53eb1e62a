/*
 * Loads a post's comments fifteen per page, builds their adapter and acts as its like listener. A
 * like from a logged-in user updates the row and its model at once, then sends the support request
 * in the background; a user who is not logged in is sent to the login screen instead.
 */
package com.quavalin.medicine.presentation.post;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.QAComment;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.talriren.log.Logger;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class PostCommentPresenter extends BaseListPresenter<BaseListContract.View, QAComment> implements PostCommentAdapter.OnPostCommentItemListener{
    private long mPostId;
    public PostCommentPresenter(long postId) {
        super(15);
        mPostId=postId;
    }

    @Override
    protected Observable<List<QAComment>> doLoadData(boolean pullToRefresh, int page, int pageSize) {
        // The arguments go as post id, page, page size, in that order.
        return DataManager.getInstance()
                .getPostComments(mPostId,page,pageSize)
                .compose(SchedulersCompat.applyIoSchedulers());
    }

    @Override
    protected Observable<List<QAComment>> doLoadMoreData(int page, int pageSize) {
        return DataManager.getInstance()
                .getPostComments(mPostId,page,pageSize)
                .compose(SchedulersCompat.applyIoSchedulers());
    }

    @Override
    protected BaseQuickAdapter createAdapter(List<QAComment> dataList) {
        PostCommentAdapter adapter = new PostCommentAdapter(dataList);
        // Registering the presenter itself routes like taps from the adapter to
        // onActionLikeComment.
        adapter.setOnPostCommentItemListener(this);
        return adapter;
    }


    @Override
    public void onActionLikeComment(CommonViewHolder helper, View view, String id) {
        if (UserManager.getInstance().isLogin()) {
            // Layout positions include header rows, so the header count is subtracted to index the
            // data list; with one header, a row at layout position 3 maps to data index 2.
            QAComment qaComment = (QAComment) mAdapter.getData().get(helper.getLayoutPosition() - mAdapter.getHeaderLayoutCount());
            helper.setSelected(R.id.iv_like, true)
                    .setText(R.id.tv_like_count, String.valueOf(qaComment.getSupportCount() + 1));
            // Marks the model so that a rebind keeps the like selected, its raised count and its click
            // handler off.
            qaComment.setSupportCount(qaComment.getSupportCount() + 1);
            qaComment.setSupport(true);
            // The click handler on the icon is dropped at once, so a second tap before any rebind
            // cannot send another request.
            view.setOnClickListener(null);
            DataManager.getInstance()
                    .requestCommentSupport(id)
                    .compose(SchedulersCompat.<HashMap<String, String>>applyIoSchedulers())
                    .subscribe(new SimpleSubscriber<HashMap<String, String>>() {
                        @Override
                        public void onNext(HashMap<String, String> formDatas) {

                            // The response is only logged; the row is not changed again here.
                            Logger.e(formDatas);
                        }
                    });
        } else {
            AppRouter.showLoginActivity(view.getContext(),null);
        }
    }


}
