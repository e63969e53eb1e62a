/*
 * Shows disease categories as groups, with the diseases filed under each category's name as
 * checkbox children. Ticked children are recorded in selectItems, a map from disease id to
 * category name that getSelectItems returns. Group rows show the category name and an arrow image
 * that follows the expanded state. Child binds reinstall the click listeners and then set the
 * checkbox from selectItems, so the state survives view recycling. Group positions index
 * illnessType, and each category name must be a key of mapData.
 */
package com.quavalin.medicine.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.DiseaseCategory;
import com.quavalin.medicine.common.bean.Diseases;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 二级可点击ExpandableListView适配器
 */
public class MyExpandableListAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Defines the group order; every group position indexes this list.
	 */
	private List<DiseaseCategory> illnessType = null;
	/**
	 * Children keyed by category name; a name with no entry makes getChildrenCount and every child
	 * lookup throw NullPointerException.
	 */
	private Map<String, List<Diseases>> mapData;
	/**
	 * getSelectItems returns this same map, so changes made by the caller are seen by later binds.
	 */
	protected Map<String, String> selectItems = new HashMap<>();

	public MyExpandableListAdapter(Context context,
                                 Map<String, List<Diseases>> mapData, List<DiseaseCategory> type) {
		this.mContext = context;
		this.mapData = mapData;
		this.illnessType = type;
		inflater = LayoutInflater.from(mContext);
	}

	public Map<String, String> getSelectItems() {
		return selectItems;
	}

	@Override
	public int getGroupCount() {
		return illnessType.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mapData.get(illnessType.get(groupPosition).getName()).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return illnessType.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mapData.get(illnessType.get(groupPosition).getName()).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}


	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children report as not selectable, so clicks are handled by the listeners set in
		// initCheckboxListener.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ParentViewHodler viewHodler;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.expandable_parent, null);
			viewHodler = new ParentViewHodler();
			viewHodler.bigType = (TextView) convertView.findViewById(R.id.big_type);
			viewHodler.parentImageView = (ImageView) convertView.findViewById(R.id.parent_image);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ParentViewHodler) convertView.getTag();
		}
		initData(groupPosition, isExpanded, viewHodler);
		return convertView;
	}

	private void initData(int groupPosition, boolean isExpanded, ParentViewHodler viewHodler) {

		viewHodler.bigType.setText(illnessType.get(groupPosition).getName());
		if (isExpanded) {
			viewHodler.parentImageView.setImageResource(R.drawable.jiao_down);
		} else {
			viewHodler.parentImageView.setImageResource(R.drawable.jiao_up);
		}
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final ChildViewHolder viewHolder;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.expandable_child, null);
			viewHolder = new ChildViewHolder();
			viewHolder.littleCheckBox = (CheckBox) convertView.findViewById(R.id.little_check_box);
			viewHolder.littleType = (TextView) convertView.findViewById(R.id.little_type);
			viewHolder.littleLayout = (LinearLayout) convertView.findViewById(R.id.little_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ChildViewHolder) convertView.getTag();
		}

		// Listeners are reset before the data so that a recycled child row acts on the positions
		// it now shows.
		initCheckboxListener(groupPosition, childPosition, viewHolder);


		initChildData(groupPosition, childPosition, viewHolder);
		return convertView;
	}

	private void initCheckboxListener(final int groupPosition, final int childPosition,
                                    final ChildViewHolder viewHolder) {
		viewHolder.littleCheckBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The box has already toggled itself when onClick runs, so isChecked is the new
				// state.
				checkedChangeListener(groupPosition, childPosition, viewHolder.littleCheckBox.isChecked());
			}
		});

		viewHolder.littleLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A tap on the row outside the box flips the box by hand, then records the change
				// the same way.
				boolean flag = (viewHolder.littleCheckBox.isChecked() == false) ? true : false;
				viewHolder.littleCheckBox.setChecked(flag);
				checkedChangeListener(groupPosition, childPosition, flag);
			}
		});
	}

	protected void checkedChangeListener(final int groupPosition,
			final int childPosition,  boolean ischecked) {
		if (ischecked) {
			// Checking adds the id only if it is absent, with its category as the value: ticking
			// id "12" under "Heart" stores "12" -> "Heart". Unchecking removes the key whatever
			// group it came from.
			if (!selectItems.keySet().contains(mapData.get(illnessType.get(groupPosition).getName()).get(childPosition).getId())) {
				selectItems.put(mapData.get(illnessType.get(groupPosition).getName()).get(childPosition).getId(), illnessType.get(groupPosition).getName());
			}
		} else {
			selectItems.remove(mapData.get(illnessType.get(groupPosition).getName()).get(childPosition).getId());
		}
	}

	private void initChildData(int groupPosition, int childPosition, ChildViewHolder viewHolder) {
		List<Diseases> list = mapData.get(illnessType.get(groupPosition).getName());
		viewHolder.littleType.setText(list.get(childPosition).getName());
		// The box follows containsKey on the id alone, so a disease id listed under two categories
		// shows checked in both once it is ticked in one.
		viewHolder.littleCheckBox.setChecked(selectItems.containsKey(list.get(childPosition).getId()));
	}
	
	public class ParentViewHodler {
		public TextView bigType;
		public ImageView parentImageView;
	}

	public class ChildViewHolder {
		public CheckBox littleCheckBox;
		public TextView littleType;
		public LinearLayout littleLayout;
	}

}
