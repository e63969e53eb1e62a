/*
 * Lists common diseases for one fixed category, showing the cached copy first and then refreshing
 * it from the server. fillData builds the list from the JSON saved under the "DIEASE" preference
 * key, while fillDataFromNet requests the category. Each successful response either updates the
 * existing adapter or builds one, and is then written back to the same key, so the next start
 * shows the latest list at once.
 */
package com.quavalin.medicine.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.adapter.MyAdapter;
import com.quavalin.medicine.common.bean.Disease;
import com.quavalin.medicine.common.bean.webservice.SymptomDetailResponse;
import com.quavalin.medicine.common.bean.webservice.SymptomDetailResponse.SymptomDetail;
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.ui.base.BaseFragment;
import com.quavalin.medicine.ui.base.BaseHandler;
import com.quavalin.medicine.ui.holder.DiseaseAttentionHolder;
import com.quavalin.medicine.utils.jsonParseUtils.FastJsonUtils;
import com.quavalin.medicine.utils.localDbUtils.SPUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

import java.util.List;

public class CommonDiseaseFragment extends BaseFragment {
	private ListView common_disease_list_view;
	private MyAdapter<SymptomDetail> mAdapter;
	private List<SymptomDetail> mDetails;
	private SymptomDetailResponse mResponse;
	private Handler mHandler = new BaseHandler() {
		@Override
		protected void handleMyMessage(Message msg) {
			if (msg.obj instanceof SymptomDetailResponse) {
				mResponse = (SymptomDetailResponse) msg.obj;
				// A non-null mDetails means fillData loaded a cached list and created the adapter,
				// so only the data is swapped. Otherwise fillData runs: if the cache is empty it
				// uses the mResponse just set here, because the save happens afterwards.
				if (mDetails != null) {
					mDetails = mResponse.getData();
					mAdapter.notifyDataSetChanged(mDetails);
				} else {
					mDetails = mResponse.getData();
					fillData();
				}
				// The cache is rewritten after every successful response, so it always holds the
				// last list received.
				saveToLocal();
			}
		}

		@Override
		protected void failure(Message msg) {

		}

		@Override
		protected void connectFailure() {
			// Only a connection failure shows a message; a server-side failure leaves the list
			// unchanged.
			ToastUtils.show("网络连接失败请检查网络");
		}

	};

	@Override
	protected int setRootView() {

		return R.layout.common_disease_fragment;
	}

	@Override
	protected void init() {
		super.init();
	}

	protected void fillData() {
		// The same key is written by saveToLocal.
		String data = SPUtils.getText("DIEASE");
		if (!TextUtils.isEmpty(data)) {
			mResponse = FastJsonUtils.createBean(data,
					SymptomDetailResponse.class);
			mDetails = mResponse.getData();
		}
		// No adapter is created when there is neither a cached list nor a response yet.
		if (mResponse != null) {
			DiseaseAttentionHolder holder = new DiseaseAttentionHolder();
			mAdapter = new MyAdapter<SymptomDetail>(mDetails,
					holder, this.getActivity());
			common_disease_list_view.setAdapter(mAdapter);
		}
	}

	@Override
	protected void initView(View view) {
		common_disease_list_view = (ListView) view
				.findViewById(R.id.common_disease_list_view);
	}

	@Override
	protected void initData() {
		fillData();
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void fillDataFromNet() {
		String address = "http://api.telemed.example/YCYL/app/disease/selectDiseaseByType";
		Disease data = new Disease();
		// The category is a fixed id sent with every request.
		data.categoryId = "6e12ccbd4e2611e59fbd94de8082e791";
		NetHelper<Disease, SymptomDetailResponse> helper = new NetHelper<Disease, SymptomDetailResponse>(
				mHandler, data, address, getActivity(),
				SymptomDetailResponse.class);
		helper.sendHttp();

	}

	private void saveToLocal() {
		// The whole response is stored as JSON, which fillData parses back with createBean.
		SPUtils.setText(FastJsonUtils.createJsonString(mResponse),
				"DIEASE");
	}

	@Override
	public void onClick(View v) {

	}

}
