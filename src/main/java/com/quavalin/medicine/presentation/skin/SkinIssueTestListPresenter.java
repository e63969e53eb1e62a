/*
 * Fetches the questionnaire list off the main thread and hands it to the view, or shows a toast on
 * failure.
 */
package com.quavalin.medicine.presentation.skin;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.SkinIssueBean;
import com.quavalin.medicine.rx.ProgressSubscriber;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SkinIssueTestListPresenter extends BaseRxPresenter<SkinIssueTestListContract.View>
        implements SkinIssueTestListContract.Presenter {

    @Override
    public void getData(int memberId) {
        // Registered for disposal with the presenter; the view must be attached at call time,
        // because its context is read while subscribing.
        addSubscription2Destroy(DataManager.getInstance()
                .getSkinIssueTestList(memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<List<SkinIssueBean>>(getView().provideContext()) {
                    @Override
                    public void onNext(List<SkinIssueBean> data) {
                        // The result is dropped if the view detached while the request ran.
                        if (isViewAttached()) {
                            getView().setData(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // super.onError runs first, and the error message is shown only to an
                        // attached view.
                        if (isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e));
                        }
                    }
                })
        );
    }

}
