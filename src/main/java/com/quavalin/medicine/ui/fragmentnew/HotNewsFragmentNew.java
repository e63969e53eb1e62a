/*
 * Shows a user-guide web page in a WebView and also keeps paging state for an article-list
 * request. fillDataFromNet configures mWebView, which initView must already have looked up, and
 * then loads the page. initData prepares a request for type 2 articles, page 1, 20 per page.
 * loadMore and refresh change the page number. getDataFromNet posts the request with mHandler. The
 * handler appends each non-empty page to mHoderList and sets the pull list's load state from the
 * running total.
 */
package com.quavalin.medicine.ui.fragmentnew;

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
import com.quavalin.medicine.ui.base.BaseFragment;
import com.quavalin.medicine.ui.base.BaseHandler;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.ZrcListView;

public class HotNewsFragmentNew extends BaseFragment {

    private WebView mWebView;
    private ZrcListView zrLv;
    private ImageView back_iv;
    /**
     * The items from the latest reply only; the handler replaces this list with response.keylist
     * on each reply.
     */
    private List<ArticleResponse.Key> mNetList;
    /**
     * Running total of all pages received since the last refresh, and the list given to the
     * adapter.
     */
    private List<ArticleResponse.Key> mHoderList;
    private ArticleInfoRequest mRequest;
    private MyAdapter<ArticleResponse.Key> mAdapter;
    /**
     * Starts at 0, so the first loadMore sets page 1 and the second sets page 2; refresh resets
     * the request page but not this counter.
     */
    private int mCurrent;
    private WebSettings mWebSettings;
    private Handler mHandler = new BaseHandler() {
        @Override
        protected void handleMyMessage(Message msg) {
            // Non-article messages are ignored, and failures have an empty handler, so neither
            // changes the list state.
            if (msg.obj instanceof ArticleResponse) {
                ArticleResponse response = (ArticleResponse) msg.obj;
                mNetList = response.keylist;
                if (mNetList.size() > 0) {
                    mHoderList.addAll(mNetList);
                    mAdapter.notifyDataSetChanged(mHoderList);
                    // With a page size of 20, a first page of 20 gives a total of 20 and calls
                    // setRefreshSuccess; a second page brings the total to 40 and calls
                    // stopLoadMore.
                    if (mHoderList.size() > 20) {
                        zrLv.stopLoadMore();
                    } else {
                        zrLv.setRefreshSuccess();
                    }
                } else {
                    // For an empty reply, a total of 20 or more is reported as a refresh failure,
                    // while a smaller total stops load-more and tells the user there is no more
                    // data.
                    if (mHoderList.size() >= 20) {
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
        }
    };

    @Override
    protected int setRootView() {
        return R.layout.fragment_web;
    }

    @Override
    protected void fillDataFromNet() {
        mWebSettings =  mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");//用于设置字符编码

        // 可以在此使用离线缓存
         mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);


        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl("http://api.skin-health.example/YCYL/html/userManual.html");
    }

    private void getDataFromNet() {
        NetHelper<ArticleInfoRequest, ArticleResponse> helper =
                new NetHelper<ArticleInfoRequest, ArticleResponse>(mHandler, mRequest, "http://api.skin-health.example/YCYL/app/article/list", getActivity(), ArticleResponse.class);
        helper.sendHttp();
    }

    @Override
    protected void init() {
        super.init();
        // Both lists must exist before any reply arrives, because the handler calls addAll and
        // size on them.
        mHoderList = new ArrayList<ArticleResponse.Key>();
        mNetList = new ArrayList<ArticleResponse.Key>();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        mRequest = new ArticleInfoRequest();
        mRequest.type = 2;
        mRequest.page = 1;
        mRequest.pageSize = 20;
    }

    @Override
    protected void initView(View view) {
        mWebView = (WebView) view.findViewById(R.id.web_userGuide);
    }

    protected void loadMore() {
        mCurrent++;
        // Only changes the request; fetching the page is left to a separate getDataFromNet call.
        mRequest.page = mCurrent;
    }

    protected void refresh() {
        // Clears the collected items and returns the request to page 1 before a fresh load.
        mHoderList.clear();
        mNetList.clear();
        mRequest.page = 1;
    }

    @Override
    public void onClick(View v) {
    }
}
