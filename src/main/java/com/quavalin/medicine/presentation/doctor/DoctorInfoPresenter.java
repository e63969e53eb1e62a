/*
 * Loads a doctor's details and sends favorite and unfavorite requests through DataManager, passing
 * each result to the attached view. Every request runs on the IO scheduler, is observed on the
 * Android main thread, and uses a ProgressSubscriber built from the view's context. Each
 * subscription is registered through addSubscription2Destroy. Results and errors reach the view
 * only if it is still attached when they arrive.
 */
package com.quavalin.medicine.presentation.doctor;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.rx.ProgressSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DoctorInfoPresenter extends BaseRxPresenter<DoctorInfoContract.View> implements DoctorInfoContract.Presenter {

    /**
     * Only delegates to the base class start.
     */
    @Override
    public void start() {
        super.start();
    }

    @Override
    public void loadData(long doctorId) {
        // getView() is dereferenced at subscribe time to get a context, so a view must be attached
        // when loadData is called. The callbacks check attachment again because the response can
        // arrive after the view detaches.
        addSubscription2Destroy(
                DataManager.getInstance().getDoctorDetail(doctorId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ProgressSubscriber<Doctor>(getView().provideContext()) {
                            @Override
                            public void onNext(Doctor data) {
                                if (isViewAttached()) {
                                    getView().setData(data);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The base onError always runs, before showError and whether or
                                // not the view is still attached.
                                super.onError(e);
                                if (isViewAttached()) {
                                    // AppException.getExceptionMessage turns the Throwable into
                                    // the text that showError displays.
                                    getView().showError(AppException.getExceptionMessage(e));
                                }
                            }
                        })
        );
    }

    @Override
    public void favoritrDocotr(long id) {
        // Uses the same threading and attachment rules as loadData; a successful response goes to
        // favorDoctor.
        addSubscription2Destroy(DataManager.getInstance().favoritrDocotr(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<HttpResp>(getView().provideContext()) {
                    @Override
                    public void onNext(HttpResp resp) {
                        if (isViewAttached()) {
                            getView().favorDoctor(resp);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showError(AppException.getExceptionMessage(e));
                        }
                    }
                }));
    }

    @Override
    public void unFavoritrDocotr(long id) {
        // Mirrors favoritrDocotr but reports success through unFavorDoctor.
        addSubscription2Destroy(DataManager.getInstance().unFavoritrDocotr(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<HttpResp>(getView().provideContext()) {
                    @Override
                    public void onNext(HttpResp resp) {
                        if (isViewAttached()) {
                            getView().unFavorDoctor(resp);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showError(AppException.getExceptionMessage(e));
                        }
                    }
                }));
    }
}
