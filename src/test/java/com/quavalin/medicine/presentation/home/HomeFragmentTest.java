/*
 * Builds a full MainActivity and picks the HomeFragment out of its fragments. setUp waits until
 * the home header holds at least five children, meaning the homepage reply has been laid out.
 * Tests then read the header texts, follow the search bar and shortcut jumps through the
 * application's next started intent, and call showUnpaidOrderCount against a cached app config.
 * tearDown logs out so a login saved by one test does not carry into the next.
 */
package com.quavalin.medicine.presentation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.model.Token;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.presentation.activity.LoginActivity;
import com.quavalin.medicine.presentation.illness.IllnessClassifyActivity;
import com.quavalin.medicine.presentation.illness.SearchResultActivity;
import com.quavalin.medicine.presentation.main.MainActivity;
import com.quavalin.medicine.standin.StandInRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页：替身服务的模块、消息条、文章标签；搜索栏和快捷入口（需登录）的跳转
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Rule
    public final StandInRule mServer = new StandInRule();
    private View mHome;
    private HomeFragment mFragment;

    @Before
    public void setUp() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // mFragment and mHome come from whichever HomeFragment the activity added; if several
        // matched, the last one would be kept.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                mFragment = (HomeFragment) fragment;
                mHome = fragment.getView();
            }
        }
        ViewGroup top = (ViewGroup) mHome.findViewById(R.id.layout_top);
        // At most 100 rounds of idle and a 50 ms sleep (at least 5 seconds); there is no assertion
        // here, so a slow reply shows up later as missing texts.
        for (int i = 0; i < 100 && top.getChildCount() < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Forgets activities started during startup so next() in a test sees only what that test's
        // own click started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void tearDown() throws Exception {
        UserManager.getInstance().logout();
    }

    /**
     * Appends each TextView's text under v in depth-first order, each followed by '|'; for texts A
     * and B the result is "A|B|".
     */
    private static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /**
     * Idles first so navigation posted by a click has run before the next started activity is
     * read; the result is null if nothing started.
     */
    private static Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void feedShowsTheStandInModulesAndSearchOpensWithItsHint() {
        StringBuilder sb = new StringBuilder();
        texts(mHome.findViewById(R.id.layout_top), sb);
        String shown = sb.toString();
        for (String text : new String[]{"极速问诊", "用户 138****0001 刚刚完成了问诊", "名医推荐", "林青", "新品上架", "舒缓保湿霜"}) {
            // A text counts only as a whole entry, either between two separators or first in the
            // string, so a short name is not matched inside a longer text.
            assertTrue(text + " in " + shown, shown.contains("|" + text + "|") || shown.startsWith(text + "|"));
        }
        assertEquals(3, ((TabLayout) mHome.findViewById(R.id.tab_article)).getTabCount());

        String hint = ((TextView) mHome.findViewById(R.id.tv_search)).getText().toString();
        assertEquals("搜索疾病、医生、商品", hint);
        mHome.findViewById(R.id.view_search).performClick();
        Intent search = next();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        // The search bar's hint text itself is passed on as the content extra.
        assertEquals(hint, search.getStringExtra("content"));
    }

    @Test
    public void theUnpaidTipStaysHiddenWhenTheConfigGivesNoText() {
        // 配置打开了未支付提示，却没有给提示文字
        Map<String, String> config = new HashMap<>();
        // Only the switch is set; with no alert text in the config the tip stays gone even with 2
        // unpaid orders.
        config.put("homepageIsShowUnpayAlert", "1");
        SPCacheUtil.putAppConfig(config);
        mFragment.showUnpaidOrderCount(2);
        assertEquals(View.GONE, mHome.findViewById(R.id.rl_payment_tip).getVisibility());
    }

    @Test
    public void shortcutsAskForLoginBeforeFollowingTheirJump() {
        UserManager.getInstance().logout();
        mHome.findViewById(R.id.layout_two).performClick();
        // Logged out, the shortcut leads to LoginActivity instead of its own target.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        Token token = new Token();
        token.accessToken = "stand-in-access-token";
        // After saveUser the same tap follows its jump to IllnessClassifyActivity with the title
        // 找医生.
        UserManager.getInstance().saveUser("13800000001", token);
        mHome.findViewById(R.id.layout_two).performClick();
        Intent illness = next();
        assertEquals(IllnessClassifyActivity.class.getName(), illness.getComponent().getClassName());
        assertEquals("找医生", illness.getStringExtra("titleName"));
    }
}
