/*
 * Creates, updates and deletes a single patient record through PatientAction and reports each
 * outcome to a PatientDetailView. All three methods build the same chain. The action runs on an IO
 * thread, the loading indicator is shown on the main thread when the chain is subscribed, and the
 * result or error is handled on the main thread. In both cases loading is hidden before the
 * success callback or the toast.
 */
package com.quavalin.medicine.presentation.presenter;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.action.PatientAction;
import com.quavalin.medicine.base.AbsLoadDataPresenter;
import com.quavalin.medicine.data.model.Patient;
import com.quavalin.medicine.exception.ApiException;
import com.quavalin.medicine.presentation.view.PatientDetailView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * description: 添加病历
 */
public class PatientDetailPresenter extends AbsLoadDataPresenter<PatientDetailView> {

  private PatientAction action = new PatientAction();

  private Subscription intervalSubscription = null;

  public PatientDetailPresenter(PatientDetailView view) {
    super(view);
  }

  /**
   * 添加病历
   * @param patient
   */
  public void addPatient(Patient patient) {

    // The first subscribeOn decides where the action's work runs; the second comes after
    // doOnSubscribe and makes showLoading run on the main thread.
    addSubscription(action.createPatient(patient)
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(new Action0() {
          @Override public void call() {
            view.showLoading();
          }
        })
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Long>() {
          // The emitted Long is not used; any emission counts as success.
          @Override public void call(Long aLong) {
            view.hideLoading();
            // Add and modify both pass 1 to operationSuccess, while delete passes 3.
            view.operationSuccess(1);
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            view.hideLoading();
            // Only an ApiException shows its own message; any other failure falls back to a fixed
            // save-failure text.
            if (throwable instanceof ApiException) {
              view.toastMessage(AppException.getExceptionMessage(throwable));
            } else {
              view.toastMessage("保存失败");
            }
          }
        })
    );

  }

  /**
   * Follows the same chain as addPatient, except that update emits Object rather than Long and the
   * value is ignored.
   */
  public void modifyPatient(Patient patient) {
    addSubscription(action.updatePatient(patient)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(new Action0() {
              @Override public void call() {
                view.showLoading();
              }
            })
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Object>() {
              @Override public void call(Object o) {
                view.hideLoading();
                view.operationSuccess(1);
              }
            }, new Action1<Throwable>() {
              @Override public void call(Throwable throwable) {
                view.hideLoading();
                if (throwable instanceof ApiException) {
                  view.toastMessage(AppException.getExceptionMessage(throwable));
                } else {
                  view.toastMessage("保存失败");
                }
              }
            })
    );
  }

  public void deletePatient(Patient patient) {
    addSubscription(action.deletePatient(patient)
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(new Action0() {
          @Override public void call() {
            view.showLoading();
          }
        })
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Object>() {
          @Override public void call(Object o) {
            view.hideLoading();
            view.operationSuccess(3);
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            view.hideLoading();
            // The error split matches the save paths, but the fallback text reports a failed
            // delete.
            if (throwable instanceof ApiException) {
              view.toastMessage(AppException.getExceptionMessage(throwable));
            } else {
              view.toastMessage("删除失败");
            }
          }
        })
    );
  }

}
