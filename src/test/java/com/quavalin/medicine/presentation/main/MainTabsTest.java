/*
 * Exercises MainActivity's bottom tabs with StandInRule started logged in. Requests are counted
 * per path to show which tab shows trigger a reload. takeRequest returns null when no request to
 * that path is waiting; the tests use that both to assert a request did not happen and to drain
 * pending ones. click and idle come from Screens, and waitForText comes from DiscoverTest.
 */
package com.quavalin.medicine.presentation.main;

import static com.quavalin.medicine.Screens.click;
import static com.quavalin.medicine.Screens.idle;
import static com.quavalin.medicine.presentation.find.DiscoverTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quavalin.medicine.R;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.presentation.skin.SkinAnalysisResultLatestFragment;
import com.quavalin.medicine.presentation.skin.SkinAnalysisResultNew2Activity;
import com.quavalin.medicine.standin.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 主界面的底部 tab：我的每次显示都重新取用户中心，登录事件只订阅一次；首页加载中再显示不重复加载；有测肤记录的用户点中间按钮直接进测肤 tab 的最新结果
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private static final String USER_CENTER = "v4/patient/youzanUser/getUserCenter";

    @Rule
    public final StandInRule mServer = new StandInRule().login();

    @Test
    public void theMineTabReloadsTheUserCenterEachTimeItIsShownAndHomeKeepsItsFeed() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the home feed first so its requests are done before switching tabs.
        assertNotNull(waitForText(main.getWindow().getDecorView(), "名医推荐"));
        click(main.findViewById(R.id.bottom_item_mine));
        assertNotNull(mServer.takeRequest(USER_CENTER));

        click(main.findViewById(R.id.bottom_item_home));
        click(main.findViewById(R.id.bottom_item_mine));
        // Showing the mine tab again sends a fresh user-center request.
        assertNotNull("shown again", mServer.takeRequest(USER_CENTER));

        // 首页再显示不重新加载，模块不会叠加
        click(main.findViewById(R.id.bottom_item_home));
        assertNull(mServer.takeRequest("v4/patient/homepage/index"));

        // 显示四次之后登录一次，只取一次用户中心
        click(main.findViewById(R.id.bottom_item_mine));
        click(main.findViewById(R.id.bottom_item_home));
        click(main.findViewById(R.id.bottom_item_mine));
        // Drains the user-center requests from the extra shows so the check below sees only the
        // one caused by login.
        while (mServer.takeRequest(USER_CENTER) != null) {
        }
        // Login blocks until it finishes and idle delivers its event. Exactly one user-center
        // request must follow, so the listener must not have been added once per show.
        LoginAction.login("13800000001", "1234").toBlocking().single();
        idle();
        assertNotNull(mServer.takeRequest(USER_CENTER));
        assertNull(mServer.takeRequest(USER_CENTER));
    }

    @Test
    public void homeShownAgainWhileItsFeedLoadsLoadsItOnce() throws Exception {
        // Replies are held back so home is shown again while its first load is still pending.
        mServer.late(2000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.bottom_item_explore));
        click(main.findViewById(R.id.bottom_item_home));
        assertNotNull(waitForText(main.getWindow().getDecorView(), "名医推荐"));
        assertNotNull(mServer.takeRequest("v4/patient/homepage/index"));
        // Despite two shows of home, only one homepage request is sent.
        assertNull(mServer.takeRequest("v4/patient/homepage/index"));
    }

    @Test
    public void theCentreButtonOpensTheLatestSkinResultForAUserWithATest() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The skin-test check is sent during startup.
        assertNotNull(mServer.takeRequest("v1/patient/skinTest/hasSkinTest"));
        // 首页的内容比测肤记录的回答后到
        assertNotNull(waitForText(main.getWindow().getDecorView(), "名医推荐"));

        click(main.findViewById(R.id.iv_bottom_item_more));
        // For a user with a test, the centre button moves the pager to page 2 and leaves
        // layout_skin gone.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        assertEquals(View.GONE, main.findViewById(R.id.layout_skin).getVisibility());
        View skin = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SkinAnalysisResultLatestFragment) skin = fragment.getView();
        }
        // The latest-result fragment shows 82 from the reply once it has loaded.
        assertNotNull(waitForText(skin, "82"));
        // 查看完整报告 打开详细结果
        click(skin.findViewById(R.id.tv_skin_report_look));
        assertEquals(SkinAnalysisResultNew2Activity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
