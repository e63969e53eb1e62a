package com.quavalin.medicine.presentation.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.presentation.doctors.DoctorsTestBase;
import com.quavalin.medicine.ui.widget.LoadErrorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * 医生详情（AppRouter.showDoctorInfoActivity）：加载后显示内容，关注后关注数加一
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorOverviewActivityTest extends DoctorsTestBase {

    @Test
    public void showsTheDoctorAndFollowsHim() throws Exception {
        final DoctorOverviewActivity activity = start(DoctorOverviewActivity.class,
                DoctorOverviewActivity.newIntent(RuntimeEnvironment.getApplication(), 202));
        final LoadErrorView loadErrorView = activity.findViewById(R.id.load_error_view);
        waitUntil(() -> loadErrorView.getState() == LoadErrorView.STATE_CONTENT);
        assertEquals(202, posted("v1/patient/doctor/findOne").get("doctorId").getAsLong());
        assertTrue(texts(activity).toString(), texts(activity).containsAll(Arrays.asList("周明", "副主任医师",
                "150", "9", "擅长各类皮炎与色素性皮肤病的诊治。", "皮炎", "色斑", "立即咨询¥20.00", "关注")));

        activity.findViewById(R.id.ll_doctor_follow).performClick();
        assertEquals(202, posted("v1/patient/doctor/addFavoriteDoctor").get("doctorId").getAsLong());
        final TextView followNum = activity.findViewById(R.id.tv_follow_num);
        waitUntil(() -> followNum.getText().toString().equals("10"));
        assertEquals("已关注", ((TextView) activity.findViewById(R.id.tv_doctor_follow)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_doctor_follow).getVisibility());
    }
}
