/*
 * Runs the same user-center flow against MineContract: start subscribes to login and logout events
 * from RxBus, a login triggers loadContent and a logout calls the view's loginOut. loadContent
 * fetches MineDateBean through DataManager and hands it to an attached view. Each subscription is
 * kept through addSubscription2Destroy.
 */
package com.quavalin.medicine.presentation.mine;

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

public class YouShopPresenter extends BaseRxPresenter<MineContract.View> implements MineContract.Presenter {
    @Override
    public void start() {
        super.start();
        // No flag guards this, so calling start twice means each bus event triggers its handler
        // twice.
        addSubscription2Destroy(RxBus.getDefault().toObservable(LoginSuccessEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<LoginSuccessEvent>(){
                    @Override
                    public void onNext(LoginSuccessEvent loginSuccessEvent) {
                        // loadContent reads getView() immediately, so it is only called while a
                        // view is attached.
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
     * A progress subscriber built from the view's context wraps the request; the view must be
     * attached when this is called, since provideContext is read before any check.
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
                        super.onError(e);
                        if(isViewAttached()){
                        }
                    }
                }));
    }
}
