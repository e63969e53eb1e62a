/*
 * Runs the doctor home screen's three network requests through DataManager and hands each outcome
 * to the view. Each request is wrapped in a ProgressSubscriber built from the view's context and
 * registered with addSubscription2Destroy. Results are passed on only while a view is attached,
 * since a response can come after the screen has gone. Favour and unfavour failures go to
 * showError, while a failed detail load calls loadError and then shows a toast.
 */
package com.quavalin.medicine.presentation.doctors;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.DoctorHomeBean;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.SchedulersCompat;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DoctorHomePresenter extends BaseRxPresenter<DoctorHomeContract.View>
    implements DoctorHomeContract.Presenter {

  @Override
  public void start() {
    super.start();
  }

  @Override public void favoritrDocotr(long doctorId) {
    // getView() is called while subscribing, so this must only be called with a view attached; the
    // request runs on the io scheduler and its result is delivered on the Android main thread.
    addSubscription2Destroy(DataManager.getInstance().favoritrDocotr(doctorId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ProgressSubscriber<HttpResp>(getView().provideContext()) {
          @Override public void onNext(HttpResp httpResp) {
            if (isViewAttached()) getView().favorDoctor(httpResp);
          }

          @Override public void onError(Throwable throwable) {
            // super.onError runs first, so the progress subscriber's own error handling happens
            // before the view is told.
            super.onError(throwable);
            if (isViewAttached()) getView().showError(AppException.getExceptionMessage(throwable));
          }
        }));
  }

  @Override public void unFavoritrDocotr(long doctorId) {
    addSubscription2Destroy(DataManager.getInstance().unFavoritrDocotr(doctorId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ProgressSubscriber<HttpResp>(getView().provideContext()) {
              @Override public void onNext(HttpResp httpResp) {
                if (isViewAttached()) getView().unFavorDoctor(httpResp);
              }

              @Override public void onError(Throwable throwable) {
                super.onError(throwable);
                if (isViewAttached()) getView().showError(AppException.getExceptionMessage(throwable));
              }
            }));
  }

  @Override public void getDocotorHomeDetail(long doctorId) {
    addSubscription2Destroy(DataManager.getInstance().getDoctorHomeDetail(doctorId).compose(SchedulersCompat.<DoctorHomeBean>applyIoSchedulers())
        .subscribe(new ProgressSubscriber<DoctorHomeBean>(getView().provideContext()){
          @Override public void onNext(DoctorHomeBean doctorHomeBean) {
            if (isViewAttached()) getView().setContent(doctorHomeBean);
          }

          @Override public void onError(Throwable throwable) {
            super.onError(throwable);
            // Both calls share one guard; the toast text comes from getExceptionMessage, which is
            // given a fixed fallback text along with the exception.
            if (isViewAttached()){
              getView().loadError();
              getView().showToast(AppException.getExceptionMessage(throwable,"获取数据失败"));
            }
          }
        }));
  }
}
