/*
 * Opens the main screen on the mall tab and checks that its embedded Youzan browser loads the
 * feature home page with the session cookie set on ShopTestBase's token. It then checks that a
 * logout event posted on RxBus removes that cookie value.
 */
package com.quavalin.medicine.presentation.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.quavalin.medicine.R;
import com.quavalin.medicine.eventbus.EventLogoutSuccess;
import com.quavalin.medicine.pref.C;
import com.quavalin.medicine.presentation.main.MainActivity;
import com.quavalin.medicine.rx.RxBus;
import com.tencent.smtt.sdk.CookieManager;
import com.youzan.androidsdkx5.YouzanBrowser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YouShopFragmentTest extends ShopTestBase {

    @Test
    public void theMallTabShowsTheSignedInYouzanShop() throws Exception {
        MainActivity activity = start(MainActivity.class, MainActivity.newIntent(mApp, R.id.bottom_item_mall));
        YouShopFragment shop = null;
        // Keeps the last YouShopFragment found; if the tab added none, shop stays null and the
        // next line throws.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof YouShopFragment) shop = (YouShopFragment) fragment;
        }
        YouzanBrowser browser = shop.getView().findViewById(R.id.web_view);
        assertEquals(C.YOU_FEATURE_HOME, browser.getUrl());
        assertTrue(CookieManager.getInstance().getCookie(C.YOU_FEATURE_HOME).contains("yz_session=yz-10001"));

        // signing out of the app signs the shop out
        RxBus.getDefault().post(new EventLogoutSuccess());
        // Lets the main loop handle the logout event before the cookie is read.
        idle();
        String cookie = CookieManager.getInstance().getCookie(C.YOU_FEATURE_HOME);
        // Passes either with no cookie at all or with one that lacks the session value.
        assertTrue(cookie, cookie == null || !cookie.contains("yz-10001"));
    }
}
