/*
 * Checks the jump command dispatcher UISkipAction.goTo under Robolectric. The JSON string,
 * JSONObject and command-plus-JumpParam forms must each start the expected activity with the
 * expected extras. Broken or unknown input must return false and start nothing. A command that
 * needs login must open the login screen until a user is saved. next() reads back each started
 * intent and consumes it.
 */
package com.quavalin.medicine.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.quavalin.medicine.data.model.JumpParam;
import com.quavalin.medicine.data.model.Token;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.presentation.activity.DoctorDiagnosisActivity;
import com.quavalin.medicine.presentation.activity.LoginActivity;
import com.quavalin.medicine.presentation.consult.MineConsultActivity;
import com.quavalin.medicine.presentation.consult.SubmitConsultActivity;
import com.quavalin.medicine.presentation.doctors.DoctorHomeActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 服务器下发的跳转协议：三种写法、出错的协议、需登录的命令
 */
@RunWith(RobolectricTestRunner.class)
public class UISkipActionTest {

    private Activity mContext;

    @Before
    public void setUp() {
        // 调用方都从界面发起跳转
        mContext = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent next() {
        // Robolectric's record drops the intent this returns, so each assertion sees the intent
        // its own goTo call started, and null means none was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void eachOfTheThreeFormsOpensItsScreen() throws Exception {
        assertTrue(UISkipAction.goTo(mContext, "{\"cmd\":\"p/doctor/detail\",\"param\":{\"id\":201}}"));
        Intent doctor = next();
        assertEquals(DoctorHomeActivity.class.getName(), doctor.getComponent().getClassName());
        // The numeric id in the JSON arrives as a long extra; with 0 as the default, a missing
        // extra would fail this check.
        assertEquals(201L, doctor.getLongExtra("doctorId", 0));

        assertTrue(UISkipAction.goTo(mContext, new JSONObject("{\"cmd\":\"p/consult/list\",\"param\":{\"type\":\"replied\"}}")));
        Intent consults = next();
        assertEquals(MineConsultActivity.class.getName(), consults.getComponent().getClassName());
        // The type "replied" selects tab index 4, and in the JumpParam form below "unpay" selects
        // index 1.
        assertEquals(4, consults.getIntExtra("current_item", -1));

        JumpParam param = new JumpParam();
        param.setType("unpay");
        assertTrue(UISkipAction.goTo(mContext, "p/consult/list", param));
        assertEquals(1, next().getIntExtra("current_item", -1));
    }

    @Test
    public void createConsultationOpensItForTheGivenDoctor() {
        UISkipAction.goTo(mContext, "{\"cmd\":\"createConsultation\",\"param\":{\"id\":201,\"doctorName\":\"王医生\"}}");
        Intent consult = next();
        assertEquals(SubmitConsultActivity.class.getName(), consult.getComponent().getClassName());
        // With -1 as the default, reading 201 proves the extra was set.
        assertEquals(201L, consult.getLongExtra("doctorId", -1));
        assertEquals("王医生", consult.getStringExtra("doctorName"));

        // 不带医生的提问仍按无医生打开
        UISkipAction.goTo(mContext, "{\"cmd\":\"p/consult/create\"}");
        // The doctor id must be present as 0, not absent, since an absent extra would read as the
        // -1 default.
        assertEquals(0L, next().getLongExtra("doctorId", -1));
    }

    @Test
    public void brokenOrUnknownCommandsOpenNothing() {
        // Four kinds of rejection: text that is not JSON, JSON without cmd, a param that is a
        // string instead of an object, and an unknown command.
        assertFalse(UISkipAction.goTo(mContext, "not json"));
        assertFalse(UISkipAction.goTo(mContext, "{\"param\":{}}"));
        assertFalse(UISkipAction.goTo(mContext, "{\"cmd\":\"p/doctor/detail\",\"param\":\"201\"}"));
        assertFalse(UISkipAction.goTo(mContext, "p/unknown", null));
        // 已知命令但处理出错（标题为空无法解码）：不打开页面
        assertFalse(UISkipAction.goTo(mContext, "webview", new JumpParam()));
        // One null check covers all five calls, because none of them may have started an activity.
        assertNull(next());
    }

    @Test
    public void consultDoctorAsksForLoginFirst() {
        // Logging out first makes the login check independent of earlier tests.
        UserManager.getInstance().logout();
        UISkipAction.goTo(mContext, "p/consultDoctor", null);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        Token token = new Token();
        token.accessToken = "stand-in-access-token";
        // Saving a user with an access token makes the same command open the diagnosis screen. The
        // final logout keeps the saved user from leaking into other tests.
        UserManager.getInstance().saveUser("13800000001", token);
        UISkipAction.goTo(mContext, "p/consultDoctor", null);
        assertEquals(DoctorDiagnosisActivity.class.getName(), next().getComponent().getClassName());
        UserManager.getInstance().logout();
    }
}
