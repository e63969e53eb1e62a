/*
 * Collects a new user's basic profile (nickname, real name, mobile number, sex and birth date) and
 * posts it to the server, moving on to MyFocusSelectActivity when the reply reports status 1. The
 * birth date is picked in a bottom PopupWindow holding a TimeSelector, whose text is copied into
 * selectTimeDay. encapsulationData validates the fields and builds the request, saveBaseInfo sends
 * it through NetHelper with a progress dialog, and mHandler dismisses that dialog when the reply
 * arrives.
 */
package com.quavalin.medicine.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.webservice.BaseInfoResquest;
import com.quavalin.medicine.common.bean.webservice.BaseResponse;
import com.quavalin.medicine.common.tools.MobileValidation;
import com.quavalin.medicine.common.tools.SelectTimeData;
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.ui.view.selector.TimeSelector;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.KeyBoradUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

@SuppressLint("HandlerLeak")
public class BaseInfoActivity extends com.quavalin.medicine.ui.base.BaseActivity {
	private EditText userNameEt, trueNameEt, mobileNameEt;
	private TextView selectTimeDay;
	private Button nextButton;
	private ImageView iv_back;

	/**
	 * Sex sent to the server: 0 for the male button and 1 for the female one; it stays 0 if
	 * neither is checked.
	 */
	private int mailOrfemail = 0;
	private PopupWindow mTimeSelectorPop;
	private TimeSelector ts_selector; // 时间选择器
	private TextView select_day_tv;
	private RadioGroup sexSelect;
	private SelectTimeData mTimeData;

