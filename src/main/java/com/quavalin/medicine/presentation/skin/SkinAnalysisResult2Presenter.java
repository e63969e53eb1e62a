/*
 * Loads one skin-analysis result for a fixed test and user id and reports shares of that test.
 * loadData puts the view into the loading state, fetches on an IO thread, and hands the result to
 * the view on the main thread, or shows the error state. countShare sends the test id to the
 * share-count endpoint and only logs the response.
 */
package com.quavalin.medicine.presentation.skin;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.model.SkinAnalysisResult;
import com.quavalin.medicine.data.net.RequestClient;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.talriren.log.Logger;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SkinAnalysisResult2Presenter extends BaseRxPresenter<SkinAnalysisResult2Contract.View>
        implements SkinAnalysisResult2Contract.Presenter {

    private long skinTestId;
    private long userId;

    public SkinAnalysisResult2Presenter(long skinTestId, long userId) {
        this.skinTestId = skinTestId;
        this.userId = userId;
    }

    @Override
    public void loadData() {
        // The loading state is shown before the request starts, so the first load and each retry
        // both show it.
        getView().showLoading();
        // The subscription is handed to addSubscription2Destroy rather than kept, so this
        // presenter holds no reference to it.
        addSubscription2Destroy(
                DataManager.getInstance().getSkinAnalysisHistoryResult(skinTestId, userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleSubscriber<SkinAnalysisResult>() {
                            @Override
                            public void onNext(SkinAnalysisResult skinAnalysisResult) {
                                // The view may be gone by the time the response arrives, so each
                                // callback checks attachment first.
                                if (isViewAttached()) {
                                    // setData must come before showContent because the activity
                                    // builds its content from the stored result.
                                    getView().setData(skinAnalysisResult);
                                    getView().showContent();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The base subscriber's error handling runs first, then the view
                                // switches to its error state.
                                super.onError(e);
                                if (isViewAttached()) {
                                    getView().showError(AppException.getExceptionMessage(e));
                                }
                            }
                        }));
    }

    @Override
    public void countShare() {
        Map<String, Object> param = new HashMap<>();
        // The request body carries only the test id, under the key skinTestId.
        param.put("skinTestId", skinTestId);
        RequestClient.getServerAPI().countTestResultDetailShare(param)
                .compose(SchedulersCompat.<HttpResp>applyIoSchedulers())
                .subscribe(new SimpleSubscriber<HttpResp>() {
                    @Override
                    public void onNext(HttpResp httpResp) {
                        // The response is only logged; neither success nor failure changes the
                        // view.
                        Logger.e(httpResp);
                    }
                });
    }
}
