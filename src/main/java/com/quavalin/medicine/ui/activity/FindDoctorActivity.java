/*
 * Hosts a DoctorAppintmentFragment in the fra_findDoctor container. It is configured from the
 * launching intent's extras: an origin flag, a style and a serialized SymptomDetailDb. init reads
 * the extras, and initData uses them to build the fragment. The activity finishes itself when an
 * activity it started returns result code 100.
 */
package com.quavalin.medicine.ui.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.SymptomDetailDb;
import com.quavalin.medicine.resultbean.DoctorBean;
import com.quavalin.medicine.ui.base.BaseActivity;
import com.quavalin.medicine.ui.fragment.DoctorAppintmentFragment;
import com.quavalin.medicine.ui.view.DrawableEditText;

import java.util.List;


public class FindDoctorActivity extends BaseActivity {
	List<DoctorBean> list;
	TextView select;
	TextView cancel;

	DrawableEditText etInput;
	ImageView back;
	ListView doctorList;
	public static int RADIO_ID = -1;
	boolean isClick = false;
	
	
	public static final int FROM_CONSULTATION = 1;
	private int mWhere;
	private SymptomDetailDb mSym;
	private int mStyle;
	private String mSymID;
	
	@Override
	protected void init() {
		Intent intent = getIntent();
		intent.getExtras();
		// The origin flag defaults to -1 when the launcher did not supply it.
		mWhere = intent.getIntExtra("ConsultationActivity", -1);
		mStyle = intent.getIntExtra("STYLE", -1);
		mSymID = intent.getStringExtra("sym_id");
		mSym = (SymptomDetailDb) intent.getSerializableExtra("SYM");
	}
		
	@Override
	protected void initListener() {


	}

	@Override
	protected int setRootLayout() {
		return R.layout.activity_find_doctor;
	}

	@Override
	protected void fillDataFromNet() {

	}

	@Override
	protected void initView() {

	}

	int page = 1;
	int pageSize = 6;

	@Override
	protected void initData() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transation = fm.beginTransaction();
		// Only -1 and 1 add a fragment; any other origin value leaves the container empty. Both
		// branches pass the style and symptom read in init.
		if(mWhere==-1){
			transation.replace(R.id.fra_findDoctor, new DoctorAppintmentFragment(mWhere,mStyle,mSym))
		.commit();
		}else if(mWhere ==1){
			transation.replace(R.id.fra_findDoctor, new DoctorAppintmentFragment(FROM_CONSULTATION,mStyle,mSym))
			.commit();
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 100 from a started activity closes this screen as well.
		if(resultCode==100){
			FindDoctorActivity.this.finish();
		}
	}
}
