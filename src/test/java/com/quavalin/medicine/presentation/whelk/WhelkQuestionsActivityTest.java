/*
 * Tests the acne questionnaire and the way it is reached, using the launch, request and text
 * helpers of DoctorsTestBase. One test walks from the disease doctor list through the doctor's
 * detail page and its confirm dialog to the questionnaire intent. The others open the
 * questionnaire directly. Answering, adding a photo and submitting posts the answers and then
 * creates a consultation. A missing photo or an unanswered question stops the submit, and a long
 * note is cut to 500 characters.
 */
package com.quavalin.medicine.presentation.whelk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.bean.ImageItem;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.presentation.doctors.DoctorsListActivity;
import com.quavalin.medicine.presentation.doctors.DoctorsTestBase;
import com.quavalin.medicine.presentation.doctors.WhelkDoctorDetailActivity;
import com.quavalin.medicine.presentation.post.PublishPostTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 痤疮问卷：病种医生列表进入专家详情，再进入问卷；答题、传图后提交答案并创建咨询
 */
@RunWith(RobolectricTestRunner.class)
public class WhelkQuestionsActivityTest extends DoctorsTestBase {

    /**
     * Routes through AppRouter, starts the intent it produced, and waits until questions have
     * loaded, so that choose() finds rows to tap.
     */
    private WhelkQuestionsActivity open() throws Exception {
        Activity host = host();
        AppRouter.showWhelkQuestionsActivity(host, 11, "痤疮问卷");
        final WhelkQuestionsActivity activity = start(WhelkQuestionsActivity.class, nextIntent());
        waitUntil(() -> activity.rcQuestion.getAdapter().getItemCount() > 0);
        return activity;
    }

    /** Taps option `option` of question `question` (both from 0). */
    private static void choose(WhelkQuestionsActivity activity, int question, int option) {
        // Rows are read with getChildAt after a layout pass, so question and option indexes are
        // child indexes counted from the top of what is laid out.
        RecyclerView questions = layout(activity.rcQuestion);
        RecyclerView options = questions.getChildAt(question).findViewById(R.id.rc_options);
        layout(options).getChildAt(option).performClick();
    }

    /**
     * Calls onActivityResult directly with REQUEST_CODE_SELECT, result code 1004 and the
     * extra_result_items key. This hands the activity one picked photo without opening any picker.
     */
    private static void addPhoto(WhelkQuestionsActivity activity) throws Exception {
        ImageItem item = new ImageItem();
        item.path = PublishPostTest.photo();
        Intent data = new Intent().putExtra("extra_result_items", new ArrayList<>(Arrays.asList(item)));
        activity.onActivityResult(WhelkQuestionsActivity.REQUEST_CODE_SELECT, 1004, data);
    }

