/*
 * Drives the patient list screen. start listens on RxBus for posted PatientBean objects, loadData
 * fetches the list and deletePatient removes one patient by id. Network calls run on the io
 * scheduler and deliver on the main thread through a progress subscriber. Every subscription is
 * registered to be released on destroy, and results reach the view only while it is attached.
 */
package com.quavalin.medicine.presentation.consults;

import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.model.PatientBean;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SimpleSubscriber;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PatientPresenter extends BaseRxPresenter<PatientContract.View>
    implements PatientContract.Presenter {


  @Override
  public void start() {
    super.start();
    // Any PatientBean posted on the default bus triggers addPatient on the view; the posted bean
    // itself is not passed on.
    addSubscription2Destroy(RxBus.getDefault().toObservable(PatientBean.class)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SimpleSubscriber<PatientBean>() {
          @Override
          public void onNext(PatientBean patientBean) {
            if (isViewAttached()) {
              getView().addPatient();
            }
          }
        }));
  }

  @Override
  public void loadData() {
    addSubscription2Destroy(DataManager.getInstance().getPatientList()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ProgressSubscriber<List<PatientBean>>(getView().provideContext()) {
          @Override
          public void onNext(List<PatientBean> patientBeanList) {
            if (isViewAttached()) {
              getView().setContent(patientBeanList);
            }
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
          }
        }));
  }

  @Override
  public void deletePatient(long id, int position) {
    addSubscription2Destroy(DataManager.getInstance().deletePatient(id)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ProgressSubscriber<HttpResp>(getView().provideContext()) {
          @Override
          public void onNext(HttpResp httpResp) {
            if (isViewAttached()) {
              // Only response code 1 removes the row; any other code ends without a call to the
              // view.
              if (httpResp.code == 1) {
                getView().removeGone(position,httpResp.hint);
              }
            }
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
          }
        }));
  }
}
