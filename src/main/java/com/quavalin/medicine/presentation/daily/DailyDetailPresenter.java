/*
 * Loads one daily detail by id and hands it to the attached view, or hands it the error message if
 * the request fails. The subscription is registered with addSubscription2Destroy.
 */
package com.quavalin.medicine.presentation.daily;

import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.DailyDetail;
import com.quavalin.medicine.rx.ProgressSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DailyDetailPresenter extends BaseRxPresenter<DailyDetailContract.View> implements DailyDetailContract.Presenter {
    @Override
    public void start() {
        super.start();

    }

    @Override
    public void loadData(long id) {
        // The request runs on the IO scheduler and its results are delivered on the Android main
        // thread, so setData and showError touch views on the UI thread.
        addSubscription2Destroy(DataManager.getInstance().getDailyDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<DailyDetail>(getView().provideContext()) {
                    @Override
                    public void onNext(DailyDetail dailyDetail) {
                        // The view may have detached while the request was running, so the result
                        // is dropped in that case.
                        if (isViewAttached())
                            getView().setData(dailyDetail);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's own error handling runs before the message is
                        // passed to the view.
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showError(e.getMessage());
                        }

                    }
                }));
    }
}
