/*
 * Loads one doctor's detail and sends follow or unfollow requests for the id given at
 * construction, then reports each result to the view. Each request runs on the io scheduler,
 * delivers on the Android main thread and is registered through addSubscription2Destroy. Results
 * reach the view only while isViewAttached is true. start also subscribes to login-success events
 * on RxBus and reloads on each one.
 */
package com.quavalin.medicine.presentation.doctor;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.eventbus.LoginSuccessEvent;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SimpleSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DoctorOverviewPresenter extends BaseRxPresenter<DoctorOverviewContract.View> implements DoctorOverviewContract.Presenter {

    /**
     * Fixed at construction; every request uses it.
     */
    private long doctorId;

    public DoctorOverviewPresenter(long doctorId) {
        this.doctorId = doctorId;
    }

    @Override
    public void start() {
        super.start();
        // 注册登录成功事件
        addSubscription2Destroy(RxBus.getDefault().toObservable(LoginSuccessEvent.class)
                .subscribe(new SimpleSubscriber<LoginSuccessEvent>() {
                    @Override
                    public void onNext(LoginSuccessEvent loginSuccessEvent) {
                        // Each login success fetches the detail again, so fields loaded while
                        // logged out are refreshed.
                        loadData();
                    }
                }));
    }

    @Override
    public void loadData() {
        // Called without an attachment check, so loadData needs an attached view whenever it is
        // invoked.
        getView().showLoading();
        addSubscription2Destroy(DataManager.getInstance().getDoctorDetail(doctorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Doctor>() {
                    @Override
                    public void onNext(Doctor doctor) {
                        if (isViewAttached()) {
                            // setData runs before showContent so the doctor is in place when the
                            // content is shown.
                            getView().setData(doctor);
                            getView().showContent();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError runs first, then the view shows the error state with
                        // AppException's message.
                        super.onError(t);
                        if (isViewAttached()) {
                            getView().showError(AppException.getExceptionMessage(t));
                        }
                    }
                }));
    }

    @Override
    public void follow() {
        // The ProgressSubscriber is built from the view's context, so the view must be attached
        // when follow is called.
        addSubscription2Destroy(DataManager.getInstance().favoritrDocotr(doctorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<HttpResp>(getView().provideContext()) {

                    @Override
                    public void onNext(HttpResp httpResp) {
                        if (isViewAttached()) {
                            // Success only flips the button state; the view adjusts the follower
                            // count itself.
                            getView().showFollow(true);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (isViewAttached()) {
                            // A failure only shows a toast, and the button keeps its previous
                            // state.
                            getView().showToast(AppException.getExceptionMessage(t));
                        }
                    }
                }));
    }

    @Override
    public void unFollow() {
        // Mirrors follow with the unfavorite call; on success it reports false to showFollow.
        addSubscription2Destroy(DataManager.getInstance().unFavoritrDocotr(doctorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<HttpResp>(getView().provideContext()) {

                    @Override
                    public void onNext(HttpResp httpResp) {
                        if (isViewAttached()) {
                            getView().showFollow(false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(t));
                        }
                    }
                }));
    }
}
