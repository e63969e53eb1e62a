/*
 * Resets a password by SMS verification. The send action validates the phone number, disables
 * itself, starts a one-second countdown and requests a code. The returned MobileValidationResponse
 * is kept in response. The reset action compares the typed phone and code against that stored
 * response before posting a reset request. All replies and timer ticks arrive on the BaseHandler:
 * failure shows the server message, and handleMyMessage handles countdown ticks and the two
 * success replies. The reset button is enabled only while both fields hold non-blank text.
 */
package com.quavalin.medicine.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.common.bean.webservice.BaseResponse;
import com.quavalin.medicine.common.bean.webservice.FindPasswordRequest;
import com.quavalin.medicine.common.bean.webservice.MobileValidationRequest;
import com.quavalin.medicine.common.bean.webservice.MobileValidationResponse;
import com.quavalin.medicine.common.tools.MobileValidation;
import com.quavalin.medicine.common.tools.MyAsyncTaskExecute;
import com.quavalin.medicine.common.tools.NetWorkCallBack;
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.ui.base.BaseActivity;
import com.quavalin.medicine.ui.base.BaseHandler;
import com.quavalin.medicine.ui.lister.MyTextWacher;
import com.quavalin.medicine.ui.uiUtils.MyDialogUtils;
import com.quavalin.medicine.utils.jsonParseUtils.FastJsonUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class FindPasswordActivity extends BaseActivity {

	private static final String TAG = "FindPasswordActivity";
	private EditText find_password_et_phone;
	private EditText find_password_et_message;
	private TextView find_password_bt_send;
	private boolean mHasPhone = false;
	private boolean mHasCer = false;
	private String phone;
	private MobileValidationResponse response;
	private NetWorkCallBack mCallBack;
	private Context mContext;
	/**
	 * Countdown seconds. Each tick decrements it before display, so the first tick shows 58. The
	 * tick that reaches -1 restores the send label, cancels the timer, resets the value to 59 and
	 * re-enables sending, which is about 60 ticks in total.
	 */
	private int mTime = 59;
	private Button bt_find;
	private TimerTask mTask;
	private String mValue = "";
	private Timer mTimer = null;
	protected static final int TIME = 100;
	private ProgressDialog mDialog;
	private Handler mHandler = new BaseHandler() {

		@Override
		protected void failure(Message msg) {
			if (msg.obj instanceof BaseResponse) {
				BaseResponse response = (BaseResponse) msg.obj;
				ToastUtils.show(response.getMsg());
			}		
			mDialog.dismiss();
		}

		@Override
		protected void connectFailure() {
			super.connectFailure();
			if (mDialog != null) {
				mDialog.dismiss();
			}
		}

		@Override
		protected void handleMyMessage(Message msg) {
			switch (msg.what) {
			case TIME:
				mTime--;
				if (mTime >= 0) {
					find_password_bt_send.setText("重发" + mTime + "秒");
				} else {
					find_password_bt_send.setText("发送");
					mTimer.cancel();
					mTime = 59;
					find_password_bt_send.setClickable(true);
				}
				break;

			default:
				// Storing the validation reply in response is what allows the reset click to
				// proceed; a BaseResponse here is the reset reply, so the screen closes.
				if (msg.obj instanceof MobileValidationResponse) {
					response = (MobileValidationResponse) msg.obj;
					mValue = response.value;
					ToastUtils.show("短信发送成功");
				} else if (msg.obj instanceof BaseResponse) {
					ToastUtils.show("密码修改成功，请到您指定手机上获得密码并登录");
					finish();
				}
				mDialog.dismiss();
				break;
			}
		}
	};

	@Override
	protected void initView() {
		find_password_et_phone = (EditText) findViewById(R.id.et_myname);
		find_password_et_message = (EditText) findViewById(R.id.et_mycercode);
		find_password_bt_send = (TextView) findViewById(R.id.tv_timer);
		bt_find = (Button) findViewById(R.id.bt_find);

		find_password_et_phone.addTextChangedListener(new MyTextWacher() {

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().trim().length() > 0) {
					mHasPhone = true;
				} else {
					mHasPhone = false;
				}
				check();
			}

		});

		find_password_et_message.addTextChangedListener(new MyTextWacher() {

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().trim().length() > 0) {
					mHasCer = true;
				} else {
					mHasCer = false;
				}
				check();
			}
		});
	}

	/**
	 * Posts the phone number as a JSON body through MyAsyncTaskExecute. It first drops the
	 * sessionId entry keyed by MobileValidationResponse's simple class name.
	 */
	protected void getPhoneVerificationCode(String phone) {
		String address = "http://api.skinclinic.example/YCYL/app/sendSms/identifyingCode";
		TelemedicineApplication.sessionId.remove(MobileValidationResponse.class.getSimpleName());
		MyAsyncTaskExecute execute = new MyAsyncTaskExecute(mContext, mCallBack,
				encapsulationLoginData(phone), address, "短信验证", "正在获取验证码，请稍等",
				MobileValidationResponse.class);
		execute.execute();
	}

	private String encapsulationLoginData(String phone) {
		MobileValidationRequest request = new MobileValidationRequest();
		request.setMobile(phone);
		request.setType("1");
		request.setUserType("1");
		String creatJsonString = FastJsonUtils.createJsonString(request);
		return creatJsonString;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_timer:
			phone = find_password_et_phone.getText().toString();
			// Invalid numbers stop here, before the button is disabled or the timer started, so
			// the user can retry at once.
			if (phone == null || !MobileValidation.isMobileNO(phone)) {
				ToastUtils.show("请输入正确的电话号码");
				return;
			}
			find_password_bt_send.setClickable(false);
			startTimer();
			getCer();
			break;
		case R.id.bt_find:

			// A reset requires a received code. The typed phone must equal the phone in the
			// response exactly, untrimmed, and the trimmed code must equal its value.
			if (response == null) {
				ToastUtils.show("没有获取验证码");
			} else {
				if (find_password_et_phone.getText().toString()
						.equals(response.getMobile())
						&& find_password_et_message.getText().toString().trim()
								.equals(response.getValue())) {
					go2Regeist();
				} else {
					ToastUtils.show("电话号码和验证码不匹配");
				}
			}

			break;

		default:
			break;
		}

	}

	/**
	 * Reuses the dialog created by getCer when one exists, resetting its title, message and style
	 * before showing it. The request carries the trimmed code and the untrimmed phone.
	 */
	private void go2Regeist() {
		if (mDialog == null) {
			mDialog = new ProgressDialog(this);
		}
		String address = "http://api.skinclinic.example/YCYL/app/clientLogin/resetPwd";
		mDialog.setTitle("找回");
		mDialog.setMessage("正在找回，请稍等...");
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDialog.show();
		FindPasswordRequest request = new FindPasswordRequest();
		request.setUserType("1");
		request.setIdentifyingCode(find_password_et_message.getText()
				.toString().trim());
		request.setMobile(find_password_et_phone.getText().toString());
		NetHelper<FindPasswordRequest, BaseResponse> helper = new NetHelper<FindPasswordRequest, BaseResponse>(
				mHandler, request, address, this, BaseResponse.class);
		helper.sendHttp();
	}

	private void getCer() {
		if (mDialog == null) {
			mDialog = MyDialogUtils.getDialog(this, "正在获取，请稍等...");
		}
		mDialog.show();
		String address = "http://api.skinclinic.example/YCYL/app/sendSms/identifyingCode";
		MobileValidationRequest request = new MobileValidationRequest();
		request.setMobile(find_password_et_phone.getText().toString().trim());
		request.setType("1");
		request.setUserType("1");
		NetHelper<MobileValidationRequest, MobileValidationResponse> helper = new NetHelper<MobileValidationRequest, MobileValidationResponse>(
				mHandler, request, address, this,
				MobileValidationResponse.class);
		helper.sendHttp();

	}

	@Override
	protected void initListener() {
		bt_find.setOnClickListener(this);
		find_password_bt_send.setOnClickListener(this);
	}

	@Override
	protected int setRootLayout() {
		return R.layout.activity_findpasnew;
	}

	@Override
	protected void fillDataFromNet() {
	}

	/**
	 * Creates a fresh Timer on each send. It fires immediately and then every 1000 ms, and each
	 * run posts TIME to the handler so that UI updates happen on the handler's thread.
	 */
	private void startTimer() {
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
		// Cancelling the timer and removing queued TIME messages stops countdown ticks from
		// reaching the handler after the activity is destroyed.
		if (mTimer != null) {
			mTimer.cancel();
		}
		mHandler.removeMessages(TIME);
		super.onDestroy();
	}

	/**
	 * Called after each text change in either field. Both the phone and the code must be non-blank
	 * for the button to be enabled with the liuliu text style.
	 */
	private void check() {

		if (mHasCer && mHasPhone) {
			bt_find.setEnabled(true);
			bt_find.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.shape_login_bt_2));
			bt_find.setTextColor(getResources().getColor(R.color.liuliu));
		} else {
			bt_find.setEnabled(false);
			bt_find.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.shape_login_bt_1));
			bt_find.setTextColor(getResources().getColor(R.color.white));
		}
	}
}
