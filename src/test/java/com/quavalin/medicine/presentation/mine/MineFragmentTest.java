/*
 * Robolectric test of the "Mine" tab fragment, hosted in a bare FragmentActivity and driven by
 * real LoginAction login and logout calls against the StandInRule server. The header views fill in
 * asynchronously, so waitUntil polls a TextView for an expected text, idling the main looper
 * between checks, before each group of assertions. The single test covers the logged-in header and
 * counts, the settings entry, the reset after logout, an order tap redirected to login, and the
 * return to the logged-in state after logging in again.
 */
package com.quavalin.medicine.presentation.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.presentation.activity.LoginActivity;
import com.quavalin.medicine.presentation.activity.SettingActivity;
import com.quavalin.medicine.standin.StandInRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Serves the responses for the login request and for the fragment's own requests during each
     * test.
     */
    @Rule
    public final StandInRule mServer = new StandInRule();

    @Before
    public void setUp() throws Exception {
        // Clears any session left by an earlier test, so the test starts from the logged-out
        // state.
        UserManager.getInstance().logout();
    }

    private static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Polls at most 200 times with a 25 ms sleep each, about five seconds. On timeout it returns
     * without failing and leaves the mismatch for the assertion that follows. Each round idles the
     * main looper so that posted UI updates run.
     */
    private static void waitUntil(FragmentActivity activity, int id, String text) throws InterruptedException {
        for (int i = 0; i < 200 && !text.equals(text(activity, id)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void theMineTabShowsTheUserAndItsCountsAndOpensTheEntries() throws Exception {
        // Blocking on the login observable means the session already exists when the fragment is
        // created and reads it.
        LoginAction.login("13800000001", "1234").toBlocking().single();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MineFragment.newInstance()).commitNow();
        // The masked phone number appears in tv_name only after the user data has loaded.
        waitUntil(activity, R.id.tv_name, "138****0001");

        assertEquals("138****0001", text(activity, R.id.tv_name));
        assertEquals("普通会员", text(activity, R.id.tv_level));
        assertEquals("已登录", text(activity, R.id.tv_status));
        assertEquals("2", text(activity, R.id.tv_ticket_num));
        assertEquals("120", text(activity, R.id.tv_points_num));
        assertEquals("3", text(activity, R.id.tv_keep_num));
        // 用户中心没有横幅，横幅区连同横幅都不显示
        assertFalse(activity.findViewById(R.id.banner).isShown());

        activity.findViewById(R.id.iv_setting).performClick();
        // getNextStartedActivity consumes the recorded intent, so later checks see only activities
        // started after this click.
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // 退出后头部复位，再点订单先去登录
        LoginAction.logout(true);
        // After logout the fragment resets its header asynchronously; the status text changing to
        // the login/register label marks that this has finished.
        waitUntil(activity, R.id.tv_status, "登录/注册");
        assertEquals("0", text(activity, R.id.tv_points_num));
        RecyclerView orders = activity.findViewById(R.id.rc_order);
        // While logged out, tapping the first order entry starts LoginActivity instead of an order
        // screen.
        orders.getChildAt(0).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // 点登录/注册只开一个登录页，登录后回到我的
        activity.findViewById(R.id.tv_status).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login page is built from the captured intent so it is open when the login completes,
        // as it would be for a user.
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        LoginAction.login("13800000001", "1234").toBlocking().single();
        waitUntil(activity, R.id.tv_status, "已登录");
        assertEquals("已登录", text(activity, R.id.tv_status));
        // Null shows that logging in again started no second login page or any other activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
