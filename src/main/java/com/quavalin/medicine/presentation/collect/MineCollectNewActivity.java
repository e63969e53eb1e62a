/*
 * Shows a paged, pull-to-refresh list of DrugGoods whose rows have a swipe-out delete menu.
 * onCreate wires the refresh layout and the swipe RecyclerView, then asks the presenter for the
 * first page. Refresh reloads from offset 0, and load-more uses the current row count as the
 * offset. The presenter answers through setContent, which fills mDataList and hands it to the
 * adapter. The delete menu asks the presenter to remove an item, and the row is dropped only when
 * deleteOk is called back. A row tap opens the goods detail screen.
 */
package com.quavalin.medicine.presentation.collect;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.DrugGoods;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.utils.ScreenUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MineCollectNewActivity extends MvpBaseActivity<MineCollectNewContract.Presenter>
        implements MineCollectNewContract.View {

    private SwipeRefreshLayout mRefreshLayout;
    private MineCollectNewAdapter mAdapter;
    private SwipeMenuRecyclerView mRecyclerView;

    /**
     * The offset is the adapter's item count, which is mDataList's size because the adapter holds
     * that same list; after two full pages it is 20.
     */
    private SwipeMenuRecyclerView.LoadMoreListener mLoadMoreListener =
            new SwipeMenuRecyclerView.LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    getPresenter().loadData(mAdapter.getItemCount(), false);
                }
            };

    /**
     * Restarts at offset 0 with refresh set, so setContent clears the old rows before adding the
     * new page.
     */
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            getPresenter().loadData(0, true);
        }
    };

    /**
     * Owned by this activity and handed by reference to the adapter, so the adds, clears and
     * removals made here are what the adapter shows.
     */
    List<DrugGoods> mDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mine_collect_new);

        new ToolbarHelper(this).toolbar(R.id.toolbar).titleView(R.id.toolbar_title)
                .title("我的收藏").canBack(true).build();

        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        mRefreshLayout.setOnRefreshListener(mRefreshListener);

        mAdapter = new MineCollectNewAdapter(this);

        mRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);  // 菜单创建器。
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DefaultItemDecoration(
                ContextCompat.getColor(this, R.color.line)));
        mRecyclerView.setSwipeItemClickListener(mItemClickListener);  // Item的Click点击响应。
        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);  // 菜单点击响应。
        mRecyclerView.useDefaultLoadMore();  // 使用默认的加载更多。
        mRecyclerView.setLoadMoreListener(mLoadMoreListener);  // Item滚动到了最后一个Item的监听。
        mRecyclerView.setAdapter(mAdapter);

        // start runs before the first load; the refresh flag makes the first page replace any rows
        // instead of appending to them.
        getPresenter().start();
        getPresenter().loadData(0, true);
    }

    /**
     * A non-empty page replaces the rows on refresh and is appended otherwise. A null or empty
     * page, which the presenter also sends after an error, keeps the rows, stops the refresh
     * spinner and marks load-more as finished with no more data.
     */
    @Override
    public void setContent(List<DrugGoods> list, boolean refresh) {
        if (list != null && list.size() > 0) {

            if (refresh) {
                mDataList.clear();
                mRefreshLayout.setRefreshing(false);
            }

            // 10 is the page size the presenter requests. A full page of 10 may have more behind
            // it, while 7 items means this was the last page.
            if (list.size() == 10) {
                mRecyclerView.loadMoreFinish(false, true);
            } else {
                mRecyclerView.loadMoreFinish(false, false);
            }

            mDataList.addAll(list);
            // The same list instance goes to the adapter, which keeps the reference for binding
            // and counting.
            mAdapter.notifyDataSetChanged(mDataList);
        } else {
            if (refresh) {
                mRefreshLayout.setRefreshing(false);
            }
            mRecyclerView.loadMoreFinish(false, false);
        }
    }

    /**
     * The position is the adapter position captured when the menu was tapped; the whole list is
     * redrawn after the removal.
     */
    @Override
    public void deleteOk(int position) {
        mDataList.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MineCollectNewContract.Presenter createPresenter() {
        return new MineCollectNewPresenter();
    }

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, MineCollectNewActivity.class);
        return intent;
    }

    /**
     * The position indexes mDataList directly, and navigation happens only when the item has a
     * non-empty detail URL.
     */
    private SwipeItemClickListener mItemClickListener = new SwipeItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            DrugGoods drugGoods = mDataList.get(position);
            if (drugGoods != null && !TextUtils.isEmpty(drugGoods.getDetailUrl())) {
                AppRouter.showGoodsDetailsActivity(provideContext(),
                        drugGoods.getDrugStockId(), drugGoods.getDetailUrl());
            }
        }
    };

    /**
     * 菜单点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener =
            new SwipeMenuItemClickListener() {
                // The menu closes first, then the tapped row's item is looked up by adapter
                // position. Removal is requested by stock id, and the row stays until the
                // presenter confirms through deleteOk.
                @Override
                public void onItemClick(SwipeMenuBridge menuBridge) {
                    // 先关闭菜单。
                    menuBridge.closeMenu();

                    int position = menuBridge.getAdapterPosition();  // RecyclerView的Item的position。
                    final DrugGoods drugGoods = mDataList.get(position);
                    if (drugGoods != null) {
                        getPresenter().removeData(drugGoods.getDrugStockId(), position);
                    }
                }
            };

    /**
     * 菜单创建器，在Item要创建菜单的时候调用。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The delete menu is 100dp wide, converted to pixels for this screen.
            int swipeRightWidth = ScreenUtil.dip2px(MineCollectNewActivity.this, 100);

            // MATCH_PARENT 保持和内容一样高。
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            {
                // 只在右侧添加一个删除菜单。
                SwipeMenuItem deleteItem = new SwipeMenuItem(MineCollectNewActivity.this)
                        .setText("删除")
                        .setTextColor(Color.RED)
                        .setWidth(swipeRightWidth)
                        .setHeight(height);
                swipeRightMenu.addMenuItem(deleteItem); // 在Item右侧添加一个菜单。
            }
        }
    };
}
