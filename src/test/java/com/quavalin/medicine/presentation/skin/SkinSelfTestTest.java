/*
 * Follows the self-test across four screens. The latest-result fragment opens the paper list, and
 * a paper's questions are answered row by row. Each answer is logged, the total score is
 * submitted, and then the report screen shows four sections. Request bodies are taken from the
 * StandInRule server in the order they were sent. Two more tests check how scores are formatted
 * and a report whose first section has no standards.
 */
package com.quavalin.medicine.presentation.skin;

import static com.quavalin.medicine.presentation.find.DiscoverTest.waitForText;
import static com.quavalin.medicine.presentation.skin.SkinAnalysisTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.SkinTestReport;
import com.quavalin.medicine.standin.StandInRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 测肤 tab 的最新结果，进入问卷逐题作答，得分落在标准区间给出结论，报告按四项分组。
 */
@RunWith(RobolectricTestRunner.class)
public class SkinSelfTestTest {

    @Rule
    public final StandInRule mServer = new StandInRule().login();

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Idles before the click so the rows are laid out, and after it so the click's work runs.
     */
    private static void clickRow(RecyclerView list, int position) throws InterruptedException {
        idle();
        list.getLayoutManager().findViewByPosition(position).performClick();
        idle();
    }

    @Test
    public void theQuestionnaireScoresTheAnswersAndTheReportGroupsTheResults() throws Exception {
        // 测肤 tab：最新一次的分数，下面是问卷入口
        FragmentActivity tab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view exists for the next lines.
        tab.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SkinAnalysisResultLatestFragment.newInstance()).commitNow();
        View root = tab.getWindow().getDecorView();
        assertNotNull(waitForText(root, "82"));
        // The defeat ratio is compared as shown, with its percent sign.
        assertEquals("73%", text(root, R.id.tv_defeat_ratio));
        root.findViewById(R.id.iv_go_probem_test).performClick();
        Intent listIntent = shadowOf(tab).getNextStartedActivity();

        SkinIssueTestListActivity papers = Robolectric.buildActivity(SkinIssueTestListActivity.class, listIntent).setup().get();
        assertNotNull(waitForText(papers.getWindow().getDecorView(), "敏感测试"));
        // Row 0 of the paper list opens the first paper.
        clickRow((RecyclerView) papers.findViewById(R.id.recycler_view), 0);
        Intent paperIntent = shadowOf(papers).getNextStartedActivity();

        SkinIssueTestActivity test = Robolectric.buildActivity(SkinIssueTestActivity.class, paperIntent).setup().get();
        View testRoot = test.getWindow().getDecorView();
        assertNotNull(waitForText(testRoot, "1/2  洗脸两小时后，脸上是否出油？"));
        RecyclerView options = test.findViewById(R.id.recycler_view);
        clickRow(options, 2);
        JSONObject answer = new JSONObject(mServer.takeRequest("v1/patient/skinTest/selfTestLog").getBody().readUtf8());
        // Each answer is logged by itself; option row 2 of the first question is option 813.
        assertEquals(813, answer.getLong("skinSelfTestQuestionOptionId"));
        assertNotNull(waitForText(testRoot, "2/2  午后鼻翼是否泛油光？"));
        // This answers the last question, so the total score is submitted next.
        clickRow(options, 1);

        // 最后一题后提交总分 5 + 3 = 8，落在 8..10 的"油性"
        JSONObject result = new JSONObject(mServer.takeRequest("v1/patient/skinTest/selfTest").getBody().readUtf8());
        // testScore is a number, 8.0 for the 5 + 3 answers.
        assertEquals(8.0, result.getDouble("testScore"), 0);
        assertEquals(71, result.getLong("skinSelfTestPaperId"));
        assertNotNull(waitForText(testRoot, "油性"));
        // The result tips join the paper's result title with the formatted score, and 8 shows
        // without decimals.
        assertEquals("油性测试 (8)", text(testRoot, R.id.tv_result_tips));
        assertEquals("敏感测试", text(testRoot, R.id.tv_down));

        // 报告：四项依次为质地、存活、色素、紧致；0 分按第一个标准的下限显示
        SkinTestReportActivity report = Robolectric.buildActivity(SkinTestReportActivity.class,
                SkinTestReportActivity.newIntent(test, 1)).setup().get();
        View reportRoot = report.getWindow().getDecorView();
        assertNotNull(waitForText(reportRoot, "你的肤质：中性偏油、不敏感"));
        // Each tips line shows a section title with its score, and the content shows the
        // conclusion for that section.
        assertEquals("油性 (6)", text(reportRoot, R.id.tv_skin_quality_tips));
        assertEquals("中性", text(reportRoot, R.id.tv_quality_content));
        assertEquals("敏感 (2)", text(reportRoot, R.id.tv_skin_survivability_tips));
        assertEquals("不敏感", text(reportRoot, R.id.tv_survivability_content));
        assertEquals("非色素", text(reportRoot, R.id.tv_pigment_content));
        assertEquals("紧致 (8)", text(reportRoot, R.id.tv_skin_compactness_tips));
        // The compactness section holds a single child view.
        assertEquals(1, ((android.view.ViewGroup) report.findViewById(R.id.layout_compactness)).getChildCount());
    }

    @Test
    public void aScoreWithAZeroFirstDecimalKeepsItsDecimals() {
        // 结果标题里的总分：12.05 不能显示成 12
        assertEquals("12.05", new SkinIssueTestActivity().formatValue(12.05f));
        // A whole score drops its decimals, so 8.0 shows as 8, while a score with decimals keeps
        // them, even when the first one is 0 as in 12.05.
        assertEquals("8", new SkinIssueTestActivity().formatValue(8.0f));
        // 报告里各项的得分也一样：6.05 不能显示成 6
        assertEquals("6.05", new SkinTestReportActivity().formatValue(6.05f));
    }

    @Test
    public void aReportSectionWithoutStandardsStillLetsTheNextSectionsShowTheirConclusions() throws Exception {
        SkinTestReportActivity report = Robolectric.buildActivity(SkinTestReportActivity.class,
                SkinTestReportActivity.newIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        View root = report.getWindow().getDecorView();
        // The screen's own report is shown first, and setContent then replaces it directly with
        // the parsed report.
        assertNotNull(waitForText(root, "你的肤质：中性偏油、不敏感"));
        // 第一项没有分级标准，第二项 7 分落在"敏感"
        report.setContent(new Gson().fromJson("{\"result\":\"你的肤质：中性、敏感\",\"selfTestResultItemList\":["
                + "{\"title\":\"油性\",\"itemScore\":6},"
                + "{\"title\":\"敏感\",\"itemScore\":7,\"skinSelfTestStandardList\":"
                + "[{\"minScore\":6,\"maxScore\":10,\"result\":\"敏感\"}]}]}", SkinTestReport.class));
        // The first section still shows its title and score even though it has no standards to
        // match.
        assertEquals("油性 (6)", text(root, R.id.tv_skin_quality_tips));
        // 7 falls within 6 to 10, so the second section concludes 敏感.
        assertEquals("敏感", text(root, R.id.tv_survivability_content));
    }
}
