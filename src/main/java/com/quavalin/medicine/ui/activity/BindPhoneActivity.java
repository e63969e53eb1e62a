/*
 * Shows the phone number cached in local preferences and lets the user bind or change it using an
 * SMS code. Tapping send checks the number, starts a one-second Timer whose ticks reach mHandler
 * as TIME messages to drive a countdown, and posts a code request. The code response stores the
 * returned code and enables the bind button. Bind compares the typed code with that value, then
 * posts to one of two endpoints chosen by login type. On success, mHandler rewrites the cached
 * patient JSON with the new mobile, updates the application flags and finishes. Both requests
 * share mDialog, which the handler callbacks dismiss.
 */
package com.quavalin.medicine.ui.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.quavalin.medicine.ui.base.BaseActivity;
import com.quavalin.medicine.ui.base.BaseHandler;
import com.quavalin.medicine.utils.StringUtils;
import com.quavalin.medicine.utils.jsonParseUtils.FastJsonUtils;
import com.quavalin.medicine.utils.localDbUtils.SPUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 绑定手机页面
 *
 */
public class BindPhoneActivity extends BaseActivity {

	/**
	 * Used as the Handler message code for a countdown tick; the handler only compares it against
	 * msg.what.
	 */
	protected static final int TIME = 1000;
	private TextView tv_complete_send, changePhoneBtn, bindPhoneBtn;
	private EditText et_change_phone;
	private EditText et_verCode;
	private ImageView back_iv;
	private LinearLayout ll_Cer, ll_changPhone, ll_hasbind_phone;
	/**
	 * Seconds left in the resend countdown; it is set back to 59 once it drops below zero.
	 */
	private int mTime = 59;
	private Timer mTimer;
	private TimerTask mTask;
	/**
	 * Holds the code value returned by the SMS request; bindPhoneNumber rejects any input that
	 * doesn't equal it.
	 */
	private String mNetCerCode;
	private String mMobile;
	private String mJsonString;
	private JsonPatientInfo mJsonPatientInfo;
	private String mString;
	/**
	 * Sent as the type field of every code request.
	 */
	private String mType = "2";
	private ProgressDialog mDialog;
	private TextView mPhoneNumber;// 已经绑定的手机号码
	/**
	 * Receives both timer ticks and network results; any message other than TIME is passed to
	 * handMsg, while failure and connectFailure handle the error paths.
	 */
	private Handler mHandler = new BaseHandler() {

		@Override
		protected void handleMyMessage(final Message msg) {
			switch (msg.what) {
			case TIME:
				// The first tick fires at once, so the label shows 58 straight away. On the
				// sixtieth tick mTime reaches -1, and the label, timer and clickability are
				// restored.
				mTime--;
				if (mTime < 0) {
					tv_complete_send.setText("获取验证码");
					// The timer is cancelled here and a new one is created by startTimer on the
					// next send.
					mTimer.cancel();
					mTime = 59;
					tv_complete_send.setClickable(true);
					return;
				}
				tv_complete_send.setText("重发" + mTime + "秒");
				break;
			default:
				handMsg(msg);
			}
		}

		@Override
		protected void failure(Message msg) {
			if (msg.obj instanceof MobileValidationResponse) {
				MobileValidationResponse mvres = (MobileValidationResponse) msg.obj;
				ToastUtils.show(mvres.getMsg());
				// Setting -1 makes the next tick fall below zero, so the send button comes back at
				// once instead of after the full countdown.
				mTime = -1;
			} else if (msg.obj instanceof BaseResponse || msg.obj instanceof ThirdBindPhoneResponse) {
				// 出现错误时展示toast不能为后台信息，要进行判断
				ToastUtils.show("操作失败，请稍后重试");
			}
			// Both request paths show mDialog before sending, so it is set by the time a failure
			// message arrives.
			mDialog.dismiss();
		}

		@Override
		protected void connectFailure() {
			super.connectFailure();
			// The null check lets a connection failure be handled even if no dialog was ever
			// created.
			if (mDialog != null) {
				mDialog.dismiss();
			}
		}
	};
	private TelemedicineApplication mApplication = TelemedicineApplication.getInstance();
	/**
	 * Preference key made from the uuid plus "MYSELF"; it is rebuilt before each read so it
	 * follows the current uuid.
	 */
	private String SAVE_INFO = "";
	private int mLoginType;

