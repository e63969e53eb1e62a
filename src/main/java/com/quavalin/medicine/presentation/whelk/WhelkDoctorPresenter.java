/*
 * Presenter for the doctor screen that runs data requests through RxJava and pushes results back
 * to the attached view. start listens on the RxBus for PatientBean events. getBanners fetches
 * banners and forwards them to setBanner or to a toast, and loadData fetches the patient list.
 * Every subscription is handed to addSubscription2Destroy. Each callback checks isViewAttached
 * because a response can arrive after the view has gone.
 */
package com.quavalin.medicine.presentation.whelk;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.JumpBean;
import com.quavalin.medicine.data.model.PatientBean;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WhelkDoctorPresenter extends BaseRxPresenter<WhelkDoctorContract.View> implements WhelkDoctorContract.Presenter{
    @Override
    public void start() {
        super.start();
        // Events are moved to the main thread before onNext, so any view work placed there can
        // touch widgets directly.
        Subscription subscription = RxBus.getDefault().toObservable(PatientBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<PatientBean>() {
                    @Override
                    public void onNext(PatientBean patientBean) {
                        if(isViewAttached()) {

                        }
                    }
                });
        addSubscription2Destroy(subscription);
    }

    @Override
    public void getBanners(int place) {
        Subscription subscription = DataManager.getInstance().getBanners(place)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<List<JumpBean>>(getView().provideContext()) {
                    @Override
                    public void onNext(List<JumpBean> jumpBeans) {
                        if(isViewAttached()){
                            getView().setBanner(jumpBeans);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base ProgressSubscriber handles the error first. The toast then
                        // shows a message that AppException derives from the error, with the fixed
                        // text passed as the fallback.
                        super.onError(e);
                        if(isViewAttached()){
                            getView().showToast(AppException.getExceptionMessage(e,"获取数据失败"));
                        }
                    }
                });

        addSubscription2Destroy(subscription);
    }

    @Override
    public void loadData() {
        Subscription subscription = DataManager.getInstance().getPatientList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<List<PatientBean>>(getView().provideContext()) {
                    @Override
                    public void onNext(List<PatientBean> patientBeans) {
                        if(isViewAttached()) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscription2Destroy(subscription);
    }
}
