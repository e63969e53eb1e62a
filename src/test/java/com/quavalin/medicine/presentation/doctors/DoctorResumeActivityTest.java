/*
 * Walks from the doctor home page to the resume screen for doctor 201, then checks that the resume
 * request carries that id and that the screen shows the hospital, phone, level tags, prices and
 * full description.
 */
package com.quavalin.medicine.presentation.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.quavalin.medicine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * 医生履历：从医生主页进入，显示简介、医院、电话和级别标签
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorResumeActivityTest extends DoctorsTestBase {

    @Test
    public void resumeFromTheDoctorHomeShowsHospitalPhoneAndLevels() throws Exception {
        final DoctorHomeActivity home = start(DoctorHomeActivity.class,
                DoctorHomeActivity.newIntent(RuntimeEnvironment.getApplication(), null, 201));
        waitUntil(() -> home.tvDoctorName.getText().length() > 0);
        // The click only records the intent, which is checked and then started by hand.
        home.layoutResume.performClick();
        Intent intent = nextIntent();
        assertEquals(DoctorResumeActivity.class.getName(), intent.getComponent().getClassName());

        final DoctorResumeActivity resume = start(DoctorResumeActivity.class, intent);
        // The hospital name is filled only after the resume loads, so it marks when the texts are
        // ready.
        waitUntil(() -> resume.tvHospitalName.getText().length() > 0);
        assertEquals(201, posted("v1/patient/doctor/doctorResumeDetails").get("doctorId").getAsLong());
        List<String> texts = texts(resume);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("林青履历", "示例市第一医院", "示例市中山路1号",
                "联系电话(总机) 010-00000000", "三甲医院", "皮肤科重点学科", "¥30.00", "¥50.00")));
        // The description is compared exactly, not by containment, so it must be shown whole.
        assertEquals("林青，示例市第一医院皮肤科主任医师，医学博士。",
                ((TextView) resume.findViewById(R.id.tv_describe)).getText().toString());
    }
}
