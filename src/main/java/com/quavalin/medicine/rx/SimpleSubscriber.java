/*
 * Base Subscriber with empty completion and item callbacks and an onError that logs the throwable
 * through Logger with a null message.
 */
package com.quavalin.medicine.rx;

import com.talriren.log.Logger;

import rx.Subscriber;

/**
 * 只需覆写关心的回调；错误默认只记日志
 */
public class SimpleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.e(e, null);
    }

    @Override
    public void onNext(T t) {
    }
}
