/*
 * First login screen: takes a mobile number, prefilled from the last login mobile kept in
 * preferences, and moves on to LoginStep2Fragment with it. The next button is enabled only while
 * the trimmed number has 11 characters and the agreement box is checked; both the text handler and
 * the checkbox handler recompute this, so either change can switch it on or off. The click handler
 * adds one more check, that the number starts with "1", before moving on.
 */
package com.quavalin.medicine.presentation.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseFragment;
import com.quavalin.medicine.data.prefs.PreferencesHelper;
import com.quavalin.medicine.utils.SoftInputUtil;

public class LoginStep1Fragment extends BaseFragment {

    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.iv_clean_mobile)
    ImageView ivCleanMobile;
    @BindView(R.id.bt_next_step)
    Button btNextStep;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root tag's layout params are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.fragment_login_step1, null);
        Unbinder = ButterKnife.bind(this, view);
        setTitle("登录");
        String lastLoginMobile = PreferencesHelper.getInstance().getLastLoginMobile();
        if (!TextUtils.isEmpty(lastLoginMobile)) {
            etMobile.setText(lastLoginMobile);
            // setText already fired onTextChanged, so the clear icon and button state match the
            // prefilled number; the cursor is then moved to its end.
            etMobile.setSelection(lastLoginMobile.length());
        }

        // Focus and keyboard are requested in a posted runnable; the null checks cover the view
        // being unbound or the activity gone by the time it runs.
        etMobile.post(new Runnable() {
            @Override
            public void run() {
                if (etMobile != null && getActivity() != null) {
                    etMobile.requestFocus();
                    SoftInputUtil.showSoftInput(getActivity(), etMobile);
                }
            }
        });
        return view;
    }

    @OnCheckedChanged(R.id.cb_agree)
    public void OnCheckedChanged(CheckBox cb) {
        // Unchecking always disables the button; checking enables it only for an 11-character
        // trimmed number, e.g. "13800000000" enables it while the 10-character "1380000000" does
        // not.
        if (!cb.isChecked()) {
            toastMessage("同意《皮肤宝用户协议》后才能登录");
            btNextStep.setEnabled(false);
        } else {
            String mobile = etMobile.getText().toString().trim();
            if (!TextUtils.isEmpty(mobile) && mobile.length() == 11) {
                btNextStep.setEnabled(true);
            } else {
                btNextStep.setEnabled(false);
            }
        }
    }

    @OnClick({R.id.bt_next_step, R.id.iv_clean_mobile, R.id.tv_agreement})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next_step:
                String mobile = etMobile.getText().toString().trim();
                // Only the leading digit is checked here since length is enforced by the disabled
                // button, e.g. "23800000000" passes the length rule but is rejected here and
                // logged as an event.
                if (!mobile.startsWith("1")) {
                    toastMessage("您输入的手机号码格式错误");
                    UmengAction.onEvent("18055");
                    return;
                }
                startFragment(LoginStep2Fragment.newFragment(mobile), true);
                break;
            case R.id.iv_clean_mobile:
                // Clearing the text fires onTextChanged, which hides this icon and disables the
                // button.
                etMobile.setText("");
                break;
            case R.id.tv_agreement:
                AppRouter.showWebviewActivity(getActivity(),"用户使用协议","https://cdn.skinapp.example/patientinpr.html");
                // The keyboard is hidden as the agreement page opens.
                SoftInputUtil.hideSoftInput(getActivity());
                break;
        }
    }

    @OnTextChanged(value = R.id.et_mobile, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence text, int start, int before, int count) {
        // The clear icon follows the raw text, so input of only spaces still shows it while the
        // button stays disabled.
        if (TextUtils.isEmpty(text)) {
            ivCleanMobile.setVisibility(View.GONE);
        } else {
            ivCleanMobile.setVisibility(View.VISIBLE);
        }
        // The length checked here is that of the trimmed text.
        if (!TextUtils.isEmpty(text) && text.toString().trim().length() == 11 && cbAgree.isChecked()) {
            btNextStep.setEnabled(true);
        } else {
            btNextStep.setEnabled(false);
        }
    }

}
