/*
 * Shows every image from all album buckets in one grid and lets the user pick at most one,
 * returning it through the ok button. AlbumHelper's buckets are flattened into dataList for
 * AlbumGridViewAdapter. mSelected is handed to the adapter and also read by the ok button. The
 * adapter's item click callback replaces the selection and toggles each row's chooseBt marker. The
 * ok button then hands back the single selected item.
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
import com.quavalin.medicine.photo.util.ImageBucket;
import com.quavalin.medicine.photo.util.ImageItem;

import java.util.ArrayList;

/**
 * 选一张图片发送：结果码 110，图片放在 "ImageItem"
 */
public class SendImageActivity extends Activity {
	public static final int RESULT_SEND = 110;
	/**
	 * Holds zero or one item: every click clears it before adding, and the ok button sends only
	 * element 0.
	 */
	private ArrayList<ImageItem> mSelected = new ArrayList<ImageItem>();
	/**
	 * chooseBt marker of the last row that was checked, so it can be hidden when another row is
	 * picked.
	 */
	private Button mPrevious;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_album);
		AlbumHelper helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		ArrayList<ImageItem> dataList = new ArrayList<ImageItem>();
		// Images of each bucket are appended in bucket order, so grid positions run through the
		// first bucket, then the next.
		for (ImageBucket bucket : helper.getImagesBucketList(false)) {
			dataList.addAll(bucket.imageList);
		}
		findViewById(R.id.back).setVisibility(View.INVISIBLE);
		findViewById(R.id.preview).setVisibility(View.GONE);
		findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		GridView gridView = (GridView) findViewById(R.id.myGrid);
		// The adapter gets the same mSelected list object that the click handler and ok button
		// use.
		final AlbumGridViewAdapter adapter = new AlbumGridViewAdapter(this, dataList, mSelected);
		gridView.setAdapter(adapter);
		gridView.setEmptyView((TextView) findViewById(R.id.myText));
		adapter.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, Button chooseBt) {
				// 只能选一张
				if (mPrevious != null && mPrevious != chooseBt) {
					mPrevious.setVisibility(View.GONE);
				}
				// Clearing first keeps the list at one item at most; an unchecking tap leaves it
				// empty, so ok then does nothing.
				mSelected.clear();
				if (isChecked) {
					mSelected.add(adapter.getItem(position));
					mPrevious = chooseBt;
				}
				chooseBt.setVisibility(isChecked ? View.VISIBLE : View.GONE);
				adapter.notifyDataSetChanged();
			}
		});
		Button okButton = (Button) findViewById(R.id.ok_button);
		okButton.setText("发送");
		okButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// With nothing picked the tap is ignored and the activity stays open with no
				// result set.
				if (mSelected.isEmpty()) {
					return;
				}
				Intent data = new Intent();
				data.putExtra("ImageItem", mSelected.get(0));
				setResult(RESULT_SEND, data);
				finish();
			}
		});
	}
}
