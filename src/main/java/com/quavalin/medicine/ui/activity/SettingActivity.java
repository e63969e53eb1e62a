/*
 * Settings screen whose entries open the about and agreement pages, allow password change and
 * phone binding depending on login state, and log the user in or out. initView looks up the views,
 * initData fills the version text and the login button label, and initListener sends every click
 * to onClick, which dispatches by view id. Logout sends a push-unbinding request through
 * unWrapJupush, whose reply comes back to mHandler. It then clears the session flag, user id and
 * saved password, logs out of the cloud-call service if needed, and reopens the login screen.
 */
package com.quavalin.medicine.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.ui.base.BaseHandler;
import com.quavalin.medicine.utils.commonUtils.ComonUtils;
import com.quavalin.medicine.utils.localDbUtils.SPUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;
import com.yuntongxun.ecsdk.ECDevice;

/**
 * 设置的界面
 */
public class SettingActivity extends com.quavalin.medicine.ui.base.BaseActivity {

    private LinearLayout ll_about_us;
    private LinearLayout ll_user_appointment;
    private LinearLayout ll_change_password;
    private LinearLayout ll_bind_phone;
    private TextView tv_version;
    private ImageView back_iv;
    private Button bt_exit_login;

    /**
     * Receives the reply of the unbind request sent by unWrapJupush. A BaseResponse is only logged
     * and failures are ignored, so logout neither waits for nor reacts to this result.
     */
    private Handler mHandler = new BaseHandler() {
        @Override
        protected void handleMyMessage(Message msg) {
            if (msg.obj instanceof BaseResponse){
                 LogUtils.print("解绑极光ID完成===========");
            }

        }

        @Override
        protected void failure(Message msg) {

        }

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_about_us:
                Intent intent = new Intent(SettingActivity.this,
                        AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_user_appointment:
                intent = new Intent(SettingActivity.this,
                        AgreementActivity.class);
                startActivity(intent);
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.bt_exit_login:
                // When logged in, the button logs out; otherwise it only opens the login screen,
                // matching the label chosen in initData. unWrapJupush must run before setUuid("")
                // because it reads getUuid into the request, and after the clear it would send an
                // empty user id.
                if (mApplication.isLoginSuccess()){
                    // 退出登录操作
                    unWrapJupush();
                    // 退出当前用户账号
                    mApplication.setLoginSuccess(false);
                        // 清除用户登录ID
                    mApplication.setUuid("");
                    //退出重新回到登录界面
                    Intent loginIntent = new Intent(SettingActivity.this, LoginActivity.class);
                    // The login screen gets the same ToMainPage extra of 1 on both the logout and
                    // the plain login path.
                    loginIntent.putExtra("ToMainPage",1);
                    // 取消登录的密码
                    SPUtils.setText("", "PASSWORD");
                    // 已登录容联时退出容联
                    if (mApplication.isLoinYun()){
                        // Only a session flagged by isLoinYun is logged out of the cloud-call
                        // service. The listener just logs completion, and the code below does not
                        // wait for it.
                        ECDevice.logout(new ECDevice.OnLogoutListener() {
                            @Override
                            public void onLogout() {
                                LogUtils.print("退出容联");
                            }
                        });
                    }

                    // The analytics profile is signed off before this screen finishes and the
                    // login screen is started.
                    MobclickAgent.onProfileSignOff();
                    finish();
                    startActivity(loginIntent);
                    mApplication.exitAllActivity();
                }else {
                    // 只是跳到登录界面
                    Intent loginIntent = new Intent(SettingActivity.this, LoginActivity.class);
                    loginIntent.putExtra("ToMainPage",1);
                    startActivity(loginIntent);
                }

                break;
            case R.id.ll_change_password:
                // Password change is allowed for phone-number logins, and for other login types
                // only once a phone is bound. Third-party logins without a bound phone get a toast
                // instead, and anyone not logged in is asked to log in.
                if (mApplication.isLoginSuccess()){
                    // 已登录
                    if (mApplication.getLoginType() == TelemedicineApplication.PHONE_LOGIN){
                        intent = new Intent(SettingActivity.this,PasswordChangeActivity.class);
                        startActivity(intent);
                    }else {
                        if (mApplication.isBindPhone()){
                            intent = new Intent(SettingActivity.this,PasswordChangeActivity.class);
                            startActivity(intent);
                        }else {
                            // 是第三方登录 ,需要绑定手机号
                            ToastUtils.show("您用的第三方登录，绑定手机号后可以修改密码");
                        }

                    }
                }else {
                    ToastUtils.show("未登录,请登录");
                }
                break;
            case R.id.ll_bind_phone:
                // Binding a phone needs an active login; otherwise only a toast is shown.
                if (mApplication.isLoginSuccess()){
                    intent = new Intent(SettingActivity.this,BindPhoneActivity.class);
                    startActivity(intent);
                }else {
                    ToastUtils.show("未登录,请登录");
                }
                break;

        }
    }

    /**
     * Builds the unbind request from the current user id and the push registration id and sends it
     * asynchronously, with the reply delivered to mHandler. It must run while getUuid still
     * returns the logged-in id, that is, before logout clears it.
     */
    private void unWrapJupush() {
        JPushRequest request = new JPushRequest();
        request.type = "1";
        request.user_id = mApplication.getUuid();
        request.registration_id = mApplication.getRegistrationID();
        NetHelper<JPushRequest, BaseResponse> helper = new NetHelper<>(mHandler, request, "http://api.medapp.example/YCYL/app/jpush/unbinding", mApplication, BaseResponse.class);
        helper.sendHttp();
    }

    @Override
    protected void initListener() {
        ll_about_us.setOnClickListener(this);
        ll_user_appointment.setOnClickListener(this);
        ll_change_password.setOnClickListener(this);
        ll_bind_phone.setOnClickListener(this);
        back_iv.setOnClickListener(this);
        bt_exit_login.setOnClickListener(this);
    }

    @Override
    protected int setRootLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void fillDataFromNet() {

    }

    @Override
    protected void initData() {
        // The button label reflects the login state when initData runs: 退出登录 when logged in, 登录
        // otherwise. Nothing here updates it after a later state change.
        tv_version.setText("当前版本号:" + ComonUtils.getVersion(SettingActivity.this));
        if (mApplication.isLoginSuccess()){
            bt_exit_login.setText("退出登录");
        }else {
            bt_exit_login.setText("登录");
        }
    }

    @Override
    protected void initView() {
        ll_about_us = (LinearLayout) findViewById(R.id.ll_about_us);
        ll_user_appointment = (LinearLayout) findViewById(R.id.ll_user_appointment);
        ll_change_password = (LinearLayout) findViewById(R.id.ll_change_password);
        ll_bind_phone = (LinearLayout) findViewById(R.id.ll_bind_phone);
        tv_version = (TextView) findViewById(R.id.tv_version);
        back_iv = (ImageView) findViewById(R.id.back_iv);
        bt_exit_login = (Button) findViewById(R.id.bt_exit_login);
    }
}
