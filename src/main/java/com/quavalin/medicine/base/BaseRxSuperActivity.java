/*
 * Activity counterpart of the presenter's subscription set: requests registered through
 * addSubscription2Destroy are unsubscribed in onDestroy.
 */
package com.quavalin.medicine.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 记录界面发起的订阅，界面销毁时一并取消
 */
public class BaseRxSuperActivity extends BaseSuperActivity {

    private CompositeSubscription mSubscriptions2Destroy = new CompositeSubscription();

    protected void addSubscription2Destroy(Subscription subscription) {
        mSubscriptions2Destroy.add(subscription);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribed before the superclass tears down the immersion bar and the activity.
        mSubscriptions2Destroy.unsubscribe();
        super.onDestroy();
    }
}
