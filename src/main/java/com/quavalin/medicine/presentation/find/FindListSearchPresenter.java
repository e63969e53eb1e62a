/*
 * Loads pages of search results for a fixed keyword through DataManager.searchFindList and renders
 * them with the shared FindListAdapter. It subscribes to no bus events, never calls setHasFlow,
 * and does nothing on resume, so returning to the screen triggers no reload. The fragment only
 * builds it when a keyword argument is present.
 */
package com.quavalin.medicine.presentation.find;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.base.BaseListPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.FindBean;
import com.quavalin.medicine.data.model.FindItemBean;
import com.quavalin.medicine.rx.SchedulersCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class FindListSearchPresenter extends BaseListPresenter<FindListContract.View, FindItemBean> implements FindListContract.Presenter {

    private List<String> selectedLabels = new ArrayList<>();
    private String selectedLabelsString;
    private String keyword;

    /**
     * The keyword is fixed for the life of the presenter; each new search needs a new fragment
     * from the keyword factory.
     */
    public FindListSearchPresenter(String keyword) {
        super(10);
        this.keyword = keyword;
    }

    @Override
    protected Observable<List<FindItemBean>> doLoadData(boolean isRefresh, int page, int pageSize) {
        // Refresh and load-more send the same keyword request for the given page. The mapping only
        // unwraps the list and sends no flow report to the view.
        return DataManager.getInstance()
                .searchFindList(page, pageSize, keyword)
                .map(new Func1<FindBean, List<FindItemBean>>() {
                    @Override
                    public List<FindItemBean> call(FindBean findBean) {
                        return findBean.list;
                    }
                })
                .compose(SchedulersCompat.<List<FindItemBean>>applyIoSchedulers());
    }

    @Override
    protected Observable<List<FindItemBean>> doLoadMoreData(int page, int pageSize) {
        // Same request and mapping as doLoadData, for the requested page.
        return DataManager.getInstance()
                .searchFindList(page, pageSize, keyword)
                .map(new Func1<FindBean, List<FindItemBean>>() {
                    @Override
                    public List<FindItemBean> call(FindBean findBean) {
                        return findBean.list;
                    }
                })
                .compose(SchedulersCompat.<List<FindItemBean>>applyIoSchedulers());
    }

    @Override
    protected BaseQuickAdapter createAdapter(List<FindItemBean> data) {
        return new FindListAdapter(data);
    }

    /**
     * Kept empty: search results are not refreshed on resume.
     */
    @Override
    public void resume() {
    }
}
