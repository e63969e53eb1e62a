/*
 * Second login step: it shows the phone number passed in from the previous step, asks
 * LoginPresenter for a verification code as soon as the view is built, and lets the user submit a
 * four-character code. The presenter reports back through the LoginView methods here.
 * sendCodeSuccess follows a sent code, setSendTime runs on each countdown tick and
 * setSendBtnEnable runs once resending is allowed again. loginSuccess receives the token,
 * registers the device with JPush under a tag set and, when attached, closes the hosting activity.
 * The mobile number reaches the fragment only through its arguments, so instances should come from
 * newFragment.
 */
package com.quavalin.medicine.presentation.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.quavalin.medicine.AppContext;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.JPushEventAction;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseFragment;
import com.quavalin.medicine.data.model.Token;
import com.quavalin.medicine.data.model.VerificationCode;
import com.quavalin.medicine.data.prefs.PreferencesHelper;
import com.quavalin.medicine.presentation.presenter.LoginPresenter;
import com.quavalin.medicine.presentation.view.LoginView;
import com.quavalin.medicine.ui.widget.Toast;
import com.quavalin.medicine.utils.ChannelUtil;
import com.quavalin.medicine.utils.SoftInputUtil;
import com.quavalin.medicine.utils.commonUtils.ComonUtils;
import com.talriren.log.Logger;

import java.util.HashSet;
import java.util.Set;

/**
 * 输入验证码界面
 */

public class LoginStep2Fragment extends BaseFragment<LoginPresenter> implements LoginView {

    /**
     * Stores the number under the "mobile" argument key, which onCreateView reads back without a
     * null check, so the fragment relies on these arguments being present.
     */
    public static LoginStep2Fragment newFragment(String mobile) {
        LoginStep2Fragment loginStep2Fragment = new LoginStep2Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        loginStep2Fragment.setArguments(bundle);
        return loginStep2Fragment;
    }

    @BindView(R.id.bt_back)
    ImageView       btBack;
    @BindView(R.id.tv_mobile)
    TextView        tvMobile;
    @BindView(R.id.et_code)
    EditText        etCode;
    @BindView(R.id.tv_send_code)
    TextView        tvSendCode;
    @BindView(R.id.bt_login)
    Button          btLogin;

    private String mMobile;
    /**
     * Set once the user taps resend, so every later send-success toast uses the resent wording;
     * the automatic first send in onCreateView leaves it false.
     */
    private boolean blResendCode = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_step2, null);
        Unbinder = ButterKnife.bind(this, view);
        presenter = new LoginPresenter(this);
        mMobile = getArguments().getString("mobile");
        setTitle("输入验证码");
        tvMobile.setText(mMobile);

        // The first code is requested here without any tap, so the countdown and the first toast
        // start as soon as the screen opens.
        presenter.sendCode(mMobile);
        etCode.requestFocus();
        return view;
    }


    @OnClick({R.id.bt_back, R.id.bt_login, R.id.tv_send_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    startFragment(new LoginStep1Fragment());
                }
                break;
            case R.id.bt_login:
                // The code is trimmed before it is sent, while the button check in onTextChanged
                // counts the untrimmed length.
                SoftInputUtil.hideSoftInput(getActivity());
                String code = etCode.getText()
                                    .toString()
                                    .trim();
                presenter.login(mMobile, code);
                break;
            case R.id.tv_send_code:
                blResendCode = true;
                presenter.sendCode(mMobile);
                break;
        }
    }

    @OnTextChanged(value = R.id.et_code,callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence s, int start, int before, int count){
        // Login is enabled only at exactly four characters: "123" and "12345" both leave it
        // disabled, and "1234" enables it.
        if (!TextUtils.isEmpty(s)&&s.length()==4){
            btLogin.setEnabled(true);
            return;
        }
        btLogin.setEnabled(false);
    }

    @Override
    public void sendCodeSuccess() {
        String msg = blResendCode ? "验证码已重新发送，请查收" : "验证码发送成功";
        Toast.showToast(AppContext.context(), msg);
        // Opens the keyboard on the code field, passing a delay of 300 to SoftInputUtil.
        SoftInputUtil.showSoftInput(getActivity(), etCode, 300);
        UmengAction.onEvent("18054");
    }

    @Override
    public void loginSuccess(Token info) {
        Toast.showToast(AppContext.context(), "登录成功");
        PreferencesHelper.getInstance()
                         .setLastLoginMobile(mMobile);
        // Tags sent to JPush are the constant "1", the app version with dots turned into
        // underscores ("2.3.1" becomes "2_3_1") and the channel as text; being a HashSet, any two
        // equal strings collapse into one tag.
        Set<String> set = new HashSet<>();
        set.add(String.valueOf(1));
        String appVersion = ComonUtils.getVersion(AppContext.context());
        String vName = appVersion.replace(".","_");
        set.add(vName);
        set.add(String.valueOf(ChannelUtil.getChannel()));
        // With an activity, the alias and tags are set only when a token arrived, and the activity
        // is finished either way; without an activity, only the tags are set, through the
        // application context.
        if (getActivity() != null) {
            if(info != null) {
                String hx_id = info.huanxinid;
                String hx_pwd = info.huanxinpwd;
                JPushInterface.setAliasAndTags(getActivity(), info.alias,set, new
                        TagAliasCallback() {

                    @Override
                    public void gotResult(int i, String s, Set<String> set) {
                        Logger.i("Tomas设置设备别名:" + s);
                        JPushEventAction.sendJPushEvent(i, s);
                    }
                });

            }
            getActivity().finish();
        }else{
            JPushInterface.setTags(AppContext.context(), set,new TagAliasCallback() {

                @Override
                public void gotResult(int i, String s, Set<String> set) {
                    Logger.i("Tomas " + s);
                }
            });
        }
        UmengAction.onEvent("18056");
        UmengAction.onEvent("18058");
    }

    @Override
    public void setSendTime(int time) {
        // Values of zero or below change nothing here; re-enabling is left to setSendBtnEnable, so
        // the label keeps its last countdown number until that call.
        if (time > 0) {
            tvSendCode.setText("重新发送(" + time + ")");
            if (tvSendCode.isEnabled())
                tvSendCode.setEnabled(false);
        }
    }

    @Override
    public void setSendBtnEnable() {
        tvSendCode.setEnabled(true);
        tvSendCode.setText("重新发送");
    }

    @Override
    public void showVerifyCode(boolean success, VerificationCode vcode) {

    }
}
