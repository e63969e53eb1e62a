/*
 * Used with retryWhen: each error from the source is turned either into a delayed tick, which
 * makes retryWhen resubscribe, or into that same error, which ends the stream.
 */
package com.quavalin.medicine.rx;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * 用于 retryWhen：出错后隔 retryDelayMillis 毫秒重试，最多 maxRetries 次，之后把错误交给下游
 */
public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {

    private final int maxRetries;
    private final int retryDelayMillis;
    /**
     * Counts over the whole life of this instance and is never reset, so sharing one instance
     * between chains shares its retry budget.
     */
    private int retryCount;

    public RetryWithDelay(int maxRetries, int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> attempts) {
        return attempts.flatMap(new Func1<Throwable, Observable<?>>() {
            @Override
            public Observable<?> call(Throwable throwable) {
                // Example: with maxRetries 3, the first three errors each wait retryDelayMillis
                // and retry; the fourth makes the count 4 and its error is passed on.
                if (++retryCount <= maxRetries) {
                    return Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
