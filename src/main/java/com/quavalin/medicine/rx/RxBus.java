/*
 * Process-wide event bus: one lazily created instance passes each posted object to its current
 * subscribers, who can filter by class.
 */
package com.quavalin.medicine.rx;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线：post 发出的事件交给按类型订阅（toObservable）的订阅者
 */
public class RxBus {

    /**
     * volatile lets the double-checked creation in getDefault hand a fully built instance to other
     * threads.
     */
    private static volatile RxBus sDefault;

    /**
     * SerializedSubject lets post be called from several threads at once; PublishSubject keeps no
     * past events, so late subscribers miss them.
     */
    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getDefault() {
        if (sDefault == null) {
            synchronized (RxBus.class) {
                if (sDefault == null) {
                    sDefault = new RxBus();
                }
            }
        }
        return sDefault;
    }

    /**
     * 发送事件，只有此刻已订阅的订阅者会收到
     */
    public void post(Object event) {
        mBus.onNext(event);
    }

    /**
     * 只接收 eventType 类型（含子类）的事件
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return mBus.ofType(eventType);
    }

    /**
     * 接收所有事件
     */
    public Observable<Object> toObservable() {
        return mBus;
    }
}
