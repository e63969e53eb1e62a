/*
 * Tests the login screen and LoginAction. The tests cover the sign-in flow started by checkLogin
 * with picture and SMS codes, the order of input checks, a code the server refuses, storing,
 * refreshing and dropping the token, and a screen that needs login. setUp logs out first, so every
 * test starts signed out.
 */
package com.quavalin.medicine.presentation.activity;

import static com.quavalin.medicine.Screens.click;
import static com.quavalin.medicine.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.standin.StandInRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final StandInRule mServer = new StandInRule();
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        // Logs out so earlier tests or stored state cannot leave a user signed in.
        UserManager.getInstance().logout();
    }

    @Test
    public void aGatedTapSignsInWithPictureAndSmsCodeThenGoesOn() throws Exception {
        // Counts calls to the checkLogin callback. It should run exactly once, after sign-in
        // succeeds.
        final AtomicInteger logged = new AtomicInteger();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserManager.getInstance().checkLogin(host, logged::incrementAndGet);
        // While signed out, checkLogin starts the login screen instead of calling back.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the login screen from the same intent that checkLogin started.
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.tv_phone)).setText("13800000001");
        // Sending a code first asks for a picture code. et_imageCode is null until that input is
        // shown.
        click(activity.findViewById(R.id.tv_sendcode));
        waitUntil(() -> activity.et_imageCode != null);
        activity.et_imageCode.setText("7x3k");
        // The confirm button is found through the picture-code field's root view instead of
        // through the activity.
        click(activity.et_imageCode.getRootView().findViewById(R.id.tv_ok));
        final TextView sendCode = activity.findViewById(R.id.tv_sendcode);
        // The countdown text on the send button shows that the SMS request succeeded.
        waitUntil(() -> sendCode.getText().toString().startsWith("重新发送("));
        RecordedRequest sent = mServer.takeRequest("v1/common/mobile/sendCode");
        String body = sent.getBody().readUtf8();
        // The body must carry the phone, the typed picture code and the captcha code value.
        assertTrue(body, body.contains("\"mobile\":\"13800000001\"") && body.contains("\"inputCode\":\"7x3k\"")
                && body.contains("\"code\":\"captcha-0001\""));

        ((EditText) activity.findViewById(R.id.tv_code)).setText("1234");
        click(activity.findViewById(R.id.tv_import));
        // Submitting with a valid SMS code signs in and finishes the screen.
        waitUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        // The gated action ran once after sign-in.
        assertEquals(1, logged.get());
        assertEquals("Bearer", LoginAction.getToken().tokenType);
        assertEquals("stand-in-access-token", LoginAction.getToken().accessToken);
        // Sign-in also logs the chat client in as this user.
        assertEquals("user10001", EMClient.getInstance().getCurrentUser());
        // The login request carries the SMS code that was typed.
        assertTrue(mServer.takeRequest("v1/auth/authentic/token").getBody().readUtf8().contains("\"verifyCode\":\"1234\""));
        // 推送别名设置结果上报
        assertTrue(mServer.takeRequest("v1/common/event/upload").getBody().readUtf8().contains("\"nickName\":\"user_10001\""));
    }

    @Test
    public void aWrongPhoneOrCodeIsRefusedInOrder() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.newIntent(mApp, null)).setup().get();
        EditText phone = activity.findViewById(R.id.tv_phone);
        EditText code = activity.findViewById(R.id.tv_code);
        TextView error = activity.findViewById(R.id.tv_error);
        // Each row holds a phone, a code and the expected error. The rows cover an empty phone, a
        // 10-digit phone, an 11-digit phone not starting with 1, an empty code and a 3-digit code,
        // in the order the screen checks them.
        String[][] cases = {
                {"", "1234", "请输入您的手机号码"},
                {"1380000000", "1234", "请输入正确的手机号码"},
                {"23800000000", "1234", "请输入正确的手机号码"},
                {"13800000001", "", "请输入您的验证码"},
                {"13800000001", "123", "请输入4位短信验证码"},
        };
        for (String[] c : cases) {
            phone.setText(c[0]);
            code.setText(c[1]);
            click(activity.findViewById(R.id.tv_import));
            // The message names the failing row by its phone and code.
            assertEquals(c[0] + "/" + c[1], c[2], error.getText().toString());
        }
        code.setText("1234");
        click(activity.findViewById(R.id.iv_check));
        // With valid inputs, one click on iv_check leaves the agreement unaccepted, so the login
        // is refused with the agreement text.
        click(activity.findViewById(R.id.tv_import));
        assertEquals("同意《悦肤用户协议》后才能登录", error.getText().toString());

        phone.setText("1380000000");
        click(activity.findViewById(R.id.tv_sendcode));
        // A bad phone stops the code request before the picture-code input appears, as the null
        // check after idling shows.
        assertEquals("请输入正确的手机号码", error.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.et_imageCode);
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void aWrongSmsCodeIsRefusedByTheServer() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.newIntent(mApp, null)).setup().get();
        ((EditText) activity.findViewById(R.id.tv_phone)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.tv_code)).setText("4321");
        click(activity.findViewById(R.id.tv_import));
        // The server refuses code 4321. The toast shows its message, and the screen stays open and
        // signed out.
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void theTokenIsStoredRefreshedAndDroppedOnLogout() throws Exception {
        // Signs in through LoginAction directly and blocks until the token is stored.
        LoginAction.login("13800000001", "1234").toBlocking().single();
        assertTrue(LoginAction.isLogin());
        assertEquals("13800000001", UserManager.getInstance().getUser().getMobile());
        assertEquals("stand-in-refresh-token", LoginAction.getToken().refreshToken);

        LoginAction.refreshToken();
        // refreshToken finishes asynchronously, so the test waits for the second access token to
        // appear.
        waitUntil(() -> "stand-in-access-token-2".equals(LoginAction.getToken().accessToken));
        assertEquals("stand-in-access-token-2", LoginAction.getToken().accessToken);
        // The refresh request sends the refresh token from the first login.
        assertTrue(mServer.takeRequest("v1/auth/authentic/refreshToken").getBody().readUtf8()
                .contains("\"refreshToken\":\"stand-in-refresh-token\""));

        // Logging out clears both the stored token and the chat client's user.
        LoginAction.logout(true);
        assertFalse(LoginAction.isLogin());
        assertNull(LoginAction.getToken());
        assertNull(EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void aLoginOnlyScreenOpensTheLoginScreenUntilSignedIn() throws Exception {
        SettingActivity host = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Starting the address screen while signed out opens the login screen instead.
        host.startActivity(UserAddressActivity.newIntent(host, null, false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        LoginAction.login("13800000001", "1234").toBlocking().single();
        host.startActivity(UserAddressActivity.newIntent(host, null, false));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the next intent the host started, so this reads the intent
        // from the second attempt. After sign-in, that attempt reaches the address screen.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(UserAddressActivity.class.getName(), next.getComponent().getClassName());
    }
}
