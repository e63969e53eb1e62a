package com.quavalin.medicine.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavalin.medicine.AppContext;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.base.BaseActivity;
import com.quavalin.medicine.data.cache.MemCacheUtil;
import com.quavalin.medicine.data.model.Token;
import com.quavalin.medicine.data.model.UpgradeInfo;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.domain.entity.User;
import com.quavalin.medicine.eventbus.EventLogoutFail;
import com.quavalin.medicine.eventbus.EventLogoutSuccess;
import com.quavalin.medicine.presentation.presenter.SettingPresenter;
import com.quavalin.medicine.presentation.view.SettingView;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.utils.DateUtil;
import com.youzan.androidsdk.YouzanSDK;
import com.talriren.log.Logger;

import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 系统设置页面
 *
 */
public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingView{


    /**
     * Filled by ButterKnife.bind in onCreate, and null before that call.
     */
    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.app_version_number)
    TextView appVersionNumber;
    @BindView(R.id.app_version_layout)
    RelativeLayout appVersionLayout;
    @BindView(R.id.app_about_layout)
    RelativeLayout appAboutLayout;
    @BindView(R.id.app_command_layout)
    RelativeLayout appCommandLayout;
    @BindView(R.id.app_logout)
    TextView appLogout;
    @BindView(R.id.app_name)
    TextView appName;
    /**
     * 登录状态：是否登录
     */

    private boolean blLogin = true;
    @BindView(R.id.tv_statement)
    TextView tvStatement;

    /**
     * ButterKnife.bind must follow setContentView, because it looks the views up in the inflated
     * layout. Every later step in this method reads a bound view.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setTitle("系统设置");

        // Runs before the presenter exists, since it only reads UserManager and a bound view.
        refreshLoginStatus(blLogin);
        presenter = new SettingPresenter(this);
        // observeOn delivers on the main thread, which the view updates in the callback need. The
        // error action logs instead of letting the subscription fail unhandled.
        presenter.addSubscription(RxBus.getDefault().toObservable(EventLogoutSuccess.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EventLogoutSuccess>() {
                    @Override
                    public void call(EventLogoutSuccess eventLogoutSuccess) {
                        SettingActivity.this.hideLoading();
                        refreshLoginStatus(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e(throwable, null);
                    }
                }));

        // A failed logout is handled the same way as a success: loading is hidden and the button
        // is refreshed from UserManager's current state.
        presenter.addSubscription(RxBus.getDefault().toObservable(EventLogoutFail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EventLogoutFail>() {
                    @Override
                    public void call(EventLogoutFail eventLogoutFail) {
                        SettingActivity.this.hideLoading();
                        refreshLoginStatus(false);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e(throwable, null);
                    }
                }));;

        StringBuilder builder = new StringBuilder();
        builder.append("皮肤宝").append("V4.2.0");
        appName.setText(builder);
        // When an upgrade is flagged, the cached upgrade info supplies the version after the
        // prefix. It is dereferenced directly, so it must be present whenever the flag is set.
        if (AppContext.needUpgrade) {
            UpgradeInfo upgradeInfo = MemCacheUtil.getUpgradeInfo();
            appVersionNumber.setText("最新：" + upgradeInfo.getAppNewVersion());
        } else {
            appVersionNumber.setText("已是最新版本");
        }

        // Only a screen opened while logged in also closes itself when a logout succeeds. Unlike
        // the subscriptions above, this one has no observeOn.
        if(LoginAction.isLogin()) {
            addSubscription(RxBus.getDefault().toObservable(EventLogoutSuccess.class)
                    .subscribe(new Action1<EventLogoutSuccess>() {
                        @Override
                        public void call(EventLogoutSuccess eventLogoutSuccess) {
                            finish();
                        }
                    }));
        }

        tvStatement.setText(getResources().getString(R.string.copyright, DateUtil.formatDateString(DateUtil.YYYY, new Date().getTime())));
    }

    /**
     * One handler for six ids, dispatched on the clicked view's id.
     */
    @OnClick({R.id.bt_back,R.id.app_version_layout, R.id.app_about_layout, R.id.app_command_layout,R.id.app_agreement_layout,R.id.app_logout})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.bt_back:
                this.finish();
                break;
            case R.id.app_version_layout:
                // Does nothing unless an upgrade is pending. Otherwise upgradeLater is cleared
                // before checkUpgrade is called.
                if (AppContext.needUpgrade) {
                    AppContext.upgradeLater = false;
                    checkUpgrade();
                }
                break;
            case R.id.app_about_layout:
                Intent intent = new Intent(this,WebviewActivity.class);
                intent.putExtra("url","http://api.clinic-portal.example/YCYL/html/aboutme.html");
                intent.putExtra("title","关于皮肤宝");
                this.startActivity(intent);
                break;
            case R.id.app_agreement_layout:
                Intent intent2 = new Intent(this,WebviewActivity.class);
                intent2.putExtra("url","https://cdn.clinic-portal.example/patientinpr.html");
                this.startActivity(intent2);
                break;
            case R.id.app_command_layout:
                // startActivity throws when no installed app handles the market URI. The catch
                // turns that into a toast instead of a crash.
                try {
                    String mAddress = "market://details?id=" + getPackageName();
                    Intent marketIntent = new Intent("android.intent.action.VIEW");
                    marketIntent.setData(Uri.parse(mAddress));
                    this.startActivity(marketIntent);
                } catch (Exception | Error e) {
                    toastMessage("亲，您未安装任何应用商店，无法评论。");
                }
                break;
            case R.id.app_logout:
                // Asks for confirmation first. If UserManager has no user, the confirm does
                // nothing. Otherwise the presenter logs out with the access token, and the event
                // subscriptions above end the loading state.
                if (blLogin) {
                    showDialog("确认退出登录？", null, "取消", null, "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            User user = UserManager.getInstance().getUser();
                            if (user != null) {
                                presenter.doLogout(user.getAccessToken());
                            }
                        }
                    });
                } else {
                    // Not logged in: opens the login screen. A successful login refreshes the
                    // button and logs out of the Youzan SDK session; cancelling does nothing.
                    startActivity(LoginActivity.newIntent(this, new LoginActivity.OnLoginListener() {
                        @Override
                        public void onLoginSuccess(Token token) {
                            SettingActivity.this.refreshLoginStatus(true);
                            YouzanSDK.userLogout(SettingActivity.this);
                        }

                        @Override
                        public void onLoginCanceled() {
                        }
                    }));
                }
                break;
        }
    }

    @Override
    public void sendCheckUpgrade(UpgradeInfo info) {
        if (info != null) {
            appVersionNumber.setText("最新：" + info.getAppNewVersion());
            upgradeInfo = info;
        }
    }

    @Override
    public void showConfirmDialog(String msg) {
        // A null or empty message falls back to the default question text.
        showDialog("版本更新", msg==null||msg.isEmpty() ? "您是否要更新当前版本吗？" : msg,
                "稍后再说", null,
                "立即安装", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // upgradeInfo is read when the button is pressed, not when the dialog is
                        // built.
                        downLoadApkNew(upgradeInfo.getUpgradeURL());
                    }
                });
    }

    /**
     * 跳转页面
     */
    public static Intent newIntent(Context context) {
        // Needs only a context; the screen takes no extras.
        Intent intent = new Intent(context, SettingActivity.class);
        return intent;
    }


    /**
     * 刷新登录状态
     */
    public void refreshLoginStatus(boolean liLogin) {
        // Reads UserManager's login state directly; the boolean argument is not used. Logged in
        // sets the logout label. Logged out hides the button with GONE.
        if (UserManager.getInstance().isLogin()) {
            appLogout.setText("退出登录");
        } else {
            appLogout.setVisibility(View.GONE);
        }
    }



}
