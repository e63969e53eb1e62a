/*
 * Loads one doctor's detail for WhelkDoctorDetailActivity. loadData asks DataManager for it on the
 * io scheduler and delivers the result on the main thread. The result goes to setContent; on error
 * the presenter shows the error view and a toast instead. Each callback checks isViewAttached
 * first, so a response that arrives after the view detaches is dropped.
 */
package com.quavalin.medicine.presentation.doctors;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.DoctorBean;
import com.quavalin.medicine.rx.ProgressSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WhelkDoctorDetailPresenter extends BaseRxPresenter<WhelkDoctorDetailContract.View> implements WhelkDoctorDetailContract.Presenter {

    @Override
    public void start() {
        super.start();
    }

    @Override
    public void loadData(long doctorId) {
        addSubscription2Destroy(DataManager.getInstance().loadWhelkDoctorDetail(doctorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<DoctorBean>(getView().provideContext()) {
                    @Override
                    public void onNext(DoctorBean item) {
                        if (isViewAttached())
                            getView().setContent(item);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handler runs first. The view then shows its reload view and a
                        // toast with the error text, or a fixed fallback.
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().loadError();
                            getView().showToast(AppException.getExceptionMessage(e, "获取数据失败"));
                        }
                    }
                }));
    }

}
