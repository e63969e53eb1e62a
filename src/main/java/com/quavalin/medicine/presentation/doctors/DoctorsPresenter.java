/*
 * Loads data for the doctor list screen through DataManager on IO schedulers, and listens on RxBus
 * for WhelkDoctorBean events that carry banner lists. A result reaches the view only while the
 * view is still attached. A failed request shows a toast with a fallback message. Every
 * subscription is handed to addSubscription2Destroy.
 */
package com.quavalin.medicine.presentation.doctors;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.DoctorChooseConditionBean;
import com.quavalin.medicine.data.model.JumpBean;
import com.quavalin.medicine.data.model.WhelkDoctorBean;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class DoctorsPresenter extends BaseRxPresenter<DoctorsContract.View> implements DoctorsContract.Presenter {
    @Override
    public void start() {
        super.start();
        // Switches to the main thread because setBanner changes views.
        Subscription sub = RxBus.getDefault().toObservable(WhelkDoctorBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<WhelkDoctorBean>() {
                    @Override
                    public void onNext(WhelkDoctorBean whelkDoctorBean) {
                        // Skips events that arrive after the view detaches, as well as null
                        // events.
                        if (isViewAttached() && whelkDoctorBean != null) {
                            getView().setBanner(whelkDoctorBean.getAppBannerList());
                        }
                    }

                });
        addSubscription2Destroy(sub);

    }

    @Override
    public void getBanners(int Type) {

        // provideContext is read when the call is made, so a view must be attached then;
        // ProgressSubscriber receives that context.
        Subscription sub = DataManager.getInstance().getBanners(Type).compose(SchedulersCompat.<List<JumpBean>>applyIoSchedulers()).subscribe(new ProgressSubscriber<List<JumpBean>>(getView().provideContext()) {
            @Override
            public void onNext(List<JumpBean> banners) {
                if (isViewAttached()) {
                    getView().setBanner(banners);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Lets ProgressSubscriber run its own error handling before the toast is shown.
                super.onError(e);
                if (isViewAttached()) {
                    getView().showToast(AppException.getExceptionMessage(e, "获取数据失败"));
                }
            }
        });
        addSubscription2Destroy(sub);
    }

    @Override
    public void getDoctorChooseCondition() {
        Subscription sub = DataManager.getInstance().getDoctorCondition().compose(SchedulersCompat.<DoctorChooseConditionBean>applyIoSchedulers()).subscribe(new ProgressSubscriber<DoctorChooseConditionBean>(getView().provideContext()) {
            @Override
            public void onNext(DoctorChooseConditionBean conditioBean) {
                if (isViewAttached()) {
                    // The activity creates the list fragment from this result, so nothing is
                    // listed until this succeeds.
                    getView().setCondition(conditioBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isViewAttached()) {
                    getView().showToast(AppException.getExceptionMessage(e, "获取数据失败"));
                }
            }
        });
        addSubscription2Destroy(sub);
    }


}
