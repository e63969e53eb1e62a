/*
 * Shows the details of one consultation order whose id arrives in the launching Intent. onCreate
 * reads the id and status, inflates the layout and binds views, then getDetails posts the id as
 * JSON on a worker thread. The parsed result is stored in the shared detail field, and a handler
 * message moves the work back to the main thread. There setDataOnView fills the text fields and
 * builds chips for prescriptions, diseases, doctor skills and attached images. The doctor photo is
 * requested separately as soon as the response carries a URL.
 */
package com.quavalin.medicine.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.webservice.JsonConsultationDetailRequest;
import com.quavalin.medicine.common.bean.webservice.JsonConsultationDetailResponse;
import com.quavalin.medicine.common.tools.HttpConnUtils;
import com.quavalin.medicine.ui.widget.AutoLineFitLayout;
import com.quavalin.medicine.ui.view.TitleView;
import com.quavalin.medicine.ui.widget.AutoLineFitLayout;
import com.quavalin.medicine.utils.commonUtils.ComonUtils;
import com.quavalin.medicine.utils.jsonParseUtils.FastJsonUtils;
import com.quavalin.medicine.utils.LogUtils;
import com.quavalin.medicine.utils.StatusBarUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;
import com.quavalin.medicine.volley.util.VolleyRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.KJDB;
import org.kymjs.kjframe.bitmap.BitmapCallBack;

@SuppressLint("HandlerLeak")
public class AdvisoryDetailsActivity extends KJActivity {
	private TextView save_tv;
	private TextView questionTimeTv, myInquiryTv, doctorLevel, doctorName,
			detailOpinionTv, checkTime;
	private ImageView my_back, doctorPic;
	private Context mContext;
	private LinearLayout replyLinearLayout;
	private LinearLayout.LayoutParams mParams;
	private AutoLineFitLayout mFlowLinearLayout, flowlayout;
	/**
	 * Order id from the "OrderId" extra; it is sent in the detail request and passed on to the
	 * rating screen.
	 */
	private String mOrderId;
	/**
	 * Written by the worker thread in getDetails only when the response status is 1, and read by
	 * setDataOnView after message 0 arrives.
	 */
	private JsonConsultationDetailResponse.ConsultationDetail detail;
	private AutoLineFitLayout skill_container;
	/**
	 * Taken from the "STATUS" extra, or -1 when the extra is absent; only the value 2 changes the
	 * title bar.
	 */
	private int mStatus;
	private TitleView title_bar_layout;
	
	private KJDB kjdb;
    /**
     * Multiplier for the image size in loadImage, set by setImgParams.
     */
    private int mDp;
    /**
     * Row that receives the attached images; initView empties it before any are added.
     */
    private LinearLayout hs_iv;

	/**
	 * Created with the activity on the main thread, so handleMessage runs there. What 0 means
	 * detail was stored and can be shown, what 1 means the load failed, and any other code is
	 * ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				setDataOnView();
				break;
			case 1:
				ToastUtils.show("加载失败了");
				break;
			default:
				break;
			}
		}
	};

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initView, because initView reads mStatus to decide the title bar state.
		checkOderId();
		setContentView(R.layout.advisory_details);

		mContext = this;
		kjdb = KJDB.create();
		initView();
		// Starts the background load; its result reaches the views only through mHandler.
		getDetails();
		StatusBarUtils.setStatusBarColor(R.color.theme, this);

		// Runs after getDetails has started, yet mDp is still set before loadImage uses it,
		// because the handler message cannot be handled until onCreate returns on the main thread.
		setImgParams();
	}
	/**
	 * 设置图片参数
	 */
	private void setImgParams() {
		mDp=ComonUtils.getDesity(this);
	}
	/**
	 * 检查订单id
	 * */
	private void checkOderId() {
		Intent intent = getIntent();
		// A local copy that shadows the field; the field is assigned only when this value is
		// non-empty.
		String mOrderId = intent.getStringExtra("OrderId");
		mStatus = intent.getIntExtra("STATUS", -1);
		if (!TextUtils.isEmpty(mOrderId)) {
			LogUtils.print(mOrderId);

			this.mOrderId = mOrderId;
		} else {
			// A missing or empty id shows an error toast and finishes the activity.
			ToastUtils.show("数据出错");
			finish();
		}
	}

