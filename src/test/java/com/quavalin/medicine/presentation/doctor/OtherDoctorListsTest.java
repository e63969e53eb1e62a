package com.quavalin.medicine.presentation.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ihidea.multilinechooselib.MultiLineChooseLayout;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UISkipAction;
import com.quavalin.medicine.data.model.SpecialDiseaseBean;
import com.quavalin.medicine.presentation.doctors.DoctorsTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * 专家列表（p/expert）、我的医生列表（DoctorsActivity）和按病种分页的医生列表
 */
@RunWith(RobolectricTestRunner.class)
public class OtherDoctorListsTest extends DoctorsTestBase {

    @Test
    public void expertsAreListedAndFilteredByDisease() throws Exception {
        assertTrue(UISkipAction.goTo(RuntimeEnvironment.getApplication(), "{\"cmd\":\"p/expert\"}"));
        final SpecialistActivity activity = start(SpecialistActivity.class, nextIntent());
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The adapter exists before data arrives, so the wait is on the item count, which grows
        // past one once the first page is bound.
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        assertTrue(texts(layout(list)).toString(), texts(list).containsAll(Arrays.asList("赵华", "林青")));
        // The first expertList request is taken here, so the later call returns the request sent
        // after filtering.
        assertEquals(0, posted("v1/patient/doctor/expertList").get("offset").getAsInt());

        // The type popup holds a multi-line skill chooser; picking its second option and
        // confirming sends categoryIdList with 12 as its first id.
        activity.layoutChooseType.performClick();
        android.view.View content = activity.mPopupWindow.getContentView();
        ((MultiLineChooseLayout) content.findViewById(R.id.mc_skill)).getChildAt(1).performClick();
        content.findViewById(R.id.tv_ok).performClick();
        JsonObject filtered = posted("v1/patient/doctor/expertList");
        assertEquals(12, filtered.getAsJsonArray("categoryIdList").get(0).getAsLong());
    }

    @Test
    public void doctorsActivityListsTheDoctorsAndOpensOne() throws Exception {
        // DoctorsActivity is started with a plain explicit intent, with no route command.
        final DoctorsActivity activity = start(DoctorsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DoctorsActivity.class));
        final RecyclerView list = activity.findViewById(R.id.rc_doctors);
        waitUntil(() -> list.getAdapter() != null);
        assertTrue(texts(layout(list)).toString(), texts(list).containsAll(Arrays.asList("周明", "副主任医师")));

        // The row click only records an intent, and the test checks that it targets the doctor
        // detail screen.
        list.getChildAt(0).performClick();
        Intent next = nextIntent();
        assertEquals(DoctorOverviewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aDiseaseCategoryPagesOneDoctorListPerSubCategory() throws Exception {
        // A category bean with id 11 is built by hand as the argument the router passes.
        SpecialDiseaseBean acne = new SpecialDiseaseBean();
        acne.setId(11);
        acne.setName("痤疮");
        // AppRouter.showDoctorsByCategoryActivity 的 intent
        final DoctorsByCategoryActivity activity = start(DoctorsByCategoryActivity.class,
                DoctorsByCategoryActivity.newIntent(RuntimeEnvironment.getApplication(), acne));
        waitUntil(() -> activity.viewPager.getAdapter() != null);
        // The category id is posted as subCollectId to fetch its sub-categories; two come back,
        // giving two pager pages and two tabs.
        assertEquals(11, posted("v1/patient/common/getSubDeaseCollect").get("subCollectId").getAsLong());
        assertEquals(2, activity.viewPager.getAdapter().getCount());
        assertTrue(texts(layout(activity.rcCitys)).containsAll(Arrays.asList("寻常痤疮", "囊肿型痤疮")));

        // Once the first page's fragment has a view, it requests its doctors with categoryId 111,
        // the sub-category's id and not the parent's 11.
        final Fragment first = ((DoctorsByCategoryPagerAdapter) activity.viewPager.getAdapter()).getItem(0);
        waitUntil(() -> first.getView() != null);
        assertEquals(111, posted("v1/patient/doctor/list").get("categoryId").getAsLong());
    }
}
