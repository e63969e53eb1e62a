/*
 * Base activity for the presenter pattern: onCreate obtains NetManager, builds the presenter with
 * initPresenter and registers the presenter, not the activity, for network callbacks. It then
 * records the activity in listActivity, restores lost login data, calls init, builds the layout in
 * choose, and runs initView, initData, initListener and fillFromNet. Subclasses steer the layout
 * through needBaseTitle, needLeftMenu, needDefaultTitle and the title hooks, and the loading
 * helpers toggle rel_net, pb and tv_no_net when the layout contains them.
 */
package com.quavalin.medicine.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.common.tools.UmengReport;
import com.quavalin.medicine.net.LoginHelper;
import com.quavalin.medicine.newnet.NetManager;
import com.quavalin.medicine.ui.view.material.MDProgressView;
import com.quavalin.medicine.utils.localDbUtils.SPUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.yuntongxun.ecsdk.ECDevice;

/**
 * desc : 通用的activity方法可以放在这里进行写，对于一些统一处理的方法，但是最重要的方法还是从ActivityRule里进行规范化
 */
public abstract class BasePresenterActivity<T extends BaseBusiness> extends FragmentActivity implements ActivityRule, View.OnClickListener {
    /**
     * Must come back non-null from initPresenter, since onCreate and onDestroy use it directly and
     * the retry in loadNetError calls it.
     */
    protected T mBasePresenter;
    TelemedicineApplication mApplication;
    NetManager mNetManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.print("启动==============" + getClass());
        mNetManager = NetManager.getInstance();
        // Runs before mApplication is assigned and before any layout is set, so initPresenter can
        // rely on neither.
        mBasePresenter = initPresenter();
        mBasePresenter.regeisterNetListener(mNetManager);
        mApplication = TelemedicineApplication.getInstance();
        mApplication.listActivity.add(this);
        // Runs before init and before the layout is built, so the restored user data is already in
        // place for the subclass steps.
        reSetApplication();
        init();
        choose();
        ininMyHandle();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengReport.onPause(this);
    }

    /**
     * 具体的子类需要选择是否显示左侧侧滑菜单
     *
     * @return 默认不显示
     */
    protected boolean needLeftMenu() {
        return false;
    }

    private void choose() {
        // With needBaseTitle false, the subclass layout is the whole content. Otherwise a base
        // frame is chosen, with or without the left menu, and its title containers are filled.
        if (needBaseTitle()) {
            if (needLeftMenu()) {
                setContentView(R.layout.base_layout_leftmenu);
            } else {
                setContentView(R.layout.base_layout);
            }
            //获取左侧标题栏布局
            RelativeLayout left_container = (RelativeLayout) findViewById(R.id.left_container);
            //获取右侧标题栏布局
            RelativeLayout right_container = (RelativeLayout) findViewById(R.id.right_container);
            if (needDefaultTitle()) {
                LayoutInflater.from(this).inflate(R.layout.base_default_left, left_container, true);
                LayoutInflater.from(this).inflate(R.layout.base_default_right, right_container, true);
                setDefaultTitle(R.id.tv_left, R.id.tv_title, R.id.tv_right, R.id.iv_sign);
            } else {
                // The defaults of setLeftLayout and setRightLayout return -1 rather than a layout,
                // so a subclass that returns false from needDefaultTitle needs to override both.
                LayoutInflater.from(this).inflate(setLeftLayout(), left_container, true);
                LayoutInflater.from(this).inflate(setRightLayout(), right_container, true);
                // The left and right arguments are the layout ids themselves, while the middle
                // argument is a view id.
                setCustomTitle(setLeftLayout(), R.id.tv_title, setRightLayout());

            }
            FrameLayout content_container = (FrameLayout) findViewById(R.id.content_container);
            // Inserted at index 0, so it is drawn beneath any other children the base layout
            // already places in content_container.
            content_container.addView(LayoutInflater.from(this).inflate(setRootView(), null), 0);

        } else {
            setContentView(setRootView());
        }
    }

    /**
     * 这里定义一个默认的实现，想要显示标题栏的时候，一定要填充标题栏的值，同样，
     * 如果是直接在基类里修改标题栏的值，
     *
     * @param leftId
     * @param middleId
     * @param rightId
     */
    protected void setCustomTitle(int leftId, int middleId, int rightId) {

    }

    /**
     * 这里定义一个默认的实现，想要显示标题栏的时候，一定要填充标题栏的值，同样，
     * 如果是直接在基类里修改标题栏的值，
     *
     * @param leftId
     * @param middleId
     * @param rightId
     * @param sign
     */
    protected void setDefaultTitle(int leftId, int middleId, int rightId, int sign) {

    }

    protected int setRightLayout() {
        return -1;
    }

    protected boolean needDefaultTitle() {
        return true;
    }

    protected void setMyTitle(int left_container, int tv_title, int right_container) {

    }

    /**
     * 对于那些不需要标题栏的，可以设置成false,，对于那些Activity本身已经提供标题栏的，也可以设置为false
     *
     * @return 要求返回是否需要标题栏，默认返回为true
     */
    public boolean needBaseTitle() {
        return true;
    }

    /**
     * 使用这个方法进行代码启动按照流程进行初始化操作
     */
    protected void ininMyHandle() {
        initView();
        initData();
        initListener();
        fillFromNet();
    }

    protected int setLeftLayout() {
        return -1;
    }

    /**
     * Application中的用户信息丢失时，从本地保存的登录信息中恢复，并在需要时重新登录视频服务
     */
    private void reSetApplication() {
        // Acts only when the application has no uuid, and only if both the stored uuid and the
        // stored PASSWORD are non-empty. The video login then runs only when the VoIP account and
        // password are present and ECDevice is not yet initialized.
        if (TextUtils.isEmpty(mApplication.getUuid())) {
            LogUtils.print("长时间重置=====================");
            String uuid = SPUtils.getText("uuid");
            if (!TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(SPUtils.getText("PASSWORD"))) {
                LoginHelper.setLocalInfo2Application(mApplication);
                if (!TextUtils.isEmpty(mApplication.getVoip_account()) && !TextUtils.isEmpty(mApplication.getVoip_password())) {
                    if (!ECDevice.isInitialized()) {
                        LoginHelper.getInstance().loginVedio();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the presenter was registered in onCreate, so only the presenter is unregistered
        // here.
        mBasePresenter.unRegeisterNetListener(mNetManager);

        mApplication.listActivity.remove(this);
        onDestory();
    }

    @Override
    public TelemedicineApplication getApplicationContext() {
        return TelemedicineApplication.getInstance();
    }

    /**
     * 现实界面中央的加载图片
     */
    protected void showNetProgress() {
        RelativeLayout rel_net = (RelativeLayout) findViewById(R.id.rel_net);
        // Layouts without rel_net make this, and hiddenNetProgress, a no-op.
        if (rel_net != null) {
            rel_net.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏界面中央的加载图片
     */
    protected void hiddenNetProgress() {
        RelativeLayout rel_net = (RelativeLayout) findViewById(R.id.rel_net);
        if (rel_net != null) {
            rel_net.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置加载页面
     */
    protected void loadNetError() {
        final MDProgressView pb = (MDProgressView) findViewById(R.id.pb);
        // Nothing happens unless the layout has pb. tv_no_net is then expected to exist as well.
        // Each call replaces the click listener, which shows pb again, hides the message and asks
        // the presenter to reload.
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
                    mBasePresenter.loadDataFromNet();
                }
            });
        }
    }

    public abstract T initPresenter();

    public Activity getActivity() {
        return this;
    }
}
