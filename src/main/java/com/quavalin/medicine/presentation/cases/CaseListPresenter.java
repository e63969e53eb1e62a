/*
 * When started, subscribes to CaseContentBean events on RxBus, which CaseListFragmentPresenter
 * posts for each loaded page. It then gives each event's tags and satisfaction counts to the
 * attached view. Events move to the main thread before they reach the view. The subscription is
 * registered through addSubscription2Destroy.
 */
package com.quavalin.medicine.presentation.cases;

import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.model.CaseContentBean;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SimpleSubscriber;

import rx.android.schedulers.AndroidSchedulers;

public class CaseListPresenter extends BaseRxPresenter<CaseListContract.View> implements CaseListContract.Presenter {

    @Override
    public void start() {
        super.start();
        //RxBus 可以配合Rxjava 用于消息通知
        addSubscription2Destroy(RxBus.getDefault().toObservable(CaseContentBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<CaseContentBean>() {
                    @Override
                    public void onNext(CaseContentBean caseContentBean) {
                        // Events that arrive after the view detaches are dropped.
                        if (isViewAttached()) {
                            getView().setDiease(caseContentBean.getTags());
                            getView().setNum(caseContentBean.getGoodCount(), caseContentBean.getGeneralCount(), caseContentBean.getNegativeCount());
                        }
                    }
                }));
    }
}
