/*
 * Shows a doctor's name, qualifications and avatar, then polls a queue endpoint for how many
 * patients are waiting. The doctor comes from the "doctor_info" extra read in init. initData
 * copies its ID before fillDataFromNet starts the first query. Each response updates the count
 * and, while it is above zero, schedules another query 5 seconds later. Errors and connection
 * failures also retry after 5 seconds, and onDestroy removes pending callbacks.
 */
package com.quavalin.medicine.ui.easemobActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.DoctorInfo;
import com.quavalin.medicine.common.bean.webservice.InRoomRequest;
import com.quavalin.medicine.common.bean.webservice.InRoomResponse;
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.ui.base.BaseActivity;
import com.quavalin.medicine.ui.base.BaseHandler;
import com.quavalin.medicine.volley.util.VolleyRequest;

import java.util.Timer;
import java.util.TimerTask;

public class EnterVideoActivity extends BaseActivity {
	public static final String Tag = "EnterVideoActivity";

	private ImageView back;
	private ImageView doctor_image_view;
	private TextView doctor_name;
	private TextView doctor_professional;

	private Context mContext;
	
	private DoctorInfo mDoctorInfo;
	
	private InRoomRequest mRequest;

	private Timer mTimer;

	private TimerTask task;
	
	private TextView queue_people_number;
	
	private String doctor_ID;

	@Override
	protected void init() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if(bundle != null){
			// The "doctor_info" extra must be present, because initData and fillDataFromNet
			// dereference mDoctorInfo without a null check.
			mDoctorInfo = (DoctorInfo)bundle.getSerializable("doctor_info");
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_iv:

			this.finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void initListener() {
		back.setOnClickListener(this);
	}

	@Override
	protected int setRootLayout() {
		return R.layout.enter_video;// 布局名称
	}

	@Override
	protected void initData() {
		super.initData();
		// doctor_ID is cached here because getWaitCount builds its request from it.
		doctor_ID = mDoctorInfo.getDoc_id();
		doctor_name.setText(mDoctorInfo.getDoctorName());
		doctor_professional.setText(mDoctorInfo.getQualifications());
	}

	@Override
	protected void fillDataFromNet() {
		uploadImage(doctor_image_view , mDoctorInfo.getUser_avatar());
		getWaitCount();
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.back_iv);
		doctor_image_view = (ImageView) findViewById(R.id.doctor_image_view);
		doctor_name = (TextView) findViewById(R.id.doctor_name);
		doctor_professional = (TextView) findViewById(R.id.doctor_professional);
		queue_people_number = (TextView) findViewById(R.id.queue_people_number);
	}
	
	private void uploadImage(ImageView imageView , String netUrl){
		// The avatar path from DoctorInfo is appended to the service base URL. The same portrait
		// drawable serves as both placeholder and error image.
		String imagePath = "http://api.skinclinic.example/YCYL/" + netUrl;
		VolleyRequest.RequestDiaplayImg(imagePath,imageView, R.drawable.my_head_portrait, R.drawable.my_head_portrait);
	}

	private Handler mHandler = new BaseHandler() {

		@Override
		protected void handleMyMessage(Message msg) {
			if(msg.obj instanceof InRoomResponse){
				InRoomResponse response = (InRoomResponse)msg.obj;
				// Integer.parseInt throws on a null or non-numeric queue number.
				int num = Integer.parseInt(response.getQueueNo());
				queue_people_number.setText("" + num);
				//隔断5秒在查询一次
				if(num > 0){
					// Polling continues only while the count is positive: a count of 3 schedules
					// another query, while 0 ends the loop.
					mHandler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							getWaitCount();
						}
					}, 5 * 1000);
				}
			}
			
		}

		@Override
		protected void failure(Message msg) {
			//查询失败，5秒后重试
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					getWaitCount();
				}
			}, 5 * 1000);
			
		}

		@Override
		protected void connectFailure() {
			super.connectFailure();
			//连接失败，同样5秒后重试
			failure(null);
		}
		
	};
	
	private void getWaitCount(){
		// The request is built once and reused for every poll, so the doctor and patient IDs are
		// fixed at the first call.
		if(mRequest == null){
			mRequest = new InRoomRequest();
			mRequest.setDocid(doctor_ID);
			mRequest.setPatientid(mApplication.getUuid());
		}
		NetHelper<InRoomRequest, InRoomResponse> helper = new NetHelper<InRoomRequest, InRoomResponse>(mHandler, mRequest, "http://api.skinclinic.example/YCYL/app/video/queueNo", this, InRoomResponse.class);
		helper.sendHttp();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Removing all callbacks and messages stops the pending 5-second poll after the activity
		// is gone.
		mHandler.removeCallbacksAndMessages(null);
	};

}
