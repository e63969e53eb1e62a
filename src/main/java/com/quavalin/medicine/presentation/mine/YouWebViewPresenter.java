/*
 * Relays app-wide login and logout bus events to the store web view on the main thread. start
 * registers both subscriptions through addSubscription2Destroy, which ties them to the presenter's
 * teardown, and each handler first checks that a view is still attached.
 */
package com.quavalin.medicine.presentation.mine;

import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.eventbus.EventLogoutSuccess;
import com.quavalin.medicine.eventbus.LoginSuccessEvent;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SimpleSubscriber;

import rx.android.schedulers.AndroidSchedulers;

public class YouWebViewPresenter extends BaseRxPresenter<YouWebViewContract.View> implements YouWebViewContract.Presenter {


    @Override
    public void start() {
        super.start();
        loginSuccess();
        logoutSuccess();
    }

    private void logoutSuccess() {
        addSubscription2Destroy(RxBus.getDefault().toObservable(EventLogoutSuccess.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<EventLogoutSuccess>() {
                    @Override
                    public void onNext(EventLogoutSuccess eventLogoutSuccess) {
                        if (isViewAttached()) {
                            getView().loginOut();
                        }
                    }
                }));
    }

    private void loginSuccess() {
        addSubscription2Destroy(RxBus.getDefault().toObservable(LoginSuccessEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<LoginSuccessEvent>() {
                    @Override
                    public void onNext(LoginSuccessEvent token) {
                        if (isViewAttached() && null != token) {
                            getView().loginSuccess(token.getToken());
                        }
                    }
                }));
    }
}
