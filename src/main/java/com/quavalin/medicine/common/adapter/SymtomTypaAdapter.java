package com.quavalin.medicine.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.SymtomType;

import java.util.List;

/**
 * 症状类型列表：显示类型名，选中的一行高亮
 */
public class SymtomTypaAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<SymtomType> mList;
	private int mSelection = -1;

	public SymtomTypaAdapter(Context context, List<SymtomType> list) {
		this.mList = list;
		inflater = LayoutInflater.from(context);
	}

	public void setSeclection(int position) {
		this.mSelection = position;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.symptom_item_no_image, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_symptom)).setText(mList.get(position).getItem_name());
		convertView.setBackgroundColor(position == mSelection ? 0xFFE3F2FD : 0xFFFFFFFF);
		return convertView;
	}
}
