/*
 * Checks the doctor detail screen, opened either directly by doctor id or by clicking a row of the
 * doctor list. Each test waits until the load error view reports content, then compares the
 * rendered texts and the doctorId posted to findOne. The first test also clicks follow twice,
 * checking that each click posts the matching remove or add request and that the follower count
 * and label follow it.
 */
package com.quavalin.medicine.presentation.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UISkipAction;
import com.quavalin.medicine.presentation.doctors.DoctorsTestBase;
import com.quavalin.medicine.ui.widget.LoadErrorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * 医生详情（AppRouter.showDoctorInfoActivity）：加载后显示内容，关注后关注数加一；列表里点的医生打开他自己
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorOverviewActivityTest extends DoctorsTestBase {

    @Test
    public void showsTheDoctorFollowedAndUnfollowsAndFollowsHim() throws Exception {
        // newIntent carries doctor id 202, which must come back as doctorId in the findOne
        // request.
        final DoctorOverviewActivity activity = start(DoctorOverviewActivity.class,
                DoctorOverviewActivity.newIntent(RuntimeEnvironment.getApplication(), 202));
        final LoadErrorView loadErrorView = activity.findViewById(R.id.load_error_view);
        // Waiting for STATE_CONTENT makes the assertions run on the loaded detail.
        waitUntil(() -> loadErrorView.getState() == LoadErrorView.STATE_CONTENT);
        assertEquals(202, posted("v1/patient/doctor/findOne").get("doctorId").getAsLong());
        // 周明 is among my favourite doctors
        assertTrue(texts(activity).toString(), texts(activity).containsAll(Arrays.asList("周明", "副主任医师",
                "118", "9", "擅长各类皮炎与色素性皮肤病的诊治。", "皮炎", "色斑", "立即咨询¥20.00", "已关注")));

        final TextView followNum = activity.findViewById(R.id.tv_follow_num);
        // The doctor starts as followed, so the first click unfollows and posts delFavoriteDoctor.
        activity.findViewById(R.id.ll_doctor_follow).performClick();
        assertEquals(202, posted("v1/patient/doctor/delFavoriteDoctor").get("doctorId").getAsLong());
        // The count only changes after the response arrives, so it is awaited rather than asserted
        // directly; it drops from 9 to 8.
        waitUntil(() -> followNum.getText().toString().equals("8"));
        assertEquals("关注", ((TextView) activity.findViewById(R.id.tv_doctor_follow)).getText().toString());

        // A second click follows again, posting addFavoriteDoctor and bringing the count back to
        // 9, while the follow icon stays hidden.
        activity.findViewById(R.id.ll_doctor_follow).performClick();
        assertEquals(202, posted("v1/patient/doctor/addFavoriteDoctor").get("doctorId").getAsLong());
        waitUntil(() -> followNum.getText().toString().equals("9"));
        assertEquals("已关注", ((TextView) activity.findViewById(R.id.tv_doctor_follow)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_doctor_follow).getVisibility());
    }

    @Test
    public void aRowOfTheDoctorListOpensThatDoctor() throws Exception {
        assertTrue(UISkipAction.goTo(RuntimeEnvironment.getApplication(), "{\"cmd\":\"p/doctor/list\"}"));
        final DoctorListActivity list = start(DoctorListActivity.class, nextIntent());
        // The adapter is awaited before layout because the rows are bound from the loaded page.
        waitUntil(() -> list.fragment.getView() != null
                && ((RecyclerView) list.fragment.getView().findViewById(R.id.recycler_view)).getAdapter() != null);
        RecyclerView rows = layout((RecyclerView) list.fragment.getView().findViewById(R.id.recycler_view));
        assertTrue(texts(rows.getChildAt(0)).contains("林青"));
        // The row click only records an intent, which is then started by hand.
        rows.getChildAt(0).performClick();

        final DoctorOverviewActivity activity = start(DoctorOverviewActivity.class, nextIntent());
        final LoadErrorView loadErrorView = activity.findViewById(R.id.load_error_view);
        waitUntil(() -> loadErrorView.getState() == LoadErrorView.STATE_CONTENT);
        // The first row's doctor has id 201, unlike the 202 used above, so the intent carries the
        // clicked doctor's own id.
        assertEquals(201, posted("v1/patient/doctor/findOne").get("doctorId").getAsLong());
        assertTrue(texts(activity).toString(), texts(activity).containsAll(Arrays.asList("林青", "主任医师",
                "示例市第一医院 皮肤科", "119", "痤疮", "湿疹", "立即咨询¥30.00", "¥50")));
    }
}
