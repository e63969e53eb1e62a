/*
 * Loads a label's articles page by page and hands them to the list view. loadData always requests
 * offset 0 with PAGE_SIZE items, then either replaces the data of the existing adapter on refresh
 * or builds a new ArticleListAdapter. loadMoreData requests from the adapter's current item count.
 * mHasMore is set when a page comes back full, and it decides whether the view shows the load-more
 * footer or the end marker. Both requests are registered with addSubscription2Destroy.
 */
package com.quavalin.medicine.presentation.article;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.AppException;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.Article;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.ui.helper.CommonMultiItemAdapter;

import java.util.List;

public class ArticleListPresenter extends BaseRxPresenter<BaseListContract.View>
        implements BaseListContract.Presenter<BaseListContract.View> {

    /**
     * A page counts as full, and more data is assumed, only when exactly this many items return.
     * For example, 10 items means another page can be requested, and 7 means the end.
     */
    private static final int PAGE_SIZE = 10;

    private long mLabelId;
    /**
     * Set from the size of the latest page and false until the first page arrives. While the view
     * is attached, loadMoreData before that point only shows the end.
     */
    private boolean mHasMore;
    /**
     * Kept so that refreshes reuse the same adapter and loadMoreData can use its size as the next
     * offset.
     */
    private CommonMultiItemAdapter<Article> mAdapter;

    public ArticleListPresenter(long labelId) {
        this.mLabelId = labelId;
    }

    @Override
    public void loadData(final boolean isRefresh) {
        if (isViewAttached()) {
            getView().showLoading(isRefresh);
        }
        // The offset is fixed at 0, so a first load and a refresh both fetch the first page.
        addSubscription2Destroy(DataManager.getInstance().queryArticle(mLabelId, 0, PAGE_SIZE)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new SimpleSubscriber<List<Article>>() {
                    @Override
                    public void onNext(List<Article> articles) {
                        if(isViewAttached()){
                            // An existing adapter is reused only on refresh. A first load, or a
                            // refresh before any adapter exists, creates a new adapter and sets it
                            // on the view.
                            if (isRefresh && mAdapter != null) {
                                mAdapter.setNewData(articles);
                                getView().showContent(true);
                            } else {
                                getView().setAdapter(createAdapter(articles));
                                getView().showContent(isRefresh);
                            }
                            // For example, a first page of 10 sets mHasMore and shows the
                            // load-more footer, while a page of 4 shows the end.
                            mHasMore = articles.size() == PAGE_SIZE;
                            if (mHasMore) {
                                getView().showMoreFrom();
                            } else {
                                getView().showTheEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if(isViewAttached()) {
                            // isRefresh is passed on so the fragment can choose between a toast
                            // and the full error view.
                            getView().showError(AppException.getExceptionMessage(throwable), isRefresh);
                        }
                    }
                }));
    }

    @Override
    public void loadMoreData() {
        if (isViewAttached()) {
            // With no more pages it returns here without sending a request.
            if (!mHasMore) {
                getView().showTheEnd();
                return;
            } else {
                getView().showMoreLoading();
            }
        }

        // The offset is the number of rows the adapter already holds, so after two full pages it
        // is 20.
        addSubscription2Destroy(DataManager.getInstance().queryArticle(mLabelId, mAdapter.getData().size(), PAGE_SIZE)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new SimpleSubscriber<List<Article>>() {
                    @Override
                    public void onNext(List<Article> articles) {
                        if(isViewAttached()){
                            // New rows are appended, and mHasMore is updated from this page's size
                            // for the next call.
                            mAdapter.addData(articles);
                            getView().showMoreFrom();
                            mHasMore = articles.size() == PAGE_SIZE;
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if(isViewAttached()) {
                            // A failed page shows the load-more error state plus a toast, and
                            // leaves the loaded rows in place.
                            getView().showMoreError();
                            getView().showToast(AppException.getExceptionMessage(throwable));
                        }
                    }
                }));
    }

    /**
     * Stores the adapter in mAdapter before returning it, so later refreshes and loadMoreData act
     * on the adapter the view shows. Clicking a row reads the Article at that position from the
     * adapter's data and opens the web view with its title and URL.
     */
    private CommonMultiItemAdapter<Article> createAdapter(List<Article> data) {
        mAdapter = new ArticleListAdapter(data);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Article article = (Article) adapter.getData().get(position);
                AppRouter.showWebviewActivity(view.getContext(), article.getTitle(), article.getUrl(), "articleShare", true);
            }
        });
        return mAdapter;
    }
}
