/*
 * Base for screens that do not use NetManager, sharing the layout scaffolding of
 * BaseNewNetActivity. onCreate adds the activity to listActivity, restores the session when needed
 * and runs init. It then builds the frame in choose and runs initView, initData, initListener and
 * fillFromNet. WriteActivity relies on the default header and captures its views in
 * setDefaultTitle. A destroyed flag is kept in mIsDestoryed, set by the onDestory hook and read
 * through isMyActivityDestoryed.
 */
package com.quavalin.medicine.ui.basenew;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.ActivityRule;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.common.tools.UmengReport;
import com.quavalin.medicine.net.LoginHelper;
import com.quavalin.medicine.ui.view.material.MDProgressView;
import com.quavalin.medicine.utils.localDbUtils.SPUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.yuntongxun.ecsdk.ECDevice;

/**
 * 无网络链接
 */
public abstract class BaseNoNetActivity extends FragmentActivity implements ActivityRule, View.OnClickListener {
    private FrameLayout content_container;
    protected TelemedicineApplication mApplication;
    private boolean mIsDestoryed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mIsDestoryed = false;
        this.mApplication = TelemedicineApplication.getInstance();
        TelemedicineApplication.listActivity.add(this);
        reSetApplication();
        init();
        choose();
        ininMyHandle();
    }

    /**
     * Restores the session only when the application has no uuid and both a "uuid" and a non-empty
     * "PASSWORD" value are stored. It starts the video login only if both voip fields are set and
     * ECDevice is not yet initialized.
     */
    private void reSetApplication() {
        if (TextUtils.isEmpty(mApplication.getUuid())) {
            LogUtils.print("长时间重置=====================");
            // 取出数据库中的uuid
            String uuid = SPUtils.getText("uuid");
            if (TextUtils.isEmpty(uuid)) {
            } else {
                String mobilePhone = SPUtils.getText("PASSWORD");
                if (TextUtils.isEmpty(mobilePhone)) {
                } else {
                    LoginHelper.setLocalInfo2Application(mApplication);
                    // 判断视频账号和密码是否为空
                    if (!TextUtils.isEmpty(mApplication.getVoip_account())
                            && !TextUtils.isEmpty(mApplication.getVoip_password())) {
                        // 判断是否被初始化
                        if (!ECDevice.isInitialized()) {
                            LoginHelper.getInstance().loginVedio();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengReport.onPageStart(getClass().getName());
        UmengReport.onResume(this);
        LogUtils.print(getClass().getName() + "信息采集===============");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unlike BaseActivity and BaseNewNetActivity, this does not hide the soft keyboard on
        // pause.
        UmengReport.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Removes the entry from the shared list before the framework teardown runs.
        TelemedicineApplication.listActivity.remove(this);
        super.onDestroy();
    }

    private void choose() {
        if (needBaseTitle()) {
            if (needLeftMenu()) {
                setContentView(R.layout.base_layout_leftmenu);
            } else {
                setContentView(R.layout.base_layout);
            }
            RelativeLayout left_container = (RelativeLayout) findViewById(R.id.left_container);
            RelativeLayout right_container = (RelativeLayout) findViewById(R.id.right_container);
            // The left and right pieces are inflated first, so the ids passed to setDefaultTitle
            // resolve when an override calls findViewById.
            if (needDefaultTitle()) {
                LayoutInflater.from(this).inflate(R.layout.base_default_left, left_container, true);
                LayoutInflater.from(this).inflate(R.layout.base_default_right, right_container, true);
                setDefaultTitle(R.id.tv_left, R.id.tv_title, R.id.tv_right, R.id.iv_sign);
            } else {
                // A custom header needs setLeftLayout and setRightLayout overridden; their default
                // -1 is not a layout resource.
                LayoutInflater.from(this).inflate(setLeftLayout(), left_container, true);
                LayoutInflater.from(this).inflate(setRightLayout(), right_container, true);
                setCustomTitle(setLeftLayout(), R.id.tv_title, setRightLayout());
            }
            FrameLayout content_container = (FrameLayout) findViewById(R.id.content_container);
            // The screen's own layout sits under the header inside content_container.
            content_container.addView(LayoutInflater.from(this).inflate(setRootView(), null));
        } else {
            // Without the base title there is no left_container or tv_title unless the screen's
            // layout declares them.
            setContentView(setRootView());
        }
    }

    protected boolean needLeftMenu() {
        return false;
    }

    protected void setDefaultTitle(int left_container, int tv_title, int tv_right, int iv_sign) {
    }

    protected void setCustomTitle(int leftLayout, int tvTitle, int rightLayout) {
    }

    /**
     * 左边的布局文件
     **/
    protected int setLeftLayout() {
        return -1;
    }

    /**
     * 右边的布局文件
     **/
    protected int setRightLayout() {
        return -1;
    }

    /**
     * 是否需要默认的标题头
     **/
    protected boolean needDefaultTitle() {
        return true;
    }

    /**
     * 自定义的title头部
     **/
    protected void setMyTitle(int left_container, int tv_title, int right_container) {
    }

    public boolean needBaseTitle() {
        return true;
    }

    /**
     * Same order as BaseNewNetActivity: views, then data, then listeners, then fillFromNet.
     */
    protected void ininMyHandle() {
        initView();
        initData();
        initListener();
        fillFromNet();
    }

    @Override
    public void onDestory() {
        // The only place in this class that sets the flag to true.
        mIsDestoryed = true;
    }


    /**
     * @return 是否已经被销毁了
     */
    public boolean isMyActivityDestoryed() {
        // Returns mIsDestoryed, which is false from onCreate until onDestory() runs.
        return mIsDestoryed;
    }

    @Override
    public void initData() {
    }

    protected void setListener(View v) {
        v.setOnClickListener(this);
    }

    /**
     * 隐藏网络进度条
     **/
    protected void hiddenNetProgress() {
        RelativeLayout rel_net = (RelativeLayout) findViewById(R.id.rel_net);
        if (rel_net != null) {
            rel_net.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 联网失败
     **/
    protected void loadNetError() {
        final MDProgressView pb = (MDProgressView) findViewById(R.id.pb);
        // Without pb nothing changes; with it, tv_no_net shows the net_fail text, and a tap
        // restores pb and calls fillFromNet again.
        if (pb != null) {
            pb.setVisibility(View.INVISIBLE);
            final TextView tv_no_net = (TextView) findViewById(R.id.tv_no_net);
            tv_no_net.setVisibility(View.VISIBLE);
            tv_no_net.setText(getResources().getString(R.string.net_fail));
            tv_no_net.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pb.setVisibility(View.VISIBLE);
                    tv_no_net.setVisibility(View.INVISIBLE);
                    fillFromNet();
                }
            });
        }
    }
}
