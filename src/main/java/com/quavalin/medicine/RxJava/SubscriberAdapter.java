/*
 * No-op Subscriber, so subclasses override only the callbacks they need; errors are dropped unless
 * onError is overridden.
 */
package com.quavalin.medicine.RxJava;

import rx.Subscriber;

/**
 * Subscriber 的空实现，只覆写需要的回调
 */
public class SubscriberAdapter<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
