/*
 * Shows a pull-to-refresh list of article entries and, in the same layout, a WebView page. Network
 * replies arrive on mHandler as an ArticleResponse. The handler appends each page's keylist to
 * mHoderList, which is the same list the adapter displays. It then ends the list's refresh or
 * load-more state depending on how many entries have built up. refresh and loadMore only reset or
 * advance the page number in the shared mRequest. Tapping an entry opens EventDetailActivity with
 * that entry's article URL.
 */
package com.quavalin.medicine.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.adapter.MyAdapter;
import com.quavalin.medicine.common.bean.ArticleInfoRequest;
import com.quavalin.medicine.common.bean.ArticleResponse;
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.ui.activity.homepage.community.event.EventDetailActivity;
import com.quavalin.medicine.ui.base.BaseFragment;
import com.quavalin.medicine.ui.base.BaseHandler;
import com.quavalin.medicine.ui.holder.HotNewsHolder;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class HotNewsFragment extends BaseFragment {
	private WebSettings mWebSettings;
	private WebView mWebView;
	private MyAdapter<ArticleResponse.Key> mAdapter;
	private List<ArticleResponse.Key> mHoderList;
	/**
	 * Holds the keylist of the most recent reply only; mHoderList keeps the running total.
	 */
	private List<ArticleResponse.Key> mNetList;
	/**
	 * Page counter that refresh resets to 1 and loadMore increments before copying it into
	 * mRequest.page.
	 */
	private int mCurrent;
	private ZrcListView zrLv;
	private ArticleInfoRequest mRequest;
	private ImageView back_iv;
	private Handler mHandler = new BaseHandler() {

		@Override
		protected void handleMyMessage(Message msg) {
			if (msg.obj instanceof ArticleResponse) {
				ArticleResponse response = (ArticleResponse) msg.obj;
				mNetList = response.keylist;
				// The threshold of 20 matches pageSize in initData. A first page of 20 entries
				// leaves 20, which is not above 20, so the refresh is marked successful. A second
				// page of 20 brings the total to 40, so load-more is stopped instead.
				if (mNetList.size() > 0) {
					mHoderList.addAll(mNetList);
					mAdapter.notifyDataSetChanged(mHoderList);
					if (mHoderList.size() > 20) {
						zrLv.stopLoadMore();
					} else {
						zrLv.setRefreshSuccess();
					}
				} else {
					// An empty reply with fewer than 20 entries accumulated counts as a failed
					// refresh. With 20 or more, it means the pages have run out, so load-more
					// stops and a "no more data" toast is shown.
					if (mHoderList.size() < 20) {
						zrLv.setRefreshFail();
					} else {
						zrLv.stopLoadMore();
						ToastUtils.show("已无更多数据");
					}
				}
			}

		}

		@Override
		protected void failure(Message msg) {
			// Page 1 means the request came from refresh, so the header's refresh state is failed;
			// later pages close the footer's load-more state.
			if (mRequest.page == 1) {
				zrLv.setRefreshFail();
			} else {
				zrLv.stopLoadMore();
			}
			ToastUtils.show("网络请求失败");

		}

		@Override
		protected void connectFailure() {
			// Passing null is harmless because failure never reads its message.
			failure(null);
		}
	};

	@Override
	protected int setRootView() {
		return R.layout.activity_hot_new;
	}

	@Override
	protected void initView(View view) {
		mWebView = (WebView) view.findViewById(R.id.web_userGuide);
		back_iv = (ImageView) view.findViewById(R.id.back_iv);

		zrLv = (ZrcListView) view.findViewById(R.id.news_list_view);
		
		SimpleHeader header = new SimpleHeader(getActivity());
		header.setTextColor(0xff2eb5c8);
		header.setCircleColor(0xff33bbee);
		zrLv.setHeadable(header);
		
		SimpleFooter footer = new SimpleFooter(getActivity());
		footer.setCircleColor(0xff33bbee);
		zrLv.setFootable(footer);
		
		//设置刷新和加载更多的监听器
		zrLv.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			
			@Override
			public void onStart() {
				// 刷新开始监听回调
				refresh();
			}
		});
		zrLv.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			
			@Override
			public void onStart() {
				//加载更多监听
				loadMore();
			}
		});
		// The adapter is given mHoderList itself, so the appends in the handler and the clears in
		// refresh act directly on what the list shows.
		mAdapter = new MyAdapter<ArticleResponse.Key>(mHoderList, new HotNewsHolder(
				getActivity()), getActivity());
		zrLv.setAdapter(mAdapter);
		zrLv.refresh(); // 主动刷新
	}

	@Override
	protected void init() {
		super.init();
		mHoderList = new ArrayList<ArticleResponse.Key>();
		mNetList = new ArrayList<ArticleResponse.Key>();
	}

	@Override
	protected void initData() {
		mRequest = new ArticleInfoRequest();
		mRequest.type = 2; // 热门新闻
		mRequest.page = 1;// 当前页数
		mRequest.pageSize = 20;// 每页显示条数

	}

	@Override
	protected void initListener() {
		back_iv.setOnClickListener(this);
		zrLv.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

			@Override
			public void onItemClick(ZrcListView parent, View view, int position,
					long id) {
				ArticleResponse.Key key = mAdapter.getItem(position);
				Intent intent = new Intent(getActivity(),EventDetailActivity.class);
				intent.putExtra("url", key.articleUrl);
				intent.putExtra("title", "新闻详情");
				getActivity().startActivity(intent);
			}
		});

	}

	@Override
	protected void fillDataFromNet() {
		// webview控件初始化
		mWebSettings = mWebView.getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setDefaultTextEncodingName("utf-8");
		// Serves a cached copy of the page when one exists and goes to the network only otherwise.
		mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
		// to another app.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl("http://api.service.example/YCYL/html/userManual.html");
	}

	/**
	 * 获取网络数据
	 */
	private void getDataFromNet() {
		String address = "http://api.service.example/YCYL/app/article/list";
		// Sends the current mRequest, so whatever page value refresh or loadMore last set goes
		// with the request; the reply comes back through mHandler.
		NetHelper<ArticleInfoRequest, ArticleResponse> helper = new NetHelper<ArticleInfoRequest, ArticleResponse>(
				mHandler, mRequest, address, getActivity(),
				ArticleResponse.class);
		helper.sendHttp();

	}

	@Override
	public void onClick(View v) {

	}

	protected void loadMore() {
		// 加载更多监听回调
		mCurrent++;
		// Starting from 1 after a refresh, the first load-more makes the page 2.
		mRequest.page = mCurrent;

	}

	protected void refresh() {
		// 刷新回调
		mHoderList.clear();
		// Both lists are emptied so entries from before the refresh are not appended to again.
		mNetList.clear();
		mCurrent = 1;
		mRequest.page = 1;

	}

}
