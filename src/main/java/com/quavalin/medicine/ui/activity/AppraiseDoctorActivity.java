/*
 * Lets a patient rate a consultation. For the order id passed in the intent, it loads the
 * consultation's complaint, time and photos, then collects three star ratings, a text review and
 * an anonymity choice and posts them as a review. Both network calls go through NetHelper with
 * mHandler as the callback, and the handler tells the two replies apart by the type of msg.obj. On
 * a successful review it sets MyAdvisoryActivity.isAlreadyApprise, returns the three scores to the
 * caller with result code 100 and closes. mRequest is shared state: it is built just before
 * submission and read again when the reply arrives.
 */
package com.quavalin.medicine.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.common.bean.webservice.AppraiseDoctorRequest;
import com.quavalin.medicine.common.bean.webservice.BaseResponse;
import com.quavalin.medicine.common.bean.webservice.JsonConsultationDetailRequest;
import com.quavalin.medicine.common.bean.webservice.JsonConsultationDetailResponse;
import com.quavalin.medicine.common.tools.HttpConnUtils;
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.ui.base.BaseHandler;
import com.quavalin.medicine.utils.commonUtils.ComonUtils;
import com.quavalin.medicine.utils.jsonParseUtils.FastJsonUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;
import com.quavalin.medicine.volley.util.VolleyRequest;

import java.util.List;

@SuppressLint("HandlerLeak")
public class AppraiseDoctorActivity extends com.quavalin.medicine.ui.base.BaseActivity {

	private ImageView my_back;
	private Context mContext;
	private Button submit_button;
	private TextView my_inquiry_tv, question_tv, iv_appraise,
			appraise_no_anonymity, service_level_tv, technology_level_tv,
			terrace_experience_tv, save_tv, wait_appraise_bt;
	private EditText appraise_content;
	private RatingBar service_level_rb, technology_level_rb,
			terrace_experience_rb;
	private JsonConsultationDetailResponse.ConsultationDetail detail;
	private LinearLayout ll_con;
	/**
	 * Order id taken from the launching intent under "orderId"; it is used to fetch the
	 * consultation detail and as both the service id and the order id of the review.
	 */
	private String mOrderId;
	/**
	 * true selects the anonymous review (is_ano 1) and false the named one (is_ano 0);
	 * setPraiseType shows the toggle view that matches.
	 */
	private boolean mAppraiseType = true;
	private int effect; // 表功效

	/**
	 * Built by getJsonData on each submit and read again by mHandler when the success reply
	 * arrives, so it must be assigned before the request is sent.
	 */
	private AppraiseDoctorRequest mRequest;

	@Override
	protected void init() {
		mContext = this;
		// Must run before fillDataFromNet, which sends this id; a missing extra leaves it null.
		mOrderId = getIntent().getStringExtra("orderId");
	}

