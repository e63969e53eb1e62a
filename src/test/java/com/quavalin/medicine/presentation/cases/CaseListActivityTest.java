/*
 * Drives a doctor's case list under Robolectric. Each test starts DoctorHomeActivity for a doctor
 * id, taps its consult-case entry and starts CaseListActivity from the intent that tap produced.
 * It then checks three things: the caseEstimateList body the screen posts, the disease tags and
 * rating counts in the header, and that tapping a row opens CaseDetailActivity for that row's
 * case. Screen helpers such as start, waitUntil, posted, layout and texts are inherited from
 * DoctorsTestBase.
 */
package com.quavalin.medicine.presentation.cases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quavalin.medicine.R;
import com.quavalin.medicine.presentation.doctors.DoctorHomeActivity;
import com.quavalin.medicine.presentation.doctors.DoctorsTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * 医生案例：从医生主页进入列表，按病种和满意度筛选，打开案例详情看对话
 */
@RunWith(RobolectricTestRunner.class)
public class CaseListActivityTest extends DoctorsTestBase {

    /**
     * The fragment's view and the recycler's adapter both appear only some time after the activity
     * starts, so both are awaited; reading the view earlier would dereference null. The list is
     * passed through layout before it is returned, so callers can read its rows by child index.
     */
    private static RecyclerView list(CaseListActivity activity) throws Exception {
        waitUntil(() -> activity.fragment.getView() != null
                && ((RecyclerView) activity.fragment.getView().findViewById(R.id.recycler_view)).getAdapter() != null);
        return layout((RecyclerView) activity.fragment.getView().findViewById(R.id.recycler_view));
    }

    /**
     * The wait covers both the entry row and a non-empty doctor name, so the click happens after
     * the doctor's data has been bound and not just after inflation.
     */
    private CaseListActivity openFromTheDoctorHome(long doctorId) throws Exception {
        final DoctorHomeActivity home = start(DoctorHomeActivity.class,
                DoctorHomeActivity.newIntent(RuntimeEnvironment.getApplication(), null, doctorId));
        waitUntil(() -> home.findViewById(R.id.layout_consult_case) != null
                && ((android.widget.TextView) home.findViewById(R.id.tv_doctor_name)).getText().length() > 0);
        home.findViewById(R.id.layout_consult_case).performClick();
        // nextIntent supplies the intent the click fired, so the case list opens exactly as the
        // home screen asked.
        return start(CaseListActivity.class, nextIntent());
    }

    @Test
    public void casesAreListedWithTagsAndRatings() throws Exception {
        // For doctor 201 the first query carries doctorId 201, diseaseId 0 and type 1, while tag
        // child 0 ("全部") starts selected.
        final CaseListActivity activity = openFromTheDoctorHome(201);
        RecyclerView cases = list(activity);
        JsonObject query = posted("v1/patient/doctor/caseEstimateList");
        assertEquals(201, query.get("doctorId").getAsLong());
        assertEquals(0, query.get("diseaseId").getAsLong());
        assertEquals(1, query.get("type").getAsInt());
        waitUntil(() -> activity.mcTag.getChildCount() > 0);
        // Header numbers must agree: "全部 5" equals 3 + 2 across the two disease tags and also 4 +
        // 1 + 0 across the three rating counts.
        assertTrue(texts(activity).toString(), texts(activity).containsAll(Arrays.asList(
                "全部 5", "痤疮 3", "湿疹 2", "满意(4)", "一般(1)", "不满意(0)")));
        assertTrue(activity.mcTag.getChildAt(0).isSelected());
        assertTrue(texts(cases).toString(), texts(cases).containsAll(Arrays.asList("女、22岁", "男、30岁", "耐心")));
        // 周明的案例不在林青的列表里，他的列表头只数他自己的一个案例
        assertTrue(!texts(cases).contains("女、27岁"));
        // Opening doctor 202 checks that the header and rows are scoped by doctorId: one case in
        // total, and the 27-year-old's row appears only here.
        final CaseListActivity zhou = openFromTheDoctorHome(202);
        list(zhou);
        waitUntil(() -> zhou.mcTag.getChildCount() > 0);
        assertTrue(texts(zhou).toString(), texts(zhou).containsAll(Arrays.asList("全部 1", "皮炎 1", "满意(1)", "一般(0)")));
        assertTrue(texts(list(zhou)).contains("女、27岁"));
    }

    @Test
    public void diseaseAndRatingFiltersAreSent() throws Exception {
        final CaseListActivity activity = openFromTheDoctorHome(201);
        list(activity);
        posted("v1/patient/doctor/caseEstimateList");
        waitUntil(() -> activity.mcTag.getChildCount() > 0);

        // Clicking tag child 2 reposts the query with diseaseId 12. The post from the initial load
        // was read just before this, so this posted call sees the filtered request.
        activity.mcTag.getChildAt(2).performClick();
        assertEquals(12, posted("v1/patient/doctor/caseEstimateList").get("diseaseId").getAsLong());
        // Runs pending main-looper work from the tag click before the rating is tapped.
        idle();
        // A rating click keeps the disease filter (12) and changes type to 2, and selection moves
        // from tvOk to tvGeneral.
        activity.tvGeneral.performClick();
        JsonObject query = posted("v1/patient/doctor/caseEstimateList");
        assertEquals(12, query.get("diseaseId").getAsLong());
        assertEquals(2, query.get("type").getAsInt());
        assertTrue(activity.tvGeneral.isSelected());
        assertTrue(!activity.tvOk.isSelected());
    }

    @Test
    public void aCaseShowsTheDoctorAndTheDialogue() throws Exception {
        CaseListActivity activity = openFromTheDoctorHome(201);
        // Row 0 must open case 501 and row 1 must open 502, which shows that each row binds its
        // own case id into the detail intent.
        list(activity).getChildAt(0).performClick();
        final CaseDetailActivity detail = start(CaseDetailActivity.class, nextIntent());
        // More than one adapter item is awaited, so texts is read only once the detail reply has
        // filled the list beyond its first row.
        waitUntil(() -> detail.rcCases.getAdapter().getItemCount() > 1);
        assertEquals(501, posted("v1/patient/doctor/queryCaseDetail").get("caseId").getAsLong());
        RecyclerView dialogue = layout(detail.rcCases);
        assertTrue(texts(detail).toString(), texts(detail).containsAll(Arrays.asList("女、22岁", "回复及时", "很专业")));
        // A voice message appears as the fixed privacy text instead of its content.
        assertTrue(texts(dialogue).toString(), texts(dialogue).containsAll(Arrays.asList("林青", "擅长：痤疮、湿疹",
                "平均响应：12分钟", "医生您好，脸上反复长痘。", "您好，请问持续多久了？", "语音涉及隐私无法显示")));

        // 第二个案例打开它自己
        list(activity).getChildAt(1).performClick();
        final CaseDetailActivity second = start(CaseDetailActivity.class, nextIntent());
        waitUntil(() -> second.rcCases.getAdapter().getItemCount() > 1);
        assertEquals(502, posted("v1/patient/doctor/queryCaseDetail").get("caseId").getAsLong());
        layout(second.rcCases);
        assertTrue(texts(second).toString(), texts(second).containsAll(Arrays.asList(
                "男、30岁", "医生您好，手背起红疹，很痒。", "先停用刺激性的洗手液，外用保湿霜，一周后复诊。")));
    }
}
