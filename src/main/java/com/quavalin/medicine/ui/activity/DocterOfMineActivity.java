/*
 * Shows the current patient's doctors in a swipeable list, lets a row's delete button remove a
 * doctor before the server confirms it, and opens a doctor details screen when a row is tapped.
 * initView attaches the adapter and sends one list request. success passes a DoctorFindResponse to
 * analysisResponse, which replaces the rows; any other successful response is taken as
 * confirmation of a delete. A delete removes the row at once and keeps it in mDelDoctor and
 * mDelIndex, and each failure callback calls restoreDeletedRow to put it back. The inner holder
 * class shares these fields and the list with the activity.
 */
package com.quavalin.medicine.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.quavalin.medicine.R;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.common.bean.DoctorInfo;
import com.quavalin.medicine.common.bean.webservice.BaseResponse;
import com.quavalin.medicine.common.bean.webservice.DoctorFindResponse;
import com.quavalin.medicine.common.bean.webservice.DoctorFindResponse.DoctorResponse;
import com.quavalin.medicine.common.bean.webservice.RequestDelMyDoctor;
import com.quavalin.medicine.common.bean.webservice.RequestDoctorOfMine;
import com.quavalin.medicine.ui.AbsAdapter;
import com.quavalin.medicine.ui.basenew.BaseNewNetActivity;
import com.quavalin.medicine.ui.holder.BaseHolder;
import com.quavalin.medicine.ui.holder.DoctorListHolder;
import com.quavalin.medicine.ui.view.TitleView;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.ZrcListView;

public class DocterOfMineActivity extends BaseNewNetActivity {

	/**
	 * Result code set when the appointment button is pressed, so the calling screen can tell that
	 * press apart from a plain close.
	 */
	public static final int RET_GOTO_APPOINT = 123456;
	private static final String MODE_REFRESHING = "refresh", MODE_LOADMORE = "loadmore";
	private static final String URL_FINDDOCTOR = "https://api.clinic.example/YCYL/app/sick/myDoctor",
			URL_DELDOCTOR = "https://api.clinic.example/YCYL/app/sick/myDoctorDel";

	private View mProgressBar, mNoDataLayout;
	private ZrcListView mDecorListView;
	private String mCurMode = MODE_REFRESHING;
	private int mCurPage = 1;
	private RequestDoctorOfMine mRequest;
	private ArrayList<DoctorResponse> mDataList = new ArrayList<>();
	private TitleView mTitleView;
	private SwipDoctorHolder mHolder;
	/**
	 * Non-null only while a delete request is waiting for its answer; success clears it and
	 * restoreDeletedRow reinserts and clears it.
	 */
	private DoctorResponse mDelDoctor;
	private int mDelIndex;


	@Override
	public void initListener() {
		findViewById(R.id.c_ToAppionment).setOnClickListener(this);
	}

	@Override
	public int setRootView() {
		return R.layout.activity_docter_of_mine;
	}

	@Override
	public void init() {
		mRequest = new RequestDoctorOfMine();
		mRequest.setPatientId(TelemedicineApplication.getInstance().getUuid());
		// A page size of 1000 lets the single request made from initListView, for page 0, bring
		// back the whole list.
		mRequest.setPageSize(1000);
		mHolder = new SwipDoctorHolder(this);

		// empty placeholder rows until the first response arrives
		for (int i = 0; i < 5; i++) {
			// These null rows stay until a non-empty response replaces them. If the first response
			// is empty, the list view is hidden instead and the placeholders are never cleared
			// from mDataList.
			mDataList.add(null);
		}
	}

