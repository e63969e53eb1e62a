/*
 * Drives the login screen in three steps: fetch a verification code, send an SMS code to the
 * mobile number (optionally with an answer code and token), then log in with the number and the
 * SMS code. After a successful send, a 60-second countdown updates the send button and re-enables
 * it at the end. Input problems in login are caught locally and shown with ToastUtil before any
 * request is made.
 */
package com.quavalin.medicine.presentation.presenter;

import android.text.TextUtils;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.AbsLoadDataPresenter;
import com.quavalin.medicine.data.model.Token;
import com.quavalin.medicine.data.model.VerificationCode;
import com.quavalin.medicine.exception.ApiException;
import com.quavalin.medicine.presentation.view.LoginView;
import com.quavalin.medicine.utils.ToastUtil;
import com.talriren.log.Logger;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoginPresenter extends AbsLoadDataPresenter<LoginView> {
  public LoginPresenter(LoginView view) {
    super(view);
  }

  /**
   * reFresh is only passed on to showVerifyCode. On error, the generic exception message is shown
   * first and then a second toast chosen by the code: 700 (which also records an analytics event),
   * 702, or any other value.
   */
  public void getVerifyCode(final boolean reFresh) {
    view.showLoading();
    addSubscription(LoginAction.getVerifyCode()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<VerificationCode>() {
          @Override
          public void onCompleted() {
            view.hideLoading();
          }

          @Override
          public void onError(Throwable throwable) {
            view.hideLoading();
            Logger.i("=========================oeror" + throwable.getMessage());
            view.toastMessage(AppException.getExceptionMessage(throwable));
            if (throwable instanceof ApiException && ((ApiException) throwable).code() == 700) {
              UmengAction.onEvent("18057");
              view.toastMessage("验证码错误");
            } else if (throwable instanceof ApiException && ((ApiException) throwable).code() == 702) {
              view.toastMessage("登录次数太频繁，请稍后重试");
            } else {
              view.toastMessage("登录失败");
            }
          }

          @Override
          public void onNext(VerificationCode verificationCode) {
            view.hideLoading();
            view.showVerifyCode(reFresh, verificationCode);
          }
        }));
  }

  public void sendCode(String mobile) {
    // Sends without an answer code or token by passing empty strings for both.
    sendCode(mobile, "", "");
  }

  public void sendCode(String mobile, String ansCode, String ansToken) {
    view.showLoading();
    addSubscription(LoginAction.sendCode(mobile, ansCode, ansToken)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1() {
          @Override
          public void call(Object ret) {
            view.hideLoading();
            view.sendCodeSuccess();
            // The interval emits 0, 1, … at once and then every second, and take(61) stops after
            // 60. time = 60 - n therefore runs 60, 59, … 0, and completion then re-enables the
            // send button. The timer is added to the presenter's subscriptions.
            Subscription subscription = Observable.interval(0, 1, TimeUnit.SECONDS).take(61).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
              @Override
              public void call(Long aLong) {
                int time = (int) (60 - aLong);
                view.setSendTime(time);
              }
            }, new Action1<Throwable>() {
              @Override
              public void call(Throwable throwable) {
                Logger.e(throwable, "LoginPresenter");
              }
            }, new Action0() {
              @Override
              public void call() {
                view.setSendBtnEnable();
              }
            });
            addSubscription(subscription);
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            view.hideLoading();
            // An ApiException's own message is shown as it is, and any other error gets a fixed
            // text.
            if (throwable instanceof ApiException) {
              ApiException apiException = (ApiException) throwable;
              view.toastMessage(apiException.getMessage());
            } else {
              view.toastMessage("验证码发送失败");
            }
          }
        }));
  }


  public void login(String mobile, String code) {
    // Loading is shown before validation, so the else branch has to hide it again. The && means
    // the code is not checked if the mobile check fails, so at most one validation toast appears.
    view.showLoading();
    if (checkMobile(mobile) && checkVerifyCode(code)) {
      addSubscription(LoginAction.login(mobile, code)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Subscriber<Token>() {
            @Override
            public void onCompleted() {
              view.hideLoading();
              Logger.i("=========================onCompleted");
            }

            @Override
            public void onError(Throwable throwable) {
              view.hideLoading();
              // The throwable's raw message is shown, not the AppException mapping used elsewhere.
              view.toastMessage(throwable.getMessage());
            }

            @Override
            public void onNext(Token user) {
              // Loading is hidden here and again in onCompleted.
              view.loginSuccess(user);
              view.hideLoading();
            }
          }));
    } else {
      view.hideLoading();
    }
  }

  /**
   * 手机号验证
   */
  private static boolean checkMobile(String mobile) {
    // The emptiness check uses the raw string, but the pattern is matched after trim. The pattern
    // needs exactly 11 digits starting with 1, so " 12345678901 " passes and "1234567890" fails.
    if (TextUtils.isEmpty(mobile)) {
      ToastUtil.showToast("请输入手机号码");
      return false;
    } else if (!mobile.trim().matches("^1\\d{10}$")) {
      ToastUtil.showToast("您输入的手机号码格式错误");
      return false;
    }
    return true;
  }

  /**
   * 验证码校验
   */
  private static boolean checkVerifyCode(String verifyCode) {
    if (TextUtils.isEmpty(verifyCode)) {
      ToastUtil.showToast("请输入短信验证码");
      return false;
    } else if (verifyCode.length() != 4) {
      ToastUtil.showToast("请输入4位短信验证码");
      return false;
    }
    return true;
  }

}
