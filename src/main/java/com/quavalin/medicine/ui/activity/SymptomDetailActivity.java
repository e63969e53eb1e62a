/*
 * Lets the user browse symptom types in a list and the detailed symptoms of the selected type in a
 * grid, caching both in a local KJDB database. Types come from the database on start, or are
 * fetched from the public-data service on a background thread when none are stored. Tapping a type
 * reads its details from the database, or fetches and stores them when there are none. Background
 * threads only save rows and post messages; mHandler, created on the main thread, rebuilds the
 * list (what 0) or grid (what 1) adapter from the stored rows.
 */
package com.quavalin.medicine.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.adapter.SymtomTypaAdapter;
import com.quavalin.medicine.common.adapter.SymtomTypaGridViewAdapter;
import com.quavalin.medicine.common.bean.SymptomDetailDb;
import com.quavalin.medicine.common.bean.SymtomType;
import com.quavalin.medicine.common.bean.webservice.PublicDataResponse;
import com.quavalin.medicine.common.bean.webservice.SymptomDetailResponse;
import com.quavalin.medicine.common.bean.webservice.SymptomDetailResquest;
import com.quavalin.medicine.common.tools.HttpConnUtils;
import com.quavalin.medicine.utils.StatusBarUtils;
import com.quavalin.medicine.utils.jsonParseUtils.FastJsonUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;

import java.util.ArrayList;
import java.util.List;

import kjDataBase.KJDB;

/**
 * 症状详细描述的页面
 *
 */
@SuppressLint("HandlerLeak")
public class SymptomDetailActivity extends FragmentActivity implements View.OnClickListener {

	private ListView symptomListView;
	private SymtomTypaAdapter listAdapter;
	private SymtomTypaGridViewAdapter gtidAdapter;
	private KJDB kjdb;
	private GridView symptomGridView;
	private TextView save_tv;

	/**
	 * Both cases rebuild their adapter from the stored rows. Case 1 shows only the rows of the type
	 * whose item_cd msg.obj carries.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:

				listAdapter = new SymtomTypaAdapter(SymptomDetailActivity.this, kjdb.findAll(SymtomType.class, false));
				symptomListView.setAdapter(listAdapter);
				break;

			case 1:
				gtidAdapter = new SymtomTypaGridViewAdapter(SymptomDetailActivity.this, findDetails((String) msg.obj));
				symptomGridView.setAdapter(gtidAdapter);
				break;
			default:
				break;
			}
		};
	};

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.symptom_detail);
		initView();
		
		// An empty SymtomType table starts the network fetch; otherwise message 0 is posted so the
		// list is built by the same handler path the fetch ends in.
		kjdb = KJDB.create(this);
		//查找数据库是否有症状类型数据
		if (kjdb.findAll(SymtomType.class,false).size()<=0) {
			getSYmptomType();
		} else {
			mHandler.sendEmptyMessage(0);
		}
		StatusBarUtils.setStatusBarColor(R.color.theme, SymptomDetailActivity.this);
	}

	

	private void initView() {
		save_tv = (TextView) findViewById(R.id.save_tv);
		symptomListView = (ListView) findViewById(R.id.symptom_list_view);
		symptomGridView = (GridView) findViewById(R.id.symptom_grid_view);
		symptomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				SymtomType symtomType = listAdapter.getItem(position);
				listAdapter.setSeclection(position);
				listAdapter.notifyDataSetChanged();
				// The network is used only while the tapped type has no stored rows; once it has,
				// its tap shows the stored rows.
				if (findDetails(symtomType.getItem_cd()).size() <= 0) {
					// Runs on a new thread and posts message 1 only after the fetched rows are
					// saved.
					getSymptomGridViewData(symtomType);
				} else {
					Message message = new Message();
					message.what = 1;
					message.obj = symtomType.getItem_cd();
					mHandler.sendMessage(message);
				}

			}
		});
		symptomGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				LogUtils.print("========点击了======");
			}
		});
	}
	/**
	 * 某一症状类型（item_cd）已存的详细症状
	 */
	private List<SymptomDetailDb> findDetails(String itemCd) {
		// Reads every stored detail row and filters in memory on classify_cd; TextUtils.equals
		// treats two nulls as equal, so a null itemCd matches rows saved without classify_cd. An
		// empty result means the type was never fetched or its fetch returned no items.
		List<SymptomDetailDb> details = new ArrayList<SymptomDetailDb>();
		for (SymptomDetailDb detail : kjdb.findAll(SymptomDetailDb.class, false)) {
			if (TextUtils.equals(itemCd, detail.getClassify_cd())) {
				details.add(detail);
			}
		}
		return details;
	}

