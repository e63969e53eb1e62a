/*
 * Base activity that, in onCreate, registers itself as a NetManager listener, adds itself to the
 * application's listActivity and then runs the ActivityRule steps. onDestroy undoes these in turn:
 * it unregisters, cancels the tasks tagged with getMyTag, leaves listActivity and finally calls
 * the subclass hook onDestory.
 */
package com.quavalin.medicine.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.newnet.NetListener;
import com.quavalin.medicine.newnet.NetManager;
import com.quavalin.medicine.utils.loggie.LogUtils;

/**
 * desc : 通用的activity方法可以放在这里进行写，对于一些统一处理的方法，但是最重要的方法还是从ActivityRule里进行规范化
 */
public abstract class BaseNetActivity extends FragmentActivity implements NetListener, View.OnClickListener, ActivityRule {
    public NetManager mNetManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.print("启动==============" + getClass());
        mNetManager = NetManager.getInstance();
        mNetManager.regeisterNetListener(this);
        getApplicationContext().listActivity.add(this);
        initMyHandle();
    }

    @Override
    public TelemedicineApplication getApplicationContext() {
        return TelemedicineApplication.instance;
    }

    /**
     * Order matters: init and initData run before setContentView, so findViewById works only from
     * initView on. BaseTooBarActivity replaces this whole sequence.
     */
    protected void initMyHandle() {
        init();
        initData();
        setContentView(setRootView());
        initView();
        initListener();
        fillFromNet();
    }

    @Override
    public void init() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mNetManager.unRegeisterNetListener(this);
        // 取消本页面的所有网络请求
        mNetManager.cancleAllTask(getMyTag());
        getApplicationContext().listActivity.remove(this);
        onDestory();
    }

    /**
     * Subclasses supply the tag that onDestroy passes to cancleAllTask.
     */
    @Override
    public abstract String getMyTag();

}
