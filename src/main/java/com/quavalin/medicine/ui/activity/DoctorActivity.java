/*
 * Shows one doctor's profile and lets the patient follow the doctor, start a picture-and-text
 * consultation or confirm the doctor as a choice. init reads the intent extras. initData draws the
 * hospital, grade tag, skill tags and prices from the DoctorResponse passed in. fillDataFromNet
 * asks the server for the doctor's details, and mHandler hands the parsed DoctorParticularsResult
 * to fillData, which sets mDp. The follow and consultation clicks wait for mDp. Following changes
 * the button label at once, posts to one of two endpoints, adjusts the fan count on success and
 * undoes the change on error.
 */
package com.quavalin.medicine.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.quavalin.medicine.R;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.common.bean.DoctorDetails;
import com.quavalin.medicine.common.bean.FollowDoctor;
import com.quavalin.medicine.common.bean.webservice.DoctorFindResponse;
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.photo.util.ImageUtil;
import com.quavalin.medicine.resultbean.DoctorParticulars;
import com.quavalin.medicine.resultbean.DoctorParticularsResult;
import com.quavalin.medicine.ui.base.BaseActivity;
import com.quavalin.medicine.ui.base.BaseHandler;
import com.quavalin.medicine.ui.widget.AutoLineFitLayout;
import com.quavalin.medicine.ui.view.TitleView;
import com.quavalin.medicine.utils.jsonParseUtils.FastJsonUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;
import com.quavalin.medicine.volley.util.VolleyInterface;
import com.quavalin.medicine.volley.util.VolleyRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Suppresses lint's warning about the anonymous BaseHandler subclass held in mHandler.
 */
@SuppressLint("HandlerLeak")
public class DoctorActivity extends BaseActivity {

	private LinearLayout btnImage, btnVideo;
	private ImageView iv_portrait;

	TextView doctor_name;
	private TextView tv_no_net,tv_hospital;
	private TextView tv_vedio_original_price, tv_vedio_present_price,
			tv_pic_original_price, tv_pic_present_price;
	TextView tv_profile;
	ScrollView scrollview;
	TextView tv_fans;
	TextView tv_attention;
	ImageView image_back;
	private ProgressBar pb;
	// 从网络获取数据的关注按钮
	private TextView ib_attention;
	private TextView tv_doctor_level;
	String doc_id;
	private TitleView title;
	private TextView save_tv;
	private AutoLineFitLayout skill_container, hospital_grade;
	private Drawable mTVbackground;
	/**
	 * Endpoint picked by payAttention from mIsFollow just before each follow or cancel request.
	 */
	public String mUrl = "";
	RequestQueue queue;
	/**
	 * Profile returned by the server; it stays null until fillData runs, and onClick checks it
	 * before using it.
	 */
	private DoctorParticulars mDp;
	public static final String mUrlPayAttention = "http://api.clinic-service.example/YCYL/app/attention/peopleByPeople";
	public static final String mUrlCancleAttention = "http://api.clinic-service.example/YCYL/app/attention/cancleAttention";
	/**
	 * True while the patient follows the doctor. fillData maps the server's isFollow "0" to true
	 * and "1" to false.
	 */
	private boolean mIsFollow;
	/**
	 * Set by setFragment and by the first video click so the fragment transaction in onClick runs
	 * only once; onDestroy clears it.
	 */
	private boolean showDate = false;
	/**
	 * Decides whether the handler's failure callbacks swap the progress bar for the no-network
	 * text.
	 */
	private boolean firstVistNet = true;
	private DoctorFindResponse.DoctorResponse mDoctorInfo;
	// 从那个界面传过来的
	private int mStyle;

