/*
 * Loads one past skin-analysis result for an attached view. The constructor stores the test id.
 * loadData shows loading, fetches the result for that id and 0L on an io thread, and on the main
 * thread passes it to the view and shows content, or shows the exception's message. Each callback
 * first checks that the view is still attached, and the subscription is registered so it is
 * dropped on destroy.
 */
package com.quavalin.medicine.presentation.skin;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.SkinAnalysisResult;
import com.quavalin.medicine.rx.SimpleSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SkinAnalysisResultHistoryPresenter extends BaseRxPresenter<SkinAnalysisResultContract.View>
        implements SkinAnalysisResultContract.Presenter {

    private long skinTestId;

    public SkinAnalysisResultHistoryPresenter(long skinTestId) {
        this.skinTestId = skinTestId;
    }

    @Override
    public void loadData() {
        getView().showLoading();
        addSubscription2Destroy(DataManager.getInstance()
                .getSkinAnalysisHistoryResult(skinTestId, 0L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<SkinAnalysisResult>() {
                    @Override
                    public void onNext(SkinAnalysisResult skinAnalysisResult) {
                        if (isViewAttached()) {
                            getView().setData(skinAnalysisResult);
                            getView().showContent();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached())
                            getView().showError(AppException.getExceptionMessage(e));
                    }
                }));
    }
}