	/**
	 * initView
	 * */
	private void initView() {
		my_back = (ImageView) findViewById(R.id.back_iv);
		my_back.setOnClickListener(this);

		mFlowLinearLayout = (AutoLineFitLayout) findViewById(R.id.my_flow_linear_layout);
		myInquiryTv = (TextView) findViewById(R.id.my_inquiry_tv);
		questionTimeTv = (TextView) findViewById(R.id.question_tv);
		replyLinearLayout = (LinearLayout) findViewById(R.id.reply_linear_layout);
		doctorPic = (ImageView) findViewById(R.id.doctor_pic);
		doctorName = (TextView) findViewById(R.id.doctor_name);
		doctorLevel = (TextView) findViewById(R.id.doctor_level);
		skill_container = (AutoLineFitLayout) findViewById(R.id.skill_container);
		checkTime = (TextView) findViewById(R.id.check_time);
		detailOpinionTv = (TextView) findViewById(R.id.detail_opinion_tv);
		flowlayout = (AutoLineFitLayout) findViewById(R.id.flowlayout);

		hs_iv=(LinearLayout) findViewById(R.id.ll_imgs);
		hs_iv.removeAllViews();
		
		title_bar_layout = (TitleView) findViewById(R.id.title_bar_layout);
		// Status 2 makes the title bar's right-hand item visible.
		if (mStatus == 2) {
			title_bar_layout.setRightVisible(true);
		}
		save_tv=(TextView)findViewById(R.id.save_tv);
		save_tv.setOnClickListener(this);
		
	}

	/**
	 * Called from mHandler on message 0, after detail has been set, because every line reads from
	 * it. Each list goes to its own chip builder, and then the plain text fields and the image row
	 * are filled.
	 */
	private void setDataOnView() {
		List<Map<String, String>> prescription = detail.getPrescription();// 处理处方

		setPrescriptionData(prescription);
		List<String> diseaseNames = detail.getDiseaseNames();
		setDiseaseNames(diseaseNames);
		List<String> skilledNames = detail.getSkilledNames();
		setDoctorSkilled(skilledNames);

		doctorName.setText(detail.getDoctorName());
		doctorLevel.setText(detail.getJobTitle());
		myInquiryTv.setText(detail.getComplaint());
		questionTimeTv.setText("提问于 " + detail.getCreateTime());
		detailOpinionTv.setText(detail.getDetail());
		checkTime.setText(detail.getServiceTime());
		loadImage(detail.getUrls());

	}

	/**
	 * 加载图片
	 * */
	private void loadImage(List<String> urls) {	
		// A null or empty list adds no images and leaves the row empty.
		if (urls == null||urls.size()==0) {
			return;
		}
		KJBitmap kjb = new KJBitmap();
			for (int i = 0; i < urls.size(); i++) {
				ImageView iv = new ImageView(mContext);
				// Each image is a square of 100*mDp pixels, so an mDp of 3 gives 300 by 300. The
				// margins stay fixed pixel values.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						100*mDp, 100*mDp);
				params.leftMargin = 10;
				params.topMargin = 5;
				params.rightMargin = 10;
				params.bottomMargin = 5;
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				// Each URL from the response is appended to the service's base path. The callback
				// ignores both success and failure, so an image that fails to load stays blank.
				kjb.display(iv, "http://api.skinclinic.example/YCYL/"+urls.get(i),
						new BitmapCallBack() {
							@Override
							public void onSuccess(Bitmap bitmap) {
							}

							@Override
							public void onFailure(Exception e) {
							}
						});
				hs_iv.addView(iv, params);
			}
	}

	private void setDoctorSkilled(List<String> skilledNames) {
		initDoctorSkilled(skilledNames);

	}

	/**
	 * Adds one TextView per skill name to skill_container, each with the same background drawable
	 * and text color.
	 */
	private void initDoctorSkilled(List<String> skilledNames) {
		for (String skill : skilledNames) {
			Drawable mTVbackground = mContext
					.getResources().getDrawable(R.drawable.text_1_background);
			TextView tv = new TextView(this);
			tv.setBackgroundDrawable(mTVbackground);
			tv.setText(skill);
			tv.setTextColor(getResources()
					.getColor(R.color.btn_register_normal));

			skill_container.addView(tv);

		}

	}

	private void setDiseaseNames(List<String> diseaseNames) {
		initDiseaseNames(diseaseNames);
	}

	private void initDiseaseNames(List<String> diseaseNames) {
		// One margin object is shared by every disease chip and gives each a 50 pixel left margin.
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = 50;
		lp.rightMargin = 5;
		lp.topMargin = 5;
		lp.bottomMargin = 5;
		for (int i = 0; i < diseaseNames.size(); i++) {
			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			param.leftMargin = 10;
			param.topMargin = 5;
			param.rightMargin = 10;
			param.bottomMargin = 5;
			TextView view = new TextView(this);
			view.setText(diseaseNames.get(i));
			view.setPadding(10, 2, 10, 2);
			view.setTextColor(Color.WHITE);
			// Backgrounds cycle through five drawables by index modulo 5. For example, the eighth
			// name has i = 7, and 7 % 5 = 2 selects rounded_button_3.
			if (i % 5 == 0) {
				view.setBackgroundResource(R.drawable.rounded_button_1);
			} else if (i % 5 == 1) {
				view.setBackgroundResource(R.drawable.rounded_button_2);
			} else if (i % 5 == 2) {
				view.setBackgroundResource(R.drawable.rounded_button_3);
			} else if (i % 5 == 3) {
				view.setBackgroundResource(R.drawable.rounded_button_4);
			} else if (i % 5 == 4) {
				view.setBackgroundResource(R.drawable.rounded_button_5);
			}

			layout.addView(view, param);
			// Each name is wrapped in its own vertical LinearLayout before being added to the flow
			// layout.
			flowlayout.addView(layout, lp);
		}
	}