	@Override
	protected void initListener() {
		tv_complete_send.setOnClickListener(this);
		bindPhoneBtn.setOnClickListener(this);
		changePhoneBtn.setOnClickListener(this);
		back_iv.setOnClickListener(this);
	}

	@Override
	protected int setRootLayout() {
		return R.layout.activity_bind_phone;
	}

	@Override
	protected void fillDataFromNet() {

	}

	/**
	 * 获取本地用户的信息
	 */
	private void getLocalUserInfo() {
		// 得到本地用户的个人基本信息 MYSELF是本地的基本信息
		SAVE_INFO = TelemedicineApplication.getInstance().getUuid() + "MYSELF";
		// If the key is missing or parsing gives null, mMobile stays unchanged (null at first) and
		// the number label is left as laid out.
		mString = SPUtils.getText(SAVE_INFO);
		LogUtils.print("本地用户的基本信息" + mString);
		if (mString != null) {
			mJsonPatientInfo = FastJsonUtils.createBean(mString,
					JsonPatientInfo.class);
			if (mJsonPatientInfo != null) {
				mMobile = mJsonPatientInfo.mobile;
				LogUtils.print("用户已经绑定的手机号码是" + mMobile);
			}
		}
	}

	@Override
	protected void initView() {
		// 用户未绑定的手机号码布局
		ll_Cer = (LinearLayout) findViewById(R.id.ll_cer);
		ll_changPhone = (LinearLayout) findViewById(R.id.ll_changPhone);
		// 用户已经绑定的手机号码布局
		ll_hasbind_phone = (LinearLayout) findViewById(R.id.ll_hasbind_phone);
		mPhoneNumber = ((TextView) findViewById(R.id.tv_bind_phone));
		et_change_phone = ((EditText) findViewById(R.id.et_complete_phone));
		et_verCode = ((EditText) findViewById(R.id.et_complete_verification_code));
		tv_complete_send = ((TextView) findViewById(R.id.tv_complete_send));
		back_iv = ((ImageView) findViewById(R.id.back_iv));
		changePhoneBtn = ((TextView) findViewById(R.id.change_phone_btn));
		bindPhoneBtn = ((TextView) findViewById(R.id.bind_phone_btn));

		changeView();
	}

