/*
 * Supplies the profile screen with the signed-in user's mobile number and, for logged-in users
 * only, a set of counts fetched from DataManager on an IO thread and delivered on the main thread.
 */
package com.quavalin.medicine.presentation.presenter;

import com.quavalin.medicine.base.AbsPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.MyselfCount;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.domain.entity.User;
import com.quavalin.medicine.presentation.view.MySelfView;
import com.quavalin.medicine.rx.SimpleSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MySelfPresenter extends AbsPresenter<MySelfView> {

  public MySelfPresenter(MySelfView view) {
    super(view);
  }

  public void refreshLoginStatus() {
    User user = UserManager.getInstance().getUser();
    // Stays null when no user is held, so in that state the view receives null instead of a
    // number.
    String mobile = null;
    if (user != null) {
      mobile = user.getMobile();
    }
    view.onRefreshLoginStatus(mobile);
  }

  public void loadCount() {
    // Logged-out users get no request, so setCount is never called for them.
    if (UserManager.getInstance().isLogin()) {
      Subscription subscription = DataManager.getInstance().mycount()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new SimpleSubscriber<MyselfCount>() {
            @Override public void onNext(MyselfCount myselfCount) {
              view.setCount(myselfCount);
            }

            @Override public void onError(Throwable e) {
              super.onError(e);
            }
          });
      // The subscription is added directly to the inherited subscriptions collection rather than
      // through addSubscription.
      subscriptions.add(subscription);
    }
  }

}
