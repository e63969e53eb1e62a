/*
 * Shows the detail of one entry picked in the list. The order id and complaint text arrive in the
 * intent, the order id is posted to a detail endpoint, and the reply fills the patient, question,
 * doctor and hospital fields. The comma-separated disease_name and drug_name values in the reply
 * become rows of labels in two flow layouts, both built by setFlow. The progress bar is visible
 * from initView until a reply or a failure hides it, and the doctor photo is loaded last from a
 * path the reply gives relative to the server base.
 */
package com.quavalin.medicine.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.ProblemDetailRequest;
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.resultbean.ProblemDetailResponse;
import com.quavalin.medicine.ui.base.BaseActivity;
import com.quavalin.medicine.ui.base.BaseHandler;
import com.quavalin.medicine.ui.widget.AutoLineFitLayout;
import com.quavalin.medicine.volley.util.VolleyRequest;

public class ProblemCityDetailActivity extends BaseActivity {

	private ImageView back_iv;
	private TextView tv_patient_info;
	private TextView tv_problem;
	private TextView tv_address;
	private TextView tv_order_time;
	private AutoLineFitLayout flowlayout;
	private AutoLineFitLayout my_flow_linear_layout;
	private ImageView doctor_pic;
	private TextView doctor_name;
	private TextView doctor_level;
	private TextView tv_hospital;
	private TextView detail_opinion_tv;
	private ProgressBar mPb;
	private LinearLayout ll_problem_detail_container;
	/**
	 * Only sent to the server; the complaint text in mProblemDetail comes from the intent and is
	 * shown unchanged.
	 */
	private String mOrderID;
	private String mProblemDetail;
	private TextView tv_no_net;
	/**
	 * On success every view is filled. On failure the message text is shown and the progress
	 * bar is hidden.
	 */
	private Handler mHandler = new BaseHandler() {

		// Passes only the data part of the reply to fillData; any other message object is ignored
		// and the progress bar stays up.
		protected void handleMyMessage(Message msg) {
			if (msg.obj instanceof ProblemDetailResponse) {
				ProblemDetailResponse response = (ProblemDetailResponse) msg.obj;
				ProblemDetailResponse.ResponseDetail data = response.data;
				fillData(data);
			}
		}

		protected void failure(Message msg) {
			tv_no_net.setText("连接服务器失败");
			tv_no_net.setVisibility(View.VISIBLE);
			mPb.setVisibility(View.INVISIBLE);
		}

		// Does not call the base connectFailure, and shows the same failure text as a server
		// failure.
		protected void connectFailure() {
			failure(null);
		}

	};


	/**
	 * Both extras are put by the list screen's item click; getStringExtra gives null for either
	 * one if the intent lacks it.
	 */
	protected void init() {
		super.init();
		Intent intent = getIntent();
		mOrderID = intent.getStringExtra("ORDERID");
		mProblemDetail = intent.getStringExtra("PROBLEM_DETAIL");
	}

	
	
	/**
	 * The content container becomes visible only here, once a response has arrived, and the
	 * progress bar is hidden.
	 */
	protected void fillData(ProblemDetailResponse.ResponseDetail response) {
		// The age gets a unit suffix, so patient_name "A" and patient_age 30 give "A,30岁".
		tv_patient_info.setText(response.patient_name + ","
				+ response.patient_age + "岁");
		tv_problem.setText(mProblemDetail);
		tv_address.setText(response.name);
		tv_order_time.setText("提问于 " + response.order_time);
		doctor_name.setText(response.doc_name);
		doctor_level.setText(response.job_title);
		tv_hospital.setText(response.hospital_name);
		// When the reply has no detail, the text set in the layout is kept.
		if (!TextUtils.isEmpty(response.detail))
			detail_opinion_tv.setText(response.detail);
		setAdvice(response.disease_name);
		setMeasure(response.drug_name);
		mPb.setVisibility(View.INVISIBLE);
		ll_problem_detail_container.setVisibility(View.VISIBLE);
		loadDoctorPhoto(response.doc_photo);
		
	}

