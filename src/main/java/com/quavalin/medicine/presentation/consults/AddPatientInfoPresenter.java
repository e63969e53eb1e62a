/*
 * Feeds the add-patient-info view from two sources: events that other screens post on the app's
 * RxBus, and a one-off call for the label list. start() opens three bus subscriptions; each one
 * switches to the Android main thread and forwards its payload to the matching view setter.
 * getPatientTagList loads labels through DataManager. Every subscription is handed to
 * addSubscription2Destroy, and each callback first checks isViewAttached, so a result that arrives
 * after the view detaches is dropped.
 */
package com.quavalin.medicine.presentation.consults;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.PatientLabelBean;
import com.quavalin.medicine.data.model.SickTime;
import com.quavalin.medicine.data.model.UsedMedicineInfo;
import com.quavalin.medicine.presentation.activity.ChoseSickPartActivity;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;

import rx.android.schedulers.AndroidSchedulers;

public class AddPatientInfoPresenter extends BaseRxPresenter<AddPatientInfoContract.View> implements AddPatientInfoContract.Presenter {
    @Override
    public void start() {
        // The base start runs before any subscription is added.
        super.start();
        // Listens for chosen body parts; unlike the other two handlers, it also skips a null event
        // object before reading its sickParts list.
        addSubscription2Destroy(RxBus.getDefault().toObservable(ChoseSickPartActivity.ChosedSickParts.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ChoseSickPartActivity.ChosedSickParts>() {
                    @Override
                    public void onNext(ChoseSickPartActivity.ChosedSickParts chosedSickParts) {
                        if (isViewAttached() && chosedSickParts != null) {
                            getView().setPosition(chosedSickParts.sickParts);
                        }
                    }
                }));
        addSubscription2Destroy(RxBus.getDefault().toObservable(SickTime.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<SickTime>() {
                    @Override
                    public void onNext(SickTime sickTime) {
                        if (isViewAttached()) {
                            getView().setTime(sickTime);
                        }
                    }
                }));
        // Each UsedMedicineInfo posted on the bus leads to one addDrug call, so two posts give two
        // calls.
        addSubscription2Destroy(RxBus.getDefault().toObservable(UsedMedicineInfo.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<UsedMedicineInfo>() {
                    @Override
                    public void onNext(UsedMedicineInfo usedMedicineInfo) {
                        if (isViewAttached()) {
                            getView().addDrug(usedMedicineInfo);
                        }
                    }
                }));
    }

    @Override
    public void getPatientTagList() {
        // Thread switching here comes from SchedulersCompat.applyIoSchedulers, not from the
        // explicit observeOn used in start().
        addSubscription2Destroy(DataManager.getInstance().
                getPatientTagList()
                .compose(SchedulersCompat.<PatientLabelBean>applyIoSchedulers())
                .subscribe(new SimpleSubscriber<PatientLabelBean>() {
                    @Override
                    public void onNext(PatientLabelBean patientLabelBean) {
                        if (isViewAttached()) {
                            getView().setPatientTagList(patientLabelBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first; then, if the view is still attached, it shows
                        // a toast whose text comes from AppException.getExceptionMessage with
                        // "获取到数据失败" passed as the default.
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e, "获取到数据失败"));
                        }
                    }
                }));
    }
}
