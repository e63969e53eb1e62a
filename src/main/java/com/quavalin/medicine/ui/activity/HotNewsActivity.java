/*
 * Shows a paged list of articles with pull-to-refresh and load-more. A refresh clears the list and
 * asks for page 1; each load-more raises mCurrent and asks for the next page, both through
 * getDataFromNet with the same ArticleInfoRequest. The handler appends each returned page to
 * mHoderList, the adapter's backing list, and then ends the refresh or load-more state on the list
 * view. Tapping a row opens DetailHotNewsActivity with that article's address. The first load is
 * started by zrLv.refresh() at the end of initView.
 */
package com.quavalin.medicine.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.adapter.MyAdapter;
import com.quavalin.medicine.common.bean.ArticleInfoRequest;
import com.quavalin.medicine.common.bean.ArticleResponse;
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.ui.base.BaseActivity;
import com.quavalin.medicine.ui.base.BaseHandler;
import com.quavalin.medicine.ui.holder.HotNewsHolder;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * 描述：最新资讯的Activity
 */
public class HotNewsActivity extends BaseActivity {
    /**
     * Reused for every request; after initData only its page number changes.
     */
    private ArticleInfoRequest mRequest;
    /**
     * Page of the latest request: 1 after a refresh, so stopLoading treats anything above 1 as a
     * load-more.
     */
    private int mCurrent;

    private ImageView back_iv;
    private ZrcListView zrLv;
    private MyAdapter<ArticleResponse.Key> mAdapter;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void initListener() {
        back_iv.setOnClickListener(this);
        zrLv.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                // The adapter reads from mHoderList, so the row index maps to the accumulated
                // article list.
                ArticleResponse.Key mKey= mAdapter.getItem(position);
                Intent intent = new Intent(HotNewsActivity.this,DetailHotNewsActivity.class);
                intent.putExtra("URL",mKey.articleUrl);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int setRootLayout() {
        return R.layout.activity_hot_new;
    }

    /**
     * Left empty; loading starts from zrLv.refresh() in initView instead.
     */
    @Override
    protected void fillDataFromNet() {

    }

    /**
     * 从网络获取数据
     */
    private void getDataFromNet() {
        String url = "http://api.medapp.example/YCYL/app/article/list";
        NetHelper<ArticleInfoRequest, ArticleResponse> helper = new NetHelper<>(mHandler,
                mRequest, url, this, ArticleResponse.class);
        helper.sendHttp();
    }

    private Handler mHandler = new BaseHandler() {
        @Override
        protected void handleMyMessage(Message msg) {
            if (msg.obj instanceof ArticleResponse) {
                ArticleResponse mResponse = (ArticleResponse) msg.obj;

                //更新数值
                mNetList = mResponse.keylist;
                if (mNetList.size() > 0) {
                    mHoderList.addAll(mNetList);
                    mAdapter.notifyDataSetChanged(mHoderList);
                    // With 20 items per page, more than 20 held items means a later page was
                    // appended, so a load-more ends; the first page alone ends a refresh. For
                    // example page 1 with 20 items gives 20 and calls setRefreshSuccess, then page
                    // 2 with 5 items gives 25 and calls stopLoadMore.
                    if (mHoderList.size() > 20) {
                        zrLv.stopLoadMore();
                    } else {
                        zrLv.setRefreshSuccess();
                    }
                } else {
                    // An empty reply with fewer than 20 items held is shown as a failed refresh;
                    // with 20 or more it means the pages ran out, so load-more stops and a
                    // no-more-data toast appears.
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
            stopLoading();
            ToastUtils.show("加载失败");
        }

        @Override
        protected void connectFailure() {
            stopLoading();
            super.connectFailure();
        }
    };

    /**
     * 请求失败时收起刷新或加载更多
     */
    private void stopLoading() {
        // For example after two load-mores mCurrent is 3 and the load-more footer is closed; after
        // a refresh it is 1 and the header shows failure.
        if (mCurrent > 1) {
            zrLv.stopLoadMore();
        } else {
            zrLv.setRefreshFail();
        }
    }
    private List<ArticleResponse.Key> mHoderList;
    private List<ArticleResponse.Key> mNetList;

    @Override
    protected void init() {
        super.init();
        // Created in init so initView can give mHoderList to the adapter; both share this one
        // list, so items the handler appends show up after notifyDataSetChanged.
        mHoderList = new ArrayList<>();
        mNetList = new ArrayList<>();
    }

    @Override
    protected void initData() {
        super.initData();
        mRequest = new ArticleInfoRequest();
        // Fixed filter and page size; pageSize 20 is the same threshold the handler compares
        // against.
        mRequest.type = 2;
        mRequest.page = 1;
        mRequest.pageSize = 20;
    }

    @Override
    protected void initView() {
        back_iv = (ImageView) findViewById(R.id.back_iv);
        zrLv = (ZrcListView) findViewById(R.id.news_list_view);


        // 设置头布局
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(0xff2EB5C8);
        header.setCircleColor(0xff33bbee);
        zrLv.setHeadable(header);
        // 设置底布局
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff33bbee);
        zrLv.setFootable(footer);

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

        mAdapter = new MyAdapter<>(mHoderList, new HotNewsHolder(this), this);

        zrLv.setAdapter(mAdapter);

        zrLv.refresh();
    }

    /**
     * 加载更多
     */
    protected void loadMore() {
        // Raise first, then send: after a refresh mCurrent is 1, so the first load-more asks for
        // page 2.
        mCurrent++;
        mRequest.page = mCurrent;
        getDataFromNet();
    }

    /**
     * 刷新
     */
    protected void refresh() {
        // Clearing before the request means the handler's addAll rebuilds the list from page 1
        // only.
        mHoderList.clear();
        mNetList.clear();
        mCurrent = 1;
        mRequest.page = 1;
        getDataFromNet();
    }
}
