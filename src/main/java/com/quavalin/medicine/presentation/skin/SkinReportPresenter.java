/*
 * Runs the two requests of the skin report screen: loading a past analysis result and saving bth
 * with gender. Each request runs on the IO scheduler, delivers on the main thread through a
 * ProgressSubscriber built from the view's context, and is passed to addSubscription2Destroy so it
 * is tied to the presenter's teardown. A view must be attached when either method is called,
 * because getView().provideContext() is read while subscribing. Results reach the view only while
 * it is still attached.
 */
package com.quavalin.medicine.presentation.skin;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.model.SkinAnalysisResult;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.utils.ToastUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SkinReportPresenter extends BaseRxPresenter<SkinReportContract.View> implements
        SkinReportContract.Presenter {
  @Override public void getTestResultDetail(long find_id, long user_id) {
    Subscription subscription = DataManager.getInstance()
            .getSkinAnalysisHistoryResult(find_id, user_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ProgressSubscriber<SkinAnalysisResult>(getView().provideContext()) {
              // Hands the result to the view only while attached, so a result arriving after
              // detach is dropped.
              @Override public void onNext(SkinAnalysisResult analysisResult) {
                if (isViewAttached()) {
                  getView().setContent(analysisResult);
                }
              }

              @Override public void onError(Throwable e) {
                // The superclass handles the error first; the toast follows only for an attached
                // view.
                super.onError(e);
                if (isViewAttached()) {
                  ToastUtil.showToastLongCenter(AppException.getExceptionMessage(e));
                }
              }
            });
    addSubscription2Destroy(subscription);
  }

  @Override public void saveTestUserInfo(int bth,int gender) {
    Subscription subscription = DataManager.getInstance()
            .saveTestUserInfo(bth,gender)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ProgressSubscriber<HttpResp>(getView().provideContext()) {
              @Override public void onNext(HttpResp httpResp) {
                // The view hears of the save only when attached and the response reports success,
                // with the gender that was requested.
                if (isViewAttached() && httpResp.isSuccessful()) {
                  getView().setInfoSucc(gender);
                }
                // The server's hint is toasted for every response, successful or not and attached
                // or not.
                ToastUtil.showToastLongCenter(httpResp.hint);
              }

              @Override public void onError(Throwable e) {
                super.onError(e);
                if (isViewAttached()) {
                  // On failure the view is still told the save succeeded, with gender 1 in place
                  // of the requested value.
                  getView().setInfoSucc(1);
                  ToastUtil.showToastLongCenter(AppException.getExceptionMessage(e));
                }
              }
            });
    addSubscription2Destroy(subscription);
  }

}
