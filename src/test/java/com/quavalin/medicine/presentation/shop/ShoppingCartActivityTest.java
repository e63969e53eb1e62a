/*
 * Drives the cart screen against the StandInRule server, signed in through ShopTestBase. open()
 * adds a second product, consumes that add request and starts the screen. Tests then click rows
 * and the bottom bar, and compare the bar text and the bodies the server received. Requests are
 * taken in the order they were sent, so each posted() call must match the next request on its
 * path.
 */
package com.quavalin.medicine.presentation.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.ShoppingCartItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest extends ShopTestBase {

    private ShoppingCartActivity mActivity;

    /** The cart of the stand-in holds 3001 (88.00) x1; 3002 (59.00) x1 is added. */
    private RecyclerView open() throws Exception {
        DataManager.getInstance().addGoods2ShoppingCart(3002, 0).toBlocking().single();
        // Consumes the add request made just above, so the later posted() call on the same path
        // returns the one sent by "+".
        posted("v1/patient/userShoppingCart/add");
        // AppRouter.showShoppingCartActivity
        mActivity = start(ShoppingCartActivity.class, new Intent(mApp, ShoppingCartActivity.class));
        RecyclerView list = mActivity.findViewById(R.id.recycler_view);
        // The cart loads asynchronously, and rows and totals can't be read until the adapter is
        // set and the bottom bar is visible.
        waitUntil(() -> list.getAdapter() != null && mActivity.findViewById(R.id.rl_shopping_cart_bottom).getVisibility() == View.VISIBLE);
        return layout(list);
    }

    private View row(RecyclerView list, int position, int id) {
        layout(list);
        // Clicks change the adapter's data, and findViewHolderForAdapterPosition returns null for
        // positions not yet laid out, so row() lays the list out first.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String bar() {
        // Joins the bottom bar texts with the toolbar title. The settle count counts pieces while
        // the title counts selected lines, so one line of two pieces reads 结算(2) and （1).
        return texts(mActivity.findViewById(R.id.rl_shopping_cart_bottom)) + " " + ((TextView) mActivity.findViewById(R.id.toolbar_title)).getText();
    }

    @Test
    public void linesAreCountedSelectedRemovedAndSettled() throws Exception {
        RecyclerView list = open();
        assertTrue(texts(list).containsAll(Arrays.asList("舒缓保湿霜", "温和洁面乳")));
        assertEquals("[全选, 合计：, ¥0.00, 结算(0)] 购物车", bar());

        row(list, 0, R.id.iv_checkbox).performClick();
        assertEquals("[全选, 合计：, ¥88.00, 结算(1)] 购物车（1)", bar());

        // "+" sends the new count; the total follows once the stand-in took it
        ((ViewGroup) row(list, 0, R.id.btn_add_to_shopping_cart)).getChildAt(2).performClick();
        // The body carries the new count, 1 + 1 = 2, not an increment.
        assertEquals(json("{\"drugStockId\":3001,\"count\":2}"), posted("v1/patient/userShoppingCart/add"));
        waitUntil(() -> bar().contains("¥176.00"));
        assertEquals("[全选, 合计：, ¥176.00, 结算(2)] 购物车（1)", bar());

        mActivity.findViewById(R.id.layout_check_all).performClick();
        assertTrue(mActivity.findViewById(R.id.iv_checkbox_all).isSelected());
        // Select-all adds 3002: 176.00 + 59.00 = 235.00, and 2 + 1 = 3 pieces over 2 lines.
        assertEquals("[全选, 合计：, ¥235.00, 结算(3)] 购物车（2)", bar());

        // "-" on a line of one removes it
        ((ViewGroup) row(list, 1, R.id.btn_add_to_shopping_cart)).getChildAt(0).performClick();
        assertEquals(json("{\"drugStockId\":3002}"), posted("v1/patient/userShoppingCart/dropDrug"));
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Only the start of the bar is checked, and the assert message shows the whole text on
        // failure.
        assertTrue(bar(), bar().startsWith("[全选, 合计：, ¥176.00, 结算(2)]"));
        // Re-reads the cart through DataManager, which confirms the drop is reflected in the cart
        // it returns.
        assertEquals(1, DataManager.getInstance().getShoppingCartGoods().toBlocking().single().size());

        mActivity.findViewById(R.id.tv_shopping_cart_settlement).performClick();
        Intent settle = shadowOf(mApp).getNextStartedActivity();
        assertEquals(GoodsSettlementActivity.class.getName(), settle.getComponent().getClassName());
        // The price extra is in cents: 176.00 becomes 17600.
        assertEquals(17600, settle.getIntExtra("price", 0));
        assertEquals(0, settle.getIntExtra("type", -1));
        @SuppressWarnings("unchecked")
        List<ShoppingCartItem> items = (List<ShoppingCartItem>) settle.getSerializableExtra("data");
        assertEquals(1, items.size());
        assertEquals(2, items.get(0).getCount());
    }

    @Test
    public void nothingSelectedIsNotSettled() throws Exception {
        RecyclerView list = open();
        mActivity.findViewById(R.id.layout_check_all).performClick();
        // The second click clears the selection the first one made.
        mActivity.findViewById(R.id.layout_check_all).performClick();
        assertFalse(mActivity.findViewById(R.id.iv_checkbox_all).isSelected());
        assertFalse(row(list, 0, R.id.iv_checkbox).isSelected());
        mActivity.findViewById(R.id.tv_shopping_cart_settlement).performClick();
        assertEquals("没有可以结算的商品", toast());
        // Settling with nothing selected shows a toast and starts no screen.
        assertEquals(null, shadowOf(mApp).getNextStartedActivity());
    }
}
