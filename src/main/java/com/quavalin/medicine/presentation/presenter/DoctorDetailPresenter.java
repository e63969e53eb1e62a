/*
 * Holds the doctor shown on a detail screen and reloads it through DataManager. getDoctorDetail
 * fetches on an IO thread, stores and shows the result, and on failure notifies the view and
 * toasts the error. A retry error page appears only when no doctor is held yet; its button calls
 * getDoctorDetail again with the same id.
 */
package com.quavalin.medicine.presentation.presenter;

import android.view.View;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.DoctorAction;
import com.quavalin.medicine.base.AbsPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.presentation.view.DoctorDetailView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DoctorDetailPresenter extends AbsPresenter<DoctorDetailView> {
    private DoctorAction doctorAction = new DoctorAction();
    private Doctor mDoctor;

    public DoctorDetailPresenter(DoctorDetailView view, Doctor doctor) {
        super(view);
        mDoctor = doctor;
    }

    public Doctor getDoctor() {
        return mDoctor;
    }

    public void getDoctorDetail(final long doctorId) {
        addSubscription(DataManager.getInstance().getDoctorDetail(doctorId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Doctor>() {
                    @Override
                    public void call(Doctor doctor) {
                        // Replaces the doctor given to the constructor, so getDoctor then returns
                        // the freshly loaded one.
                        mDoctor = doctor;
                        view.onGetDoctorDetailSuccess(doctor);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onGetDoctorDetailFailed();
                        view.toastMessage(AppException.getExceptionMessage(throwable));
                        // When a doctor is already held, a failure leaves its content visible
                        // instead of switching to the error page.
                        if (null == mDoctor)
                            view.showError(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getDoctorDetail(doctorId);
                                }
                            }, getResources().getString(R.string.empty_request_error_and_retry));
                    }
                }));
    }
}
