/*
 * Robolectric tests for the settings screen and for reaching it from the More screen. Each test
 * builds the activities, presses views through the shared click helper, then reads back started
 * intents, dialogs and login state. setUp logs out first, so a test that needs a session calls
 * LoginAction.login and blocks on its single result before building any screen. The next helper
 * reduces a started intent to one string, its class name plus its url extra, so a single
 * comparison checks both the target and the page. takeRequest on the StandInRule field checks that
 * the logout path was requested.
 */
package com.quavalin.medicine.presentation.activity;

import static com.quavalin.medicine.Screens.click;
import static com.quavalin.medicine.Screens.texts;
import static com.quavalin.medicine.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.presentation.mine.MoreActivity;
import com.quavalin.medicine.presentation.points.MinePointsActivity;
import com.quavalin.medicine.standin.StandInRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public final StandInRule mServer = new StandInRule();

    @Before
    public void setUp() throws Exception {
        // Starting signed out keeps a session from an earlier test from leaking in; the More test
        // depends on it to be sent to login.
        UserManager.getInstance().logout();
    }

    /**
     * Joins the class name and the url extra of the activity's next started intent with a space,
     * or returns null when nothing was started. getNextStartedActivity consumes the intent, so two
     * calls in a row see two different starts. A start with no url reads as the class name
     * followed by " null".
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName() + " " + intent.getStringExtra("url");
    }

    @Test
    public void settingsShowTheVersionAndOpenTheAboutAndProtocolPages() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Built through newIntent from a plain host activity, the same way callers open the
        // screen.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, SettingActivity.newIntent(host)).setup().get();

        assertEquals("皮肤宝V4.2.0", ((TextView) activity.findViewById(R.id.app_name)).getText().toString());
        assertEquals("已是最新版本", ((TextView) activity.findViewById(R.id.app_version_number)).getText().toString());
        assertEquals("Copyright © " + java.time.Year.now() + " 皮肤宝 版权所有", ((TextView) activity.findViewById(R.id.tv_statement)).getText().toString());
        // 最早一版设置界面的行（第二个关于我们、用户协议，修改密码、绑定手机）这里点了没反应，不显示
        List<String> shown = texts(activity.findViewById(android.R.id.content));
        // The list of shown texts is passed as the failure message, so a failing count prints
        // every visible label.
        assertEquals(shown.toString(), 1, Collections.frequency(shown, "关于我们"));
        assertEquals(shown.toString(), 1, Collections.frequency(shown, "用户协议"));
        assertFalse(shown.toString(), shown.contains("修改密码") || shown.contains("绑定手机"));
        // Each click starts a WebviewActivity. next consumes the first intent, so the second check
        // sees only the agreement start.
        click(activity.findViewById(R.id.app_about_layout));
        assertEquals(WebviewActivity.class.getName() + " http://api.clinic-portal.example/YCYL/html/aboutme.html", next(activity));
        click(activity.findViewById(R.id.app_agreement_layout));
        assertEquals(WebviewActivity.class.getName() + " https://cdn.clinic-portal.example/patientinpr.html", next(activity));
    }

    @Test
    public void logoutIsConfirmedThenEndsTheSession() throws Exception {
        // Blocks until login completes, so the screen is built with a session and shows the logout
        // row.
        LoginAction.login("13800000001", "1234").toBlocking().single();
        final SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("退出登录", ((TextView) activity.findViewById(R.id.app_logout)).getText().toString());

        click(activity.findViewById(R.id.app_logout));
        // Logout goes through a confirmation dialog; only its positive button ends the session.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive));
        // Finishing happens asynchronously after confirmation, so wait before checking local login
        // state, the EMClient current user and the logout request.
        waitUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
        assertNull(EMClient.getInstance().getCurrentUser());
        assertNotNull(mServer.takeRequest("v1/auth/authentic/logout"));
    }

    @Test
    public void theMoreScreenSendsASignedOutUserToLoginAndGoesOnToPoints() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, MoreActivity.newIntent(host, 120, null)).setup().get();
        // While signed out, the points count label starts empty.
        assertEquals("", ((TextView) more.findViewById(R.id.tv_pointsnum)).getText().toString());

        // A signed-out tap on points starts the login screen instead of the points screen.
        click(more.findViewById(R.id.layout_minePoints));
        Intent login = shadowOf(more).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        LoginAction.login("13800000001", "1234").toBlocking().single();
        // After login the More screen goes on to points without another tap. That start happens
        // off the test thread, so peek polls without consuming it, and the next line takes it.
        waitUntil(() -> shadowOf(more).peekNextStartedActivity() != null);
        assertEquals(MinePointsActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());

        // The settings row passes no url extra, hence the literal null in the expected string.
        click(more.findViewById(R.id.ll_setting));
        assertEquals(SettingActivity.class.getName() + " null", next(more));
    }
}
