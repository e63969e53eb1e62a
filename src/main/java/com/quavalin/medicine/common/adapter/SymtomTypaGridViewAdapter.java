package com.quavalin.medicine.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.SymptomDetailDb;

import java.util.List;

/**
 * 症状格子：每格显示症状名
 */
public class SymtomTypaGridViewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<SymptomDetailDb> mList;

	public SymtomTypaGridViewAdapter(Context context, List<SymptomDetailDb> list) {
		this.mList = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public SymptomDetailDb getItem(int position) {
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
		((TextView) convertView.findViewById(R.id.tv_symptom)).setText(getItem(position).getName());
		return convertView;
	}
}
