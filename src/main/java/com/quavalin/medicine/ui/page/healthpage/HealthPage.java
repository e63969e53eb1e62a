/*
 * Builds a pull-to-refresh list of health articles for one keyword and pages through them from the
 * server. getPage inflates the layout, prepares the request, wires up the list and triggers the
 * first refresh. refresh and loadMore set the page number and the mode flag, then send the
 * request, and the handler passes each returned batch to setData. mList is the one list bound to
 * the adapter, so refresh clears it and each batch is appended to it. mIsRefresh is set before
 * each request and decides whether a result or failure is reported as a refresh or as a load-more.
 */
package com.quavalin.medicine.ui.page.healthpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.adapter.MyAdapter;
import com.quavalin.medicine.common.bean.ArticleInfoRequest;
import com.quavalin.medicine.common.bean.ArticleResponse;
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.ui.activity.HealInfoDetailActivity;
import com.quavalin.medicine.ui.base.BaseHandler;
import com.quavalin.medicine.ui.holder.BaseHolder;
import com.quavalin.medicine.ui.holder.HealthInfoHolder;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class HealthPage {

	private Activity mParentActivity;
	private MyAdapter<ArticleResponse.Key> mAdapter;
	private BaseHolder<ArticleResponse.Key> mHolder;
	/**
	 * Holds the batch from the latest response and is the same object as that response's keylist;
	 * it is emptied after being appended to mList, and refresh empties it too.
	 */
	protected List<ArticleResponse.Key> mLoadMoreList;
	private TextView tv_miss_data;
	private ZrcListView zrLv;
	/**
	 * One request object is reused for every call; after initData, only its page field changes.
	 */
	private ArticleInfoRequest mRequest;
	/**
	 * 数据集合
	 */
	private List<ArticleResponse.Key> mList = new ArrayList<>();
	/**
	 * Sent as the request keyword, so each page instance lists the articles for its own title.
	 */
	private String mTitle;
	/**
	 * 页数
	 */
	private int mCurrentPage = 1;
	/**
	 * 是否下拉刷新
	 */
	private boolean mIsRefresh = true;
	public HealthPage(Activity context, String title) {
		this.mParentActivity = context;
		this.mTitle = title;
	}
	/**
	 * Callbacks for the network request; a message carrying an ArticleResponse becomes the new
	 * batch and is shown through setData.
	 */
	private Handler mHandler = new BaseHandler() {

		@Override
		protected void handleMyMessage(Message msg) {
			Object obj = msg.obj;
			if (obj instanceof ArticleResponse) {
				ArticleResponse response = (ArticleResponse) obj;
				mLoadMoreList = response.keylist;

				LogUtils.print("数据个数=================================="+mList.size()+"=====================");
				setData();
			}
		}
		@Override
		protected void failure(Message msg) {
			if (mIsRefresh) {
				zrLv.setRefreshFail("刷新失败");
			} else {
				// A failed load-more rolls the page back, so the next load-more asks for the same
				// page again. Example: if loading page 3 fails, mCurrentPage returns to 2 and the
				// next pull-up requests page 3.
				mCurrentPage--;
				zrLv.setLoadMoreSuccess();
			}
		}
		@Override
		protected void connectFailure() {
			super.connectFailure();
			// Reuses the failure path; the null message is not read there.
			failure(null);
		}
	};

	/**
	 * 设置数据
	 */
	protected void setData() {
		// A missing or empty batch means no results: on refresh the empty-data label is shown, and
		// on load-more the footer stops and a no-more-data toast appears.
		if (mLoadMoreList == null || mLoadMoreList.size() == 0) {
			if (mIsRefresh) {
				zrLv.setRefreshFail("暂无数据");
				tv_miss_data.setVisibility(View.VISIBLE);
			} else {
				zrLv.setLoadMoreSuccess();
				zrLv.stopLoadMore();
				ToastUtils.show("已无更多数据");
			}
		} else {
			// Appending keeps the earlier pages; refresh has already cleared mList, so after a
			// refresh the list holds only page 1.
			mList.addAll(mLoadMoreList);
			if (mIsRefresh) {
				mAdapter.notifyDataSetChanged(mList);
				tv_miss_data.setVisibility(View.INVISIBLE);
				zrLv.setRefreshSuccess("刷新成功");
			} else {
				mAdapter.notifyDataSetChanged(mList);
				zrLv.setLoadMoreSuccess();
				zrLv.stopLoadMore();
			}
			// Empties the response's own list, because its items now live in mList.
			mLoadMoreList.clear();
		}
	}

	/**
	 * 渲染界面
	 */
	public View getPage() {
		View healContentView = View.inflate(mParentActivity,
				R.layout.page_helth, null);
		// Order matters: initData creates mList and mRequest, which initView needs for the adapter
		// and for the refresh it triggers, and initListener needs zrLv, which initView assigns.
		initData();
		initView(healContentView);
		initListener();
		return healContentView;
	}

	private void initListener() {
		zrLv.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView zrcListView, View view, int position, long id) {
                // The adapter's item at the clicked position supplies the article URL, which is
                // passed to the detail screen as INFO_ID.
                ArticleResponse.Key key = mAdapter.getItem(position);
                Intent intent = new Intent(mParentActivity,
                        HealInfoDetailActivity.class);
                LogUtils.print(key.articleUrl+"===============================");
                intent.putExtra("INFO_ID", key.articleUrl);
                mParentActivity.startActivity(intent);
            }
        });
	}

	private void initData() {
		// Replaces the field's initial list, so the adapter built later in initView is bound to
		// this new list.
		mList = new ArrayList<>();
		mRequest = new ArticleInfoRequest();
		mRequest.keyword = mTitle;
		// Starts at page 1 with 20 items per page; refresh and loadMore rewrite page before each
		// call.
		mRequest.type = 1;
		mRequest.page = 1;
		mRequest.pageSize = 20;
	}

	/**
	 * 联网请求数据
	 */
	private void getDataFromNet() {
		// A new NetHelper is built for every request and reports back through mHandler.
		NetHelper<ArticleInfoRequest, ArticleResponse> NetHelpeInfo = new NetHelper<>(mHandler, mRequest, "http://api.health.example/YCYL/app/article/list", mParentActivity, ArticleResponse.class);
		NetHelpeInfo.sendHttp();
	}

	private void initView(View view) {
		zrLv = (ZrcListView) view.findViewById(R.id.zr_lv);
		tv_miss_data = (TextView) view.findViewById(R.id.tv_miss_data);
		// Stays hidden until a refresh returns no data.
		tv_miss_data.setVisibility(View.INVISIBLE);
		SimpleHeader header = new SimpleHeader(mParentActivity);
		header.setTextColor(0xff2eb5c8);
		header.setCircleColor(0xff33bbee);
		zrLv.setHeadable(header);

		SimpleFooter footer = new SimpleFooter(mParentActivity);
		footer.setCircleColor(0xff33bbee);
		zrLv.setFootable(footer);

		// The pull-down gesture maps to refresh and the pull-up gesture to loadMore.
		zrLv.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				refresh();
			}
		});

		zrLv.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				loadMore();
			}
		});
		mHolder = new HealthInfoHolder(mParentActivity);
		mAdapter = new MyAdapter<>(mList, mHolder, mParentActivity);
		zrLv.setAdapter(mAdapter);
		// Triggers the first refresh, which reaches refresh() through the listener above and loads
		// page 1.
		zrLv.refresh();
	}

	/**
	 * 刷新
	 */
	private void refresh() {
		mIsRefresh = true;
		// Clears the list before the request, so that once setData appends the result the adapter
		// shows only the fresh page.
		mList.clear();
		if (mLoadMoreList != null) {
			mLoadMoreList.clear();
		}
		// mCurrentPage belongs to this instance, so this reset applies only to this page.
		mCurrentPage = 1;
		mRequest.page = mCurrentPage;
		getDataFromNet();
	}

	/**
	 * 加载更多
	 */
	private void loadMore() {
		mIsRefresh = false;
		LogUtils.print("加载更多====================");
		// Advances the page before sending; if the request fails, the handler undoes this.
		mCurrentPage++;
		mRequest.page = mCurrentPage;
		getDataFromNet();
	}
}
