/*
 * Drives phone-number registration: the user requests an SMS code, types the code and a password,
 * and the screen submits the registration and then logs in automatically. Both network calls go
 * through NetHelper with the shared mHandler. That handler also runs the resend countdown, fed by
 * a Timer that posts TIME once per second. Replies land in handleMsg. It stores the code reply,
 * which registerUser later compares against the typed code and phone; on a register reply it saves
 * the account into mApplication and starts login. Three text watchers keep flags that check()
 * turns into the register button's enabled state.
 */
package com.quavalin.medicine.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.webservice.MobileRegisterRequest;
import com.quavalin.medicine.common.bean.webservice.MobileValidationRequest;
import com.quavalin.medicine.common.bean.webservice.MobileValidationResponse;
import com.quavalin.medicine.common.bean.webservice.RegiesterResponse;
import com.quavalin.medicine.utils.MD5;
import com.quavalin.medicine.common.tools.MobileValidation;
import com.quavalin.medicine.net.LoginHelper;
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.ui.activitynew.MainpageNewActivity;
import com.quavalin.medicine.ui.base.BaseHandler;
import com.quavalin.medicine.ui.lister.MyTextWacher;
import com.quavalin.medicine.ui.uiUtils.MyDialogUtils;
import com.quavalin.medicine.utils.StatusBarUtils;
import com.quavalin.medicine.utils.localDbUtils.SPUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({"HandlerLeak", "ResourceAsColor"})
public class RegisterActivity extends com.quavalin.medicine.ui.base.BaseActivity {


    private EditText et_myname;
    private EditText et_mycercode;
    private EditText et_mypas;
    private Button bt_regeist;
    private TextView tv_timer;
    private TextView tv_aggrement;
    // Message code the timer task posts on each tick; handleMyMessage counts mTime down when it
    // sees it.
    protected static final int TIME = 100;

    // Created fresh by startTimer and cancelled either when the countdown passes zero or in
    // onDestroy.
    private Timer mTimer = null;
    private TimerTask mTask;
    //倒计时剩余秒数
    private int mTime = 59;

