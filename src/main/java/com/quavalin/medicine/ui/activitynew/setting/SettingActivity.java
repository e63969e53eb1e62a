/*
 * Settings screen that opens the about, agreement, password change and phone binding screens and
 * logs the user in or out. The login button label and most actions depend on the application's
 * login flag. Logging out goes through exit, which sends a push-unbinding request through the base
 * activity's network manager, clears the stored session, signs out of the messaging and analytics
 * libraries and returns to the login screen. The network reply comes back through success.
 * Password change also depends on the stored login type and on whether a phone is bound.
 */
package com.quavalin.medicine.ui.activitynew.setting;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.quavalin.medicine.R;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.common.bean.JPushRequest;
import com.quavalin.medicine.common.bean.webservice.BaseResponse;
import com.quavalin.medicine.ui.activity.AboutUsActivity;
import com.quavalin.medicine.ui.activity.AgreementActivity;
import com.quavalin.medicine.ui.activity.BindPhoneActivity;
import com.quavalin.medicine.ui.activity.LoginActivity;
import com.quavalin.medicine.ui.activity.PasswordChangeActivity;
import com.quavalin.medicine.ui.basenew.BaseNewNetActivity;
import com.quavalin.medicine.utils.commonUtils.ComonUtils;
import com.quavalin.medicine.utils.localDbUtils.SPUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;
import com.yuntongxun.ecsdk.ECDevice;

public class SettingActivity extends BaseNewNetActivity {

    private TextView title_left;
    private TextView title_right;
    private TextView title_middle;
    private ImageView title_left_iv;

    private LinearLayout ll_about_us;
    private LinearLayout ll_user_appointment;
    private LinearLayout ll_change_password;
    private LinearLayout ll_bind_phone;
    private TextView tv_version;

    private Button bt_exit_login;

    @Override
    public void init() {

    }

    @Override
    public void initView() {
        ll_about_us = (LinearLayout) findViewById(R.id.ll_about_us);
        ll_user_appointment = (LinearLayout) findViewById(R.id.ll_user_appointment);
        ll_change_password = (LinearLayout) findViewById(R.id.ll_change_password);
        ll_bind_phone = (LinearLayout) findViewById(R.id.ll_bind_phone);
        tv_version = (TextView) findViewById(R.id.tv_version);
        bt_exit_login = (Button) findViewById(R.id.bt_exit_login);
    }

    @Override
    public void initData() {
        super.initData();
        // The button label shows the login flag as it stood when initData ran.
        tv_version.setText("当前版本号:" + ComonUtils.getVersion(this));
        if (mApplication.isLoginSuccess()) {
            bt_exit_login.setText("退出登录");
        } else {
            bt_exit_login.setText("登录");
        }
    }

    @Override
    public void fillFromNet() {

    }

    @Override
    public void initListener() {
        ll_about_us.setOnClickListener(this);
        ll_user_appointment.setOnClickListener(this);
        ll_change_password.setOnClickListener(this);
        ll_bind_phone.setOnClickListener(this);
        bt_exit_login.setOnClickListener(this);

    }

    @Override
    public int setRootView() {
        return R.layout.activity_setting_new;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_change_password://修改密码
                changePassward();
                break;
            case R.id.ll_bind_phone://绑定手机
                // Phone binding needs a logged-in user; otherwise only a toast is shown.
                if (mApplication.isLoginSuccess()) {
                    startActivity(new Intent(this, BindPhoneActivity.class));
                } else {
                    ToastUtils.show("未登录,请登录");
                }
                break;
            case R.id.ll_user_appointment://用户协议
                startActivity(new Intent(this, AgreementActivity.class));
                break;
            case R.id.ll_about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.bt_exit_login://退出登录
                exit();
                break;
            // The title's left image is given this listener in setDefaultTitle.
            case R.id.iv_sign:
                this.finish();
                break;
        }
    }

    @Override
    protected void setDefaultTitle(int titleLeft, int titleMiddle, int titleRight, int titleLeftImage) {
        super.setDefaultTitle(titleLeft, titleMiddle, titleRight, titleLeftImage);
        title_left = (TextView) findViewById(titleLeft);
        title_right = (TextView) findViewById(titleRight);
        title_middle = (TextView) findViewById(titleMiddle);
        title_left_iv = (ImageView) findViewById(titleLeftImage);
        title_left_iv.setOnClickListener(this);
        title_middle.setText("系统设置");
    }


    /**
     * When logged in, it tears down the session and sends the user to login. When not logged in,
     * it only opens login with the same ToMainPage extra and leaves this screen open.
     */
    private void exit() {
        if (mApplication.isLoginSuccess()) {
            // Must run before setUuid clears the id, because the unbinding request reads the
            // current uuid and registration id.
            unWrapJupush();
            mApplication.setLoginSuccess(false);
            mApplication.setUuid("");
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("ToMainPage", 1);
            // Removes the saved password and login type through SPUtils.
            SPUtils.remove("PASSWORD");
            SPUtils.remove("logintype");
            // The messaging logout runs only if the application records a login there; its
            // callback only logs.
            if (mApplication.isLoinYun()) {
                ECDevice.logout(new ECDevice.OnLogoutListener() {
                    @Override
                    public void onLogout() {
                        LogUtils.print("退出容联");
                    }
                });
            }
            MobclickAgent.onProfileSignOff();
            // Finishes this screen, opens login, then calls exitAllActivity on the application.
            finish();
            startActivity(intent);
            mApplication.exitAllActivity();
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("ToMainPage", 1);
            startActivity(intent);
        }
    }

    /**
     * Phone-login users go straight to password change. Other login types need a bound phone
     * first, and logged-out users get a toast.
     */
    private void changePassward() {
        if (mApplication.isLoginSuccess()) {
            if (mApplication.getLoginType() == TelemedicineApplication.PHONE_LOGIN) {
                startActivity(new Intent(this, PasswordChangeActivity.class));
            } else {
                if (mApplication.isBindPhone()) {
                    startActivity(new Intent(this, PasswordChangeActivity.class));
                } else {
                    ToastUtils.show("您用的第三方登录，绑定手机号后可以修改密码");
                }
            }
        } else {
            ToastUtils.show("未登录,请登录");
        }
    }

    /**
     * Builds a request with type "1", the user's uuid and push registration id, and posts it with
     * this screen's tag. success then checks the reply for a BaseResponse.
     */
    private void unWrapJupush() {
        JPushRequest request = new JPushRequest();
        request.type = "1";
        request.user_id = mApplication.getUuid();
        request.registration_id = mApplication.getRegistrationID();
        mNetManager.sendPost("http://api.medapp.example/YCYL/app/jpush/unbinding", getMyTag(), BaseResponse.class, request);
    }

    /**
     * Only logs; the unbinding result changes no state here, and the other network callbacks below
     * do nothing.
     */
    @Override
    public void success(Object response) {
        if (response instanceof BaseResponse) {
            LogUtils.print("解绑极光ID完成===========");
        }
    }

    @Override
    public void noNet(Object response) {

    }

    @Override
    public void fail2ConnectServier(Object response) {

    }

    @Override
    public void errorServierResponse(Object response) {

    }

    @Override
    public void dataError(Object response) {

    }
}
