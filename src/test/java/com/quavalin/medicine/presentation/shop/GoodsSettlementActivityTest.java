/*
 * Drives the settlement screen in two modes. settle() opens it from a cart holding two of stock
 * 3001 at 8800 each. The other newIntent variants, given an order id or a MineOrders, open the
 * same class as an order detail. Tests cover totals with freight and coupon, the createMallOrder
 * body, the pay sheet, and a failed payment that leaves the order unpaid. They also cover refusal
 * without an address, coupon events on RxBus, a destroyed detail ignoring a later address event,
 * and the status and buttons for each payment, refund and delivery mix. Amounts are in cents and
 * shown in yuan with two decimals.
 */
package com.quavalin.medicine.presentation.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.MineGoods;
import com.quavalin.medicine.data.model.MineGoodsOrder;
import com.quavalin.medicine.data.model.MineOrderDetail;
import com.quavalin.medicine.data.model.MineOrders;
import com.quavalin.medicine.data.model.ShoppingCartItem;
import com.quavalin.medicine.data.model.UseCoupon;
import com.quavalin.medicine.data.model.UserAddress;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.ui.dialog.GoodsChoicePaymentDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodsSettlementActivityTest extends ShopTestBase {

    /** Two of 3001 (88.00) from the cart, as ShoppingCartPresenter.toPay hands them on. */
    private GoodsSettlementActivity settle() {
        ShoppingCartItem item = new ShoppingCartItem();
        item.setDrugStockId(3001);
        item.setName("舒缓保湿霜");
        item.setCount(2);
        item.setPrice(8800);
        item.setPrimePrice(8800);
        List<ShoppingCartItem> items = new ArrayList<>();
        items.add(item);
        // 17600 is the goods total, 2 × 8800, shown below as ¥176.00.
        return start(GoodsSettlementActivity.class, GoodsSettlementActivity.newIntent(mApp, items, 17600, 0));
    }

    private static String text(GoodsSettlementActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void anOrderIsMadeWithAddressCouponAndFreightAndStaysUnpaidWhenPayingFails() throws Exception {
        GoodsSettlementActivity activity = settle();
        // Payable is goods plus freight minus coupon: 176.00 + 10.00 − 10.00 = 176.00, and the
        // wait ends once both values have arrived.
        waitUntil(() -> text(activity, R.id.tv_allPrices).equals("¥176.00") && text(activity, R.id.tv_coupons).equals("¥10.00"));
        assertEquals("收货人：王小明", text(activity, R.id.tv_name));
        assertEquals("¥10.00", text(activity, R.id.tv_logistics_price));
        assertEquals("¥176.00", text(activity, R.id.tv_allPrices));
        // Coupons are asked for with type 2 and each stock id with its count.
        assertEquals(json("{\"type\":2,\"objectIds\":[{\"drugStockId\":3001,\"count\":2}]}"), posted("v1/patient/ticket/availableTickets"));

        activity.findViewById(R.id.tv_pay).performClick();
        // The order clears the cart and carries the saved address, logistics 2, area 110100 and
        // the coupon 802 the screen picked.
        assertEquals(json("{\"clearCart\":1,\"service\":\"cosmeceutical\",\"listOrderGoods\":[{\"drugStockId\":3001,\"count\":2}],"
                + "\"logisticsOrder\":{\"name\":\"王小明\",\"address\":\"北京市朝阳区示例路 1 号\",\"phone\":\"13800000001\"},"
                + "\"logisticsId\":2,\"areaCode\":110100,\"userTicketId\":802}"), posted("v1/patient/drug/createMallOrder"));
        // the pay sheet, not the progress dialog before it
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.row_wechat_pay) != null);
        // After the order is made, the button reads 支付 and the cart the order came from is empty.
        assertEquals("支付", text(activity, R.id.tv_pay));
        // 购物车里的 3001 已随下单清掉
        assertTrue(DataManager.getInstance().getShoppingCartGoods().toBlocking().single().isEmpty());

        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.row_wechat_pay).performClick();
        pay.findViewById(R.id.btn_confirm_pay).performClick();
        // Choosing the pay row and confirming fetches order 20001; the payment then fails with a
        // toast, and the screen stays open.
        assertEquals(json("{\"orderId\":20001,\"isScorePay\":0}"), posted("v1/patient/consultation/findOneOrder"));
        // no WeChat app here
        waitUntil(() -> toast() != null);
        assertEquals("支付失败，需要安装微信才能进行支付！", toast());
        assertTrue(!activity.isFinishing());

        // the order detail (showPaySucceed's screen) reads it back unpaid
        GoodsSettlementActivity detail = start(GoodsSettlementActivity.class, GoodsSettlementActivity.newIntent(mApp, 20001, 1, ""));
        waitUntil(() -> !text(detail, R.id.tv_order_status).isEmpty());
        assertEquals("待付款", text(detail, R.id.tv_order_status));
        assertEquals("¥176.00", text(detail, R.id.tv_allPricesTwo));
        assertEquals("¥176.00", text(detail, R.id.tv_drug_price));
        assertEquals("¥-10.00", text(detail, R.id.tv_coupon_two));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_payTwo).getVisibility());
        assertTrue(texts(layout(detail.findViewById(R.id.rc_cosmeceutical))).containsAll(java.util.Arrays.asList("舒缓保湿霜", "x2")));
    }

    @Test
    public void withoutAnAddressNoOrderIsMadeAndNoFreightCounted() throws Exception {
        // Deleting address 1 first leaves no address, so no freight is added: 176 − 10 = 166.
        DataManager.getInstance().deleteUserAddress(1).toBlocking().single();
        GoodsSettlementActivity activity = settle();
        waitUntil(() -> text(activity, R.id.tv_allPrices).equals("¥166.00"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_address_hint).getVisibility());

        // Paying without an address must give the toast and open no payment dialog.
        activity.findViewById(R.id.tv_pay).performClick();
        assertEquals("请选择物流", toast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof GoodsChoicePaymentDialog);
    }

    @Test
    public void aCouponCountsOnlyWhenItReducesAndIsNotCleared() throws Exception {
        GoodsSettlementActivity activity = settle();
        waitUntil(() -> text(activity, R.id.tv_allPrices).equals("¥176.00") && text(activity, R.id.tv_coupons).equals("¥10.00"));
        // A clear event drops the discount although reducePrice is 500: 176 + 10 = 186, with 无
        // shown.
        UseCoupon none = new UseCoupon();
        none.setClear(true);
        none.setReducePrice(500);
        RxBus.getDefault().post(none);
        idle();
        assertEquals("无", text(activity, R.id.tv_coupons));
        assertEquals("¥186.00", text(activity, R.id.tv_allPrices));

        UseCoupon other = new UseCoupon();
        other.setId(803);
        // Coupon 803 reducing 500 cents shows ¥5.00, and 176 + 10 − 5 = 181.
        other.setReducePrice(500);
        RxBus.getDefault().post(other);
        idle();
        assertEquals("¥5.00", text(activity, R.id.tv_coupons));
        assertEquals("¥181.00", text(activity, R.id.tv_allPrices));

        // The same coupon reducing 0 counts as none, and the order then sends userTicketId 0.
        other.setReducePrice(0);
        RxBus.getDefault().post(other);
        idle();
        assertEquals("无", text(activity, R.id.tv_coupons));
        activity.findViewById(R.id.tv_pay).performClick();
        assertEquals(0, posted("v1/patient/drug/createMallOrder").get("userTicketId").getAsInt());
    }

    @Test
    public void aClosedOrderDetailNoLongerTakesAnAddressPickedLater() throws Exception {
        // The controller is kept so the detail can be taken through pause, stop and destroy before
        // the event.
        ActivityController<GoodsSettlementActivity> screen = Robolectric.buildActivity(GoodsSettlementActivity.class,
                GoodsSettlementActivity.newIntent(mApp, 20001, 1, "")).setup();
        GoodsSettlementActivity detail = screen.get();
        waitUntil(() -> !text(detail, R.id.tv_order_status).isEmpty());
        assertEquals("收货人：王小明", text(detail, R.id.tv_name));
        detail.finish();
        screen.pause().stop().destroy();

        // 之后另一张结算单选的地址（UserAddressActivity 这样发出）
        UserAddress other = new UserAddress();
        other.setName("李小红");
        other.setCityCode(310100);
        // After the screen is destroyed, a posted UserAddress must not change the name it shows.
        RxBus.getDefault().post(other);
        idle();
        assertEquals("收货人：王小明", text(detail, R.id.tv_name));
    }

    @Test
    public void anOrderShowsItsStateFromPaymentRefundAndDelivery() throws Exception {
        // payment, refund, logistics number, receipt confirmed, commented -> state, receipt/comment action
        Object[][] cases = {
                {0, 1, "SF1", 1, 1, "待付款", null},
                {1, 1, "SF1", 0, 0, "已退款", null},
                {1, 2, "", 0, 0, "退款中", null},
                {1, 0, "", 0, 0, "待发货", null},
                {1, 0, "SF1", 0, 0, "已发货", "确认收货"},
                {1, 0, "SF1", 1, 0, "待评价", "评价"},
                {1, 0, "SF1", 1, 1, "已评价", "再次评价"},
        };
        // Payment 0 wins over all else: row 1 has receipt and comment set yet shows 待付款. A refund
        // of 1 or 2 wins over the delivery fields, so row 2 shows 已退款 despite SF1. Paid, no refund
        // and SF1 then step through 已发货, 待评价 and 已评价 as receipt and comment are set.
        for (Object[] c : cases) {
            MineOrders orders = new MineOrders();
            orders.setOrderId(20009);
            orders.setConfirmReceipt((Integer) c[3]);
            orders.setCommentStatus((Integer) c[4]);
            orders.setGoods(new ArrayList<MineGoods>());
            // my orders: MineConsultPresenter
            GoodsSettlementActivity activity = start(GoodsSettlementActivity.class,
                    GoodsSettlementActivity.newIntent(mApp, orders, 1, (String) c[2]));
            MineOrderDetail detail = new MineOrderDetail();
            detail.setOrderId(20009);
            detail.setPayment((Integer) c[0]);
            detail.setRefund((Integer) c[1]);
            detail.setOrderGoodsList(new ArrayList<MineGoodsOrder>());
            // The detail is set directly, so status comes from it together with the MineOrders and
            // logistics number from the intent.
            activity.setOrderDetail(detail);
            // This text names the failing row in each assertion message.
            String state = c[5] + "/" + c[6];
            assertEquals(state, c[5], text(activity, R.id.tv_order_status));
            assertEquals(state, c[6] != null, activity.findViewById(R.id.tv_receive_comment).getVisibility() == View.VISIBLE);
            if (c[6] != null) {
                assertEquals(state, c[6], text(activity, R.id.tv_receive_comment));
            }
            // The pay and cancel buttons show only for unpaid orders.
            assertEquals(state, (Integer) c[0] == 0, activity.findViewById(R.id.tv_payTwo).getVisibility() == View.VISIBLE);
            assertEquals(state, (Integer) c[0] == 0, activity.findViewById(R.id.tv_cancel_order).getVisibility() == View.VISIBLE);
        }
    }
}
