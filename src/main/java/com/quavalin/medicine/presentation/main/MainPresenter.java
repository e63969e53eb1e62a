/*
 * Drives the main tabbed screen. start() checks connectivity, begins the festival splash download,
 * queries whether the user has a skin test, and subscribes to bus events that update badges, the
 * skin indicator, the guide and consultation polling. Tab changes arrive as tab-bar ids through
 * dispatchSelectedTabId or as pager positions through dispatchPageSelectedPosition. Both paths
 * share mSelectedTabId, and both let the skin tab open only when hasSkinTest is true.
 * checkConsultation runs a one-hour CountDownTimer that asks the server about a consultation
 * roughly every ten seconds and hands each answer to the view.
 */
package com.quavalin.medicine.presentation.main;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.quavalin.medicine.AppContext;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.ConsultationAction;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.model.CheckConsultation;
import com.quavalin.medicine.data.model.ConsultationCache;
import com.quavalin.medicine.data.model.DetectionSkin;
import com.quavalin.medicine.data.model.FestivalSplash;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.model.TipInfo;
import com.quavalin.medicine.data.prefs.PreferencesHelper;
import com.quavalin.medicine.data.remote.service.CommonService;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.eventbus.CancleMainWatingDownEvent;
import com.quavalin.medicine.eventbus.EventConsultationCountChanged;
import com.quavalin.medicine.eventbus.EventLogoutSuccess;
import com.quavalin.medicine.eventbus.EventQAMessage;
import com.quavalin.medicine.eventbus.HomeFinishEvent;
import com.quavalin.medicine.eventbus.LeaveWatingEvent;
import com.quavalin.medicine.presentation.fragment.DiscoverFragment;
import com.quavalin.medicine.presentation.home.HomeFragment;
import com.quavalin.medicine.presentation.mine.MineFragment;
import com.quavalin.medicine.presentation.shop.YouShopFragment;
import com.quavalin.medicine.presentation.skin.SkinAnalysisResultLatestFragment;
import com.quavalin.medicine.rx.RetryWithDelay;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.ui.dialog.AdvertiseTipDialog;
import com.quavalin.medicine.ui.helper.BaseFragmentAdapter;
import com.quavalin.medicine.ui.widget.PFBAlertDialog;
import com.quavalin.medicine.utils.DownLoadFileUtils;
import com.quavalin.medicine.utils.NetworkUtil;
import com.quavalin.medicine.utils.StatisticsHelper;
import com.quavalin.medicine.utils.StringUtil;
import com.talriren.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MainPresenter extends BaseRxPresenter<MainContract.View> implements
        MainContract.Presenter {

    /**
     * Set true only when the server answers 1 in checkHasSkinTest, and cleared on logout; while
     * false, choosing the skin tab only calls showDetectionSkin(false) and never records the skin
     * tab as selected.
     */
    private boolean hasSkinTest = false;

    CommonService commonService = new CommonService();

    @Override
    public void start() {
        super.start();

        // When offline this shows a dialog offering the Wi-Fi settings, but startup continues
        // either way because the result is not used.
        checkNetwork(getView().provideContext());
        getSplashUrl();
        checkHasSkinTest();

        subscribeEvent();
        // The bus subscriptions are set up just above, so any count event this refresh posts on
        // the bus is already handled here.
        ConsultationAction.refreshConsultationCount();

        // Restores the explore badge from cached counts; the dot shows only when the cached dot
        // count is above zero.
        int count = SPCacheUtil.getQAMessageUnReadCount();
        boolean isShow = SPCacheUtil.getQAMessageDotCount() > 0;
        getView().showExploreMessageCount(count, isShow);
        // Replaces any cached consultation state for the last logged-in mobile number with a
        // fresh, empty ConsultationCache.
        SPCacheUtil.putConsultationCache(
                PreferencesHelper.getInstance().getLastLoginMobile(),
                new ConsultationCache());

        loadTipDialog();
        addSubscription2Destroy(RxBus.getDefault().toObservable(DetectionSkin.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<DetectionSkin>() {
                    @Override
                    public void onNext(DetectionSkin detectionSkin) {
                        if (isViewAttached()) {
                            // A detection event with type above zero shows the skin indicator;
                            // zero or negative hides it.
                            getView().showDetectionSkin(detectionSkin.type > 0);
                        }
                    }
                }));

        addSubscription2Destroy(RxBus.getDefault().toObservable(LeaveWatingEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<LeaveWatingEvent>() {
                    @Override
                    public void onNext(LeaveWatingEvent leaveWatingEvent) {
                        // Leaving the waiting screen restarts polling for that consultation id;
                        // checkConsultation cancels any timer already running.
                        checkConsultation(leaveWatingEvent.getConsultId());
                    }
                }));

        addSubscription2Destroy(RxBus.getDefault().toObservable(CancleMainWatingDownEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<CancleMainWatingDownEvent>() {
                    @Override
                    public void onNext(CancleMainWatingDownEvent cancleMainWatingDownEvent) {
                        cancleDownTimer();
                    }
                }));

        addSubscription2Destroy(RxBus.getDefault().toObservable(HomeFinishEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HomeFinishEvent>() {
                    @Override
                    public void onNext(HomeFinishEvent event) {
                        if (isViewAttached()) {
                            getView().setGuide();
                        }
                    }
                }));
    }

    /**
     * Fetches tip info and shows the advertising dialog only when getIsShow() is 1; dismissing the
     * dialog reports that tip id as read.
     */
    private void loadTipDialog() {
        addSubscription2Destroy(DataManager.getInstance()
                .getTipInfo()
                .compose(SchedulersCompat.<TipInfo>applyIoSchedulers())
                .subscribe(new SimpleSubscriber<TipInfo>() {
                    @Override
                    public void onNext(final TipInfo tipInfo) {
                        if (isViewAttached() && tipInfo.getIsShow() == 1) {
                            AdvertiseTipDialog dialog = new AdvertiseTipDialog(getView().provideContext(), tipInfo);
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    setReadTipDialog(tipInfo.getTipId());
                                }
                            });
                            dialog.start();
                        }
                    }
                }));
    }

    /**
     * Sends the read mark for a tip; the response is ignored and nothing updates locally.
     */
    private void setReadTipDialog(long id) {
        addSubscription2Destroy(DataManager.getInstance()
                .readTipInfo(id)
                .compose(SchedulersCompat.<HttpResp>applyIoSchedulers())
                .subscribe(new SimpleSubscriber<HttpResp>() {
                    @Override
                    public void onNext(HttpResp httpResp) {
                    }
                }));
    }

    private void subscribeEvent() {
        RxBus rxBus = RxBus.getDefault();

        addSubscription2Destroy(rxBus.toObservable(EventConsultationCountChanged.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<EventConsultationCountChanged>() {
                    @Override
                    public void onNext(EventConsultationCountChanged event) {
                        // While the mine tab is selected, the unpaid-order badge is not updated
                        // from this event.
                        if (mSelectedTabId != R.id.bottom_item_mine && isViewAttached()) {
                            getView().showUnpaidOrderCount(event.getUnPayCount());
                        }
                    }
                }));

        addSubscription2Destroy(rxBus.toObservable(EventQAMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<EventQAMessage>() {
                    @Override
                    public void onNext(EventQAMessage event) {
                        int count = event.getCount();
                        boolean isShow = event.isShowDot();
                        if (isViewAttached()) {
                            getView().showExploreMessageCount(count, isShow);
                        }
                    }
                }));

        addSubscription2Destroy(rxBus.toObservable(EventLogoutSuccess.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<EventLogoutSuccess>() {
                    @Override
                    public void onNext(EventLogoutSuccess event) {
                        // The logout reset, including clearing hasSkinTest, happens only if a view
                        // is attached when the event arrives.
                        if (isViewAttached()) {
                            getView().showExploreMessageCount(0, false);
                            getView().showMessageCount(0);
                            getView().showUnpaidOrderCount(0);
                            hasSkinTest = false;
                        }
                    }
                }));
    }

    /**
     * Returns true when connected. Otherwise it shows a dialog whose positive button opens the
     * Wi-Fi settings, and returns false.
     */
    private boolean checkNetwork(final Context context) {
        if (NetworkUtil.isNetConnected(context)) {
            return true;
        }

        PFBAlertDialog d = new PFBAlertDialog(context);
        d.setTitle("网络连接不可用\r\n是否进行设置？");
        d.setPositiveButton("去设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.showWifiSetting(context);
            }
        });
        d.setNegativeButton("取消", null);
        d.show();
        return false;
    }

    /**
     * Runs only for a logged-in user; a server value of 1 means a test exists, and any other value
     * leaves hasSkinTest false.
     */
    private void checkHasSkinTest() {
        if (UserManager.getInstance().isLogin()) {
            DataManager.getInstance().hasSkinTest()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<Integer>() {
                        @Override
                        public void onNext(Integer integer) {
                            hasSkinTest = (integer == 1);
                        }
                    });
        }
    }

    @Override
    public void initContentContainer(@NonNull FragmentManager fm) {
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(fm);
        // The page order here must match the indices 0 to 4 that dispatchPageSelectedPosition and
        // the switch2* methods use.
        adapter.setFragmentPages(new Fragment[]{
                HomeFragment.newInstance(),
                YouShopFragment.newInstance(),
                SkinAnalysisResultLatestFragment.newInstance(),
                DiscoverFragment.newInstance(),
                MineFragment.newInstance()
        });
        getView().setContentAdapter(adapter);
    }

    /**
     * Holds the id of the tab currently shown, and is 0 until the first selection. Both
     * bottom_item_more and iv_bottom_item_more stand for the skin tab.
     */
    private int mSelectedTabId;

    @Override
    public void dispatchSelectedTabId(@IdRes int containerViewId) {
        // Tapping the selected tab again switches nothing; on the skin tab it only hides the
        // detection indicator.
        if (mSelectedTabId == containerViewId) {
            if (mSelectedTabId == R.id.bottom_item_more
                    || mSelectedTabId == R.id.iv_bottom_item_more) {
                getView().showDetectionSkin(false);
            }
            return;
        }

        // iv_bottom_item_more is checked before the switch, but it routes the same way as
        // bottom_item_more.
        if (containerViewId == R.id.iv_bottom_item_more) {
            switch2Skin();
        } else {
            switch (containerViewId) {
                case R.id.bottom_item_home:
                    switch2Home();
                    break;
                case R.id.bottom_item_mall:
                    switch2Message();
                    break;
                case R.id.bottom_item_more:
                    switch2Skin();
                    break;
                case R.id.bottom_item_explore:
                    switch2Explore();
                    break;
                case R.id.bottom_item_mine:
                    switch2Mine();
                    break;
            }
        }

        // The skin tab is recorded only when hasSkinTest is true. For example, with no test,
        // tapping skin from home leaves mSelectedTabId as home, so a second tap on skin runs
        // switch2Skin again instead of returning early.
        if ((containerViewId != R.id.bottom_item_more
                && containerViewId != R.id.iv_bottom_item_more) || hasSkinTest) {
            mSelectedTabId = containerViewId;
        }
    }

    @Override
    public void dispatchPageSelectedPosition(int position) {
        switch (position) {
            case 0:
                switch2Home();
                mSelectedTabId = R.id.bottom_item_home;
                break;
            case 1:
                switch2Message();
                mSelectedTabId = R.id.bottom_item_mall;
                break;
            case 2:
                switch2Skin();
                mSelectedTabId = R.id.iv_bottom_item_more;
                break;
            case 3:
                switch2Explore();
                mSelectedTabId = R.id.bottom_item_explore;
                break;
            case 4:
                switch2Mine();
                mSelectedTabId = R.id.bottom_item_mine;
                break;
        }
    }

    private void switch2Home() {
        StatisticsHelper.getInstance().countMainTabHome();
        if (isViewAttached()) getView().switch2Home(0);
    }

    private void switch2Explore() {
        StatisticsHelper.getInstance().countMainTabExplore();
        if (isViewAttached()) getView().switch2Explore(3);
    }

    private void switch2Message() {
        StatisticsHelper.getInstance().countMainTabMessage();
        if (isViewAttached()) getView().switch2Mall(1);
    }

    private void switch2Mine() {
        StatisticsHelper.getInstance().countMainTabMine();
        if (isViewAttached()) getView().switch2Mine(4);
    }

    /**
     * Switches the view to page 2 only when the skin tab is not already selected and a skin test
     * exists; otherwise it just hides the detection indicator.
     */
    private void switch2Skin() {
        if (!(mSelectedTabId == R.id.bottom_item_more
                || mSelectedTabId == R.id.iv_bottom_item_more)) {
            if (hasSkinTest) {
                getView().switch2Skin(2);
            } else {
                getView().showDetectionSkin(false);
            }
        } else {
            getView().showDetectionSkin(false);
        }
    }

    private CountDownTimer timer;
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, so polling stops after one hour.
     */
    private int downTimes = 60 * 60 * 1000;    //mil
    /**
     * Counted in seconds: onTick compares it with the whole seconds left, not with milliseconds.
     */
    private int intervalTime = 10;    //seconds

    @Override
    public void checkConsultation(final long consult_id) {
        // Cancels any earlier timer first so only one consultation is polled at a time.
        cancleDownTimer();
        timer = new CountDownTimer(downTimes, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks arrive about once a second, and a poll fires when the whole seconds left
                // are a multiple of ten. For example, 3,590,400 ms gives 3590, and 3590 % 10 == 0,
                // so it polls; 3,589,400 ms gives 3589 and does not.
                if (millisUntilFinished / 1000 % intervalTime == 0) {
                    waiting(consult_id);
                }
            }

            @Override
            public void onFinish() {

            }
        };
        timer.start();
    }

    @Override
    public void cancleDownTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void getSkinTestList() {

        // Loads the skin test messages and hands them to the view through setMessage.
        addSubscription2Destroy(DataManager.getInstance().getSkinTestList()
                .compose(SchedulersCompat.<List<String>>applyIoSchedulers())
                .subscribe(new SimpleSubscriber<List<String>>() {
                    @Override
                    public void onNext(List<String> strings) {
                        if (isViewAttached()) getView().setMessage(strings);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Makes one consultation check per poll, and passes each answer to the view together with the
     * id it was for.
     */
    private void waiting(long consult_id) {

        addSubscription2Destroy(DataManager.getInstance().
                checkConsultation(consult_id)
                .compose(SchedulersCompat.<CheckConsultation>applyIoSchedulers())
                .subscribe(new SimpleSubscriber<CheckConsultation>() {
                    @Override
                    public void onNext(CheckConsultation checkConsultation) {
                        if (isViewAttached()) getView().setContent(checkConsultation, consult_id);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getSplashUrl() {

        // Downloads the festival splash media. A null or empty list is filtered out, so nothing
        // happens. The per-item download runs after observeOn(mainThread), so the Glide into()
        // call is made on the main thread. An error anywhere, such as one image failing, goes to
        // RetryWithDelay(3, 3000), which decides whether the whole chain is subscribed again.
        addSubscription2Destroy(DataManager.getInstance().getFestivalSplash()
                .filter(new Func1<List<FestivalSplash>, Boolean>() {
                    @Override
                    public Boolean call(List<FestivalSplash> festivalSplashes) {
                        return festivalSplashes != null && festivalSplashes.size() > 0;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<List<FestivalSplash>, Observable<List<String>>>() {
                    @Override
                    public Observable<List<String>> call(List<FestivalSplash> festivalSplashes) {
                        return downloadSplashImg(festivalSplashes);
                    }
                })
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new SimpleSubscriber<List<String>>() {
                    @Override
                    public void onNext(List<String> strings) {
                        // Each string has the form "path#startTime#endTime" for one downloaded
                        // image, and the list is saved as the promotion images.
                        DataManager.getInstance().savePromotionImages((ArrayList<String>) strings).subscribe();
                    }
                }));
    }

    /**
     * concatMap downloads the splashes one at a time in list order, and toList emits a single list
     * once all have completed. Video entries complete without emitting anything, so they never
     * appear in that list.
     */
    private Observable<List<String>> downloadSplashImg(List<FestivalSplash> festivalSplashes) {
        return Observable.from(festivalSplashes)
                .concatMap(new Func1<FestivalSplash, Observable<String>>() {
                    @Override
                    public Observable<String> call(FestivalSplash fs) {
                        return downloadSplashImg(fs);
                    }
                })
                .toList();
    }

    private Observable<String> downloadSplashImg(final FestivalSplash festivalSplash) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                if (festivalSplash != null) {
                    // Type 0 is downloaded as an image file through Glide; every other type takes
                    // the video branch.
                    if (festivalSplash.getObjectType() == 0) {
                        Glide.with(AppContext.context())
                                .downloadOnly()
                                .load(festivalSplash.getSplashURL())
                                .into(new SimpleTarget<File>() {
                                    @Override
                                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                        if (!subscriber.isUnsubscribed()) {
                                            // Joins the downloaded file path with the start and
                                            // end times using "#", then completes, so each image
                                            // yields exactly one string.
                                            subscriber.onNext(StringUtil.joinString(resource.getPath(), "#", festivalSplash.getStartTime(), "#", festivalSplash.getEndTime()));
                                            subscriber.onCompleted();
                                        }
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                        if (!subscriber.isUnsubscribed()) {
                                            // A failed image load becomes an error, which fails
                                            // the whole list and triggers the retry.
                                            subscriber.onError(new NullPointerException());
                                        }
                                    }

                                    @Override
                                    public void onDestroy() {
                                        super.onDestroy();

                                        if (!subscriber.isUnsubscribed()) {
                                            subscriber.onCompleted();
                                        }
                                    }
                                });
                    } else {  //是视频广告
                        // Completes at once, so the video adds nothing to the list; the file
                        // handling below runs after completion.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onCompleted();
                        }

                        String svideo_url = festivalSplash.getSplashURL();
                        // The file name is the text after the last "/"; for example
                        // ".../ad/clip.mp4" gives "clip.mp4". With no "/" after index 0, the name
                        // stays empty.
                        int index = svideo_url.lastIndexOf("/");
                        String name = "";
                        if (index > 0) {
                            name = svideo_url.substring(index + 1, svideo_url.length());
                        }
                        Logger.i("--------------------------video----" + name);
                        // Videos live under cacheDir/data-cache, the same directory
                        // VideoViewActivity reads from.
                        File file = new File(AppContext.context().getCacheDir().getPath()
                                + File.separator + "data-cache", name);
                        // The name is set before serializing so the JSON carries the local file
                        // name.
                        festivalSplash.setFileName(name);
                        Gson gson = new Gson();
                        String videoGson = gson.toJson(festivalSplash);
                        // Starts a download only when the file is missing; if it already exists,
                        // the splash JSON is cached directly under the key "video".
                        if (!file.exists()) {
                            DownLoadFileUtils.createDownLoadClient11(svideo_url, name, videoGson);
                        } else {
                            SPCacheUtil.putCacheStrings("video", videoGson);
                            Logger.i("--------------------------video---已经存在了-" + name);
                        }
                    }

                }
            }
        });
    }

    @Override
    public void resume() {
    }
}
