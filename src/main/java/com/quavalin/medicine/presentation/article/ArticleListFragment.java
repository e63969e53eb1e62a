/*
 * Shows a paged list of articles for one label id, driving a refresh spinner and a load/error view
 * for ArticleListPresenter. newInstance stores the label id in the arguments, and createPresenter
 * reads it back from there. The presenter calls showLoading, showContent and showError, which
 * switch loadErrorView and set the spinner through posted runnables. getScrollableView hands the
 * RecyclerView to ScrollableHelper.
 */
package com.quavalin.medicine.presentation.article;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListFragment;
import com.quavalin.medicine.ui.anim.InContentAnim;
import com.quavalin.medicine.ui.widget.ScrollableHelper;
import com.quavalin.medicine.utils.StringUtil;
import com.quavalin.medicine.utils.ToastUtil;

public class ArticleListFragment extends BaseListFragment<BaseListContract.Presenter>
        implements BaseListContract.View, ScrollableHelper.ScrollableContainer{

    private static final String BUNDLE_LABEL_ID = "label_id";

    /**
     * This is the only place the label id argument is written, so a fragment built without
     * newInstance has no arguments for createPresenter to read.
     */
    public static ArticleListFragment newInstance(long labelId) {
        Bundle bundle = new Bundle();
        bundle.putLong(BUNDLE_LABEL_ID, labelId);
        ArticleListFragment fragment = new ArticleListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // contentView is disabled right after the base view setup, but its refreshing state is
        // still set from code in the methods below.
        contentView.setEnabled(false);
    }

    @NonNull
    @Override
    public BaseListContract.Presenter createPresenter() {
        return new ArticleListPresenter(getArguments().getLong(BUNDLE_LABEL_ID));
    }

    @Override
    public void setRecyclerView(RecyclerView recyclerView) {
        super.setRecyclerView(recyclerView);
        // Adds an item decoration through StringUtil after the base class has received the
        // RecyclerView.
        StringUtil.addItemDecorationMarginL(getContext(), recyclerView);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        //下拉刷新不使用loadErrorView
        if(!pullToRefresh) {
            loadErrorView.showContent();
        }
        // Posting runs setRefreshing on a later turn of contentView's message queue rather than
        // inside this call.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                contentView.setRefreshing(true);
            }
        });
    }

    @Override
    public void showError(String msg, boolean pullToRefresh) {
        //下拉刷新时提示toast
        if(pullToRefresh) {
            ToastUtil.showToast(msg);
        }
        //如果showLoading有使用loadErrorView.showContent()就也要添加下面的隐藏刷新的代码
        contentView.post(new Runnable() {
            @Override
            public void run() {
                contentView.setRefreshing(false);
            }
        });
        // The error view is shown for both initial loads and refreshes; a refresh also gets the
        // toast above.
        loadErrorView.showError();
    }

    @Override
    public void showContent(boolean pullToRefresh) {
        if(!pullToRefresh){
            // The content animation is created once on first use and then reused. It runs only for
            // an initial load, while a refresh only stops the spinner.
            if (inContentAnim == null) {
                inContentAnim = new InContentAnim(contentView, loadErrorView);
            }
            inContentAnim.start();
        }
        contentView.post(new Runnable() {
            @Override
            public void run() {
                contentView.setRefreshing(false);
            }
        });
    }

    @Override
    public View getScrollableView() {
        // Returns the RecyclerView field inherited from the base class, which ScrollableHelper
        // uses as the scrolling child.
        return recyclerView;
    }
}