	/**
	 * 获得九宫格的数据
	 * 
	 */
	protected void getSymptomGridViewData(final SymtomType symtomType) {

		// The HTTP call runs off the main thread; parsing and saving happen on this thread too,
		// and only the message reaches the UI.
		new Thread() {

			public void run() {
				String encoString = encapsulationData(symtomType);
				// 获得当前中文的九宫格的文本
				String string = HttpConnUtils.getHttpConn("http://api.medapp.example/YCYL/app/symptom/selectSymptomByType", encoString);
				analysisGridViewData(string, symtomType.getItem_cd());
			};
		}.start();
	}

	/**
	 * 解析九宫格的数据
	 * 
	 * @param string
	 */
	protected void analysisGridViewData(String string, String getClassify_cd) {
		// A null or empty body, or a status other than 1, saves nothing and posts no message, so
		// the grid keeps its previous adapter.
		if (string != null && !string.isEmpty()) {
			SymptomDetailResponse createBean = FastJsonUtils.createBean(string, SymptomDetailResponse.class);
			if (createBean.getStatus() == 1) {
				List<SymptomDetailResponse.SymptomDetail> data = createBean.getData();
				for (SymptomDetailResponse.SymptomDetail symptomDetail : data) {
					SymptomDetailDb  symptomDetailDb = new SymptomDetailDb();
					// Each saved row is tagged with the item_cd of the type that was tapped, the category it
					// was fetched for.
					symptomDetailDb.setClassify_cd(getClassify_cd);
					symptomDetailDb.setId(symptomDetail.getId());
					symptomDetailDb.setName(symptomDetail.getName());
					symptomDetailDb.setIcon(symptomDetail.getIcon());
					symptomDetailDb.setDescription(symptomDetail.getDescription());
					kjdb.save(symptomDetailDb);
				}
				// Posted once, after every row of the batch is saved, so findDetails in the
				// handler sees all of them.
				mHandler.sendMessage(mHandler.obtainMessage(1, getClassify_cd));
			}

		}
	}

	/**
	 * 封装后台的数据
	 * 
	 * @param symtomType
	 * 
	 * @return
	 */
	protected String encapsulationData(SymtomType symtomType) {
		SymptomDetailResquest symtomType2 = new SymptomDetailResquest();
		// The tapped type's item_cd is the category id, requested as page 1 with page size 20.
		symtomType2.setCategoryId(symtomType.getItem_cd());
		symtomType2.setPage(1);
		symtomType2.setPageSize(20);
		return FastJsonUtils.createJsonString(symtomType2);
	}

	private void getSYmptomType() {
		new Thread() {
			public void run() {
				// The body asks for the SYMTOM_TYPE classification; a null or empty reply saves
				// nothing, so the table stays empty and the next onCreate fetches again.
				String string = HttpConnUtils.getHttpConn("http://api.medapp.example/YCYL/app/publicData/selectPublicData", "{'classifyCd':'SYMTOM_TYPE'}");
				if (string != null && !string.isEmpty()) {
					analysisData(string);
				}
			};
		}.start();
	}


	protected void analysisData(String string) {
		PublicDataResponse createBean = FastJsonUtils.createBean(string, PublicDataResponse.class);
		// Only entries whose classify_cd is SYMTOM_TYPE become SymtomType rows, and message 0 is
		// posted after each saved row: with three matching entries the list adapter is rebuilt
		// three times, each from whatever rows are stored by then.
		if (createBean.getStatus() == 1) {
			List<PublicDataResponse.SymtomType> data = createBean.getData();
			for (PublicDataResponse.SymtomType symtomType : data) {
				if (symtomType.getClassify_cd().equals("SYMTOM_TYPE")) {
               SymtomType  mSymtomType = new SymtomType();
               mSymtomType.setClassify_cd(symtomType.getClassify_cd());
               mSymtomType.setId(symtomType.getId());
               mSymtomType.setItem_cd(symtomType.getItem_cd());
               mSymtomType.setItem_name(symtomType.getItem_name());
					kjdb.save(mSymtomType);
					mHandler.sendEmptyMessage(0);
				}

			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		default:
			break;
		}

	}

}
