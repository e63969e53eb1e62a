/*
 * Sends a check-in request when the app starts, at most once per ten-minute window, and stores the
 * returned ABTest through SPCacheUtil. A failed request resets the timestamp so that the next
 * start tries again.
 */
package com.quavalin.medicine.action;

import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.model.ABTest;
import com.quavalin.medicine.data.remote.service.CommonService;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CheckInAction {

    /**
     * Ten minutes in milliseconds: 10 * 60 * 1000 = 600000.
     */
    private static final int REPORT_INTERVAL = 10 * 60 * 1000;
    private static volatile long mLastStartTime;
    private static CommonService commonService = new CommonService();

    public static void onAppStart() {
        // mLastStartTime starts at 0, so the first call goes through. A second call 5 minutes
        // later sees 300000 < 600000 and returns.
        if (System.currentTimeMillis() - mLastStartTime < REPORT_INTERVAL) {
            return;
        }
        mLastStartTime = System.currentTimeMillis();
        commonService.requestCheckIn()
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<ABTest>() {
                    @Override
                    public void call(ABTest abTest) {
                        SPCacheUtil.putABTest(abTest);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Resetting to 0 lets the next onAppStart send the request at once instead
                        // of waiting out the interval.
                        mLastStartTime = 0;
                    }
                });
    }
}
