/*
 * Base for paged list screens driven by a presenter. onPostCreate runs after the subclass's
 * onCreate; it creates and attaches the presenter, finds the views, wires retry, pull-to-refresh
 * and scroll-to-bottom to loadData or loadMoreData, then starts the presenter and loads the first
 * page. The presenter reports back through the BaseListContract.View methods: full-page loading
 * and errors use loadErrorView, refresh uses the swipe spinner, and paging uses a LoadMoreView
 * footer. onDestroy detaches and destroys the presenter.
 */
package com.quavalin.medicine.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.anim.InContentAnim;
import com.quavalin.medicine.ui.helper.OnLoadMoreScrollListener;
import com.quavalin.medicine.ui.widget.LoadErrorView;
import com.quavalin.medicine.ui.widget.LoadMoreView;
import com.quavalin.medicine.utils.ToastUtil;

/**
 * 分页列表 Activity：子类在 onCreate 里 setContentView（布局需含 content_view、recycler_view 和叠在其上的
 * load_error_view）并准备参数；onCreate 结束后才创建 presenter、启动并加载第一页
 */
public abstract class BaseListActivity<P extends BaseListContract.Presenter> extends BaseRxSuperActivity
        implements BaseListContract.View {

    protected SwipeRefreshLayout contentView;
    protected RecyclerView recyclerView;
    protected LoadErrorView loadErrorView;
    protected LoadMoreView loadMoreView;
    protected InContentAnim inContentAnim;

    /**
     * Null until onPostCreate, so loadData and loadMoreData must not be called before then.
     */
    private P mPresenter;

    @NonNull
    public abstract P createPresenter();

    public P getPresenter() {
        return mPresenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Created here rather than in onCreate, so the parameters the subclass prepared are ready
        // when createPresenter runs.
        mPresenter = createPresenter();
        mPresenter.attachView(this);

        contentView = (SwipeRefreshLayout) findViewById(R.id.content_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        loadErrorView = (LoadErrorView) findViewById(R.id.load_error_view);

        loadErrorView.setOnRetryListener(new LoadErrorView.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                // Retrying from the error page is a full load, so it shows the error view's
                // spinner rather than the refresh circle.
                loadData(false);
            }
        });
        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        // Built in code and sized from load_more_height; it appears only after setAdapter adds it
        // as a footer.
        loadMoreView = new LoadMoreView(this);
        loadMoreView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.load_more_height)));
        loadMoreView.setOnLoadMoreRetryListener(new LoadMoreView.OnLoadMoreRetryListener() {
            @Override
            public void onLoadMoreRetry(View v) {
                loadMoreData();
            }
        });
        // Subclasses may override this; an override that does not call super loses the
        // scroll-to-bottom paging.
        setRecyclerView(recyclerView);

        mPresenter.start();
        // Called after start, so the presenter is ready before the first page is requested.
        loadData(false);
    }

    /**
     * 默认纵向列表，滑到底部加载更多
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                loadMoreData();
            }
        });
    }

    public void loadData(boolean pullToRefresh) {
        mPresenter.loadData(pullToRefresh);
    }

    /**
     * 正在加载或已到底时不再请求
     */
    public void loadMoreData() {
        // Also guards against scroll events that arrive before onPostCreate has built the footer.
        if (loadMoreView != null && loadMoreView.canLoadMore()) {
            mPresenter.loadMoreData();
        }
    }

    @Override
    protected void onDestroy() {
        // Null when the activity is destroyed before onPostCreate ran.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter.destroy();
        }
        super.onDestroy();
    }

    /**
     * 加上加载更多的页脚后交给列表
     */
    @Override
    public void setAdapter(BaseQuickAdapter adapter) {
        // A view can have only one parent, so the footer is detached from any earlier adapter
        // before being added again; this lets setAdapter run more than once.
        if (loadMoreView.getParent() != null) {
            ((ViewGroup) loadMoreView.getParent()).removeView(loadMoreView);
        }
        adapter.addFooterView(loadMoreView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        if (pullToRefresh) {
            // Posted, like stopRefreshing, so that turning the spinner on and off runs in call
            // order on the UI thread.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    contentView.setRefreshing(true);
                }
            });
        } else {
            loadErrorView.setVisibility(View.VISIBLE);
            loadErrorView.showLoading();
        }
    }

    /**
     * 首次加载完成时内容淡入，刷新只收起刷新圈
     */
    @Override
    public void showContent(boolean pullToRefresh) {
        if (!pullToRefresh) {
            if (inContentAnim == null) {
                // Built once on the first full load and reused for later ones.
                inContentAnim = new InContentAnim(contentView, loadErrorView);
            }
            inContentAnim.start();
        }
        stopRefreshing();
    }

    /**
     * 刷新失败保留原有内容只提示，首次加载失败显示错误页
     */
    @Override
    public void showError(String message, boolean pullToRefresh) {
        // Stops the refresh spinner in both cases; only a first-load failure replaces the content
        // with the error page.
        stopRefreshing();
        if (pullToRefresh) {
            ToastUtil.showToast(message);
        } else {
            loadErrorView.setVisibility(View.VISIBLE);
            loadErrorView.showError();
        }
    }

    private void stopRefreshing() {
        contentView.post(new Runnable() {
            @Override
            public void run() {
                contentView.setRefreshing(false);
            }
        });
    }

    @Override
    public void showMoreLoading() {
        loadMoreView.showLoading();
    }

    @Override
    public void showMoreError() {
        loadMoreView.showError();
    }

    @Override
    public void showMoreFrom() {
        // Puts the footer into its showNone state.
        loadMoreView.showNone();
    }

    @Override
    public void showTheEnd() {
        loadMoreView.showTheEnd();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public Context provideContext() {
        return this;
    }
}
