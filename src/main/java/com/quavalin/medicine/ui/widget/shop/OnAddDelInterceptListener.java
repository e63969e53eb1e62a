/*
 * Hooks called on add and delete clicks, each returning a boolean verdict for that button.
 */
package com.quavalin.medicine.ui.widget.shop;

public interface OnAddDelInterceptListener {
    /**
     * 点击添加的时候调用
     */
    boolean onAddClick(AnimShopButton animShopButton);

    /**
     * 点击删除的时候调用
     */
    boolean onDelClick(AnimShopButton animShopButton);
}
