/*
 * Grid adapter for symptom details. Each cell uses the same item layout as the symptom type list
 * and shows the symptom's name, with no selection state.
 */
package com.quavalin.medicine.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.SymptomDetailDb;
import com.quavalin.medicine.ui.AbsAdapter;

import java.util.List;

/**
 * 症状格子：每格显示症状名
 */
public class SymtomTypaGridViewAdapter extends AbsAdapter<SymptomDetailDb> {

	private LayoutInflater inflater;
	/**
	 * Held by reference, so changes the caller makes to the list show after the grid redraws.
	 */
	private List<SymptomDetailDb> mList;

	public SymtomTypaGridViewAdapter(Context context, List<SymptomDetailDb> list) {
		this.mList = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public List<SymptomDetailDb> getList() {
		return mList;
	}

	@Override
	public View createCell(int position, ViewGroup container) {
		return inflater.inflate(R.layout.symptom_item_no_image, container, false);
	}

	@Override
	public void configValue(int position, View cell) {
		((TextView) cell.findViewById(R.id.tv_symptom)).setText(getItem(position).getName());
	}
}
