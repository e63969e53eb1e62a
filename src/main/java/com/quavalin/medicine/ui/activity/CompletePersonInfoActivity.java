/*
 * Drives the screen where a user completes a personal profile and, after a third-party login,
 * binds a mobile number. The intent extra read in init picks which input rows initView shows. The
 * text watchers and the date popup update flags, and checkCanCommit reads them to decide whether
 * the save button is enabled. go2GetCer and go2Complete send requests through NetHelper with
 * mHandler. handMsg or failure then handles the result, dismisses the shared mDialog and, after a
 * successful save, sets the application's bind flags.
 */
package com.quavalin.medicine.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.common.bean.webservice.BaseResponse;
import com.quavalin.medicine.common.bean.webservice.JsonPatientInfo;
import com.quavalin.medicine.common.bean.webservice.MobileValidationRequest;
import com.quavalin.medicine.common.bean.webservice.MobileValidationResponse;
import com.quavalin.medicine.common.tools.MobileValidation;
import com.quavalin.medicine.net.LoginHelper;
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.resultbean.ThirdBindPhoneRequest;
import com.quavalin.medicine.resultbean.ThirdBindPhoneResponse;
import com.quavalin.medicine.resultbean.YTXAccontInfo;
import com.quavalin.medicine.ui.activitynew.MainpageNewActivity;
import com.quavalin.medicine.ui.base.BaseActivity;
import com.quavalin.medicine.ui.base.BaseHandler;
import com.quavalin.medicine.ui.lister.MyTextWacher;
import com.quavalin.medicine.ui.view.TitleView;
import com.quavalin.medicine.ui.view.selector.TimeSelector;
import com.quavalin.medicine.utils.jsonParseUtils.FastJsonUtils;
import com.quavalin.medicine.utils.localDbUtils.SPUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.IntentUtils;
import com.quavalin.medicine.utils.uiUtils.KeyBoradUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 个人中心----完善个人信息页面
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class CompletePersonInfoActivity extends BaseActivity {

	/**
	 * Used only as the message code that the countdown TimerTask posts to mHandler; any other code
	 * goes to handMsg.
	 */
	protected static final int TIME = 1000;
	private JsonPatientInfo info;
	private TitleView mTitle;
	private TextView personal_time;
	private TextView tv_complete_send;
	private EditText et_complete_phone;
	private EditText et_complete_verification_code;
	private EditText et_personal_name;
	private View ll_phone;
	private View ll_cer;
	private View ll_name;
	private View ll_sex;
	private View personal_time_layout2;
	private ProgressDialog mDialog;
	/**
	 * Holds 0 for phone login and 1 for third-party login; the default -1 matches no branch in
	 * checkCanCommit, so the save button then stays disabled.
	 */
	private int mType;
	/**
	 * Cleared by initView when name, sex and birthday are already known, so go2Complete takes
	 * those values from the locally saved profile instead of the form.
	 */
	private boolean noBaseInfo = true;
	private boolean phoneLogin = false; // 标记是否是手机登录
	/**
	 * Derived from the application's uuid when the activity is constructed, so each user has a
	 * separate key; saveToLocal writes under it and go2Complete reads from it.
	 */
	private String SAVE_INFO = TelemedicineApplication.getInstance().getUuid() + "MYSELF";
	private int mSex = 0;
	private boolean mCanCommit = false; // 判断注册按钮是否可以注册
	private boolean mIsPhoneAllow = false; // 判断手机号码格式是否正确,默认不正确
	private TextView personal_base_save;
	private boolean mNamePremit = false; // 判断名字是否输入,默认false

	private String mNetCerCode = ""; // 服务器返回的验证码

	private boolean mHasCer = false; // 判断验证码是否有内容, 默认false
	private boolean mIsHasCer = false;// 判断是否有验证码了(指服务端返回的验证码)

	private boolean mIfHasBirthday = false; // 判断生日是否修改过, 默认false

	private RadioGroup sex_select;
	private View personal_time_layout;
	private TimeSelector ts_selector;

	private View back_iv;
	private PopupWindow mTimeSelectorPop;
	/**
	 * Seconds left in the resend countdown; the handler puts it back to 59 once it drops below
	 * zero.
	 */
	private int mTime = 59;
	private Timer mTimer;
	private TimerTask mTask;

	// 开始计时
	private Handler mHandler = new BaseHandler() {

		@Override
		protected void handleMyMessage(Message msg) {

			// Countdown trace: startTimer fires at once, so the first tick shows "重发58秒". The tick
			// about 58 s later shows 0, and the next one, at -1, restores "发送", stops the timer
			// and makes the button clickable again.
			switch (msg.what) {
			case TIME:
				mTime--;
				if (mTime >= 0) {
					tv_complete_send.setText("重发" + mTime + "秒");
				} else {
					tv_complete_send.setText("发送");
					mTimer.cancel();
					mTime = 59;
					tv_complete_send.setClickable(true);
				}
				break;
			default:
				handMsg(msg);
				break;
			}
		};

		@Override
		protected void failure(Message msg) {
			// A failed code request only shows the server message; a failed save turns the save
			// button back on so the user can retry.
			if (msg.obj instanceof MobileValidationResponse) {
				MobileValidationResponse mvres = (MobileValidationResponse) msg.obj;
				ToastUtils.show(mvres.getMsg());

			} else if (msg.obj instanceof BaseResponse) {
				personal_base_save.setEnabled(true);
			}
			// The dialog is dismissed for every failure type, so the spinner from either request
			// always closes.
			mDialog.dismiss();

		}

		@Override
		protected void connectFailure() {
			super.connectFailure();
			// The null check matters because a connection failure can come before any request has
			// created the dialog.
			if (mDialog != null) {
				mDialog.dismiss();
			}
		}

	};

	@Override
	protected void init() {
		super.init();
		// Must run before initView, which reads mType to choose the visible rows.
		mType = getIntent().getIntExtra("complete_inf", -1);
		if (mType == 0) { // 代表是手机登录
			LogUtils.print("==========手机登录==========");
		} else {
			LogUtils.print("==========第三方登录========");
		}
		mSex = 0;
	}

	protected void handMsg(Message msg) {
		// Stores the server's code so go2Complete can compare it with the typed one, and sets
		// mIsHasCer, which checkCanCommit requires in both third-party modes.
		if (msg.obj instanceof MobileValidationResponse) {
			MobileValidationResponse mvres = (MobileValidationResponse) msg.obj;
			mNetCerCode = mvres.getValue();
			mIsHasCer = true;
			ToastUtils.show(mvres.getMsg());
			mDialog.dismiss();
		} else if (msg.obj instanceof BaseResponse) {
			personal_base_save.setEnabled(true);
			BaseResponse res = (BaseResponse) msg.obj;
			ToastUtils.show(res.getMsg());
			mDialog.dismiss();
			mApplication.setIsBind(true);
			mApplication.setNeedVistNet(true);
			mApplication.setBindPhone(true);
			mApplication.setNeedVistNet(true);
		} else if (msg.obj instanceof ThirdBindPhoneResponse) {
			personal_base_save.setEnabled(true);
			ThirdBindPhoneResponse res = (ThirdBindPhoneResponse) msg.obj;
			ToastUtils.show(res.getMsg());
			LogUtils.print(res.toString() + "xxxxxxxxxxxxxxx------------------");
			YTXAccontInfo subAccount = res.getSubAccount();
			mDialog.dismiss();
			mApplication.setIsBind(true);
			mApplication.setNeedVistNet(true);
			mApplication.setBindPhone(true);
			mApplication.setNeedVistNet(true);
			ToastUtils.show("完善信息成功");
			if (subAccount != null) {
				LoginHelper.loginVedio(subAccount);
			}
		}
	}

	@Override
	protected void fillDataFromNet() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// After sending, the button state is checked again, because the server code arrives later
		// and the check runs again only when a field changes.
		case R.id.tv_complete_send:
			go2GetCer();
			checkCanCommit();
			break;
		case R.id.personal_time:
			KeyBoradUtils.closeKeybord(et_personal_name, this);
			mTimeSelectorPop.showAtLocation((View) findViewById(R.id.my_layout), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.personal_base_save:
			go2Complete();
			break;
		case R.id.back_iv:
			// Finishes the activity just below this one in the application's list, e.g. with 3
			// entries the one at index 1, and then opens the main page. Unlike onBackPressed,
			// there is no guard here when the list has fewer than two entries.
			List<Activity> listActivity = mApplication.listActivity;
			// 关闭上一个activity, 进入主页
			listActivity.get(mApplication.listActivity.size() - 2).finish();
			IntentUtils.goWithNothing(this, MainpageNewActivity.class);
			break;
		case R.id.bt_cancel:
			mTimeSelectorPop.dismiss();
			break;
		// Confirming the picker writes the chosen date into the birthday field, and that value is
		// what both save paths send.
		case R.id.bt_submit:
			mTimeSelectorPop.dismiss();
			String time = ts_selector.getAllWith();
			personal_time.setText(time);
			mIfHasBirthday = true;
			checkCanCommit();
			break;
		default:
			break;
		}
	}

	private void go2Complete() {
		// Third-party users without a bound phone go through the bind request and must first match
		// the code the server returned; everyone else goes through the profile-save request.
		if (!phoneLogin && !mApplication.isBindPhone()) { // 如果是第三方登陆且没有绑定手机号
			String inCommerCode = et_complete_verification_code.getText().toString().trim();
			// The comparison uses the trimmed input and is case-sensitive.
			if (!mNetCerCode.equals(inCommerCode)) {
				ToastUtils.show("验证码不正确");
			} else {
				if (mDialog == null) {
					mDialog = new ProgressDialog(this);
				}
				mDialog.setTitle("正在提交");
				mDialog.setMessage("正在提交，请稍等...");
				mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mDialog.show();

				ThirdBindPhoneRequest request = new ThirdBindPhoneRequest();
				request.setMobile(et_complete_phone.getText().toString().trim());
				request.setUid(mApplication.getUuid());
				request.setDevicetoken(mApplication.getDevicetoken());
				request.setCode(et_complete_verification_code.getText().toString().trim());
				// When the profile rows are hidden, name, sex and birthday come from the JSON
				// saved under SAVE_INFO. If that JSON is missing or fails to parse, the exception
				// is swallowed and the request goes out without those fields.
				if (noBaseInfo) { // 如果基本信息不完善
					request.setName(et_personal_name.getText().toString().trim());
					request.setSex(mSex + "");
					request.setBirthday(personal_time.getText().toString().trim());
				} else {
					// Declares a local info that shadows the field, so this branch leaves the
					// field unchanged.
					String str = SPUtils.getText(SAVE_INFO);
					JsonPatientInfo info = null;
					if (!TextUtils.isEmpty(str)) {
						try {
							info = FastJsonUtils.createBean(str, JsonPatientInfo.class);
							if (info != null) {
								request.setName(info.name);
								request.setSex(info.sex + "");
								request.setBirthday(info.birthday);
							}
						} catch (Exception e) {
						}
					}
				}

				String url = "http://api.clinic.example/YCYL/app/thirdlogin/bind";
				NetHelper<ThirdBindPhoneRequest, ThirdBindPhoneResponse> helper = new NetHelper<ThirdBindPhoneRequest, ThirdBindPhoneResponse>(mHandler, request, url, this,
						ThirdBindPhoneResponse.class);
				helper.sendHttp();
			}
		} else {
			if (mDialog == null) {
				mDialog = new ProgressDialog(this);
			}
			mDialog.setTitle("正在提交");
			mDialog.setMessage("正在提交，请稍等...");
			mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mDialog.show();

			String str = SPUtils.getText(SAVE_INFO);
			if (!TextUtils.isEmpty(str)) {
				try {
					info = FastJsonUtils.createBean(str, JsonPatientInfo.class);
				} catch (Exception e) {
				}
			}
			if (info == null) {
				info = new JsonPatientInfo();
			}
			// Only a visible phone row replaces the mobile number; otherwise the saved or empty
			// value is kept.
			if (ll_phone.getVisibility() == View.VISIBLE) { // 手机号输入框隐藏时保留本地的手机号
				info.mobile = et_complete_phone.getText().toString().trim();
			}
			// mSex is 0 for male and 1 for female, set by the radio group listener.
			info.sex = mSex;
			info.birthday = personal_time.getText().toString().trim();
			info.name = et_personal_name.getText().toString().trim();
			info.uid = mApplication.getUuid();
			String url = "http://api.clinic.example/YCYL/app/sick/perfectBaseInfo";
			NetHelper<JsonPatientInfo, BaseResponse> helper = new NetHelper<JsonPatientInfo, BaseResponse>(mHandler, info, url, this, BaseResponse.class);
			helper.sendHttp();
		}
	}

	// 点击发送验证码
	private void go2GetCer() {
		// The untrimmed text is validated here, while the trimmed text is what gets sent.
		if (MobileValidation.isMobileNO(et_complete_phone.getText().toString())) {
			tv_complete_send.setClickable(false);
			tv_complete_send.setText("59");
			startTimer();
			// 提交请求获取验证码
			MobileValidationRequest request = new MobileValidationRequest();
			request.setMobile(et_complete_phone.getText().toString().trim());
			request.setType("2");
			request.setUserType("1");
			// A new dialog is created on each send and made non-cancelable, so only handMsg or the
			// failure callbacks close it.
			mDialog = new ProgressDialog(this);
			mDialog.setTitle("短信验证");
			mDialog.setMessage("请稍等...");
			mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mDialog.show();
			mDialog.setCancelable(false); // 设置不让CER对话框消失
			NetHelper<MobileValidationRequest, MobileValidationResponse> helper = new NetHelper<MobileValidationRequest, MobileValidationResponse>(mHandler, request,
					"http://api.clinic.example/YCYL/app/sendSms/identifyingCode", this, MobileValidationResponse.class);
			helper.sendHttp();

		} else {
			ToastUtils.show("请输入正确的手机号");
		}
	}

	private void startTimer() {
		// Each call creates a new Timer with period 1000 ms and starts at once; go2GetCer disables
		// the send button first, so a second countdown cannot start while one is running.
		mTimer = new Timer();
		mTimer.purge();
		mTask = new TimerTask() {

			@Override
			public void run() {
				mHandler.sendEmptyMessage(TIME);
			}
		};
		mTimer.schedule(mTask, 0, 1000);

	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer and removing queued TIME messages stops the handler from updating
		// views after the activity is gone.
		if (mTimer != null) {
			mTimer.cancel();
		}
		mHandler.removeMessages(TIME);
		super.onDestroy();
	}

	@Override
	protected int setRootLayout() {

		return R.layout.activity_complete_person_info;
	}

	@Override
	protected void initListener() {
		tv_complete_send.setOnClickListener(this);
		// Selecting any other id leaves mSex unchanged, so it stays at the value from init, 0.
		sex_select.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.personal_male) {
					mSex = 0;
				} else if (checkedId == R.id.personal_female) {
					mSex = 1;
				}
			}
		});

		tv_complete_send.setOnClickListener(this);
		personal_time.setOnClickListener(this);
		// Each edit updates the phone-valid flag and checks the button state again.
		et_complete_phone.addTextChangedListener(new MyTextWacher() {

			@Override
			public void afterTextChanged(Editable s) {
				// 验证手机号码是否正确
				mIsPhoneAllow = MobileValidation.isMobileNO(s.toString().trim());
				checkCanCommit();
			}
		});

		// Leaving the phone field with an invalid number only shows a toast; focus still moves.
		et_complete_phone.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (!mIsPhoneAllow) {
						ToastUtils.show("请输入正确手机号码!");
						return;
					}
				}
			}
		});

		et_personal_name.addTextChangedListener(new MyTextWacher() {

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().trim().length() > 0) {
					mNamePremit = true;
					checkCanCommit();
				} else {
					mNamePremit = false;
					checkCanCommit();
				}
			}
		});

		et_complete_verification_code.addTextChangedListener(new MyTextWacher() {

			@Override
			public void afterTextChanged(Editable s) {
				mHasCer = s.toString().trim().length() > 0;
				checkCanCommit();
			}
		});
		tv_complete_send.setOnClickListener(this);
		// Starts disabled until checkCanCommit finds the required inputs.
		personal_base_save.setEnabled(false);
		personal_base_save.setOnClickListener(this);
		back_iv.setOnClickListener(this);
	}

	// 返回键
	@Override
	public void onBackPressed() {
		// An unbound user is sent to the main page, and the activity below this one is closed
		// first. Any exception from the list lookup is swallowed, so navigation still happens.
		if (mApplication.getIsBind()) { // 如果已经绑定了,直接返回
			super.onBackPressed();
		} else { // 没有绑定,关闭上一个acitivity并进入主页
			try {
				List<Activity> listActivity = mApplication.listActivity;
				// 关闭上一个activity
				listActivity.get(mApplication.listActivity.size() - 2).finish();
			} catch (Exception e) {
			}
			IntentUtils.goWithNothing(this, MainpageNewActivity.class);
		}
	}

	@Override
	protected void initView() {

		et_complete_phone = (EditText) findViewById(R.id.et_complete_phone);
		et_complete_verification_code = (EditText) findViewById(R.id.et_complete_verification_code);
		et_personal_name = (EditText) findViewById(R.id.et_personal_name);
		mTitle = (TitleView) findViewById(R.id.title);
		sex_select = (RadioGroup) findViewById(R.id.sex_select);
		personal_time_layout = findViewById(R.id.personal_time_layout);
		personal_time = (TextView) findViewById(R.id.personal_time);
		tv_complete_send = (TextView) findViewById(R.id.tv_complete_send);
		personal_base_save = (TextView) findViewById(R.id.personal_base_save);
		back_iv = findViewById(R.id.back_iv);

		ll_phone = findViewById(R.id.ll_phone);
		ll_cer = findViewById(R.id.ll_cer);

		ll_name = findViewById(R.id.ll_name);
		ll_sex = findViewById(R.id.ll_sex);
		// Uses the same view id as personal_time_layout, so both fields refer to the birthday row.
		personal_time_layout2 = findViewById(R.id.personal_time_layout);
		// 如果是手机登陆,则不需要手机号码,也需要完善信息
		if (mType == 0) {
			// Phone-login users already have a number, so only the name, sex and birthday rows
			// remain.
			ll_phone.setVisibility(View.GONE);
			ll_cer.setVisibility(View.GONE);
			phoneLogin = true;
		} else if (mType == 1) {
			// Third-party case with profile done but no phone: only phone and code rows stay
			// visible.
			if (mApplication.getIsBind() && !mApplication.isBindPhone()) {
				mTitle.setTitle("绑定手机号");
				ll_name.setVisibility(View.GONE);
				ll_sex.setVisibility(View.GONE);
				noBaseInfo = false;
				personal_time_layout2.setVisibility(View.GONE);

			} else if (mApplication.isBindPhone() && !mApplication.getIsBind()) {
				// Third-party case with phone bound but profile missing: only the profile rows
				// stay visible.
				ll_phone.setVisibility(View.GONE);
				ll_cer.setVisibility(View.GONE);
				noBaseInfo = false;
			}
		}
		// The date popup is built here once and reused by each tap on the birthday field.
		initSelectTimePop();
	}

	private void initSelectTimePop() {
		mTimeSelectorPop = new PopupWindow(this);
		mTimeSelectorPop.setWidth(LayoutParams.MATCH_PARENT);
		mTimeSelectorPop.setHeight(LayoutParams.WRAP_CONTENT);
		// Setting a background, together with outside-touchable and focusable, lets a tap outside
		// or the back key close the popup.
		mTimeSelectorPop.setBackgroundDrawable(new BitmapDrawable());
		mTimeSelectorPop.setFocusable(true);
		mTimeSelectorPop.setOutsideTouchable(true);

		View root = View.inflate(this, R.layout.select_time_data, null);
		mTimeSelectorPop.setContentView(root);

		TextView select_day_tv = (TextView) root.findViewById(R.id.select_day_tv);
		select_day_tv.setText("选择出生日期");
		Button bt_cancel = (Button) root.findViewById(R.id.bt_cancel);
		bt_cancel.setOnClickListener(this);
		Button bt_submit = (Button) root.findViewById(R.id.bt_submit);
		bt_submit.setOnClickListener(this);
		ts_selector = (TimeSelector) root.findViewById(R.id.ts_selector);
	}

	/**
	 * Resets the button to disabled and then re-enables it only when the current mode's inputs are
	 * all present. Phone login needs name and birthday. Third-party with profile done needs a
	 * valid phone and a received server code. Third-party with nothing bound needs all five flags.
	 * Any other third-party state needs name and birthday.
	 */
	public void checkCanCommit() {
		LogUtils.print("333333333333==========" + mType);
		// Disabling first means any flag that has turned false takes effect at once, even though
		// the enabled background is not switched back here.
		personal_base_save.setEnabled(false);
		if (mType == 1) { // 如果是第三方登录
			// The cases follow the same application flags that initView used to hide rows.
			if (mApplication.getIsBind() && !mApplication.isBindPhone()) { // 如果是信息完善了，但是没有绑定手机号
				LogUtils.print("333333333333333=====信息完善了，没有绑定手机号");
				if (mIsPhoneAllow && mIsHasCer) {
					LogUtils.print("333333333333333=====手机号和验证码都有了");
					setCommitBack();
				}
			} else { // 表示没有绑定手机号, 并且没有完善信息
				LogUtils.print("333333333333333=====没有绑定手机号,并且没有完善信息");
				// mHasCer means the user typed something; mIsHasCer means the server has already
				// returned a code. Both are required here.
				if (!mApplication.getIsBind() && !mApplication.isBindPhone()) {

					if (mIsPhoneAllow && mNamePremit && mIsHasCer && mHasCer && mIfHasBirthday) {
						setCommitBack();
					}
				} else {
					LogUtils.print("333333333333333=====绑定手机号,完善信息不清楚");
					if (mNamePremit && mIfHasBirthday) {
						setCommitBack();
					}
				}

			}

		} else if (mType == 0) {
			// Phone-login users never see the phone or code rows, so those flags are not checked.
			if (mNamePremit && mIfHasBirthday) {
				setCommitBack();
			}
		}
	}

	private void setCommitBack() {
		// Switches to the enabled drawable before enabling the button.
		personal_base_save.setBackgroundDrawable(getResources().getDrawable(R.drawable.personal_btn));
		personal_base_save.setEnabled(true);
	}

	protected void saveToLocal() {
		// Serializes the info field as JSON under SAVE_INFO, the key go2Complete reads from.
		SPUtils.setText(FastJsonUtils.createJsonString(info), SAVE_INFO);
	}

}
