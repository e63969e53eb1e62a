/*
 * Runs the phone-number registration screen. Tapping the timer label checks the number, posts an
 * SMS-code request and starts a once-per-second countdown that keeps the label unclickable; the
 * server's reply is kept in response. Three text watchers enable the register button only when
 * phone, code and password are all non-empty. registerUser then checks the typed code and phone
 * against that reply and checks the password length before posting the registration. Network
 * callbacks share the single mDialog and dismiss it, and a registration reply starts a login that
 * opens the main page.
 */
package com.quavalin.medicine.ui.activitynew.loginregeister;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.webservice.MobileRegisterRequest;
import com.quavalin.medicine.common.bean.webservice.MobileValidationRequest;
import com.quavalin.medicine.common.bean.webservice.MobileValidationResponse;
import com.quavalin.medicine.common.bean.webservice.RegiesterResponse;
import com.quavalin.medicine.utils.MD5;
import com.quavalin.medicine.common.tools.MobileValidation;
import com.quavalin.medicine.net.LoginHelper;
import com.quavalin.medicine.ui.activity.AgreementActivity;
import com.quavalin.medicine.ui.activitynew.MainpageNewActivity;
import com.quavalin.medicine.ui.basenew.BaseNewNetActivity;
import com.quavalin.medicine.ui.lister.MyTextWacher;
import com.quavalin.medicine.ui.uiUtils.MyDialogUtils;
import com.quavalin.medicine.utils.StringUtils;
import com.quavalin.medicine.utils.localDbUtils.SPUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class RegeisterNewActivity extends BaseNewNetActivity {
	/**
	 * Message code the timer task sends to mHandler for each countdown tick; handleMessage acts
	 * only on this value.
	 */
	protected static final int TIME = 100;
	private EditText et_myname;
	private EditText et_mycercode;
	private EditText et_mypas;
	private Button bt_regeist;
	/**
	 * Last SMS-code reply from the server; it stays null until one arrives, and registerUser
	 * refuses to register while it is null.
	 */
	private MobileValidationResponse response;
	/**
	 * One progress dialog shared by every request; each new request replaces it, and the network
	 * callbacks dismiss whichever one is current.
	 */
	private ProgressDialog mDialog;
	private LoginHelper mLoginHelper;
	private TextView tv_timer;
	private TextView tv_aggrement;
	private View iv_icon_pifubao;

	@Override
	public boolean needBaseTitle() {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_timer:
			getVerificationCode();
			break;
		case R.id.tv_aggrement:
			Intent intent = new Intent(this, AgreementActivity.class);
			startActivity(intent);
			break;
		case R.id.bt_regeist:
			registerUser();
			break;
		default:
			break;
		}
	}

	private void getVerificationCode() {
		String phone = et_myname.getText().toString().trim();
		if (phone != null && MobileValidation.isMobileNO(phone)) {
			// Blocks further taps until the countdown handler runs past zero and makes the label
			// clickable again.
			tv_timer.setClickable(false);
			mobileReister(phone);
			// Shows 59 at once; the timer's first tick fires with no delay and replaces it with
			// the 58-second text.
			tv_timer.setText(59 + "");
			startTimer();
		} else {
			ToastUtils.show("请输入正确的电话号码");
		}
	}

	private MobileValidationRequest encapsulationLoginData(String phone) {
		MobileValidationRequest request = new MobileValidationRequest();
		request.setMobile(phone);
		return request;
	}

	private void registerUser() {
		if (response == null) {
			ToastUtils.show("没有短信认证");
		} else {
			// The code must equal the value the server returned, and the phone must be the one the
			// code was requested for, so editing the number after requesting a code fails here.
			if (et_mycercode.getText().toString().trim()
					.equals(response.getValue())
					&& et_myname.getText().toString().trim()
							.equals(response.getMobile())) {
				// Trimmed length must be 6 to 16 inclusive: 6 and 16 pass, while 5 and 17 are
				// rejected.
				if (et_mypas.getText().toString().trim().length() >= 6
						&& et_mypas.getText().toString().trim().length() < 17) {
					register();
				} else {
					ToastUtils.show("密码输入格式不正确,至少6位至多16位");
				}
			} else {
				ToastUtils.show("您输入的电话号码和短信验证不一致");
			}
		}
	}

	private Timer mTimer = null;
	private TimerTask mTask;
	/**
	 * Seconds left in the countdown; the handler decrements it and resets it to 59 once it drops
	 * below zero.
	 */
	private int mTime = 59;

	private void startTimer() {
		mTimer = new Timer();
		mTimer.purge();
		mTask = new TimerTask() {

			@Override
			public void run() {
				// TimerTask runs on the Timer's own thread, so the tick is handed to mHandler,
				// which updates the label on the thread that created it.
				mHandler.sendEmptyMessage(TIME);
			}
		};
		// Zero delay and a 1000 ms period make the first tick immediate, so counting from 59 the
		// label first reads 58 and the reset comes on the 60th tick.
		mTimer.schedule(mTask, 0, 1000);
	}

	private void register() {
		MobileRegisterRequest request = new MobileRegisterRequest();
		request.setMobile(et_myname.getText().toString().trim());
		// The password is passed through MD5.getMD5Code, while the phone and code are sent as
		// typed after trimming.
		request.setPassword(MD5.getMD5Code(et_mypas.getText().toString().trim()));
		request.setCode(et_mycercode.getText().toString()
				.trim());
		request.setType(1);
		mDialog = MyDialogUtils.getDialog(this, "正在注册，请稍等...");
		mDialog.show();
		// The reply arrives in success or in one of the error callbacks, each of which dismisses
		// mDialog.
		mNetManager.sendPost(
				"http://api.medapp.example/YCYL/app/reg/phone", getMyTag(),
				RegiesterResponse.class, request);
	}

	private void mobileReister(String phone) {
		MobileValidationRequest request = encapsulationLoginData(phone);
		request.setType("0");
		request.setUserType("1");
		mDialog = MyDialogUtils.getDialog(this, "正在请求验证码，请稍等...");
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDialog.show();
		mNetManager.sendPost(
				"http://api.medapp.example/YCYL/app/sendSms/identifyingCode",
				getMyTag(), MobileValidationResponse.class, request);
	}

	@Override
	public void init() {
	}

	@Override
	public void initView() {
		et_myname = (EditText) findViewById(R.id.et_myname);
		et_mycercode = (EditText) findViewById(R.id.et_mycercode);
		et_mypas = (EditText) findViewById(R.id.et_mypas);
		bt_regeist = (Button) findViewById(R.id.bt_regeist);
		tv_timer = (TextView) findViewById(R.id.tv_timer);
		tv_aggrement = (TextView) findViewById(R.id.tv_aggrement);
		iv_icon_pifubao = findViewById(R.id.iv_icon_pifubao);
	}

	@Override
	public void fillFromNet() {
	}

	@Override
	public void initListener() {
		tv_timer.setClickable(true);
		tv_timer.setOnClickListener(this);
		tv_aggrement.setOnClickListener(this);
		// Each watcher sets its own flag from the trimmed text and calls check, so the button
		// state follows all three fields after every edit.
		et_myname.addTextChangedListener(new MyTextWacher() {
			
			@Override
			public void afterTextChanged(Editable et) {
				if (et.toString().trim().length() > 0) {
					mHasName = true;
				} else {
					mHasName = false;
				}
				check();
				
			}
		});
		et_mycercode.addTextChangedListener(new MyTextWacher() {
			
			@Override
			public void afterTextChanged(Editable et) {
				if (et.toString().trim().length() > 0) {
					mHasCer = true;
				} else {
					mHasCer = false;
				}
				check();
				
			}
		});
		et_mypas.addTextChangedListener(new MyTextWacher() {
			
			@Override
			public void afterTextChanged(Editable et) {
				if (et.toString().trim().length() > 0) {
					mHasPas = true;
				} else {
					mHasPas = false;
				}
				check();
				
			}
		});
		bt_regeist.setOnClickListener(this);
	}
	@Override
	public int setRootView() {
		return R.layout.activity_regeister_new;
	}

	/**
	 * Whether each field currently holds non-blank text; the watchers write these flags and check
	 * reads them.
	 */
	private boolean mHasName = false;
	private boolean mHasCer = false;
	private boolean mHasPas = false;
	// Counts the resend button down once per second, then re-enables it
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case TIME:
				// Trace from 59: ticks 1 to 59 show 58 down to 0, and tick 60 takes mTime to -1
				// and ends the countdown.
				mTime--;
				if (mTime >= 0) {
					tv_timer.setText("重发" + mTime + "秒");
				} else {
					tv_timer.setText("发送");
					// Cancelling stops further ticks, and resetting to 59 lets the next request
					// count from the start.
					mTimer.cancel();
					mTime = 59;
					tv_timer.setClickable(true);
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onDestroy() {
		// mTimer stays null if no code was ever requested.
		if (mTimer != null) {
			mTimer.cancel();
		}
		// Drops ticks already queued so that none reach the label after the activity is gone.
		mHandler.removeMessages(TIME);
		super.onDestroy();
	}

	private void check() {
		// Enables the button with the active background and text colour only when all three flags
		// are true; otherwise it disables the button with the other style.
		if (mHasCer && mHasName && mHasPas) {
			bt_regeist.setEnabled(true);
			bt_regeist.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.shape_login_bt_2));
			bt_regeist.setTextColor(getResources().getColor(
					R.color.liuliu));
		} else {
			bt_regeist.setEnabled(false);
			bt_regeist.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.shape_login_bt_1));
			bt_regeist.setTextColor(getResources().getColor(
					R.color.white));
		}
	}
	/**
	 * Logs in with the name and trimmed password just registered, through LoginHelper's shared
	 * instance.
	 */
	private void login(final String name, final String password) {
		mDialog = MyDialogUtils.getDialog(this, "正在登录，请稍等...");
		mDialog.show();
		mLoginHelper = LoginHelper.getInstance();
		mLoginHelper.login(new LoginHelper.LoginListener() {

			@Override
			public void loginSuccess() {
				// On success the name and password are saved through SPUtils, the application is
				// marked as logged in, and the video login runs before push binding.
				SPUtils.setText(name, "USERNAME");
				SPUtils.setText(password, "PASSWORD");
				mApplication.setLoginSuccess(true);
				mLoginHelper.loginVedio();
				mLoginHelper.bindJpush(new LoginHelper.JpushLoinListener() {
					
					@Override
					public void bindJpushSuccess() {
						// Both push outcomes dismiss the dialog and open the main page, so a
						// failed push binding still lets the user in.
						mDialog.dismiss();
						Intent intent = new Intent(RegeisterNewActivity.this, MainpageNewActivity.class);
		    			startActivity(intent);
					}

					@Override
					public void bindJpushFail() {
						mDialog.dismiss();
						Intent intent = new Intent(RegeisterNewActivity.this, MainpageNewActivity.class);
		    			startActivity(intent);
					}
				});
			}

			@Override
			public void loginFail(String cause) {
				mDialog.dismiss();
				ToastUtils.show(cause);
			}
		}, this, name, password, true);
	}
	@Override
	public void success(Object data) {
		if (data instanceof MobileValidationResponse) {
			// Kept so that registerUser can compare the typed code and phone against it.
			response = (MobileValidationResponse) data;
			if (response != null) {
				String msg = response.getMsg();
				if (StringUtils.isEmpty(msg)) {
					msg = "验证码获取短信发送成功";
				}
				ToastUtils.show(msg);
				LogUtils.print(response.getMsg());

				mDialog.dismiss();
			}
		} else if (data instanceof RegiesterResponse) {
			// 注册成功，并登录
			RegiesterResponse regResponse = (RegiesterResponse) data;
			if (regResponse != null) {
				String msg = regResponse.getMsg();
				if (StringUtils.isEmpty(msg)) {
					msg = "注册成功";
				}
				ToastUtils.show(msg);
				// Stores the returned uid and the entered phone and password in the application,
				// then dismisses the registration dialog before login shows its own.
				mApplication.setUuid(regResponse.getUid());
				mApplication.setPhone(et_myname.getText().toString());
				mApplication.setPassword(et_mypas.getText().toString().trim());
				mDialog.dismiss();
				login(et_myname.getText().toString(), et_mypas.getText().toString().trim());
			}
		}
	}

	@Override
	public void dataError(Object data) {
		// Closes the shared dialog without showing any message.
		mDialog.dismiss();
	}

	@Override
	public void noNet(Object data) {
		ToastUtils.show("请您检查网络情况!");
		mDialog.dismiss();
	}

	@Override
	public void fail2ConnectServier(Object data) {
		ToastUtils.show("连接服务器失败!");
		mDialog.dismiss();
	}

	@Override
	public void errorServierResponse(Object data) {
		// Shows the server's own message for whichever request failed; the dialog is dismissed
		// whatever the reply type.
		if (data instanceof MobileValidationResponse) {
			MobileValidationResponse mvres = (MobileValidationResponse) data;
			ToastUtils.show(mvres.getMsg());
		} else if (data instanceof RegiesterResponse) {
			ToastUtils.show(((RegiesterResponse) data).getMsg());
		}
		mDialog.dismiss();
	}

}
