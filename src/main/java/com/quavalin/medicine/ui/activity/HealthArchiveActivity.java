/*
 * Health archive menu screen with five image entries and a back arrow. It adds itself to
 * TelemedicineApplication.listActivity when created and removes itself when destroyed. All clicks
 * go to one onClick: the back arrow calls the application's backPreviousActivity, and the
 * past-medication image opens HistoryDrugDetailsActivity.
 */
package com.quavalin.medicine.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.utils.StatusBarUtils;

/**
 * 健康档案
 * 
 */
public class HealthArchiveActivity extends Activity implements View.OnClickListener {
	private ImageView imageAssayCurve; // 化验曲线
	private ImageView imageElementarySituation; // 一般情况
	private ImageView imageIllnessAtlas; // 疾病谱图
	private ImageView imageHistoryDrug; // 既往用药
	private ImageView imageTakeLaboratory; // 就诊化验
	private ImageView arrowsBack; // 返回箭头
	
	private Context mContext;
	private TelemedicineApplication mApplication;
	
	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_archive);
		mContext=this;
		mApplication=(TelemedicineApplication) getApplication();
		// Added here and removed in onDestroy, so this screen's entry in the shared list follows
		// its lifecycle.
		TelemedicineApplication.listActivity.add(this);
		initView();
		setOnClick();
		StatusBarUtils.setStatusBarColor(R.color.theme, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TelemedicineApplication.listActivity.remove(this);
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		
		imageAssayCurve =(ImageView) findViewById(R.id.image_assay_curve);
		imageElementarySituation =(ImageView) findViewById(R.id.image_elementary_situation);
		imageIllnessAtlas =(ImageView) findViewById(R.id.image_illness_atlas);
		imageHistoryDrug =(ImageView) findViewById(R.id.image_history_drug);
		imageTakeLaboratory =(ImageView) findViewById(R.id.image_take_laboratory);
		arrowsBack =(ImageView) findViewById(R.id.arrows_back);
		
	}
	
	/**
	 * 设置点击事件
	 */
	private void setOnClick() {

		// All six views get this listener, but onClick acts only on the back arrow and the
		// past-medication image. The other four fall to the default branch and do nothing.
		imageAssayCurve.setOnClickListener(this);
		imageElementarySituation.setOnClickListener(this);
		imageIllnessAtlas.setOnClickListener(this);
		imageHistoryDrug.setOnClickListener(this);
		imageTakeLaboratory.setOnClickListener(this);
		arrowsBack.setOnClickListener(this);
	}

	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.arrows_back: // 返回
			mApplication.backPreviousActivity();
			break;
		case R.id.image_history_drug: // 既往用药
			intent=new Intent(this,HistoryDrugDetailsActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
