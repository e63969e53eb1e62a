/*
 * Supplies CaseBean pages to BaseListPresenter with a page size of 10. Without a keyword, it
 * queries cases by doctor, disease and type. Each list response is also posted on RxBus, so
 * CaseListPresenter can update the activity's tags and counts. With a keyword, it calls the search
 * endpoint with a fixed constant 3 and maps the response to its case list, posting nothing. The
 * first-page load and the load-more path build identical requests, and fromFirstPage is not
 * consulted. Tapping an item opens the case detail screen.
 */
package com.quavalin.medicine.presentation.cases;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.CaseBean;
import com.quavalin.medicine.data.model.CaseContentBean;
import com.quavalin.medicine.data.model.SearchContentBean;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SchedulersCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class CaseListFragmentPresenter extends BaseListPresenter<BaseListContract.View, CaseBean> implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Mutable through setCondition. Each load reads the current values, so the next request uses
     * the latest filter.
     */
    long doctorId;
    long diseaseId;
    int type;
    CaseAdapter caseAdapter;
    String keyValue;

    public CaseListFragmentPresenter(long doctorId, long diseaseId, int type, String keyValue) {
        // The base presenter receives the page size 10.
        super(10);
        this.doctorId = doctorId;
        this.diseaseId = diseaseId;
        this.type = type;
        this.keyValue = keyValue;
    }

    /**
     * Only stores the filter. The caller must start the reload.
     */
    public void setCondition(long doctorId, long diseaseId, int type) {
        this.doctorId = doctorId;
        this.diseaseId = diseaseId;
        this.type = type;
    }

    @Override
    protected Observable<List<CaseBean>> doLoadData(boolean fromFirstPage, int pageSize, int startIndex) {
        // TextUtils.isEmpty is true for both null and "", so either value selects the filtered
        // list query.
        if (TextUtils.isEmpty(keyValue)) {
            return DataManager.getInstance().getCaseList(doctorId, diseaseId, type, startIndex, pageSize)
                    .map(new Func1<CaseContentBean, List<CaseBean>>() {
                        @Override
                        public List<CaseBean> call(CaseContentBean caseContentBean) {
                            // The post happens on every page, including load-more pages. The
                            // activity builds its tags only from the first event but refreshes the
                            // tab counts on each one.
                            if (caseContentBean != null) {
                                //通过 RxBus 把标签和数量交给列表页
                                RxBus.getDefault().post(caseContentBean);
                            }

                            // A null response or null cases yields an empty list, so the base
                            // presenter never receives null.
                            if (caseContentBean != null && caseContentBean.cases != null) {
                                return caseContentBean.cases;
                            }
                            return new ArrayList<CaseBean>();
                        }
                    })
                    .compose(SchedulersCompat.<List<CaseBean>>applyIoSchedulers());
        } else {
            // The constant 3 is passed unchanged to searchList.
            return DataManager.getInstance().searchList(keyValue, 3, startIndex, pageSize)
                    .map(new Func1<SearchContentBean, List<CaseBean>>() {
                        @Override
                        public List<CaseBean> call(SearchContentBean searchContentBean) {
                            // No RxBus post here, so the activity's tags and counts stay unset in
                            // search mode.
                            return searchContentBean.getCaseInfos();
                        }
                    })
                    .compose(SchedulersCompat.<List<CaseBean>>applyIoSchedulers());
        }
    }

    @Override
    protected Observable<List<CaseBean>> doLoadMoreData(int pageSize, int startIndex) {
        // Mirrors doLoadData, so both paths apply the same filter and page arguments.
        if (TextUtils.isEmpty(keyValue)) {
            return DataManager.getInstance().getCaseList(doctorId, diseaseId, type, startIndex, pageSize)
                    .map(new Func1<CaseContentBean, List<CaseBean>>() {
                        @Override
                        public List<CaseBean> call(CaseContentBean caseContentBean) {
                            // Each load-more page also posts its response, which refreshes the
                            // activity's counts.
                            if (caseContentBean != null) {
                                //通过 RxBus 把标签和数量交给列表页
                                RxBus.getDefault().post(caseContentBean);
                            }
                            if (caseContentBean != null && caseContentBean.cases != null) {
                                return caseContentBean.cases;
                            }
                            return new ArrayList<CaseBean>();
                        }
                    })
                    .compose(SchedulersCompat.<List<CaseBean>>applyIoSchedulers());
        } else {
            // The keyword path is the same as in doLoadData.
            return DataManager.getInstance().searchList(keyValue, 3, startIndex, pageSize)
                    .map(new Func1<SearchContentBean, List<CaseBean>>() {
                        @Override
                        public List<CaseBean> call(SearchContentBean searchContentBean) {
                            return searchContentBean.getCaseInfos();
                        }
                    })
                    .compose(SchedulersCompat.<List<CaseBean>>applyIoSchedulers());
        }
    }

    @Override
    protected BaseQuickAdapter createAdapter(List<CaseBean> dataList) {
        // The presenter acts as the item click listener, so taps come back to onItemClick.
        caseAdapter = new CaseAdapter(getView().provideContext(), dataList);
        caseAdapter.setOnItemClickListener(this);
        return caseAdapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CaseBean bean = (CaseBean) adapter.getItem(position);
        // A null item is skipped, so no detail screen opens for it.
        if (bean != null) {
            AppRouter.showCaseDetailActivity(getView().provideContext(), bean);
        }
    }
}
