/*
 * Builds screens wrapped in a shared toolbar layout and animates a toolbar in and out of view,
 * through one eagerly created instance. getContainer inflates one of two frame layouts and places
 * the caller's layout in its fl_container. On KitKat and later it also pads both the title area
 * and the content by the status bar height so they start below the status bar. hiddenToolBar and
 * showToolBar slide a view by its own measured height over 300 ms.
 */
package com.quavalin.medicine.ui.UIHelper;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quavalin.medicine.R;
import com.quavalin.medicine.utils.StatusBarUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;

public final  class ToolBarHelper {// 单例
    //1 private 构造
    private ToolBarHelper(){};
    //2， 本类内部创建对象示例，
    public final static ToolBarHelper mHelper = new ToolBarHelper();
    /**
     * These are the values for getContainer's third argument. Only HAS_LEFT_SIDE selects
     * toolbar_leftside; any other value, ONLEY_TOOL_BAR included, gets base_toolbar.
     */
    public static final int HAS_LEFT_SIDE = 0x01;
    public  static final int ONLEY_TOOL_BAR = 0x02;
    //3, 提供公共访问方法
    public static  ToolBarHelper getInstance() {
        return  mHelper ;
    }
    //根据id 获取Root
    public View getContainer(Context context, int resId,int ifhasSlide){
        View view;
        if(ifhasSlide == HAS_LEFT_SIDE){
            view = LayoutInflater.from(context).inflate(R.layout.toolbar_leftside,null);
        }else{
            view = LayoutInflater.from(context).inflate(R.layout.base_toolbar,null);

        }

        FrameLayout rel_container = (FrameLayout) view.findViewById(R.id.fl_container);
        // Inflating with a null parent drops the inflated root's layout_ attributes. addView then
        // gives it FrameLayout's default params, which match the parent in both directions.
        rel_container.addView(LayoutInflater.from(context).inflate(resId,null));

        ViewGroup rel_title_container = (ViewGroup) view.findViewById(R.id.rel_title_container);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rel_title_container.setPadding(0,StatusBarUtils.getSbarHeight(context),0,0);
            View toolBar = view.findViewById(R.id.cl_title);
            // measure(0,0) passes an UNSPECIFIED spec, so the view reports its wanted height
            // before layout; here the result is only logged.
            toolBar.measure(0,0);
            LogUtils.print(toolBar.getMeasuredHeight()+"================高度====================");



            // The content container gets the same top padding as the title container, each equal
            // to one status bar height.
            rel_container.setPadding(0,StatusBarUtils.getSbarHeight(context),0,0);
        }


        return  view;
    }
    /**
     * These are the ids of the toolbar's left, middle and right slots in the inflated layouts.
     */
    public  static final int ID_LEFT = R.id.bar_left;
    public  static final int ID_MIDDLE = R.id.bar_middle;
    public  static final int ID_RIGHT = R.id.bar_right;
    public void getToolBar() {

    }

    public ViewGroup getLeftContainer(ViewGroup view,Context context) {
        // Finds rel_right inside the given view, pads its top by the status bar height on KitKat
        // and later, and returns it.
        ViewGroup rel_right = (ViewGroup) view.findViewById(R.id.rel_right);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rel_right.setPadding(0,StatusBarUtils.getSbarHeight(context),0,0);
        }



        return rel_right;
    }
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void hiddenToolBar(View toolBar) {

        toolBar.measure(0,0);
        int toolBarHeight = toolBar.getMeasuredHeight();
        // For example, a measured height of 56 px animates translationY from 0 to -56, sliding the
        // view up by its own height. The animation always starts from 0, so a bar that is already
        // hidden jumps back into view first.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(toolBar,View.TRANSLATION_Y,0,- toolBarHeight);
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void showToolBar(View toolBar) {

        toolBar.measure(0,0);
        int toolBarHeight = toolBar.getMeasuredHeight();
        // This reverses hiddenToolBar: with a 56 px height, translationY runs from -56 back to 0
        // over 300 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(toolBar,View.TRANSLATION_Y,- toolBarHeight,0);
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }
}
