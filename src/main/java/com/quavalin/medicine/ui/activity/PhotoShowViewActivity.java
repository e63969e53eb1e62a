/*
 * Shows a set of images full screen in a swipeable pager, starting at a chosen index, and closes
 * on a tap. init reads the image path list and the start position from the intent. initView builds
 * SamplePagerAdapter over that list and jumps to the position. Each page looks up its bitmap in
 * the application's memory cache by path instead of loading the file.
 */
package com.quavalin.medicine.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.utils.BitmapCache;
import com.quavalin.medicine.utils.loggie.LogUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoShowViewActivity extends com.quavalin.medicine.ui.base.BaseActivity {

	private ViewPager hv_vp_photo;
	private List<String> mPhotoListUrl;
	private int mPosition=0;

	@Override
	protected void init() {
		super.init();
		Intent intent = getIntent();
		// The list is stored under a key equal to the advisory details activity's class name. If
		// the extra is missing the list is null, and getCount throws once the adapter is attached.
		ArrayList<String> imgPaths = intent.getStringArrayListExtra("com.quavalin.medicine.ui.activity.advisorydetails.AdvisoryDetailsActivity");
		mPhotoListUrl = imgPaths;
		LogUtils.print(mPhotoListUrl);
		// Defaults to 0, the first image, when no position is passed.
		mPosition = intent.getIntExtra("position", 0);
		LogUtils.print(mPosition+"呵呵呵呵呵呵呵呵呵");
	}
	
	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	protected int setRootLayout() {
		return R.layout.activity_photo_show;
	}

	@Override
	protected void fillDataFromNet() {
		
	}

	@Override
	protected void initView() {
		hv_vp_photo =(ViewPager) findViewById(R.id.hv_vp_photo);
		SamplePagerAdapter mAdapter = new SamplePagerAdapter();
		hv_vp_photo.setAdapter(mAdapter);
		hv_vp_photo.setCurrentItem(mPosition);
		
	}

	class SamplePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mPhotoListUrl.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// A new PhotoView is built for each page and returned as the page key. That is why
			// isViewFromObject compares by identity and destroyItem can remove the object
			// directly.
			PhotoView photoView = new PhotoView(container.getContext());
			BitmapCache memoryCache = TelemedicineApplication.instance.getmMemoryCache();
			Bitmap bm = memoryCache.getBitmap(mPhotoListUrl.get(position));
		    photoView.setImageBitmap(bm);
		    LogUtils.print("==============="+bm);
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// Tapping any image closes the viewer.
			photoView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
