/*
 * Shows the home page: a banner slideshow sized from the screen width, and two panels that open
 * the symptom screen in image-text or video mode. BaseFragment supplies the hooks this class
 * overrides. initView finds the views and sizes the slideshow, initListener routes panel clicks to
 * onClick, and fillDataFromNet loads the banner list over Volley. A click passes through runToSym
 * and then jumpToSyms, which checks the application's login flag to choose between SymptomActivity
 * and LoginActivity.
 */
package com.quavalin.medicine.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.webservice.BaseResponse;
import com.quavalin.medicine.resultbean.BannerBean;
import com.quavalin.medicine.ui.activity.LoginActivity;
import com.quavalin.medicine.ui.activity.SymptomActivity;
import com.quavalin.medicine.ui.base.BaseFragment;
import com.quavalin.medicine.ui.view.SlideShowView;
import com.quavalin.medicine.ui.view.TitleView;
import com.quavalin.medicine.utils.jsonParseUtils.FastJsonUtils;
import com.quavalin.medicine.volley.util.VolleyInterface;
import com.quavalin.medicine.volley.util.VolleyRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 类的作用：首页fragment
 */
@SuppressLint("ResourceAsColor")
public class HomePageFragment extends BaseFragment {

	private Context mContext;
	private LinearLayout ll_image_text;
	private LinearLayout ll_vedio;
	private SlideShowView slideshowView;
	private List<View> listViews;
	/**
	 * Set to an empty list at the start of each fillDataFromNet call, then replaced by the
	 * server's list only when the banner reply has status 1.
	 */
	private List<BannerBean.BannerInfo> mInfoLists;
	private int[] imageResId = { R.drawable.banner1, R.drawable.banner2,
			R.drawable.banner3 };
	/**
	 * These are sent as the "type" extra to SymptomActivity, and runToSym acts only on these two
	 * values.
	 */
	public static final int IMAGE_TEXT = 1;
	public static final int VEDIO = 2;
	public static final String TAG = "com.quavalin.medicine.ui.activity.HomePageFragment";
	private TextView save_tv;
	private TitleView title_bar;
	private ImageView iv_iv;
	public static final int REQUEST_CODE = 100;

	public static HomePageFragment newInstance(String param1, String param2) {
		HomePageFragment fragment = new HomePageFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Each of the two panel views maps to its mode, and any other clicked id falls to default and
	 * does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_image_text:
			runToSym(IMAGE_TEXT);
			break;
		case R.id.ll_vedio:
			runToSym(VEDIO);
			break;
		default:
			break;
		}
	}

	/**
	 * Both accepted values take the same path. Any other int is dropped here, so jumpToSyms only
	 * ever sees 1 or 2.
	 */
	private void runToSym(int type) {
		switch (type) {
		case IMAGE_TEXT:
			jumpToSyms(type);
			break;
		case VEDIO:
			jumpToSyms(type);
			break;
		default:
			break;
		}
	}

	private void jumpToSyms(int type) {
		// When the user is not logged in, LoginActivity opens and the chosen type is not passed
		// on. When logged in, SymptomActivity gets the type under "type".
		if (!mApplication.isLoginSuccess()) {
			jumpToLogin();
		} else {
			Intent intent = new Intent(getActivity(), SymptomActivity.class);
			intent.putExtra("type", type);
			startActivity(intent);
		}
	}

	private void jumpToLogin() {
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		// The request is tagged with this fragment's TAG under "WHERE". It is started with
		// startActivity rather than startActivityForResult, so no result returns to
		// onActivityResult.
		intent.putExtra("WHERE", TAG);
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected int setRootView() {
		return R.layout.fragment_home_page;
	}

	@Override
	protected void initView(View view) {
		slideshowView = (SlideShowView) view.findViewById(R.id.slideshowView);
		ll_image_text = (LinearLayout) view.findViewById(R.id.ll_image_text);
		ll_vedio = (LinearLayout) view.findViewById(R.id.ll_vedio);
		save_tv = (TextView) view.findViewById(R.id.save_tv);
		title_bar = (TitleView) view.findViewById(R.id.title_bar);
		iv_iv = (ImageView) view.findViewById(R.id.iv_iv);
		// 设置轮播图比例高宽
		setAddScale();

	}

	/**
	 * Gives the slideshow a 2:1 box based on the default display width. For example, a screen 1080
	 * pixels wide yields 1080 by 540. FrameLayout params are used, so the slideshow's parent is
	 * expected to be a FrameLayout.
	 */
	private void setAddScale() {
		WindowManager wm = getActivity().getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
				width / 2);
		slideshowView.setLayoutParams(params);
		slideshowView.invalidate();

	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
		ll_image_text.setOnClickListener(this);
		ll_vedio.setOnClickListener(this);
		save_tv.setOnClickListener(this);

	}

	@Override
	protected void fillDataFromNet() {
		// Both lists are reset before the request starts, so a reload begins from empty while the
		// asynchronous reply is pending.
		listViews = new ArrayList<View>();
		mInfoLists = new ArrayList<BannerBean.BannerInfo>();
		VolleyRequest.RequestGet(getActivity(), "http://api.medicine.example/YCYL/app/banner/select", "",
				new VolleyInterface(mContext, null, null) {

					@Override
					public void onMySuccess(JSONObject result) {
			            BaseResponse response = FastJsonUtils.createBean(result.toString(), BaseResponse.class);
			            // The JSON is parsed twice: first as BaseResponse only to read the status,
			            // then, when the status is 1, as BannerBean for the list. Any other
			            // status, or an onMyError call, leaves the slideshow unstarted.
			            if (response.getStatus() == 1) {
			                BannerBean bannerBean = FastJsonUtils.createBean(result.toString(), BannerBean.class);

			                mInfoLists = bannerBean.data;
			                slideshowView.startPlay(mInfoLists);
			            }
						
					}

					@Override
					public void onMyError(VolleyError error) {
					}
				});
		
	}
}
