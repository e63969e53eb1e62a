/*
 * Extends BaseNetActivity and replaces its startup sequence: it sets the status bar colour, runs
 * init and initData, then wraps setRootView in a ToolBarHelper container, with or without a left
 * side, or uses the layout bare when needTitleBar is false. The title container is passed to
 * setMyTitle before setContentView, and initView, initListener and fillFromNet follow.
 * hiddenToolBar and showToolBar act only when a title bar was built.
 */
package com.quavalin.medicine.base;

import android.view.View;
import android.view.ViewGroup;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.UIHelper.ToolBarHelper;
import com.quavalin.medicine.utils.StatusBarUtils;

/**
 * 用于包装常用的代码段，为了编写方便。
 *
 * </p> 其中包含了对于toolbar的常用封装方式
 */
public abstract class BaseTooBarActivity extends BaseNetActivity implements ActivityRule {
    private ToolBarHelper mToolBarHelper;
    private ViewGroup mTitleBar;
    /**
     * Only stored and returned by getIsTitleShow and isTitleShow; the toolbar code here does not
     * read it.
     */
    private boolean isTitleShow = true;

    public boolean getIsTitleShow() {
        return isTitleShow;
    }

    public void setIsTitleShow(boolean isTitleShow) {
        this.isTitleShow = isTitleShow;
    }

    /**
     * 包装 加载标题栏和主体内容,使用这个方法进行代码启动按照流程进行初始化操作
     */
    @Override
    protected void initMyHandle() {
        StatusBarUtils.setStatusBarColor(R.color.theme, this);
        mToolBarHelper = ToolBarHelper.getInstance();
        init();
        initData();
        if (needTitleBar()) {
            mTitleBar = null;
            if (needLeftSide()) {
                mTitleBar = (ViewGroup) mToolBarHelper.getContainer(this, setRootView(), ToolBarHelper.HAS_LEFT_SIDE);
                // initLeft receives the left container only when needLeftSide returns true.
                initLeft(mToolBarHelper.getLeftContainer(mTitleBar, this));
            } else {
                mTitleBar = (ViewGroup) mToolBarHelper.getContainer(this, setRootView(), ToolBarHelper.ONLEY_TOOL_BAR);
            }
            ViewGroup rel_title_container = (ViewGroup) mTitleBar.findViewById(R.id.rel_title_container);
            // Note the argument order: the left id, then the right id, then the middle id.
            setMyTitle(rel_title_container, R.id.bar_left, R.id.bar_right, R.id.bar_middle);
            setContentView(mTitleBar);
        } else {
            setContentView(setRootView());
        }
        initView();
        initListener();
        fillFromNet();

    }

    protected void initLeft(ViewGroup leftContainer) {

    }

    private View getToolBar() {
        // cl_title exists only in the ToolBarHelper container, which is why the show and hide
        // methods check needTitleBar first.
        return findViewById(R.id.cl_title);
    }

    /**
     * 隐藏标题栏
     */
    public void hiddenToolBar() {
        if (needTitleBar()) {
            mToolBarHelper.hiddenToolBar(getToolBar());
        }
    }

    /**
     * 显示标题栏
     */
    public void showToolBar() {
        if (needTitleBar()) {
            mToolBarHelper.showToolBar(getToolBar());
        }
    }

    /**
     * 标题栏是否需要左侧部分
     *
     * @return
     */
    protected boolean needLeftSide() {
        return false;
    }

    public boolean isTitleShow() {
        return isTitleShow;
    }

    /**
     * 设置标题栏内容
     *
     * @param rel_title_container
     * @param bar_left
     * @param bar_right
     * @param bar_middle
     */
    protected abstract void setMyTitle(ViewGroup rel_title_container, int bar_left, int bar_right, int bar_middle);

    /**
     * 对于那些不需要toolbar的activity，可以设置成false
     *
     * @return 要求返回是否需要toolbar，默认返回为true
     */
    public boolean needTitleBar() {
        return true;
    }

    /**
     * 对于一些需要用到的集合等初始化
     */
    @Override
    public void init() {

    }

    /**
     * 这里进行释放资源，具体释放哪些资源有具体的mActivity进行确定
     */
    @Override
    public void onDestory() {

    }

    /**
     * 从网络或者其他地方加载数据
     */
    @Override
    public void initData() {

    }

}