	/**
	 * 展示不同用户的绑定手机布局
	 */
	private void changeView() {
		// 获取用户的登录方式
		mLoginType = mApplication.getLoginType();
		// Login type 0 always shows the stored number. Other types show it only when the
		// application reports a bound phone; otherwise the change button and the bound-number row
		// are hidden.
		if (mLoginType == 0) {
			// 普通用户登录
			showBindPhone();
		} else {
			// 第三方登录用户
			if (mApplication.isBindPhone()) {
				// 已经绑定了手机号码，显示一个可以修改的已经绑定的手机号码的界面
				showBindPhone();
			} else {
				// 手机号码没有绑定直接显示绑定手机的界面
				ll_hasbind_phone.setVisibility(View.GONE);
				// The code-entry and new-number rows keep their layout visibility here, so the
				// bind form is what remains.
				changePhoneBtn.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * 显示已经绑定的手机号码
	 */
	private void showBindPhone() {
		// Hides the code entry, new-number row and bind button, leaving the bound-number row.
		ll_Cer.setVisibility(View.GONE);
		ll_changPhone.setVisibility(View.GONE);
		bindPhoneBtn.setVisibility(View.GONE);
		getLocalUserInfo();
		// Trimming before the emptiness check skips numbers that are only whitespace.
		if (mMobile != null && !StringUtils.isEmpty(mMobile.trim())) {
			mPhoneNumber.setText(mMobile.trim());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_complete_send:
			go2GetCer();
			break;
		case R.id.change_phone_btn:
			// 点击修改 绑定手机号码 就会让用户去修改绑定的手机号码
			ll_Cer.setVisibility(View.VISIBLE);
			ll_changPhone.setVisibility(View.VISIBLE);
			changePhoneBtn.setVisibility(View.GONE);
			bindPhoneBtn.setVisibility(View.VISIBLE);
			// The bind button stays disabled until a code response arrives and handMsg enables it.
			bindPhoneBtn.setEnabled(false);
			ll_hasbind_phone.setVisibility(View.GONE);
			break;
		case R.id.bind_phone_btn:
			// 点击绑定手机号码
			bindPhoneNumber();
			break;
		case R.id.back_iv:
			finish();
			break;
		}
	}

	protected void handMsg(Message msg) {
		if (msg.obj instanceof MobileValidationResponse) {
			MobileValidationResponse response = ((MobileValidationResponse) msg.obj);
			// Stored for comparison in bindPhoneNumber.
			mNetCerCode = ((MobileValidationResponse) msg.obj).getValue();
			ToastUtils.show(response.getMsg());
			// 获取到手机验证码就设置点击绑定按钮，表示可以点击绑定手机号码了
			bindPhoneBtn.setEnabled(true);
			mDialog.dismiss();

		} else if (msg.obj instanceof ThirdBindPhoneResponse) {
			// Success of the third-party bind: saves the new mobile and logs in with the sub
			// account if the response carries one. It then sets the need-visit-net and bind flags
			// before finishing.
			ThirdBindPhoneResponse thirdBindResponse = (ThirdBindPhoneResponse) msg.obj;
			ToastUtils.show(thirdBindResponse.getMsg());
			LogUtils.print(thirdBindResponse.toString()
					+ "xxxxxxxxxx---------设置界面绑定手机成功");
			YTXAccontInfo subaccount = thirdBindResponse.getSubAccount();
			changeLocalInfo();// 更新本地的保存信息
			if (subaccount != null) {
				// 登录容联
				LoginHelper.loginVedio(subaccount);
			}
			mDialog.dismiss();
			mApplication.setNeedVistNet(true);
			mApplication.setBindPhone(true);
			finish();
		} else if (msg.obj instanceof BaseResponse) {
			// Success of the account update: updates the cache and the need-visit-net flag but
			// leaves the bind flag unchanged. ThirdBindPhoneResponse is tested first, so its
			// branch wins whatever the two types' relation is.
			changeLocalInfo();// 更新本地的保存信息
			mDialog.dismiss();
			mApplication.setNeedVistNet(true);
			finish();
		}
	}

	/**
	 * 更改本地的信息
	 */
	private void changeLocalInfo() {
		// 得到本地用户的个人基本信息 MYSELF是本地的基本信息
		SAVE_INFO = TelemedicineApplication.getInstance().getUuid() + "MYSELF";
		// The saved mobile is read from the input field when the response arrives, not from the
		// request. Nothing is written if no cached JSON parses.
		mString = SPUtils.getText(SAVE_INFO);
		if (mString != null) {
			mJsonPatientInfo = FastJsonUtils.createBean(mString,
					JsonPatientInfo.class);
			if (mJsonPatientInfo != null) {
				mJsonPatientInfo.mobile = et_change_phone.getText().toString()
						.trim();
				LogUtils.print("用户更改的手机号码是" + mJsonPatientInfo.mobile);
				mJsonString = FastJsonUtils
						.createJsonString(mJsonPatientInfo);
				// Arguments go value first, key second.
				SPUtils.setText(mJsonString, SAVE_INFO);
				LogUtils.print("-----------更新本地保存手机信息成功" + mJsonString);
			}
		}
	}

	/**
	 * 绑定手机号码
	 */
	private void bindPhoneNumber() {
		// Both the phone and code fields must be non-empty after trimming; otherwise a toast is
		// shown.
		if (!(StringUtils.isEmpty(et_change_phone.getText().toString().trim()))
				&& !(StringUtils.isEmpty(et_verCode.getText().toString().trim()))) {
			// If no code was ever fetched, mNetCerCode is null, equals returns false and the
			// mismatch toast appears.
			if (!et_verCode.getText().toString().trim().equals(mNetCerCode)) {
				ToastUtils.show("验证码不正确");
				return;
			}
			// Reuses the dialog left from the code request when there is one.
			if (mDialog == null) {
				mDialog = new ProgressDialog(this);
			}
			mDialog.setTitle("正在提交");
			mDialog.setMessage("正在提交，请稍等...");
			mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mDialog.show();
			ThirdBindPhoneRequest thirdBindPhoneRequest = new ThirdBindPhoneRequest();
			thirdBindPhoneRequest.setMobile(et_change_phone.getText()
					.toString().trim());
			thirdBindPhoneRequest.setUid(mApplication.getUuid());
			thirdBindPhoneRequest
					.setDevicetoken(mApplication.getDevicetoken());
			thirdBindPhoneRequest.setCode(et_verCode.getText().toString()
					.trim());
			// For the third-party login type, the request goes to the bind endpoint parsed as
			// ThirdBindPhoneResponse. Every other type posts the same request parsed as
			// BaseResponse, and the response type picks the branch in handMsg.
			if (mApplication.getLoginType() == TelemedicineApplication.THIRD_LOGNI) {
				String address = "http://api.telemed.example/YCYL/app/thirdlogin/bind";
				NetHelper<ThirdBindPhoneRequest, ThirdBindPhoneResponse> helper = new NetHelper<ThirdBindPhoneRequest, ThirdBindPhoneResponse>(
						mHandler, thirdBindPhoneRequest, address, this,
						ThirdBindPhoneResponse.class);
				helper.sendHttp();
			} else {
				// 去后台提交绑定手机
				String address = "http://api.telemed.example/YCYL/app/sick/updateAccount";
				LogUtils.print("------------" + thirdBindPhoneRequest.toString());
				NetHelper<ThirdBindPhoneRequest, BaseResponse> helper = new NetHelper<ThirdBindPhoneRequest, BaseResponse>(
						mHandler, thirdBindPhoneRequest, address, this,
						BaseResponse.class);
				helper.sendHttp();
			}
		} else {
			ToastUtils.show("请输入正确的手机号和验证码");
		}
	}

	/**
	 * 获取验证码去网络请示
	 */
	private void go2GetCer() {
		if (!MobileValidation.isMobileNO(et_change_phone.getText().toString())) {
			ToastUtils.show("请输入正确的手机号");
		} else {
			// Making the button unclickable before the request blocks resends until the countdown
			// ends or a failure resets it.
			tv_complete_send.setClickable(false);
			tv_complete_send.setText("59");
			// 开启定时器
			startTimer();
			// 去网络校验
			MobileValidationRequest request = new MobileValidationRequest();
			request.setMobile(et_change_phone.getText().toString().trim());
			request.setType(mType);
			request.setUserType("1");// 因为这里是绑定手机，而且是本地的，因此不需要判断哪个登录了
			// A new non-cancelable dialog is made on each send and is dismissed only by handMsg or
			// the failure callbacks.
			mDialog = new ProgressDialog(this);
			mDialog.setTitle("短信验证");
			mDialog.setMessage("请稍等...");
			mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mDialog.show();
			mDialog.setCancelable(false);
			NetHelper<MobileValidationRequest, MobileValidationResponse> helper = new NetHelper<MobileValidationRequest, MobileValidationResponse>(
					mHandler, request,
					"http://api.telemed.example/YCYL/app/sendSms/identifyingCode", this,
					MobileValidationResponse.class);
			helper.sendHttp();
		}
	}

	private void startTimer() {
		mTimer = new Timer();
		mTimer.purge();
		mTask = new TimerTask() {
			public void run() {
				mHandler.sendEmptyMessage(TIME);
			}
		};
		// The first run has zero delay, then one run every 1000 ms. The task runs on the Timer's
		// own thread, so it only posts TIME to mHandler rather than touching views.
		mTimer.schedule(mTask, 0, 1000);
	}

	@Override
	protected void onDestroy() {
		// mTimer is null if no code was ever requested. Cancelling it and removing queued ticks
		// stops the handler from updating views after destroy.
		if (mTimer != null) {
			mTimer.cancel();
		}
		mHandler.removeMessages(TIME);
		super.onDestroy();
	}
}
