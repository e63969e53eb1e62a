/*
 * Robolectric tests for the in-app web screens: the plain WebView article and event pages, the X5
 * page and the shop page. Each test asks AppRouter to open a page from the host activity, and open
 * takes the started intent, checks its class and builds that activity. The tests cover the url and
 * headers the WebView was loaded with, comment posting, the JavaScript bridge, link interception
 * into app screens, the user-agent script check shared through Screens, and the token the Youzan
 * SDK holds after signing in. setUp logs out, so only tests that call login carry a token.
 */
package com.quavalin.medicine.presentation.activity;

import static com.quavalin.medicine.Screens.assertUserAgentScriptLoadedOnTheMainThread;
import static com.quavalin.medicine.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.presentation.TbsWebviewActivity;
import com.quavalin.medicine.presentation.doctors.DoctorHomeActivity;
import com.quavalin.medicine.presentation.mine.YouWebActivity;
import com.quavalin.medicine.standin.StandInRule;
import com.youzan.androidsdk.YouzanSDK;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * The id value 5 in this url must come back as articleId in the comment request.
     */
    private static final String ARTICLE = "https://cms.skinhealth.example/article.html?id=5";

    @Rule
    public final StandInRule mServer = new StandInRule();
    private Activity mHost;

    @Before
    public void setUp() throws Exception {
        UserManager.getInstance().logout();
        mHost = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Consumes the host's next started intent, fails if it targets another class, and returns the
     * fully set-up activity.
     */
    private <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(mHost).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void anArticleLoadsWithTheTokenAndTakesAComment() throws Exception {
        LoginAction.login("13800000001", "1234").toBlocking().single();
        AppRouter.showWebviewActivity(mHost, "文章", ARTICLE);
        ActivityController<WebviewActivity> controller = Robolectric.buildActivity(WebviewActivity.class,
                shadowOf(mHost).getNextStartedActivity()).create();
        WebviewActivity activity = controller.get();
        WebView webview = activity.findViewById(R.id.webview);
        // 之后 onResume 还会执行页面脚本 clearToken()
        assertEquals(ARTICLE, shadowOf(webview).getLastLoadedUrl());
        // Signed in, the page load carries an Authorization header holding the Bearer token from
        // login.
        assertEquals("Bearer stand-in-access-token", shadowOf(webview).getLastAdditionalHttpHeaders().get("Authorization"));
        controller.start().resume().visible();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_comment).getVisibility());

        EditText comment = activity.findViewById(R.id.comment_content);
        // 键盘收起：layoutroot 是整个界面，提示不带字数
        assertEquals("写评论", comment.getHint().toString());
        comment.setText("写得清楚");
        // Sending from the keyboard posts the comment. The field empties once the post completes,
        // so the test waits for that before reading the request body.
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitUntil(() -> "".equals(comment.getText().toString()));
        String body = mServer.takeRequest("publiccms/comment/addComment.do").getBody().readUtf8();
        // The body pairs article id 5 from the url with the logged-in user id and the typed text.
        assertTrue(body, body.contains("\"articleId\":\"5\"") && body.contains("\"userId\":\"10001\"")
                && body.contains("\"commentContent\":\"写得清楚\""));
        assertEquals("评论内容需要审核通过后才可以显示", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePageSharesThroughTheBridgeAndOpensAppScreensFromLinks() {
        AppRouter.showWebviewActivity(mHost, "活动", "https://h5.skinhealth.example/event.html", "", true);
        WebviewActivity activity = open(WebviewActivity.class);
        WebView webview = activity.findViewById(R.id.webview);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_comment).getVisibility());
        ((WebviewActivity.JSInterface) shadowOf(webview).getJavascriptInterface("jsObj"))
                .getInfo("春季护肤", "三个要点", "", "m1");
        // The page calls getInfo on the "jsObj" bridge with share data, and the first argument
        // becomes the share title.
        assertEquals("春季护肤", activity.msg_title);

        // The notification icon opens a share popup, and its first option leads to the toast
        // checked below.
        activity.findViewById(R.id.iv_notification_icon).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.layout_one).performClick();
        // 没有微信时走代码自己的提示
        assertEquals("微信客户端未安装，请确认", ShadowToast.getTextOfLatestToast());

        // A doctordetail link is intercepted with a true result and opens the doctor screen with
        // id 7 instead of loading in the WebView.
        assertTrue(shadowOf(webview).getWebViewClient().shouldOverrideUrlLoading(webview,
                "https://h5.skinhealth.example/doctordetail?id=7"));
        Intent doctor = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoctorHomeActivity.class.getName(), doctor.getComponent().getClassName());
        assertEquals(7L, doctor.getLongExtra("doctorId", 0));
    }

    @Test
    public void thePageAskingForTheUserAgentHasItsScriptLoadedOnTheMainThread() throws Exception {
        AppRouter.showWebviewActivity(mHost, "活动", "https://h5.skinhealth.example/event.html", "", true);
        // The shared Screens check runs with the expected user-agent marker.
        assertUserAgentScriptLoadedOnTheMainThread(open(WebviewActivity.class).findViewById(R.id.webview), "pifubao_android");
    }

    @Test
    public void theX5PageAskingForTheUserAgentHasItsScriptLoadedOnTheMainThread() throws Exception {
        AppRouter.showTbsWebviewActivity(mHost, "皮肤知识", "https://h5.skinhealth.example/knowledge.html");
        com.tencent.smtt.sdk.WebView x5 = open(TbsWebviewActivity.class).findViewById(R.id.taswebview);
        // The X5 view's getView result is cast to the platform WebView, so the same check applies
        // to it.
        assertUserAgentScriptLoadedOnTheMainThread((WebView) x5.getView(), "pifubao_android");
    }

    @Test
    public void theX5AndShopPagesOpenTheirAddressSignedIn() {
        LoginAction.login("13800000001", "1234").toBlocking().single();
        AppRouter.showTbsWebviewActivity(mHost, "皮肤知识", "https://h5.skinhealth.example/knowledge.html");
        // The toolbar title and the loaded url come straight from the AppRouter arguments.
        TbsWebviewActivity tbs = open(TbsWebviewActivity.class);
        assertEquals("皮肤知识", ((TextView) tbs.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("https://h5.skinhealth.example/knowledge.html",
                ((com.tencent.smtt.sdk.WebView) tbs.findViewById(R.id.taswebview)).getUrl());

        AppRouter.showYouWebActivity(mHost, null, "https://h5.youzan.com/v2/showcase/usercenter", true);
        YouWebActivity shop = open(YouWebActivity.class);
        assertEquals("https://h5.youzan.com/v2/showcase/usercenter",
                ((com.tencent.smtt.sdk.WebView) shop.findViewById(R.id.web_view)).getUrl());
        // After login, opening the shop screen leaves an access token in the Youzan SDK.
        assertEquals("stand-in-youzan-token-1", YouzanSDK.getToken().getAccessToken());
    }
}
