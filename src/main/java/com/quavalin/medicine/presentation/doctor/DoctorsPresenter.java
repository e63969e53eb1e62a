/*
 * Loads the doctor list on an I/O thread and delivers it to the attached view on the Android main
 * thread. Errors are split by type. An ApiException with code 401 sends the view to login, and any
 * other ApiException shows its message. Other throwables get only ProgressSubscriber's own
 * handling.
 */
package com.quavalin.medicine.presentation.doctor;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.exception.ApiException;
import com.quavalin.medicine.rx.ProgressSubscriber;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DoctorsPresenter extends BaseRxPresenter<DoctorsContract.View> implements DoctorsContract.Presenter {

    /**
     * Only calls the base start.
     */
    @Override
    public void start() {
        super.start();
    }

    @Override
    public void loadData() {
        addSubscription2Destroy(DataManager.getInstance().getDoctors()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<List<Doctor>>(getView().provideContext()) {
                    @Override
                    public void onNext(List<Doctor> doctors) {
                        if (isViewAttached()) {
                            getView().setData(doctors);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // For example, code 401 calls toLogin, while code 500 shows the message
                        // produced by AppException.
                        if (e instanceof ApiException) {
                            if (!isViewAttached())
                                return;
                            if (401 == ((ApiException) e).code()) {
                                if (isViewAttached()){
                                    getView().toLogin();
                                }
                            } else {
                                if (isViewAttached())
                                getView().showError(AppException.getExceptionMessage(e));
                            }
                        }
                    }
                }));
    }
}
