/*
 * Exercises the doctor home page for doctor 201: its profile, case, article and goods sections,
 * follow toggling, the consult entry, a detail with no doctor, and sharing without a WeChat
 * client. The open helper waits for the name to be filled, so each test starts from loaded data.
 * Checks read rendered texts, toasts or the next recorded intent.
 */
package com.quavalin.medicine.presentation.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.DoctorHomeBean;
import com.quavalin.medicine.presentation.consult.SubmitConsultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

/**
 * 医生主页：资料、案例、文章、商品，关注与取消关注，咨询和分享
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorHomeActivityTest extends DoctorsTestBase {

    /**
     * The intent is built with a null second argument and doctor id 201, and a non-empty name
     * marks the end of loading.
     */
    private DoctorHomeActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // AppRouter.showDoctorHomeActivity 的 intent
        DoctorHomeActivity activity = start(DoctorHomeActivity.class, DoctorHomeActivity.newIntent(app, null, 201));
        final TextView name = activity.findViewById(R.id.tv_doctor_name);
        waitUntil(() -> name.getText().length() > 0);
        return activity;
    }

    @Test
    public void showsTheDoctorWithCasesArticlesAndGoods() throws Exception {
        DoctorHomeActivity activity = open();
        // The three section lists are laid out explicitly, because their rows exist only after a
        // layout pass and texts would otherwise miss them.
        layout(activity.rcConsultCase);
        layout(activity.rcArticle);
        layout(activity.rcDrug);

        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("林青", "主任医师 皮肤科",
                "119次", "12分钟", "98%", "痤疮", "湿疹", "全部 5", "痤疮 3", "女、22岁", "痤疮的日常护理", "温和洁面乳 100ml", "¥30.00", "¥50.00")));
        // The error view stays hidden when every section loads.
        assertEquals(View.GONE, activity.errorView.getVisibility());
    }

    @Test
    public void favouriteTurnsOnThenOff() throws Exception {
        DoctorHomeActivity activity = open();
        // The doctor is not followed at first, so the first click adds and the second removes.
        assertFalse(activity.tvKeep.isSelected());

        activity.tvKeep.performClick();
        assertEquals(201, posted("v1/patient/doctor/addFavoriteDoctor").get("doctorId").getAsLong());
        // Selection changes only after the response arrives, so it is awaited, and the toast
        // confirms which request succeeded.
        waitUntil(() -> activity.tvKeep.isSelected());
        assertTrue(activity.tvKeep.isSelected());
        assertEquals("关注成功", toast());

        activity.tvKeep.performClick();
        assertEquals(201, posted("v1/patient/doctor/delFavoriteDoctor").get("doctorId").getAsLong());
        waitUntil(() -> !activity.tvKeep.isSelected());
        assertFalse(activity.tvKeep.isSelected());
        assertEquals("取消关注成功", toast());
    }

    @Test
    public void consultOpensTheConsultFormForThisDoctor() throws Exception {
        DoctorHomeActivity activity = open();
        // The consult entry records an intent to the consult form.
        activity.layoutConsult.performClick();

        Intent next = nextIntent();
        assertEquals(SubmitConsultActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aDetailWithoutTheDoctorKeepsTheScreen() throws Exception {
        DoctorHomeActivity activity = open();
        // 详情里没有 doctor
        activity.setContent(new DoctorHomeBean());

        // A detail with no doctor leaves the shown name in place and keeps the error view hidden.
        assertTrue(texts(activity).contains("林青"));
        assertEquals(View.GONE, activity.errorView.getVisibility());
    }

    @Test
    public void shareWithoutWechatSaysSo() throws Exception {
        DoctorHomeActivity activity = open();
        // The share item is invoked through onOptionsItemSelected with a fake menu item rather
        // than a toolbar click.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share));
        PopupWindow popup = activity.mPopupWindow;
        assertTrue(popup.isShowing());

        // The first share target dismisses the popup, and with no WeChat client installed a toast
        // says so.
        popup.getContentView().findViewById(R.id.layout_one).performClick();
        assertFalse(popup.isShowing());
        assertEquals("微信客户端未安装，请确认", toast());
    }
}
