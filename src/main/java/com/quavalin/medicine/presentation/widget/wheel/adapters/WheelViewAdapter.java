package com.quavalin.medicine.presentation.widget.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滑轮组件适配器接口
 */
public interface WheelViewAdapter {

	/**
	 * 获取项的数量
	 *
	 * @return 项数量
	 */
	public int getItemsCount();

	/**
	 * 获取项组件的接口
	 *
	 * @param index 项的索引
	 * @param cachedView 缓存的项组件
	 * @param parent 父组件
	 * @return 项的组件视图
	 */
	public View getItem(int index, View cachedView, ViewGroup parent);

	/**
	 * 获取空的项组件的接口
	 *
	 * @param cachedView 要重用的项组件
	 * @param parent 父组件
	 * @return 用于空项的组件视图
	 */
	public View getEmptyItem(View cachedView, ViewGroup parent);

	/**
	 * 注册数据集合观察者
	 * @param observer 数据集合观察者对象
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 注销数据集合观察者
	 * @param observer 数据集合观察者对象
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
