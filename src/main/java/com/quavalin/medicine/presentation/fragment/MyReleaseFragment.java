/*
 * Shows the user's own posted articles in a pull-to-refresh list that loads more rows when
 * scrolled. onCreateView binds the views, creates the presenter and builds the adapter on the
 * presenter's article list. The presenter fills that list and reports back through the
 * MyArticleView callbacks below; the fragment then only stops spinners and redraws. The first load
 * and every pull-down call refreshMyRelease, and reaching the end of the list calls loadMyRelease.
 * Tapping a row opens the detail screen for the article at that position.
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
import com.quavalin.medicine.presentation.adapter.MyReleaseAdapter;
import com.quavalin.medicine.presentation.presenter.MyReleasePresenter;
import com.quavalin.medicine.presentation.view.MyArticleView;
import com.quavalin.medicine.ui.widget.recylerview.BaseRecyclerView;
import com.quavalin.medicine.ui.widget.recylerview.LoadMoreRecyclerListView;
import com.quavalin.medicine.utils.DimenUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 类描述：<我的发布的美肤圈界面><br>
 */
public class MyReleaseFragment extends BaseFragment<MyReleasePresenter> implements MyArticleView {
    @BindView(R.id.load_more_recycler_view)
    LoadMoreRecyclerListView loadMoreRecyclerView;
    @BindView(R.id.pull_to_referesh_view)
    PtrClassicFrameLayout pullToRefereshView;
    /**
     * Created in onCreateView on the presenter's list. The success callback redraws through it.
     */
    private MyReleaseAdapter myReleaseAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_doctor, null);
        ButterKnife.bind(this, rootView);
        presenter = new MyReleasePresenter(this);
        // False is passed before any data arrives. onRefreshArticleSuccess later passes the
        // presenter's hasMore flag to the same setter.
        loadMoreRecyclerView.setLoadMoreComplete(false);
        // The adapter receives this fragment, which gives it a path to deleteMyRelease.
        myReleaseAdapter = new MyReleaseAdapter(getActivity(), presenter.getmArticleInfos(), this);
        loadMoreRecyclerView.setAdapter(myReleaseAdapter);
        loadMoreRecyclerView.setDividerColor(Color.TRANSPARENT);
        // Rows are separated by a transparent 10 dp gap, converted to pixels for the current
        // screen density.
        loadMoreRecyclerView.setDividerHeight(DimenUtil.dpToPx(getActivity(), 10));
        loadMoreRecyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // position indexes the presenter's list, so that list must still line up with the
                // rows on screen when the row is tapped.
                Intent intent = QADetailActivity.newIntent(getActivity(), presenter.getmArticleInfos().get(position).getId());
                startActivity(intent);
                UmengAction.onEvent("24029");
            }
        });

        loadMoreRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerListView.OnLoadMoreListener() {
            @Override
            public void onLoadMoreBegin() {
                presenter.loadMyRelease();
            }
        });
        pullToRefereshView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.refreshMyRelease();
            }
        });
        // Starts the first load as soon as the view is built, without waiting for a pull gesture.
        presenter.refreshMyRelease();
        return rootView;
    }

    /**
     * 刷新文章成功
     *
     * @param hasMore 表示是否有更多
     */
    @Override
    public void onRefreshArticleSuccess(boolean hasMore) {
        // Stops the pull-down spinner, redraws every row from the presenter's list, and forwards
        // hasMore to the list's load-more state.
        pullToRefereshView.refreshComplete();
        myReleaseAdapter.notifyDataSetChanged();
        loadMoreRecyclerView.setLoadMoreComplete(hasMore);
    }

    /**
     * 刷新文章失败
     */
    @Override
    public void onRefreshArticleFailed() {
        // Only the spinner is stopped. Rows already on screen are left unchanged.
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
     * Forwards the article id to the presenter, which carries out the delete.
     */
    public void deleteMyRelease(String articleId) {
        presenter.deleteArticle(articleId);
    }
}
