/*
 * Fetches the sub-categories of a disease category and passes them to the attached view. The
 * subscription shows progress through ProgressSubscriber. It is registered to be dropped when the
 * presenter is destroyed, and failures are reported as a toast.
 */
package com.quavalin.medicine.presentation.doctor;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.SpecialDiseaseBean;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.utils.ToastUtil;

import java.util.List;

public class DoctorsByCategoryPresenter extends BaseRxPresenter<DoctorsByCategoryContract.View>
        implements DoctorsByCategoryContract.Presenter {
    @Override
    public void getSubDeaseCollect(long id) {
        addSubscription2Destroy(DataManager.getInstance()
                .getSubDeaseCollect(id)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<List<SpecialDiseaseBean>>(getView().provideContext()) {
                    @Override
                    public void onNext(List<SpecialDiseaseBean> specialDiseaseBeans) {
                        // The result can arrive after the view has gone, so delivery is skipped
                        // when the view is detached.
                        if (isViewAttached())
                            getView().setSubDeaseCollect(specialDiseaseBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handling runs first, then the toast is shown.
                        super.onError(e);
                        if (isViewAttached())
                            ToastUtil.showToast(AppException.getExceptionMessage(e));
                    }
                }));
    }
}
