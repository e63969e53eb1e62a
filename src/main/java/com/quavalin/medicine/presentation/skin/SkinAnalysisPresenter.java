/*
 * Drives the view's nextImage from a one-second timer; loadData does nothing.
 */
package com.quavalin.medicine.presentation.skin;

import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.rx.SimpleSubscriber;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Desc: 皮肤分析
 */

public class SkinAnalysisPresenter extends BaseRxPresenter<SkinAnalysisContract.View>
  implements SkinAnalysisContract.Presenter {


  @Override
  public void loadData() {

  }

  @Override
  public void nextImage() {
    // Ticks at once, then every second, and stops after 500 ticks, so the view advances at most
    // 500 times over about 499 seconds; ticks are skipped while the view is detached.
    Subscription subscription = Observable.interval(0, 1, TimeUnit.SECONDS).take(500).observeOn(
      AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<Long>() {
      @Override
      public void onNext(Long aLong) {
        if (isViewAttached()) {
          getView().nextImage();
        }
      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
      }
    });
    addSubscription2Destroy(subscription);
  }
}