    // Built as a field while the activity is created on the main thread, so tick messages from the
    // timer's background thread are handled where views may be changed.
    private Handler mHandler = new BaseHandler() {
        protected void handleMyMessage(android.os.Message msg) {
            switch (msg.what) {
                case TIME:
                    // Trace from 59: the first tick comes immediately and shows 58, and the 59th
                    // tick shows 0. The 60th tick makes mTime -1, so the label goes back to the
                    // send text, the timer stops, 59 is restored and the label can be tapped
                    // again.
                    mTime--;
                    if (mTime >= 0) {
                        tv_timer.setText("重发" + mTime + "秒");
                    } else {
                        tv_timer.setText("发送");
                        mTimer.cancel();
                        mTime = 59;
                        tv_timer.setClickable(true);
                    }
                    break;
                default:
                    break;
            }
            // Every message reaches handleMsg, countdown ticks included; ticks are sent empty, so
            // their obj matches neither reply type and handleMsg ignores them.
            handleMsg(msg);

        }

        ;

        // Shows a network-failure toast and closes any open progress dialog so the screen can be
        // used again.
        protected void connectFailure() {
            ToastUtils.show("网络连接失败请检查网络");
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        ;

        // A rejected code request shows the server's own message, while a rejected registration
        // shows a fixed already-registered toast.
        protected void failure(android.os.Message msg) {
            if (msg.obj instanceof MobileValidationResponse) {
                MobileValidationResponse mvres = (MobileValidationResponse) msg.obj;
                ToastUtils.show(mvres.getMsg());
            } else if (msg.obj instanceof RegiesterResponse) {
                ToastUtils.show("注册失败,该号码已被注册");
            }
            mDialog.dismiss();
        };

    };

    /**
     * 获取到的验证码实体类
     */
    private MobileValidationResponse response;

    // The timer label requests a code only for a phone number that MobileValidation accepts, and
    // it stays unclickable until the countdown ends.
    @Override
    public void onClick(View v) {
        String phone;
        switch (v.getId()) {
            case R.id.tv_timer:
                phone = et_myname.getText().toString().trim();
                if (phone != null && MobileValidation.isMobileNO(phone)) {
                    tv_timer.setClickable(false);
                    mobileReister(phone);
                    // Shows 59 straight away; the timer's immediate first tick then replaces it
                    // with the resend countdown text.
                    tv_timer.setText(59 + "");
                    startTimer();
                } else {
                    ToastUtils.show("请输入正确的电话号码");
                }
                break;
            case R.id.tv_aggrement:
                Intent intent = new Intent(this, AgreementActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_regeist://注册
                registerUser();
                break;

        }
    }

    private LoginHelper mLoginHelper;
    // Holds the most recently opened progress dialog; each request replaces it, and the reply,
    // failure and login paths dismiss it.
    private ProgressDialog mDialog;

    @Override
    protected int setRootLayout() {
        return R.layout.activity_regeister_new;
    }

    // Each watcher records whether its field has text and re-runs check. Name and password are
    // trimmed before the test but the code is not, so a code of only spaces counts as filled.
    @Override
    protected void initListener() {
        tv_timer.setClickable(true);
        tv_timer.setOnClickListener(this);
        tv_aggrement.setOnClickListener(this);
        /**
         * 监听所有的editview
         */
        et_myname.addTextChangedListener(new MyTextWacher() {
            @Override
            public void afterTextChanged(Editable et) {
                if (et.toString().trim().length() > 0) {
                    mHasName = true;
                } else {
                    mHasName = false;
                }
                check();
            }
        });
        et_mycercode.addTextChangedListener(new MyTextWacher() {
            @Override
            public void afterTextChanged(Editable et) {
                if (et.toString().length() > 0) {
                    mHasCer = true;
                } else {
                    mHasCer = false;
                }
                check();
            }
        });
        et_mypas.addTextChangedListener(new MyTextWacher() {
            @Override
            public void afterTextChanged(Editable et) {
                if (et.toString().trim().length() > 0) {
                    mHasPas = true;
                } else {
                    mHasPas = false;
                }
                check();
            }
        });
        bt_regeist.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_aggrement.setText(Html.fromHtml("<u>平台用户协议</u>"));
        // Disabled at start; only check enables it, once all three fields hold text.
        bt_regeist.setEnabled(false);
        adapterSBar();
    }

    // Top icon whose top margin adapterSBar shrinks by the status bar height.
    private View iv_icon_pifubao;

    @Override
    protected void fillDataFromNet() {

    }

    @Override
    protected void initView() {
        et_myname = (EditText) findViewById(R.id.et_myname);
        et_mycercode = (EditText) findViewById(R.id.et_mycercode);
        et_mypas = (EditText) findViewById(R.id.et_mypas);
        bt_regeist = (Button) findViewById(R.id.bt_regeist);
        tv_timer = (TextView) findViewById(R.id.tv_timer);
        tv_aggrement = (TextView) findViewById(R.id.tv_aggrement);
        iv_icon_pifubao = findViewById(R.id.iv_icon_pifubao);
    }

    // 注册方法
    private void registerUser() {
        // Registration needs a code reply first. The typed code and phone must equal that reply's
        // value and mobile, so changing the phone after requesting a code is refused.
        if (response == null) {
            ToastUtils.show("没有短信认证");
        } else {
            if (et_mycercode.getText().toString().trim().equals(response.getValue()) && et_myname.getText().toString().trim().equals(response.getMobile())) {
                // Trimmed password length must fall in 6..16: 6 and 16 pass, while 5 or 17 show
                // the format toast.
                if (et_mypas.getText().toString().trim().length() >= 6 && et_mypas.getText().toString().trim().length() < 17) {
                    // 网络请求注册服务
                    register();
                } else {
                    ToastUtils.show("密码输入格式不正确,至少6位至多16位");
                }
            } else {
                ToastUtils.show("您输入的电话号码和短信验证不一致");
            }

        }
    }

    // The request carries the MD5 hash of the trimmed password and type 1; the reply goes to
    // mHandler, where handleMsg logs in on success.
    private void register() {
        // 封装数据
        MobileRegisterRequest request = new MobileRegisterRequest();
        request.setMobile(et_myname.getText().toString().trim());
        request.setPassword(MD5.getMD5Code(et_mypas.getText().toString().trim()));
        request.setCode(et_mycercode.getText().toString().trim());
        request.setType(1);
        mDialog = MyDialogUtils.getDialog(this,"正在注册，请稍等...");
        mDialog.show();
        NetHelper<MobileRegisterRequest, RegiesterResponse> helper = new NetHelper<MobileRegisterRequest, RegiesterResponse>(mHandler, request, "http://api.service.example/YCYL/app/reg/phone", this, RegiesterResponse.class);
        helper.sendHttp();
    }

    /**
     * 网络请求获取验证码的方法
     */
    private void mobileReister(String phone) {
        // Asks for a registration code (type 0) for a user account (userType 1); handleMsg keeps
        // the reply in response for registerUser.
        MobileValidationRequest request = encapsulationLoginData(phone);
        request.setType("0");//注册
        request.setUserType("1");//用户
        mDialog = MyDialogUtils.getDialog(this,"正在请求验证码，请稍等...");
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.show();
        NetHelper<MobileValidationRequest, MobileValidationResponse> helper = new NetHelper<MobileValidationRequest, MobileValidationResponse>(
                mHandler, request, "http://api.service.example/YCYL/app/sendSms/identifyingCode",
                this, MobileValidationResponse.class);
        helper.sendHttp();


    }

    /**
     * 封装数据的方法
     */
    private MobileValidationRequest encapsulationLoginData(String phone) {
        MobileValidationRequest request = new MobileValidationRequest();
        request.setMobile(phone);
        return request;
    }

    // Set by the three text watchers; check enables registration only when all three are true.
    private boolean mHasName = false;
    private boolean mHasCer = false;
    private boolean mHasPas = false;

    // All three fields filled gives an enabled button with the active drawable and color; anything
    // else disables it and restores the inactive look.
    private void check() {
        if (mHasCer && mHasName && mHasPas) {
            bt_regeist.setEnabled(true);
            bt_regeist.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_login_bt_2));
            bt_regeist.setTextColor(getResources().getColor(R.color.liuliu));
        } else {
            bt_regeist.setEnabled(false);
            bt_regeist.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_login_bt_1));
            bt_regeist.setTextColor(getResources().getColor(R.color.white));
        }
    }

    // Posts TIME to mHandler with no delay and then every 1000 ms until the handler or onDestroy
    // cancels the timer.
    private void startTimer() {
        mTimer = new Timer();
        mTimer.purge();
        mTask = new TimerTask() {

            @Override
            public void run() {
                mHandler.sendEmptyMessage(TIME);
            }
        };

        mTimer.schedule(mTask, 0,
                1000);

    }

    // Stops the timer and drops queued ticks, so no countdown message updates views after the
    // activity is gone.
    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mHandler.removeMessages(TIME);
        super.onDestroy();
    }

    /**
     * 用于结束handler消息的处理
     */
    protected void handleMsg(Message msg) {
        // A code reply becomes the response that registerUser checks against. A register reply
        // saves the uid, phone and trimmed password into mApplication, then logs in with the same
        // values.
        if (msg.obj instanceof MobileValidationResponse) {
            ToastUtils.show("验证码获取短信发送成功");
            response = (MobileValidationResponse) msg.obj;
            LogUtils.print(response.getMsg());
            mDialog.dismiss();
        } else if (msg.obj instanceof RegiesterResponse) {
            RegiesterResponse data = (RegiesterResponse) msg.obj;
            //设置保存uuid
            mApplication.setUuid(data.getUid());
            //设置保存 手机号码
            mApplication.setPhone(et_myname.getText().toString());
            //密码
            mApplication.setPassword(et_mypas.getText().toString().trim());
            mDialog.dismiss();
            login(et_myname.getText().toString(), et_mypas.getText().toString().trim());
            ToastUtils.show("注册成功,自动登录");
        }
    }

    /**
     * 适配顶部高度的方法
     */
    private void adapterSBar() {
        // 获取状态栏的高度
        int mSbar = StatusBarUtils.getSbarHeight(this);
        // Pulls the icon up by the status bar height: a top margin of 60 with a status bar height
        // of 25 becomes 35.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_icon_pifubao.getLayoutParams();
        //正常应该是这个高度
        int mar = params.topMargin;
        //实际高度应该是正常高度减去状态栏高度
        params.topMargin = mar - mSbar;
        iv_icon_pifubao.setLayoutParams(params);
        LogUtils.print(mar + "======================");

    }
    /**
     * 登录方法的封装
     */
    private void login(final String name, final String password) {
        // After the new account logs in, it is marked logged in, connects the video service and
        // binds push; the main page opens whether binding succeeds or fails. A failed login only
        // shows the cause.
        mDialog = MyDialogUtils.getDialog(this,"正在登录，请稍等...");
        mDialog.show();
        mLoginHelper = LoginHelper.getInstance();
        LoginHelper.LoginListener mLoginListener = new LoginHelper.LoginListener() {

            @Override
            public void loginSuccess() {
                SPUtils.setText(name, "PASSWORD");
                SPUtils.setText(password, "PASSWORD");
                mApplication.setLoginSuccess(true);
                // 连接音视频服务器
                mLoginHelper.loginVedio();
                // 调用极光服务绑定Jpush
                mLoginHelper.bindJpush(new LoginHelper.JpushLoinListener() {

                    @Override
                    public void bindJpushSuccess() {
                        mDialog.dismiss();
                        Intent intent = new Intent(RegisterActivity.this,
                                MainpageNewActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void bindJpushFail() {
                        mDialog.dismiss();
                        Intent intent = new Intent(RegisterActivity.this,
                                MainpageNewActivity.class);
                        startActivity(intent);
                    }
                });

            }

            @Override
            public void loginFail(String cause) {
                mDialog.dismiss();
                ToastUtils.show(cause);
            }

        };
        mLoginHelper.login(mLoginListener, this, name, password, true);
    }

}
