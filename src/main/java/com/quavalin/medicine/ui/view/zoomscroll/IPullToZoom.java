package com.quavalin.medicine.ui.view.zoomscroll;

import android.content.res.TypedArray;
import android.view.View;

/**
 * 可以拉伸放大（头部）
 */
public interface IPullToZoom<T extends View> {
    /**
     * 是否缩放
     * @return
     */
    boolean isZooming();
    boolean isParallax();
    /**
     * 是否拉伸
     * @return
     */
    boolean isPullToZoomEnabled();

    /**
     * 获取根view
     * @return
     */
    T getPullRootView();

    /**
     *   获取被放大的头部覆盖组件
     * @return content view
     */
    View getHeaderView();

    /**
     * get Zoom view;
     * @return zoom view;
     */
    View getZoomView();

    void handleStyledAttributes(TypedArray typedArray);

    boolean isHideHeader();
}
