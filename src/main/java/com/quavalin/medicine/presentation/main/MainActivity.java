/*
 * Runs the app's main screen: a ViewPager of tab pages under a custom bottom bar, where taps and
 * intent extras pass a view id to the presenter, which calls back a switch2* method to move the
 * pager and update which icon and title are selected. At startup it may replace the four tab icons
 * with remote images from the cached app config, then starts the presenter, handles the launching
 * intent and checks for an upgrade. The upgrade path runs checkUpgrade, then showDialog, then
 * downLoadApkNew with a progress dialog, then install, and the shared blForce flag decides whether
 * cancelling exits the app. A skin-scan overlay runs a repeating scan-line animation whose repeats
 * call showResult to rotate hint text and reveal guide images. First-time guide popups per page
 * are remembered in SPCacheUtil under keys built as "mainGuide" plus the page position.
 */
package com.quavalin.medicine.presentation.main;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.quavalin.medicine.AppContext;
import com.quavalin.medicine.AppManager;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.DeviceAction;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.action.StatisticsAction;
import com.quavalin.medicine.action.UISkipAction;
import com.quavalin.medicine.action.UpgradeAction;
import com.quavalin.medicine.data.cache.MemCacheUtil;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.model.CheckConsultation;
import com.quavalin.medicine.data.model.ConsultationCache;
import com.quavalin.medicine.data.model.JumpBean;
import com.quavalin.medicine.data.model.UpgradeInfo;
import com.quavalin.medicine.data.model.WaitingEvent;
import com.quavalin.medicine.data.prefs.PreferencesHelper;
import com.quavalin.medicine.data.remote.httpdownload.UIProgressListener;
import com.quavalin.medicine.eventbus.PathPrefixEvent;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.ui.widget.PFBAlertDialog;
import com.quavalin.medicine.ui.widget.PFBProgressBarDialog;
import com.quavalin.medicine.utils.Constants;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.GlideUtils;
import com.quavalin.medicine.utils.MyPopTools;
import com.quavalin.medicine.utils.PopupMenuUtil;
import com.quavalin.medicine.utils.SoftInputUtil;
import com.quavalin.medicine.utils.ToastUtil;
import com.quavalin.medicine.utils.commonUtils.ComonUtils;
import com.talriren.log.Logger;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MainActivity extends MvpBaseActivity<MainContract.Presenter> implements MainContract.View, View.OnClickListener {

    /**
     * Extra key whose value is JSON parsed into a PathPrefixEvent by handleIntentExtra; when it is
     * non-empty, the action and jump-bean extras are ignored.
     */
    public static final String PROTOCOLPATH = "protocolPath";


    private static final String K_TAB_ID = "tab_id";
    private static final String K_ACTION = "action";
    private static final String K_JUMP_BEAN = "jump_bean";

    /**
     * Carries no tab id, so handleIntentExtra falls back to the home tab before routing. The jump
     * bean is read back with getParcelableExtra, so it goes into the intent as a Parcelable.
     */
    public static Intent newIntent(Context context, String action, String protocolPath, JumpBean jumpBean) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(K_ACTION, action);
        intent.putExtra(PROTOCOLPATH, protocolPath);
        intent.putExtra(K_JUMP_BEAN, jumpBean);
        return intent;
    }

    public static Intent newIntent(Context context, String action, String protocolPath) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(K_ACTION, action);
        intent.putExtra(PROTOCOLPATH, protocolPath);
        return intent;
    }


    /**
     * tabId is a bottom-bar view id such as R.id.bottom_item_mall, not a pager index, because
     * handleIntentExtra passes it straight to dispatchSelectedTabId.
     */
    public static Intent newIntent(Context context, int tabId) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(K_TAB_ID, tabId);
        return intent;
    }

    /**
     * Download progress dialog; checkUpgrade also reads it so that no upgrade prompt appears while
     * a download dialog is showing.
     */
    protected PFBProgressBarDialog mProgressDialog = null;

    /**
     * Holds the current upgrade confirm dialog; showDialog dismisses any one still showing before
     * it builds a new one.
     */
    protected PFBAlertDialog mConfirmDialog = null;


    private PopupWindow mPopupWindow;

    /**
     * Set by checkUpgrade before it calls showDialog, and read by showDialog and
     * createDownloadProgressDialog; when true, cancelling either dialog exits the app. It must be
     * assigned before those calls, or they act on the previous prompt's mode.
     */
    private boolean blForce = false;

    /**
     * Replaced with a new instance each time a download starts after permission is granted; the
     * progress dialog's cancel listener reads this field, so it cancels whichever instance is
     * current.
     */
    private UpgradeAction upgradeAction = new UpgradeAction();
    /**
     * Self-reference used as the Glide context for the bottom-bar icon loads.
     */
    private MainActivity activity;


    private ViewPager vpMain;

    private AppCompatImageView ivBottomItemHome;
    private TextView tvBottomItemHome;


    private AppCompatImageView ivBottomItemExplore;
    private TextView tvBottomItemExplore;
    private View badgeExploreDot;
    private TextView tvBadgeExploreNum;

    private AppCompatImageView ivBottomItemMall;
    private TextView tvBottomItemMall;

    private AppCompatImageView ivBottomItemMine;
    private TextView tvBottomItemMine;
    private View badgeMineDot;


    private TextView tv_bottom_item_skin;
    private ImageView iv_scan_line;
    private RelativeLayout layout_skin;
    private ImageView iv_scan_guide_one;
    private ImageView iv_scan_guide_two;
    private ImageView iv_scan_guide_three;
    private ImageView iv_scan_guide_four;
    private ImageView iv_scan_guide_five;
    private ImageView iv_scan_guide_six;
    private ImageView ivBottomItemMore;
    private TextView tv_self;
    private TextView tv_other;
    private TextView tv_hint;
    /**
     * The bottom-bar icon and title that are selected now, kept so that the previous one can be
     * deselected before the next is selected.
     */
    private View mSelectedIcon;
    private View mSelectedTitle;

    /**
     * Last pager position reported by onPageSelected; setGuide shows the guide for this position,
     * and it starts at 0 before any page change.
     */
    private int tabPosition = 0;
    /**
     * Step counter for the home guide sequence: the search-guide tap resets it to 0, and each
     * later tap on the home guide image advances it through steps 1 to 3.
     */
    private int guideIndex = 0;

    /**
     * isDestroyed, called below, needs API 17, which is why the method is marked for
     * JELLY_BEAN_MR1.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_new);

        activity = this;

        vpMain = (ViewPager) findViewById(R.id.vp_main);

        ivBottomItemHome = (AppCompatImageView) findViewById(R.id.iv_bottom_item_home);
        tvBottomItemHome = (TextView) findViewById(R.id.tv_bottom_item_home);
        ivBottomItemExplore = (AppCompatImageView) findViewById(R.id.iv_bottom_item_explore);
        tvBottomItemExplore = (TextView) findViewById(R.id.tv_bottom_item_explore);
        tvBadgeExploreNum = (TextView) findViewById(R.id.tv_badge_explore_num);
        badgeExploreDot = findViewById(R.id.badge_explore_dot);

        ivBottomItemMore = (ImageView) findViewById(R.id.iv_bottom_item_more);

        ivBottomItemMall = (AppCompatImageView) findViewById(R.id.iv_bottom_item_mall);
        tvBottomItemMall = (TextView) findViewById(R.id.tv_bottom_item_mall);

        ivBottomItemMine = (AppCompatImageView) findViewById(R.id.iv_bottom_item_mine);
        tvBottomItemMine = (TextView) findViewById(R.id.tv_bottom_item_mine);
        badgeMineDot = findViewById(R.id.badge_mine_dot);

        tv_bottom_item_skin = (TextView) findViewById(R.id.tv_bottom_item_skin);

        iv_scan_line = (ImageView) findViewById(R.id.iv_scan_line);
        layout_skin = (RelativeLayout) findViewById(R.id.layout_skin);
        iv_scan_guide_one = (ImageView) findViewById(R.id.iv_scan_guide_one);
        iv_scan_guide_two = (ImageView) findViewById(R.id.iv_scan_guide_two);
        iv_scan_guide_three = (ImageView) findViewById(R.id.iv_scan_guide_three);
        iv_scan_guide_four = (ImageView) findViewById(R.id.iv_scan_guide_four);
        iv_scan_guide_five = (ImageView) findViewById(R.id.iv_scan_guide_five);
        iv_scan_guide_six = (ImageView) findViewById(R.id.iv_scan_guide_six);
        tv_self = (TextView) findViewById(R.id.tv_self);
        tv_other = (TextView) findViewById(R.id.tv_other);
        tv_hint = (TextView) findViewById(R.id.tv_hint);

        // With no cached config, the icons from the layout stay in place and no downloads start.
        stringMap = SPCacheUtil.getAppConfig();
        if (stringMap != null) {
            // Glide rejects loads started for an activity that is already destroyed, so the icon
            // loads run only while it is alive.
            if (!activity.isDestroyed()) {
                GlideApp.with(activity).load(stringMap.get("toolbarMidx3"))
                        .placeholder(R.drawable.bottom_bar_add_default)
                        .error(R.drawable.bottom_bar_add_default)
                        .into(ivBottomItemMore);

                final String down1x3 = stringMap.get("toolbar1x3");
                final String down1x3ocus = stringMap.get("toolbar1x3Focus");

                final String down2x3 = stringMap.get("toolbar2x3");
                final String down2x3ocus = stringMap.get("toolbar2x3Focus");

                final String down3x3 = stringMap.get("toolbar3x3");
                final String down3x3ocus = stringMap.get("toolbar3x3Focus");

                final String down4x3 = stringMap.get("toolbar4x3");
                final String down4x3ocus = stringMap.get("toolbar4x3Focus");

                // All eight URLs must be present, or none are fetched, so the bar never mixes
                // remote and layout icons. Even indices are focus images and odd indices are
                // normal images, paired per tab: 0/1 home, 2/3 explore, 4/5 mall, 6/7 mine. These
                // match the dd slots that onDownLoad passes to setImageState.
                if (!TextUtils.isEmpty(down1x3) && !TextUtils.isEmpty(down1x3ocus) && !TextUtils.isEmpty(down2x3) &&
                        !TextUtils.isEmpty(down2x3ocus) && !TextUtils.isEmpty(down3x3) && !TextUtils.isEmpty(down3x3ocus)
                        && !TextUtils.isEmpty(down4x3) && !TextUtils.isEmpty(down4x3ocus)) {
                    //开始下载图片
                    onDownLoad(down1x3ocus, 0);
                    onDownLoad(down1x3, 1);

                    onDownLoad(down2x3ocus, 2);
                    onDownLoad(down2x3, 3);

                    onDownLoad(down3x3ocus, 4);
                    onDownLoad(down3x3, 5);

                    onDownLoad(down4x3ocus, 6);
                    onDownLoad(down4x3, 7);
                }
            }

        }


        // The presenter is started and given the fragment manager before handleIntentExtra
        // dispatches the first tab selection.
        getPresenter().start();

        getPresenter().initContentContainer(getSupportFragmentManager());

        // Both the more container and its image route to the same onClick case.
        bindOnClickLister(this, new int[]{
                R.id.bottom_item_home,
                R.id.bottom_item_explore,
                R.id.bottom_item_mall,
                R.id.bottom_item_mine,
                R.id.bottom_item_more,
                R.id.iv_bottom_item_more});

        // Runs once here for the launching intent; onNewIntent runs it again for later intents.
        handleIntentExtra();

        checkUpgrade();

        // These two buttons belong to the skin overlay and lead to skin analysis for oneself or
        // for another person.
        tv_self.setOnClickListener(this);
        tv_other.setOnClickListener(this);

    }

    /**
     * A StateListDrawable uses the first state set that matches in the order added, so the empty
     * catch-all set for the normal image has to be added last. Both the selected and the checked
     * state show the focus image, and selectedIcon toggles setSelected to switch between them.
     */
    private void setImageState(ImageView iv, Drawable focus, Drawable normal) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, focus);
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, focus);
        stateListDrawable.addState(new int[]{}, normal);
        iv.setImageDrawable(stateListDrawable);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent inside handleIntentExtra would still return the first
        // intent and replay its extras.
        setIntent(intent);
        handleIntentExtra();
    }

    private void handleIntentExtra() {
        // A missing tab extra selects home, so every intent changes the tab. For example,
        // newIntent(ctx, action, null) selects home first and then routes to the action.
        int tabId = getIntent().getIntExtra(K_TAB_ID, R.id.bottom_item_home);
        getPresenter().dispatchSelectedTabId(tabId);

        String protocolPath = getIntent().getStringExtra(PROTOCOLPATH);
        if (!TextUtils.isEmpty(protocolPath)) {
            // The null check covers JSON text that parses to no object.
            PathPrefixEvent event = new Gson().fromJson(protocolPath, PathPrefixEvent.class);
            if (event != null) {
                AppRouter.showSchemeData(provideContext(), event);
            }
        } else {
            String action = getIntent().getStringExtra(K_ACTION);
            // Both the action and the jump bean can fire for one intent, with the action first.
            if (!TextUtils.isEmpty(action)) {
                UISkipAction.goTo(this, action);
            }
            JumpBean jumpBean = getIntent().getParcelableExtra(K_JUMP_BEAN);
            if (jumpBean != null) {
                UISkipAction.goTo(this, jumpBean.getCmd(), jumpBean.getParam());
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The soft keyboard is hidden and the status-bar style reapplied on every resume, before
        // the presenter's resume.
        SoftInputUtil.hideSoftInput(this);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        getPresenter().resume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state tied to this activity.
        ImmersionBar.with(this).destroy();
    }

    @NonNull
    @Override
    public MainContract.Presenter createPresenter() {
        return new MainPresenter();
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.bottom_item_mall:
            case R.id.bottom_item_home:
            case R.id.bottom_item_explore:
            case R.id.bottom_item_mine:
                // Choosing any of the four main tabs tears down the skin overlay: the scan-line
                // animation stops, the layout is hidden and the skin title is deselected before
                // the presenter picks the page.
                iv_scan_line.clearAnimation();
                layout_skin.setVisibility(View.GONE);
                tv_bottom_item_skin.setSelected(false);
                getPresenter().dispatchSelectedTabId(v.getId());
                break;

            case R.id.bottom_item_more:
            case R.id.iv_bottom_item_more:
                MobclickAgent.onEvent(provideContext(), "test_skin_entrance", DeviceAction.getStatisticsMaps());
                // The more icon and skin title are selected here, before the presenter dispatches;
                // switch2Skin later calls selectedIcon(null) if the presenter chooses it.
                selectedIcon(ivBottomItemMore);
                selectedTitle(tv_bottom_item_skin);
                getPresenter().dispatchSelectedTabId(v.getId());
                break;

            case R.id.tv_self:
                MobclickAgent.onEvent(provideContext(), "test_skin_oneself", DeviceAction.getStatisticsMaps());
                // Statistics code 9 marks a scan for oneself and 10 for another person, matching
                // the boolean passed to showSkinAnalysisActivity.
                StatisticsAction.statistics(9);
                AppRouter.showSkinAnalysisActivity(MainActivity.this, true);
                break;
            case R.id.tv_other:
                MobclickAgent.onEvent(provideContext(), "test_skin_other", DeviceAction.getStatisticsMaps());
                StatisticsAction.statistics(10);
                AppRouter.showSkinAnalysisActivity(MainActivity.this, false);
                break;
            default:
                break;
        }
    }

    /**
     * A null icon is allowed: it clears the previous selection and leaves nothing selected.
     */
    private void selectedIcon(View icon) {
        if (mSelectedIcon != null) {
            mSelectedIcon.setSelected(false);
        }

        if (icon != null) {
            icon.setSelected(true);
        }

        mSelectedIcon = icon;
    }

    /**
     * Unlike selectedIcon, this needs a non-null title, because it calls setSelected on it with no
     * check.
     */
    private void selectedTitle(View title) {
        if (mSelectedTitle != null) {
            mSelectedTitle.setSelected(false);
        }
        title.setSelected(true);
        mSelectedTitle = title;
    }


    @Override
    public void switch2Home(int index) {
        // Passing false jumps to the page without a scroll animation.
        vpMain.setCurrentItem(index, false);
        selectedIcon(ivBottomItemHome);
        selectedTitle(tvBottomItemHome);
    }

    @Override
    public void switch2Explore(int index) {
        vpMain.setCurrentItem(index, false);
        selectedIcon(ivBottomItemExplore);
        selectedTitle(tvBottomItemExplore);
        // Zero with consult false hides both the number and the dot on the explore tab.
        showExploreMessageCount(0, false);
    }

    @Override
    public void switch2Skin(int index) {
        vpMain.setCurrentItem(index, false);

        // Skin selection shows on the title only; selectedIcon(null) leaves no bottom-bar icon
        // selected.
        tv_bottom_item_skin.setSelected(true);
        selectedIcon(null);
        selectedTitle(tv_bottom_item_skin);

    }

    @Override
    public void switch2Mall(int index) {
        vpMain.setCurrentItem(index, false);
        selectedIcon(ivBottomItemMall);
        selectedTitle(tvBottomItemMall);
        // showMessageCount and showUnpaidOrderCount drive the same badgeMineDot view, so this
        // clears the mine dot.
        showMessageCount(0);
    }

    @Override
    public void switch2Mine(int index) {
        vpMain.setCurrentItem(index, false);
        selectedIcon(ivBottomItemMine);
        selectedTitle(tvBottomItemMine);
        showUnpaidOrderCount(0);
    }

    @Override
    public void showUnpaidOrderCount(int num) {
        // Only whether the count is positive matters; the number itself is never shown on this
        // dot.
        if (num > 0) {
            badgeMineDot.setVisibility(View.VISIBLE);
        } else {
            badgeMineDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void showExploreMessageCount(int num, boolean consult) {
        // Logged out hides both badges. Logged in, a positive count shows the number and hides the
        // dot (num 3 shows "3"); zero or less shows the dot only when consult is true, otherwise
        // nothing. The number and the dot are never visible together.
        if (LoginAction.isLogin()) {
            if (num > 0) {
                badgeExploreDot.setVisibility(View.GONE);
                tvBadgeExploreNum.setVisibility(View.VISIBLE);
                tvBadgeExploreNum.setText(String.valueOf(num));
            } else {
                tvBadgeExploreNum.setVisibility(View.GONE);
                if (consult) {
                    tvBadgeExploreNum.setVisibility(View.GONE);
                    badgeExploreDot.setVisibility(View.VISIBLE);
                } else {
                    badgeExploreDot.setVisibility(View.GONE);
                }
            }
        } else {
            tvBadgeExploreNum.setVisibility(View.GONE);
            badgeExploreDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessageCount(int num) {
        if (num > 0) {
            badgeMineDot.setVisibility(View.VISIBLE);
        } else {
            badgeMineDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void setContentAdapter(PagerAdapter adapter) {
        // A limit of count minus one keeps every page alive; for example, 5 pages give a limit of
        // 4. A one-page adapter gives 0, which ViewPager raises to its minimum of 1.
        vpMain.setOffscreenPageLimit(adapter.getCount() - 1);
        vpMain.setAdapter(adapter);
        vpMain.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Page events can still arrive while the activity is finishing, and the presenter
                // is not told about them then.
                if (isFinishing()) {
                    return;
                }
                getPresenter().dispatchPageSelectedPosition(position);
                tabPosition = position;
                // Swiping to page 0 never opens a guide here; setGuide can still show the page-0
                // guide because tabPosition starts at 0.
                if (position != 0)
                    showGuide(position);
            }
        });
    }

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // An open popup menu takes the back press first and closes, without counting toward
            // exit.
            if (PopupMenuUtil.getInstance()._isShowing()) {
                PopupMenuUtil.getInstance()._rlClickAction();
                return true;
            }

            // Two presses within 2000 ms exit. For example, a press at 10000 ms shows the toast, a
            // press at 11500 ms (1500 apart) exits, and a press at 12500 ms (2500 apart) would
            // show the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtil.showToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                doExit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void doExit() {
        // Overwrites the consultation cache of the last logged-in mobile with an empty
        // ConsultationCache, then runs the app-level exit and finishes every tracked activity.
        SPCacheUtil.putConsultationCache(PreferencesHelper.getInstance().getLastLoginMobile(), new ConsultationCache());
        AppContext.context().doExit();
        AppManager.getInstance().finishAllActivity();
    }


    /**
     * Lets other screens select a tab by bottom-bar view id, the same ids that onClick dispatches.
     */
    public void checkTab(@IdRes int resId) {
        getPresenter().dispatchSelectedTabId(resId);
    }

    public void checkUpgrade() {
        // The check runs on the IO scheduler and delivers on the main thread, and the subscription
        // is tied to this activity's destruction.
        addSubscription2Destroy(upgradeAction.checkUpgrade().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new SimpleSubscriber<UpgradeInfo>() {
                    @Override
                    public void onNext(final UpgradeInfo upgradeInfo) {
                        // A plain string comparison, so any difference prompts, even if the server
                        // version is lower; local "2.1.0" against server "2.1.1" continues, while
                        // "2.1.1" against "2.1.1" returns.
                        if (ComonUtils.getVersion(MainActivity.this).equals(upgradeInfo.getAppNewVersion())) { //版本号没有变化则不升级
                            return;
                        }
                        AppContext.needUpgrade = true;
                        if (AppContext.needUpgrade) {
                            // 检测到新的版本，如果当前选择的是稍后升级，则不再提示
                            if (AppContext.upgradeLater) {
                                return;
                            }
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                return;
                            }
                            // An isForced value of 0 gives the optional prompt with a later
                            // button; any other value gives the forced prompt, whose other button
                            // exits.
                            if (upgradeInfo.getIsForced() == 0) { // 非强制更新
                                blForce = false;
                                String title = upgradeInfo.getIntro();
                                final String strUrl = upgradeInfo.getUpgradeURL();
                                String message = "您是否要更新当前版本吗？";
                                // The server intro replaces the default message only when it has
                                // non-whitespace text.
                                if (title != null && !title.trim().isEmpty())
                                    message = title;
                                showDialog("版本更新", message, "稍后再说", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AppContext.upgradeLater = true;
                                    }
                                }, "立即升级", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The URL must begin with "http", which also admits https;
                                        // otherwise a toast appears and the dialog action ends
                                        // there.
                                        if (strUrl == null || !strUrl.startsWith("http")) {
                                            ToastUtil.showToast("版本升级错误，请稍候重试");
                                            return;
                                        }
                                        downLoadApkNew(strUrl);
                                    }
                                });

                            } else { // 强制更新
                                blForce = true;
                                String title = upgradeInfo.getIntro();
                                final String strUrl = upgradeInfo.getUpgradeURL();
                                String message = "您是否要更新当前版本吗？";
                                if (title != null && !title.trim().isEmpty())
                                    message = title;
                                showDialog("版本更新", message, "退出", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        doExit();
                                    }
                                }, "立即升级", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (strUrl == null || !strUrl.startsWith("http")) {
                                            ToastUtil.showToast("版本升级错误，请稍候重试");
                                            return;
                                        }
                                        downLoadApkNew(strUrl);
                                    }
                                });

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go only to SimpleSubscriber's handling and no prompt is shown.
                        super.onError(e);

                    }
                }));
    }


    public void showDialog(String title, String message, String negativeBtnText, View.OnClickListener negativeBtnClickListener,
                           String positionBtnText, View.OnClickListener positionBtnClickListener) {
        // Keeps at most one confirm dialog by dismissing one still showing before building the
        // next.
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
            mConfirmDialog = null;
        }
        mConfirmDialog = new PFBAlertDialog(this);
        if (title != null && !TextUtils.isEmpty(title)) {
            mConfirmDialog.setTitle(title);
        }
        if (message != null && !TextUtils.isEmpty(message)) {
            mConfirmDialog.setMessage(message);
        }

        // A button is added only when its text is non-empty, so passing null text omits that
        // button along with its listener.
        if (negativeBtnText != null && !TextUtils.isEmpty(negativeBtnText)) {
            mConfirmDialog.setNegativeButton(negativeBtnText, negativeBtnClickListener);
        }
        // Non-cancelable by default; forced mode below turns cancel back on only so that a cancel,
        // such as the back key, runs doExit.
        mConfirmDialog.setCancelable(false);
        mConfirmDialog.setCanceledOnTouchOutside(false);

        if (blForce) {
            mConfirmDialog.setCancelable(true);
            mConfirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    doExit();
                }
            });

        }

        if (positionBtnText != null && !TextUtils.isEmpty(positionBtnText)) {
            mConfirmDialog.setPositiveButton(positionBtnText, positionBtnClickListener);
        }

        mConfirmDialog.show();
    }

    /**
     * Filled as a side effect of isLocalUpgradeApkAvailable with whatever MemCacheUtil holds.
     */
    protected UpgradeInfo upgradeInfo = null;

    /**
     * True only when a file exists at APK_UPDATE_PATH, parses as a package archive, and its
     * versionName equals the cached upgrade's new version. For example, a stored 2.1.1 APK with
     * cached version 2.1.1 installs without a download, while 2.1.0 triggers a fresh download.
     */
    protected boolean isLocalUpgradeApkAvailable() {
        File file = new File(Constants.APK_UPDATE_PATH);

        if (file.exists()) {
            String strPath = Constants.APK_UPDATE_PATH;

            PackageInfo info = getPackageManager().getPackageArchiveInfo(strPath, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                String packageName = info.versionName;
                if (null != (upgradeInfo = MemCacheUtil.getUpgradeInfo())) {
                    if (packageName.equals(upgradeInfo.getAppNewVersion())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    protected void downLoadApkNew(final String strUrl) {

        RxPermissions rxPermissions = new RxPermissions(this);
        // Storage permission is requested first; a denial does nothing, and a failure from the
        // request is only logged.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            upgradeAction = new UpgradeAction();
                            if (isLocalUpgradeApkAvailable()) {
                                upgradeAction.installApk(MainActivity.this);
                            } else {
                                mProgressDialog = createDownloadProgressDialog();
                                mProgressDialog.show();

                                UIProgressListener listener = new UIProgressListener() {
                                    @Override
                                    public void onUIProgress(long bytesRead, long contentLength,
                                                             boolean done) {
                                        // A length of -1 means unknown, so the maximum is left as
                                        // set and only the byte count moves the bar. The log line
                                        // gives the whole percent, for example 512000 of 2048000
                                        // bytes logs "25% done".
                                        if (contentLength != -1) mProgressDialog.setMax((int) contentLength);
                                        mProgressDialog.setProgress((int) bytesRead);
                                        if (contentLength != -1) {
                                            Logger.e(bytesRead * 100 / contentLength + "% done");
                                        }

                                    }

                                    @Override
                                    public void onUIStart(long bytesRead, long contentLength, boolean done) {
                                        super.onUIStart(bytesRead, contentLength, done);
                                        Logger.i("download start==============");
                                    }

                                    @Override
                                    public void onUIFinish(long bytesRead, long contentLength,
                                                           boolean done) {
                                        super.onUIFinish(bytesRead, contentLength, done);
                                        Logger.i("download end==============");
                                        // The dialog closes on every finish; install runs when an
                                        // unknown-length stream reports done or when the bytes
                                        // read equal the length, for example 2048000 of 2048000. A
                                        // stop at 1000000 of 2048000 closes the dialog without
                                        // installing.
                                        mProgressDialog.dismiss();
                                        if ((contentLength == -1 && done) || bytesRead == contentLength) {
                                            upgradeAction.installApk(MainActivity.this);
                                        }
                                    }
                                };

                                upgradeAction.download(strUrl, listener);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e(throwable);
                    }
                });


    }

    private PFBProgressBarDialog createDownloadProgressDialog() {
        PFBProgressBarDialog pfbProgressBarDialog = new PFBProgressBarDialog(MainActivity.this,
                R.style.pfb_dialog);

        // Starts as a horizontal bar from 0 to 100 until the first progress event replaces the
        // maximum with the real content length.
        pfbProgressBarDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pfbProgressBarDialog.setIndeterminate(false);
        pfbProgressBarDialog.setMessage("新版本下载中···");
        // blForce is read here when the dialog is built, so the mode of the latest prompt decides
        // whether it is made cancelable.
        if (!blForce) {
            pfbProgressBarDialog.setCancelable(true);
        }
        pfbProgressBarDialog.setCanceledOnTouchOutside(false);
        pfbProgressBarDialog.setProgress(0);
        pfbProgressBarDialog.setSecondaryProgress(0);
        pfbProgressBarDialog.setMax(100);
        pfbProgressBarDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // A cancel stops the download; in forced mode it also exits the app, so a forced
                // upgrade cannot be skipped by cancelling.
                upgradeAction.cancelUpgrade();
                if (blForce) {
                    doExit();
                }
            }
        });
        return pfbProgressBarDialog;
    }

    @Override
    public void showDetectionSkin(final boolean isSelfOrOther) {

        // The scan is posted to the pager's message queue rather than run in the caller's frame.
        vpMain.post(new Runnable() {
            @Override
            public void run() {
                doShowDetectionSkin(isSelfOrOther);
            }
        });

    }

    private void doShowDetectionSkin(boolean isSelfOrOther) {
        // The posted run can happen after finish has begun, so the check is made at run time.
        if (isFinishing()) return;

        scan();
    }

    private void checkSet() {
        // The prompt appears only when notifications are disabled for the app; it cannot be
        // dismissed by back or outside taps, and its positive button opens the settings screen.
        if (!NotificationManagerCompat.from(AppContext.context()).areNotificationsEnabled()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle("温馨提示");
            builder.setCancelable(false);
            builder.setMessage("为了不错过重要的消息通知，请您去设置允许通知权限");
            builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestNotificationPermission();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    builder.create().dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Hint lines that the scan overlay rotates through, replaced by setMessage only with a
     * non-empty list.
     */
    List<String> messageList;

    /**
     * App config from SPCacheUtil; onCreate reads the toolbar icon URLs from it.
     */
    Map<String, String> stringMap;

    private void showGuide(final int position) {
        // The stored value is read as a string and parsed with Boolean.valueOf, so only "true" in
        // any case counts as seen, and a missing key gives false and shows the guide.
        if (Boolean.valueOf(SPCacheUtil.getCacheString("mainGuide" + position))) {
            checkSet();
            return;
        }

        // The popup ignores outside touches and takes no focus, so the guide advances only through
        // taps on its own images.
        mPopupWindow = new MyPopTools("").getPopWindow(R.layout.mine_guide, MainActivity.this, -1);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(false);
        View contentView = mPopupWindow.getContentView();

        final ImageView iv_guide_message_icon = (ImageView) contentView.findViewById(R.id.iv_guide_message_icon);

        final ImageView iv_guide_message = (ImageView) contentView.findViewById(R.id.iv_guide_message);

        final ImageView iv_guide_search_icon = (ImageView) contentView.findViewById(R.id.iv_guide_search_icon);

        final ImageView iv_guide_whelk_icon = (ImageView) contentView.findViewById(R.id.iv_guide_whelk_icon);

        final ImageView iv_guide_quick_icon = (ImageView) contentView.findViewById(R.id.iv_guide_quick_icon);

        final ImageView iv_guide_ask_icon = (ImageView) contentView.findViewById(R.id.iv_guide_ask_icon);

        final ImageView iv_guide_skin = (ImageView) contentView.findViewById(R.id.iv_guide_skin);
        final ImageView iv_ai = (ImageView) contentView.findViewById(R.id.iv_ai);

        final ImageView iv_mall_icon = (ImageView) contentView.findViewById(R.id.iv_mall_icon);
        final ImageView iv_mine_icon = (ImageView) contentView.findViewById(R.id.iv_mine_icon);
        final ImageView iv_find_icon = (ImageView) contentView.findViewById(R.id.iv_find_icon);

        final ImageView iv_guide_home = (ImageView) contentView.findViewById(R.id.iv_guide_home);
        final ImageView iv_guide_search = (ImageView) contentView.findViewById(R.id.iv_guide_search);
        final ImageView iv_guide_find = (ImageView) contentView.findViewById(R.id.iv_guide_find);
        final ImageView iv_guide_mall = (ImageView) contentView.findViewById(R.id.iv_guide_mall);
        final ImageView iv_guide_mine = (ImageView) contentView.findViewById(R.id.iv_guide_mine);
        // Each position reveals its own first guide step: 0 message, 1 find, 3 mall, 4 mine. Any
        // other position, such as 2, reveals nothing.
        switch (position) {
            case 0:
                iv_guide_message_icon.setVisibility(View.VISIBLE);
                iv_guide_message.setVisibility(View.VISIBLE);
                break;
            case 1:
                iv_guide_find.setVisibility(View.VISIBLE);
                iv_find_icon.setVisibility(View.VISIBLE);
                break;
            case 3:
                iv_guide_mall.setVisibility(View.VISIBLE);
                iv_mall_icon.setVisibility(View.VISIBLE);
                break;
            case 4:
                iv_guide_mine.setVisibility(View.VISIBLE);
                iv_mine_icon.setVisibility(View.VISIBLE);
                break;
        }

        // Last step of the page-0 chain: it marks the guide seen, closes the popup and then checks
        // notification permission.
        iv_guide_skin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_guide_skin.setVisibility(View.GONE);
                iv_ai.setVisibility(View.GONE);
                SPCacheUtil.putCacheString("mainGuide" + position, true);
                mPopupWindow.dismiss();
                checkSet();
            }
        });

        // Page-0 chain: the message tap leads to search, search to the home images, home steps 1
        // to 3, then the skin step.
        iv_guide_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_guide_message_icon.setVisibility(View.GONE);
                iv_guide_message.setVisibility(View.GONE);
                iv_guide_search_icon.setVisibility(View.VISIBLE);
                iv_guide_search.setVisibility(View.VISIBLE);
            }
        });

        iv_guide_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset here so that the home taps count 1, 2 and 3 from a fresh start each time
                // the chain reaches this step.
                guideIndex = 0;
                iv_guide_search.setVisibility(View.GONE);
                iv_guide_home.setVisibility(View.VISIBLE);
                iv_guide_search_icon.setVisibility(View.INVISIBLE);
                iv_guide_whelk_icon.setVisibility(View.VISIBLE);
            }
        });

        iv_guide_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideIndex++;
                // After step 3 hides the home image, a later value of guideIndex matches no case.
                switch (guideIndex) {
                    case 1:
                        iv_guide_whelk_icon.setVisibility(View.INVISIBLE);
                        iv_guide_quick_icon.setVisibility(View.VISIBLE);
                        GlideUtils.loadImgaeNoPlace(provideContext(), R.drawable.home_guide_quick, iv_guide_home);
                        break;
                    case 2:
                        iv_guide_quick_icon.setVisibility(View.INVISIBLE);
                        iv_guide_ask_icon.setVisibility(View.VISIBLE);
                        GlideUtils.loadImgaeNoPlace(provideContext(), R.drawable.home_guide_ask, iv_guide_home);
                        break;
                    case 3:
                        iv_guide_ask_icon.setVisibility(View.GONE);
                        iv_guide_home.setVisibility(View.GONE);
                        iv_guide_skin.setVisibility(View.VISIBLE);
                        iv_ai.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        iv_guide_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_guide_find.setVisibility(View.GONE);
                iv_find_icon.setVisibility(View.GONE);
                // The find, mall and mine guides are one step each: a single tap marks that
                // position seen and closes the popup.
                SPCacheUtil.putCacheString("mainGuide" + position, true);
                mPopupWindow.dismiss();
            }
        });

        iv_guide_mall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPCacheUtil.putCacheString("mainGuide" + position, true);
                iv_guide_mall.setVisibility(View.GONE);
                iv_mall_icon.setVisibility(View.GONE);
                mPopupWindow.dismiss();
            }
        });

        iv_guide_mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPCacheUtil.putCacheString("mainGuide" + position, true);
                iv_guide_mine.setVisibility(View.GONE);
                iv_mine_icon.setVisibility(View.GONE);
                mPopupWindow.dismiss();
            }
        });

        // The popup is anchored at the top of its own content view, and the isShowing check keeps
        // it from being shown twice.
        if (mPopupWindow != null) {

            if (!mPopupWindow.isShowing()) {
                mPopupWindow.showAtLocation(contentView, Gravity.TOP, 0, 0);
            }
        }
    }

    @Override
    public void setContent(CheckConsultation checkConsultationResult, long consultId) {
        if (checkConsultationResult != null) {
            // Status 0 posts waiting event type 1; status 1 posts type 2 for a timeout and cancels
            // the countdown; status 2 posts type 0 with an empty message and cancels it. Other
            // status values and a null result post nothing.
            switch (checkConsultationResult.getStatus()) {
                //0：正常待处理(订单倒计时)1：超时状态(弹出框处理提醒)2: 已处理
                case 0:
                    RxBus.getDefault().post(new WaitingEvent(1, "正在等待医生接诊您的订单...", consultId));
                    break;
                case 1:
                    RxBus.getDefault().post(new WaitingEvent(2, "您的订单已超时，请前往处理...", consultId));
                    getPresenter().cancleDownTimer();
                    break;
                case 2:
                    RxBus.getDefault().post(new WaitingEvent(0, "", consultId));
                    getPresenter().cancleDownTimer();
                    break;
            }
        }
    }

    /**
     * Shared rotation counter for the hint text: showResult and setMessageContent both advance it,
     * and scan never resets it, so the rotation carries over between scans.
     */
    int index = 0;

    @Override
    public void setGuide() {
        showGuide(tabPosition);
    }

    @Override
    public void setMessage(List<String> list) {
        // A null or empty list leaves the previous list and the hint's visibility as they are;
        // otherwise the first line is shown at once.
        if (list != null && list.size() > 0) {
            messageList = list;
            tv_hint.setVisibility(View.VISIBLE);
            tv_hint.setText(list.get(0));
        }
    }

    /**
     * Scan step counter: scan resets it to 0, and each showResult advances it through 1 to 7.
     */
    int count = 0;

    private void setMessageContent(List<String> list) {
        if (list != null && list.size() > 0) {
            tv_hint.setText(list.get(index % list.size()));
            index++;
        }
    }

    /**
     * loadDown counts icon downloads that have arrived, and dd keeps each drawable in the slot
     * given to onDownLoad. A failed load never reaches onResourceReady, so the count stays below 8
     * and the layout icons remain.
     */
    private int loadDown = 0;
    private Drawable dd[] = new Drawable[8];

    protected void requestNotificationPermission() {
        // API 26 and up uses the documented settings action and package extra; 21 to 25 send the
        // same action string with package and uid extras; API 19 opens the app details page; below
        // that nothing opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            startActivity(intent);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
            startActivity(intent);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }
    }

    private void scan() {

        // count is reset even when the overlay is already visible and the method returns.
        count = 0;

        // An overlay that is already showing is left alone, so a second call does not restart the
        // animation.
        if (layout_skin.getVisibility() == View.VISIBLE) {
            return;
        }

        getPresenter().getSkinTestList();

        iv_scan_guide_one.setVisibility(View.GONE);
        iv_scan_guide_two.setVisibility(View.GONE);
        iv_scan_guide_three.setVisibility(View.GONE);
        iv_scan_guide_four.setVisibility(View.GONE);
        iv_scan_guide_five.setVisibility(View.GONE);
        iv_scan_guide_six.setVisibility(View.GONE);

        layout_skin.setVisibility(View.VISIBLE);
        // Setting a listener makes the overlay clickable, so taps on it are consumed instead of
        // reaching views beneath; its id matches no onClick case.
        layout_skin.setOnClickListener(this);
        // Moves the scan line from y 0 to y 1442 pixels in absolute units over 3000 ms, so each
        // repeat fires showResult about every 3 seconds, for up to 1000 repeats.
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 1442);
        animation.setDuration(3000);//设置动画持续时间
        animation.setRepeatCount(1000);//设置重复次数
        animation.setRepeatMode(Animation.INFINITE);
        iv_scan_line.startAnimation(animation);

        // The listener is attached after the animation starts, but it still receives every repeat,
        // since the first repeat comes 3000 ms later.
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                showResult();
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
    }

    private void showResult() {
        index++;
        count++;
        // count cycles 1 to 7: steps 1 to 6 each reveal one more guide image, and step 7 hides all
        // six; the value 8 after 7 wraps to 1, so the next cycle starts again with the first
        // image.
        if (count >= 8) {
            count = 1;
        }
        // The hint moves to the next line on every repeat, wrapping by the list size.
        if (messageList != null && messageList.size() > 0) {
            tv_hint.setText(messageList.get(index % messageList.size()));
        }
        switch (count) {
            case 1:
                iv_scan_guide_one.setVisibility(View.VISIBLE);
                break;
            case 2:
                iv_scan_guide_two.setVisibility(View.VISIBLE);
                break;
            case 3:
                iv_scan_guide_three.setVisibility(View.VISIBLE);
                break;
            case 4:
                iv_scan_guide_four.setVisibility(View.VISIBLE);
                break;
            case 5:
                iv_scan_guide_five.setVisibility(View.VISIBLE);
                break;
            case 6:
                iv_scan_guide_six.setVisibility(View.VISIBLE);
                break;
            case 7:
                iv_scan_guide_one.setVisibility(View.GONE);

                iv_scan_guide_six.setVisibility(View.GONE);
                iv_scan_guide_two.setVisibility(View.GONE);
                iv_scan_guide_three.setVisibility(View.GONE);
                iv_scan_guide_four.setVisibility(View.GONE);
                iv_scan_guide_five.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Static, so one worker thread is shared by every MainActivity instance; it is created on the
     * first runOnQueue, and jobs run one at a time in the order submitted.
     */
    private static ExecutorService singleExecutor;

    public void runOnQueue(Runnable job) {
        if (singleExecutor == null) {
            singleExecutor = Executors.newSingleThreadExecutor();
        }
        singleExecutor.submit(job);
    }

    /**
     * Glide delivers onResourceReady on the main thread, so the loadDown increments happen on one
     * thread. The state lists are installed only when the eighth image arrives, whatever order
     * they arrive in.
     */
    private void onDownLoad(String url, final int index) {
        GlideApp.with(activity).load(url)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable myd, @Nullable Transition<? super Drawable> transition) {
                        dd[index] = myd;
                        loadDown++;

                        if (loadDown == 8) {

                            setImageState(ivBottomItemHome, dd[0], dd[1]);
                            setImageState(ivBottomItemExplore, dd[2], dd[3]);
                            setImageState(ivBottomItemMall, dd[4], dd[5]);
                            setImageState(ivBottomItemMine, dd[6], dd[7]);
                        }
                    }
                });

    }

}
