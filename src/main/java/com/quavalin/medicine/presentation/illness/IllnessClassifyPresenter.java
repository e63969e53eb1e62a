/*
 * Fetches the top-level disease list from DataManager on IO schedulers and hands it to the
 * attached view. The subscription goes through addSubscription2Destroy, which ties its lifetime to
 * the presenter. A ProgressSubscriber built from the view's context wraps the request, and errors
 * are logged and shown as a toast with AppException's message.
 */
package com.quavalin.medicine.presentation.illness;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.DiseaseBean;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.talriren.log.Logger;

import java.util.List;

public class IllnessClassifyPresenter extends BaseRxPresenter<IllnessClassifyContract.View>
        implements IllnessClassifyContract.Presenter {


    @Override
    public void start() {
        super.start();
    }

    @Override
    public void loadData() {
        // loadData needs an attached view at call time, because the subscriber is built from
        // getView().provideContext() while subscribing.
        addSubscription2Destroy(DataManager.getInstance().getFatherDiseaseList()
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<List<DiseaseBean>>(getView().provideContext()) {
                    @Override
                    public void onNext(List<DiseaseBean> diseaseBean){
                        // The view can detach while the request runs, so each callback checks
                        // isViewAttached before touching it.
                        if(isViewAttached()){
                            getView().setContent(diseaseBean);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.i(e.getMessage());
                        if(isViewAttached()){
                            getView().showToast(AppException.getExceptionMessage(e));
                        }
                    }
                }));
    }
}
