/*
 * Shows the replies the user has written, in a pull-to-refresh list that loads more rows when
 * scrolled. onCreateView binds the views, creates the presenter and builds the adapter on the
 * presenter's comment list. The presenter fills that list and reports back through the
 * MyArticleView callbacks. The first load and every pull-down call refreshMyReply, and reaching
 * the end calls loadMyReply. Tapping a reply opens the article it belongs to, not the reply
 * itself.
 */
package com.quavalin.medicine.presentation.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseFragment;
import com.quavalin.medicine.presentation.activity.QADetailActivity;
import com.quavalin.medicine.presentation.adapter.MyReplyAdapter;
import com.quavalin.medicine.presentation.presenter.MyReplyPresenter;
import com.quavalin.medicine.presentation.view.MyArticleView;
import com.quavalin.medicine.ui.widget.recylerview.BaseRecyclerView;
import com.quavalin.medicine.ui.widget.recylerview.LoadMoreRecyclerListView;
import com.quavalin.medicine.utils.DimenUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 类描述：<我的回复的美肤圈界面><br>
 */
public class MyReplyFragment extends BaseFragment<MyReplyPresenter> implements MyArticleView {

    @BindView(R.id.load_more_recycler_view)
    LoadMoreRecyclerListView loadMoreRecyclerView;
    @BindView(R.id.pull_to_referesh_view)
    PtrClassicFrameLayout pullToRefereshView;
    /**
     * Built on the presenter's comment list. The success callback redraws through it.
     */
    private MyReplyAdapter myReplyAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_doctor, null);
        ButterKnife.bind(this, rootView);
        presenter = new MyReplyPresenter(this);
        myReplyAdapter = new MyReplyAdapter(getActivity(), presenter.getmQaComments(), this);
        loadMoreRecyclerView.setAdapter(myReplyAdapter);
        // False is set before any data arrives. onRefreshArticleSuccess later passes hasMore to
        // the same setter.
        loadMoreRecyclerView.setLoadMoreComplete(false);
        loadMoreRecyclerView.setDividerColor(Color.TRANSPARENT);
        // Rows are separated by a transparent 10 dp gap, converted to pixels for the screen
        // density.
        loadMoreRecyclerView.setDividerHeight(DimenUtil.dpToPx(getActivity(), 10));
        loadMoreRecyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // The tapped row's comment supplies getArticleId, so the detail screen shows the
                // whole article that the reply was made on.
                Intent intent = QADetailActivity.newIntent(getActivity(), presenter.getmQaComments().get(position).getArticleId());
                startActivity(intent);
                UmengAction.onEvent("24030");
            }
        });

        loadMoreRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerListView.OnLoadMoreListener() {
            @Override
            public void onLoadMoreBegin() {
                presenter.loadMyReply();
            }
        });
        pullToRefereshView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.refreshMyReply();
            }
        });
        // Loads the first page right after the views are built.
        presenter.refreshMyReply();
        return rootView;
    }

    /**
     * 刷新文章成功
     *
     * @param hasMore 表示是否有更多
     */
    @Override
    public void onRefreshArticleSuccess(boolean hasMore) {
        // Stops the spinner, redraws rows from the presenter's list, and forwards hasMore to the
        // load-more state.
        pullToRefereshView.refreshComplete();
        myReplyAdapter.notifyDataSetChanged();
        loadMoreRecyclerView.setLoadMoreComplete(hasMore);
    }

    /**
     * 刷新文章失败
     */
    @Override
    public void onRefreshArticleFailed() {
        // Only the spinner is stopped. Rows already shown are left as they were.
        pullToRefereshView.refreshComplete();
    }

    /**
     * 加载文章失败
     */
    @Override
    public void onLoadArticleFailed() {
        // Marks the load-more attempt as failed. Rows already loaded stay in place.
        loadMoreRecyclerView.setLoadMoreError();
    }

    /**
     * The adapter receives this fragment in its constructor, which gives it a path to this call.
     * The delete itself happens in the presenter.
     */
    public void deleteComment(String commentId) {
        presenter.deleteComment(commentId);
    }
}
