/*
 * Tests DoctorsListActivity in two modes: mode 1, the famous doctor list with a sort and filter
 * bar, and mode 4, a search with no filter bar. The open helper builds a mode 1 style intent and
 * waits for the list fragment's adapter. The sort test checks that a choice from the sort popup
 * and then choices from the filter popup are combined in the next queryFamousDoctor request.
 */
package com.quavalin.medicine.presentation.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.ihidea.multilinechooselib.MultiLineChooseLayout;
import com.quavalin.medicine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * 名医列表（DoctorsListActivity 模式 1）：列表、排序和筛选条件
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorsListActivityTest extends DoctorsTestBase {

    /**
     * The intent carries a title, the mode, an empty search word and 0.
     */
    private DoctorsListActivity open(int type) throws Exception {
        // AppRouter.showDoctorsListActivity 的 intent
        final DoctorsListActivity activity = start(DoctorsListActivity.class, DoctorsListActivity.newIntent(
                RuntimeEnvironment.getApplication(), "名医", type, "", 0));
        waitUntil(() -> list(activity) != null && list(activity).getAdapter() != null);
        return activity;
    }

    /**
     * Null-checks the fragment as well as its view, since either may be missing while the screen
     * starts, so waitUntil can poll it.
     */
    private static RecyclerView list(DoctorsListActivity activity) {
        return activity.fragment == null || activity.fragment.getView() == null ? null
                : (RecyclerView) activity.fragment.getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void famousDoctorsAreListed() throws Exception {
        DoctorsListActivity activity = open(1);
        JsonObject first = posted("v1/patient/doctor/queryFamousDoctor");
        assertEquals(0, first.get("offset").getAsInt());
        // The first page asks for offset 0 and a page size of 10.
        assertEquals(10, first.get("limit").getAsInt());

        RecyclerView list = layout(list(activity));
        assertTrue(texts(list).toString(), texts(list).containsAll(Arrays.asList("林青", "主任医师 皮肤科",
                "擅长：痤疮、湿疹", "¥30.00", "¥50.00", "周明", "94人好评", "118次咨询")));
        // Mode 1 shows the filter bar.
        assertEquals(View.VISIBLE, activity.layoutChoose.getVisibility());
    }

    @Test
    public void sortAndFilterAreSentWithTheNextQuery() throws Exception {
        DoctorsListActivity activity = open(1);
        // Takes the initial request, so the next call returns the one sent after sorting.
        posted("v1/patient/doctor/queryFamousDoctor");

        activity.layoutChooseSort.performClick();
        RecyclerView sorts = layout((RecyclerView) activity.mPopupWindow.getContentView().findViewById(R.id.tv_sort_choose));
        // The second sort entry relabels the button, sends orderBy 2 and closes the popup.
        sorts.getChildAt(1).performClick();
        assertEquals("咨询人次", activity.tvChooseSort.getText().toString());
        assertEquals(2, posted("v1/patient/doctor/queryFamousDoctor").get("orderBy").getAsInt());
        assertFalse(activity.mPopupWindow.isShowing());

        // The filter popup reuses the mPopupWindow field, so pending work from the sort popup is
        // drained first.
        idle();
        activity.layoutChooseType.performClick();
        View content = activity.mPopupWindow.getContentView();
        ((MultiLineChooseLayout) content.findViewById(R.id.mc_price)).getChildAt(0).performClick();
        ((MultiLineChooseLayout) content.findViewById(R.id.mc_doctor)).getChildAt(1).performClick();
        // Confirming sends one request with the kept orderBy 2, the level name taken from the
        // title, and jobTitleId 2 from the second doctor option.
        content.findViewById(R.id.tv_ok).performClick();
        JsonObject query = posted("v1/patient/doctor/queryFamousDoctor");
        assertEquals(2, query.get("orderBy").getAsInt());
        assertEquals("名医", query.get("doctorLevelName").getAsString());
        assertEquals(2, query.get("jobTitleId").getAsLong());
    }

    @Test
    public void searchModeHasNoFilterBar() throws Exception {
        // 模式 4 的搜索词来自 cmd
        final DoctorsListActivity activity = start(DoctorsListActivity.class, DoctorsListActivity.newIntent(
                RuntimeEnvironment.getApplication(), "搜索", 4, "痤疮", 0));
        // Checked right after start: mode 4 hides the filter bar and queries the search endpoint
        // with the search word and keyType 1.
        assertEquals(View.GONE, activity.layoutChoose.getVisibility());
        JsonObject search = posted("v1/patient/search/searchList");
        assertEquals("痤疮", search.get("key").getAsString());
        assertEquals(1, search.get("keyType").getAsInt());
    }
}
