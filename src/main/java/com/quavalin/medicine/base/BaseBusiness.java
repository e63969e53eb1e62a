package com.quavalin.medicine.base;

import com.quavalin.medicine.newnet.NetListener;
import com.quavalin.medicine.newnet.NetManager;

/**
 * network handler interface class ,in order to separate views from our code logic
 */
public interface BaseBusiness extends NetListener {
    /**
     * 所有网络请求的部分请求全都集中在这个方法进行调用。这样的方式可以保证接口全部都
     * 拥有加载网络的能力
     */
    void loadDataFromNet();

    /**
     * 注册网络请求监听器，所有网络获取到的数据都会调用onSuccess等方法
     *
     * @param netManager ex:NetManager.getInstance().regeisteListener(this)
     *                   this,用于保存不同对象创建请求之后的一些tag标识。
     */
    void regeisterNetListener(NetManager netManager);

    /**
     * 取消注册网络请求监听器，在调用onDestory方法的时候可以进行取消注册。
     *
     * @param netManager ex:NetManager.getInstance().unRegeisterNetListener(this);
     */
    void unRegeisterNetListener(NetManager netManager);
}
