/*
 * Saves a new patient through DataManager and, on success, hands the view a PatientBean built from
 * the entered values and the id in the response. The request runs on the io scheduler and delivers
 * results on the main thread, under a ProgressSubscriber tied to the view's context.
 */
package com.quavalin.medicine.presentation.consults;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.BaseBean;
import com.quavalin.medicine.data.model.PatientBean;
import com.quavalin.medicine.rx.ProgressSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddPatientPresenter extends BaseRxPresenter<AddPatientContract.View> implements AddPatientContract.Presenter {
    @Override
    public void addPatient(final String name, final int age, final int gender) {
        addSubscription2Destroy(DataManager.getInstance()
                .savePatientInfo(name, age, gender)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<BaseBean>(getView().provideContext()) {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (isViewAttached()) {
                            // For addPatient("A", 30, 1), a successful response carrying id X
                            // yields a bean with age 30, name "A" and id X.
                            PatientBean patientBean = new PatientBean();
                            patientBean.setAge(age);
                            patientBean.setId(baseBean.getId());
                            patientBean.setName(name);
                            getView().saveOk(patientBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e, "获取到数据失败"));
                        }
                    }
                }));
    }
}
