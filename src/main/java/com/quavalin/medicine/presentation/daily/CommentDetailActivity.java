/*
 * Shows the comments of one daily entry in a list that supports pull-to-refresh and load-more,
 * with CommentDetailPresenter fetching the data and calling back into this activity. onCreate
 * reads the daily id from the intent and asks the presenter for the first data. It then gives the
 * adapter the presenter's own comment list, so the presenter fills that list and the activity only
 * signals that it changed. Of the four view callbacks, the loadArticleInfo pair also closes the
 * pull header, while the onLoadArticleInfo pair touches only the load-more footer.
 */
package com.quavalin.medicine.presentation.daily;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseActivity;
import com.quavalin.medicine.data.model.CommentDetailInfo;
import com.quavalin.medicine.presentation.adapter.CommentDetailAdapter;
import com.quavalin.medicine.presentation.presenter.CommentDetailPresenter;
import com.quavalin.medicine.presentation.view.CommentDetailView;
import com.quavalin.medicine.ui.widget.recylerview.BaseRecyclerView;
import com.quavalin.medicine.ui.widget.recylerview.LoadMoreRecyclerListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailActivity extends BaseActivity<CommentDetailPresenter> implements
        CommentDetailView {
    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.load_more_recycler_view)
    LoadMoreRecyclerListView loadMoreRecyclerView;
    @BindView(R.id.pull_to_referesh_view)
    PtrClassicFrameLayout pullToRefereshView;
    private long dailyId;

    private List<CommentDetailInfo> commentList=new ArrayList<>();
    private CommentDetailAdapter commentDetailAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        ButterKnife.bind(this);
        // A missing extra yields 0, and that value is then sent with every presenter request.
        dailyId=getIntent().getLongExtra("dailyId",0);
        presenter=new CommentDetailPresenter(this);

        presenter.refeshData(dailyId);
        // The adapter wraps presenter.getListComment() rather than commentList, so rows appear
        // only after the presenter adds them and a success callback calls notifyDataSetChanged.
        commentDetailAdapter=new CommentDetailAdapter(presenter.getListComment(),this);
        loadMoreRecyclerView.setAdapter(commentDetailAdapter);
        loadMoreRecyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {

            }

        });
        loadMoreRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerListView.OnLoadMoreListener() {
            @Override
            public void onLoadMoreBegin() {
                // Only dailyId is passed, so which page comes next is tracked inside the
                // presenter.
                presenter.loadCommentData(dailyId);
            }
        });
        pullToRefereshView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reuses the same id; the success or failure callbacks below end the
                // spinner.
                presenter.refeshData(dailyId);
            }
        });

    }

    @OnClick(R.id.bt_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void loadArticleInfoSuccess(boolean hasMore) {
        commentDetailAdapter.notifyDataSetChanged();
        // Closing the pull header here as well as the footer lets this one callback end either a
        // refresh or a load-more.
        pullToRefereshView.refreshComplete();
        loadMoreRecyclerView.setLoadMoreComplete(hasMore);
    }

    @Override
    public void loadArticleInfoFailed() {
        // On failure the footer is marked as having no more data, so load-more stays off until a
        // later success passes hasMore again.
        pullToRefereshView.refreshComplete();
        loadMoreRecyclerView.setLoadMoreComplete(false);
    }


    @Override
    public void onLoadArticleInfoSuccess(boolean hasMore) {
        commentDetailAdapter.notifyDataSetChanged();
        loadMoreRecyclerView.setLoadMoreComplete(hasMore);
    }

    @Override
    public void onLoadArticleInfoFailed() {
        // This callback marks the footer as an error state and leaves the pull header untouched.
        loadMoreRecyclerView.setLoadMoreError();
    }
}
