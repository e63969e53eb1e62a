/*
 * Loads the two parts of the mall page that are not a paged list: banners for a jump type, and the
 * filter options offered for goods. Each request runs on the I/O scheduler. Results reach the view
 * only while it is attached, and each subscription is handed to addSubscription2Destroy.
 */
package com.quavalin.medicine.presentation.mall;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.GoodsChooseLab;
import com.quavalin.medicine.data.model.JumpBean;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;

import java.util.List;

import rx.Subscription;

public class MallListPresenter extends BaseRxPresenter<MallListContract.View> implements MallListContract.Presenter {

    @Override
    public void getBanners(int jumpType) {
        Subscription subscription = DataManager.getInstance()
                .getBanners(jumpType)
                .compose(SchedulersCompat.<List<JumpBean>>applyIoSchedulers())
                .subscribe(new ProgressSubscriber<List<JumpBean>>(getView().provideContext()){

                    @Override
                    public void onNext(List<JumpBean> mBannerList) {
                        if (isViewAttached())
                            getView().setBanner(mBannerList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base error handling runs before the toast; the fixed text is passed
                        // to getExceptionMessage as its second argument.
                        super.onError(e);
                        if (isViewAttached())
                            getView().showToast(AppException.getExceptionMessage(e,"获取数据失败"));
                    }
                });
        addSubscription2Destroy(subscription);
    }

    @Override
    public void queryMallCondition() {
        Subscription subscribe = DataManager.getInstance().getChooseData()
                .compose(SchedulersCompat.<GoodsChooseLab>applyIoSchedulers())
                .subscribe(new SimpleSubscriber<GoodsChooseLab>(){
                    @Override
                    public void onNext(GoodsChooseLab goodsChooseLab) {
                        if (isViewAttached()) {
                            getView().setMallCondition(goodsChooseLab);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached())
                            getView().showToast(AppException.getExceptionMessage(e));
                    }
                });
        addSubscription2Destroy(subscribe);
    }
}