	public static final int RESULT_CODE = 100;
	/**
	 * Read from the "ConsultationActivity" extra, -1 if absent; 1 hides both consultation entries.
	 */
	private int mType;
	/**
	 * Receives NetHelper's callbacks on the UI thread; a success message counts only if its obj is
	 * a DoctorParticularsResult.
	 */
	private BaseHandler mHandler = new BaseHandler() {
		@Override
		protected void handleMyMessage(Message msg) {
			if (msg.obj instanceof DoctorParticularsResult) {
				DoctorParticularsResult dpr = (DoctorParticularsResult) msg.obj;
				fillData(dpr);
				if (mStyle == 2) {
					setFragment();
				}
			}
		}

		@Override
		protected void failure(Message msg) {
			// Hides the spinner and shows the no-network text so the user is not left with an
			// endless load.
			if (firstVistNet) {
				pb.setVisibility(View.INVISIBLE);
				tv_no_net.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void connectFailure() {
			if (firstVistNet) {
				pb.setVisibility(View.INVISIBLE);
				tv_no_net.setVisibility(View.VISIBLE);
			}
		}
	};

	@Override
	protected void init() {
		Intent intent = getIntent();
		doc_id = intent.getStringExtra("doc_id");
		mType = intent.getIntExtra("ConsultationActivity", -1);
		mStyle = intent.getIntExtra("STYLE", -1);
		mDoctorInfo = (DoctorFindResponse.DoctorResponse) intent.getSerializableExtra("DOCTOR_INFO");
		LogUtils.print("跳转后医生信息================="+mDoctorInfo);
		queue = TelemedicineApplication.getRequestQueue();
	}

	@Override
	protected int setRootLayout() {
		return R.layout.activity_doctor;
	}

	@Override
	protected void initView() {
		// 获取图文问诊view
		btnImage = (LinearLayout) findViewById(R.id.ll_pic_doctor);
		// 获取视频问诊view
		btnVideo = (LinearLayout) findViewById(R.id.ll_vid_doctor);
		// 获取头像
		iv_portrait = (ImageView) findViewById(R.id.iv_doctor_portrait);
		// 获取医生名字
		doctor_name = (TextView) findViewById(R.id.tv_doctor_name);
		// 获取个人简介
		tv_profile = (TextView) findViewById(R.id.tv_doctor_profile);
		// 获取scroll（个人简介内容）
		scrollview = (ScrollView) findViewById(R.id.doctor_scrollview);
		// 获取粉丝
		tv_fans = (TextView) findViewById(R.id.tv_fans);
		// 获取关注数量
		tv_attention = (TextView) findViewById(R.id.tv_attention);
		// 获取返回按钮
		image_back = (ImageView) findViewById(R.id.back_iv);
		// 关注按钮
		ib_attention = (TextView) findViewById(R.id.ib_attention);
		tv_doctor_level = (TextView) findViewById(R.id.tv_doctor_level);
		title = (TitleView) findViewById(R.id.title);
		// 技能按钮
		skill_container = (AutoLineFitLayout) findViewById(R.id.skill_container);
		// 获取从网络获取数据的ProgressBar
		pb = (ProgressBar) findViewById(R.id.pb);
		// 获取无网络提示
		tv_no_net = (TextView) findViewById(R.id.tv_no_net);
		hospital_grade = (AutoLineFitLayout) findViewById(R.id.hospital_grade);

		tv_vedio_original_price = (TextView) findViewById(R.id.tv_vedio_original_price);
		tv_vedio_present_price = (TextView) findViewById(R.id.tv_vedio_present_price);
		// 图文问诊原价
		tv_pic_original_price = (TextView) findViewById(R.id.tv_pic_original_price);
		// 图文问诊特惠价
		tv_pic_present_price = (TextView) findViewById(R.id.tv_pic_present_price);
		// 医院
		tv_hospital = (TextView) findViewById(R.id.tv_hospital);
	}

	@Override
	protected void initData() {

		// Clears old tags so that running initData again does not add duplicate skill tags;
		// hospital_grade is cleared the same way below.
		if (skill_container.getChildCount() != 0) {
			skill_container.removeAllViews();
		}
		// 设置显示的特长
		if(mDoctorInfo!= null){
			if(!TextUtils.isEmpty(mDoctorInfo.getHospital_name())){
				tv_hospital.setText(mDoctorInfo.getHospital_name());
			}
			if(hospital_grade.getChildCount()!=0) hospital_grade.removeAllViews();
			if (!TextUtils.isEmpty(mDoctorInfo.getGrades())) {
				Drawable bkDrawable = getResources().getDrawable(R.drawable.bk_hospital_grade);
				TextView tv_grade = new TextView(this);
				tv_grade.setBackgroundDrawable(bkDrawable);
				tv_grade.setText(mDoctorInfo.getGrades());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				tv_grade.setTextColor(getResources().getColor(R.color.color_hospital_grade));
				hospital_grade.addView(tv_grade, params);
			}
			List<String> skillList = mDoctorInfo.getSkilled();
			if (skillList != null) {
				for (String skill : skillList) {
					// Gets a fresh Drawable for each tag instead of sharing one instance as the
					// background of several views.
					mTVbackground = getResources().getDrawable(
							R.drawable.text_background);
					TextView skill_tv = new TextView(this);

					skill_tv.setBackgroundDrawable(mTVbackground);
					skill_tv.setText(skill);

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					skill_tv.setTextColor(getResources().getColor(R.color.color_text_view_doctor));
					skill_container.addView(skill_tv, params);
				}
			}
			setDiscribe(tv_vedio_original_price, tv_vedio_present_price,
					true);
			setDiscribe(tv_pic_original_price, tv_pic_present_price,
					false);
		}

		// Confirmation mode: no consultation buttons. Only with mStyle 1 does the title show 选择
		// and wire save_tv.
		if (mType ==1) {
			btnImage.setVisibility(View.GONE);
			btnVideo.setVisibility(View.GONE);
			title.setRightVisible(true);
			if (mStyle == 1) {
				title.setRight("选择");
				// save_tv is looked up and given a listener only here, so the save_tv branch of
				// onClick can fire only in this mode.
				save_tv = (TextView) findViewById(R.id.save_tv);
				save_tv.setOnClickListener(this);
			}
		} else {
			btnImage.setVisibility(View.VISIBLE);
			btnVideo.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 
	 * @param tv_ori
	 *            原价tv
	 * @param tv_pre
	 *            现价tv
	 * @param isVedio
	 *            解析数据用
	 */
	private void setDiscribe(TextView tv_ori, TextView tv_pre, boolean isVedio) {
		// Prices are strings. Example: ori "100" and pre "80" give a struck-through "¥100" and
		// "¥80"; ori "80" and pre "80" hide the original price; pre "0" or empty shows "¥0". A
		// non-numeric pre makes Float.parseFloat throw NumberFormatException.
		String ori = null;
		String pre = null;
		// 获取网络数据的原价和现价
		if (isVedio) {
			ori = mDoctorInfo.getVideo_original_price();
			pre = mDoctorInfo.getVideo_present_price();
		} else {
			ori = mDoctorInfo.getPic_original_price();
			pre = mDoctorInfo.getPic_present_price();
		}

		// 原价显示
		if (!TextUtils.isEmpty(ori) && !ori.equals(pre)) {
			tv_ori.setVisibility(View.VISIBLE);
			tv_ori.setText("¥" + ori);
			// ORs in the strike-through flag so the paint's other flags stay as they are.
			tv_ori.getPaint().setFlags(tv_ori.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			tv_ori.setVisibility(View.GONE);
		}
		// 现价显示
		if (!TextUtils.isEmpty(pre) && Float.parseFloat(pre) != 0) {
			tv_pre.setVisibility(View.VISIBLE);
			tv_pre.setText("¥" + pre);
		} else {
			// This branch changes only the text, so tv_pre keeps whatever visibility it already
			// has.
			tv_pre.setText("¥0");
		}
	}

	@Override
	protected void initListener() {
		// 设置图文监听
		btnImage.setOnClickListener(this);
		// 设置视频的监听
		btnVideo.setOnClickListener(this);
		// 设置返回按钮的监听
		image_back.setOnClickListener(this);
		// A TextView is not clickable by default, so it is made clickable before its listener is
		// set.
		ib_attention.setClickable(true);
		ib_attention.setOnClickListener(this);
	}

	@Override
	protected void fillDataFromNet() {

		// Sends the doctor id and the current patient's uuid, so the reply can include whether
		// this patient follows the doctor.
		DoctorDetails dd = new DoctorDetails();
		dd.doctorId = doc_id;
		dd.patientId = mApplication.getUuid();
		NetHelper<DoctorDetails, DoctorParticularsResult> helper = new NetHelper<DoctorDetails, DoctorParticularsResult>(
				mHandler,
				dd,
				"http://api.clinic-service.example/YCYL/app/reservation/reservationDoctorInfo",
				this, DoctorParticularsResult.class);
		helper.sendHttp();
	}

	private void setFragment() {
		// Marks the transaction as done, so a later video click skips its own.
		// commitAllowingStateLoss lets the commit proceed even if the activity state has already
		// been saved, which can happen because this runs from a network callback.
		showDate = true;
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		ft.commitAllowingStateLoss();
	}

	/**
	 * 显示相关数据
	 * 
	 * @param dpr
	 *            DoctorParticularsResult
	 */
	public  void fillData(DoctorParticularsResult dpr) {

		// Expects dpr.getData() to be non-null; every field below is read from it.
		mDp = dpr.getData();
		LogUtils.print(mDp.getDoctorId() + "医生ID");
		// 获取头像
		String imageUrl = mDp.getPhotoUrl();
		// An empty or null photo path shows the default portrait. Otherwise the path is treated as
		// relative and appended to the service base URL before loading.
		if ("".equals(imageUrl) || imageUrl == null) {
			iv_portrait.setImageResource(R.drawable.my_defualt);
		} else {
			imageUrl = "http://api.clinic-service.example/YCYL/" + imageUrl;
			getDoctorImage(imageUrl);
		}
		// 设置粉丝数量
		if (!TextUtils.isEmpty(dpr.getData().fans)) {
			tv_fans.setText(dpr.getData().fans);
		}
		// 设置关注数量
		if (!TextUtils.isEmpty(dpr.getData().follows)) {
			tv_attention.setText(dpr.getData().follows);
		}
		// 设置医生级别
		if(!TextUtils.isEmpty(mDp.jobTitle)){
			tv_doctor_level.setText(mDp.jobTitle);
		}
		// 设置医生名字
		doctor_name.setText(mDp.getName());
		// 设置个人简介
		tv_profile.setText(mDp.getProfile());
		mDp.getDiseases();
		// 设置是否关注
		if (TextUtils.isEmpty(mDp.isFollow)) {
			ib_attention.setVisibility(View.INVISIBLE);
		} else {
			int isFollowInt = Integer.parseInt(mDp.isFollow);
			if (isFollowInt == 1) {
				mIsFollow = false;
				ib_attention.setText("关注");
			} else if (isFollowInt == 0) {
				mIsFollow = true;
				ib_attention.setText("取消关注");
			}
		}

		scrollview.setVisibility(View.VISIBLE);
		pb.setVisibility(View.INVISIBLE);
	}

	/**
	 * 获取医生头像以及显示到界面
	 * 
	 * @param url
	 *            头像地址
	 */
	public void getDoctorImage(String url) {
		// Volley decodes the image to at most 300×300 in ARGB_8888 before it is rounded. The error
		// listener does nothing, so a failed load keeps the current portrait.
		ImageRequest imageRequest = new ImageRequest(url,
				new Response.Listener<Bitmap>() {

					@Override
					public void onResponse(Bitmap response) {
						Drawable drawable = ImageUtil.toRoundBitmap(response,
								DoctorActivity.this.getResources());
						iv_portrait.setImageDrawable(drawable);
					}
				}, 300, 300, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		queue.add(imageRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_attention:
			// payAttention reads mDp.getDoctorId(), so taps before the profile has loaded are
			// ignored.
			if (mDp == null) break;
			// Flips the state before the request so payAttention chooses the endpoint from the new
			// state: now following means the follow URL, otherwise the cancel URL.
			if (mIsFollow) {
				ib_attention.setText("关注");
				mIsFollow = false;
			} else {
				ib_attention.setText("取消关注");
				mIsFollow = true;
			}
			payAttention();
			break;
		case R.id.ll_pic_doctor:
			// Users who are not logged in go to LoginActivity; logged-in users get
			// ConsultationActivity with the doctor's name, id, type 1, price, job title and
			// mStyle.
			if (!TelemedicineApplication.instance.isLoginSuccess()) {
				Intent intent = new Intent();
				intent.setClass(DoctorActivity.this, LoginActivity.class);
				startActivity(intent);
			} else {
				if (mDp == null) break;
				Intent intent = new Intent(DoctorActivity.this,
						ConsultationActivity.class);
				intent.putExtra("doctorName", mDp.getName());
				intent.putExtra("doctorId", mDp.getDoctorId());
				intent.putExtra("type", 1);// 图文的type 为1
				// PRICE is null when no DOCTOR_INFO was passed in.
				intent.putExtra("PRICE", mDoctorInfo == null ? null : mDoctorInfo.getPic_present_price());
				intent.putExtra("JOB", mDp.jobTitle);
				intent.putExtra("WHERE", mStyle);
				LogUtils.print(mStyle+"========================");
				startActivity(intent);
			}

			break;
		case R.id.ll_vid_doctor:
			// Guarded by showDate, so this transaction is committed at most once per activity
			// instance.
			if (!showDate) {
				showDate = true;
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.setCustomAnimations(R.anim.sliding_down, R.anim.popup_exit);
				ft.commit();
			}

			break;
		case R.id.back_iv:
			finish();
			break;
		case R.id.save_tv:
			// Reports RESULT_CODE to the caller and closes. With no break, control falls into
			// default, which only breaks.
			setResult(RESULT_CODE);
			finish();

		default:
			break;
		}
	}

	private void payAttention() {

		// The follower is the current user with type "1"; the followed user is the doctor with
		// type "2".
		FollowDoctor follow = new FollowDoctor();
		follow.followUserId = TelemedicineApplication.instance.getUuid();
		follow.followType = "1";
		follow.byFollowUser = mDp.getDoctorId();
		follow.byFollowType = "2";

		String jsonString = FastJsonUtils.createJsonString((follow));
		// 初始化url
		if (mIsFollow) {
			mUrl = mUrlPayAttention;
		} else {
			mUrl = mUrlCancleAttention;
		}
		LogUtils.print(mIsFollow + "--------------" + mUrl);

		// mUrl was just set to one of two non-empty constants, so this guard matters only if those
		// constants change.
		if (TextUtils.isEmpty(mUrl)) {
			ToastUtils.show("服务器出错");
			return;
		} else {
			try {
				JSONObject json = new JSONObject(jsonString);
				// 请求
				VolleyRequest.RequestPost(DoctorActivity.this, mUrl, "", json,
						new VolleyInterface(null, null, null) {

							@Override
							public void onMySuccess(JSONObject result) {
								// mIsFollow is read when the reply arrives, not when the request
								// was sent. The count is parsed from tv_fans, e.g. "12" becomes
								// "13" after a follow, so tv_fans must show a plain integer or
								// parseInt throws.
								if (mIsFollow) {
									int fans = Integer.parseInt(tv_fans
											.getText().toString());
									fans += 1;
									tv_fans.setText(fans + "");
								} else {
									int fans = Integer.parseInt(tv_fans
											.getText().toString());
									fans -= 1;
									tv_fans.setText(fans + "");
								}

							}

							@Override
							public void onMyError(VolleyError error) {
								// Reverses the change made in onClick so the label and mIsFollow
								// match the server again; the fan count was never changed, so it
								// is left alone.
								mIsFollow = !mIsFollow;
								ib_attention.setText(mIsFollow ? "取消关注" : "关注");
							}
						});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	protected void onDestroy() {
		showDate = false;
		// Hands the displayed name and doc_id to ConsultationActivity through its static fields.
		// If the profile never loaded, this is the name view's initial text.
		ConsultationActivity.dorctor_name = doctor_name.getText().toString();
		ConsultationActivity.dorctor_uid = doc_id;
		super.onDestroy();
	}
}
