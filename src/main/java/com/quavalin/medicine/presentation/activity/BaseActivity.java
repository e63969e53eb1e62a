/*
 * Supplies shared behaviour for the app's activities: optional title-bar views, a delayed loading
 * dialog and error text driven by a presenter, and fragment switching inside a container id set
 * through setFragmentContainerView. Starting an activity or fragment whose class carries
 * LoginAction.ForceLogin first runs a login check and goes ahead only when a token comes back.
 * While resumed and logged in, it watches chat disconnects and kick-down events and logs the user
 * out on them. It also checks for upgrades and installs a downloaded APK only after its package
 * and signatures match the installed app. onCreate, finish and onBackPressed keep
 * ActivityStackManager in step with each activity's lifetime.
 */
package com.quavalin.medicine.presentation.activity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.ueueo.log.Logger;
import com.ueueo.rxpermission.Permission;
import com.ueueo.rxpermission.RxPermission;
import com.quavalin.medicine.AppContext;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.CheckInAction;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.action.RNAction;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.action.UpgradeAction;
import com.quavalin.medicine.data.cache.MemCacheUtil;
import com.quavalin.medicine.data.model.Token;
import com.quavalin.medicine.data.model.UpgradeInfo;
import com.quavalin.medicine.data.remote.httpdownload.UIProgressListener;
import com.quavalin.medicine.eventbus.EventLogin;
import com.quavalin.medicine.eventbus.KickDownEvent;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.presentation.fragment.BaseFragment;
import com.quavalin.medicine.presentation.fragment.DoctorFragment;
import com.quavalin.medicine.presentation.fragment.HomeFragment;
import com.quavalin.medicine.presentation.fragment.MessageFragment;
import com.quavalin.medicine.presentation.fragment.MySelfFragment;
import com.quavalin.medicine.presentation.fragment.QAFragment;
import com.quavalin.medicine.base.AbsPresenter;
import com.quavalin.medicine.presentation.view.LoadDataView;
import com.quavalin.medicine.ui.widget.LoadingDialog;
import com.quavalin.medicine.ui.widget.PFBAlertDialog;
import com.quavalin.medicine.ui.widget.PFBProgressBarDialog;
import com.quavalin.medicine.ui.widget.Toast;
import com.quavalin.medicine.react.view.HomeFragmentRN;
import com.quavalin.medicine.utils.ActivityStackManager;
import com.quavalin.medicine.utils.Constants;
import com.quavalin.medicine.utils.SoftInputUtil;
import com.quavalin.medicine.utils.commonUtils.ComonUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * T is the presenter type. Subclasses assign presenter; onDestroy releases it, and the loading
 * dialog's back callback cancels its subscriptions.
 */
public class BaseActivity<T extends AbsPresenter> extends AppCompatActivity implements LoadDataView {

    public static final String ACTION = "action";

    /**
     * The four view fields are filled by the binder class and stay null when the current layout
     * has no view with that id.
     */
    @BindView(R.id.backgroundLayout)
    @Nullable
    RelativeLayout backgroundLayout;

    @BindView(R.id.tv_title)
    @Nullable
    TextView tvTitle;

    @BindView(R.id.tv_empty)
    @Nullable
    TextView tvEmpty;

    @BindView(R.id.bt_back)
    @Nullable
    ImageView btBack;

    /**
     * Stays zero until setFragmentContainerView runs, and startFragment throws while it is not
     * positive.
     */
    private int mFragmentContainerViewResID;

    protected T presenter = null;
    private LoadingDialog mLoadingDialog = null;
    /**
     * Holds the pending 100 ms delayed show of the loading dialog; unsubscribing before it fires
     * keeps the dialog from ever appearing.
     */
    private Subscription loadingSubscription = null;
    /**
     * Created in onCreate only for ForceLogin activities and released in onDestroy.
     */
    private Subscription loginSubscription;
    /**
     * Created in onResume and released in onPause, so kick-down events are handled only while this
     * activity is in the foreground.
     */
    private Subscription logoutSubscription;

