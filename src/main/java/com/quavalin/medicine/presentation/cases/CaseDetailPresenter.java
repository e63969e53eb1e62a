/*
 * Fetches one case's detail through DataManager on the IO schedulers and passes the result to the
 * attached view, with a progress indicator from ProgressSubscriber. On failure it shows a toast
 * with the exception's message, or a fixed fallback text.
 */
package com.quavalin.medicine.presentation.cases;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.CaseDetailBean;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.SchedulersCompat;

public class CaseDetailPresenter extends BaseRxPresenter<CaseDetailContract.View> implements CaseDetailContract.Presenter {

    @Override
    public void start() {
        super.start();
    }

    @Override
    public void queryCaseDetail(long caseId) {
        // The subscription goes through addSubscription2Destroy, so the base presenter holds it
        // rather than this method.
        addSubscription2Destroy(DataManager.getInstance().queryCaseDetail(caseId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<CaseDetailBean>(getView().provideContext()) {
                    @Override
                    public void onNext(CaseDetailBean caseDetailBean) {
                        // The view may have detached while the request ran. A null bean is
                        // skipped, so setContent never receives null.
                        if (isViewAttached() && caseDetailBean != null) {
                            getView().setContent(caseDetailBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ProgressSubscriber's own error handling runs before the toast.
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e, "获取数据失败"));
                        }
                    }
                }));
    }
}
