/*
 * Shows images full screen in a swipeable ViewPager built in code with no layout file. The
 * "position" extra picks the source: "2" gives the one current item of SelectHeadPhotoActivity,
 * any other value the shared selection. The images are copied into a local list at creation, so
 * later changes to the selection do not reach the pager.
 */
package com.quavalin.medicine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavalin.medicine.photo.util.Bimp;
import com.quavalin.medicine.photo.util.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览选中的图片："position" 为 "2" 时是头像页选中的那张，否则是 Bimp.tempSelectBitmap
 */
public class GalleryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final List<ImageItem> items = new ArrayList<ImageItem>();
		if ("2".equals(getIntent().getStringExtra("position"))) {
			// A null current item leaves the pager empty.
			if (SelectHeadPhotoActivity.mCurrentItem != null) {
				items.add(SelectHeadPhotoActivity.mCurrentItem);
			}
		} else {
			items.addAll(Bimp.tempSelectBitmap);
		}
		ViewPager pager = new ViewPager(this);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return items.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the ImageView itself as the page key, so an identity
				// check matches each page to its view.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(GalleryActivity.this);
				// Each page's bitmap is fetched when that page is created, not up front.
				imageView.setImageBitmap(items.get(position).getBitmap());
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Pages scrolled away are removed; their ImageViews are not reused and are rebuilt
				// if shown again.
				container.removeView((View) object);
			}
		});
		setContentView(pager);
	}
}
