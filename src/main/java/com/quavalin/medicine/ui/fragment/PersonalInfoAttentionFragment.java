/*
 * Lets the user pick followed diseases on two tabs, common and specialty, each backed by its own
 * child fragment placed into fragment_layout. fillDataFromNet asks the server for the user's
 * current follows. The handler splits the reply into the static diseasesIds list. The save button
 * turns diseasesIds into an AttentionResquest and posts it while a progress dialog is shown. When
 * the save succeeds, mType decides between a toast and handing control to the host activity's
 * jumpToLogin.
 */
package com.quavalin.medicine.ui.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.CaredieaseRequest;
import com.quavalin.medicine.common.bean.CarediseaseResponse;
import com.quavalin.medicine.common.bean.webservice.AttentionResquest;
import com.quavalin.medicine.common.bean.webservice.BaseResponse;
import com.quavalin.medicine.common.bean.webservice.DiseaseTypeResponse;
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.ui.activity.MyFocusSelectActivity;
import com.quavalin.medicine.ui.base.BaseFragment;
import com.quavalin.medicine.ui.base.BaseHandler;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 */
@SuppressLint("InflateParams")
public class PersonalInfoAttentionFragment extends BaseFragment {

	private TextView attention_common_tv, attention_specialty_tv;
	private LinearLayout fragment_layout;
	private Button attention_save;
	private ProgressDialog mDialog;

	static final int COMMON_PAGE = 0;
	static final int SPECIALTY_PAGE = 1;
	/**
	 * Static and public, so every instance and any other class share one list; initMyCare clears
	 * and refills it, and encapsulationData reads it at save time.
	 */
	public static List<String> diseasesIds = new ArrayList<String>();
	/**
	 * Only decides what happens after a successful save; it does not choose which tab is shown
	 * first.
	 */
	private int mType = COMMON_PAGE;

	public PersonalInfoAttentionFragment() {

	}
	@SuppressLint("ValidFragment")
	public PersonalInfoAttentionFragment(int type) {
		mType = type;
	}
	private Handler mHandler = new BaseHandler() {

		@Override
		protected void handleMyMessage(Message msg) {
			
			if(msg.obj instanceof  BaseResponse){
				// 保存成功后跳转到登录界面
				if(mType == COMMON_PAGE){
					ToastUtils.show("保存成功");
				}else{
					jumpToLogin();
				}
				
				if (mDialog!=null) {
					mDialog.dismiss();
				}
			}else if(msg.obj instanceof CarediseaseResponse){
				
				CarediseaseResponse response = (CarediseaseResponse)msg.obj;
				String disease = response.diseases;
				initMyCare(disease);
			}
			
			LogUtils.print("+++++++++++++++++++++++++++++++++++++++++=========================");
		}

		@Override
		protected void connectFailure() {
			if (mDialog!=null) {
				mDialog.dismiss();
			}
			ToastUtils.show("网络连接失败");
		}

		@Override
		protected void failure(Message msg) {
			// Only a BaseResponse failure shows the server's message and closes the save dialog; a
			// CarediseaseResponse failure does nothing.
			if(msg.obj instanceof  BaseResponse ){
				BaseResponse response = (BaseResponse)msg.obj;
				ToastUtils.show(response.getMsg());
				if (mDialog!=null) {
					mDialog.dismiss();
				}
			}else if(msg.obj instanceof CarediseaseResponse){
				
			}
			
		

		}
	};

	protected void initMyCare(String disease) {
		
		// Cleared first so a reply replaces, rather than extends, the earlier selection. A null or
		// empty string leaves the list empty.
		diseasesIds.clear();
		if(!TextUtils.isEmpty(disease)){
			// A reply of "3,7,12" yields the ids "3", "7" and "12".
			String [] ids = disease.split(",");
			for (String id : ids) {
				diseasesIds.add(id);
			}
		}
		
	}

