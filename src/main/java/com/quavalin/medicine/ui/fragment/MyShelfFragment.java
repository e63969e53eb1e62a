/*
 * Shows the patient's own page: avatar, display name, badge counts for orders by state, and
 * entries to consultations, doctors, video, feedback, settings and a private-doctor contact.
 * Profile data comes from a per-user cache in shared preferences or, when that is empty or a
 * refresh is forced, from a network request. That result arrives through mHandler, is displayed by
 * fillData and is written back to the cache by saveToLocal. Many entries check the application's
 * login state and send a logged-out user to LoginActivity with REQUEST_CODE; that result reloads
 * the profile in onActivityResult. The avatar can be replaced from the camera or a picker through
 * a popup; the new bitmap is uploaded and the profile refetched.
 */
package com.quavalin.medicine.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.quavalin.medicine.R;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.common.bean.DoctorInfo;
import com.quavalin.medicine.common.bean.HeadPhoto;
import com.quavalin.medicine.common.bean.Patient;
import com.quavalin.medicine.common.bean.webservice.AppointmentDoctorResponse;
import com.quavalin.medicine.common.bean.webservice.JsonPatientInfo;
import com.quavalin.medicine.common.tools.MyAsyncTaskExecute;
import com.quavalin.medicine.common.tools.NetWorkCallBack;
import com.quavalin.medicine.common.tools.SharedPrefenceDb;
import com.quavalin.medicine.common.tools.UmengReport;
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.photo.util.ImageUtil;
import com.quavalin.medicine.resultbean.MyOrderInfoResponse;
import com.quavalin.medicine.ui.activity.ConnectPerActivity;
import com.quavalin.medicine.ui.activity.DocterOfMineActivity;
import com.quavalin.medicine.ui.activity.FeedBackDetailsActivity;
import com.quavalin.medicine.ui.activity.JPushActivity;
import com.quavalin.medicine.ui.activity.LoginActivity;
import com.quavalin.medicine.ui.activity.MyAdvisoryActivity;
import com.quavalin.medicine.ui.activity.PersonalInfoActivity;
import com.quavalin.medicine.ui.activity.SelectHeadPhotoActivity;
import com.quavalin.medicine.ui.activitynew.MainpageNewActivity;
import com.quavalin.medicine.ui.activitynew.setting.SettingActivity;
import com.quavalin.medicine.ui.base.BaseHandler;
import com.quavalin.medicine.ui.easemobActivity.EnterVideoActivity;
import com.quavalin.medicine.ui.view.CircleImageView;
import com.quavalin.medicine.utils.jsonParseUtils.FastJsonUtils;
import com.quavalin.medicine.utils.localDbUtils.SPUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;
import com.quavalin.medicine.volley.util.VolleyInterface;
import com.quavalin.medicine.volley.util.VolleyRequest;

import java.util.List;

import kjDataBase.KJDB;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the NetWorkCallBack for the video-entry request, so that request's outcome comes
 * back through onSuccessCallBack or failureCallBack.
 */
