/*
 * Loads the skin test report from DataManager on an IO thread and hands it to the view on the main
 * thread, showing progress through ProgressSubscriber. The subscription is registered with
 * addSubscription2Destroy, and a result or an error reaches the view only while the view is still
 * attached.
 */
package com.quavalin.medicine.presentation.skin;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.SkinTestReport;
import com.quavalin.medicine.rx.ProgressSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SkinTestReportPresenter extends BaseRxPresenter<SkinTestReportContract.View> implements SkinTestReportContract.Presenter{

    @Override
    public void getTestReport() {
       addSubscription2Destroy(DataManager.getInstance().getTestReport()
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new ProgressSubscriber<SkinTestReport>(getView().provideContext()) {
                   @Override
                   public void onNext(SkinTestReport report) {
                       if (isViewAttached()) getView().setContent(report);
                   }

                   @Override
                   public void onError(Throwable e) {
                       // The base subscriber's onError runs before the toast, whose message
                       // AppException builds from the throwable.
                       super.onError(e);
                       if (isViewAttached()) getView().showToast(AppException.getExceptionMessage(e));
                   }
               }));
    }
}
