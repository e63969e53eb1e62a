/*
 * Grid adapter for picking local photos. Each cell loads an image file, sets its toggle from
 * whether the item is in the shared selected list, and reports every toggle change to the listener
 * along with the cell's choose button. After binding, the adapter itself never changes the
 * selected list or the button; the listener receives them to do so, and cells show such changes
 * only when they are bound again.
 */
package com.quavalin.medicine.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.quavalin.medicine.R;
import com.quavalin.medicine.photo.util.ImageItem;
import com.quavalin.medicine.pictureload.PictureLoadHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * 相册格子：每格一张本地图片，点图切换选中，由 OnItemClickListener 决定选中的标记
 */
public class AlbumGridViewAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<ImageItem> dataList;
	/**
	 * Held by reference and checked with contains, so items the listener adds or removes affect
	 * the next getView.
	 */
	private ArrayList<ImageItem> selectedDataList;
	private OnItemClickListener mOnItemClickListener;

	public interface OnItemClickListener {
		void onItemClick(ToggleButton view, int position, boolean isChecked, Button chooseBt);
	}

	public AlbumGridViewAdapter(Context context, ArrayList<ImageItem> dataList, ArrayList<ImageItem> selectedDataList) {
		this.mContext = context;
		this.dataList = dataList;
		this.selectedDataList = selectedDataList;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public ImageItem getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_photo_gallery, parent, false);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_local_pic);
		final ToggleButton toggleButton = (ToggleButton) convertView.findViewById(R.id.toggle_button);
		final Button chooseBt = (Button) convertView.findViewById(R.id.btn_chose);

		ImageItem item = dataList.get(position);
		// Prefers the thumbnail; a null or empty thumbnail falls back to the full image path, and
		// if that is null as well no load is started.
		String path = TextUtils.isEmpty(item.thumbnailPath) ? item.imagePath : item.thumbnailPath;
		if (path != null) {
			PictureLoadHelper.getInstance().loadURLLocal(mContext, imageView, new File(path),
					R.drawable.plugin_camera_no_pictures, R.drawable.plugin_camera_no_pictures);
		}
		// The old listener is removed before setChecked. Otherwise, restoring a recycled cell's
		// state would fire the listener of the position the cell held before, as if the user had
		// tapped it.
		toggleButton.setOnCheckedChangeListener(null);
		boolean selected = selectedDataList.contains(item);
		toggleButton.setChecked(selected);
		// The choose button is shown only for items already in the selected list.
		chooseBt.setVisibility(selected ? View.VISIBLE : View.GONE);
		toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (mOnItemClickListener != null) {
					// position is captured per binding, so the callback reports the position this
					// cell was last bound to.
					mOnItemClickListener.onItemClick(toggleButton, position, isChecked, chooseBt);
				}
			}
		});
		return convertView;
	}
}
