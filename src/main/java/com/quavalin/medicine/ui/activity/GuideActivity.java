/*
 * Shows guide images in a ViewPager backed by a list of prebuilt ImageViews, one per entry in
 * pageIds, which currently holds a single drawable. Clicking the last image records the "alguide"
 * flag in SPUtils and starts MainpageNewActivity. initView must run before initData, because
 * initData sets the adapter on the pager that initView finds.
 */
package com.quavalin.medicine.ui.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.activitynew.MainpageNewActivity;
import com.quavalin.medicine.ui.base.BaseActivity;
import com.quavalin.medicine.utils.localDbUtils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
	private ViewPager vp_container;
	private List<ImageView> ivList = new ArrayList<ImageView>();

	private static final int[] pageIds = { R.drawable.guidenew };

	@Override
	public void onClick(View v) {

		SPUtils.setBoolean("alguide", true);

		Intent intent = new Intent();
		intent.setClass(GuideActivity.this, MainpageNewActivity.class);
		startActivity(intent);

	}

	@Override
	protected void initListener() {
	}

	@Override
	protected int setRootLayout() {
		return R.layout.activity_guide;
	}

	@Override
	protected void fillDataFromNet() {
	}

	@Override
	protected void initData() {
		for (int i = 0; i < pageIds.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv.setBackgroundResource(pageIds[i]);
			ivList.add(iv);
			// Only the final image gets the click listener, so the guide can be left only from its
			// last page; with one entry, that is the only page.
			if (i == (pageIds.length - 1)) {
				iv.setOnClickListener(this);
			}
		}
		MyPagerAdapter adapter = new MyPagerAdapter();
		vp_container.setAdapter(adapter);
	}

	@Override
	protected void initView() {
		vp_container = (ViewPager) findViewById(R.id.vp_container);
	}

	public class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageIds.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity comparison works because instantiateItem returns the very ImageView it
			// adds.
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(ivList.get(position));
			return ivList.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
	}
}
