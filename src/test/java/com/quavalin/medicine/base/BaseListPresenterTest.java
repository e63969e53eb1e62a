/*
 * Tests the paging rules of BaseListPresenter using a presenter that serves prepared pages in
 * queue order and logs the offset of each request, plus a view that keeps the adapter and a label
 * for the last footer state. Both load paths share one queue and one offset log, so the assertions
 * can check which requests were made and where each one started. The page size is 2, so a page of
 * two items counts as full and a page of one item counts as short.
 */
package com.quavalin.medicine.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

/**
 * Every paged list (orders, points, posts, doctors...) pages through BaseListPresenter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseListPresenterTest {

    /** Serves the pages it is given and records the offsets asked for. */
    private static class PagePresenter extends BaseListPresenter<BaseListContract.View, String> {
        /**
         * Each request takes the front page. If a request is made after the queue is empty,
         * ArrayList.remove(0) throws, so an unexpected extra request fails the test.
         */
        final List<List<String>> pages = new ArrayList<>();
        /**
         * Holds one entry per request, in call order, including the failed request logged by the
         * retry test.
         */
        final List<Integer> offsets = new ArrayList<>();

        PagePresenter() {
            // The 2 passed here is the only limit that next accepts.
            super(2);
        }

        @Override
        protected Observable<List<String>> doLoadData(boolean pullToRefresh, int limit, int offset) {
            // The first load and load-more both go through next, so their offsets land in the same
            // log.
            return next(limit, offset);
        }

        @Override
        protected Observable<List<String>> doLoadMoreData(int limit, int offset) {
            return next(limit, offset);
        }

        private Observable<List<String>> next(int limit, int offset) {
            // Fails the test if the presenter asks for any limit other than the one given to the
            // constructor.
            assertEquals(2, limit);
            offsets.add(offset);
            return Observable.just(pages.remove(0));
        }

        @Override
        protected BaseQuickAdapter createAdapter(List<String> data) {
            // Uses layout id 0 and an empty convert because the tests read only adapter data and
            // never bind rows.
            return new BaseQuickAdapter<String, BaseViewHolder>(0, data) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                }
            };
        }
    }

    /** Keeps the adapter and the last footer state. */
    private static class ListView implements BaseListContract.View {
        BaseQuickAdapter adapter;
        /**
         * Only the footer methods and showError write here, so it holds a label for whichever of
         * them ran last.
         */
        String footer;

        @Override public void setAdapter(BaseQuickAdapter adapter) { this.adapter = adapter; }
        @Override public void showLoading(boolean pullToRefresh) { }
        @Override public void showContent(boolean pullToRefresh) { }
        @Override public void showError(String message, boolean pullToRefresh) { footer = "error " + message; }
        @Override public void showMoreLoading() { footer = "loading"; }
        @Override public void showMoreError() { footer = "more error"; }
        @Override public void showMoreFrom() { footer = "more"; }
        @Override public void showTheEnd() { footer = "end"; }
        @Override public void showToast(String msg) { }
        @Override public Context provideContext() { return null; }
    }

    @Test
    public void firstPageReplacesNextPageAppendsShortPageEnds() {
        PagePresenter presenter = new PagePresenter();
        ListView view = new ListView();
        presenter.attachView(view);
        presenter.pages.add(list("a", "b"));
        presenter.pages.add(list("c", "d"));
        presenter.pages.add(list("e"));

        // The first page has 2 items, which equals the limit, so the footer should offer more.
        presenter.loadData(false);
        assertEquals(list("a", "b"), view.adapter.getData());
        assertEquals("more", view.footer);

        presenter.loadMoreData();
        // The second load-more is asked for offset 4 (2 + 2 items loaded) and receives one item.
        // That is fewer than 2, which makes it the last page.
        presenter.loadMoreData();
        assertEquals(list("a", "b", "c", "d", "e"), view.adapter.getData());
        // each page starts where the loaded items end
        assertEquals(Arrays.asList(0, 2, 4), presenter.offsets);

        // the short page was the last: no further request
        presenter.loadMoreData();
        // The footer shows the end, and the log still holds three offsets. The queue is empty at
        // this point, so any extra request would already have thrown.
        assertEquals("end", view.footer);
        assertEquals(3, presenter.offsets.size());

        // pull to refresh starts again from 0 in the same adapter
        BaseQuickAdapter adapter = view.adapter;
        presenter.pages.add(list("x", "y"));
        // Refresh goes through doLoadData with offset 0 and replaces the data in the existing
        // adapter instead of creating a new one.
        presenter.loadData(true);
        assertSame(adapter, view.adapter);
        assertEquals(list("x", "y"), view.adapter.getData());
        assertEquals(Arrays.asList(0, 2, 4, 0), presenter.offsets);
        assertEquals("more", view.footer);
    }

    @Test
    public void failedNextPageCanBeRetriedFromTheSameOffset() {
        // Fails only the first load-more, logging its offset so the retry can be compared with it.
        PagePresenter presenter = new PagePresenter() {
            boolean failed;

            @Override
            protected Observable<List<String>> doLoadMoreData(int limit, int offset) {
                if (!failed) {
                    failed = true;
                    offsets.add(offset);
                    return Observable.error(new java.net.ConnectException());
                }
                // Later calls fall through to the shared queue.
                return super.doLoadMoreData(limit, offset);
            }
        };
        ListView view = new ListView();
        presenter.attachView(view);
        presenter.pages.add(list("a", "b"));
        presenter.pages.add(list("c"));

        presenter.loadData(false);
        presenter.loadMoreData();
        assertEquals("more error", view.footer);
        presenter.loadMoreData();
        assertEquals(list("a", "b", "c"), view.adapter.getData());
        // The trace is offset 0 for [a, b], then 2 for the failed request, then 2 again for [c]. A
        // failed page does not advance the offset.
        assertEquals(Arrays.asList(0, 2, 2), presenter.offsets);
    }

    private static List<String> list(String... items) {
        // Returns a resizable copy instead of the fixed-size view from Arrays.asList. List
        // equality compares elements, so it matches any adapter list.
        return new ArrayList<>(Arrays.asList(items));
    }
}