	public static PersonalInfoAttentionFragment newInstance(String param1,
			String param2) {

		Bundle args = new Bundle();
		// Always builds a COMMON_PAGE instance with an empty arguments bundle.
		PersonalInfoAttentionFragment fragment = new PersonalInfoAttentionFragment(COMMON_PAGE);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int setRootView() {
		return R.layout.personal_info_attention_fragment;
	}

	@Override
	protected void initView(View view) {
		attention_common_tv = (TextView) view
				.findViewById(R.id.attention_common_tv);
		attention_specialty_tv = (TextView) view
				.findViewById(R.id.attention_specialty_tv);
		fragment_layout = (LinearLayout) view
				.findViewById(R.id.fragment_layout);
		attention_save = (Button) view.findViewById(R.id.attention_save);
	}

	@Override
	protected void initData() {
		// 默认选择常见页面关注
		checkedFragment(COMMON_PAGE);

	}

	@Override
	protected void initListener() {
		attention_common_tv.setOnClickListener(this);
		attention_specialty_tv.setOnClickListener(this);
		attention_save.setOnClickListener(this);
	}

	@Override
	protected void fillDataFromNet() {
		CaredieaseRequest request = new CaredieaseRequest();
		// followType "1" matches the value encapsulationData sends when saving.
		request.followUserId = mApplication.getUuid();
		request.followType ="1";
		String address = "http://api.service.example/YCYL/app/publicfollowdisease/findPublicFollowDisease";
		NetHelper<CaredieaseRequest, CarediseaseResponse> helper = new NetHelper<CaredieaseRequest, CarediseaseResponse> (mHandler,request,address,getActivity(),CarediseaseResponse.class);
		helper.sendHttp();
	}

	private void checkedFragment(int page) {

		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		switch (page) {
		case COMMON_PAGE:
			// The chosen tab gets personal_bg_color and the other gets unwhite, which marks which
			// tab is active.
			attention_common_tv.setBackgroundColor(getActivity().getResources()
					.getColor(R.color.personal_bg_color));

			attention_specialty_tv.setBackgroundColor(getActivity()
					.getResources().getColor(R.color.unwhite));

			// A new child fragment is created on every switch, so the page's view is rebuilt each
			// time. Any page value other than the two constants leaves the transaction
			// uncommitted.
			ft.replace(R.id.fragment_layout, new CommonDiseaseFragment());
			ft.commit();
			break;
		case SPECIALTY_PAGE:
			attention_common_tv.setBackgroundColor(getActivity().getResources()
					.getColor(R.color.unwhite));

			attention_specialty_tv.setBackgroundColor(getActivity()
					.getResources().getColor(R.color.personal_bg_color));

			ft.replace(R.id.fragment_layout, new SpecialtyDiseaseFragment());
			ft.commit();
			break;

		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.attention_common_tv:
			checkedFragment(COMMON_PAGE);
			break;
		case R.id.attention_specialty_tv:
			checkedFragment(SPECIALTY_PAGE);
			break;
		case R.id.attention_save:
			// 保存用户选择的数据
			final String address = "http://api.service.example/YCYL/app/publicfollowdisease/addPublicFollowDisease";
			
			// The request is built from diseasesIds as it stands at the moment of the click.
			final AttentionResquest request = encapsulationData();
			
			// 添加进度条
			mDialog = new ProgressDialog(getActivity());
			mDialog.setTitle("正在保存");
			mDialog.setMessage("正在保存，请稍等...");
			mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mDialog.show();
			NetHelper<AttentionResquest, BaseResponse> helper = new NetHelper<AttentionResquest, BaseResponse>(mHandler, request, address,getActivity(), BaseResponse.class);
			helper.sendHttp();
			break;
		}
	}

	/**
	 * 保存成功后跳转到登录界面
	 */
	private void jumpToLogin() {
		
		LogUtils.print("================================");
		// The host activity must be a MyFocusSelectActivity; any other host makes this cast throw
		// ClassCastException.
		MyFocusSelectActivity activity = (MyFocusSelectActivity) getActivity();
		activity.jumpToLogin();

	}
	
	
	/**
	 * 封装数据
	 * @return
	 */
	private AttentionResquest encapsulationData() {
		
		AttentionResquest request = new AttentionResquest();
		request.setFollowUserId(mApplication.getUuid());
		request.setFollowType(1);
		List<DiseaseTypeResponse.Diseases> diseases  = new ArrayList<DiseaseTypeResponse.Diseases>();
		for (String id:diseasesIds) {
			// Each id is wrapped in a Diseases object with only its id set.
			DiseaseTypeResponse.Diseases disea = new DiseaseTypeResponse.Diseases();
			disea.setId(id);
			diseases.add(disea);
		}
		
		request.setDiseases(diseases);
		return request;
	}

}