    @Test
    public void theDiseaseDoctorLeadsToTheQuestionnaire() throws Exception {
        // 病种进入的医生列表（模式 5）
        final DoctorsListActivity list = start(DoctorsListActivity.class, DoctorsListActivity.newIntent(
                host(), "痤疮专家", 5, "", 11));
        // The list sits in a fragment, so the wait checks in order that a fragment exists, that it
        // has a view, and that its list has an adapter. The && chain stops before any null is
        // dereferenced.
        waitUntil(() -> list.getSupportFragmentManager().getFragments().size() > 0
                && list.getSupportFragmentManager().getFragments().get(0).getView() != null
                && ((RecyclerView) list.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.recycler_view)).getAdapter() != null);
        RecyclerView doctors = layout((RecyclerView) list.getSupportFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.recycler_view));
        // The request carries disease id 11, the last argument given to newIntent.
        assertEquals(11, posted("v1/patient/doctor/queryPockDoctorByDisease").get("diseaseId").getAsLong());
        assertTrue(texts(doctors).toString(), texts(doctors).containsAll(Arrays.asList("孙悦", "问卷咨询", "示例市皮肤病医院")));

        doctors.getChildAt(0).performClick();
        final WhelkDoctorDetailActivity detail = start(WhelkDoctorDetailActivity.class, nextIntent());
        waitUntil(() -> texts(detail).contains("专注痤疮诊治十五年。"));
        assertTrue(texts(detail).toString(), texts(detail).containsAll(Arrays.asList("孙悦", "主任医师",
                "示例市皮肤科学会委员", "玫瑰痤疮", "立即咨询")));

        detail.findViewById(R.id.btn_toask).performClick();
        // The consult button raises a platform AlertDialog. Confirming it and then idling lets the
        // questionnaire's start be recorded before nextIntent() reads it.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent questions = nextIntent();
        assertEquals(WhelkQuestionsActivity.class.getName(), questions.getComponent().getClassName());
        assertEquals(11, questions.getLongExtra("diseaseId", 0));
    }

    @Test
    public void answersArePostedThenTheConsultationIsCreated() throws Exception {
        WhelkQuestionsActivity activity = open();
        // The paper request carries the disease id and gender 1, and the patient's name is shown
        // on the form.
        JsonObject paper = posted("v1/common/paper/diseasePaper");
        assertEquals(11, paper.get("diseaseId").getAsLong());
        assertEquals(1, paper.get("gender").getAsInt());
        assertEquals("王小明", activity.tvName.getText().toString());
        assertTrue(texts(activity).toString(), texts(activity).containsAll(Arrays.asList(
                "痘痘出现多久了？", "/2", "一到六个月", "额头")));

        // Question 0 keeps only its last tap, so of options 0 and 2 a single value is posted.
        // Question 1 keeps both picks, joined by a comma.
        choose(activity, 0, 0);
        choose(activity, 0, 2);
        choose(activity, 1, 0);
        choose(activity, 1, 2);
        addPhoto(activity);
        activity.tvContent.setText("两年了，反反复复");
        activity.findViewById(R.id.tv_submit).performClick();

        JsonObject answer = posted("v1/common/paper/diseasePaperAnswer");
        assertEquals(1, answer.get("medicalRecordId").getAsLong());
        assertEquals(11, answer.get("diseaseId").getAsLong());
        assertEquals(71, answer.get("diseasePaperId").getAsLong());
        JsonArray answers = answer.getAsJsonArray("answerQuestionList");
        assertEquals("13", answers.get(0).getAsJsonObject().get("answer").getAsString());
        assertEquals("21,23", answers.get(1).getAsJsonObject().get("answer").getAsString());

        // The consultation is created only after the answer reply sets diseaseAnswerId. The create
        // request then carries that id along with the doctor, the note and the one photo.
        waitUntil(() -> activity.diseaseAnswerId != 0);
        JsonObject consult = posted("v1/patient/consultation/create");
        assertEquals(9001, consult.get("diseaseAnswerId").getAsLong());
        assertEquals(999, consult.get("doctorId").getAsLong());
        assertEquals("两年了，反反复复", consult.get("message").getAsString());
        assertEquals(1, consult.getAsJsonArray("picList").size());
    }

    @Test
    public void anUnansweredQuestionOrNoPhotoStopsTheSubmit() throws Exception {
        WhelkQuestionsActivity activity = open();
        choose(activity, 0, 1);
        // Question 1 is still unanswered here, yet the photo toast is the one that appears, so the
        // photo is checked before the answers.
        activity.findViewById(R.id.tv_submit).performClick();
        idle();
        assertEquals("请添加患部图片", toast());

        addPhoto(activity);
        // 多选题再点一次取消选中，又成了未答
        choose(activity, 1, 0);
        choose(activity, 1, 0);
        idle();
        activity.findViewById(R.id.tv_submit).performClick();
        // The hint numbers questions from 1. The unanswered question sends the screen back to the
        // question layout and hides the entrance.
        assertEquals("第2还未选择哦！", activity.tvUndoHint.getText().toString());
        assertEquals(View.VISIBLE, activity.layoutQuestion.getVisibility());
        assertEquals(View.GONE, activity.layoutEntrance.getVisibility());
    }

    @Test
    public void trailingSpacesCountTowardsTheLimit() throws Exception {
        WhelkQuestionsActivity activity = open();
        // 499 个字加 3 个空格，超过 500 字要截断
        activity.tvContent.setText(new String(new char[499]).replace('\0', '痘') + "   ");
        // The 502 characters come back as exactly 500 and the counter reads 500/500, so the
        // trailing spaces are counted rather than trimmed.
        assertEquals(500, activity.tvContent.getText().length());
        assertEquals("500/500", activity.tvContentnum.getText().toString());
    }
}
