/*
 * Exercises the goods detail screen for stock id 3002 with a blank page. The collect icon follows
 * the server's collect state as it is toggled on and off. Adding to the cart raises the server's
 * cart total, and a signed-out add asks for login without changing the cart. Three tests drive the
 * page's WebViewClient directly: overlapping page starts must leave no new Timer thread, a failed
 * picture must keep the content shown, and the user-agent script check goes through a ShopTestBase
 * assertion.
 */
package com.quavalin.medicine.presentation.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.presentation.activity.LoginActivity;
import com.quavalin.medicine.ui.widget.LoadErrorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsActivityTest extends ShopTestBase {

    @Test
    public void goodsAreCollectedOnAndOffAndAddedToTheCart() throws Exception {
        // the answer comes after the screen is up: the layout's icon shows until the code sets its own
        mServer.late(2000);
        GoodsDetailsActivity activity = start(GoodsDetailsActivity.class,
                GoodsDetailsActivity.newIntent(mApp, 3002, "about:blank"));
        // The collect state is asked for by drugStockId as the screen opens.
        assertEquals(json("{\"drugStockId\":3002}"), posted("v1/patient/promotionShopping/isCollectDrug"));
        // Answers are immediate again from here, so the toggles below aren't slowed.
        mServer.late(0);
        ImageView collect = activity.findViewById(R.id.iv_collent);
        // The layout's drawable is kept so the wait ends only when the code replaces it; the
        // replacement must be the unselected icon.
        Drawable shown = collect.getDrawable();
        waitUntil(() -> collect.getDrawable() != shown);
        assertEquals(R.drawable.collent_unselected_icon, shadowOf(collect.getDrawable()).getCreatedFromResId());

        // rl_shopping_cart is the collect toggle: the first click sends isDelete 0 and selects the
        // icon, the second sends isDelete 1; the server then reports 1 and 0 for isCollectDrug.
        activity.findViewById(R.id.rl_shopping_cart).performClick();
        assertEquals(json("{\"drugStockId\":3002,\"isDelete\":0}"), posted("v1/patient/promotionShopping/followDrugCode"));
        waitUntil(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.collent_selected_icon);
        assertEquals(1, (int) DataManager.getInstance().isCollectDrug(3002).toBlocking().single());

        activity.findViewById(R.id.rl_shopping_cart).performClick();
        assertEquals(json("{\"drugStockId\":3002,\"isDelete\":1}"), posted("v1/patient/promotionShopping/followDrugCode"));
        waitUntil(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.collent_unselected_icon);
        assertEquals(0, (int) DataManager.getInstance().isCollectDrug(3002).toBlocking().single());

        // the stand-in's cart holds one 3001 already
        activity.findViewById(R.id.tv_add_to_cart).performClick();
        assertEquals(json("{\"drugStockId\":3002}"), posted("v1/patient/userShoppingCart/add"));
        waitUntil(() -> "添加成功".equals(toast()));
        assertEquals("添加成功", toast());
        // One entry was already there, so the first add makes the total 2 and the second 3; the
        // goods list then has 温和洁面乳 second.
        assertEquals(2, DataManager.getInstance().getShoppingCartCount().toBlocking().single().getTotal());
        activity.findViewById(R.id.tv_add_to_cart).performClick();
        waitUntil(() -> DataManager.getInstance().getShoppingCartCount().toBlocking().single().getTotal() == 3);
        assertEquals(3, DataManager.getInstance().getShoppingCartCount().toBlocking().single().getTotal());
        assertEquals("温和洁面乳", DataManager.getInstance().getShoppingCartGoods().toBlocking().single().get(1).getName());
    }

    @Test
    public void addingToTheCartSignedOutAsksForTheLoginFirst() throws Exception {
        // Signed out, the add click must start LoginActivity and leave the total at the 1 already
        // there.
        UserManager.getInstance().logout();
        GoodsDetailsActivity activity = start(GoodsDetailsActivity.class,
                GoodsDetailsActivity.newIntent(mApp, 3002, "about:blank"));
        activity.findViewById(R.id.tv_add_to_cart).performClick();
        assertNotNull(next(LoginActivity.class));
        assertEquals(1, DataManager.getInstance().getShoppingCartCount().toBlocking().single().getTotal());
    }

    @Test
    public void aPageStartedBeforeTheLastOneFinishedLeavesNoLoadTimeoutRunning() throws Exception {
        GoodsDetailsActivity activity = start(GoodsDetailsActivity.class,
                GoodsDetailsActivity.newIntent(mApp, 3002, "about:blank"));
        WebView web = activity.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Timer threads alive before the page events; the test passes only once every live Timer
        // thread was already in this set.
        Set<Thread> before = timers();
        // a link in the page is followed before the page has finished
        client.onPageStarted(web, "about:blank", null);
        client.onPageStarted(web, "about:blank#more", null);
        client.onPageFinished(web, "about:blank#more");
        waitUntil(() -> before.containsAll(timers()));
        assertTrue(before.containsAll(timers()));
    }

    @Test
    public void aPictureInThePageThatFailsToLoadLeavesThePageShown() throws Exception {
        GoodsDetailsActivity activity = start(GoodsDetailsActivity.class,
                GoodsDetailsActivity.newIntent(mApp, 3002, "about:blank"));
        // The page loads, but one picture on it fails; the error view must stay in its content
        // state.
        loadPageWithAFailedPicture(activity.findViewById(R.id.web_view), "about:blank",
                "https://cdn.example/goods/3002.png");
        assertEquals(LoadErrorView.STATE_CONTENT,
                ((LoadErrorView) activity.findViewById(R.id.load_error_view)).getState());
    }

    @Test
    public void thePageAskingForTheUserAgentHasItsScriptLoadedOnTheMainThread() throws Exception {
        GoodsDetailsActivity activity = start(GoodsDetailsActivity.class,
                GoodsDetailsActivity.newIntent(mApp, 3002, "about:blank"));
        assertUserAgentScriptLoadedOnTheMainThread(activity.findViewById(R.id.web_view));
    }

    /**
     * Collects live threads named with the Timer- prefix that java.util.Timer gives its threads by
     * default; a set lets before and after be compared with containsAll.
     */
    private static Set<Thread> timers() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.isAlive() && thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        return timers;
    }
}
