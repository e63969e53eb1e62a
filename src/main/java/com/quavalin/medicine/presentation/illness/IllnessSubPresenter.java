/*
 * Loads the grouped disease list from DataManager on IO schedulers and passes it to the attached
 * view through setContent. It uses a SimpleSubscriber, so subscribing reads no view context. Its
 * error handler logs the message and shows nothing on the view. The subscription goes through
 * addSubscription2Destroy, so its lifetime follows the presenter.
 */
package com.quavalin.medicine.presentation.illness;

import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.IllnessSubGroupBean;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.talriren.log.Logger;

import java.util.List;

public class IllnessSubPresenter extends BaseRxPresenter<IllnessSubContract.View>
        implements IllnessSubContract.Presenter {


    @Override
    public void start() {
        super.start();
    }

    @Override
    public void loadData() {
        addSubscription2Destroy(DataManager.getInstance().subDiseaseList()
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new SimpleSubscriber<List<IllnessSubGroupBean>>() {
                    @Override
                    public void onNext(List<IllnessSubGroupBean> infoBeen) {
                        // The result is dropped if the view detached while the request ran.
                        if(isViewAttached()){
                            getView().setContent(infoBeen);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.i(e.getMessage());
                        if(isViewAttached()){

                        }
                    }
                }));
    }
}
