/*
 * Base presenter that holds its view and a NetManager. The NetManager is set only by
 * regeisterNetListener, which also registers the presenter for network callbacks. sendPost tags
 * each request with the class name from getMyTag, so it must run after registration, or
 * mNetManager is still null.
 */
package com.quavalin.medicine.base;

import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.newnet.NetManager;
import com.quavalin.medicine.utils.StringUtils;

/**
 * 在MVP模型中的P，Presenter应该有能力向网络发出请求，因为不仅仅只有
 * 当前加载页面的网络请求等等
 */
public abstract class BasePresenter<T extends BaseView> implements BaseBusiness {
    protected T mBaseView;
    protected NetManager mNetManager;

    public BasePresenter(T view) {
        this.mBaseView = view;
    }

    @Override
    public void regeisterNetListener(NetManager netManager) {
        this.mNetManager = netManager;
        netManager.regeisterNetListener(this);
    }

    @Override
    public void unRegeisterNetListener(NetManager netManager) {
        netManager.unRegeisterNetListener(this);
    }

    @Override
    public abstract void loadDataFromNet();

    @Override
    public String getMyTag() {
        return getClass().getName();
    }

    protected void sendPost(String url, Class respondClass, Object entity) {
        mNetManager.sendPost(url, getMyTag(), respondClass, entity);
    }

    protected boolean isNotEmpty(String content) {
        return StringUtils.isNotEmpty(content);
    }

    protected String getResouceString(int sourceId) {
        // Reads through the static application instance rather than through the view's activity.
        return TelemedicineApplication.instance.getResources().getString(sourceId);
    }
}
