package com.quavalin.medicine.presentation.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UISkipAction;
import com.quavalin.medicine.presentation.doctors.DoctorsTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * 医生列表（p/doctor/list）与医院列表（p/hospital）：筛选条件随请求发出，医院的医生只按医院查
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorListActivityTest extends DoctorsTestBase {

    /**
     * Returns null until the fragment has a view, so callers can poll it inside waitUntil without
     * a NullPointerException.
     */
    private static RecyclerView list(DoctorListActivity activity) {
        return activity.fragment.getView() == null ? null
                : (RecyclerView) activity.fragment.getView().findViewById(R.id.recycler_view);
    }

    /**
     * Starts the screen from the intent the route recorded and blocks until the list has an
     * adapter, so later assertions do not run against an empty list.
     */
    private DoctorListActivity open(Intent intent) throws Exception {
        final DoctorListActivity activity = start(DoctorListActivity.class, intent);
        waitUntil(() -> list(activity) != null && list(activity).getAdapter() != null);
        return activity;
    }

    @Test
    public void doctorsAreListedAndTheJobFilterIsSent() throws Exception {
        // goTo returns true when the command is routed; the started intent is only recorded, so it
        // is fetched with nextIntent and started by hand.
        assertTrue(UISkipAction.goTo(RuntimeEnvironment.getApplication(), "{\"cmd\":\"p/doctor/list\"}"));
        DoctorListActivity activity = open(nextIntent());
        // The first page is requested with offset 0 and no jobTitleId key, so no job filter
        // applies by default.
        JsonObject first = posted("v1/patient/doctor/list");
        assertEquals(0, first.get("offset").getAsInt());
        assertFalse(first.has("jobTitleId"));
        // The message lists every visible text, so a failure shows what was rendered.
        assertTrue(texts(layout(list(activity))).toString(),
                texts(list(activity)).containsAll(Arrays.asList("林青", "主任医师", "周明")));

        // The job popup opens with its first entry selected, which is the default choice.
        activity.layoutChooseJob.performClick();
        RecyclerView jobs = layout((RecyclerView) activity.mPopupWindow.getContentView().findViewById(R.id.tv_doctor_choose));
        assertTrue(jobs.getChildAt(0).findViewById(R.id.tv_text).isSelected());
        // Picking the second entry relabels the button and reloads the list; the next request
        // carries jobTitleId 1.
        jobs.getChildAt(1).performClick();
        assertEquals("主任医师", activity.tvChooseJob.getText().toString());
        assertEquals(1, posted("v1/patient/doctor/list").get("jobTitleId").getAsInt());
        // Drains pending main-looper work from the reload before the order popup is opened.
        idle();

        activity.layoutChooseOrder.performClick();
        RecyclerView orders = layout((RecyclerView) activity.mPopupWindow.getContentView().findViewById(R.id.tv_doctor_choose));
        // The third order entry sends orderBy 2 while jobTitleId 1 is still present, so a new
        // choice is added to the earlier filter instead of replacing it.
        orders.getChildAt(2).performClick();
        JsonObject both = posted("v1/patient/doctor/list");
        assertEquals(1, both.get("jobTitleId").getAsInt());
        assertEquals(2, both.get("orderBy").getAsInt());
    }

    @Test
    public void aHospitalOpensItsOwnDoctors() throws Exception {
        assertTrue(UISkipAction.goTo(RuntimeEnvironment.getApplication(), "{\"cmd\":\"p/hospital\"}"));
        final HospitalListActivity hospitals = start(HospitalListActivity.class, nextIntent());
        waitUntil(() -> hospitals.viewPager.getAdapter() != null);
        assertEquals(2, hospitals.viewPager.getAdapter().getCount());
        assertTrue(texts(layout(hospitals.rcCitys)).containsAll(Arrays.asList("东城区", "西城区")));

        ((android.view.ViewGroup) hospitals.rcCitys.getChildAt(1)).getChildAt(0).performClick();
        // Clicking the second district tab moves the pager to page 1.
        assertEquals(1, hospitals.viewPager.getCurrentItem());
        // The page 1 fragment is read from the adapter, and its view and then its list adapter are
        // awaited before its first row is clicked.
        final android.support.v4.app.Fragment west = ((HospitalPagerAdapter) hospitals.viewPager.getAdapter()).getItem(1);
        waitUntil(() -> west.getView() != null);
        final RecyclerView rows = (RecyclerView) west.getView().findViewById(R.id.recycler_view);
        waitUntil(() -> rows.getAdapter() != null);
        layout(rows).getChildAt(0).performClick();

        // The row click records the doctor list intent for that hospital.
        DoctorListActivity doctors = open(nextIntent());
        // In hospital mode the filter bar is hidden, and the request carries hospitalId 803, the
        // id expected for the clicked row.
        assertEquals(View.GONE, doctors.layoutChoose.getVisibility());
        assertEquals(803, posted("v1/patient/doctor/list").get("hospitalId").getAsLong());
        assertTrue(texts(doctors).toString(), texts(doctors).containsAll(Arrays.asList("示例市人民医院", "为您推荐2位该院医师", "陈安", "王医生")));
        // A doctor from the unfiltered list must be absent, which shows the list is limited to the
        // hospital.
        assertFalse(texts(doctors).contains("林青"));
    }
}
