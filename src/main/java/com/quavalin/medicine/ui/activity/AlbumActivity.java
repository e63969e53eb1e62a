/*
 * Lets the user pick photos from every image bucket on the device into the shared
 * Bimp.tempSelectBitmap list, capped at PublicWay.num. The grid adapter is given that same list,
 * and each toggle adds or removes an item and refreshes the count on the done button. Preview
 * opens GalleryActivity over the current selection; done and cancel both just finish, so the
 * selection stays as it was changed. The activity sits in PublicWay.activityList from onCreate to
 * onDestroy.
 */
package com.quavalin.medicine.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.adapter.AlbumGridViewAdapter;
import com.quavalin.medicine.photo.util.AlbumHelper;
import com.quavalin.medicine.photo.util.Bimp;
import com.quavalin.medicine.photo.util.ImageBucket;
import com.quavalin.medicine.photo.util.ImageItem;
import com.quavalin.medicine.photo.util.PublicWay;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册：选中的图片放进 Bimp.tempSelectBitmap，最多 PublicWay.num 张
 */
public class AlbumActivity extends Activity {
	private AlbumGridViewAdapter gridImageAdapter;
	private Button okButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_album);
		// Paired with the removal in onDestroy.
		PublicWay.activityList.add(this);
		AlbumHelper helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		// All buckets are flattened into one list so the grid shows every image without grouping.
		List<ImageBucket> contentList = helper.getImagesBucketList(false);
		ArrayList<ImageItem> dataList = new ArrayList<ImageItem>();
		for (ImageBucket bucket : contentList) {
			dataList.addAll(bucket.imageList);
		}
		findViewById(R.id.back).setVisibility(View.INVISIBLE);
		findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.preview).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Preview with nothing selected does nothing.
				if (Bimp.tempSelectBitmap.size() > 0) {
					Intent intent = new Intent(AlbumActivity.this, GalleryActivity.class);
					// Any value other than "2" makes GalleryActivity show the shared selection
					// rather than the head-photo item.
					intent.putExtra("position", "1");
					startActivity(intent);
				}
			}
		});
		GridView gridView = (GridView) findViewById(R.id.myGrid);
		gridImageAdapter = new AlbumGridViewAdapter(this, dataList, Bimp.tempSelectBitmap);
		gridView.setAdapter(gridImageAdapter);
		gridView.setEmptyView((TextView) findViewById(R.id.myText));
		okButton = (Button) findViewById(R.id.ok_button);
		showCount();
		okButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Items were added to the shared list as they were toggled, so finishing here is
				// all that is needed to keep them.
				overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
				finish();
			}
		});
		gridImageAdapter.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, Button chooseBt) {
				ImageItem item = gridImageAdapter.getItem(position);
				// contains guards against adding the same item twice when a checked item is
				// toggled on again.
				if (isChecked && !Bimp.tempSelectBitmap.contains(item)) {
					// At the cap the toggle is turned back off and nothing is added; for example
					// with PublicWay.num at 9 and 9 picked, a tenth tap only shows the toast.
					if (Bimp.tempSelectBitmap.size() >= PublicWay.num) {
						toggleButton.setChecked(false);
						ToastUtils.show("超出可选图片张数", AlbumActivity.this);
						return;
					}
					Bimp.tempSelectBitmap.add(item);
				} else if (!isChecked) {
					Bimp.tempSelectBitmap.remove(item);
				}
				// The selected marker follows isChecked; the rejected path above returns before
				// this, so its marker is not shown.
				chooseBt.setVisibility(isChecked ? View.VISIBLE : View.GONE);
				showCount();
			}
		});
	}

	private void showCount() {
		// Example: 3 picked with a cap of 9 shows 完成(3/9).
		okButton.setText("完成(" + Bimp.tempSelectBitmap.size() + "/" + PublicWay.num + ")");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PublicWay.activityList.remove(this);
	}
}
