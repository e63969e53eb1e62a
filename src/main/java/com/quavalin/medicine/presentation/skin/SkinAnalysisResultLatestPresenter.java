/*
 * Fetches the latest skin-test result through DataManager on io schedulers and drives the view
 * from loading to either data plus content, or error with a message.
 */
package com.quavalin.medicine.presentation.skin;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseLcedView;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.SkinAnalysisResult;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;

import rx.Subscription;

public class SkinAnalysisResultLatestPresenter extends BaseRxPresenter<BaseLcedView<SkinAnalysisResult>>{
    public void loadData() {
        getView().showLoading();
        Subscription subscribe = DataManager.getInstance().getLastSkinTest()
                .compose(SchedulersCompat.<SkinAnalysisResult>applyIoSchedulers())
                .subscribe(new SimpleSubscriber<SkinAnalysisResult>() {
                    @Override
                    public void onNext(SkinAnalysisResult skinAnalysisResults) {
                        // Results and errors that arrive after the view detaches are dropped. The
                        // subscription is registered for disposal along with the presenter.
                        if (isViewAttached()) {
                            getView().setData(skinAnalysisResults);
                            getView().showContent();
                        }
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (isViewAttached()) {
                            getView().showError(AppException.getExceptionMessage(throwable));
                        }
                    }
                });
        addSubscription2Destroy(subscribe);
    }
}
