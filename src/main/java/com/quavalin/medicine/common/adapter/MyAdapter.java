/*
 * Generic list adapter that builds rows from copies of a template holder. A new row inflates the
 * copy's layout, lets it find its views and stores it as the view tag; a recycled row reuses its
 * tagged holder and only gets new data.
 */
package com.quavalin.medicine.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quavalin.medicine.ui.holder.BaseHolder;

import java.util.List;

/**
 * 通用列表适配器：每行由 holder 的副本创建和赋值
 */
public class MyAdapter<T> extends BaseAdapter {
	private List<T> mList;
	private BaseHolder<T> mHolder;
	private Context mContext;

	public MyAdapter(List<T> list, BaseHolder<T> holder, Context context) {
		this.mList = list;
		this.mHolder = holder;
		this.mContext = context;
	}

	// 刷新数据
	public void notifyDataSetChanged(List<T> list) {
		// Swaps the list reference and then redraws; a null list shows no rows.
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseHolder<T> holder;
		if (convertView == null) {
			// Each row keeps its own holder in the tag, because a holder keeps the views of one
			// row.
			holder = mHolder.getInstance();
			convertView = LayoutInflater.from(mContext).inflate(holder.getLayout(), parent, false);
			holder.initView(convertView);
			convertView.setTag(holder);
		} else {
			holder = (BaseHolder<T>) convertView.getTag();
		}
		// The total count and the position are passed along with the item, for holders that style
		// rows by place.
		holder.setData(getItem(position), getCount(), position);
		return convertView;
	}
}
