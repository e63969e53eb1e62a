/*
 * Phone-number login screen using SMS codes and an image captcha. The send-code button validates
 * the phone and asks the presenter for a captcha. showVerifyCode either opens a popup with the
 * captcha or reloads its image. The popup's OK button passes the phone, the captcha code and the
 * typed text to presenter.sendCode, while setSendTime and setSendBtnEnable drive the resend
 * countdown. The login button validates phone, code and agreement before calling presenter.login;
 * loginSuccess stores the phone, registers push alias and tags, posts LoginSuccessEvent and
 * finishes. A static listener set by newIntent receives onLoginSuccess when a Token is posted on
 * RxBus, or onLoginCanceled if the screen is destroyed first.
 */
package com.quavalin.medicine.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.JPushEventAction;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseActivity;
import com.quavalin.medicine.data.model.Token;
import com.quavalin.medicine.data.model.VerificationCode;
import com.quavalin.medicine.data.prefs.PreferencesHelper;
import com.quavalin.medicine.eventbus.LoginSuccessEvent;
import com.quavalin.medicine.presentation.presenter.LoginPresenter;
import com.quavalin.medicine.presentation.view.LoginView;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.utils.ChannelUtil;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.MyPopTools;
import com.quavalin.medicine.utils.SoftInputUtil;
import com.talriren.log.Logger;