	@Override
	public void initView() {
		mDecorListView = (ZrcListView) findViewById(R.id.decor_list_view);
		mProgressBar = findViewById(R.id.progressBar);
		mNoDataLayout = findViewById(R.id.c_NoDataLayout);
		mTitleView = (TitleView) findViewById(R.id.rl_consultation_bar);
		initListView();
	}
	@Override
	protected void setDefaultTitle(int LeftImgId, int leftTextId, int centerId, int rightId) {
		super.setDefaultTitle(LeftImgId, leftTextId, centerId, rightId);
		TextView iTitle = (TextView) findViewById(leftTextId);
		iTitle.setText("我的医生");

		findViewById(R.id.left_container).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void fillFromNet() {
	}

	private void initListView() {
		mDecorListView.setAdapter(mAdapter);
		sendReqForMyDoctors(MODE_REFRESHING, 0);
	}

	private Intent createToDoctorIntent(DoctorResponse aInfo) {
		Intent iIntent = new Intent(DocterOfMineActivity.this, DoctorDetailsActivity.class);
		DoctorInfo iInfo = new DoctorInfo();
		iInfo.setDoc_id(aInfo.getId());
		iInfo.setDoctorName(aInfo.getDoctor_name());
		iInfo.setUser_avatar(aInfo.getUser_avatar());
		iInfo.setQualifications(aInfo.getPosition());
		LogUtils.print("医生信息===========" + aInfo);
		iIntent.putExtra("doc_id", iInfo.getDoc_id());
		iIntent.putExtra("DOCTOR_INFO", aInfo);
		iIntent.putExtra("CON_PRICE", aInfo.getVideo_present_price());
		return iIntent;
	}

	private AbsAdapter<DoctorResponse> mAdapter = new AbsAdapter<DoctorResponse>() {

		private LayoutInflater mInflate;

		@Override
		public List<DoctorResponse> getList() {
			return mDataList;
		}

		@Override
		public View createCell(int position, ViewGroup viewGroup) {
			SwipDoctorHolder iHolder = (SwipDoctorHolder) mHolder.getInstance();
			if (mInflate == null)
				mInflate = LayoutInflater.from(DocterOfMineActivity.this);

			SwipeLayout iCellView = (SwipeLayout) mInflate.inflate(
					R.layout.item_mydocter, null);
			// The holder is stored as the tag so configValue can get it back when the row view is
			// reused. Because the same holder listens to both the delete button and the top layer,
			// its onClick always acts on the data last bound to that row.
			iCellView.setTag(iHolder);
			iCellView.findViewById(R.id.delete).setOnClickListener(iHolder);
			iHolder.initView(iCellView);
			iCellView.findViewById(R.id.c_ItemTopLayer).setOnClickListener(iHolder);
			return iCellView;
		}

		@Override
		public void configValue(int position, View view) {
			BaseHolder iHolder = (BaseHolder) view.getTag();
			iHolder.setData(getItem(position), mDataList.size(), position);
		}
	};

	
	private void showListView() {
		mDecorListView.setVisibility(View.VISIBLE);
		mNoDataLayout.setVisibility(View.GONE);
		switchProgress(false);
	}

	private void showNoDataView() {
		mDecorListView.setVisibility(View.GONE);
		mNoDataLayout.setVisibility(View.VISIBLE);
		switchProgress(false);
	}

	private void switchProgress(boolean aIsShowProgress) {
		mProgressBar.setVisibility(aIsShowProgress ? View.VISIBLE
				: View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.c_ToAppionment:
			setResult(RET_GOTO_APPOINT);
			finish();
			break;

		default:
			// Any other view that has this activity as its listener simply closes the screen.
			finish();
			break;
		}
	}

	private void sendReqForMyDoctors(String aMode, int aPageIndex) {
		mCurPage = aPageIndex;
		// The page is written into the shared mRequest object, so every later list request reuses
		// the same patient id and page size.
		mRequest.setPage(aPageIndex);
		mCurMode = aMode;
		mNetManager.sendPost(URL_FINDDOCTOR, getMyTag(),
				DoctorFindResponse.class, mRequest);
	}

	private void analysisResponse(DoctorFindResponse aResponse) {
		List<DoctorResponse> iList = aResponse.getData();
		// A null or empty list only switches views; rows already in mDataList are left as they
		// were.
		if (iList == null || iList.size() == 0) {
			showNoDataView();
		} else {
			showListView();
			mDataList.clear();
			mDataList.addAll(iList);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void success(Object data) {
		if (data instanceof DoctorFindResponse)
			analysisResponse((DoctorFindResponse) data);
		else {
			switchProgress(false);
			mDelDoctor = null;
			ToastUtils.show("删除医生同步成功!");
		}
	}

	@Override
	public void noNet(Object data) {
		restoreDeletedRow();
		ToastUtils.show("请您检查网络情况!");
	}

	@Override
	public void fail2ConnectServier(Object data) {
		restoreDeletedRow();
		ToastUtils.show("连接服务器失败!");
	}

	@Override
	public void errorServierResponse(Object data) {
		restoreDeletedRow();
		// Only null data or a DoctorFindResponse produces a toast. A failed delete with a
		// BaseResponse restores its row silently.
		if (data == null) {
			ToastUtils.show("请求失败,请稍后再试!");
		} else if (data instanceof DoctorFindResponse) {
			ToastUtils.show(((DoctorFindResponse) data).getMsg());
		}
	}

	@Override
	public void dataError(Object data) {
		restoreDeletedRow();
	}

	private void restoreDeletedRow() {
		switchProgress(false);
		if (mDelDoctor != null) {
			// Math.min keeps the index inside the list if it shrank while the delete was pending.
			// For example, an index of 4 in a list now holding 3 rows becomes 3, so the row is
			// appended at the end.
			mDataList.add(Math.min(mDelIndex, mDataList.size()), mDelDoctor);
			mDelDoctor = null;
			mAdapter.notifyDataSetChanged();
		}
	}

	
	/**
	 * Row holder that also handles clicks for its row. A tap on the delete button starts a delete;
	 * a tap anywhere else on the row opens the doctor details screen.
	 */
	private class SwipDoctorHolder extends DoctorListHolder implements OnClickListener {

		public SwipDoctorHolder(Activity context) {
			super(context);
		}

		@Override
		public void onClick(View v) {
			if (mData == null)
				return;
			if (v.getId() == R.id.delete) {
				RequestDelMyDoctor iReq = new RequestDelMyDoctor(mData.getId(), TelemedicineApplication.getInstance().getUuid());
				mNetManager.sendPost(URL_DELDOCTOR, getMyTag(), BaseResponse.class, iReq);
				switchProgress(true);
				// The index has to be read before the row is removed, because indexOf would no
				// longer find it afterwards and the restore path needs the original position.
				mDelIndex = mDataList.indexOf(mData);
				mDelDoctor = mData;
				mDataList.remove(mData);
				mAdapter.notifyDataSetChanged();
			} else
				startActivity(createToDoctorIntent(mData));
		}
	}
}
