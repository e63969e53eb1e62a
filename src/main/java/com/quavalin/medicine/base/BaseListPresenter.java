/*
 * Drives a paged list over Rx. loadData fetches one page from offset 0, then builds or refills the
 * adapter and tells the view whether more may follow; loadMoreData fetches from mOffset and
 * appends. mAdapter, mOffset and mHasMore are shared state that each applied result rewrites. A
 * generation counter drops a next-page result that arrives after a newer first page. Subclasses
 * supply the two observables and the adapter, and every subscription is cancelled when the
 * presenter is destroyed.
 */
package com.quavalin.medicine.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.AppException;
import com.quavalin.medicine.rx.SimpleSubscriber;

import java.util.List;

import rx.Observable;

/**
 * 分页列表的 presenter：第一页替换数据，下一页追加；返回不满一页即到底，之后不再请求
 *
 * @param <T> 列表项
 */
public abstract class BaseListPresenter<V extends BaseListContract.View, T> extends BaseRxPresenter<V>
        implements BaseListContract.Presenter<V> {

    protected BaseQuickAdapter mAdapter;
    /**
     * 每页条数
     */
    protected int mPageSize;
    /**
     * 已加载的条数，即下一页的起始位置
     */
    protected int mOffset;
    /**
     * True only when the last applied page came back full. It starts false, so loadMoreData before
     * any successful first page shows the end and requests nothing.
     */
    protected boolean mHasMore;
    /**
     * 第一页每次加载成功后递增，用于丢弃之前发出的下一页结果
     */
    private int mLoadGeneration;

    public BaseListPresenter(int pageSize) {
        this.mPageSize = pageSize;
    }

    /**
     * @param limit  每页条数
     * @param offset 起始位置，第一页为 0
     */
    protected abstract Observable<List<T>> doLoadData(boolean pullToRefresh, int limit, int offset);

    protected abstract Observable<List<T>> doLoadMoreData(int limit, int offset);

    protected abstract BaseQuickAdapter createAdapter(List<T> data);

    @Override
    public void loadData(final boolean pullToRefresh) {
        if (isViewAttached()) {
            getView().showLoading(pullToRefresh);
        }
        // Every load, refresh or not, asks for one page of mPageSize items starting at offset 0.
        addSubscription2Destroy(doLoadData(pullToRefresh, mPageSize, 0)
                .subscribe(new SimpleSubscriber<List<T>>() {
                    @Override
                    public void onNext(List<T> data) {
                        // Bumped before the data is applied, so any next-page request sent earlier
                        // now holds an older generation and is ignored. Example: a load-more
                        // captures 3, a refresh succeeds and makes it 4, and the late page is
                        // dropped instead of being appended to the new list.
                        mLoadGeneration++;
                        onLoadDataSucceed(pullToRefresh, data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showError(AppException.getExceptionMessage(e), pullToRefresh);
                        }
                    }
                }));
    }

    @Override
    public void loadMoreData() {
        // After a short page nothing more is requested; the footer is set to its end state
        // instead.
        if (!mHasMore) {
            if (isViewAttached()) {
                getView().showTheEnd();
            }
            return;
        }
        if (isViewAttached()) {
            getView().showMoreLoading();
        }
        // Captured per request and compared when the result arrives.
        final int generation = mLoadGeneration;
        addSubscription2Destroy(doLoadMoreData(mPageSize, mOffset)
                .subscribe(new SimpleSubscriber<List<T>>() {
                    @Override
                    public void onNext(List<T> data) {
                        if (generation != mLoadGeneration) {
                            return;
                        }
                        onLoadMoreDataSucceed(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showMoreError();
                            getView().showToast(AppException.getExceptionMessage(e));
                        }
                    }
                }));
    }

    /**
     * 刷新时在原 adapter 上替换数据，否则新建 adapter 交给界面
     */
    @SuppressWarnings("unchecked")
    protected void onLoadDataSucceed(boolean pullToRefresh, List<T> data) {
        // If the view has gone, the data is discarded and the paging state is left unchanged.
        if (isViewAttached()) {
            // A refresh refills the existing adapter. A first load, or a refresh before any
            // adapter exists, builds a new adapter and hands it to the view, which adds the footer
            // to it.
            if (pullToRefresh && mAdapter != null) {
                mAdapter.setNewData(data);
            } else {
                mAdapter = createAdapter(data);
                getView().setAdapter(mAdapter);
            }
            getView().showContent(pullToRefresh);
            // 满一页说明可能还有更多
            mHasMore = data.size() == mPageSize;
            if (mHasMore) {
                getView().showMoreFrom();
            } else {
                getView().showTheEnd();
            }
            // The offset is read from the adapter's item count rather than summed. Example: with a
            // page size of 20, a first page of 20 gives offset 20 with more allowed; a next page
            // of 7 gives offset 27.
            mOffset = mAdapter.getData().size();
        }
    }

    /**
     * 追加到已有数据之后；不满一页时，下次加载更多直接显示到底
     */
    @SuppressWarnings("unchecked")
    protected void onLoadMoreDataSucceed(List<T> data) {
        if (isViewAttached()) {
            mAdapter.addData(data);
            getView().showMoreFrom();
            // With a page size of 20, a page of 20 keeps mHasMore true, and a page of 0 to 19 sets
            // it false.
            mHasMore = data.size() == mPageSize;
            mOffset = mAdapter.getData().size();
        }
    }
}
