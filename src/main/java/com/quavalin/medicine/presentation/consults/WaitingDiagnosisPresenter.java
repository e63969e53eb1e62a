/*
 * Presenter for the waiting-diagnosis screen. start subscribes to CheckConsultation objects posted
 * on RxBus and forwards them to setWaiting. getBanners and checkConsultation fetch data on demand
 * and pass it to the attached view. All subscriptions are registered with addSubscription2Destroy,
 * and every callback checks isViewAttached before touching the view.
 */
package com.quavalin.medicine.presentation.consults;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.CheckConsultation;
import com.quavalin.medicine.data.model.JumpBean;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class WaitingDiagnosisPresenter extends BaseRxPresenter<WaitingDiagnosisContract.View> implements WaitingDiagnosisContract.Presenter {

    @Override
    public void start() {
        // The superclass start runs first, before the bus subscription is added.
        super.start();
        // Any CheckConsultation posted on the default RxBus after start reaches setWaiting on the
        // main thread; objects posted earlier are not seen by this subscription.
        addSubscription2Destroy(RxBus.getDefault().toObservable(CheckConsultation.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<CheckConsultation>() {
                    @Override
                    public void onNext(CheckConsultation checkConsultation) {
                        if (isViewAttached()) getView().setWaiting(checkConsultation);

                    }
                })
        );
    }

    @Override
    public void getBanners(int type) {
        // Loads banners of the given type behind a progress dialog built from the view's context.
        addSubscription2Destroy(DataManager.getInstance().getBanners(type)
                .compose(SchedulersCompat.<List<JumpBean>>applyIoSchedulers())
                .subscribe(new ProgressSubscriber<List<JumpBean>>(getView().provideContext()) {
                    @Override
                    public void onNext(List<JumpBean> jumpBeen) {
                        if (isViewAttached()) getView().setBanner(jumpBeen);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached())
                            getView().showToast(AppException.getExceptionMessage(e, "获取数据失败"));
                    }
                }));
    }

    @Override
    public void checkConsultation(long consultationId) {
        // Uses SimpleSubscriber instead of ProgressSubscriber, so this check shows no progress
        // dialog; failures still show a toast.
        addSubscription2Destroy(DataManager.getInstance().checkConsultation(consultationId)
                .compose(SchedulersCompat.<CheckConsultation>applyIoSchedulers())
                .subscribe(new SimpleSubscriber<CheckConsultation>() {
                    @Override
                    public void onNext(CheckConsultation checkConsultation) {
                        if (isViewAttached()) getView().setContent(checkConsultation);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached())
                            getView().showToast(AppException.getExceptionMessage(e, "获取数据失败"));
                    }
                })
        );
    }
}
