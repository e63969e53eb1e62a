/*
 * Fetches the sign-in data and passes its lottery address to the view. When the request fails, it
 * shows a toast with an error message instead.
 */
package com.quavalin.medicine.presentation.points;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.PointsSignInData;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;

/**
 * 积分抽奖页 Presenter
 */
public class PointsLotteryPresenter extends BaseRxPresenter<PointsLotteryContract.View>
        implements PointsLotteryContract.Presenter {

    @Override
    public void loadLuckUrl() {
        addSubscription2Destroy(DataManager.getInstance()
                .getPointsSignInData()
                .compose(SchedulersCompat.<PointsSignInData>applyIoSchedulers())
                .subscribe(new SimpleSubscriber<PointsSignInData>() {
                    @Override
                    public void onNext(PointsSignInData signInData) {
                        // The response can arrive after the view detaches, so each callback checks
                        // isViewAttached before touching the view.
                        if (isViewAttached()) {
                            getView().loadUrl(signInData.getLuckUrl());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base onError runs first. The second argument to getExceptionMessage
                        // is the default text for the toast.
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e, "获取抽奖地址失败"));
                        }
                    }
                }));
    }
}
