package com.quavalin.medicine.base;

/**
 * desc : 该接口规范化了Fragment的初始化方式，能够将代码写的更整洁
 */
public interface FragmentRule {
    /**
     * 对于一些需要用到的集合等初始化
     * <p/>
     * 用于加载数据比如Presenter等等
     */
    void init();

    /**
     * 从网络或者其他地方加载数据
     */
    void initData();

    /**
     * 需要在此方法返回一个要被inflate的布局文件id
     */
    int setRootView();

    /**
     * 此时通过findViewById已经开放，用于进行获取具体控件进行统一的监听等进行设置。
     * 如果需要事件监听，用于添加一般都是实现如下代码
     * <p/>
     * tv_sure.setOnClickListener(this);
     * tv_share_my.setOnClickListener(this);
     * ....
     */
    void initView();

    /**
     * 进行监听事件的注册,当网络不好时，可以设置一些点击重试刷新的监听事件
     */
    void initListener();

    /**
     * 使用从网络加载回的数据进行填充控件
     */
    void fillFromNet();

    /**
     * 这里进行释放资源，具体释放哪些资源有具体的mActivity进行确定
     */
    void onDestory();
}
