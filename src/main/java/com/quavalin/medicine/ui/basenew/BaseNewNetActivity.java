/*
 * Base for screens that talk to the network through the shared NetManager. onCreate registers the
 * activity as a NetListener, adds it to listActivity, tries to restore the session and runs init.
 * It then builds the screen in choose and runs initView, initData, initListener and fillFromNet.
 * Requests sent through sendPost carry the getMyTag string, which onDestroy uses to cancel them
 * after unregistering the listener. hiddenNetProgress and loadNetError drive loading and failure
 * views looked up by id in the inflated layout.
 */
package com.quavalin.medicine.ui.basenew;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.ActivityRule;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.common.tools.UmengReport;
import com.quavalin.medicine.net.LoginHelper;
import com.quavalin.medicine.newnet.NetListener;
import com.quavalin.medicine.newnet.NetManager;
import com.quavalin.medicine.ui.view.material.MDProgressView;
import com.quavalin.medicine.utils.localDbUtils.SPUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.yuntongxun.ecsdk.ECDevice;

public abstract class BaseNewNetActivity extends FragmentActivity implements
        ActivityRule, NetListener, View.OnClickListener {
    private FrameLayout content_container;
    protected NetManager mNetManager;
    protected TelemedicineApplication mApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mNetManager = NetManager.getInstance();
        // Paired with unRegeisterNetListener in onDestroy; registration comes before any hook, so
        // requests started in init or fillFromNet already have a listener.
        mNetManager.regeisterNetListener(this);
        mApplication = TelemedicineApplication.getInstance();
        TelemedicineApplication.listActivity.add(this);
        reSetApplication();
        // Runs before choose, so subclasses can set state read by needBaseTitle or the layout
        // hooks, but no views exist yet.
        init();
        choose();
        ininMyHandle();
    }

    /**
     * Same restore chain as the other bases, with two differences: a stored logintype of 1 lets it
     * proceed even when the "PASSWORD" value is empty, and the video login starts without checking
     * which screen is running.
     */
    private void reSetApplication() {
        if (TextUtils.isEmpty(mApplication.getUuid())) {
            LogUtils.print("长时间重置=====================");
            // 取出数据库中的uuid
            String uuid = SPUtils.getText("uuid");
            if (TextUtils.isEmpty(uuid)) {
            } else {
                String mobilePhone = SPUtils.getText("PASSWORD");
                int logintype = SPUtils.getInt("logintype");
                // Stops only when both hold: an empty "PASSWORD" with logintype 0 ends here, while
                // an empty "PASSWORD" with logintype 1 continues.
                if (TextUtils.isEmpty(mobilePhone) && logintype != 1) {
                } else {
                    LoginHelper.setLocalInfo2Application(mApplication);
                    // 判断视频账号和密码是否为空
                    if (!TextUtils.isEmpty(mApplication.getVoip_account())
                            && !TextUtils.isEmpty(mApplication
                                    .getVoip_password())) {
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
    protected void onDestroy() {
        super.onDestroy();
        mNetManager.unRegeisterNetListener(this);
        // The cancel tag matches getMyTag, which sendPost uses for every request.
        mNetManager.cancleAllTask(getClass().toString());
        TelemedicineApplication.listActivity.remove(this);
        // Subclass teardown hook, called after the listener is removed and the tasks are
        // cancelled.
        onDestory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengReport.onResume(this);
        UmengReport.onPageStart(getClass().getName());
        LogUtils.print(getClass().getName() + "信息采集===============");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengReport.onPause(this);
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With the base title, the frame is base_layout or base_layout_leftmenu, the header parts go
     * into left_container and right_container, and the screen's own layout goes into
     * content_container. Without it, setRootView is the whole content view, and ids such as
     * rel_net or pb exist only if that layout declares them.
     */
    private void choose() {
        if (needBaseTitle()) {
            if (needLeftMenu()) {
                setContentView(R.layout.base_layout_leftmenu);
            } else {
                setContentView(R.layout.base_layout);
            }
            RelativeLayout left_container = (RelativeLayout) findViewById(R.id.left_container);
            RelativeLayout right_container = (RelativeLayout) findViewById(R.id.right_container);
            if (needDefaultTitle()) {
                LayoutInflater.from(this).inflate(R.layout.base_default_left,
                        left_container, true);
                LayoutInflater.from(this).inflate(R.layout.base_default_right,
                        right_container, true);
                setDefaultTitle(R.id.tv_left, R.id.tv_title, R.id.tv_right,
                        R.id.iv_sign);
            } else {
                // Reached when needDefaultTitle returns false; setLeftLayout and setRightLayout
                // must then be overridden, since their default -1 is not a layout resource.
                LayoutInflater.from(this).inflate(setLeftLayout(),
                        left_container, true);
                LayoutInflater.from(this).inflate(setRightLayout(),
                        right_container, true);
                // Receives the left and right layout resource ids, not view ids, plus
                // R.id.tv_title.
                setCustomTitle(setLeftLayout(), R.id.tv_title, setRightLayout());
            }
            FrameLayout content_container = (FrameLayout) findViewById(R.id.content_container);
            content_container.addView(LayoutInflater.from(this).inflate(
                    setRootView(), null));
        } else {
            setContentView(setRootView());
        }
    }

    protected boolean needLeftMenu() {
        return false;
    }

    protected void setCustomTitle(int leftLayout, int tvTitle, int rightLayout) {
    }

    protected void setDefaultTitle(int left_container, int tv_title,
                                   int tv_right, int iv_sign) {
    }

    /** 左边的布局文件 **/
    protected int setLeftLayout() {
        return -1;
    }

    /** 右边的布局文件 **/
    protected int setRightLayout() {
        return -1;
    }

    /** 是否需要默认的标题头 **/
    protected boolean needDefaultTitle() {
        return true;
    }

    /** 自定义的title头部 **/
    protected void setMyTitle(int left_container, int tv_title,
                              int right_container) {
    }

    public boolean needBaseTitle() {
        return true;
    }

    /**
     * Views are found before initData fills them, listeners are attached afterwards, and
     * fillFromNet comes last; loadNetError's retry calls fillFromNet again.
     */
    protected void ininMyHandle() {
        initView();
        initData();
        initListener();
        fillFromNet();
    }

    @Override
    public void onDestory() {
    }

    @Override
    public void initData() {
    }

    @Override
    public String getMyTag() {
        // getClass().toString() yields "class " plus the fully qualified name, so every instance
        // of one screen class shares the same tag, and the cancellation in onDestroy covers all
        // tasks under it.
        return getClass().toString();
    }

    protected void setListener(View v) {
        v.setOnClickListener(this);
    }

    protected void sendPost(String path, Class clazz, Object requestEntity) {
        // Tags the request with getMyTag so that it is cancelled when this activity is destroyed.
        mNetManager.sendPost(path, getMyTag(), clazz, requestEntity);
    }

    /** 隐藏网络进度条 **/
    protected void hiddenNetProgress() {
        RelativeLayout rel_net = (RelativeLayout) findViewById(R.id.rel_net);
        if (rel_net != null) {
            rel_net.setVisibility(View.INVISIBLE);
        }
    }

    /** 联网失败 **/
    protected void loadNetError() {
        final MDProgressView  pb = (MDProgressView) findViewById(R.id.pb);
        // Only acts when the layout has pb, and then expects tv_no_net as well; tapping the
        // message shows pb again and reruns fillFromNet, so a retry takes the same loading path.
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
