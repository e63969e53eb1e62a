/*
 * Loads articles page by page for the list screen and opens a tapped article in a web view. Both
 * the refresh and load-more hooks pick the same source. An empty keyValue means the given doctor's
 * own articles; otherwise a keyword search runs and its result is reduced to its article list.
 * createAdapter builds the adapter and registers this presenter as its click listener, which
 * routes taps to onItemClick.
 */
package com.quavalin.medicine.presentation.doctors;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.Article;
import com.quavalin.medicine.data.model.SearchContentBean;
import com.quavalin.medicine.presentation.article.ArticleListAdapter;
import com.quavalin.medicine.rx.SchedulersCompat;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ArticleListPresenter extends BaseListPresenter<BaseListContract.View, Article> implements BaseQuickAdapter.OnItemClickListener {

    ArticleListAdapter articlesAdapter;
    private String keyValue;
    private long doctorId;

    public  ArticleListPresenter(long doctorId,String keyValue) {
        super(10);
        this.keyValue = keyValue;
        this.doctorId = doctorId;
    }

    @Override
    protected Observable<List<Article>> doLoadData(boolean pullToRefresh, int pageSize, int pageIndex) {
        // TextUtils.isEmpty treats null and an empty string alike, so a missing keyword also falls
        // through to the doctor's articles. Both paths move the request onto the IO schedulers.
        if (TextUtils.isEmpty(keyValue)) {
            return DataManager.getInstance().getMineArticle(doctorId, pageIndex, pageSize).compose(SchedulersCompat.<List<Article>>applyIoSchedulers());

        }
        // searchList is called with the fixed argument 4, and map keeps only getArticleInfos from
        // each page of search results.
        return DataManager.getInstance().searchList(keyValue, 4, pageIndex, pageSize).map(new Func1<SearchContentBean, List<Article>>() {
            @Override
            public List<Article> call(SearchContentBean searchContentBean) {
                return searchContentBean.getArticleInfos();
            }
        }).compose(SchedulersCompat.<List<Article>>applyIoSchedulers());
    }

    /**
     * Uses the same source choice as doLoadData, minus the pull-to-refresh flag, which doLoadData
     * ignores anyway.
     */
    @Override
    protected Observable<List<Article>> doLoadMoreData(int pageSize, int pageIndex) {
        if (TextUtils.isEmpty(keyValue)) {
            return DataManager.getInstance().getMineArticle(doctorId, pageIndex, pageSize).compose(SchedulersCompat.<List<Article>>applyIoSchedulers());
        }
        return DataManager.getInstance().searchList(keyValue, 4, pageIndex, pageSize).map(new Func1<SearchContentBean, List<Article>>() {
            @Override
            public List<Article> call(SearchContentBean searchContentBean) {
                return searchContentBean.getArticleInfos();
            }
        }).compose(SchedulersCompat.<List<Article>>applyIoSchedulers());
    }

    @Override
    protected BaseQuickAdapter createAdapter(List<Article> items) {
        articlesAdapter = new ArticleListAdapter(items);
        articlesAdapter.setOnItemClickListener(this);
        return articlesAdapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Article item = (Article) adapter.getItem(position);
        // A tap on a row with no item or no URL does nothing, so no web view is opened without an
        // address.
        if (item == null || TextUtils.isEmpty(item.getUrl())) {
            return;
        }
        AppRouter.showWebviewActivity(getView().provideContext(), item.getTitle(), item.getUrl());
    }

}
