/*
 * Hosts a React Native home screen inside a native fragment and overlays a native banner for
 * unpaid consultations. onCreateView binds the views, builds the React instance and root view,
 * then creates the presenter. Each resume while logged in asks the presenter for consultation
 * counts and listens on the RxBus for count changes; each such event shows or hides the banner.
 * Each resume also sends a refresh event to the React context. Closing the banner stores a
 * timestamp that showPaymentTip later reads to keep the banner hidden for a day.
 */
package com.quavalin.medicine.react.view;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.rnfs.RNFSPackage;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.base.BaseFragment;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.model.AdConfig;
import com.quavalin.medicine.data.model.HomeConfig;
import com.quavalin.medicine.data.model.QuickConsultationStatus;
import com.quavalin.medicine.data.model.RNVersion;
import com.quavalin.medicine.eventbus.EventConsultationCountChanged;
import com.quavalin.medicine.presentation.activity.MyConsultationActivity;
import com.quavalin.medicine.presentation.presenter.HomePresenter;
import com.quavalin.medicine.presentation.view.HomeView;
import com.quavalin.medicine.react.MyReactPackage;
import com.quavalin.medicine.react.module.PFBNativeAPI;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SimpleSubscriber;

import java.io.File;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class HomeFragmentRN extends BaseFragment<HomePresenter> implements HomeView, View.OnClickListener {

    public static final String JS_BUNDLE_LOCAL_FILE = "homepage.android.bundle";
    /**
     * The downloaded bundle path on external storage; iniReactRootView loads it only when the file
     * exists and a cached "HomePage" version is present.
     */
    public static final String JS_BUNDLE_LOCAL_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
            "pifubao" + File.separator + JS_BUNDLE_LOCAL_FILE;

    ReactInstanceManager mReactInstanceManager;
    ReactRootView mReactRootView;

    @BindView(R.id.container_layout)
    RelativeLayout containerLayout;
    @BindView(R.id.bt_back)
    public View btBack;
    @BindView(R.id.rl_payment_tip)
    RelativeLayout rlPaymentTip;
    @BindView(R.id.tv_payment_tip)
    TextView tvPaymentTip;
    @BindView(R.id.iv_payment_tip_close_btn)
    ImageView ivPaymentTipCloseBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // iniReactRootView uses containerLayout and btBack, so binding must run before it.
        View rootView = inflater.inflate(R.layout.rn_fragment_homepage, null);
        ButterKnife.bind(this, rootView);

        iniReactRootView();

        // The presenter is created here, after the React setup, and is first used in onResume.
        presenter = new HomePresenter(this);

        ivPaymentTipCloseBtn.setOnClickListener(this);
        rlPaymentTip.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (LoginAction.isLogin()) {
            presenter.getConsultationCount();
            // A new RxBus subscription is added on every logged-in resume; each event with unPay
            // above zero shows the banner, otherwise hides it.
            presenter.addSubscription(RxBus.getDefault()
                    .toObservable(EventConsultationCountChanged.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<EventConsultationCountChanged>() {
                        @Override
                        public void onNext(EventConsultationCountChanged consultationCount) {
                            if (consultationCount.unPay > 0) {
                                showPaymentTip(consultationCount.unPay);
                            } else {
                                hidePaymentTip();
                            }
                        }
                    }));
        }

        // Relies on iniReactRootView having built mReactInstanceManager; the current React context
        // may still be null on early resumes.
        PFBNativeAPI.sendRefreshEvent(mReactInstanceManager.getCurrentReactContext(), null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReactRootView != null) {
            // The root view is unmounted before its instance manager is destroyed, since the view
            // runs on that instance.
            mReactRootView.unmountReactApplication();
        }
        if (mReactInstanceManager != null) {
            mReactInstanceManager.destroy();
        }
    }

    private void iniReactRootView() {
        // The instance starts in the RESUMED lifecycle state because the fragment is already
        // attached to a running activity.
        ReactInstanceManager.Builder rmBuilder = ReactInstanceManager.builder()
                .setApplication(getActivity().getApplication())
                .setCurrentActivity(getActivity())
                .setJSMainModuleName("index.android")
                .addPackage(new MainReactPackage())
                .addPackage(new RNFSPackage())
                .addPackage(new MyReactPackage())
                .setInitialLifecycleState(LifecycleState.RESUMED);
        RNVersion rnVersion = SPCacheUtil.getRNVersion("HomePage");
        File file = new File(JS_BUNDLE_LOCAL_PATH);
        // Falls back to the bundle packaged in assets when either the downloaded file or its
        // cached version record is absent.
        if (file != null && file.exists() && rnVersion != null) {
            rmBuilder.setJSBundleFile(JS_BUNDLE_LOCAL_PATH);
        } else {
            rmBuilder.setBundleAssetName("homepage.android.bundle");
        }
        mReactInstanceManager = rmBuilder.build();
        mReactRootView = new ReactRootView(getActivity());

        Bundle initialProperties = new Bundle();
        initialProperties.putString("bundleName", "HomePage");
        initialProperties.putString("bundleVersion", "0");
        // "HomePage" must match the component name registered by the JS bundle; the Bundle is
        // passed to it as initial props.
        mReactRootView.startReactApplication(mReactInstanceManager, "HomePage", initialProperties);

        containerLayout.addView(mReactRootView);

        btBack.setVisibility(View.INVISIBLE);
        setHomeTile("皮肤宝");
    }

    private void hidePaymentTip() {
        if (rlPaymentTip != null) {
            rlPaymentTip.setVisibility(View.GONE);
        }
    }

    private void showPaymentTip(int paymentCount) {
        Map<String, String> appConfig = SPCacheUtil.getAppConfig();
        // The banner stays hidden unless app config has "homepageIsShowUnpayAlert" equal to "1"
        // and a text under "homepageUnpayAlertText".
        if (appConfig == null || appConfig.get("homepageIsShowUnpayAlert") == null) {
            rlPaymentTip.setVisibility(View.GONE);
            return;
        }
        String isShow = appConfig.get("homepageIsShowUnpayAlert");
        if (isShow == null || !isShow.equals("1")) {
            rlPaymentTip.setVisibility(View.GONE);
            return;
        }

        String showText = appConfig.get("homepageUnpayAlertText");
        if (showText == null) {
            rlPaymentTip.setVisibility(View.GONE);
            return;
        }
        // Fills the count into the text, e.g. "You have %d unpaid" with paymentCount 3 becomes
        // "You have 3 unpaid".
        showText = showText.replace("%d", "" + paymentCount);
        tvPaymentTip.setText(showText);

        // after being closed, the tip stays hidden for one day
        long lastCloseTime = SPCacheUtil.getPaymentTipCloseTime();
        // Both the elapsed time and the one-day window are converted to seconds (the window is
        // 86400); e.g. a close 10 hours ago gives 36000 < 86400, so the banner stays hidden.
        long nowTime = System.currentTimeMillis();
        long spaceTime = nowTime - lastCloseTime;
        spaceTime /= 1000;
        long showSpaceTime = 24 * 60 * 60 * 1000;
        showSpaceTime /= 1000;
        // A stored close time of 0 means the banner was never closed, so it is shown at once.
        if (lastCloseTime == 0) {
            rlPaymentTip.setVisibility(View.VISIBLE);
            return;
        }
        if (spaceTime >= showSpaceTime) {
            rlPaymentTip.setVisibility(View.VISIBLE);
            return;
        }

        rlPaymentTip.setVisibility(View.GONE);
    }

    @Override
    public void getAdsSuccess(List<AdConfig> data) {

    }

    @Override
    public void getAdsError() {

    }

    @Override
    public void getHomeConfigSuccess(List<HomeConfig> data) {

    }

    @Override
    public void getHomeConfigError() {

    }

    @Override
    public void checkQuickAskResp(QuickConsultationStatus data) {

    }

    @Override
    public void onClick(View v) {
        if (v == ivPaymentTipCloseBtn) {
            // Saves the close time that showPaymentTip compares against to suppress the banner for
            // a day.
            SPCacheUtil.putPaymentTipCloseTime(System.currentTimeMillis());
            rlPaymentTip.setVisibility(View.GONE);
        } else if (v == rlPaymentTip) {
            // Tapping the banner itself opens MyConsultationActivity with argument 1.
            startActivity(MyConsultationActivity.newIntent(getActivity(), 1));
        }
    }


    public void showDevMenu() {
        // Needs mReactInstanceManager, so it can only be called after onCreateView.
        mReactInstanceManager.showDevOptionsDialog();
    }
}