	@Override
	protected void initListener() {
		// Relies on initView having found every view; save_tv and submit_button lead to the same
		// submit path in onClick.
		save_tv.setOnClickListener(this);
		submit_button.setOnClickListener(this);
		// Maps the bar's value to the label beside it: below 2 gives 不满意, 2 or 3 gives 基本满意, 4
		// gives 满意 and 5 gives 非常满意. For example, 1.0 reads 不满意 and 3.0 reads 基本满意.
		service_level_rb
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						if (rating < 2) {
							service_level_tv.setText("不满意");
						} else if (rating == 3 || rating == 2) {
							service_level_tv.setText("基本满意");
						} else if (rating == 4) {
							service_level_tv.setText("满意");
						} else if (rating == 5) {
							service_level_tv.setText("非常满意");
						}
						service_level_tv.setVisibility(View.VISIBLE);

					}
				});
		// Same value-to-label mapping as the service level, applied to the technical-level label.
		technology_level_rb
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						if (rating < 2) {
							technology_level_tv.setText("不满意");
						} else if (rating == 3 || rating == 2) {
							technology_level_tv.setText("基本满意");
						} else if (rating == 4) {
							technology_level_tv.setText("满意");
						} else if (rating == 5) {
							technology_level_tv.setText("非常满意");
						}
						technology_level_tv.setVisibility(View.VISIBLE);
					}
				});
		// Same mapping again, applied to the platform-experience label.
		terrace_experience_rb
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						if (rating < 2) {
							terrace_experience_tv.setText("不满意");
						} else if (rating == 3 || rating == 2) {
							terrace_experience_tv.setText("基本满意");
						} else if (rating == 4) {
							terrace_experience_tv.setText("满意");
						} else if (rating == 5) {
							terrace_experience_tv.setText("非常满意");
						}
						terrace_experience_tv.setVisibility(View.VISIBLE);
					}
				});

		my_back.setOnClickListener(this);
		iv_appraise.setOnClickListener(this);
		appraise_no_anonymity.setOnClickListener(this);
	}

	@Override
	protected int setRootLayout() {
		return R.layout.appraise_doctor;
	}

	@Override
	protected void fillDataFromNet() {
		// Asks for the consultation detail of mOrderId; the reply comes back to mHandler as a
		// JsonConsultationDetailResponse, which fills the complaint, the time and the images.
		JsonConsultationDetailRequest request = new JsonConsultationDetailRequest();
		request.setOrderId(mOrderId);
		NetHelper<JsonConsultationDetailRequest, JsonConsultationDetailResponse> helper = new NetHelper<JsonConsultationDetailRequest, JsonConsultationDetailResponse>(
				mHandler, request, "http://api.clinic.example/YCYL/app/consultation/detail", this,
				JsonConsultationDetailResponse.class);
		helper.sendHttp();
	}

	@Override
	protected void initView() {
		my_back = (ImageView) findViewById(R.id.back_iv);
		my_inquiry_tv = (TextView) findViewById(R.id.my_inquiry_tv); // 病情
		question_tv = (TextView) findViewById(R.id.question_tv);
		iv_appraise = (TextView) findViewById(R.id.appraise_type);
		appraise_no_anonymity = (TextView) findViewById(R.id.appraise_no_anonymity);
		wait_appraise_bt = (TextView) findViewById(R.id.wait_appraise_bt);
		service_level_rb = (RatingBar) findViewById(R.id.service_level_rb);
		service_level_tv = (TextView) findViewById(R.id.service_level_tv);
		technology_level_rb = (RatingBar) findViewById(R.id.technology_level_rb);
		technology_level_tv = (TextView) findViewById(R.id.technology_level_tv);
		terrace_experience_rb = (RatingBar) findViewById(R.id.terrace_experience_rb);
		terrace_experience_tv = (TextView) findViewById(R.id.terrace_experience_tv);
		appraise_content = (EditText) findViewById(R.id.appraise_content);
		save_tv = (TextView) findViewById(R.id.save_tv);
		submit_button = (Button) findViewById(R.id.submit_button);
		ll_con = (LinearLayout) findViewById(R.id.ll_con);

		// Clears any children from the layout so the container ends up holding only images added
		// by loadImge.
		ll_con.removeAllViews();
		// Applies the initial mAppraiseType of true, which shows the appraise_no_anonymity view.
		setPraiseType();
	}

	/**
	 * 控制评价的匿名非匿名
	 */
	private void setPraiseType() {
		// Exactly one of the two views is visible and clickable at a time; clicking the visible
		// one flips mAppraiseType in onClick, which then shows the other.
		if (mAppraiseType) {
			appraise_no_anonymity.setVisibility(View.VISIBLE);
			iv_appraise.setVisibility(View.INVISIBLE);

			appraise_no_anonymity.setClickable(true);
			iv_appraise.setClickable(false);
		} else {
			appraise_no_anonymity.setVisibility(View.INVISIBLE);
			iv_appraise.setVisibility(View.VISIBLE);
			appraise_no_anonymity.setClickable(false);
			iv_appraise.setClickable(true);
		}
	}

	/**
	 * Adds one fixed-size image view per relative path to ll_con, prefixing each path with the
	 * server's base path. Each call appends, so a second detail reply would add the images again.
	 */
	private void loadImge(List<String> urls) {

		// Multiplier from ComonUtils.getDesity used to size each image; with a value of 3, each
		// image is 300 by 300 pixels.
		int mDp = ComonUtils.getDesity(this);
		// A null or empty list adds nothing.
		if (urls == null || urls.size() == 0) {
			return;
		}
		for (int i = 0; i < urls.size(); i++) {
			ImageView iv = new ImageView(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100 * mDp, 100 * mDp);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			VolleyRequest.RequestDiaplayImg("http://api.clinic.example/YCYL/" + urls.get(i),
					iv, 0, 0);
			ll_con.addView(iv, params);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clicking the appraise_type view switches back to an anonymous review.
		case R.id.appraise_type:
			LogUtils.print("++++++++++++++++++++");
			mAppraiseType = true;
			setPraiseType();
			break;
		// Clicking the appraise_no_anonymity view switches to a named review.
		case R.id.appraise_no_anonymity:
			LogUtils.print("-------------------------");
			mAppraiseType = false;
			setPraiseType();
			break;
		case R.id.submit_button:
		case R.id.save_tv:
			hintKbTwo();// 隐藏软键盘
			LogUtils.print("-------------------------------------");
			// Called first because it assigns mRequest, which the NetHelper below sends; the
			// returned JSON string is only logged.
			String jsonData = getJsonData();
			LogUtils.print(jsonData + "--------------提交的评价内容");
			// The reply is handled by the BaseResponse branches of mHandler.
			NetHelper<AppraiseDoctorRequest, BaseResponse> mMohHelper = new NetHelper<AppraiseDoctorRequest, BaseResponse>(
					mHandler, mRequest, "http://api.clinic.example/YCYL/app/reviews/add", this,
					BaseResponse.class);
			mMohHelper.sendHttp();
			break;
		case R.id.back_iv:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 隐藏输入法
	 */
	private void hintKbTwo() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard only when a view has focus and is attached to a window;
		// otherwise nothing happens.
		if (imm.isActive() && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * 获取要提交服务器的json数据
	 */
	private String getJsonData() {
		// A new request object is made on each submit, so values from an earlier attempt never
		// carry over.
		mRequest = new AppraiseDoctorRequest();
		mRequest.setService_id(mOrderId);
		// Ratings are truncated to int, so 3.5 stars is sent as 3.
		int rating = (int) service_level_rb.getRating();
		LogUtils.print("++++++++++++" + rating);
		mRequest.setService_level((int) service_level_rb.getRating());
		mRequest.setTechnical_level((int) technology_level_rb.getRating());
		mRequest.setExperience((int) terrace_experience_rb.getRating());
		LogUtils.print(appraise_content.toString() + "=========评价内容");
		mRequest.setContent(appraise_content.getText().toString());
		mRequest.setEffect(effect);
		mRequest.setOrder_id(mOrderId);
		// is_ano follows mAppraiseType: true sends 1 and false sends 0.
		if (!mAppraiseType) {// 非匿名
			mRequest.setIs_ano(0);
		} else {
			mRequest.setIs_ano(1);
		}
		// The reviewer is the current user id held by TelemedicineApplication.instance.
		mRequest.setCreate_user_id(TelemedicineApplication.instance.getUuid());
		String jsonString = FastJsonUtils.createJsonString(mRequest);
		return jsonString;
	}

	private class MyTask extends AsyncTask<String, Integer, String> {

		private volatile boolean running = true;
		private ProgressDialog dialog = new ProgressDialog(
				AppraiseDoctorActivity.this);

		public MyTask() {
			dialog.setCancelable(true);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					running = false;
				}
			});
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setTitle("正在加载");
			dialog.setMessage("正在加载，请稍等...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			return running ? HttpConnUtils.getHttpConn(params[0], params[1])
					: null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// 解析Json数据
			BaseResponse baseResponse = FastJsonUtils.createBean(result,
					BaseResponse.class);
			if (baseResponse != null) {
				LogUtils.print(baseResponse.toString() + "--------------提交评价返回信息");
				if (baseResponse.getStatus() == 1) {
					ToastUtils.show("评价成功");
					MyAdvisoryActivity.isAlreadyApprise = true;
					LogUtils.print("ccxcxcxcxxxxxxxxxxxcxcx");
					LogUtils.print("appraise Doctor-------------"
							+ MyAdvisoryActivity.isAlreadyApprise);
					Intent intent = new Intent();
					intent.putExtra("experience", mRequest.getExperience());
					intent.putExtra("service_level", mRequest.getService_level());
					intent.putExtra("technical_level", mRequest.getTechnical_level());
					intent.putExtra("apprisedoctorsuccess", true);
					setResult(100, intent);
					finish();
				} else {
					ToastUtils.show("评价失败");
				}
				LogUtils.print("msg" + baseResponse.getMsg());

			}
		}
	}

	/**
	 * Receives both replies: a detail response fills the header and the images, and a BaseResponse
	 * ends the review screen.
	 */
	private Handler mHandler = new BaseHandler() {
		@Override
		protected void handleMyMessage(Message msg) {
			if (msg.obj instanceof JsonConsultationDetailResponse) {
				JsonConsultationDetailResponse response = (JsonConsultationDetailResponse) msg.obj;
				detail = response.getDetail();
				// A null detail leaves the views as they were.
				if (detail != null) {
					my_inquiry_tv.setText(detail.getComplaint());
					question_tv.setText(detail.getCreateTime());
					List<String> urls = detail.getUrls();
					loadImge(urls);
				}
			} else if (msg.obj instanceof BaseResponse) {
				ToastUtils.show("评价成功");
				// Static flag on MyAdvisoryActivity, set to true after a successful review.
				MyAdvisoryActivity.isAlreadyApprise = true;
				LogUtils.print("ccxcxcxcxxxxxxxxxxxcxcx");
				LogUtils.print("appraise Doctor-------------"
						+ MyAdvisoryActivity.isAlreadyApprise);
				// Returns the three submitted scores and a success flag to the caller under result
				// code 100. mRequest is non-null here because onClick built it before sending.
				Intent intent = new Intent();
				LogUtils.print("\u555b\u555b\u55b3\u55b3" + mRequest.getExperience() + "==========="
						+ mRequest.getService_level() + "==========="
						+ mRequest.getTechnical_level());
				intent.putExtra("experience", mRequest.getExperience());
				intent.putExtra("service_level", mRequest.getService_level());
				intent.putExtra("technical_level", mRequest.getTechnical_level());
				intent.putExtra("apprisedoctorsuccess", true);
				setResult(100, intent);
				finish();
			}

		}

		@Override
		protected void failure(Message msg) {
			// Only a failed review reply shows a toast; a failed detail request shows nothing.
			if (msg.obj instanceof BaseResponse) {
				ToastUtils.show("评价失败");
			}
		}
	};
}
