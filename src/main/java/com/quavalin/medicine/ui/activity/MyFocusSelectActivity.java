/*
 * Shows the followed-items list full screen, with a button that logs the user in automatically and
 * then opens the main page. create sets the status bar and layout and adds the activity to the
 * application's shared activity list, which onDestroy undoes. initView finds the views, installs
 * the fragment and attaches the click handlers, in that order. A tap on the save view runs
 * jumpToLogin, whose callbacks chain login, video login and push binding before navigating.
 */
package com.quavalin.medicine.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.net.LoginHelper;
import com.quavalin.medicine.ui.activitynew.MainpageNewActivity;
import com.quavalin.medicine.ui.fragment.PersonalInfoAttentionFragment;
import com.quavalin.medicine.utils.StatusBarUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

@SuppressLint("HandlerLeak")
public class MyFocusSelectActivity extends BaseActivity {
    private FrameLayout fl_my_focus;

    private TelemedicineApplication mApplication;
    private ProgressDialog mDialog;
    private TextView tv_jump_login;
    private ImageView img_back;
    private Context mContext;

    @Override
    @SuppressLint("ResourceAsColor")
    protected void create(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(R.color.theme, this);
        mContext = this;
        setContentView(R.layout.my_focus_select);
        mApplication = (TelemedicineApplication) getApplication();
        // Added here and removed in onDestroy, so the shared list holds this instance only while
        // it is alive.
        TelemedicineApplication.listActivity.add(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TelemedicineApplication.listActivity.remove(this);
    }
    /**
     * Needs img_back and tv_jump_login to be found already. It is reached only through initView
     * after the lookups, so calling it earlier would throw NullPointerException.
     */
    private void setListener(){
        img_back.setOnClickListener(this);
        tv_jump_login.setOnClickListener(this);
        tv_jump_login.setClickable(true);
    }
    @Override
    protected void initView() {
        fl_my_focus = (FrameLayout) findViewById(R.id.fl_my_focus);
        img_back = (ImageView) findViewById(R.id.back_iv);
        tv_jump_login=(TextView) findViewById(R.id.save_tv);
        initData();
    }

    /**
     * 填充数据
     */
    private void initData() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Replace drops any fragment already in the frame. The fragment is built with argument 1
        // and tagged "1", so the manager can find it again by that tag.
        transaction.replace(R.id.fl_my_focus, new PersonalInfoAttentionFragment(1), "" + 1);
        transaction.commit();
        setListener();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.save_tv:
                jumpToLogin();
                break;
        }
        // The base class handler still runs after the local cases, both for the handled ids and
        // for any other view.
        super.onClick(v);
    }

    /**
     * 自动登录，成功后进入主页
     */
    public void jumpToLogin() {
        // A new dialog is created on each tap and kept in mDialog so the asynchronous callbacks
        // below can dismiss it.
        mDialog = new ProgressDialog(this);
        mDialog.setTitle("登录中");
        mDialog.setMessage("正在登录，请稍等...");
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.show();
        final LoginHelper helper = LoginHelper.getInstance();
        helper.login(new LoginHelper.LoginListener() {
            @Override
            public void loginSuccess() {
                // Video login is started without waiting for a result; only the push binding
                // decides when navigation happens.
                helper.loginVedio();
                helper.bindJpush(new LoginHelper.JpushLoinListener() {
                    @Override
                    public void bindJpushSuccess() {
                        mDialog.dismiss();
                        jump2MainPage();
                    }

                    // Binding failure is handled like success: the dialog closes and the main page
                    // opens anyway, so a push problem never keeps the user here.
                    @Override
                    public void bindJpushFail() {
                        mDialog.dismiss();
                        jump2MainPage();
                    }
                });
            }

            @Override
            public void loginFail(String cause) {
                // Only a failed login leaves the user on this screen, with the dialog closed and a
                // toast saying automatic login failed.
                mDialog.dismiss();
                ToastUtils.show("自动登录失败");
            }
        }, this);

    }

    /**
     * Starts the main page without finishing this activity, so it stays on the back stack and in
     * the shared list until it is destroyed.
     */
    private void jump2MainPage() {
        Intent intent = new Intent();
        intent.setClass(this, MainpageNewActivity.class);
        startActivity(intent);
    }
}