	/**
	 * 加载医生头像
	 * @param doc_photo
	 */
	private void loadDoctorPhoto(String doc_photo) {
		// The path from the reply is appended straight to the base URL, so doc_photo "img/d.png"
		// becomes the base followed by img/d.png.
		VolleyRequest.RequestDiaplayImg("https://api.medapp.example/YCYL/"+doc_photo,doctor_pic, 0, 0);
	}

	private void setMeasure(String detail) {
		setFlow(detail,my_flow_linear_layout);
	}

	private void setAdvice(String detail) {
		setFlow(detail,flowlayout);
	}

	/**
	 * Each comma-separated piece becomes one white TextView on a rounded background, wrapped in
	 * its own vertical LinearLayout and added to the given flow layout. "a,b," gives two labels,
	 * since split drops trailing empty strings. Labels are appended to whatever the layout already
	 * holds, and a null detail adds nothing.
	 */
	private  void setFlow(String detail,  AutoLineFitLayout flowlaylout1) {
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
				ViewGroup.MarginLayoutParams.WRAP_CONTENT,
				ViewGroup.MarginLayoutParams.WRAP_CONTENT);
		params.leftMargin = 50;
		params.rightMargin = 5;
		params.topMargin = 5;
		params.bottomMargin = 5;

		if (detail != null) {
				String[] dieases = detail.split(",");
				// An empty string still splits into one empty piece, so it adds one label with no
				// text.
				if(dieases.length>0){
					for (int i = 0; i < dieases.length; i++) {
						LinearLayout linear = new LinearLayout(this);
						linear.setOrientation(LinearLayout.VERTICAL);
						LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);

						linearParams.leftMargin = 10;
						linearParams.topMargin = 5;
						linearParams.rightMargin = 10;
						linearParams.bottomMargin = 5;
						TextView tv = new TextView(this);
						tv.setText(dieases[i]);
						tv.setPadding(10, 2, 10, 2);
						tv.setTextColor(Color.WHITE);
						tv.setBackgroundResource(R.drawable.rounded_button_1);
						// The same margins apply to the label inside its wrapper and to the
						// wrapper inside the flow layout.
						linear.addView(tv, linearParams);
						flowlaylout1.addView(linear, linearParams);
					}
				}
			}
		}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			finish();
			break;

		default:
			break;
		}

	}

	protected void initListener() {
		back_iv.setOnClickListener(this);
	}

	protected int setRootLayout() {
		return R.layout.activity_problem_detail;
	}

	protected void fillDataFromNet() {
		// Only the order id goes into the request; the reply or failure returns through mHandler.
		ProblemDetailRequest request = new ProblemDetailRequest();
		request.order_id = mOrderID;
		NetHelper<ProblemDetailRequest, ProblemDetailResponse> helper = new NetHelper<ProblemDetailRequest, ProblemDetailResponse>(
				mHandler, request, "https://api.medapp.example/YCYL/app/map/loadConsuDetail", this,
				ProblemDetailResponse.class);
		helper.sendHttp();

	}

	protected void initView() {
		ll_problem_detail_container = (LinearLayout)findViewById(R.id.ll_problem_detail_container);
		back_iv = (ImageView) findViewById(R.id.back_iv);
		tv_patient_info = (TextView) findViewById(R.id.tv_patient_info);
		tv_problem = (TextView) findViewById(R.id.tv_problem);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_order_time = (TextView) findViewById(R.id.tv_order_time);
		doctor_pic = (ImageView) findViewById(R.id.doctor_pic);
		doctor_name = (TextView) findViewById(R.id.doctor_name);
		doctor_level = (TextView) findViewById(R.id.doctor_level);
		tv_hospital = (TextView) findViewById(R.id.tv_hospital);
		flowlayout = (AutoLineFitLayout) findViewById(R.id.flowlayout);
		my_flow_linear_layout = (AutoLineFitLayout) findViewById(R.id.my_flow_linear_layout);
		detail_opinion_tv = (TextView) findViewById(R.id.detail_opinion_tv);
		mPb = (ProgressBar) findViewById(R.id.pb);
		// Shown from the start; fillData and the failure handler are the only places that hide it.
		mPb.setVisibility(View.VISIBLE);
		tv_no_net = (TextView) findViewById(R.id.tv_no_net);
	}

}
