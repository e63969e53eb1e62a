/*
 * Gives a compose() transformer that runs the upstream work on Rx's io scheduler and delivers
 * results on the Android main thread.
 */
package com.quavalin.medicine.rx;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 线程切换：io 线程执行，主线程回调
 */
public class SchedulersCompat {

    public static <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // A new Transformer is made per call; subscribeOn picks where subscription starts,
                // observeOn moves downstream callbacks to the main thread.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
