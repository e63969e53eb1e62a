/*
 * Drives the mine screen: start subscribes to login and logout events from RxBus, a login reloads
 * the user-center data and a logout tells the view to sign out. loadContent fetches MineDateBean
 * from DataManager with the schedulers from SchedulersCompat, then delivers it to the view or
 * shows a toast on failure. Every subscription goes through addSubscription2Destroy, and every
 * callback checks isViewAttached before touching the view.
 */
package com.quavalin.medicine.presentation.mine;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.MineDateBean;
import com.quavalin.medicine.eventbus.EventLogoutSuccess;
import com.quavalin.medicine.eventbus.LoginSuccessEvent;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;

import rx.android.schedulers.AndroidSchedulers;

public class MinePresenter extends BaseRxPresenter<MineContract.View> implements MineContract.Presenter {

    /**
     * Never reset in this class, so the bus subscriptions are made on the first start only,
     * however often start runs.
     */
    private boolean mEventSubscribed = false;

    @Override
    public void start() {
        super.start();
        // start runs on every show of the tab; the bus events are subscribed once
        if (mEventSubscribed) {
            return;
        }
        mEventSubscribed = true;

        // Events are moved to the main thread because both handlers touch the view.
        addSubscription2Destroy(RxBus.getDefault().toObservable(LoginSuccessEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<LoginSuccessEvent>(){
                    @Override
                    public void onNext(LoginSuccessEvent loginSuccessEvent) {
                        if(isViewAttached()){
                            loadContent();
                        }
                    }
                }));

        addSubscription2Destroy(RxBus.getDefault().toObservable(EventLogoutSuccess.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<EventLogoutSuccess>(){
                    @Override
                    public void onNext(EventLogoutSuccess eventLogoutSuccess) {
                        if(isViewAttached()){
                            getView().loginOut();
                        }
                    }
                }));
    }


    /**
     * Reads getView().provideContext() when subscribing, before any attach check, so callers must
     * have a view attached; the login handler calls it only after isViewAttached.
     */
    public void loadContent() {
        addSubscription2Destroy(DataManager.getInstance().getUserCenter()
                .compose(SchedulersCompat.<MineDateBean>applyIoSchedulers())
                .subscribe(new ProgressSubscriber<MineDateBean>(getView().provideContext()) {
                    @Override
                    public void onNext(MineDateBean mineDateBean) {
                        if (isViewAttached()) {
                            getView().setContent(mineDateBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError lets ProgressSubscriber's own error handling run before
                        // the toast; the string is the fallback text given to
                        // AppException.getExceptionMessage.
                        super.onError(e);
                        if(isViewAttached()){
                            getView().showToast(AppException.getExceptionMessage(e, "获取数据失败"));
                        }
                    }
                }));
    }
}
