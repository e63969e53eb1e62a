/*
 * Hosts a paged list. On first show it starts the presenter and loads page one; pull-to-refresh
 * and the error view's retry both go back to loadData, and reaching the list bottom or tapping the
 * footer retry asks for the next page. The presenter answers through the contract's view methods,
 * which drive the full-screen load_error_view, the refresh spinner and a footer that setAdapter
 * adds to each adapter. onViewCreated has to run before any of these callbacks, because every one
 * uses views looked up or built there.
 */
package com.quavalin.medicine.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.mvp.MvpBaseFragment;
import com.quavalin.medicine.ui.anim.InContentAnim;
import com.quavalin.medicine.ui.helper.OnLoadMoreScrollListener;
import com.quavalin.medicine.ui.widget.LoadErrorView;
import com.quavalin.medicine.ui.widget.LoadMoreView;
import com.quavalin.medicine.utils.ToastUtil;

/**
 * 分页列表 Fragment：布局需含 content_view（下拉刷新）、recycler_view 和叠在其上的 load_error_view。
 * 第一次显示时启动 presenter 并加载，滑到底部加载更多
 */
public abstract class BaseListFragment<P extends BaseListContract.Presenter> extends MvpBaseFragment<P>
        implements BaseListContract.View, SwipeRefreshLayout.OnRefreshListener {

    protected SwipeRefreshLayout contentView;
    protected RecyclerView recyclerView;
    protected LoadErrorView loadErrorView;
    protected LoadMoreView loadMoreView;
    protected InContentAnim inContentAnim;
    /** 本视图已开始加载，之后的显示不再重新加载 */
    private boolean mLoaded;

    /**
     * Subclasses may return another layout as long as it keeps the three ids looked up in
     * onViewCreated.
     */
    public int getLayoutId() {
        return R.layout.a_fragment_list;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset for each new view, so a fragment whose view is destroyed and recreated loads again
        // on its next show.
        mLoaded = false;
        contentView = (SwipeRefreshLayout) view.findViewById(R.id.content_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        loadErrorView = (LoadErrorView) view.findViewById(R.id.load_error_view);

        loadErrorView.setOnRetryListener(new LoadErrorView.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                loadData(false);
            }
        });
        contentView.setOnRefreshListener(this);
        // The footer is built in code, with its height taken from load_more_height, and is handed
        // to every adapter in setAdapter.
        loadMoreView = new LoadMoreView(getActivity());
        loadMoreView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.load_more_height)));
        loadMoreView.setOnLoadMoreRetryListener(new LoadMoreView.OnLoadMoreRetryListener() {
            @Override
            public void onLoadMoreRetry(View v) {
                loadMoreData();
            }
        });
        // Called last, so an override in a subclass already has the list view found.
        setRecyclerView(recyclerView);
    }

    /**
     * 默认纵向列表，滑到底部加载更多
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        // An override that replaces this method also drops the scroll listener below, which is the
        // only scroll path to loadMoreData; footer retry would still work.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                loadMoreData();
            }
        });
    }

    @Override
    public void onShow(boolean isViewCreated) {
        super.onShow(isViewCreated);
        // isViewCreated keeps a show that comes before the views exist from loading; mLoaded makes
        // later shows keep the current data instead of reloading.
        if (isViewCreated && !mLoaded) {
            mLoaded = true;
            // start() runs once per view, before the first loadData call.
            getPresenter().start();
            loadData(false);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        loadData(true);
    }

    public void loadData(boolean pullToRefresh) {
        getPresenter().loadData(pullToRefresh);
    }

    /**
     * 正在加载或已到底时不再请求
     */
    public void loadMoreData() {
        // The null check covers a call made before onViewCreated has built the footer.
        if (loadMoreView != null && loadMoreView.canLoadMore()) {
            getPresenter().loadMoreData();
        }
    }

    /**
     * 加上加载更多的页脚后交给列表
     */
    @Override
    public void setAdapter(BaseQuickAdapter adapter) {
        // A view can have only one parent, so the footer is detached from whatever holds it before
        // the new adapter adds it. This matters because each load that is not a refresh builds a
        // new adapter and calls this again.
        if (loadMoreView.getParent() != null) {
            ((ViewGroup) loadMoreView.getParent()).removeView(loadMoreView);
        }
        adapter.addFooterView(loadMoreView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        if (pullToRefresh) {
            // Posted to the view's queue rather than set directly; stopRefreshing posts too, so a
            // start and a later stop run in the order they were requested.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    contentView.setRefreshing(true);
                }
            });
        } else {
            // A first load or a retry uses the overlay in its loading state instead of the
            // spinner.
            loadErrorView.setVisibility(View.VISIBLE);
            loadErrorView.showLoading();
        }
    }

    /**
     * 首次加载完成时内容淡入，刷新只收起刷新圈
     */
    @Override
    public void showContent(boolean pullToRefresh) {
        // Only a first load fades the content in over the error view; the animation object is
        // built once and reused on later first loads.
        if (!pullToRefresh) {
            if (inContentAnim == null) {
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
        // The spinner is stopped for both kinds of failure; message is shown only for a refresh,
        // and the error page does not use it.
        stopRefreshing();
        if (pullToRefresh) {
            ToastUtil.showToast(message);
        } else {
            loadErrorView.setVisibility(View.VISIBLE);
            loadErrorView.showError();
        }
    }

    /**
     * Posted like the start in showLoading, so a stop cannot run ahead of an earlier queued start.
     */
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
        loadMoreView.showNone();
    }

    @Override
    public void showTheEnd() {
        loadMoreView.showTheEnd();
    }
}