    /**
     * Set by checkUpgrade to match the last upgrade prompt; when true, cancelling the download
     * dialog or the confirm dialog exits the app through doExit.
     */
    private boolean blForce = false;
    /**
     * Fragment fields used by the MainActivity branch of startFragmentImmediately, which hides
     * rather than removes the home, RN home and QA ones; clearFragment removes the added ones and
     * nulls them.
     */
    HomeFragment homeFragment = null;
    DoctorFragment doctorFragment = null;
    MessageFragment messageFragment = null;
    MySelfFragment mySelfFragment = null;
    HomeFragmentRN homeFragmentRN = null;
    QAFragment qaFragment = null;
    private boolean isQaCreate = false;

    /**
     * Within this class oldFragment is only reset to null, by clearFragment, and
     * startFragmentImmediately reads it to choose between hide and remove. currentFragment records
     * the last BaseFragment started, so showLoading can cancel that fragment's presenter.
     */
    public BaseFragment oldFragment = null;
    public BaseFragment currentFragment = null;

    /**
     * Added to the chat client in onResume and removed in onPause. The KickDownEvent it posts is
     * picked up by the subscription made in onResume, which shows a notice and logs out.
     */
    protected EMConnectionListener connectionListener = new EMConnectionListener() {

        @Override
        public void onDisconnected(int error) {
            //特定错误码断开时通知下线
            if (error == 207 || error == 206) {
                RxBus.getDefault().post(new KickDownEvent());
            }
        }

        @Override
        public void onConnected() {
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed on every creation so that finish can pop it and the back handlers can detect when
        // the last activity has gone.
        ActivityStackManager.getInstance().pushActivity(this);
        // A ForceLogin activity re-checks the login status each time an EventLogin is posted. The
        // empty error handler lets a stream error end the subscription without crashing.
        if (getClass().isAnnotationPresent(LoginAction.ForceLogin.class)) {
            loginSubscription = RxBus.getDefault().toObservable(EventLogin.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
                @Override
                public void call(Object o) {
                    LoginAction.checkLoginStatus(BaseActivity.this).subscribe();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {

                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // finish() pops this activity from ActivityStackManager. If that leaves the stack empty,
        // the whole process is ended with System.exit(0).
        super.onBackPressed();
        finish();
        if (ActivityStackManager.getInstance().isEmpty()) {
            Logger.i("no activity exit");
            System.exit(0);
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Applies the normal bar style, with the main_bar_bg background and dark text; setHomeTile
        // does the same with home_bar_bg and white text. super is not called, so the window's own
        // title is not set.
        if (backgroundLayout != null) {
            backgroundLayout.setBackground(getResources().getDrawable(R.drawable.main_bar_bg));
        }
        if (tvTitle != null) {
            tvTitle.setTextColor(getResources().getColor(R.color.textBlackPrimary));
            tvTitle.setText(title);
        }
    }


    public void setTitleBgColor(String color) {
        if (backgroundLayout != null) {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on text it cannot parse.
            int colorOx = Color.parseColor(color);
            backgroundLayout.setBackgroundColor(colorOx);
        }
    }

    public void setTitleBackBtnColor(String color) {
        // Only the exact string "white" swaps in the white back icon; any other value leaves the
        // icon as it is. This path uses btBack without checking it for null.
        if (color.equals("white")) {
            btBack.setImageDrawable(getResources().getDrawable(R.drawable.btn_title_back_white));
        }
    }

    public void setHomeTile(CharSequence title) {
        if (backgroundLayout != null) {
            backgroundLayout.setBackground(getResources().getDrawable(R.drawable.home_bar_bg));
        }
        if (tvTitle != null) {
            tvTitle.setTextColor(getResources().getColor(R.color.white));
            tvTitle.setText(title);
        }
    }

    /**
     * @param containerViewResID fragment需要显示在里面的容器id
     */
    protected void setFragmentContainerView(int containerViewResID) {
        mFragmentContainerViewResID = containerViewResID;
    }

    public void startFragment(@NonNull Fragment fragment) {
        // Adds the fragment to the back stack by default.
        startFragment(fragment, true);
    }

    public void startFragment(@NonNull Fragment fragment, boolean isAddToBackStack) {
        // A container id must be set first. For a fragment class marked ForceLogin, the
        // transaction waits for LoginAction.checkLoginStatus and runs only if it emits a non-null
        // token, so the fragment may start later or not at all.
        if (mFragmentContainerViewResID <= 0) {
            throw new RuntimeException("must call setFragmentContainerView method to set a containerViewResID");
        }
        if (fragment == null) {
            throw new RuntimeException("fragment must not null");
        }
        boolean isForceLogin = false;
        // Any exception from the annotation lookup is swallowed and treated as no login
        // requirement.
        try {
            isForceLogin = fragment.getClass().isAnnotationPresent(LoginAction.ForceLogin.class);
        } catch (Exception e) {
        }
        if (isForceLogin) {
            LoginAction.checkLoginStatus(this).subscribe(new Action1<Token>() {
                @Override
                public void call(Token token) {
                    if (token != null) {
                        startFragmentImmediately(fragment, isAddToBackStack);
                    }
                }
            });
        } else {
            startFragmentImmediately(fragment, isAddToBackStack);
        }
    }

    private void startFragmentImmediately(@NonNull Fragment fragment, boolean isAddToBackStack) {
        // MainActivity keeps tab fragments alive: it hides or removes the previous fragment and
        // adds the new one only if it is not yet attached. Any other activity just replaces the
        // container's contents. Exceptions are logged and swallowed, so the caller never learns
        // that a switch failed.
        try {
            if (fragment instanceof BaseFragment) {
                // currentFragment is updated before the transaction is built, so it changes even
                // if the commit below never happens.
                currentFragment = (BaseFragment) fragment;
            }

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isAddToBackStack) {
                // The back-stack entry has a null name, so pressing back reverses this whole
                // transaction as one step.
                ft.addToBackStack(null);
            }

            if (this instanceof MainActivity) {
                // The first fragment shown in MainActivity has nothing before it to hide or
                // remove.
                if (oldFragment == null) {
                    ft.add(mFragmentContainerViewResID, fragment);
                    ft.show(fragment);
                } else {
                    // Leaving the home, RN home or QA fragment only hides it, so its view and
                    // state are still there when it is shown again.
                    if (oldFragment == homeFragment || oldFragment == homeFragmentRN || oldFragment == qaFragment) {
                        ft.hide(oldFragment);
                        if (!fragment.isAdded()) {
                            ft.add(mFragmentContainerViewResID, fragment);
                            ft.show(fragment);
                        } else {
                            ft.show(fragment);
                        }
                    } else if (fragment == homeFragment || fragment == homeFragmentRN || fragment == qaFragment) {
                        // Returning to one of those kept fragments from any other fragment removes
                        // the other one. When the kept fragment is already added, it is shown and
                        // its onResume is called directly.
                        ft.remove(oldFragment);
                        if (!fragment.isAdded()) {
                            ft.add(mFragmentContainerViewResID, fragment);
                            ft.show(fragment);
                        } else {
                            ft.show(fragment);
                            fragment.onResume();
                        }
                    }
                    else {
                        // Between two fragments outside the kept set, the old one is removed,
                        // which destroys its view.
                        ft.remove(oldFragment);
                        if (!fragment.isAdded()) {
                            ft.add(mFragmentContainerViewResID, fragment);
                            ft.show(fragment);
                        } else {
                            ft.show(fragment);
                        }
                    }
                }
            } else {
                // Outside MainActivity the container holds one fragment at a time.
                ft.replace(mFragmentContainerViewResID, fragment);
            }
            // commitAllowingStateLoss lets the switch run even after onSaveInstanceState, at the
            // cost of the change possibly being lost if state is restored.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            Logger.i("%s", e.toString());
        }
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode) {
        boolean isForceLogin = false;
        // The target class is resolved from the intent's explicit component. An implicit intent
        // has no component, so the lookup throws, the exception is ignored, and the activity
        // starts without a login check.
        if (intent != null) {
            try {
                String targetClassName = intent.getComponent().getClassName();
                Class targetClass = Class.forName(targetClassName);
                isForceLogin = targetClass.isAnnotationPresent(LoginAction.ForceLogin.class);
            } catch (Exception e) {

            }
        }
        if (isForceLogin) {
            // A ForceLogin target starts only after checkLoginStatus emits a non-null token.
            LoginAction.checkLoginStatus(this).subscribe(new Action1<Token>() {
                @Override
                public void call(Token token) {
                    if (token != null) {
                        // BaseActivity.super reaches AppCompatActivity's method from inside the
                        // anonymous class, skipping this override so the login check does not run
                        // a second time.
                        BaseActivity.super.startActivityForResult(intent, requestCode);
                    }
                }
            });
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    /**************************************************升级**************************************************/
    /**
     * 新版本升级
     */
    protected UpgradeAction upgradeAction;
    /**
     * Overwritten from MemCacheUtil each time isLocalUpgradeApkAvailable finds a valid archive.
     */
    protected UpgradeInfo upgradeInfo = null;
    /**
     * Only one confirm dialog is kept; showDialog dismisses a showing one before building the
     * next.
     */
    protected PFBAlertDialog mConfirmDialog = null;
    /**
     * checkUpgrade does not prompt while this dialog is showing, so a download in progress is not
     * interrupted by a new prompt.
     */
    protected PFBProgressBarDialog mProgressDialog = null;

    /**
     * @return 判断本地升级包是否可用
     */
    protected boolean isLocalUpgradeApkAvailable() {
        // Returns true only when the file at APK_UPDATE_PATH exists, parses, passes
        // isSignedLikeThisApp and has a versionName equal to the cached upgrade's new version. For
        // example, a file with version 2.1.0 against a cached 2.2.0 gives false, and
        // downLoadApkNew then downloads again instead of installing.
        boolean result = true;
        File file = new File(Constants.APK_UPDATE_PATH);
        if (file.exists()) {
            String archiveFilePath = Constants.APK_UPDATE_PATH;
            PackageManager pm = this.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(archiveFilePath,
                    PackageManager.GET_ACTIVITIES);
            if (info != null && isSignedLikeThisApp(archiveFilePath)) {
                String version = info.versionName;
                // This step also replaces the upgradeInfo field with whatever MemCacheUtil
                // currently holds.
                upgradeInfo = MemCacheUtil.getUpgradeInfo();
                if (upgradeInfo != null && version.equals(upgradeInfo.getAppNewVersion())) {
                    return result;
                }
            }
        }
        return false;
    }

    /**
     * @return 升级包与当前应用包名相同且签名一致
     */
    private boolean isSignedLikeThisApp(String archiveFilePath) {
        // Arrays.equals requires the same signatures in the same order. An archive that cannot be
        // parsed, has no signatures or carries a different package name fails before the installed
        // package is read.
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * @param strUrl 开始下载程序
     */
    protected void downLoadApkNew(final String strUrl) {
        // Nothing happens if write-storage permission is refused. With permission, a valid local
        // APK is installed at once; otherwise a progress dialog is shown and the file is
        // downloaded.
        RxPermission.request(this, Permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    // A fresh UpgradeAction each time; the progress dialog's cancel listener uses
                    // this field to stop the download.
                    upgradeAction = new UpgradeAction();
                    if (isLocalUpgradeApkAvailable()) {
                        upgradeAction.installApk(BaseActivity.this);
                    } else {
                        mProgressDialog = createDownloadProgressDialog();
                        mProgressDialog.show();
                        UIProgressListener uiProgressResponseListener = new UIProgressListener() {
                            @Override
                            public void onUIProgress(long bytesRead, long contentLength, boolean done) {
                                //单位B
                                if (contentLength != -1) mProgressDialog.setMax((int) contentLength);
                                mProgressDialog.setProgress((int) bytesRead);
                                // A length of -1 is treated as unknown, so the maximum keeps its
                                // starting value and no percentage is logged. For example, 512000
                                // of 1024000 bytes logs "50% done".
                                if (contentLength != -1) {
                                    Log.e("TAG", (100 * bytesRead) / contentLength + "% done");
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
                                // The dialog is dismissed in every case. Installation needs a
                                // complete download, meaning done with unknown length or every
                                // byte read, and a file at APK_UPDATE_PATH that passes the
                                // signature check.
                                mProgressDialog.dismiss();
                                if (((contentLength == -1 && done) || bytesRead == contentLength) && isSignedLikeThisApp(Constants.APK_UPDATE_PATH)) {
                                    upgradeAction.installApk(BaseActivity.this);
                                }
                            }
                        };
                        upgradeAction.download(strUrl, uiProgressResponseListener);
                    }
                }
            }
        });
    }

    /**
     * 设置app下载进度条
     */
    private PFBProgressBarDialog createDownloadProgressDialog() {
        // The maximum starts at 100 and is replaced by the byte count once the progress callback
        // knows the length.
        PFBProgressBarDialog downloadDialog = new PFBProgressBarDialog(this, R.style.pfb_dialog);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setIndeterminate(false);
        downloadDialog.setMessage("新版本下载中···");
        if (!blForce) {
            downloadDialog.setCancelable(true);
        }
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setProgress(0);
        downloadDialog.setSecondaryProgress(0);
        downloadDialog.setMax(100);
        // Cancelling stops the download through upgradeAction, and for a forced upgrade also exits
        // the app, so a forced update cannot be skipped by cancelling.
        downloadDialog
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        upgradeAction.cancelUpgrade();
                        if (blForce) {
                            doExit();
                        }
                    }
                });
        return downloadDialog;
    }

    protected void doExit() {
        // Exits through AppContext, then asks the stack manager to remove its activities.
        AppContext.context().doExit();
        ActivityStackManager.getInstance().removeAllActivities();
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter, closes the loading dialog and drops the delayed-show and login
        // subscriptions before the framework tears down. Errors while dismissing are swallowed;
        // logoutSubscription was already handled in onPause.
        if (presenter != null) {
            presenter.destory();
        }
        try {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {

        }

        if (loadingSubscription != null && !loadingSubscription.isUnsubscribed()) {
            loadingSubscription.unsubscribe();
        }
        if (loginSubscription != null && !loginSubscription.isUnsubscribed()) {
            loginSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    public void showLoadingCannotCancel() {
        // Shows the loading dialog after 100 ms. Its back callback only cancels this activity's
        // presenter, unlike the one in showLoading, which also falls back to the fragment's
        // presenter.
        try {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }

            loadingSubscription = Observable.just(null).delay(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
                @Override
                public void call(Object obj) {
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
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void showLoading(final String... message) {
        try {
            // If a dialog is already showing, only its message changes. Otherwise any pending show
            // is cancelled and a new one is scheduled 100 ms later on the main thread, so a
            // hideLoading within that window keeps the dialog from appearing at all.
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.setMessage(message);
            } else {
                if (loadingSubscription != null && !loadingSubscription.isUnsubscribed()) {
                    loadingSubscription.unsubscribe();
                }
                loadingSubscription = Observable.just(null).delay(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object obj) {
                        mLoadingDialog = new LoadingDialog(BaseActivity.this, new LoadingDialog.DialogBackPressedCallBack() {
                            @Override
                            public void onBackPressed() {
                                // Back on the dialog cancels the activity presenter's work, or
                                // else the current fragment presenter's work, and then hides the
                                // dialog.
                                if (presenter != null) {
                                    presenter.unSubscription();
                                } else if (currentFragment != null && currentFragment.getPresenter() != null) {
                                    currentFragment.getPresenter().unSubscription();
                                }

                                hideLoading();
                            }
                        });
                        // With setCancelable(false) the framework does not cancel the dialog by
                        // itself; it closes through hideLoading.
                        mLoadingDialog.setCancelable(false);
                        mLoadingDialog.setMessage(message);
                        mLoadingDialog.show();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.i("LoadingDialog Exception");
                    }
                });
            }
            Logger.i("LoadingDialog show..............");
        } catch (Exception e) {
            Logger.i("LoadingDialog Exception");
        }
    }

    @Override
    public void hideLoading() {
        Logger.i("LoadingDialog hideLoading..............");
        // If the delayed show is still pending, unsubscribing stops it. Once the show has fired,
        // the one-item stream has completed and its subscription reports unsubscribed, so the else
        // branch cancels the showing dialog.
        if (loadingSubscription != null && !loadingSubscription.isUnsubscribed()) {
            loadingSubscription.unsubscribe();
        } else {
            try {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.cancel();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void showError(String... message) {
        showError(null, message);
    }

    @Override
    public void showError(View.OnClickListener listener, String... message) {
        // Appends CRLF after each message, so ("a","b") shows "a\r\nb\r\n", and makes the empty
        // view visible. With no messages the text and visibility stay as they were, but the
        // listener is still set, and passing null clears it.
        if (tvEmpty != null) {
            if (message != null && message.length > 0) {
                String errorMsg = "";
                for (String msg : message) {
                    errorMsg += (msg + "\r\n");
                }
                tvEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setText(errorMsg);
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

    @Override
    public void toastMessage(String... message) {
        Toast.showToast(this, message);
    }

    @Optional
    @OnClick(R.id.bt_back)
    public void onBackButtonClick() {
        finish();
        if (ActivityStackManager.getInstance().isEmpty()) {
            Logger.i("no activity exit");
            System.exit(0);
        }
    }

    public void setBackBtnDrawAble(int drawResId) {
        // Ids of zero or below are ignored. The button is looked up again by id instead of through
        // btBack.
        if (drawResId > 0) {
            ImageView leftButton = (ImageView) findViewById(R.id.bt_back);
            if (leftButton != null) {
                leftButton.setImageResource(drawResId);
            }
        }
    }

    /**
     * 显示对话框
     */
    public void showDialog(String title, String contentText, String cancelText, View.OnClickListener cancelListener, String confirmText, View.OnClickListener okListener) {
        // Null or empty title, message or button text leaves that part out of the new dialog. It
        // cannot be cancelled unless blForce is set, in which case cancelling it exits the app.
        if ((null != mConfirmDialog) && mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
            mConfirmDialog = null;
        }
        mConfirmDialog = new PFBAlertDialog(this);

        if ((null != title) && !TextUtils.isEmpty(title)) {
            mConfirmDialog.setTitle(title);
        }
        if ((null != contentText) && !TextUtils.isEmpty(contentText)) {
            mConfirmDialog.setMessage(contentText);
        }
        if ((null != cancelText) && !TextUtils.isEmpty(cancelText)) {
            mConfirmDialog.setNegativeButton(cancelText, cancelListener);
        }
        mConfirmDialog.setCancelable(false);
        mConfirmDialog.setCanceledOnTouchOutside(false);

        if (blForce) {
            mConfirmDialog.setCancelable(true);
            mConfirmDialog
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            doExit();
                        }
                    });
        }
        if ((null != confirmText) && !TextUtils.isEmpty(confirmText)) {
            mConfirmDialog.setPositiveButton(confirmText, okListener);
        }

        mConfirmDialog.show();
    }

    /**
     * RN版本检查
     */
    public void checkRNVersion() {
        // Asks for RN version info whether or not the storage permissions were granted.
        RxPermission.request(this, Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                RNAction.getRNVersion();
            }
        });
    }

    /**
     * 版本更新
     */
    public void checkUpgrade() {
        // Fetches upgrade info on an IO thread and handles it on the main thread; errors are
        // ignored. A prompt appears only when the server version string differs from the installed
        // one, the user has not chosen to postpone (AppContext.upgradeLater), and no download
        // dialog is showing. Any string difference counts, so a server version 1.9 against an
        // installed 2.0 also prompts.
        UpgradeAction upgradeAction = new UpgradeAction();
        upgradeAction.checkUpgrade()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UpgradeInfo>() {
                    @Override
                    public void call(UpgradeInfo upgradeInfo) {
                        if (!ComonUtils.getVersion(BaseActivity.this).equals(upgradeInfo.getAppNewVersion())) {
                            //new Version
                            AppContext.needUpgrade = true;
                            if (AppContext.needUpgrade && !AppContext.upgradeLater && (mProgressDialog == null || !mProgressDialog.isShowing())) {
                                //**升级提示检查!
                                if (upgradeInfo.getIsForced() == 0) {
                                    // Set before showDialog, which reads it to decide whether
                                    // cancelling the dialog exits.
                                    blForce = false;
                                    //非强制更新
                                    String strMsg = upgradeInfo.getIntro();
                                    final String strUrl = upgradeInfo.getUpgradeURL();
                                    if (null == strMsg || strMsg.trim().isEmpty()) {
                                        strMsg = "您是否要更新当前版本吗？";
                                    }
                                    showDialog("版本更新", strMsg, "稍后再说", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            AppContext.upgradeLater = true;
                                        }
                                    }, "立即升级", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Only URLs beginning with "http", which includes
                                            // "https", are downloaded; anything else shows an
                                            // error toast.
                                            if ((null != strUrl) && strUrl.startsWith("http")) {
                                                downLoadApkNew(strUrl);
                                            } else {
                                                toastMessage("版本升级错误，请稍候重试");
                                            }
                                        }
                                    });
                                } else {
                                    // Set before showDialog so the forced prompt and the later
                                    // download dialog both exit the app on cancel.
                                    blForce = true;
                                    //强制更新
                                    String strMsg = upgradeInfo.getIntro();
                                    //**更新地址
                                    final String strUrl = upgradeInfo.getUpgradeURL();
                                    if (null == strMsg || strMsg.trim().isEmpty()) {
                                        strMsg = "您是否要更新当前版本吗？";
                                    }
                                    showDialog("版本更新", strMsg, "退出", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            doExit();
                                        }
                                    }, "立即升级", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if ((null != strUrl) && strUrl.startsWith("http")) {
                                                downLoadApkNew(strUrl);
                                            } else {
                                                toastMessage("版本升级错误，请稍候重试");
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void finish() {
        // Pops this activity before finishing so later isEmpty checks see it gone, and hides the
        // soft keyboard.
        ActivityStackManager.getInstance().popActivity(this);
        SoftInputUtil.hideSoftInput(this);
        super.finish();
    }

    @Override
    protected void onResume() {
        // Every resume calls UmengAction and CheckInAction. Outside SplashActivity, a logged-in
        // user gets the disconnect listener and a KickDownEvent subscription, which onPause
        // undoes, and an upgrade check runs when upgrade info is cached.
        Logger.i(getClass().toString() + "is onResume");
        UmengAction.onResume(this);
        CheckInAction.onAppStart();

        if (!(this instanceof SplashActivity)) {
            if (LoginAction.isLogin()) {
                EMClient.getInstance().addConnectionListener(connectionListener);

                logoutSubscription = RxBus.getDefault().toObservable(KickDownEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        // Shows a notice with only a confirm button, whose handler does nothing,
                        // and then logs out with LoginAction.logout(false).
                        showDialog("您的账户在其他地方登陆", null, null, null, "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        LoginAction.logout(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
            }

            // The cached value only decides whether a check runs; checkUpgrade fetches fresh info
            // itself.
            if (MemCacheUtil.getUpgradeInfo() != null) {
                checkUpgrade();
            }
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        UmengAction.onPause(this);
        // Removing the listener here pairs with the add in onResume; it runs even when none was
        // added.
        EMClient.getInstance().removeConnectionListener(connectionListener);
        if (logoutSubscription != null && !logoutSubscription.isUnsubscribed()) {
            logoutSubscription.unsubscribe();
        }
        super.onPause();
    }

    public static AppCompatActivity getCurrentActivity() {
        // Reads the framework's private ActivityThread.mActivities map by reflection and returns
        // the activity of the first record whose paused flag is false. It returns null when no
        // such record exists or when a reflective step throws one of the caught exceptions. Map
        // iteration order decides which activity is returned if several are unpaused.
        try {
            @SuppressLint("PrivateApi") Class activityThreadClass = Class.forName("android.app.ActivityThread");
            @SuppressLint("PrivateApi") Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    AppCompatActivity activity = (AppCompatActivity) activityField.get(activityRecord);
                    return activity;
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

    protected void clearFragment() {
        // Removes each fragment field that is currently added and nulls it, then resets
        // oldFragment. A fragment that exists but is not added keeps its field.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (homeFragment != null && homeFragment.isAdded()) {
            ft.remove(homeFragment);
            homeFragment = null;
        }
        if (doctorFragment != null && doctorFragment.isAdded()) {
            ft.remove(doctorFragment);
            doctorFragment = null;
        }
        if (messageFragment != null && messageFragment.isAdded()) {
            ft.remove(messageFragment);
            messageFragment = null;
        }
        if (mySelfFragment != null && mySelfFragment.isAdded()) {
            ft.remove(mySelfFragment);
            mySelfFragment = null;
        }
        if (homeFragmentRN != null && homeFragmentRN.isAdded()) {
            ft.remove(homeFragmentRN);
            homeFragmentRN = null;
        }
        if (qaFragment != null && qaFragment.isAdded()) {
            ft.remove(qaFragment);
            qaFragment = null;
        }
        oldFragment = null;
    }
}
