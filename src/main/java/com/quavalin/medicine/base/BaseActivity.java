/*
 * Base screen for a presenter-driven Android app that handles the screen chrome, navigation
 * gating, loading and error feedback, and in-app upgrades. onCreate subscribes to RxBus events,
 * onContentChanged sets up the immersive status bar that setStatus turns into a tappable
 * waiting-consultation banner, and onDestroy tears down every subscription and dialog.
 * startFragment and startActivityForResult check the target class for LoginAction.ForceLogin and
 * continue only after a login check emits a token. onResume runs checkUpgrade, whose blForce flag
 * decides how showDialog and the download progress dialog behave when cancelled.
 * setFragmentContainerView must be called before startFragment.
 */
package com.quavalin.medicine.base;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.gyf.barlibrary.ImmersionBar;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.quavalin.medicine.AppContext;
import com.quavalin.medicine.AppManager;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.CheckInAction;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.action.UpgradeAction;
import com.quavalin.medicine.data.cache.MemCacheUtil;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.model.ConsultationCache;
import com.quavalin.medicine.data.model.Token;
import com.quavalin.medicine.data.model.UpgradeInfo;
import com.quavalin.medicine.data.model.WaitingEvent;
import com.quavalin.medicine.data.prefs.PreferencesHelper;
import com.quavalin.medicine.data.remote.httpdownload.UIProgressListener;
import com.quavalin.medicine.eventbus.CancleMainWatingDownEvent;
import com.quavalin.medicine.eventbus.EventLogin;
import com.quavalin.medicine.pref.C;
import com.quavalin.medicine.presentation.activity.SplashActivity;
import com.quavalin.medicine.presentation.fragment.DoctorFragment;
import com.quavalin.medicine.presentation.fragment.MessageFragment;
import com.quavalin.medicine.presentation.mine.MineFragment;
import com.quavalin.medicine.presentation.view.LoadDataView;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.ui.widget.LoadingDialog;
import com.quavalin.medicine.ui.widget.PFBAlertDialog;
import com.quavalin.medicine.ui.widget.PFBProgressBarDialog;
import com.quavalin.medicine.utils.Constants;
import com.quavalin.medicine.utils.SoftInputUtil;
import com.quavalin.medicine.utils.ToastUtil;
import com.quavalin.medicine.utils.commonUtils.ComonUtils;
import com.talriren.log.Logger;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Generic over its presenter: subclasses assign presenter, and this class destroys it in onDestroy
 * and cancels its work when the user backs out of a loading dialog; LoadDataView is served by the
 * loading, error and toast methods.
 */
@Deprecated
public class BaseActivity<T extends AbsPresenter> extends AppCompatActivity implements LoadDataView {

    /**
     * Consultation id from the latest WaitingEvent; a status bar tap opens the waiting screen only
     * when this is nonzero.
     */
    private long consultId;
    public static final String ACTION = "action";

    /**
     * Assigned by subclasses; stays null for screens without one, so every use here checks for
     * null first.
     */
    protected T presenter = null;

    /**
     * Created in onCreate, so permission requests in downLoadApkNew and checkRNVersion only work
     * after onCreate has run.
     */
    protected RxPermissions mRxPermissions;

    /**
     * Holds subscriptions passed to addSubscription so onDestroy can release them all at once.
     */
    private CompositeSubscription mSubParent = new CompositeSubscription();
    /**
     * The dialog and the delayed task that creates it are shared by showLoading,
     * showLoadingCannotCancel and hideLoading; cancelling the task within its 100 ms delay keeps
     * the dialog from ever appearing.
     */
    private LoadingDialog mLoadingDialog = null;
    private Subscription loadingSubscription = null;
    /**
     * Set by checkUpgrade from the server's forced flag and read later by showDialog and
     * createDownloadProgressDialog: when true, cancelling either dialog exits the app.
     */
    private boolean blForce = false;

    /**
     * Listens for WaitingEvent on the main thread; released in onDestroy.
     */
    Subscription waitingSubscription;
    /**
     * True only while a type 1 WaitingEvent banner is shown; gates navigation from a status bar
     * tap.
     */
    private boolean isCanIntent;
    /**
     * 需要登录触发的器
     */
    private Subscription loginSubscription;
    /**
     * Released in onPause whenever it is set and still active.
     */
    private Subscription logoutSubscription;

