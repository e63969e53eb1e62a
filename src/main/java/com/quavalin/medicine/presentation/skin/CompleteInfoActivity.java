/*
 * Collects a user's age and sex for the skin test and saves them to the server. The submit click
 * validates the age text and radio selection, builds an age and sex map and sends it through
 * RequestClient. On success it posts a CompleteInfoSuccessEvent carrying the chosen sex code on
 * RxBus and closes the screen; on failure it shows the error message and stays open.
 */
package com.quavalin.medicine.presentation.skin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.quavalin.medicine.AppException;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseRxSuperActivity;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.net.RequestClient;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CompleteInfoActivity extends BaseRxSuperActivity {

    @BindView(R.id.rb_lady)
    RadioButton rbLady;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R.id.tv_age_value)
    EditText tvAgeValue;
    @BindView(R.id.sb_submit)
    SuperButton sbSubmit;
    /**
     * Sex code sent to the server and in the success event, 0 for lady and 1 for man; it is
     * reassigned on every submit before use.
     */
    private int gender = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_info);
        // Binding must follow setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        new ToolbarHelper(this).toolbar(R.id.toolbar).titleView(R.id.toolbar_title).title("完善信息").canBack(true).build();
    }

    /**
     * Builds the Intent that opens this screen; it carries no extras.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, CompleteInfoActivity.class);
    }

    @OnClick(R.id.sb_submit)
    public void onViewClicked() {
        // A blank or whitespace-only age stops the submit with a toast before anything else is
        // checked.
        if (TextUtils.isEmpty(tvAgeValue.getText().toString().trim())) {
            ToastUtil.showToast("年龄不能为空");
            return;
        }
        int id = rgSex.getCheckedRadioButtonId();
        if (TextUtils.isEmpty(tvAgeValue.getText().toString().trim())) {
            ToastUtil.showToast("年龄不能为空");
            return;
        }
        // With neither radio button checked, getCheckedRadioButtonId returns -1, which falls to
        // the last branch and aborts with a prompt to choose a sex.
        if (id == R.id.rb_lady) {
            gender = 0;
        } else if (id == R.id.rb_man) {
            gender = 1;
        } else {
            ToastUtil.showToast("请选择性别");
            return;
        }
        int age;
        // Non-numeric text such as "abc", or a value beyond int range, throws
        // NumberFormatException and is reported with a toast instead of crashing the click.
        try {
            age = Integer.parseInt(tvAgeValue.getText().toString().trim());
        } catch (NumberFormatException e) {
            ToastUtil.showToast("请输入正确的年龄");
            return;
        }
        // Keys "age" and "sex" form the request body; for a 30-year-old man the map holds age=30
        // and sex=1.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("age", age);
        paramsMap.put("sex", gender);
        Subscription sn = RequestClient.getServerAPI().saveTestUserInfo(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<HttpResp>(this) {
                    @Override
                    public void onNext(HttpResp httpResp) {
                        ToastUtil.showToast("生成详细报告成功");
                        // gender is read when the response arrives, so it holds the value set by
                        // the latest submit.
                        RxBus.getDefault().post(new CompleteInfoSuccessEvent(gender));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showToast(AppException.getExceptionMessage(e));
                    }
                });
        // Registered so the request's subscription is tied to the activity's destroy handling.
        addSubscription2Destroy(sn);
    }
}
