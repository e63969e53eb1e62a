package com.quavalin.medicine.base;

/**
 * desc : 该接口规范化了Activity的初始化方式，对于大型的mActivity都应该遵循这种方式，能够将代码写的更整洁
 */
public interface ActivityRule {

    /**
     * 对于一些需要用到的集合等初始化
     */
    void init();

    /**
     * 从网络或者其他地方加载数据
     */
    void initData();

    /**
     * 返回要被inflate的布局文件id
     */
    int setRootView();

    /**
     * 初始化各种控件
     */
    void initView();

    /**
     * 进行监听事件的注册
     */
    void initListener();

    /**
     * 使用从网络加载回的数据进行填充控件
     */
    void fillFromNet();

    /**
     * 这里进行释放资源，具体释放哪些资源有具体的activity进行确定
     */
    void onDestory();
}
