/*
 * Shows a paged, pull-to-refresh list of entries for the code and disease id passed in the intent,
 * and opens a detail screen for the tapped entry with its order id and complaint text. Pulling
 * down calls refresh, which empties mDataList and asks for page 1; pulling up calls loadMore,
 * which asks for the next page. Both send the shared mRequest through visitNet. The handler
 * appends each reply to mDataList and uses isRefresh to decide which list-view gesture to finish.
 * The page counter, isRefresh and mRequest must stay in step across these calls.
 */
package com.quavalin.medicine.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.adapter.MyAdapter;
import com.quavalin.medicine.common.bean.CityProblemRequest;
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.resultbean.CityProblemResponse;
import com.quavalin.medicine.ui.base.BaseActivity;
import com.quavalin.medicine.ui.base.BaseHandler;
import com.quavalin.medicine.ui.holder.CityProblemHolder;
import com.quavalin.medicine.ui.view.TitleView;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class ProblemCityActivity extends BaseActivity {

	private ImageView back_iv;
	private ZrcListView zv_container;
	/**
	 * Static, so every instance of this activity shares one value; initRequest and refresh reset
	 * it to 1 and loadMore advances it.
	 */
	private static int mCurrentPage = 1;;
	/**
	 * Set to true by refresh and false by loadMore; the handler and fillData read it to know which
	 * gesture the reply belongs to.
	 */
	private boolean isRefresh = true;
	private MyAdapter<CityProblemResponse.InfoCityProblem> mAdapter;
	private List<CityProblemResponse.InfoCityProblem> mDataList;
	/**
	 * Holds only the page just received, and is emptied once merged into mDataList.
	 */
	private List<CityProblemResponse.InfoCityProblem> mCachList;
	private TextView tv_miss_data;
	private CityProblemRequest mRequest;
	private TitleView title;
	private String mCode;
	private String mDisName;
	private String mDisID;

	private Handler mHandler = new BaseHandler() {

		// Pages are appended, so after a refresh the list holds page 1 and each load-more adds one
		// page. An empty page ends a refresh with the no-data label shown, and ends a load-more
		// with a toast.
		protected void handleMyMessage(Message msg) {
			if (msg.obj instanceof CityProblemResponse) {
				CityProblemResponse response = (CityProblemResponse) msg.obj;
				mCachList = response.data;
				mDataList.addAll(mCachList);
				if (mCachList.size() > 0) {
					fillData();
				} else {

					if (isRefresh) {
						zv_container.setRefreshSuccess("暂无数据");
						tv_miss_data.setVisibility(View.VISIBLE);
					} else {
						zv_container.stopLoadMore();
						ToastUtils.show("已无更多数据");
					}

				}
				// This runs after addAll, so the references already copied into mDataList survive
				// the clear.
				mCachList.clear();
			}
		}

		// msg is null when this is reached from connectFailure, so it is never read here.
		protected void failure(Message msg) {
			if (isRefresh) {
				zv_container.setRefreshFail("加载失败");
			} else {
				// Undoes the increment made in loadMore, so the next pull-up asks for the same
				// page again; a failure on page 3 leaves the counter at 2.
				mCurrentPage--;
				zv_container.setLoadMoreSuccess();
			}
		}

		protected void connectFailure() {
			super.connectFailure();
			failure(null);
		}

	};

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

	protected void fillData() {
		// Hands the whole accumulated list to the adapter, not just the new page.
		mAdapter.notifyDataSetChanged(mDataList);
		if (isRefresh) {
			zv_container.setRefreshSuccess();
			zv_container.startLoadMore();// 刷新完成
		} else {
			zv_container.setLoadMoreSuccess();
			zv_container.stopLoadMore();
		}

	}

	protected void init() {
		super.init();
		Intent intent = getIntent();
		mCode = intent.getStringExtra("CITY_CODE");
		mDisName = intent.getStringExtra("DISNAME");
		mDisID = intent.getStringExtra("DISID");
		LogUtils.print(mCode + "code================");
	}

	protected void initListener() {
		back_iv.setOnClickListener(this);
		zv_container
				.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

					@Override
					public void onItemClick(ZrcListView parent, View view,
							int position, long id) {
						CityProblemResponse.InfoCityProblem err = mAdapter
								.getItem(position);
						Intent intent = new Intent(ProblemCityActivity.this,
								ProblemCityDetailActivity.class);
						String order_id = err.orderId;
						intent.putExtra("ORDERID", order_id);
						intent.putExtra("PROBLEM_DETAIL", err.complaint);
						startActivity(intent);
					}
				});

	}

	protected int setRootLayout() {
		return R.layout.activity_problem_city;
	}

	protected void fillDataFromNet() {
		initRequest();
		// The adapter is built around mDataList, the same list the handler appends to.
		mAdapter = new MyAdapter<CityProblemResponse.InfoCityProblem>(mDataList, new CityProblemHolder(this), this);
		zv_container.setAdapter(mAdapter);
		zv_container.refresh();

	}

	/**
	 * 初始化参数
	 */
	private void initRequest() {
		// The type and the page size of 20 are fixed here; afterwards only page changes, through
		// refresh and loadMore.
		mRequest = new CityProblemRequest();
		mRequest.type = "1";
		mRequest.code = mCode;
		mCurrentPage = 1;
		mRequest.disease_id = mDisID;
		mRequest.page = mCurrentPage + "";
		mRequest.pageSize = "20";

	}

	/**
	 * 访问网络
	 */
	private void visitNet() {
		// Sends mRequest as it stands, so callers set page first; the reply or failure comes back
		// through mHandler.
		NetHelper<CityProblemRequest, CityProblemResponse> helper = new NetHelper<CityProblemRequest, CityProblemResponse>(
				mHandler, mRequest, "https://api.medapp.example/YCYL/app/map/loadConsu", this,
				CityProblemResponse.class);
		helper.sendHttp();
	}

	protected void initData() {
		super.initData();
		title.setTitle(mDisName);
	}

	protected void initView() {

		zv_container = (ZrcListView) findViewById(R.id.zv_container);
		back_iv = (ImageView) findViewById(R.id.back_iv);
		
		tv_miss_data = (TextView) findViewById(R.id.tv_miss_data);
		title = (TitleView) findViewById(R.id.rel_title);
		initZrc();
	}

	private void initZrc() {
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(0xff2eb5c8);
		header.setCircleColor(0xff33bbee);
		zv_container.setHeadable(header);
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(0xff33bbee);
		zv_container.setFootable(footer);
		zv_container
				.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
					@Override
					public void onStart() {
						refresh();
					}
				});
		zv_container
				.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
					@Override
					public void onStart() {
						loadMore();
					}
				});
		zv_container.refresh();
	}

	/**
	 * isRefresh is cleared before the request so the handler treats the reply as an extra page;
	 * from page 1 this asks for page 2.
	 */
	protected void loadMore() {
		isRefresh = false;
		mCurrentPage++;
		mRequest.page = mCurrentPage + "";
		visitNet();

	}

	/**
	 * Creating the list on first use and emptying it later makes a refresh replace the rows rather
	 * than extend them.
	 */
	protected void refresh() {
		if (mDataList == null) {
			mDataList = new ArrayList<CityProblemResponse.InfoCityProblem>();
		} else {
			mDataList.clear();
		}

		isRefresh = true;
		mCurrentPage = 1;
		mRequest.page = mCurrentPage + "";
		visitNet();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending messages so no reply reaches the handler after the activity is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		isRefresh = true;
	}
}
