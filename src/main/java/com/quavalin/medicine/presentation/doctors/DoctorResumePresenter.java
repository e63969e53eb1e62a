/*
 * Loads a doctor's résumé for the attached view. getDoctorResumeDetail subscribes to DataManager's
 * request through SchedulersCompat's IO schedulers and registers the subscription with
 * addSubscription2Destroy, which ties it to the presenter's destruction.
 */
package com.quavalin.medicine.presentation.doctors;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.DoctorResumeBean;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;

public class DoctorResumePresenter extends BaseRxPresenter<DoctorResumeContract.View> implements DoctorResumeContract.Presenter {
    @Override
    public void start() {
        super.start();
    }

    @Override
    public void getDoctorResumeDetail(long doctorId) {
        addSubscription2Destroy(DataManager.getInstance().getDoctorResumeDetail(doctorId)
                .compose(SchedulersCompat.<DoctorResumeBean>applyIoSchedulers())
                .subscribe(new SimpleSubscriber<DoctorResumeBean>() {
                    @Override
                    public void onNext(DoctorResumeBean doctorResumeBean) {
                        // The view may detach before the response arrives, so both the result and
                        // the error toast are delivered only while it is attached.
                        if (isViewAttached()) {
                            getView().setContent(doctorResumeBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError keeps SimpleSubscriber's default error handling, and the
                        // toast is shown after it.
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e, "获取到数据失败"));
                        }
                    }
                })
        );
    }
}
