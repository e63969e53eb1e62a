/*
 * Collects a feedback form (free-text advice, an optional expected-feature text and a
 * good/middle/bad impression) and posts it with NetHelper, which reports back through mHandler.
 * initView looks up the views, and initListener wires clicks, keyboard-driven scrolling and radio
 * recoloring, so initListener depends on initView having run first. On the save click, the advice
 * length is checked, then commitFeedBack checks the network and the content limits and builds a
 * FeedBackBean via getFeedBack. The handler toasts the outcome and closes the screen only when the
 * response status is 1.
 */
package com.quavalin.medicine.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.common.bean.FeedBackBean;
import com.quavalin.medicine.common.bean.webservice.BaseResponse;
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.ui.base.BaseActivity;
import com.quavalin.medicine.utils.commonUtils.CommonUtils;
import com.quavalin.medicine.utils.commonUtils.SoftKeyboardStateHelper;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

@SuppressLint("HandlerLeak")
public class FeedBackDetailsActivity extends BaseActivity {

	private Handler mHandler = new Handler() {

		// A what of 404 is handled as a failure; any other message whose obj is not a BaseResponse
		// is ignored.
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 404) {
				ToastUtils.show("提交失败");
			} else if (msg.obj instanceof BaseResponse) {
				BaseResponse response = (BaseResponse) msg.obj;
				if (response.getStatus() == 1) {
					ToastUtils.show("提交成功,非常感谢");
					finish();
				} else {
					ToastUtils.show("提交失败");
				}
			}
		};
	};
	private TelemedicineApplication mApplication;
	private ImageView feedback_back;
	private TextView feedback_tv_commit;
	private EditText feedback_addvice;
	private EditText feedback_exception;
	private RadioGroup feedback_radio;

	private ScrollView feedback_sb;

	@Override
	protected void initListener() {
		feedback_back.setOnClickListener(this);
		feedback_tv_commit.setOnClickListener(this);
		feedback_addvice.setOnClickListener(this);
		feedback_radio.setOnClickListener(this);

		feedback_sb.setOnClickListener(this);

		// The helper watches keyboard open and close events. While the expected-feature field has
		// focus, the scroll view moves up by the reported keyboard height so the field stays
		// visible. It returns to the top when the keyboard closes.
		SoftKeyboardStateHelper helper = new SoftKeyboardStateHelper(
				feedback_exception);

		helper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {

			private int mHeight;

			@Override
			public void onSoftKeyboardOpened(int height) {
				LogUtils.print("软键盘高度=================" + height);
				mHeight = height;
				if (feedback_exception.isFocused()) {
					feedback_sb.smoothScrollBy(0, height);
				}
			}

			@Override
			public void onSoftKeyboardClosed() {
				if (feedback_exception.isFocused()) {
					feedback_sb.smoothScrollTo(0, 0);
				}
			}
		});
		// Returning true swallows the touches that reach the scroll view itself, so its own drag
		// scrolling does not run. It moves only through the smoothScroll calls above.
		feedback_sb.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		feedback_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				switch (checkedId) {
				case R.id.feedback_radiobutton_good:
					changeRadioTextColor(0);
					break;
				case R.id.feedback_radiobutton_middle:
					changeRadioTextColor(1);
					break;
				case R.id.feedback_radiobutton_bad:
					changeRadioTextColor(2);
					break;

				default:
					break;
				}
			}
		});

	}

	/**
	 * Colors the checkedId-th child of the radio group white and every other child liuliu. It
	 * relies on the child order good, middle, bad matching indexes 0, 1, 2. For example, checkedId
	 * 1 turns child 1 white and children 0 and 2 liuliu.
	 */
	@SuppressWarnings("deprecation")
	private void changeRadioTextColor(int checkedId) {

		int count = feedback_radio.getChildCount();
		for (int i = 0; i < count; i++) {
			RadioButton buttonSelected = (RadioButton) feedback_radio
					.getChildAt(i);
			if (i == checkedId) {
				buttonSelected.setTextColor(getResources().getColor(
						R.color.white));
			} else {
				buttonSelected.setTextColor(getResources().getColor(
						R.color.liuliu));
			}
		}
	}

	@Override
	protected int setRootLayout() {
		return R.layout.activity_feedback;
	}

	@Override
	protected void fillDataFromNet() {
	}

	@Override
	protected void initView() {
		feedback_back = (ImageView) findViewById(R.id.back_iv);
		feedback_tv_commit = (TextView) findViewById(R.id.save_tv);
		feedback_addvice = (EditText) findViewById(R.id.feedback_addvice);
		feedback_exception = (EditText) findViewById(R.id.feedback_exception);
		feedback_radio = (RadioGroup) findViewById(R.id.feedback_radio);
		feedback_sb = (ScrollView) findViewById(R.id.feedback_sb);
	}

	@Override
	public void init() {
		mApplication = (TelemedicineApplication) getApplication();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			finish();
			break;
		case R.id.save_tv:
			// The untrimmed advice must be at least 10 characters, so 9 characters stops here with
			// a toast. commitFeedBack later caps it at 200, giving an accepted range of 10 to 200.
			if (!(feedback_addvice.getText().toString().length() >= 10)) {
				ToastUtils.show("意见不少于10个字符");
				return;
			}
			commitFeedBack();
			break;
		default:
			break;
		}
	}

	private void commitFeedBack() {

		if (!CommonUtils.isNetworkConnected(this)) {
			ToastUtils.show("网络不可用，请您检查是否开启网络", this);
			return;
		}

		FeedBackBean bean = getFeedBack();
		// getFeedBack never leaves content empty, because it substitutes a placeholder. This check
		// therefore catches advice that is only whitespace.
		if (TextUtils.isEmpty(bean.content.trim())) {
			ToastUtils.show("请先留下你的宝贵意见!");
			return;
		}

		if (bean.content.length() > 200) {
			ToastUtils.show("不得多于200个字符!");
			return;
		}
		NetHelper<FeedBackBean, BaseResponse> vistNet = new NetHelper<FeedBackBean, BaseResponse>(
				mHandler, getFeedBack(), "http://api.skinclinic.example/YCYL/app/feedBack/userAdvise",
				this, BaseResponse.class);
		vistNet.sendHttp();
	}

	/**
	 * Sends the user to LoginActivity and returns null when not logged in; otherwise returns the
	 * application's uuid.
	 */
	public String CheckUserState() {
		String uuid;
		boolean userIsLogin = mApplication.userIsLogin();
		if (!userIsLogin) {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			uuid = null;
		} else {
			uuid = mApplication.getUuid();
		}
		return uuid;
	}

	/**
	 * Builds the request from the current form state. Empty text fields get a placeholder, and the
	 * impression maps good/middle/bad to "1"/"2"/"3". With no radio checked, platform_impression
	 * is left unset. It also reapplies the radio text colors for the checked button.
	 */
	private FeedBackBean getFeedBack() {
		FeedBackBean feedBack = new FeedBackBean();
		feedBack.create_user = mApplication.getUuid();
		feedBack.type = "1";

		String addivice = feedback_addvice.getText().toString();
		if (TextUtils.isEmpty(addivice)) {
			addivice = "无";
		}
		feedBack.content = addivice;

		String exception = feedback_exception.getText().toString();
		if (TextUtils.isEmpty(exception)) {
			exception = "无";
		}
		feedBack.expected_function = exception;
		int checkedId = feedback_radio.getCheckedRadioButtonId();
		switch (checkedId) {
		case R.id.feedback_radiobutton_good:
			feedBack.platform_impression = "1";
			changeRadioTextColor(0);
			break;
		case R.id.feedback_radiobutton_middle:
			feedBack.platform_impression = "2";
			changeRadioTextColor(1);
			break;
		case R.id.feedback_radiobutton_bad:
			feedBack.platform_impression = "3";
			changeRadioTextColor(2);
			break;
		default:
			break;
		}

		return feedBack;
	}

}
