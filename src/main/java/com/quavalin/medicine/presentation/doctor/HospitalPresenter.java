/*
 * Loads hospitals grouped by area and passes them to the attached view. It shows progress while
 * waiting and a toast with the error message on failure. The subscription is tied to the
 * presenter's destruction.
 */
package com.quavalin.medicine.presentation.doctor;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.HospitalInfoGroup;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.utils.ToastUtil;

import java.util.List;

public class HospitalPresenter extends BaseRxPresenter<HospitalContract.View> implements HospitalContract.Presenter {
    @Override
    public void loadData() {
        addSubscription2Destroy(DataManager.getInstance().getHospital()
                .compose(SchedulersCompat.<List<HospitalInfoGroup>>applyIoSchedulers())
                .subscribe(new ProgressSubscriber<List<HospitalInfoGroup>>(getView().provideContext()) {
                    @Override
                    public void onNext(List<HospitalInfoGroup> hospitalInfoGroups) {
                        // Drops the result if the view was detached before it arrived.
                        if (isViewAttached())
                            getView().setData(hospitalInfoGroups);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached())
                            ToastUtil.showToast(AppException.getExceptionMessage(e));
                    }
                }));
    }


}
