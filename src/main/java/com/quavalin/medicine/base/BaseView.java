package com.quavalin.medicine.base;

import android.app.Activity;

/**
 * 该接口可以由具体的类实现
 */
public interface BaseView {
    /**
     * 判断是否启动loadding页面的时候调用
     */
    void loadStart();

    /**
     * 在界面事件完成之后调用,停止loading
     */
    void loadComplete();

    /**
     * 所有都统一获取当前本类的context的时候直接使用这个方法，减少控件对activity等本身的依赖
     *
     * @return 请返回activity
     */
    Activity getActivity();
}
