/*
 * Loads the prescription detail for a consultation through DataManager and hands it to the view.
 * It also turns each SeparateEvent posted on the RxBus into a payOk call on the view, which in
 * turn asks for the detail again. Both subscriptions are registered with addSubscription2Destroy,
 * and each callback checks isViewAttached before touching the view.
 */
package com.quavalin.medicine.presentation.doctors;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.SeparateOrderResp;
import com.quavalin.medicine.eventbus.SeparateEvent;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;

import rx.android.schedulers.AndroidSchedulers;

public class DoctorSuggestDrugPresenter extends BaseRxPresenter<DoctorSuggestDrugContract.View> implements DoctorSuggestDrugContract.Presenter {

    @Override
    public void start() {
        super.start();
        RxBus rxBus = RxBus.getDefault();
        // Events are observed on the Android main thread, so payOk runs on the main thread like
        // the other view callbacks.
        addSubscription2Destroy(rxBus.toObservable(SeparateEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<SeparateEvent>() {
                    @Override
                    public void onNext(SeparateEvent event) {
                        // An event that arrives while no view is attached is dropped rather than
                        // queued.
                        if (isViewAttached()) {
                            getView().payOk();
                        }
                    }
                }));
    }

    @Override
    public void getDoctorSuggestDetail(long consultationId) {
        // The request is composed with applyIoSchedulers before delivery. A null response is still
        // passed on, and setContent ignores it.
        addSubscription2Destroy(DataManager.getInstance()
                .getDoctorSuggestDetail(consultationId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new SimpleSubscriber<SeparateOrderResp>() {
                    @Override
                    public void onNext(SeparateOrderResp separateOrderResp) {
                        if (isViewAttached()) {
                            getView().setContent(separateOrderResp);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base handling, the view shows AppException's message for the
                        // error, with 获取到数据失败 (failed to get data) passed as the fallback text.
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e, "获取到数据失败"));
                        }
                    }
                }));
    }
}