	/**
	 * Created on each next-button click and shown only when the data passes validation; mHandler
	 * dismisses it.
	 */
	private ProgressDialog mDialog;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A what of 3000 is only logged; how the reply is handled depends on the type of obj.
			if (msg.what == 3000) {
				LogUtils.print("lllllllllll");
			}
			if (msg.obj instanceof BaseResponse) {
				BaseResponse response = (BaseResponse) msg.obj;

				// Status 1 counts as success and replaces this screen with MyFocusSelectActivity;
				// any other status keeps the user here and shows a toast.
				if (response.getStatus() == 1) {
					Intent intent = new Intent(BaseInfoActivity.this,
							MyFocusSelectActivity.class);
					startActivity(intent);
					finish();
				} else {
					ToastUtils.show("上传信息失败");
				}
			}
			// Runs for every message. mDialog is set before any request goes out, because
			// saveBaseInfo is only reached from the next-button click.
			mDialog.dismiss();
		};
	};

	@Override
	protected void initListener() {
		sexSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.male) {
					mailOrfemail = 0;
				} else if (checkedId == R.id.female) {
					mailOrfemail = 1;
				}
			}
		});
		selectTimeDay.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		iv_back.setOnClickListener(this);
	}

	@Override
	protected int setRootLayout() {
		return R.layout.base_info_activity;
	}

	@Override
	protected void fillDataFromNet() {

	}

	@Override
	protected void initData() {
		// Pre-fills the mobile field with the phone number stored in the application object.
		mobileNameEt.setText(mApplication.getPhone());
	}

	@Override
	protected void initView() {
		iv_back = (ImageView) findViewById(R.id.back_iv);
		userNameEt = (EditText) findViewById(R.id.user_name_et);
		trueNameEt = (EditText) findViewById(R.id.true_name_et);
		mobileNameEt = (EditText) findViewById(R.id.mobile_name_et);
		selectTimeDay = (TextView) findViewById(R.id.select_time_day);
		nextButton = (Button) findViewById(R.id.next_button);
		sexSelect = (RadioGroup) findViewById(R.id.sex_select);
		// The popup is built once here and reused for every date pick.
		initSelectTimePop();
	}

	/**
	 * 选择出生的pop
	 */
	private void initSelectTimePop() {
		mTimeSelectorPop = new PopupWindow(this);
		// 设置宽高
		mTimeSelectorPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mTimeSelectorPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置透明背景
		mTimeSelectorPop.setBackgroundDrawable(new BitmapDrawable());
		// Focusable so it takes touch and key input; together with the background set above,
		// touches outside it dismiss it.
		mTimeSelectorPop.setFocusable(true);
		// 点击外面消失掉
		mTimeSelectorPop.setOutsideTouchable(true);
		// 加载视图
		View root = View.inflate(this, R.layout.select_time_data, null);
		mTimeSelectorPop.setContentView(root);// 填充

		select_day_tv = (TextView) root.findViewById(R.id.select_day_tv);
		select_day_tv.setText("选择出生日期");
		Button bt_cancel = (Button) root.findViewById(R.id.bt_cancel);
		// The popup's buttons share this activity's onClick, which handles them in the bt_cancel
		// and bt_submit cases.
		bt_cancel.setOnClickListener(this);
		Button bt_submit = (Button) root.findViewById(R.id.bt_submit);
		bt_submit.setOnClickListener(this);
		ts_selector = (TimeSelector) root.findViewById(R.id.ts_selector);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_time_day:
			// Closes the keyboard first so that the popup shown at the bottom of R.id.root is not
			// hidden behind it.
			KeyBoradUtils.closeKeybord(selectTimeDay, this);
			mTimeSelectorPop.showAtLocation((View) findViewById(R.id.root),
					Gravity.BOTTOM, 0, 0);
			break;
		case R.id.next_button:
			mDialog = new ProgressDialog(this);
			mDialog.setTitle("保存中");
			mDialog.setMessage("正在保存中");
			mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			saveBaseInfo();
			break;
		case R.id.back_iv:
			finish();
			break;
		case R.id.bt_submit:
			// Copies the selected date text, which encapsulationData later cuts into yyyyMMdd.
			selectTimeDay.setText(ts_selector.getAllWith());
			mTimeSelectorPop.dismiss();
			break;
		case R.id.bt_cancel:
			mTimeSelectorPop.dismiss();
			break;
		default:
			break;
		}
	}

	private void saveBaseInfo() {
		BaseInfoResquest data = encapsulationData();
		// A null result means a field failed validation, so no request is sent and the dialog is
		// never shown.
		if (data == null) {
			ToastUtils.show("基本信息填写错误");
		} else {
			NetHelper<BaseInfoResquest, BaseResponse> mHelper = new NetHelper<BaseInfoResquest, BaseResponse>(
					mHandler, data, "http://api.clinic.example/YCYL/app/sick/perfectBaseInfo", this,
					BaseResponse.class);
			mDialog.show();
			mHelper.sendHttp();
		}
	}

	/**
	 * 封装数据
	 */
	private BaseInfoResquest encapsulationData() {
		BaseInfoResquest mBaseInfoResquest = new BaseInfoResquest();
		String userName = userNameEt.getText().toString().trim();
		String trueName = trueNameEt.getText().toString().trim();
		String starTime = selectTimeDay.getText().toString().trim();
		boolean isPhone = MobileValidation.isMobileNO(mobileNameEt.getText()
				.toString().trim());
		// An empty nickname, an empty real name, empty date text or a number rejected by
		// MobileValidation.isMobileNO makes the whole result null.
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(trueName)
				|| !isPhone || TextUtils.isEmpty(starTime)) {
			mBaseInfoResquest = null;
		} else {
			mBaseInfoResquest.setAlias(userNameEt.getText().toString().trim());
			mBaseInfoResquest.setName(trueNameEt.getText().toString().trim());
			mBaseInfoResquest
					.setMobile(mobileNameEt.getText().toString().trim());
			mBaseInfoResquest.setSex(mailOrfemail);
			String string = selectTimeDay.getText().toString().trim();

			// 1987年07月12日
			if (!"请选择出生日期".equals(string)) {
				// Expects the fixed layout shown above: from 1987年07月12日, characters 0–4, 5–7 and
				// 8–10 give 1987, 07 and 12, which are sent as 19870712. The placeholder text
				// skips the birthday.
				String time = string.substring(0, 4)
						+ string.substring(5, 7) + string.substring(8, 10);
				mBaseInfoResquest.setBirthday(time);
			}
			// The uid is the current user id from the application object.
			mBaseInfoResquest.setUid(mApplication.getUuid());
		}

		return mBaseInfoResquest;
	}
}
