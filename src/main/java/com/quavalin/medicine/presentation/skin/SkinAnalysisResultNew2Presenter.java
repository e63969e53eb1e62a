/*
 * Loads a stored skin-test result from the server by test id and user id and shows it in the
 * result view. loadData puts the view into loading and runs the DataManager request on an IO
 * thread. Back on the main thread it shows either the record or an error message, each only if a
 * view is still attached. countShare reports a share of the same test and only logs the reply.
 */
package com.quavalin.medicine.presentation.skin;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.model.SkinAnalysisResultNewHistory;
import com.quavalin.medicine.data.net.RequestClient;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.talriren.log.Logger;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SkinAnalysisResultNew2Presenter extends BaseRxPresenter<SkinAnalysisResultNew2Contract.View> implements SkinAnalysisResultNew2Contract.Presenter {

    /**
     * Both ids are passed to the history request; only skinTestId is used for the share count.
     */
    private long skinTestId;
    private long userId;

    public SkinAnalysisResultNew2Presenter(long skinTestId, long userId) {
        this.skinTestId = skinTestId;
        this.userId = userId;
    }

    @Override
    public void loadData() {
        getView().showLoading();
        // The subscription is registered through addSubscription2Destroy so that the base
        // presenter holds it rather than it being dropped.
        addSubscription2Destroy(DataManager.getInstance().skinAnalysisHistoryResultNewHistory(skinTestId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<SkinAnalysisResultNewHistory>() {
                    @Override
                    public void onNext(SkinAnalysisResultNewHistory skinAnalysisResultNew) {
                        // The reply can arrive after the view has been detached, so every view
                        // call in both callbacks is guarded.
                        if (isViewAttached()) {
                            getView().setData(skinAnalysisResultNew);
                            getView().showContent();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // SimpleSubscriber's own handling runs first, and then the view shows the
                        // message AppException derives from the throwable.
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showError(AppException.getExceptionMessage(e));
                        }
                    }
                }));
    }

    @Override
    public void countShare() {
        // Unlike the in-memory presenter, there is no zero check here: the stored skinTestId is
        // always sent.
        Map<String, Object> params = new HashMap<>();
        params.put("skinTestId", skinTestId);
        RequestClient.getServerAPI().countTestResultDetailShare(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new SimpleSubscriber<HttpResp>() {
                    @Override
                    public void onNext(HttpResp httpResp) {
                        Logger.e(httpResp);
                    }
                });
    }
}
