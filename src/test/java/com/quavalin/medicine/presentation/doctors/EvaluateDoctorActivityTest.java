/*
 * Drives the doctor evaluation form through its checks in order: a submit with no tag is refused
 * first, then a selected tag with zero stars, and then a full form is sent. Each rating change
 * reloads the tags for that score, so the test waits for the first tag view to be replaced before
 * clicking it. The final request must carry the consultation id, score, tag ids and trimmed text.
 */
package com.quavalin.medicine.presentation.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.data.model.DoctorBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 评价医生：标签和星级缺一不可，提交后带上标签、星级和文字
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluateDoctorActivityTest extends DoctorsTestBase {

    @Test
    public void anEmptyEvaluationIsRefusedAndAFullOneIsSent() throws Exception {
        DoctorBean doctor = new DoctorBean();
        doctor.setName("林青");
        // The router is called from a plain host activity with consultation id 88 and a room id,
        // and the recorded intent is then started.
        AppRouter.showEvaluateDoctorActivity(host(), doctor, 88, "room-1");
        final EvaluateDoctorActivity activity = start(EvaluateDoctorActivity.class, nextIntent());
        waitUntil(() -> activity.mcTags.getChildCount() > 0);
        // The first tag load asks for score 5, the rating the form starts with.
        assertEquals(5, posted("v1/patient/evaluate/evaluateItem").get("score").getAsInt());
        assertEquals("林青", activity.tvName.getText().toString());

        activity.tvSubmit.performClick();
        idle();
        assertEquals("请选择评价标签", toast());

        // The current first tag view is kept so that the reload after the rating change can be
        // detected by identity.
        final android.view.View before = activity.mcTags.getChildAt(0);
        activity.rbValue.setRating(0);
        assertEquals(0, posted("v1/patient/evaluate/evaluateItem").get("score").getAsInt());
        waitUntil(() -> activity.mcTags.getChildCount() > 0 && activity.mcTags.getChildAt(0) != before);
        activity.mcTags.getChildAt(0).performClick();
        activity.tvSubmit.performClick();
        idle();
        // Zero stars with a tag selected gives the star message, which shows the tag check comes
        // before the star check.
        assertEquals("评分最少一颗星", toast());

        final android.view.View zero = activity.mcTags.getChildAt(0);
        activity.rbValue.setRating(4);
        assertEquals(4, posted("v1/patient/evaluate/evaluateItem").get("score").getAsInt());
        waitUntil(() -> activity.mcTags.getChildCount() > 0 && activity.mcTags.getChildAt(0) != zero);
        activity.mcTags.getChildAt(0).performClick();
        // Tags 0 and 2 give itemId [61,63], so the chosen tags' ids are sent as a JSON array.
        activity.mcTags.getChildAt(2).performClick();
        // The spaces around the text are stripped before it is sent as suggest.
        activity.tvContent.setText(" 回复很快，讲得清楚 ");
        activity.tvSubmit.performClick();

        JsonObject sent = posted("v1/patient/evaluate/consultationEvaluate");
        assertEquals(88, sent.get("consultationId").getAsLong());
        assertEquals(4, sent.get("score").getAsInt());
        assertEquals("[61,63]", sent.get("itemId").toString());
        assertEquals("回复很快，讲得清楚", sent.get("suggest").getAsString());
        // The screen finishes once the evaluation is sent.
        waitUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }
}
