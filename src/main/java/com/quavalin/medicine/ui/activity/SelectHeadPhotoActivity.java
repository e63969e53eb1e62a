/*
 * Album picker for a single head photo, showing in one grid every image from all buckets
 * AlbumHelper returns. The item click listener keeps the choice marker on the most recently picked
 * cell and records that image in the public static mCurrentItem. The public static bitmap starts
 * as a no-picture placeholder and is cleared on cancel. The done button only finishes with a slide
 * animation, and preview opens GalleryActivity. The activity adds itself to PublicWay.activityList
 * on create and removes itself on destroy.
 */
package com.quavalin.medicine.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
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
import com.quavalin.medicine.photo.util.PublicWay;

import java.util.ArrayList;
import java.util.List;

public class SelectHeadPhotoActivity extends Activity {
	
	    private Context mContext;

	    private TextView tv;
		public static List<ImageBucket> contentList;
		private GridView gridView;
		private AlbumGridViewAdapter gridImageAdapter;
		private Button okButton,back,cancel, preview;
		private Intent intent;
		private ArrayList<ImageItem> dataList;
		private AlbumHelper helper;
		public static  Bitmap bitmap ;
		private ArrayList<ImageItem>  mSavelist;
		public static ImageItem mCurrentItem;
		public static Button mPreviousButton = null;
		public static Drawable mDrawable = null;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.plugin_camera_album);
			PublicWay.activityList.add(this);
			mContext = this;
			IntentFilter intentFilter = new IntentFilter("data.broadcast.action");
			// Placeholder image held in a public static field until cancel clears it.
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.plugin_camera_no_pictures);
			init();
			initListener();
		}
		
		private void init() {

			helper = AlbumHelper.getHelper();
			helper.init(getApplicationContext());
			// Flattens every bucket's imageList into dataList, so the grid lists all images in
			// bucket order.
			contentList = helper.getImagesBucketList(false);
			dataList = new ArrayList<ImageItem>();
			for(int i = 0; i < contentList.size(); i++){
				dataList.addAll(contentList.get(i).imageList);
			}
			back = (Button) findViewById(R.id.back);
			cancel = (Button) findViewById(R.id.cancel);
			cancel.setOnClickListener(new CancelListener());
			back.setOnClickListener(new BackListener());
			back.setVisibility(View.INVISIBLE);
			
			preview = (Button) findViewById(R.id.preview);
			preview.setOnClickListener(new PreviewListener());

			gridView = (GridView) findViewById(R.id.myGrid);
			mSavelist = new ArrayList<ImageItem>();
			// mSavelist is handed to the adapter; the click listener replaces its single entry
			// whenever the selection moves.
			gridImageAdapter = new AlbumGridViewAdapter(this, dataList,mSavelist);
			gridView.setAdapter(gridImageAdapter);
			tv = (TextView) findViewById(R.id.myText);
			// With no images found, the grid shows this text view instead.
			gridView.setEmptyView(tv);
			okButton = (Button) findViewById(R.id.ok_button);
			okButton.setText("完成");
			okButton.setOnClickListener(new AlbumSendListener());
		}
		
		private void initListener(){

			gridImageAdapter.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {				
				@Override
				public void onItemClick(ToggleButton toggleButton, int position, boolean isChecked,Button chooseBt) {
					// On the first pick the tapped cell's button becomes mPreviousButton. Every
					// later pick first hides the previous button and then shows or hides the
					// tapped one according to isChecked.
					if(mPreviousButton ==null){
						mPreviousButton = chooseBt;
						mPreviousButton.setVisibility(View.VISIBLE);
						mCurrentItem = gridImageAdapter.getItem(position);
						mSavelist.clear();
						mSavelist.add(mCurrentItem);
					}else{
						mPreviousButton.setVisibility(View.GONE);
					}
					if (isChecked) {
						chooseBt.setVisibility(View.VISIBLE);
					}else {						
						chooseBt.setVisibility(View.GONE);						
					}
					
					// Unchecking the selected cell clears the selection. Picking another cell
					// moves the selection to it and makes that image mSavelist's only entry.
					if(mPreviousButton == chooseBt){
						if(!isChecked){
							mPreviousButton = null;
							mCurrentItem = null;
						}
					}else{
						mPreviousButton = chooseBt;
						mCurrentItem = gridImageAdapter.getItem(position);
						
						mSavelist.clear();
						mSavelist.add(mCurrentItem);
					}
				}
			});
			
		}

		private class AlbumSendListener implements OnClickListener {
			public void onClick(View v) {

				// Done only finishes with a slide transition; the chosen image stays in
				// mCurrentItem.
				overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
				finish();
			}
		}

		private class CancelListener implements OnClickListener {//取消按钮的监听
			public void onClick(View v) {

				//清空图片
				bitmap =null;
				finish();
			}
		}

		private class BackListener implements OnClickListener {// 返回按钮监听
			public void onClick(View v) {
				finish();
			}
		}

		private class PreviewListener implements OnClickListener {// 预览按钮监听
			public void onClick(View v) {
				
				Intent intent = new Intent();  
				intent.putExtra("position", "2");
				intent.setClass(SelectHeadPhotoActivity.this, GalleryActivity.class);
				startActivity(intent);
			}
		}
		
		@Override
		public void onBackPressed() {
			super.onBackPressed();
			// mCurrentItem is static, so it is cleared here and leaving by back keeps no chosen
			// image.
			mCurrentItem = null;
		}
		@Override
		protected void onRestart() {
			super.onRestart();
		}
        
		@Override
		protected void onDestroy() {		
			PublicWay.activityList.remove(this);
			// The static button reference is reset so a later instance starts with no previous
			// marker from this grid.
			mPreviousButton = null;
			super.onDestroy();	
		}
}
