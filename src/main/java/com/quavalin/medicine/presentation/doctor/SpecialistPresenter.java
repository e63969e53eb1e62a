/*
 * Fetches data through DataManager on the io scheduler and delivers it on the Android main thread.
 * Callbacks reach the view only while it is still attached. Both requests register their
 * subscription with addSubscription2Destroy. The category request uses a ProgressSubscriber built
 * with the view's context, while doctor pages use a SimpleSubscriber. Both show a toast with the
 * exception message on failure.
 */
package com.quavalin.medicine.presentation.doctor;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.data.model.SpecialDiseaseBean;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SpecialistPresenter extends BaseRxPresenter<SpecialistContract.View> implements SpecialistContract.Presenter {
    @Override
    public void getSpecialDiseaseList() {
        // getView() is called while subscribing to build the ProgressSubscriber, so a view must be
        // attached when this runs; the activity calls it from onCreate after start.
        Subscription subscription = DataManager.getInstance().getSpecialDiseaseList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<List<SpecialDiseaseBean>>(getView().provideContext()) {

                    @Override
                    public void onNext(List<SpecialDiseaseBean> specialDiseaseBeans) {
                        // The response can arrive after the screen is gone, so the view is checked
                        // before it is used.
                        if (isViewAttached()) {
                            getView().setSpecialDiseaseList(specialDiseaseBeans);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            ToastUtil.showToast(AppException.getExceptionMessage(e));
                        }
                    }
                });
        addSubscription2Destroy(subscription);

    }

    @Override
    public void loadDate(int offset, ArrayList<Long> categoryIds, int sortId, final boolean isPullToRefresh) {

        // The page size is fixed at 10, and the activity's "exactly 10 means more pages" check
        // depends on this value.
        Subscription subscription = DataManager.getInstance().getExpertList(offset, 10, categoryIds, sortId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<Doctor>>() {

                    @Override
                    public void onNext(List<Doctor> doctorList) {
                        if (isViewAttached()) {
                            // isPullToRefresh is captured from the call and passed back unchanged,
                            // so each response is applied the way its request was made.
                            getView().setDoctorList(doctorList, isPullToRefresh);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            ToastUtil.showToast(AppException.getExceptionMessage(e));
                        }
                    }
                });
        addSubscription2Destroy(subscription);
    }

}
