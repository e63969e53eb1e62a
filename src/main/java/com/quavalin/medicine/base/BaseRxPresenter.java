/*
 * Collects the subscriptions a presenter registers and unsubscribes all of them in destroy, so
 * pending Rx results stop arriving.
 */
package com.quavalin.medicine.base;

import com.quavalin.medicine.mvp.MvpBasePresenter;
import com.quavalin.medicine.mvp.MvpView;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 记录发起的订阅，destroy 时一并取消
 */
public class BaseRxPresenter<V extends MvpView> extends MvpBasePresenter<V> {

    private CompositeSubscription mSubscriptions2Destroy = new CompositeSubscription();

    protected void addSubscription2Destroy(Subscription subscription) {
        mSubscriptions2Destroy.add(subscription);
    }

    @Override
    public void destroy() {
        super.destroy();
        // A CompositeSubscription that has been unsubscribed also unsubscribes anything added to
        // it later, right away.
        mSubscriptions2Destroy.unsubscribe();
    }
}