    @Nullable
    @BindView(R.id.bt_back)
    public ImageView btBack;
    @Nullable
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @Nullable
    @BindView(R.id.tv_empty)
    public TextView tvEmpty;
    @Nullable
    @BindView(R.id.backgroundLayout)
    public RelativeLayout backgroundLayout;

    /**
     * Zero until setFragmentContainerView is called; startFragment throws while it is zero or
     * negative.
     */
    private int mFragmentContainerViewResID;

    /**
     * Tab fragments kept by subclasses; clearFragment removes the added ones and nulls these
     * fields.
     */
    protected Fragment homeFragment = null;
    protected DoctorFragment doctorFragment = null;
    protected MessageFragment messageFragment = null;
    protected MineFragment mineFragment = null;
    protected Fragment homeFragmentRN = null;
    private boolean isQaCreate = false;

    /**
     * currentFragment is updated by startFragmentImmediately for BaseFragment instances and lets
     * the loading dialog's back handler cancel that fragment's presenter when the activity has
     * none.
     */
    public Fragment oldFragment = null;
    public Fragment currentFragment = null;

    //state bar
    protected ImmersionBar mImmersionBar;
    /**
     * The R.id.state_bar view found in initImmersionBar; stays null when the layout lacks it, and
     * then setStatus does nothing.
     */
    TextView statusBarView;
    /**
     * Makes onWindowFocusFirstObtain run only on the first focus gain, not on each return from a
     * dialog or another screen.
     */
    private boolean isFirstFocus = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRxPermissions = new RxPermissions(this);
        //登录成功初始化信息时调用
        if (getClass().isAnnotationPresent(LoginAction.ForceLogin.class)) {
            // On each login event, a ForceLogin screen re-runs the login check; the result is
            // subscribed with no observer, so only the check's own side effects matter.
            loginSubscription = RxBus.getDefault().toObservable(EventLogin.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            LoginAction.checkLoginStatus(BaseActivity.this).subscribe();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Logger.e(throwable, null);
                        }
                    });
        }
        // Every screen listens, not only ForceLogin ones; the event is stored in the static
        // C.WAITINGEVENT so a screen created later can apply the same banner in initImmersionBar.
        waitingSubscription = RxBus.getDefault().toObservable(WaitingEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<WaitingEvent>() {
                    @Override
                    public void onNext(WaitingEvent waitingEvent) {
                        C.WAITINGEVENT = waitingEvent;
                        setStatus(waitingEvent);
                    }
                });
    }

    //沉浸式状态栏
    protected void initImmersionBar(ImmersionBar mImmersionBar) {
        // Runs from onContentChanged, after the content view is set, so findViewById can find the
        // view here.
        statusBarView = (TextView) findViewById(R.id.state_bar);
        if (statusBarView!=null){
            // The found view becomes the status bar placeholder for ImmersionBar, with dark status
            // bar text requested.
            mImmersionBar.statusBarView(statusBarView)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
            // Applies the last stored WaitingEvent so a newly opened screen shows the same banner
            // as the others.
            setStatus(C.WAITINGEVENT);

            statusBarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both conditions are needed: a cleared banner keeps the old consultId but
                    // sets isCanIntent to false, so a tap then does nothing.
                    if(isCanIntent&&consultId!=0){
                        //关闭首页悬浮框
                        RxBus.getDefault().post(new CancleMainWatingDownEvent());
                        AppRouter.showWaitingDiagnosisActivity(BaseActivity.this, consultId);
                    }
                }
            });
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // onContentChanged runs after each setContentView, so the bar is rebuilt and the status
        // view looked up again whenever content is replaced.
        mImmersionBar= ImmersionBar.with(this);

        initImmersionBar(mImmersionBar);
    }

    //这个地方处理的有点恶心
    public void setStatus( WaitingEvent waitingEvent){
        if (waitingEvent!=null && statusBarView!=null){
            consultId=waitingEvent.getConsultId();
            if (waitingEvent.getType()==0){
                statusBarView.setText("");
                statusBarView.setBackgroundColor(getResources().getColor(R.color.white));
                isCanIntent=false;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }else if(1 == waitingEvent.getType()){
                statusBarView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                statusBarView.setText(waitingEvent.getContent());
                isCanIntent=true;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

        }
    }

    /**
     * Subscriptions added here live until onDestroy.
     */
    public void addSubscription(Subscription mSubscription) {
        mSubParent.add(mSubscription);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 该方法会在界面初始化完成后才被回调，可以在此获取到状态栏高度
        if (hasFocus && isFirstFocus) {
            onWindowFocusFirstObtain();
            isFirstFocus = false;
        }
    }

    /**
     * Hook for subclasses; empty by default.
     */
    protected void onWindowFocusFirstObtain(){}

    @Override
    public void onBackPressed() {
        // finish runs even when super pops a fragment back stack entry, so back always closes the
        // activity.
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Title bar for ordinary screens: main_bar_bg background and primary black text;
        // setHomeTile is the home variant with white text.
        if (backgroundLayout != null) {
            backgroundLayout.setBackground(this.getResources().getDrawable(R.drawable.main_bar_bg));
        }


        if (tvTitle != null) {
            tvTitle.setTextColor(getResources().getColor(R.color.textBlackPrimary));
            tvTitle.setText(title);
        }
    }

    // 设置titile背景色
    public void setTitleBgColor(String color) {
        if (backgroundLayout != null) {
            // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on text it cannot parse.
            int colorR = Color.parseColor(color);
            backgroundLayout.setBackgroundColor(colorR);
        }
    }

    //设置title back按钮 颜色
    public void setTitleBackBtnColor(String color) {
        // Only the exact value "white" changes the icon; any other value leaves the current
        // drawable.
        if (color.equals("white")) {
            btBack.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_title_back_white));
        }
    }

    //设置首页头部颜色
    public void setHomeTile(final CharSequence title) {
        if (backgroundLayout != null) {
            backgroundLayout.setBackground(this.getResources().getDrawable(R.drawable.home_bar_bg));
        }
        if (tvTitle != null) {
            tvTitle.setTextColor(getResources().getColor(R.color.white));
            tvTitle.setText(title);
        }
    }

    /**
     * Must be a valid view id inside this activity's layout before any startFragment call.
     */
    protected void setFragmentContainerView(int containerViewResID) {
        this.mFragmentContainerViewResID = containerViewResID;
    }

    /**
     * 判断是否有切换fragment权限
     *
     * @param fragment 想现实的fragment
     */
    public void startFragment(@NonNull Fragment fragment) {
        startFragment(fragment, true);
    }

    /**
     * 判断是否有切换fragment权限
     *
     * @param fragment 想现实的fragment
     */
    public void startFragment(@NonNull Fragment fragment, boolean isAddToBackStack) {
        // Both checks throw rather than return, so a missing container id or a null fragment is a
        // programming error.
        if (mFragmentContainerViewResID <= 0) {
            throw new RuntimeException("must call setFragmentContainerView method to set a containerViewResID");
        } else if (null == fragment) {
            throw new RuntimeException("fragment must not null");
        }

        boolean isForceLogin = false;
        try {
            isForceLogin = fragment.getClass()
                    .isAnnotationPresent(LoginAction.ForceLogin.class);
        } catch (Exception e) {
            Logger.e(e, null);
        }

        // For ForceLogin fragments the switch happens only if the login check emits a non-null
        // Token; a null token or no emission leaves the current fragment showing.
        if (isForceLogin) {
            LoginAction.checkLoginStatus(this)
                    .subscribe(new SimpleSubscriber<Token>() {
                        @Override
                        public void onNext(Token token) {
                            if (null != token) {
                                startFragmentImmediately(fragment, isAddToBackStack);
                            }
                        }
                    });
        } else {
            startFragmentImmediately(fragment, isAddToBackStack);
        }
    }
    /**
     * Replaces whatever is in the container; commitAllowingStateLoss lets this run after
     * onSaveInstanceState without throwing, at the cost of the change possibly not being restored.
     * Failures are logged and swallowed.
     */
    private void startFragmentImmediately(@NonNull Fragment fragment,
                                          boolean addToBack) {
        try {
            //判断切换的Fragment是不是BaseFragment，如果是则将该Fragment赋值给Now
            if (fragment instanceof BaseFragment) {
                this.currentFragment = (BaseFragment) fragment;
            }
            FragmentTransaction ft = this.getSupportFragmentManager()
                    .beginTransaction();
            if (addToBack) {
                ft.addToBackStack(null);
            }
            ft.replace(mFragmentContainerViewResID, fragment);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            Logger.i(e.toString());
        }
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode) {
        boolean isForceLogin = false;
        try {
            if (intent != null) {
                // An implicit intent has no component, so getComponent returns null; the resulting
                // exception is caught and the launch goes ahead without a login check.
                String className = intent.getComponent().getClassName();
                isForceLogin = Class.forName(className)
                        .isAnnotationPresent(LoginAction.ForceLogin.class);
            }
        } catch (Exception e) {
            Logger.e(e, "startActivityForResult");
        }
        if (isForceLogin) {
            LoginAction.checkLoginStatus(this)
                    .subscribe(new SimpleSubscriber<Token>() {
                        @Override
                        public void onNext(Token token) {
                            if (token != null) {
                                // BaseActivity.super calls the parent version directly, so the
                                // login check does not run a second time.
                                BaseActivity.super.startActivityForResult(intent, requestCode);
                            }
                        }
                    });
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * True only when a downloaded APK exists at the fixed path, can be parsed, and its versionName
     * equals the cached upgrade's new version. Example: file "2.3.0" against cached "2.3.0"
     * installs directly; against "2.4.0" it downloads again. Also refreshes the upgradeInfo field
     * from the cache.
     */
    protected boolean isLocalUpgradeApkAvailable() {
        //若已下载，直接启动安装界面
        File fApkFile = new File(Constants.APK_UPDATE_PATH);
        if (fApkFile.exists()) {
            PackageManager pm = getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(Constants.APK_UPDATE_PATH,
                    PackageManager.GET_ACTIVITIES);
            if (null != info) {
                String verName = info.versionName;//获取版本号
                upgradeInfo = MemCacheUtil.getUpgradeInfo();
                if (upgradeInfo != null && verName.equals(upgradeInfo.getAppNewVersion())) {
                    return true;
                }
            }
        }
        return false;
    }

    protected UpgradeAction upgradeAction;

    protected void downLoadApkNew(final String strUrl) {
        mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        // A denied permission ends the flow silently.
                        if (granted) { // Always true pre-M
                            //判断本地是否已有更新包并且是同一版本
                            upgradeAction = new UpgradeAction();
                            if (isLocalUpgradeApkAvailable()) {
                                upgradeAction.installApk(BaseActivity.this);
                            } else {

                                mProgressDialog = createDownloadProgressDialog();
                                mProgressDialog.show();

                                UIProgressListener uiProgressListener = new UIProgressListener() {
                                    @Override
                                    public void onUIProgress(long bytesRead, long contentLength, boolean done) {

                                        // contentLength -1 means unknown size: max stays at the
                                        // initial 100 while progress is raw bytes. Lengths beyond
                                        // Integer.MAX_VALUE wrap when cast to int. Example log:
                                        // 512000 of 2048000 bytes prints 25.
                                        if (contentLength != -1) mProgressDialog.setMax((int) contentLength);
                                        mProgressDialog.setProgress((int) bytesRead);
                                        if (contentLength != -1) {
                                            Logger.e(((100 * bytesRead) / contentLength) + "% done");
                                        }
                                    }

                                    @Override
                                    public void onUIStart(long bytesRead, long contentLength, boolean done) {
                                        super.onUIStart(bytesRead, contentLength, done);
                                        Logger.i("download start==============");
                                    }

                                    @Override
                                    public void onUIFinish(long bytesRead, long contentLength, boolean done) {
                                        super.onUIFinish(bytesRead, contentLength, done);
                                        Logger.i("download end==============");
                                        mProgressDialog.dismiss();
                                        // Installs when an unknown-length download reports done,
                                        // or when all bytes arrived; a partial download only
                                        // dismisses the dialog.
                                        if ((contentLength == -1 && done) || bytesRead == contentLength) {
                                            upgradeAction.installApk(BaseActivity.this);
                                        }
                                    }

                                };
                                upgradeAction.download(strUrl, uiProgressListener);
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
        // Reads blForce at creation time, so checkUpgrade must set it before the download starts.
        PFBProgressBarDialog pfbProgressBarDialog = new PFBProgressBarDialog(this, R.style.pfb_dialog);
        //设置进度条风格为水平
        pfbProgressBarDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // 设置ProgressDialog 的进度条是否不明确
        pfbProgressBarDialog.setIndeterminate(false);
        pfbProgressBarDialog.setMessage("新版本下载中···");
        if (!blForce) {
            pfbProgressBarDialog.setCancelable(true);
        }
        pfbProgressBarDialog.setCanceledOnTouchOutside(false);
        pfbProgressBarDialog.setProgress(0);
        pfbProgressBarDialog.setSecondaryProgress(0);
        // Starts at 100 until the first progress callback with a known length replaces it with the
        // byte count.
        pfbProgressBarDialog.setMax(100);
        // Cancelling stops the download; under a forced upgrade it also exits the app, since the
        // old version may not stay in use.
        pfbProgressBarDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                upgradeAction.cancelUpgrade();
                if (blForce) {
                    doExit();
                }
            }
        });

        return pfbProgressBarDialog;
    }


    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before super.onDestroy so their windows are not left attached to a
        // destroyed activity.
        ToastUtil.cancelToast();
        if (presenter != null) {
            presenter.destory();
        }
        try {
            // dismiss can throw once the dialog's window is gone; that case is ignored.
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            // Catch IllegalArgumentException No View Found
        }
        // The download is cancelled only if its progress dialog is still showing, meaning it has
        // not finished.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            if (upgradeAction != null) {
                upgradeAction.cancelUpgrade();
            }
            mProgressDialog.dismiss();
        }
        if (null != loadingSubscription && !loadingSubscription.isUnsubscribed()) {
            loadingSubscription.unsubscribe();
        }
        if (null != loginSubscription && !loginSubscription.isUnsubscribed()) {
            loginSubscription.unsubscribe();
        }
        if (null != waitingSubscription && !waitingSubscription.isUnsubscribed()) {
            waitingSubscription.unsubscribe();
        }
        if (mSubParent.hasSubscriptions()) {
            mSubParent.unsubscribe();
        }
        super.onDestroy();
    }

    protected void doExit() {
        // Clears the consultation cache stored for the last login mobile before exiting and
        // closing every activity.
        SPCacheUtil.putConsultationCache(PreferencesHelper.getInstance().getLastLoginMobile(), new ConsultationCache());
        AppContext.context().doExit();
        AppManager.getInstance().finishAllActivity();
    }

    //显示 系统 加载条
    public void showLoadingCannotCancel() {
        try {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
            // delay runs on a background scheduler and observeOn brings the callback back to the
            // main thread, where dialogs must be created.
            loadingSubscription = Observable.just(null)
                    .delay(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            mLoadingDialog = new LoadingDialog(BaseActivity.this, new LoadingDialog.DialogBackPressedCallBack() {
                                @Override
                                public void onBackPressed() {
                                    if (presenter != null) {
                                        presenter.unSubscription();
                                    }
                                }
                            });
                            mLoadingDialog.show();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Logger.e(throwable);
                        }
                    });
        } catch (Exception e) {
            Logger.e(e, null);
        }
    }

    //显示 系统 加载条
    @Override
    public void showLoading(final String... msg) {
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.setMessage(msg);
            } else {
                if (null != loadingSubscription && !loadingSubscription.isUnsubscribed()) {
                    loadingSubscription.unsubscribe();
                }
                loadingSubscription = Observable.just(null)
                        .delay(100, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Object>() {
                                       @Override
                                       public void call(Object o) {
                                           mLoadingDialog = new LoadingDialog(BaseActivity.this, new LoadingDialog.DialogBackPressedCallBack() {
                                               @Override
                                               public void onBackPressed() {
                                                   // Back cancels the activity presenter first; only
                                                   // when there is none does it try the current
                                                   // BaseFragment's presenter, then it always hides the
                                                   // dialog.
                                                   if (presenter != null) {
                                                       presenter.unSubscription();
                                                   } else if (currentFragment != null && currentFragment instanceof BaseFragment && ((BaseFragment) currentFragment).getPresenter() != null) {
                                                       ((BaseFragment) currentFragment).getPresenter().unSubscription();
                                                   }
                                                   hideLoading();
                                               }
                                           });
                                           mLoadingDialog.setCancelable(false);
                                           mLoadingDialog.setMessage(msg);
                                           mLoadingDialog.show();
                                       }
                                   }
                                , new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        Logger.i("LoadingDialog Exception");
                                    }
                                }
                        );
            }
            Logger.i("LoadingDialog show..............");
        } catch (Exception e) {
            Logger.i("LoadingDialog Exception");
        }
    }

    /**
     * Also cancels the pending timer, so a hide inside the 100 ms window stops the dialog from
     * appearing; the field keeps the dismissed dialog, which showLoading then sees as not showing.
     */
    @Override
    public void hideLoading() {
        Logger.i("LoadingDialog hideLoading..............");
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        if (null != loadingSubscription && !loadingSubscription.isUnsubscribed()) {
            loadingSubscription.unsubscribe();
        }
    }


    @Override
    public void showError(String... msg) {
        showError(null, msg);
    }

    /**
     * Each message is followed by CRLF, so ("a", "b") shows "a\r\nb\r\n". With no messages the
     * text and visibility stay unchanged, but the listener is still replaced, and null removes it.
     */
    @Override
    public void showError(View.OnClickListener listener, String... msg) {
        if (tvEmpty != null) {
            if (msg != null && msg.length > 0) {
                String tempS = "";
                for (String s : msg) {
                    tempS += s + "\r\n";
                }
                tvEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setText(tempS);
            }
            tvEmpty.setOnClickListener(listener);
        }
    }

    @Override
    public void hideError() {
        if (tvEmpty != null) {
            tvEmpty.setVisibility(View.GONE);
        }
    }


    /**
     * Messages are joined with CRLF between them and none after; no messages gives an empty string
     * to ToastUtil.
     */
    @Override
    public void toastMessage(String... msg) {
        String message = "";
        if (msg != null && msg.length > 0) {
            if (msg.length == 1) {
                message = msg[0];
            } else {
                StringBuilder oMessage = new StringBuilder(msg[0]);
                for (int i = 1; i < msg.length; i++) {
                    oMessage.append("\r\n").append(msg[i]);
                }
                message = oMessage.toString();
            }
        }
        ToastUtil.showToast(message);
    }

    @Optional
    @OnClick(R.id.bt_back)
    public void onBackButtonClick() {
        finish();
    }

    /**
     * Ignores resource ids of zero or below, and looks the view up directly rather than through
     * btBack.
     */
    public void setBackBtnDrawAble(int resId) {
        if (resId > 0) {
            ImageView ivBackBtn = (ImageView) findViewById(R.id.bt_back);
            if (ivBackBtn != null) {
                ivBackBtn.setImageDrawable(AppCompatResources.getDrawable(this, resId));
            }
        }
    }

    protected PFBAlertDialog mConfirmDialog = null;
    protected PFBProgressBarDialog mProgressDialog = null;
    protected UpgradeInfo upgradeInfo = null;

    public void showDialog(String title
            , String message, String negativeText, View.OnClickListener negativeListener
            , String positiveText, View.OnClickListener positiveListener) {

        // Only one confirm dialog exists at a time; a showing one is dismissed and replaced.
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
        if (negativeText != null && !TextUtils.isEmpty(negativeText)) {
            mConfirmDialog.setNegativeButton(negativeText, negativeListener);
        }
        // Non-cancelable by default; under a forced upgrade back-cancel is allowed but exits the
        // app.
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
        if (positiveText != null && !TextUtils.isEmpty(positiveText)) {
            mConfirmDialog.setPositiveButton(positiveText, positiveListener);
        }
        mConfirmDialog.show();

    }


    public void checkRNVersion() {
        // Only requests the storage permissions; the grant result is ignored.
        mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new SimpleSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                    }
                });
    }

    public void checkUpgrade() {
        UpgradeAction upgradeAction = new UpgradeAction();
        upgradeAction.checkUpgrade()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UpgradeInfo>() {
                    @Override
                    public void call(final UpgradeInfo upgradeInfo) {
                        // Any version string difference counts as an upgrade, including a server
                        // version older than the installed one.
                        if (!ComonUtils.getVersion(BaseActivity.this).equals(upgradeInfo.getAppNewVersion())) {
                            AppContext.needUpgrade = true;

                            // upgradeLater is static, so after the user picks the later option the
                            // dialog stays hidden for the rest of the process.
                            if (AppContext.needUpgrade && !AppContext.upgradeLater) {
                                // An upgrade already downloading is not interrupted by a new
                                // prompt.
                                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                    return;
                                }
                                // isForced 0 offers a later option; any other value is forced and
                                // offers only exit. Example: installed "1.0.0", server "1.1.0",
                                // isForced 1 sets blForce and shows the exit dialog.
                                if (upgradeInfo.getIsForced() == 0) {
                                    blForce = false;
                                    String strIntro = upgradeInfo.getIntro();
                                    final String strUrl = upgradeInfo.getUpgradeURL();
                                    if (strIntro == null || strIntro.trim().isEmpty()) {
                                        strIntro = "您是否要更新当前版本吗？";
                                    }
                                    showDialog("版本更新", strIntro, "稍后再说"
                                            , new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    AppContext.upgradeLater = true;
                                                }
                                            }, "立即升级", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Requires a URL starting with "http", which also
                                                    // accepts "https".
                                                    if (strUrl != null && strUrl.startsWith("http")) {
                                                        downLoadApkNew(strUrl);
                                                    } else {
                                                        toastMessage("版本升级错误，请稍候重试");
                                                    }
                                                }
                                            }
                                    );
                                } else {
                                    blForce = true;
                                    String strIntro = upgradeInfo.getIntro();
                                    final String strUrl = upgradeInfo.getUpgradeURL();
                                    if (strIntro == null || strIntro.trim().isEmpty()) {
                                        strIntro = "您是否要更新当前版本吗？";
                                    }
                                    showDialog("版本更新", strIntro, "退出"
                                            , new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    doExit();
                                                }
                                            }, "立即升级", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (strUrl != null && strUrl.startsWith("http")) {
                                                        downLoadApkNew(strUrl);
                                                    } else {
                                                        toastMessage("版本升级错误，请稍候重试");
                                                    }
                                                }
                                            }
                                    );
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e(throwable, null);
                    }
                });
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before the window goes away.
        SoftInputUtil.hideSoftInput(this);
        super.finish();
    }

    @Override
    protected void onResume() {
        Logger.i(getClass().toString() + "is onResume");
        // 友盟统计
        UmengAction.onResume(this);

        //检查签到跟问题
        CheckInAction.onAppStart();

        // cache 不为空时 检查app升级
        if (!(this instanceof SplashActivity) && null != MemCacheUtil.getUpgradeInfo()) {
            checkUpgrade();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        UmengAction.onPause(this);
        // Released on pause rather than destroy, so anything it watched stops while the screen is
        // hidden.
        if (null != logoutSubscription && !logoutSubscription.isUnsubscribed()) {
            logoutSubscription.unsubscribe();
        }
        super.onPause();
    }

    /**
     * Reads hidden ActivityThread fields by reflection and returns the first activity record whose
     * paused flag is false, in the map's iteration order. Returns null if none is unpaused or if a
     * class, method or field cannot be found or accessed.
     */
    public static AppCompatActivity getCurrentActivity() {
        try {

            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread", new Class[0]).invoke(null, new Object[0]);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Iterator activityRecords = ((Map) activitiesField.get(activityThread)).values().iterator();

            while (activityRecords.hasNext()) {
                Object activityRecord = activityRecords.next();
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                boolean isTop = !pausedField.getBoolean(activityRecord);
                if (isTop) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (AppCompatActivity) activityField.get(activityRecord);
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public LoadingDialog getmLoadingDialog() {
        return mLoadingDialog;
    }

    /**
     * Removes every tab fragment that is added, all in one transaction, and nulls its field; a tab
     * not yet added keeps its reference. currentFragment is left as it was.
     */
    protected void clearFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (homeFragment != null && homeFragment.isAdded()) {
            transaction.remove(homeFragment);
            homeFragment = null;
        }
        if (doctorFragment != null && doctorFragment.isAdded()) {
            transaction.remove(doctorFragment);
            doctorFragment = null;
        }
        if (messageFragment != null && messageFragment.isAdded()) {
            transaction.remove(messageFragment);
            messageFragment = null;
        }
        if (mineFragment != null && mineFragment.isAdded()) {
            transaction.remove(mineFragment);
            mineFragment = null;
        }
        if (homeFragmentRN != null && homeFragmentRN.isAdded()) {
            transaction.remove(homeFragmentRN);
            homeFragmentRN = null;
        }
        transaction.commitAllowingStateLoss();
        oldFragment = null;
    }
}
