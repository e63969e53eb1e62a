/*
 * Loads two things for the illness detail screen through DataManager: a disease detail by id and
 * the doctor-filter conditions. Each request runs through SchedulersCompat.applyIoSchedulers and
 * is registered with addSubscription2Destroy. Results reach the view only while isViewAttached is
 * true, so a response that arrives after the view detaches is dropped. Failures go first to the
 * subscriber's own onError and then to a toast, whose text comes from
 * AppException.getExceptionMessage with a fixed fallback.
 */
package com.quavalin.medicine.presentation.doctors;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.DoctorChooseConditionBean;
import com.quavalin.medicine.data.model.IllnessFatherBean;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;

public class IllnessFatherDetailPresenter extends BaseRxPresenter<IllnessFatherDetailContract.View> implements IllnessFatherDetailContract.Presenter {
    @Override
    public void start() {
        super.start();
    }

    @Override
    public void load(long id) {
        // Uses SimpleSubscriber, so unlike getDoctorChooseCondition no progress subscriber is tied
        // to the view's context for this request.
        addSubscription2Destroy(DataManager.getInstance().getFatherDiseaseDetail(id)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new SimpleSubscriber<IllnessFatherBean>() {
                    @Override
                    public void onNext(IllnessFatherBean illnessFatherBean) {
                        if (isViewAttached())
                            getView().setContent(illnessFatherBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handler runs before the toast so its own error handling is
                        // kept.
                        super.onError(e);
                        if (isViewAttached())
                            getView().showToast(AppException.getExceptionMessage(e, "获取到数据失败"));
                    }
                }));
    }

    @Override
    public void getDoctorChooseCondition() {
        addSubscription2Destroy(DataManager.getInstance().getDoctorCondition()
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<DoctorChooseConditionBean>(getView().provideContext()) {
                    @Override
                    public void onNext(DoctorChooseConditionBean doctorChooseConditionBean) {
                        if (isViewAttached())
                            getView().setCondition(doctorChooseConditionBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached())
                            getView().showToast(AppException.getExceptionMessage(e, "获取数据失败"));
                    }
                }));
    }
}
