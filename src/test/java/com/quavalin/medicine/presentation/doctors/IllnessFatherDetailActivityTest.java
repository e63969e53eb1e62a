/*
 * Opens the disease home page for one disease through AppRouter and checks two parts of the
 * screen. First it checks the detail request and the texts it renders. Then it checks the doctor
 * list fragment and the request that feeds it. host, nextIntent, start, waitUntil, posted, texts
 * and layout are inherited from DoctorsTestBase.
 */
package com.quavalin.medicine.presentation.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.DiseaseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * 疾病主页：介绍、子病种、案例和按病种查的医生
 */
@RunWith(RobolectricTestRunner.class)
public class IllnessFatherDetailActivityTest extends DoctorsTestBase {

    @Test
    public void showsTheDiseaseItsCasesAndDoctors() throws Exception {
        DiseaseBean acne = new DiseaseBean();
        acne.setId(1);
        acne.setName("痤疮");
        // The activity is built from the intent the router issued, so the extras the router puts
        // in are what gets tested, not a hand-made intent.
        AppRouter.showIllnessFatherDetailActivity(host(), acne);
        final IllnessFatherDetailActivity activity = start(IllnessFatherDetailActivity.class, nextIntent());
        // mcIllness gaining children means the detail reply has been bound, so the posted id and
        // the rendered texts can be checked.
        waitUntil(() -> activity.mcIllness.getChildCount() > 0);
        assertEquals(1, posted("v1/patient/disease/detail").get("id").getAsLong());
        assertTrue(texts(activity).toString(), texts(activity).containsAll(Arrays.asList("痤疮",
                "寻常痤疮", "囊肿型痤疮", "治疗案例", "女、22岁")));

        // The doctor list sits in the activity's fragment and loads by its own request, so it
        // needs a separate wait before its request and rows are checked.
        final RecyclerView doctors = activity.fragment.getView().findViewById(R.id.recycler_view);
        waitUntil(() -> doctors.getAdapter() != null);
        assertEquals(1, posted("v1/patient/doctor/queryDoctorByDisease").get("diseaseId").getAsLong());
        assertTrue(texts(layout(doctors)).contains("林青"));
    }
}
