/*
 * Routes to the acne-expert screen with disease id 11 and a title, then starts the intent the
 * router produced. It checks that the screen asks for the banner at position 3, shows the banner
 * pager and puts the title first in the toolbar.
 */
package com.quavalin.medicine.presentation.whelk;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.presentation.doctors.DoctorsTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 痤疮专家页：取第 3 位的横幅并显示
 */
@RunWith(RobolectricTestRunner.class)
public class WhelkDoctorActivityTest extends DoctorsTestBase {

    @Test
    public void showsTheBannerOfItsPosition() throws Exception {
        AppRouter.showWhelkDoctorActivity(host(), 11, "痤疮专家");
        final WhelkDoctorActivity activity = start(WhelkDoctorActivity.class, nextIntent());
        // The pager turns visible only later, so the test waits for it.
        waitUntil(() -> activity.bannerPager.getVisibility() == View.VISIBLE);
        assertEquals(3, posted("v1/patient/common/patientBanner").get("position").getAsInt());
        assertEquals(View.VISIBLE, activity.bannerPager.getVisibility());
        assertEquals("痤疮专家", texts(activity.toolbar).get(0));
    }
}
