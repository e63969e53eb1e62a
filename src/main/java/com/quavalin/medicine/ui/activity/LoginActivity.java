/*
 * Signs the user in by phone and password, or by QQ, and sends a WeChat authorization request.
 * Password login goes through the LoginHelper singleton with this activity as its LoginListener;
 * loginSuccess binds JPush and finishes the screen, and loginFail shows the reason. QQ login
 * starts the Tencent SDK, gets the result back through onActivityResult into TecentUiListener,
 * fetches the QQ profile and passes it to LoginHelper.thirdLogin. Two text watchers track whether
 * the phone and password fields are filled, and check() turns those two flags into the login
 * button's enabled state and style. mDialog is one progress dialog shared by both login paths.
 */
package com.quavalin.medicine.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.quavalin.medicine.R;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.common.bean.ThirdPlatformLogin;
import com.quavalin.medicine.common.tools.MobileValidation;
import com.quavalin.medicine.net.LoginHelper;
import com.quavalin.medicine.ui.activitynew.MainpageNewActivity;
import com.quavalin.medicine.ui.activitynew.loginregeister.RegeisterNewActivity;
import com.quavalin.medicine.ui.lister.MyTextWacher;
import com.quavalin.medicine.ui.uiUtils.MyDialogUtils;
import com.quavalin.medicine.ui.view.MyDialog;
import com.quavalin.medicine.utils.StatusBarUtils;
import com.quavalin.medicine.utils.StringUtils;
import com.quavalin.medicine.utils.localDbUtils.SPUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.IntentUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class LoginActivity extends com.quavalin.medicine.ui.base.BaseActivity implements LoginHelper.LoginListener {

    private TextView tv_aggrement, tv_regeister, tv_forget;
    private EditText et_myname, et_mypas;
    private Button bt_login, bt_regist;
    /**
     * Set by the phone watcher when the trimmed phone text is not empty.
     */
    private boolean mIsHasPhone = false;
    /**
     * Set by the password watcher when the trimmed password has at least 6 characters.
     */
    private boolean mIsHasPassward = false;
    private LoginHelper mLoginHelper;
    /**
     * Shared by password login and QQ login; whichever flow is running dismisses it in its
     * callbacks.
     */
    private ProgressDialog mDialog;
    /**
     * Taken from the "ToMainPage" extra, defaulting to -1; only the value 1 makes a password login
     * open MainpageNewActivity.
     */
    private int mWhere = -1;
    private Dialog mMDialog;
    private int mAutoLogin = -1;
    private View rel_qq_login;
    private View rel_wechat_login;
    private IWXAPI mWeixinAPI;
    private Tencent mTencent;
    private ImageView iv_icon_pifubao;

    /**
     * Status bar height; it is set only by adapterSBar, which runs below KitKat.
     */
    private int mSbar = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                // The && stops after a bad phone number, so only one error toast is shown at a
                // time.
                if (checkPhone() && checkPas()) {
                    login();
                }
                break;
            case R.id.bt_register:
                Intent intent2 = new Intent(this, RegeisterNewActivity.class);
                startActivity(intent2);
                break;
            case R.id.tv_forget:
                Intent intent3 = new Intent(this, FindPasswordActivity.class);
                startActivity(intent3);
                break;
            case R.id.rel_wechat_login:
                loginWeChat();
                break;
            case R.id.rel_qq_login:
                loginQQ();
                break;
            case R.id.tv_aggrement:
                Intent intent = new Intent(this, AgreementActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void loginQQ() {
        // The SDK result does not come straight back here; it arrives through onActivityResult,
        // which passes it to a new TecentUiListener.
        mTencent.login(this, "get_simple_userinfo", new TecentUiListener());

        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
        }

        mDialog.setTitle("QQ登录中");
        mDialog.setMessage("请稍等...");
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.show();

        // The dialog cannot be cancelled, so it stays up until a TecentUiListener callback
        // dismisses it.
        mDialog.setCancelable(false);
    }

    /**
     * 进行微信授权
     */
    private void loginWeChat() {
        // The WeChat API object is created on first use and reused on later taps.
        if (mWeixinAPI == null)
            mWeixinAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        if (!mWeixinAPI.isWXAppInstalled()) {
            ToastUtils.show("您还没有安装微信，请安装后登录");
        } else if (mWeixinAPI.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.OPENID_SUPPORTED_SDK_INT) {
            ToastUtils.show("当前微信版本过低，请更新最新版本后使用该功能");
        } else {
            mWeixinAPI.registerApp("YOUR_WECHAT_APP_ID");
            SendAuth.Req req = new SendAuth.Req();
            // The "snsapi_userinfo" scope asks for profile access, and the state value is returned
            // to the app with WeChat's reply.
            req.scope = "snsapi_userinfo";
            req.state = "third_login";
            LogUtils.print("微信登录XXxxxxxxxxxxxxxxxxxxxxxxxxxxxxx111111111111");
            mWeixinAPI.sendReq(req);
        }
    }

    @Override
    protected void init() {
        super.init();


        Intent intent = getIntent();
        if (intent != null) {
            // Both extras fall back to -1 when the launching intent does not set them.
            mWhere = intent.getIntExtra("ToMainPage", -1);
            mAutoLogin = intent.getIntExtra("AUTOLOGIN", -1);
        }
    }

    private void login() {
        // A new dialog replaces mDialog on each login attempt, and loginSuccess or loginFail
        // dismisses it.
        mDialog = MyDialogUtils.getDialog(this, "正在登录，请稍等...");
        mDialog.show();
        mLoginHelper = LoginHelper.getInstance();
        mLoginHelper.login(this, this, et_myname.getText().toString().trim(), et_mypas.getText().toString().trim(), true);
    }

    /**
     * 检查密码
     */
    private boolean checkPas() {
        String pasword = et_mypas.getText().toString().trim();
        boolean mbss = false; //密码格式是否正确
        // Accepts 6 to 16 characters inclusive: 5 fails and 16 passes. The password watcher
        // enables the button at 6 characters with no upper limit, so a 17-character password
        // enables the button but is rejected here.
        if (pasword.length() <= 16 && pasword.length() >= 6) {
            mbss = true;
        } else {
            mbss = false;
            ToastUtils.show("密码不正确");
        }
        return mbss;
    }

    /**
     * 检查号码
     */
    private boolean checkPhone() {
        // MobileValidation decides what counts as a valid mobile number.
        boolean phone = MobileValidation.isMobileNO(et_myname.getText().toString().trim());
        if (!phone) {
            ToastUtils.show("请输入正确的手机号码");
        }
        return phone;
    }

    @Override
    protected void initListener() {
        tv_aggrement.setOnClickListener(this);
        tv_regeister.setOnClickListener(this);
        bt_regist.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        bt_login.setOnClickListener(this);
        et_myname.addTextChangedListener(new MyTextWacher() {
            @Override
            public void afterTextChanged(Editable edit) {
                // Text made only of spaces does not count as a phone number.
                if (edit.toString().trim().length() > 0) {
                    mIsHasPhone = true;
                } else {
                    mIsHasPhone = false;
                }
                check();
            }
        });

        et_mypas.addTextChangedListener(new MyTextWacher() {
            @Override
            public void afterTextChanged(Editable edit) {
                // The same minimum of 6 as checkPas, but without its upper limit of 16.
                if (edit.toString().trim().length() >= 6) {
                    mIsHasPassward = true;
                } else {
                    mIsHasPassward = false;
                }
                check();
            }


        });
        rel_qq_login.setOnClickListener(this);
        rel_wechat_login.setOnClickListener(this);

    }

    @Override
    protected int setRootLayout() {
        return R.layout.activity_login_new;
    }

    @Override
    protected void fillDataFromNet() {

    }

    @Override
    protected void initData() {
        super.initData();
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        tv_aggrement.setText(Html.fromHtml("<u>平台用户协议</u>"));

        // Below KitKat, the icon's top margin is reduced by the status bar height; for example, a
        // 100px margin with a 25px bar becomes 75px.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT){
           adapterSBar();
        }

        // The button starts disabled. Filling in the saved credentials below fires any watchers
        // already attached, which enable it again when both saved values qualify.
        bt_login.setEnabled(false);
        // Prefills the fields with the credentials stored under "USERNAME" and "PASSWORD".
        et_myname.setText(SPUtils.getText("USERNAME"));
        et_mypas.setText(SPUtils.getText("PASSWORD"));
    }

    private void adapterSBar() {
        mSbar = StatusBarUtils.getSbarHeight(this);
        LinearLayout.LayoutParams lps= (LinearLayout.LayoutParams) iv_icon_pifubao.getLayoutParams();
        int mar=lps.topMargin;
        lps.topMargin=mar-mSbar;
        iv_icon_pifubao.setLayoutParams(lps);
        LogUtils.print(mar+"======================");

    }


    @Override
    protected void initView() {
        tv_aggrement = (TextView) findViewById(R.id.tv_aggrement);
        tv_regeister = (TextView) findViewById(R.id.tv_regeister);
        tv_forget = (TextView) findViewById(R.id.tv_forget);
        et_myname = (EditText) findViewById(R.id.et_myname);
        et_mypas = (EditText) findViewById(R.id.et_mypas);
        bt_login = (Button) findViewById(R.id.bt_login);
        bt_regist = (Button) findViewById(R.id.bt_register);
        rel_qq_login = findViewById(R.id.rel_qq_login);
        rel_wechat_login = findViewById(R.id.rel_wechat_login);
        iv_icon_pifubao= (ImageView) findViewById(R.id.iv_icon_pifubao);
    }

    /**
     * Shown in its enabled style only when both watcher flags are true; otherwise it is disabled
     * and styled as inactive.
     */
    private void check() {
        // 检查一个按钮状态
        if (mIsHasPassward && mIsHasPhone) {
            bt_login.setEnabled(true);
            bt_login.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_login_bt_2));
            bt_login.setTextColor(getResources().getColor(R.color.liuliu));

        } else {
            bt_login.setEnabled(false);
            bt_login.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_login_bt_1));
            bt_login.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void loginSuccess() {
        // Both binding callbacks dismiss the dialog and finish this screen, so the screen closes
        // whether JPush binding succeeds or fails.
        mLoginHelper.bindJpush(new LoginHelper.JpushLoinListener() {
            @Override
            public void bindJpushSuccess() {
                try {
                    mDialog.dismiss();
                } catch (Exception e) {
                    Log.w("Morgan", "bindJpushSuccess: ", e);
                }
                finish();
                LogUtils.print("绑定极光成功");
            }

            @Override
            public void bindJpushFail() {
                LogUtils.print("绑定极光失败");
                try {
                    mDialog.dismiss();
                } catch (Exception e) {
                    Log.w("Morgan", "bindJpushSuccess: ", e);
                }
                finish();
            }
        });

        // This runs right after the bind request starts, without waiting for its result, so the
        // main page can open before binding completes.
        if (mWhere == 1) {
            Intent intent = new Intent(this, MainpageNewActivity.class);
            ToastUtils.show("登录成功");
            startActivity(intent);

            LogUtils.print("==========================================登录");
        }
        mApplication.setLoginSuccess(true);
        // Unregisters this activity from LoginHelper after success, so later login results are not
        // sent back to it.
        mLoginHelper.unRegeisterListener();

    }

    @Override
    public void loginFail(String mCause) {
        mDialog.dismiss();
        // When the reason is exactly "没有该用户" (no such user), a dialog offers to open
        // RegisterActivity; any other reason is shown as a toast.
        if (StringUtils.isNotEmpty(mCause) && "没有该用户".equals(mCause)) {
            mMDialog = MyDialogUtils.showLoginunRegeisterDialog(LoginActivity.this, new MyDialogUtils.MyDialogButtonListener() {

                @Override
                public void onLeftClick() {

                    mMDialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                    startActivity(intent);
                    mMDialog.dismiss();
                }
            });
        } else {
            ToastUtils.show(mCause);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the activity result to the Tencent SDK, which calls the new listener's
        // onComplete, onError or onCancel for the QQ login.
        Tencent.onActivityResultData(requestCode, resultCode, data, new TecentUiListener());
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class TecentUiListener implements IUiListener {
        /**
         * Built from the fetched QQ profile and sent to LoginHelper.thirdLogin.
         */
        private ThirdPlatformLogin thirdPlatformLogin;

        @Override
        public void onError(UiError arg0) {
            LogUtils.print("QQ登录授权失败");
            mDialog.dismiss();
        }

        @Override
        public void onComplete(Object response) {

            LogUtils.print(response.toString());
            JSONObject resQQJson = (JSONObject) response;

            //获取QQ的openid access_token expires_in
            final String openid = resQQJson.optString("openid");
            String access_token = resQQJson.optString("access_token");
            String expires_in = resQQJson.optString("expires_in");
            // The token and openid are set on mTencent only when all three values are present, and
            // the profile request below uses that token.
            if (!TextUtils.isEmpty(openid) && !TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(expires_in)) {
                mTencent.setAccessToken(access_token, expires_in);
                mTencent.setOpenId(openid);
            }

            /**
             * 通过AccessToken和appkey获取个人信息
             */
            final UserInfo userInfo = new UserInfo(LoginActivity.this, mTencent.getQQToken());
            userInfo.getUserInfo(new IUiListener() {

                @Override
                public void onError(UiError arg0) {
                    LogUtils.print("三方登录，获取qq个人信息失败");
                }

                @Override
                public void onComplete(final Object response) {
                    LogUtils.print(response.toString());

                    // A null check, because the dialog is dismissed again later in this flow.
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }

                    JSONObject userInfJson = (JSONObject) response;

                    String nickname = userInfJson.optString("nickname");
                    String sex = userInfJson.optString("gender");

                    String s = "";
                    // The gender "男" (male) maps to "0"; any other value, including an empty one,
                    // maps to "1".
                    if (sex.equals("男")) {
                        s = "0";
                    } else {
                        s = "1";
                    }
                    String headUrl = userInfJson.optString("figureurl_qq_2");
                    // The JPush registration id is sent with the third-party login.
                    String registrationID = JPushInterface.getRegistrationID(getApplicationContext());

                    thirdPlatformLogin = new ThirdPlatformLogin();
                    // A photo path is set only when the QQ avatar URL is not blank.
                    if (!StringUtils.isEmpty(headUrl.trim())) {
                        thirdPlatformLogin.setPhoto_path(headUrl);
                    }
                    thirdPlatformLogin.setThird_usid(openid);
                    thirdPlatformLogin.setSex(s);
                    thirdPlatformLogin.setAlias(nickname);
                    // On this QQ path the third-party type is always "1".
                    thirdPlatformLogin.setThird_type("1");

                    thirdPlatformLogin.setRegistration_id(registrationID);

                    mLoginHelper = LoginHelper.getInstance();
                    LogUtils.print("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");

                    mLoginHelper.thirdLogin(thirdPlatformLogin, LoginActivity.this, new LoginHelper.ThirdLoginListener() {
                        @Override
                        public void ThirdLoginSuccess(boolean isBindPhone) {

                            // The listener handles the two buttons of the profile prompt. The left
                            // button opens CompletePersonInfoActivity with the current login type,
                            // and the right button opens the main page; both then dismiss the
                            // dialog and finish this screen.
                            boolean isOK = TelemedicineApplication.getInstance().testUserInfoCompletely(LoginActivity.this, new MyDialog.DialogListener() {
                                        @Override
                                        public void onLeftClickListener(DialogInterface dia) {// 去完善

                                            IntentUtils.getInstance(LoginActivity.this, CompletePersonInfoActivity.class).addData("complete_inf", TelemedicineApplication.getInstance().getLoginType()).start();
                                            if (mDialog != null) {
                                                mDialog.dismiss();
                                            }
                                            finish();

                                        }

                                        @Override
                                        public void onRightClickListener(DialogInterface dia) {// 暂时不完善

                                            Intent intent = new Intent(LoginActivity.this, MainpageNewActivity.class);
                                            startActivity(intent);

                                            if (mDialog != null) {
                                                mDialog.dismiss();
                                            }

                                            finish();
                                        }
                                    }, null, null
                            );

                            // When the profile is already complete, the main page opens directly.
                            if (isOK) {
                                Intent intent = new Intent(LoginActivity.this, MainpageNewActivity.class);
                                startActivity(intent);

                                if (mDialog != null) {
                                    mDialog.dismiss();
                                }
                            }
                        }
                    });
                }

                @Override
                public void onCancel() {

                }
            });
        }

        @Override
        public void onCancel() {
            // Cancelling QQ authorization shows a toast and dismisses the non-cancellable dialog.
            ToastUtils.show("您取消了QQ登录，如需要请授权并登录");
            mDialog.dismiss();
        }

    }

}
