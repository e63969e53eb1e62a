/*
 * Base for list-cell holders: subclasses supply a layout, find views in initView and fill them in
 * setData, while getInstance clones a prototype for each new cell.
 */
package com.quavalin.medicine.ui.holder;

import android.view.View;

public abstract class BaseHolder<T> implements Cloneable {
	protected T mData;

	// 初始化布局
	public abstract int getLayout();

	// 初始化视图
	public abstract void initView(View root);

	// 赋值数据
	public abstract void setData(T t, int mDataSize, int position);

	public BaseHolder<T> getInstance() {
		BaseHolder<T> dataHolder = null;
		try {
			// Object.clone copies fields shallowly, so clones share any object references the
			// prototype holds.
			dataHolder = (BaseHolder<T>) this.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return dataHolder;
	}
}
