/*
 * Shows the launch screen, captures deep-link parameters and routes the user onward after a
 * minimum display time. onCreate adjusts the artwork, turns an ACTION_VIEW link into id, mid and
 * webUrl, and serializes them with the link's last path segment into protocolPath, which the
 * guide, video and main screens receive. An RxJava chain then runs one-time push, device and login
 * setup and a config request on the io scheduler. It waits out the rest of five seconds unless the
 * launch intent already names an action, then fetches promotion images on the main thread. Valid
 * images lead to the promotion screen; otherwise startMainActivity picks the guide, the festival
 * video or MainActivity, and the skip button reaches that same path early by cancelling the
 * pending chain.
 */
package com.quavalin.medicine.presentation.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.quavalin.medicine.AppContext;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.DeviceAction;
import com.quavalin.medicine.action.JPushEventAction;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.action.MessageAction;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseActivity;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.model.FestivalSplash;
import com.quavalin.medicine.data.remote.service.CommonService;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.domain.entity.User;
import com.quavalin.medicine.eventbus.PathPrefixEvent;
import com.quavalin.medicine.pref.C;
import com.quavalin.medicine.presentation.main.MainActivity;
import com.quavalin.medicine.presentation.presenter.SplashPresenter;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.utils.ChannelUtil;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.ScreenUtil;
import com.talriren.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SplashActivity extends BaseActivity<SplashPresenter> {

    /**
     * Minimum time in milliseconds the splash stays up before the timed chain emits; it is
     * measured from mSplashStartTime, so time spent in initialization counts toward it.
     */
    private static final int SPLASH_TIME = 5000;
    private static final int FESTIVAL_SPLASH_SHOW_TIME = 5;
    @BindView(R.id.splash_countdown)
    TextView splashCountdown;



    @BindView(R.id.iv_festival_splash)
    ImageView ivFestivalSplash;

    @BindView(R.id.iv_channel)
    ImageView ivChannel;
    @BindView(R.id.iv_new_goods)
    ImageView ivNewGoods;

    /**
     * Holds the launch chain so startMainActivity can cancel it; cancelling keeps a pending
     * delayed emission from starting the promotion fetch and a second navigation after the skip
     * button was pressed.
     */
    Subscription subscription = null;

    /**
     * Written on the main thread in onCreate and read inside the flatMap on an io thread, hence
     * volatile; it is zero until onCreate sets it.
     */
    private volatile long mSplashStartTime = 0;
    /**
     * Collects the launch chain and the config request so onDestroy can cancel both; the promotion
     * request is registered through addSubscription instead.
     */
    private CompositeSubscription mSubscriptions2Destroy;
    /**
     * mid, id and webUrl are filled only by an ACTION_VIEW launch and stay null otherwise;
     * together they feed protocolPath.
     */
    String mid;
    String id;
    String webUrl;


    CommonService commonService=new CommonService();
    /**
     * JSON of PathPrefixEvent built in onCreate; it stays null when the activity was not opened by
     * a view intent, and is still put as an extra in that case.
     */
    String protocolPath;



    private Intent mIntent;
    private String chatId;
    private String doctorId = "";
    ImageView iv_text, iv_fore;
    /**
     * Margins in pixels converted from dp, applied only on screens shorter than 2000 pixels.
     */
    int textTop = 0, textRight = 0, foreBottom = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        iv_fore = (ImageView) findViewById(R.id.iv_fore);
        // Short screens get tightened margins on the text and foreground images; taller ones
        // instead have the foreground drawable loaded through Glide.
        if (ScreenUtil.getScreenHeight(this) < 2000) {
            iv_text = (ImageView) findViewById(R.id.iv_text);
            textTop = ScreenUtil.dip2px(this, 38);
            textRight = ScreenUtil.dip2px(this, 40);
            foreBottom = ScreenUtil.dip2px(this, 27);
            RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) iv_text.getLayoutParams();
            textLayoutParams.setMargins(0, textTop, textRight, 0);
            iv_text.setLayoutParams(textLayoutParams);
            RelativeLayout.LayoutParams foreLayoutParams = (RelativeLayout.LayoutParams) iv_fore.getLayoutParams();
            foreLayoutParams.setMargins(0, 0, 0, foreBottom);
            iv_fore.setLayoutParams(foreLayoutParams);

        } else {
            GlideApp
                    .with(SplashActivity.this)
                    .load(R.drawable.splash_forex)
                    .placeholder(R.drawable.splash_forex)
                    .into(iv_fore);
        }


        // Resets the shared C.WAITINGEVENT slot to null on every splash start.
        C.WAITINGEVENT=null;
        mSubscriptions2Destroy = new CompositeSubscription();
        // Binding comes after setContentView so ButterKnife can find the annotated views; iv_fore
        // and iv_text above are looked up by hand and are not part of that binding.
        ButterKnife.bind(this);
        mIntent = getIntent();
        String action = mIntent.getAction();
        Logger.i("------------------" + action);
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri data = mIntent.getData();
            Logger.i("------------------" + data.toString());
            String url = data.getQueryParameter("url");
            // Without a url parameter, id and mid come from the link's own id parameter; with one,
            // they come from the id parameter of the nested url.
            if (TextUtils.isEmpty(url)) {
                parseId(data);
            } else {
                Uri uri = Uri.parse(url);
                // webUrl is the nested url up to its first ",mid=", so a url ending in
                // "page?id=12,mid=7" yields a webUrl ending in "page?id=12", while parseId then
                // reads id 12 and mid 7.
                String[] arrPath = url.split(",mid=");
                if(null!=arrPath&&arrPath.length>0){
                    webUrl=arrPath[0];

                }
                parseId(uri);
            }
            if (!TextUtils.isEmpty(mid)) {
                UmengAction.onEvent(mid);
            }
            // Serialized once here; later screens get this JSON string rather than the individual
            // fields.
            protocolPath= new Gson().toJson(new PathPrefixEvent(data.getLastPathSegment(),id,mid,webUrl));
        }


        // Start of the minimum-display clock; the flatMap subtracts it from the current time.
        mSplashStartTime = System.currentTimeMillis();
        // The launch intent's "action" extra, possibly null, is the value carried through the
        // chain to whichever screen comes next.
        subscription = Observable.just(getIntent().getStringExtra("action"))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String action) {
                        // One-time setup per process, run on an io thread so it does not block the
                        // splash UI; the flag is set only after initAppData returns.
                        if (!AppContext.isInit) {
                            initAppData();
                            AppContext.isInit = true;
                        }

                        // Fire-and-forget config fetch whose result is only logged; it has its own
                        // subscription and does not delay navigation.
                        Subscription configSubscription = DataManager.getInstance()
                                .getConfigNew(Build.VERSION.SDK_INT + "", "android", "4.2.0", 1L)
                                .subscribeOn(Schedulers.io())
                                .subscribe(new SimpleSubscriber<Map<String, String>>() {
                                    @Override
                                    public void onNext(Map<String, String> stringMap) {
                                        Logger.e(stringMap);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                    }
                                });
                        mSubscriptions2Destroy.add(configSubscription);

                        // The extra may be JSON with an inner "action" key; a parse failure or a
                        // missing key leaves newAction null and falls through to the timed path
                        // with the raw string.
                        String newAction = null;
                        if (!TextUtils.isEmpty(action)) {
                            try {
                                JSONObject jsonObject = new JSONObject(action);
                                newAction = jsonObject.getString("action");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // An explicit inner action skips the minimum wait and emits the inner
                        // value, not the raw JSON.
                        if (!TextUtils.isEmpty(newAction)) {
                            return Observable.just(newAction);
                        }

                        long currentTime = System.currentTimeMillis();
                        long initWasteTime = currentTime - mSplashStartTime;
                        // Example: if setup took 1200 ms the action is delayed 3800 ms, so the
                        // splash lasts 5000 ms in total; past 5000 ms it emits at once.
                        if (initWasteTime > SPLASH_TIME) {
                            return Observable.just(action);
                        } else {
                            return Observable.just(action).delay(SPLASH_TIME - initWasteTime, TimeUnit.MILLISECONDS);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(final String action) {

                        // Runs after the wait: the promotion list decides whether the promotion
                        // screen or the normal start path comes next, and the action is passed
                        // along either way.
                        Subscription promotionSubscription = DataManager.getInstance()
                                .getPromotionImages()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SimpleSubscriber<ArrayList<String>>() {
                                    @Override
                                    public void onNext(ArrayList<String> urls) {
                                        // Entries without "#" are always kept; "url#start#end"
                                        // entries are kept only when now lies in the inclusive
                                        // window, compared as epoch milliseconds, and entries with
                                        // "#" but not exactly three parts are dropped.
                                        if (urls != null && urls.size() > 0) {
                                            long time = new Date().getTime();
                                            ArrayList<String> usedUrls = new ArrayList<String>();
                                            for (String imgUrl : urls) {
                                                // entries may carry a validity window as "url#start#end"
                                                if (imgUrl.contains("#")) {
                                                    String[] strings = imgUrl.split("#");
                                                    if (strings != null && strings.length == 3) {
                                                        String url = strings[0];
                                                        long startTime = Long.parseLong(strings[1]);
                                                        long endTime = Long.parseLong(strings[2]);
                                                        if (startTime <= time && time <= endTime) {
                                                            usedUrls.add(url);
                                                        }
                                                    }
                                                } else {
                                                    usedUrls.add(imgUrl);
                                                }
                                            }
                                            // An empty filter result, an empty or null list and a
                                            // failed request all fall back to startMainActivity.
                                            if (usedUrls.size() > 0) {
                                                AppRouter.showPromotion2Activity(SplashActivity.this, usedUrls, action);
                                            } else {
                                                startMainActivity(action);
                                            }
                                        } else {
                                            startMainActivity(action);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        startMainActivity(action);
                                    }
                                });
                        // Owned by the base class through addSubscription, not by
                        // mSubscriptions2Destroy.
                        addSubscription(promotionSubscription);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Any error in the launch chain is reported as a push event with device
                        // details; the report's outcome is neither awaited nor acted on.
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("EMClientErr", e.getMessage());
                        params.put("platfrom", "android");
                        params.put("osVersion", Build.VERSION.SDK_INT);
                        params.put("deviceMode", Build.MODEL);

                        commonService.sendJPushEvent(params)
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Action1() {
                                    @Override
                                    public void call(Object vOid) {
                                        Logger.i("Spooner EMClientErr call");
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {

                                    }
                                });
                        // Navigation still continues after an error, but with a null action.
                        startMainActivity(null);
                    }
                });

        mSubscriptions2Destroy.add(subscription);
    }

    /**
     * Splits the id parameter on ",mid=": "12" sets only id, "12,mid=7" sets id 12 and mid 7, and
     * three or more parts, as in "12,mid=7,mid=9", set neither. A missing or empty parameter
     * leaves both fields unchanged.
     */
    private void parseId(Uri data) {
        String query = data.getQueryParameter("id");
        if (!TextUtils.isEmpty(query)) {
            String[] arrPath = query.split(",mid=");
            if (null != arrPath) {
                switch (arrPath.length) {
                    case 1:
                        id = arrPath[0];
                        break;
                    case 2:
                        id = arrPath[0];
                        mid = arrPath[1];
                        break;
                    default:
                        break;
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }



    /**
     * Builds the push tag set from "1", the version with dots turned into underscores ("4.2.0"
     * becomes "4_2_0") and the channel. A logged-in user also gets the push alias, with the result
     * forwarded to JPushEventAction; otherwise only tags are set. It then initializes the device
     * id, refreshes the token for an existing user, and sends the welcome message when SPCacheUtil
     * reports a first install and login for the user's mobile and LoginAction.isLogin() holds.
     */
    private void initAppData() {
        Set<String> set = new HashSet<>();
        set.add(String.valueOf(1));
        set.add("4.2.0".replace(".", "_"));
        set.add(String.valueOf(ChannelUtil.getChannel()));
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            JPushInterface.setAliasAndTags(getApplicationContext(), user.getPushAlias(), set, new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> tags) {
                    Logger.i("Randy设置设备别名:" + s);
                    JPushEventAction.sendJPushEvent(i, s);
                }
            });
        } else {
            JPushInterface.setTags(getApplicationContext(), set, new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> tags) {
                    Logger.i("Randy " + s);
                }
            });

        }
        DeviceAction.initDeviceId();
        if (user != null) {
            LoginAction.refreshToken();
        }

        if (user != null && SPCacheUtil.isFirstInstallAndLogin(user.getMobile())) {
            if (LoginAction.isLogin()) {
                MessageAction.sendWelcomeWorld();
            }
        }
    }

    /**
     * Shared exit path for the promotion result, chain errors and the skip button. It first
     * cancels the launch chain so a pending delay cannot navigate again, then opens the guide when
     * the guide flag is set, handing over protocolPath and any action; otherwise
     * doStartMainActivity decides between the video and the main screen.
     */
    public void startMainActivity(String action) {
        boolean showGuide = SPCacheUtil.isShowGuide();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (showGuide) {
            Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
            intent.putExtra("protocolPath", protocolPath);
            if (!TextUtils.isEmpty(action)) {
                intent.putExtra("action", action);
            }
            startActivity(intent);
            finish();
        } else {
            doStartMainActivity(action);
        }

    }

    private void doStartMainActivity(String action) {

        // toVideo must run before the video route because it sets videoFileName.
        if (toVideo()) {
            AppRouter.showVideoViewActivity(SplashActivity.this, videoFileName, action, protocolPath);
        } else {
            toMain(action);
        }

        // Finishing here covers both routes, since toMain does not finish the activity itself.
        finish();
    }

    /**
     * Set by toVideo and read right after by doStartMainActivity; it can be set even when toVideo
     * then returns false because the file is missing.
     */
    String videoFileName;

    /**
     * Returns true only if the cached "video" JSON parses, names a file, the current time lies in
     * its inclusive start and end (epoch milliseconds stored as strings), and that file exists
     * under the cache directory's data-cache folder.
     */
    public boolean toVideo() {
        String splashJson = SPCacheUtil.getCacheStrings("video");
        if (TextUtils.isEmpty(splashJson)) {
            return false;
        }
        FestivalSplash festivalSplash = new Gson().fromJson(splashJson, FestivalSplash.class);
        if (festivalSplash == null) {
            return false;
        }
        String fileName = festivalSplash.getFileName();
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        long startTime = Long.parseLong(festivalSplash.getStartTime());
        long endTime = Long.parseLong(festivalSplash.getEndTime());
        long time = new Date().getTime();
        if (startTime > time || time > endTime) {
            return false;
        }
        videoFileName = festivalSplash.getFileName();
        File mVideoCacheDir = new File(AppContext.context().getCacheDir().getPath() + File.separator + "data-cache");
        File mVideoFile = new File(mVideoCacheDir, videoFileName);
        if (!mVideoFile.exists()) {
            return false;
        }
        return true;
    }

    /**
     * Opens MainActivity with protocolPath and, when non-empty, the action; finishing is left to
     * the caller.
     */
    public void toMain(String action) {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        if (!TextUtils.isEmpty(action)) {
            intent.putExtra("action", action);
        }
        intent.putExtra("protocolPath", protocolPath);
        startActivity(intent);
    }

    @OnClick({R.id.splash_countdown})
    public void onSkipButtonClick(View v) {
        switch (v.getId()) {
            case R.id.splash_countdown:
                // Skipping passes a null action, so an action from the launch intent is not
                // forwarded on this path.
                startMainActivity(null);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the launch chain and the config request if the activity is torn down before it
        // navigates.
        if (mSubscriptions2Destroy.hasSubscriptions()) {
            mSubscriptions2Destroy.unsubscribe();
        }
    }
}