	/**
	 * Splits each prescription map into two parallel lists using the keys "drugName" and "usaged",
	 * so index i of both lists belongs to the same drug. A map that lacks a key adds a null at
	 * that index.
	 */
	private void setPrescriptionData(List<Map<String, String>> prescription) {
		List<String> drugName = new ArrayList<String>();
		List<String> useMethod = new ArrayList<String>();
		for (Map<String, String> map : prescription) {
			drugName.add(map.get("drugName"));
			useMethod.add(map.get("usaged"));
		}
		initChildViews(drugName, useMethod);
	}

	/**
	 * Relies on useMethod being at least as long as drugName, which setPrescriptionData ensures by
	 * adding to both lists in one loop.
	 */
	private void initChildViews(List<String> drugName, List<String> useMethod) {
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < drugName.size(); i++) {
			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			param.leftMargin = 10;
			param.topMargin = 5;
			param.rightMargin = 10;
			param.bottomMargin = 5;
			TextView view = new TextView(this);
			view.setPadding(10, 5, 10, 5);
			view.setGravity(Gravity.CENTER);
			layout.setGravity(Gravity.CENTER);

			TextView view1 = new TextView(this);
			view1.setPadding(5, 0, 5, 5);
			view.setTextColor(Color.WHITE);
			view1.setTextColor(getResources().getColor(R.color.jiujiu));
			view.setText(drugName.get(i));
			view1.setText(useMethod.get(i));

			// Uses the same five-way background cycle as the disease chips, while the usage text
			// keeps its own color and has no background.
			if (i % 5 == 0) {
				view.setBackgroundResource(R.drawable.rounded_button_1);
			} else if (i % 5 == 1) {
				view.setBackgroundResource(R.drawable.rounded_button_2);
			} else if (i % 5 == 2) {
				view.setBackgroundResource(R.drawable.rounded_button_3);
			} else if (i % 5 == 3) {
				view.setBackgroundResource(R.drawable.rounded_button_4);
			} else if (i % 5 == 4) {
				view.setBackgroundResource(R.drawable.rounded_button_5);
			}
			layout.addView(view, param);
			// Name and usage stack vertically in one layout and share the same margin params.
			layout.addView(view1, param);

			mFlowLinearLayout.addView(layout, lp);
		}
	}

	/**
	 * 获取详情
	 * */
	public void getDetails() {
		// The dialog is shown before the thread starts and is dismissed once the HTTP call
		// returns, whatever the outcome.
		final ProgressDialog dialog = new ProgressDialog(mContext);
		dialog.setTitle("正在查找");
		dialog.setMessage("正在查找，请稍等...");
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.show();
		new Thread() {
			@Override
			public void run() {

				JsonConsultationDetailRequest request = new JsonConsultationDetailRequest();
				request.setOrderId(mOrderId);

				// This is a blocking network call, so it must stay off the main thread.
				String relust = HttpConnUtils.getHttpConn(
						"http://api.skinclinic.example/YCYL/app/consultation/detail",
						FastJsonUtils.createJsonString(request));
				
				dialog.dismiss();
				JsonConsultationDetailResponse response = FastJsonUtils
						.createBean(relust,
								JsonConsultationDetailResponse.class);
				// The doctor photo is loaded whenever a URL is present, even when the status is
				// not 1. Loading is posted to the main thread because it touches doctorPic.
				final String photoUrl = (response != null && response.getDetail() != null)
						? response.getDetail().getDoctorPhotoUrl() : null;
				if (!TextUtils.isEmpty(photoUrl)) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							VolleyRequest.RequestDiaplayImg("http://api.skinclinic.example/YCYL/"+photoUrl, doctorPic,R.drawable.doctor_detile,R.drawable.doctor_detile);
						}
					});
				}
				
				// Only status 1 counts as success; a null response or any other status sends
				// message 1, which shows the failure toast.
				if (response != null && response.getStatus() == 1) {
					detail = response.getDetail();
					LogUtils.print(detail);
					mHandler.sendEmptyMessage(0);
				} else {
					mHandler.sendEmptyMessage(1);
				}
			};
		}.start();

	}

	@Override
	public void setRootView() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_iv:
			finish();
			break;
		// Passes the order id under the key "orderId", which differs in case from the "OrderId"
		// key this screen reads.
		case R.id.save_tv:
			Intent intent=new Intent(this,AppraiseDoctorActivity.class);
			intent.putExtra("orderId", mOrderId);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