@SuppressLint( { "HandlerLeak", "ResourceAsColor" })
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MyShelfFragment extends Fragment implements NetWorkCallBack {
	// Request code for every login screen started here; onActivityResult matches it to reload the
	// profile after the user returns.
	public static final int REQUEST_CODE = 111;
	private TextView wait_appraise_tv;
	private TextView already_appraise_tv;
	/** Fragment当前状态是否为可见状态 */
	public static boolean hasLoaded = false;

	// Besides logging, this string is the extra key that tells SelectHeadPhotoActivity it was
	// opened from this page.
	public static final String TAG = MyShelfFragment.class.getSimpleName()
			+ "-jordan";

	private View rootView;
	private LinearLayout mySeeDoctor;
	private PopupWindow pop = null;
	private LinearLayout ll_popup;
	private CircleImageView my_head_portrait;
	private View my_advisory;
	private View wait_for_handle;
	private LinearLayout my_shelf_info_layout;
	private View wait_pay_layout;
	private TextView user_name;
	private View wait_appraise_layout;
	private View already_appraise_layout;
	private LinearLayout my_feedback;
	private LinearLayout enter_video;
	private LinearLayout ll_setting;
	protected static TelemedicineApplication mApplication;
	private KJDB mKjdb;
	// Records the login state seen in initData: 0 when logged in, 1 when not.
	private int mType;
	private TextView wait_handle_tv;
	private TextView wait_pay_mun_tv;
	// Last profile shown, from cache or network; the personal-info entry passes it on to
	// PersonalInfoActivity.
	private JsonPatientInfo info;
	private TextView tv_info;
	// Created lazily by fillData or onSuccessCallBack, whichever needs it first.
	SharedPrefenceDb db;
	private LinearLayout root;
	// 私人医生
	private LinearLayout ll_conect_client;
	private ProgressDialog mDialog;

	// Request codes for the two avatar sources; onActivityResult switches on them to find where
	// the bitmap comes from.
	private static final int TAKE_PICTURE = 1;
	protected static final int TAKE_PICTURE_PHOTO = 2;

	// Receives the NetHelper result for the profile query. Only a JsonPatientInfo payload is shown
	// and cached; server and connection failures just toast. Every path dismisses the progress
	// dialog if one exists.
	private BaseHandler mHandler = new BaseHandler() {

		@Override
		protected void handleMyMessage(Message msg) {
			if (msg.obj instanceof JsonPatientInfo) {
				info = (JsonPatientInfo) msg.obj;
				fillData(info);
				saveToLocal(info);
				if (mDialog != null) {
					mDialog.dismiss();
				}
			}
		}

		@Override
		protected void failure(Message msg) {
			ToastUtils.show("服务器异常");
			if (mDialog != null) {
				mDialog.dismiss();
			}
		}

		@Override
		protected void connectFailure() {
			ToastUtils.show("连接服务器失败");
			if (mDialog != null) {
				mDialog.dismiss();
			}
		}
	};
	// Cache key for the profile, rebuilt from the current user id plus "MYSELF" before each use,
	// so a user id "abc" reads and writes "abcMYSELF" and users never share a cached profile.
	public String SAVE_INFO = "";
	// Key captured when the network request is sent; saveToLocal compares it with the current key
	// to detect a user switch while the request was in flight.
	private String mRequestKey;
	// Set only at the end of onCreateView, so it turns true once every view field is bound and the
	// listeners are attached.
	private boolean isInited = false; // 标志位，标志已经初始化完成

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The order below matters: initView must bind the views before initData writes to tv_info
		// and fillData to the avatar, and before initListener attaches click handlers.
		rootView = inflater.inflate(R.layout.fragment_my_shelf, null);
		mApplication = TelemedicineApplication.instance;
		init();
		initView(rootView);
		initData();
		initListener();
		isInited = true;
		return rootView;
	}

	public boolean isInited() {
		return isInited;
	}

	protected void init() {
		mKjdb = KJDB.create(getActivity());
	}

	// Loads the avatar from the service base path plus info.photoPath, using the default portrait
	// as the placeholder and the error image. It then stores photoPath as the patient image URL
	// for other screens to read.
	private void fillData(JsonPatientInfo info) {

		VolleyRequest.RequestDiaplayImg(
				"http://api.skin-clinic.example/YCYL/" + info.photoPath, my_head_portrait, R.drawable.my_head_portrait, R.drawable.my_head_portrait);
		user_name.setText(info.alias);
		if (db == null) {
			db = new SharedPrefenceDb(getActivity());
		}
		db.setPatientImageURL(info.photoPath);
	}

	/**
	 * 保存数据到本地
	 *
	 * @param infom
	 */
	private void saveToLocal(JsonPatientInfo infom) {
		// The key is rebuilt from the user who is logged in now, not the one who sent the request.
		SAVE_INFO = TelemedicineApplication.getInstance().getUuid() + "MYSELF";
		// 请求发出后换了用户，不缓存上一个用户的信息
		if (!SAVE_INFO.equals(mRequestKey)) {
			return;
		}
		SPUtils.setText(FastJsonUtils.createJsonString(infom), SAVE_INFO);
	}

	// Binds every view field; setCount at the end hides all four badge counters until real counts
	// arrive in changeMyOrderStatus.
	protected void initView(View view) {
		mySeeDoctor = (LinearLayout) view.findViewById(R.id.my_see_doctor);
		my_feedback = (LinearLayout) view.findViewById(R.id.my_feedback);
		my_advisory = view.findViewById(R.id.my_advisory);
		my_shelf_info_layout = (LinearLayout) view
				.findViewById(R.id.my_shelf_info_layout);
		user_name = (TextView) view.findViewById(R.id.user_name);
		my_head_portrait = (CircleImageView) view
				.findViewById(R.id.my_head_portrait);
		wait_appraise_layout = view.findViewById(R.id.wait_appraise_layout);
		already_appraise_layout = view
				.findViewById(R.id.already_appraise_layout);
		enter_video = (LinearLayout) view.findViewById(R.id.enter_video);
		ll_setting = (LinearLayout) view.findViewById(R.id.ll_setting);
		wait_for_handle = view.findViewById(R.id.wait_for_handle);

		wait_pay_layout = view.findViewById(R.id.wait_pay_layout);

		wait_pay_mun_tv = (TextView) view.findViewById(R.id.wait_pay_mun_tv);

		wait_appraise_tv = (TextView) view
				.findViewById(R.id.wait_appraise_mun_tv);

		already_appraise_tv = (TextView) view
				.findViewById(R.id.already_appraise_mun_tv);

		wait_handle_tv = (TextView) view.findViewById(R.id.wait_handle_mun_tv);
		setCount();

		tv_info = (TextView) view.findViewById(R.id.tv_info);

		// 私人医生
		ll_conect_client = (LinearLayout) view
				.findViewById(R.id.ll_conect_client);
	}

	protected void initData() {

		// A logged-in user gets the profile from cache when possible, falling back to the network;
		// otherwise the header only shows the prompt to log in.
		if (TelemedicineApplication.instance.isLoginSuccess()) {
			uploadUserInfo(false);
			tv_info.setText("个人信息");
			mType = 0;
		} else {
			mType = 1;
			tv_info.setText("点击登录");
		}

	}

	protected void initListener() {
		mySeeDoctor.setOnClickListener(clickListener);
		my_shelf_info_layout.setOnClickListener(clickListener);
		wait_appraise_layout.setOnClickListener(clickListener);
		wait_pay_layout.setOnClickListener(clickListener);
		already_appraise_layout.setOnClickListener(clickListener);
		my_feedback.setOnClickListener(clickListener);
		my_advisory.setOnClickListener(clickListener);
		enter_video.setOnClickListener(clickListener);
		ll_setting.setOnClickListener(clickListener);
		wait_for_handle.setOnClickListener(clickListener);
		my_head_portrait.setOnClickListener(clickListener);
		ll_conect_client.setOnClickListener(clickListener);
	}

	/***
	 * 从网络加载数据
	 */
	protected void fillDataFromNet() {
		// Unlike uploadUserInfo, this always goes to the network and never reads the cache.
		if (mApplication.isLoginSuccess()) {
			getDataFromNet();
		}
	}

	/**
	 * Creates a new instance of this fragment. The parameters are not used.
	 * 
	 * @param param1
	 *            Parameter 1.
	 * @param param2
	 *            Parameter 2.
	 * @return A new instance of fragment MyShelfFragment.
	 */
	public static MyShelfFragment newInstance(String param1, String param2) {
		MyShelfFragment fragment = new MyShelfFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	public MyShelfFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void setCount() {
		wait_appraise_tv.setVisibility(View.INVISIBLE);

		already_appraise_tv.setVisibility(View.INVISIBLE);

		wait_handle_tv.setVisibility(View.INVISIBLE);

		wait_pay_mun_tv.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();

		if (mApplication.isLoginSuccess()) {
			// SelectHeadPhotoActivity leaves the chosen image in a static field; showing it and
			// then clearing the field makes it apply once, so later resumes fall back to the
			// loaded avatar.
			if (SelectHeadPhotoActivity.mDrawable != null) {
				my_head_portrait
						.setImageDrawable(SelectHeadPhotoActivity.mDrawable);
				SelectHeadPhotoActivity.mDrawable = null;
			}
			tv_info.setText("个人信息");

			// The application flag forces one network refresh and is cleared first, so only the
			// next resume after it is set skips the cache.
			if (mApplication.getNeedVistNet()) {
				mApplication.setNeedVistNet(false);
				uploadUserInfo(true);
			} else {
				uploadUserInfo(false);
			}
			// Requires the host activity to be MainpageNewActivity; the cast fails under any other
			// host. The order counts come from that activity, not from a request here.
			changeMyOrderStatus(((MainpageNewActivity)getActivity()).getOrderInfo());
		} else {
			tv_info.setText("点击登录");
		}
	}

	/**
	 * isNeedVistNet 是否需要从网络更新用户信息
	 * 
	 * @param isNeedVistNet
	 */
	public void uploadUserInfo(boolean isNeedVistNet) {

		// 判断同步
		if (!isNeedVistNet) {
			if (readLocal() != null) {
				String s = readLocal();
				info = FastJsonUtils.createBean(s, JsonPatientInfo.class);
				fillData(info);
			} else {
				getDataFromNet();
			}
		} else {
			getDataFromNet();
		}
	}

	private void getDataFromNet() {
		// mRequestKey is set before the request goes out, so saveToLocal can tell whether the user
		// changed before the reply.
		Patient data = new Patient();
		SAVE_INFO = TelemedicineApplication.getInstance().getUuid() + "MYSELF";
		mRequestKey = SAVE_INFO;

		data.uid = mApplication.getUuid();
		NetHelper<Patient, JsonPatientInfo> helper = new NetHelper<Patient, JsonPatientInfo>(
				mHandler, data, "http://api.skin-clinic.example/YCYL/"
						+ "app/sick/queryBaseInfo", mApplication,
				JsonPatientInfo.class);
		helper.sendHttp();
	}

	/**
	 * 从本地读取
	 */
	public String readLocal() {
		SAVE_INFO = TelemedicineApplication.getInstance().getUuid() + "MYSELF";
		String info = SPUtils.getText(SAVE_INFO);// 得到数据 如果数据没有的话 返回""
		if (TextUtils.isEmpty(info)) {
			info = null;
		}
		return info;
	}

	private void closeLeftMenu() {
		MainpageNewActivity mainActivity = (MainpageNewActivity) getActivity();
		mainActivity.closeLeftMenu();
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each order entry sends an analytics event and then opens the same advisory screen on
			// a different tab: 0 all, 1 awaiting payment, 2 awaiting handling, 3 awaiting
			// evaluation, 4 evaluated.
			switch (v.getId()) {
			case R.id.my_head_portrait:
				if (TelemedicineApplication.instance.isLoginSuccess()) {
					// pop is built in onActivityCreated, which runs after onCreateView, so it
					// exists by the time this view can be clicked.
					pop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
				} else {
					ToastUtils.show("未登录,请登录");
				}
				break;
			case R.id.my_shelf_info_layout:
				Intent myInfoIntent = new Intent();
				if (mApplication.isLoginSuccess()) {
					myInfoIntent.setClass(getActivity(),
							PersonalInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("user_info", info);
					myInfoIntent.putExtra("user_intent", bundle);
					startActivity(myInfoIntent);
				} else {
					myInfoIntent.setClass(getActivity(), LoginActivity.class);
					startActivityForResult(myInfoIntent, REQUEST_CODE);
					ToastUtils.show("未登录,请登录");
				}
				break;
			case R.id.my_advisory:
				UmengReport.onEvent("10013");
				runToMyAdviser(0);
				break;
			case R.id.wait_pay_layout:
				UmengReport.onEvent("10014");
				runToMyAdviser(1);
				break;
			case R.id.wait_for_handle:
				UmengReport.onEvent("10015");
				runToMyAdviser(2);
				break;
			case R.id.wait_appraise_layout:
				UmengReport.onEvent("10016");
				runToMyAdviser(3);
				break;
			case R.id.already_appraise_layout:
				UmengReport.onEvent("10017");
				runToMyAdviser(4);
				break;
			case R.id.my_see_doctor:
				UmengReport.onEvent("10018");
				if (mApplication.isLoginSuccess()) {
					startActivityForResult(new Intent(getActivity(),
							DocterOfMineActivity.class), 123);
				} else {
					Intent myMessage = new Intent();
					myMessage.setClass(getActivity(), LoginActivity.class);
					startActivityForResult(myMessage, REQUEST_CODE);
				}

				break;
			case R.id.enter_video:
				UmengReport.onEvent("10019");
				if (mApplication.isLoginSuccess()) {
					// The request body is a JSON-like string in single quotes carrying only the
					// patient id; MyAsyncTaskExecute shows a progress title and message while it
					// runs.
					String json = "{'patientid':'"
							+ mApplication.getUuid() + "'}";
					String address = "http://api.skin-clinic.example/YCYL/" + "app/video/getYuyueDocList";
					MyAsyncTaskExecute execute = new MyAsyncTaskExecute(
							getActivity(), MyShelfFragment.this, json, address,
							"进入视频", "正在获取...", AppointmentDoctorResponse.class);
					execute.execute();
				} else {
					Intent myViedo = new Intent();
					myViedo.setClass(getActivity(), LoginActivity.class);
					startActivityForResult(myViedo, REQUEST_CODE);
					ToastUtils.show("未登录,请登录");
				}
				break;
			case R.id.my_feedback:
				UmengReport.onEvent("10021");
				Intent feedBackIntent = new Intent();
				feedBackIntent.setClass(getActivity(),
						FeedBackDetailsActivity.class);
				startActivity(feedBackIntent);
				break;
			case R.id.ll_setting:
				UmengReport.onEvent("10022");
				startActivity(new Intent(getActivity(), SettingActivity.class));
				break;
			case R.id.ll_conect_client:
				UmengReport.onEvent("10023");
				if (!mApplication.isLoginSuccess()) { // 未登陆
					ToastUtils.show("请先登录");
				} else {
					Intent intent = new Intent(getActivity(), ConnectPerActivity.class);
					startActivity(intent);
				}

				break;
			case R.id.ll_my_message:
				UmengReport.onEvent("10020");
				if (mApplication.isLoginSuccess()) {
					Intent myMessage = new Intent(getActivity(),
							JPushActivity.class);
					startActivity(myMessage);
				} else {
					Intent myMessage = new Intent();
					myMessage.setClass(getActivity(), LoginActivity.class);
					startActivityForResult(myMessage, REQUEST_CODE);
					ToastUtils.show("未登录,请登录");
				}
			default:
				break;
			}
		}
	};

	// A logged-out user goes to login with REQUEST_CODE instead, so returning from there reloads
	// the profile rather than opening the page.
	private void runToMyAdviser(int page) {
		if (!TelemedicineApplication.instance.isLoginSuccess()) {
			Intent myMessage = new Intent();
			myMessage.setClass(getActivity(), LoginActivity.class);
			startActivityForResult(myMessage, REQUEST_CODE);
		} else {
			Intent myWaitAppraise = new Intent();
			myWaitAppraise.setClass(getActivity(), MyAdvisoryActivity.class);
			myWaitAppraise.putExtra("page", page);
			startActivity(myWaitAppraise);
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Building the popup here needs the host activity for its inflater and context.
		initPop();
	}

	private void initPop() {
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.item_popupwindows, null);
		pop = new PopupWindow(getActivity());
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

		// 去除背景
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		// An empty background drawable together with focusable and outside-touchable lets a touch
		// outside the popup or the back key dismiss it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button camera = (Button) view
				.findViewById(R.id.item_popupwindows_camera);
		Button photo = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		Button cancel = (Button) view
				.findViewById(R.id.item_popupwindows_cancel);
		// Tapping the dimmed parent area outside the buttons closes the popup the same way cancel
		// does.
		parent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		camera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				photo();

				pop.dismiss();
				ll_popup.clearAnimation();
			}

			/**
			 * 拍照
			 */
			public void photo() {
				Intent openCameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// Started without an output location, so the camera returns only a small bitmap in
				// the "data" extra that onActivityResult reads.
				startActivityForResult(openCameraIntent, TAKE_PICTURE);
			}

		});
		photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 照片
				Intent intent = new Intent(getActivity(),
						SelectHeadPhotoActivity.class);
				intent.putExtra(TAG, 1);
				startActivityForResult(intent, TAKE_PICTURE_PHOTO);
				getActivity().overridePendingTransition(
						R.anim.activity_translate_in,
						R.anim.activity_translate_out);
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any return from a login screen reloads the profile, but only when the login succeeded;
		// the result code is not checked.
		if (requestCode == REQUEST_CODE) {
			if (mApplication.isLoginSuccess()) {
				uploadUserInfo(false);
			}
		}
		switch (requestCode) {

		case TAKE_PICTURE:
			// On success the camera hands back its bitmap under the "data" extra; a missing bitmap
			// uploads nothing.
			if (resultCode == getActivity().RESULT_OK) {
				Bitmap bm = (Bitmap) data.getExtras().get("data");

				// 上传图片给服务器
				if (bm != null) {
					uploadImage(bm);
				}
			}
			break;
		case TAKE_PICTURE_PHOTO:// 选择图库，头像图片
			// The picker leaves its choice in a static field rather than the result intent, so
			// this branch does not look at resultCode.
			if (SelectHeadPhotoActivity.mCurrentItem != null) {
				Bitmap bm = SelectHeadPhotoActivity.mCurrentItem.getBitmap();
				uploadImage(bm);
			}
			break;
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// Builds the upload as user type 1 for the current user, named after the current time in
	// milliseconds, so 1234 gives "1234.jpg". ImageUtil encodes the bitmap into the photoStream
	// string, and Gson turns the bean into the JSON body. On success the profile is fetched from
	// the network again, so the new photoPath is shown and cached; on failure only a toast is
	// shown.
	private void uploadImage(Bitmap bm) {
		if (bm != null) {
			HeadPhoto head = new HeadPhoto();
			head.userType = 1;
			head.uid = TelemedicineApplication.instance.getUuid();
			head.oldName = String.valueOf(System.currentTimeMillis() + ".jpg");
			String stream = ImageUtil.Bitmap2Bytes(bm);
			head.photoStream = stream;

			JSONObject json;
			try {
				json = new JSONObject(new Gson().toJson(head));
				VolleyRequest.RequestPost(
						getActivity().getApplicationContext(), "http://api.skin-clinic.example/YCYL/"
								+ "app/photo/head", "", json,
						new VolleyInterface(getActivity(), null, null) {

							@Override
							public void onMySuccess(JSONObject result) {
								ToastUtils.show("上传成功");
								uploadUserInfo(true);
							}

							@Override
							public void onMyError(VolleyError error) {
								ToastUtils.show("上传失败");
							}
						});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onSuccessCallBack(int state, Object result) {
		// Handles only the appointed-doctor list from the video entry. A status of 1 with a
		// non-empty list opens the video screen for the first doctor alone, after saving that
		// doctor's image URL. Any other status or an empty list shows the no-appointment toast.
		if (result != null && (result instanceof AppointmentDoctorResponse)) {
			LogUtils.print("获取医生信息：" + result);
			AppointmentDoctorResponse response = (AppointmentDoctorResponse) result;
			if (response.getStatus() == 1) {
				List<AppointmentDoctorResponse.DocList> lists = response.getResultDocList();
				if (lists != null && lists.size() > 0) {
					DoctorInfo info = new DoctorInfo();
					info.setDoc_id(lists.get(0).getId());
					info.setDoctorName(lists.get(0).getName());
					info.setQualifications(lists.get(0).getJob_title());
					info.setUser_avatar(lists.get(0).getPhotoPath());
					if (db == null) {
						db = new SharedPrefenceDb(getActivity());
					}
					db.setDoctorImageURL(lists.get(0).getPhotoPath());
					Intent myViedo = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("doctor_info", info);
					myViedo.putExtras(bundle);
					myViedo.setClass(getActivity(), EnterVideoActivity.class);
					startActivity(myViedo);
				} else {
					ToastUtils.show("你当前没有预约医生");
				}
			} else {
				ToastUtils.show("你当前没有预约医生");
			}
		}
	}

	@Override
	public void failureCallBack(int state) {
		// Called by the video-entry request when it fails; the state argument is ignored.
		ToastUtils.show("网络异常");
	}

	// A null info leaves every badge as it was. Otherwise each count above zero is shown as text,
	// so waitDoCount 3 shows "3", and zero or less hides it. The evaluated badge is always hidden
	// here.
	public void changeMyOrderStatus(MyOrderInfoResponse.Info info) {
		if(info != null){
			// 先隐藏待评价和已评价
			wait_appraise_tv.setVisibility(View.INVISIBLE);
			already_appraise_tv.setVisibility(View.INVISIBLE);

			// 待处理
			if(info.waitDoCount > 0){
				wait_handle_tv.setVisibility(View.VISIBLE);
				wait_handle_tv.setText(info.waitDoCount + "");
			}else{
				wait_handle_tv.setVisibility(View.INVISIBLE);
			}

			// 待支付
			if(info.waitPayCount > 0){
				wait_pay_mun_tv.setText(info.waitPayCount + "");
				wait_pay_mun_tv.setVisibility(View.VISIBLE);
			}else{
				wait_pay_mun_tv.setVisibility(View.INVISIBLE);
			}

			// 待评价
			if(info.waitEvaluateCount > 0){
				wait_appraise_tv.setText(info.waitEvaluateCount + "");
				wait_appraise_tv.setVisibility(View.VISIBLE);
			}else{
				wait_appraise_tv.setVisibility(View.INVISIBLE);
			}
		}
	}
}
