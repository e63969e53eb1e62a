/*
 * Declares the two sides of a paged list screen. The view switches between a full-screen loading
 * or error state, a pull-to-refresh spinner, the loaded content and a footer state for the next
 * page. The presenter loads page one to replace the data or the next page to append it.
 */
package com.quavalin.medicine.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

/**
 * 分页列表：首次加载、下拉刷新和加载更多
 */
public interface BaseListContract {

    interface View extends MvpBaseView {

        /**
         * Receives an adapter built by the presenter from the first page; the view only attaches
         * it to its list.
         */
        void setAdapter(BaseQuickAdapter adapter);

        /**
         * @param pullToRefresh true 为刷新，false 为首次加载
         */
        void showLoading(boolean pullToRefresh);

        void showContent(boolean pullToRefresh);

        void showError(String message, boolean pullToRefresh);

        /**
         * 正在加载更多
         */
        void showMoreLoading();

        /**
         * 加载更多失败，可点击重试
         */
        void showMoreError();

        /**
         * 还有更多，可继续加载
         */
        void showMoreFrom();

        /**
         * 没有更多了
         */
        void showTheEnd();
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {

        /**
         * 从第一页加载，替换已有数据
         */
        void loadData(boolean pullToRefresh);

        /**
         * 加载下一页，追加到已有数据之后
         */
        void loadMoreData();
    }
}
