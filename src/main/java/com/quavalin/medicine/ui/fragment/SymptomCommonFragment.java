/*
 * Shows in a grid the symptoms whose classify_cd equals one fixed literal id, reading them from
 * the local KJDB table after the network reply has been stored. onActivityCreated asks
 * InterviewWebServiceUtils for that id. A reply with what 1 goes to saveSymptomDetails, which
 * saves rows not yet present and posts message 0. The handler then loads that category's rows,
 * builds the adapter when the query returns a list, and picks the tap target from mType.
 */
package com.quavalin.medicine.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.adapter.SymtomTypaGridViewAdapter;
import com.quavalin.medicine.common.bean.SymptomDetailDb;
import com.quavalin.medicine.common.bean.webservice.SymptomDetailResponse;
import com.quavalin.medicine.common.tools.InterviewWebServiceUtils;
import com.quavalin.medicine.ui.activity.ConsultationActivity;
import com.quavalin.medicine.ui.activity.FindDoctorActivity;

import java.util.List;

import org.kymjs.kjframe.KJDB;

@SuppressLint("InflateParams")
public class SymptomCommonFragment extends Fragment implements InterviewWebServiceUtils.NetworkListener {

	private GridView mGridView;
	private SymtomTypaGridViewAdapter adapter;

	private KJDB kjdb;

	private InterviewWebServiceUtils.NetworkListener listener;

	/**
	 * Created with the no-argument constructor, so handleMessage runs on the looper of the thread
	 * that builds the fragment. Each message 0 replaces the adapter and the listener.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			List<SymptomDetailDb> symptomDetailDbs = null;
			switch (msg.what) {
			case 0:
				// The same literal appears in this query, in the request and in every saved row.
				// All three must match, or the grid finds none of the stored rows.
				symptomDetailDbs = kjdb.findAllByWhere(SymptomDetailDb.class,
						"classify_cd = '6e12ccbd4e2611e59fbd94de8082e791'");
				// A null result skips the adapter and leaves the grid empty. An empty list still
				// gets an adapter, which shows no cells.
				if (null != symptomDetailDbs) {
					adapter = new SymtomTypaGridViewAdapter(getActivity(),
							symptomDetailDbs);
					mGridView.setAdapter(adapter);
					mGridView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// A -1 type sends the tapped row to FindDoctorActivity as
									// serializable "SYM" with TYPE 1. Any other type opens
									// ConsultationActivity with just that type.
									if (mType == -1) {
										Intent intent = new Intent(
												getActivity(),
												FindDoctorActivity.class);
										intent.putExtra("TYPE", 1);
										Bundle bundle = new Bundle();
										SymptomDetailDb sym = adapter.getItem(position);
										bundle.putSerializable("SYM",sym);
										intent.putExtras(bundle);
										startActivity(intent);
									} else {
										Intent intent = new Intent(
												getActivity(),
												ConsultationActivity.class);
										intent.putExtra("type", mType);
										startActivity(intent);
									}

								}
							});
				}
				break;

			default:
				break;
			}

		}
	};

	private int mType = -1;

	public SymptomCommonFragment() {
	}

	/**
	 * The type is copied into the arguments because a fragment recreated by the framework is built
	 * with the empty constructor and gets back only its arguments.
	 */
	public SymptomCommonFragment(int type) {
		this.mType = type;
		Bundle args = new Bundle();
		args.putInt("TYPE", type);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.symptom_common, null);
		mGridView = (GridView) v.findViewById(R.id.symptom_common_grid_view);
		return v;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getArguments() != null) {
			// -1 is the fallback when "TYPE" is missing, leading taps to FindDoctorActivity.
			mType = getArguments().getInt("TYPE", -1);
		}
		kjdb = KJDB.create();

		listener = this;
		InterviewWebServiceUtils utils = new InterviewWebServiceUtils(
				getActivity(), kjdb, mHandler, listener);
		utils.getSymptomGridViewData("6e12ccbd4e2611e59fbd94de8082e791");

	}

	/*
	 * 存储数据
	 */
	private void saveSymptomDetails(SymptomDetailResponse response) {
		// Each item from the reply becomes a row tagged with the literal category, so the
		// handler's query picks it up.
		List<SymptomDetailResponse.SymptomDetail> symptomDetails = response.getData();

		for (SymptomDetailResponse.SymptomDetail symptomDetail : symptomDetails) {
			SymptomDetailDb symptomDetailDb = new SymptomDetailDb();
			symptomDetailDb.setClassify_cd("6e12ccbd4e2611e59fbd94de8082e791");
			symptomDetailDb.setId(symptomDetail.getId());
			symptomDetailDb.setName(symptomDetail.getName());
			symptomDetailDb.setIcon(symptomDetail.getIcon());
			symptomDetailDb.setDescription(symptomDetail.getDescription());
			// contains relies on SymptomDetailDb.equals, so only rows equal to a stored one are
			// skipped. The full table is reloaded for every item.
			if (!kjdb.findAll(SymptomDetailDb.class).contains(symptomDetailDb)) {
				kjdb.save(symptomDetailDb);
			}
		}
		// Rather than touching the grid here, this hands the redraw to the handler's thread.
		mHandler.sendEmptyMessage(0);
	}

	@Override
	public void onSuccess(int what, Object obj) {
		switch (what) {
		case 1:
			saveSymptomDetails((SymptomDetailResponse) obj);
			break;

		default:
			break;
		}

	}

	/**
	 * Nothing happens on failure, so the grid keeps any earlier adapter or stays blank.
	 */
	@Override
	public void onFailed(int what) {

	}
}
