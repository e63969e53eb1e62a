/*
 * Covers the skin test history. The list screen loads records from the StandInRule server, a tap
 * opens a record's report with its tabs and share sheet, and a long press deletes a record after
 * confirmation. Three more tests open a saved web report in SkinAnalysisResultHistoryActivity
 * through openSavedReport(). They check its WebView's back handling, a picture that fails to load
 * and the user agent script, using helpers from Screens.
 */
package com.quavalin.medicine.presentation.skin;

import static com.quavalin.medicine.presentation.find.DiscoverTest.find;
import static com.quavalin.medicine.presentation.find.DiscoverTest.waitForText;
import static com.quavalin.medicine.Screens.assertUserAgentScriptLoadedOnTheMainThread;
import static com.quavalin.medicine.Screens.loadPageWithAFailedPicture;
import static com.quavalin.medicine.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.SkinAnalysisHistory;
import com.quavalin.medicine.standin.StandInRule;
import com.quavalin.medicine.ui.widget.LoadErrorView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * 测肤记录：列出历次结果，点开旧报告，长按删除一条。
 */
@RunWith(RobolectricTestRunner.class)
public class SkinHistoryTest {

    @Rule
    public final StandInRule mServer = new StandInRule().login();

    @Test
    public void pastResultsOpenTheirReportAndOneCanBeDeleted() throws Exception {
        // 我的 → 测肤记录：AppRouter.showSkinAnalysisResultHistory
        SkinAnalysisHistoryActivity history = Robolectric.buildActivity(SkinAnalysisHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SkinAnalysisHistoryActivity.class)).setup().get();
        View root = history.getWindow().getDecorView();
        // Waits for the list to load; the 75 shown here must disappear after the delete below.
        assertNotNull(waitForText(root, "75"));
        // 第一行是问卷入口，带着测肤天数
        assertNotNull(waitForText(root, "3天"));
        RecyclerView list = history.findViewById(R.id.recycler_view);

        // Position 0 is the questionnaire entry, so position 1 is the first record, id 501.
        list.getLayoutManager().findViewByPosition(1).performClick();
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(501, open.getLongExtra("testId", 0));
        SkinReportActivity report = Robolectric.buildActivity(SkinReportActivity.class, open).setup().get();
        View page = report.getWindow().getDecorView();
        assertNotNull(waitForText(page, "82分"));
        // 肤质 tab 只显示肤质的分级，选 肤色 后只显示肤色的分级
        assertNotNull(find(page, "干性"));
        assertNull(find(page, "透白"));
        ((TabLayout) report.findViewById(R.id.tablayout)).getTabAt(2).select();
        // Selecting tab index 2 brings up the skin tone grade and hides the skin type grade.
        assertNotNull(find(page, "透白"));
        assertNull(find(page, "干性"));
        // 黑头、痣 tab 标出程度
        ((TabLayout) report.findViewById(R.id.tablayout)).getTabAt(3).select();
        // find() returns the view holding the text, so the degree must sit in the blackhead
        // position view; tab 5 is checked the same way for nevi.
        assertEquals(report.findViewById(R.id.tv_blackhead_position), find(page, "轻度"));
        ((TabLayout) report.findViewById(R.id.tablayout)).getTabAt(5).select();
        assertEquals(report.findViewById(R.id.tv_naevushead_position), find(page, "较少"));
        // 微信好友、朋友圈只在 分享 弹出的面板里
        assertNull(find(page, "微信好友"));
        // The share targets are absent from the page until 分享 opens a dialog.
        assertNull(find(page, "朋友圈"));
        find(page, "分享").performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(sheet, "微信好友"));
        assertNotNull(find(sheet, "朋友圈"));
        // The detail request was sent when the report opened; it is taken here and carries id 501.
        assertEquals(501, new JSONObject(mServer.takeRequest("v1/patient/skinTest/testResultDetail")
                .getBody().readUtf8()).getLong("skinTestId"));

        // Position 2 is the second record, id 502, and its delete request goes out after 确定 in the
        // confirm dialog.
        list.getLayoutManager().findViewByPosition(2).performLongClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals(502, new JSONObject(mServer.takeRequest("v1/patient/skinTest/deleteSkinTest")
                .getBody().readUtf8()).getLong("skinTestId"));
        waitUntil(() -> {
            // Each check advances the main looper by 100 ms, so delayed main-thread work can run
            // before the page is searched again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return find(root, "75") == null;
        });
        assertNull(find(root, "75"));
    }

    @Test
    public void backOnASavedReportWithAnEarlierPageGoesBackInThePageAndKeepsTheScreenOpen() {
        SkinAnalysisResultHistoryActivity activity = openSavedReport();
        WebView web = activity.findViewById(R.id.web_view);
        // 报告页里又打开了一页
        shadowOf(web).pushEntryToHistory("https://h5.skinhealth.example/report.html?id=501");
        // Two history entries give the WebView a page to go back to.
        shadowOf(web).pushEntryToHistory("https://h5.skinhealth.example/report.html?id=501#advice");

        activity.onBackPressed();
        // Back steps back once inside the WebView, and the screen stays open.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPictureInTheSavedReportThatFailsToLoadLeavesTheReportShown() {
        SkinAnalysisResultHistoryActivity activity = openSavedReport();
        loadPageWithAFailedPicture(activity.findViewById(R.id.web_view),
                "https://h5.skinhealth.example/report.html?id=501", "https://h5.skinhealth.example/img/face.png");
        // A failed sub-resource must not move the error view out of its content state.
        assertEquals(LoadErrorView.STATE_CONTENT,
                ((LoadErrorView) activity.findViewById(R.id.load_error_view)).getState());
    }

    @Test
    public void theSavedReportPageAskingForTheUserAgentGetsItsScriptCalledOnTheWebView() throws Exception {
        SkinAnalysisResultHistoryActivity activity = openSavedReport();
        assertUserAgentScriptLoadedOnTheMainThread(activity.findViewById(R.id.web_view));
    }

    /** 从历史记录打开一份保存的报告页 */
    private static SkinAnalysisResultHistoryActivity openSavedReport() {
        // Only the detail URL is set on the history bean.
        SkinAnalysisHistory bean = new SkinAnalysisHistory();
        bean.setDetailUrl("https://h5.skinhealth.example/report.html?id=501");
        return Robolectric.buildActivity(SkinAnalysisResultHistoryActivity.class,
                SkinAnalysisResultHistoryActivity.newIntent(RuntimeEnvironment.getApplication(), bean)).setup().get();
    }
}
