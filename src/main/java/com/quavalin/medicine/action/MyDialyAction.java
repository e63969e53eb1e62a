/*
 * Wraps the paged daily-detail request from DataManager in a deferred Observable and passes each
 * list through unchanged.
 */
package com.quavalin.medicine.action;

import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.DailyDetail;

import java.util.List;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

public class MyDialyAction {

    public Observable<List<DailyDetail>> refreshDialyInfo(final int type, final int page) {
        // Defer makes the DataManager call happen at each subscription, not when refreshDialyInfo
        // is called, so resubscribing fetches again.
        return Observable.defer(new Func0<Observable<List<DailyDetail>>>() {
            @Override
            public Observable<List<DailyDetail>> call() {
                return DataManager.getInstance()
                        .refreshDialyInfo(type, page)
                        .map(new Func1<List<DailyDetail>, List<DailyDetail>>() {
                            @Override
                            public List<DailyDetail> call(List<DailyDetail> result) {
                                // The map is an identity step, so the list is emitted exactly as
                                // received.
                                return result;
                            }
                        });
            }
        });
    }

}
