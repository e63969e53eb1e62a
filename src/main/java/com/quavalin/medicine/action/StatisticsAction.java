/*
 * Sends a statistics request for a type code on the IO scheduler and observes it on the main
 * thread, discarding the response, while errors go to SimpleSubscriber's onError.
 */
package com.quavalin.medicine.action;

import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.rx.SimpleSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StatisticsAction {

    /**
     * The subscription is not returned, so callers cannot cancel or await the request.
     */
    public static void statistics(int type) {
        DataManager.getInstance().statistics(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HttpResp>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(HttpResp httpResp) {
                    }
                });
    }
}