import java.util.HashSet;
import java.util.Set;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView {
    /**
     * Static, so it is shared across instances; it is set before launch and nulled after success
     * or in onDestroy, so only one callback fires.
     */
    public static OnLoginListener mOnLoginListener;
    /**
     * Starting the screen through this method is what registers the caller's listener.
     */
    public static Intent newIntent(Context context, OnLoginListener onLoginListener) {
        mOnLoginListener = onLoginListener;
        return new Intent(context, LoginActivity.class);
    }
    @BindView(R.id.tv_import)
    TextView tvImport;
    @BindView(R.id.tv_phone)
    EditText tvPhone;
    @BindView(R.id.tv_code)
    EditText tvCode;
    @BindView(R.id.iv_cancle_phone)
    ImageView ivCanclePhone;
    @BindView(R.id.iv_cancle_code)
    ImageView ivCancleCode;
    @BindView(R.id.tv_sendcode)
    TextView tvSendcode;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    private Subscription loginSubscription;
    /**
     * Holds the trimmed phone from the last send-code or login click; loginSuccess saves it and
     * the captcha popup sends it.
     */
    private String phoneNum = "";
    private String codeStr = "";
    private String type = "";
    private TextView tv_error2;
    ImageView iv_code;
    EditText et_imageCode;
    private PopupWindow mPopupWindow;
    /**
     * The latest captcha from the presenter; the popup reads its image URL and code from here.
     */
    private VerificationCode verificationCode;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // The agreement box starts ticked, so login passes the agreement check unless the user
        // unticks it.
        ivCheck.setSelected(true);
        new ToolbarHelper(this).title("登录").canBack(false).build();

        type = getIntent().getStringExtra("type");
        String lastLoginMobile = PreferencesHelper.getInstance().getLastLoginMobile();
        // The clear icon is shown by hand here, because the text watchers are attached later in
        // setCancleStatus and would not react to this setText. setSelection puts the cursor after
        // the last character, for example at 11 for an 11-digit number.
        if (!TextUtils.isEmpty(lastLoginMobile)) {
            tvPhone.setText(lastLoginMobile);
            tvPhone.setSelection(lastLoginMobile.length());
            ivCanclePhone.setVisibility(View.VISIBLE);
        }
        // Delivered on the main thread, so the listener may touch the UI.
        loginSubscription = RxBus.getDefault().toObservable(Token.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Token>(){
                    @Override
                    public void onNext(Token token) {
                        if(mOnLoginListener!=null){
                            mOnLoginListener.onLoginSuccess(token);
                            // Nulled after success, so onDestroy does not also report a cancel.
                            mOnLoginListener=null;
                        }
                    }
                });
        setCancleStatus();
        presenter=new LoginPresenter(this);
        UmengAction.onEvent("18053");
    }

    private void setCancleStatus() {
        // Each watcher shows its clear icon while the field has text and hides it with GONE when
        // the field is empty.
        tvPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(s.toString())){
                    ivCanclePhone.setVisibility(View.GONE);
                }else{
                    ivCanclePhone.setVisibility(View.VISIBLE);
                }
            }
        });

        tvCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(s.toString())){
                    ivCancleCode.setVisibility(View.GONE);
                }else{
                    ivCancleCode.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Unsubscribes so the bus no longer delivers Token events to a destroyed activity.
        if (loginSubscription != null && !loginSubscription.isUnsubscribed()) {
            loginSubscription.unsubscribe();
        }
        // A listener still set here means no Token arrived, so the login is reported as canceled.
        if(mOnLoginListener!=null){
            mOnLoginListener.onLoginCanceled();
        }
        mOnLoginListener=null;
        super.onDestroy();
    }


    @OnClick({R.id.iv_cancle_phone, R.id.iv_cancle_code, R.id.tv_sendcode, R.id.tv_import, R.id.tv_protocol, R.id.iv_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancle_phone:
                tvPhone.setText(null);
                break;
            case R.id.iv_cancle_code:
                tvCode.setText(null);
                break;
            case R.id.tv_sendcode:
                // The old code is cleared before a new one is requested.
                tvCode.setText(null);
                phoneNum = tvPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    tvError.setText("请输入您的手机号码");
                    return;
                }

                // Accepts exactly 11 characters starting with 1; for example, 13800000000 passes,
                // while a 10-digit number or one starting with 2 is rejected. Digits are not
                // checked otherwise.
                if (11 != phoneNum.length() || !phoneNum.startsWith("1")) {
                    tvError.setText("请输入正确的手机号码");
                    return;
                }
                // false makes showVerifyCode open a new captcha popup rather than refresh one.
                presenter.getVerifyCode(false);
                break;
            case R.id.tv_import:
                phoneNum = tvPhone.getText().toString().trim();
                codeStr = tvCode.getText().toString().trim();
                // Resetting and showing the error view lets each failed check replace the previous
                // message.
                tvError.setText(null);
                tvError.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(phoneNum)) {
                    tvError.setText("请输入您的手机号码");
                    return;
                }

                if (11 != phoneNum.length() || !phoneNum.startsWith("1")) {
                    tvError.setText("请输入正确的手机号码");
                    return;
                }

                if (TextUtils.isEmpty(codeStr)) {
                    tvError.setText("请输入您的验证码");
                    return;
                }
                // The SMS code must be exactly 4 characters.
                if (codeStr.length() != 4) {
                    tvError.setText("请输入4位短信验证码");
                    return;
                }
                if (!ivCheck.isSelected()) {
                    tvError.setText("同意《悦肤用户协议》后才能登录");
                    return;
                }

                // The presenter reports back through loginSuccess.
                presenter.login(phoneNum, codeStr);
                break;
            case R.id.tv_protocol:
                AppRouter.showWebviewActivity(this,"用户使用协议","https://cdn.yuefu.example/patientinpr.html");
                SoftInputUtil.hideSoftInput(this);

                break;
            case R.id.iv_check:
                if (ivCheck.isSelected()) {
                    ivCheck.setSelected(false);
                } else {
                    ivCheck.setSelected(true);
                }
                break;
        }
    }

    @Override
    public void setSendTime(int time) {
        // Shows the remaining seconds and disables the button; for example, time 30 shows (30).
        // Zero or less changes nothing, and setSendBtnEnable restores the button.
        if (time > 0) {
            tvSendcode.setText("重新发送(" + time + ")");
            if (tvSendcode.isEnabled()) tvSendcode.setEnabled(false);
        }
    }

    @Override
    public void sendCodeSuccess() {
        // Closes the captcha popup once the presenter reports that the SMS was sent.
        mPopupWindow.dismiss();
    }

    @Override
    public void loginSuccess(Token token) {
        PreferencesHelper.getInstance().setLastLoginMobile(phoneNum);
        // Tags are 1, the version string with dots replaced by underscores (4.2.0 becomes 4_2_0),
        // and the channel.
        Set<String> tags = new HashSet<>();
        tags.add(String.valueOf(1));
        tags.add("4.2.0".replace(".","_"));
        tags.add(String.valueOf(ChannelUtil.getChannel()));

        // The push alias is registered only when a token is given; the event is posted and the
        // screen finishes either way.
        if (null != token) {
            String huanxinid = token.huanxinid;
            String huanxinpwd = token.huanxinpwd;

            JPushInterface.setAliasAndTags(this,token.alias,tags, new TagAliasCallback() {
                @Override
                public void gotResult(int code, String alias, Set<String> set) {
                    Logger.i("Devon设置设备别名:" + alias);
                    // Forwards JPush's result code and alias to the app's event handling.
                    JPushEventAction.sendJPushEvent(code, alias);
                }
            });

        }
        RxBus.getDefault().post(new LoginSuccessEvent(token));
        UmengAction.onEvent("18056");
        UmengAction.onEvent("18058");
        finish();

    }

    @Override
    public void setSendBtnEnable() {
        tvSendcode.setEnabled(true);
        tvSendcode.setText("重新发送");
    }
    public void showPublicConsultGudie() {
        // Each call builds a new popup and reassigns iv_code, tv_error2 and et_imageCode, so later
        // refreshes act on the latest popup.
        mPopupWindow = new MyPopTools("").getPopWindow(R.layout.login_verificationcode, this, -1);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        View inflate = mPopupWindow.getContentView();
        iv_code = (ImageView) inflate.findViewById(R.id.iv_code);
        tv_error2 = (TextView) inflate.findViewById(R.id.tv_error2);
        et_imageCode = (EditText) inflate.findViewById(R.id.tv_imageCode);
        TextView tv_ok = (TextView) inflate.findViewById(R.id.tv_ok);
        // Relies on verificationCode having been set by showVerifyCode before this runs.
        GlideApp.with(this).load(verificationCode.getImageUrl()).into(iv_code);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = et_imageCode.getText().toString().trim();
                if(TextUtils.isEmpty(s)){
                    tv_error2.setText("图形验证码不能为空");
                    return;
                }
                // Sends the phone from the last send-code click, the code of the current captcha
                // and the text the user typed.
                presenter.sendCode(phoneNum,verificationCode.getCode(), s);
            }
        });
        iv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true makes showVerifyCode reload the image in the open popup instead of creating
                // another.
                presenter.getVerifyCode(true);
            }
        });
        mPopupWindow.showAtLocation(tvPhone, Gravity.TOP, 0, 0);
    }

    @Override
    public void showVerifyCode(boolean isRefresh, VerificationCode verificationCode) {
        // Stored even when null, but a null captcha triggers no UI change.
        this.verificationCode=verificationCode;
        if (this.verificationCode!=null) {
            if (isRefresh) {
                // A refresh clears the previous error and input before loading the new image into
                // the existing popup views.
                tv_error2.setText(null);
                et_imageCode.setText(null);
                GlideApp.with(this).load(verificationCode.getImageUrl()).into(iv_code);
            }else{
                showPublicConsultGudie();
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public interface OnLoginListener{
        void onLoginSuccess(Token token);
        void onLoginCanceled();
    }
}
