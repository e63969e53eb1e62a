/*
 * List adapter for symptom types. Each row shows the type's name; the row at the selected position
 * gets a light blue background and all others white.
 */
package com.quavalin.medicine.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.SymtomType;
import com.quavalin.medicine.ui.AbsAdapter;

import java.util.List;

/**
 * 症状类型列表：显示类型名，选中的一行高亮
 */
public class SymtomTypaAdapter extends AbsAdapter<SymtomType> {

	private LayoutInflater inflater;
	private List<SymtomType> mList;
	/**
	 * -1 means no row is highlighted.
	 */
	private int mSelection = -1;

	public SymtomTypaAdapter(Context context, List<SymtomType> list) {
		this.mList = list;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Only stores the index; rows already drawn keep their old background until they are
	 * configured again.
	 */
	public void setSeclection(int position) {
		this.mSelection = position;
	}

	@Override
	public List<SymtomType> getList() {
		return mList;
	}

	@Override
	public View createCell(int position, ViewGroup container) {
		return inflater.inflate(R.layout.symptom_item_no_image, container, false);
	}

	@Override
	public void configValue(int position, View cell) {
		((TextView) cell.findViewById(R.id.tv_symptom)).setText(getItem(position).getItem_name());
		cell.setBackgroundColor(position == mSelection ? 0xFFE3F2FD : 0xFFFFFFFF);
	}
}
