/*
 * Lists symptom details as checkbox rows whose checked state lives in the static
 * PersonalInfoAttentionFragment.diseasesIds collection rather than in the adapter. Each bind
 * reinstalls the click listeners and then sets the checkbox from whether the row's id is in that
 * collection, so recycled rows show the right state. A tap on the checkbox or anywhere on the row
 * adds or removes the id.
 */
package com.quavalin.medicine.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.webservice.SymptomDetailResponse;
import com.quavalin.medicine.ui.fragment.PersonalInfoAttentionFragment;

import java.util.List;

public class DiseaseAttentionAdapter extends BaseAdapter {

	private Context mContext;
	 
	private LayoutInflater inflater;


	/**
	 * Stored as given; getCount, getItem and each bind index into it directly, so it must be
	 * non-null.
	 */
	List<SymptomDetailResponse.SymptomDetail> symptomDetails;
	public DiseaseAttentionAdapter(Context context, List<SymptomDetailResponse.SymptomDetail> symptomDetails) {
		this.mContext = context;
    this.symptomDetails = symptomDetails;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return symptomDetails.size();
	}

	@Override
	public Object getItem(int position) {
		return symptomDetails.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.expandable_child, null);
			viewHolder = new ViewHolder();
			viewHolder.littleCheckBox = (CheckBox) convertView.findViewById(R.id.little_check_box);
			viewHolder.littleType = (TextView) convertView.findViewById(R.id.little_type);
			viewHolder.littleLayout = (LinearLayout) convertView.findViewById(R.id.little_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Listeners are replaced on every bind so that a recycled view acts on its new position.
		initCheckboxListener(position, viewHolder);
		initData(viewHolder, position);
		return convertView;
	}

	private void initData(ViewHolder viewHolder, int position) {

		viewHolder.littleType.setText(symptomDetails.get(position).getName());

		//根据在全局变量中初始化的值判断是否选中设置checkbox的状态
    if (PersonalInfoAttentionFragment.diseasesIds.contains(symptomDetails.get(position).getId())) {
			viewHolder.littleCheckBox.setChecked(true);
		} else {
			viewHolder.littleCheckBox.setChecked(false);
		}
	}
	private void initCheckboxListener(final int position, final ViewHolder viewHolder) {
		viewHolder.littleCheckBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A CheckBox has already toggled itself when onClick runs, so isChecked is the new
				// state.
				checkedChangeListener(position, viewHolder.littleCheckBox.isChecked());
				
			}
		});
		
		viewHolder.littleLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A tap on the row outside the box flips the box by hand, then records the change
				// the same way.
				boolean flag = (viewHolder.littleCheckBox.isChecked() == false) ? true : false;
				viewHolder.littleCheckBox.setChecked(flag);
				checkedChangeListener(position, flag);
			}
		});
	}

	protected void checkedChangeListener(final int position, boolean ischecked) {
		if (ischecked) {
      // The contains check keeps each id at most once in diseasesIds, even if the same row is
      // checked again.
      if (!PersonalInfoAttentionFragment.diseasesIds.contains(symptomDetails.get(position).getId())) {
        PersonalInfoAttentionFragment.diseasesIds.add(symptomDetails.get(position).getId());
			}
		} else {
        PersonalInfoAttentionFragment.diseasesIds.remove(symptomDetails.get(position).getId());
		}

	}

	public class ViewHolder {
		public CheckBox littleCheckBox;
		public TextView littleType;
		public LinearLayout littleLayout;
	}
}
