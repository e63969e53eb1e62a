/*
 * Loads the home screen's data: ads, the home configuration, quick consultation status and the
 * consultation count. getAds and getHomeConfig share the loadState bitmask, so one loading
 * indicator appears when the first of them starts and hides when the last one ends. When either
 * load fails, it hands the view cached data from SPCacheUtil where it has some, and also reports
 * the error.
 */
package com.quavalin.medicine.presentation.presenter;

import com.quavalin.medicine.action.ConsultationAction;
import com.quavalin.medicine.action.HomeAction;
import com.quavalin.medicine.base.AbsLoadDataPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.model.AdConfig;
import com.quavalin.medicine.data.model.HomeConfig;
import com.quavalin.medicine.data.model.QuickConsultationStatus;
import com.quavalin.medicine.presentation.view.HomeView;
import com.talriren.log.Logger;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomePresenter extends AbsLoadDataPresenter<HomeView> {
  HomeAction homeAction;
  ConsultationAction consultationAction;

  public HomePresenter(HomeView view) {
    super(view);
    homeAction = new HomeAction();
    consultationAction = new ConsultationAction();
  }

  public void getConsultationCount() {
    // The refresh is started through ConsultationAction, and no result comes back through this
    // presenter.
    ConsultationAction.refreshConsultationCount();
  }

  /**
   * Loading is shown when the request is subscribed. On failure the error is only logged and
   * loading is hidden, and the view gets no error callback.
   */
  public void checkQuickConsultationAlive() {
    addSubscription(ConsultationAction.checkQuickConsultationAlive()
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(new Action0() {
          @Override
          public void call() {
            view.showLoading();
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<QuickConsultationStatus>() {
          @Override
          public void call(QuickConsultationStatus quickConsultationResp) {
            view.hideLoading();
            view.checkQuickAskResp(quickConsultationResp);
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            Logger.e("Error " + throwable.getMessage());
            view.hideLoading();
          }
        }));
  }

  /**
   * loadAd and loadHomeConfig are bit flags in loadState, and 0 means nothing is loading. For
   * example: ads start (0 to 1, loading shown), config starts (1 to 3, no second show), ads end (3
   * to 2, still loading), config ends (2 to 0, loading hidden).
   */
  int loadAd = 1;
  int loadHomeConfig = 2;
  int loadState = 0;

  public void getAds() {
    addSubscription(DataManager.getInstance().getAdConfig()
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(new Action0() {
          @Override
          public void call() {
            // This runs when the chain is subscribed, on the calling thread before the switch to
            // io. Loading is shown only if no other tracked load is already running.
            if (loadState == 0) {
              view.showLoading();
            }
            loadState = loadState | loadAd;
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<AdConfig>>() {
          @Override
          public void call(List<AdConfig> adConfigs) {
            loadState = loadState & ~loadAd;
            if (loadState == 0) {
              view.hideLoading();
            }
            view.getAdsSuccess(adConfigs);
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            Logger.e("Error " + throwable.getMessage());
            loadState = loadState & ~loadAd;
            if (loadState == 0) {
              view.hideLoading();
            }
            // On failure the view still gets ads through getAdsSuccess, taken from the cache, and
            // then also gets getAdsError.
            view.getAdsSuccess(SPCacheUtil.getAdConfig());
            view.getAdsError();
          }
        }));
  }

  /**
   * With isSingle, loading is hidden when this load ends, whatever else is running, and its bit is
   * cleared from loadState.
   */
  public void getHomeConfig(final boolean isSingle) {
    addSubscription(homeAction.getHomeConfig()
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(new Action0() {
          @Override
          public void call() {
            if (loadState == 0) {
              view.showLoading();
            }
            loadState = loadState | loadHomeConfig;
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<HomeConfig>>() {
          @Override
          public void call(List<HomeConfig> homeConfigs) {
            if (isSingle) {
              loadState = loadState & ~loadHomeConfig;
              view.hideLoading();
            } else {
              // Without isSingle, loading is hidden only when no ads load is still running.
              loadState = loadState & ~loadHomeConfig;
              if (loadState == 0) {
                view.hideLoading();
              }
            }
            view.getHomeConfigSuccess(homeConfigs);
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            Logger.e("Error " + throwable.getMessage());
            if (isSingle) {
              loadState = loadState & ~loadHomeConfig;
              view.hideLoading();
            } else {
              loadState = loadState & ~loadHomeConfig;
              if (loadState == 0) {
                view.hideLoading();
              }
            }
            // Cached config is delivered only if there is some. getHomeConfigError is called in
            // every failure case.
            if (SPCacheUtil.getHomeConfig() != null) {
              view.getHomeConfigSuccess(SPCacheUtil.getHomeConfig());
            }
            view.getHomeConfigError();
          }
        }));
  }
}
