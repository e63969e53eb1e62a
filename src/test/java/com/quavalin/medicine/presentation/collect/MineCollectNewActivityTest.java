/*
 * Checks the collected-goods screen through ShopTestBase helpers. Goods are first put into the
 * collection state with blocking DataManager calls, then MineCollectNewActivity is started and
 * mDataList is awaited. Removal and refresh are driven through the presenter directly, and the
 * list, the last toast and DataManager's state are checked afterwards.
 */
package com.quavalin.medicine.presentation.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.net.RequestClient;
import com.quavalin.medicine.presentation.shop.ShopTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MineCollectNewActivityTest extends ShopTestBase {

    @Test
    public void collectedGoodsAreListedAndRemoved() throws Exception {
        // collected on the goods details screens
        DataManager.getInstance().removeCollect(3001, 0).toBlocking().single();
        DataManager.getInstance().removeCollect(3003, 0).toBlocking().single();
        // AppRouter.showMineCollectNewActivity
        MineCollectNewActivity activity = start(MineCollectNewActivity.class, MineCollectNewActivity.newIntent(mApp));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitUntil(() -> activity.mDataList.size() == 2);
        assertTrue(texts(layout(list)).containsAll(Arrays.asList("舒缓保湿霜", "50g", "¥88.00", "修护精华", "¥168.00")));

        // the swipe menu's delete
        activity.getPresenter().removeData(3001, 0);
        waitUntil(() -> activity.mDataList.size() == 1);
        assertEquals("修护精华", activity.mDataList.get(0).getDrugName());
        assertEquals("删除操作成功", toast());
        assertEquals(0, (int) DataManager.getInstance().isCollectDrug(3001).toBlocking().single());
    }

    @Test
    public void aRefreshThatFailsStopsTheSpinnerAndKeepsTheRows() throws Exception {
        // After a single removeCollect call the screen starts with one row, which the failed
        // refresh must keep.
        DataManager.getInstance().removeCollect(3001, 0).toBlocking().single();
        MineCollectNewActivity activity = start(MineCollectNewActivity.class, MineCollectNewActivity.newIntent(mApp));
        waitUntil(() -> activity.mDataList.size() == 1);

        // the pull, with the network gone (nothing listens on port 1)
        RequestClient.setBaseUrl("http://127.0.0.1:1/");
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        // The spinner is turned on by hand first, so the wait below proves that the failure path
        // turns it off.
        refresh.setRefreshing(true);
        activity.getPresenter().loadData(0, true);
        waitUntil(() -> !refresh.isRefreshing());
        assertFalse(refresh.isRefreshing());
        assertEquals("网络连接失败请检查网络", toast());
        // A failed refresh shows the network toast and leaves mDataList's one row in place.
        assertEquals(1, activity.mDataList.size());
    }
}
