/*
 * Loads banners for the discover view by asking DataManager for the list, running the request on
 * IO schedulers and passing the result to setBanner, or showing a toast on failure. The
 * ProgressSubscriber is built from the view's context, so a view must be attached when getBanners
 * is called.
 */
package com.quavalin.medicine.presentation.find;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.JumpBean;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.SchedulersCompat;

import java.util.List;

import rx.Subscription;

public class DiscoverPresenter extends BaseRxPresenter<DiscoverContract.View> implements DiscoverContract.Presenter {

    @Override
    public void getBanners(int sort) {
        Subscription subscription = DataManager.getInstance().getBanners(sort)
                .compose(SchedulersCompat.<List<JumpBean>>applyIoSchedulers())
                .subscribe(new ProgressSubscriber<List<JumpBean>>(getView().provideContext()) {
                    @Override
                    public void onNext(List<JumpBean> beans) {
                        // The view may detach while the request is in flight, so both callbacks
                        // check isViewAttached before touching it.
                        if (isViewAttached()) getView().setBanner(beans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e, "获取数据失败"));
                        }
                    }
                });
        addSubscription2Destroy(subscription);
    }
}
