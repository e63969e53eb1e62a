/*
 * Robolectric tests of two coupon screens, run against the server responses that ShopTestBase sets
 * up: the user's own coupon list, and the list of coupons usable for a set of goods. Each test
 * starts an activity through its intent factory and waits until the RecyclerView has an adapter.
 * It then checks the rendered texts and the JSON body posted to the ticket endpoint. The
 * usable-coupon screen reports its choice as a UseCoupon event on RxBus, so the test subscribes
 * before starting the screen and unsubscribes at the end.
 */
package com.quavalin.medicine.presentation.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.CouponGoods;
import com.quavalin.medicine.data.model.UseCoupon;
import com.quavalin.medicine.presentation.shop.ShopTestBase;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.ui.helper.CommonAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class CouponActivitiesTest extends ShopTestBase {

    @Test
    public void myCouponsAreListed() throws Exception {
        MineCouponActivity activity = start(MineCouponActivity.class, MineCouponActivity.newIntent(mApp));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The adapter is set only after the coupon response arrives, so reading the list any
        // earlier would find no rows.
        waitUntil(() -> list.getAdapter() != null);
        // header, coupon, end footer
        assertTrue(texts(layout(list)).containsAll(Arrays.asList("测肤送优惠券", "问诊立减券", "问诊满 30 元可用", "2030-12-31", "¥", "5")));
        // The coupon list is fetched in one request from offset 0 with a limit of 1000.
        assertEquals(json("{\"offset\":0,\"limit\":1000}"), posted("v1/patient/ticket/getCouponList"));
    }

    @Test
    public void aUsableCouponOrNoneIsHandedToTheSettlement() throws Exception {
        final List<UseCoupon> chosen = new ArrayList<>();
        // Subscribing before any screen starts means no click event is missed, and events collect
        // in order: index 0 is the picked coupon and index 1 is the "no coupon" choice.
        Subscription subscription = RxBus.getDefault().toObservable(UseCoupon.class).subscribe(chosen::add);
        ArrayList<CouponGoods> goods = new ArrayList<>();
        // One goods entry with stock id 3001 and count 2, which must appear below as drugStockId
        // and count inside objectIds.
        goods.add(new CouponGoods(3001, 2));
        // GoodsSettlementActivity's coupon row
        CanuseCouponActivity activity = start(CanuseCouponActivity.class, CanuseCouponActivity.newIntent(mApp, 2, goods));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(json("{\"type\":2,\"objectIds\":[{\"drugStockId\":3001,\"count\":2}]}"), posted("v1/patient/ticket/availableTickets"));
        assertTrue(texts(layout(list)).containsAll(Arrays.asList("护肤品满减券", "10", "2030-12-31到期")));
        // Clicking the use button on the first row must post the coupon with id 802 and close the
        // screen.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_used).performClick();
        assertEquals(802, chosen.get(0).getId());
        assertTrue(activity.isFinishing());

        CanuseCouponActivity again = start(CanuseCouponActivity.class, CanuseCouponActivity.newIntent(mApp, 2, goods));
        // The checkbox stands for using no coupon: it posts a UseCoupon whose isClear is true and
        // finishes the screen.
        again.findViewById(R.id.iv_checkbox).performClick();
        assertTrue(chosen.get(1).isClear());
        assertTrue(again.isFinishing());
        // RxBus.getDefault() is shared, so unsubscribing keeps later tests' events out of this
        // list.
        subscription.unsubscribe();
    }

    @Test
    public void aFullPageOfUsableCouponsIsListedOnceWhenScrolledToItsEnd() throws Exception {
        ArrayList<CouponGoods> goods = new ArrayList<>();
        goods.add(new CouponGoods(3001, 2));
        CanuseCouponActivity activity = start(CanuseCouponActivity.class, CanuseCouponActivity.newIntent(mApp, 2, goods));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null);
        // Keeps the adapter's own data list, so the second size check sees any rows appended after
        // the scroll.
        List<?> coupons = ((CommonAdapter<?>) list.getAdapter()).getData();
        assertEquals(10, coupons.size());

        // 整页十张，滑到底加载下一页：已全部列出，不再追加
        list.scrollBy(0, 100000);
        // The loading footer disappears once that load has finished, and only then is the size
        // checked again.
        waitUntil(() -> !texts(list).contains("正在加载..."));
        assertEquals(10, coupons.size());
    }
}
