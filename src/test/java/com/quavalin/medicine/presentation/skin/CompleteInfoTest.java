/*
 * Drives the complete-info screen against the StandInRule server. Submit is clicked first with the
 * age missing, then with the sex missing, and finally with both set. Neither rejected try may send
 * a request. The saved body, the success toast and the CompleteInfoSuccessEvent posted on RxBus
 * are then checked.
 */
package com.quavalin.medicine.presentation.skin;

import static com.quavalin.medicine.presentation.skin.SkinAnalysisTest.idle;
import static com.quavalin.medicine.presentation.skin.SkinAnalysisTest.waitFinishing;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.quavalin.medicine.R;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.standin.StandInRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 完善信息：没有年龄或性别不提交；提交后保存、通知结果页并关闭。
 */
@RunWith(RobolectricTestRunner.class)
public class CompleteInfoTest {

    @Rule
    public final StandInRule mServer = new StandInRule().login();

    @Test
    public void ageAndSexAreRequiredThenSavedAndAnnounced() throws Exception {
        // 结果页的“完善信息”：AppRouter.showCompleteInfoActivity
        CompleteInfoActivity info = Robolectric.buildActivity(CompleteInfoActivity.class,
                CompleteInfoActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Records isMan from every success event; the list must end as [1], a single event for the
        // one accepted submit.
        List<Integer> sexes = new ArrayList<>();
        Subscription subscription = RxBus.getDefault().toObservable(CompleteInfoSuccessEvent.class).subscribe(e -> sexes.add(e.isMan));

        info.findViewById(R.id.sb_submit).performClick();
        assertEquals("年龄不能为空", ShadowToast.getTextOfLatestToast());
        // Turns the main loop between clicks so the next click on the same button is handled.
        idle();
        ((EditText) info.findViewById(R.id.tv_age_value)).setText("30");
        info.findViewById(R.id.sb_submit).performClick();
        // Age is checked before sex, so this toast only appears once an age is set.
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        idle();
        info.findViewById(R.id.rb_man).performClick();
        info.findViewById(R.id.sb_submit).performClick();

        // 被拒的两次没有发出请求：收到的第一条就是这次的
        JSONObject saved = new JSONObject(mServer.takeRequest("v1/patient/skinTest/saveTestUserInfo").getBody().readUtf8());
        assertEquals(30, saved.getInt("age"));
        // rb_man saves sex 1, while the second test shows that rb_lady saves 0.
        assertEquals(1, saved.getInt("sex"));
        // The screen closes on its own after the save, and the success toast follows.
        waitFinishing(info);
        assertEquals("生成详细报告成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[1]", sexes.toString());
        // RxBus.getDefault() is shared across tests, so the subscription is ended here.
        subscription.unsubscribe();
    }

    @Test
    public void anAgeWithSurroundingSpacesIsSavedAsItsNumber() throws Exception {
        CompleteInfoActivity info = Robolectric.buildActivity(CompleteInfoActivity.class,
                CompleteInfoActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((EditText) info.findViewById(R.id.tv_age_value)).setText(" 30 ");
        info.findViewById(R.id.rb_lady).performClick();
        info.findViewById(R.id.sb_submit).performClick();

        // The spaces around the age are trimmed, so " 30 " is saved as the number 30.
        JSONObject saved = new JSONObject(mServer.takeRequest("v1/patient/skinTest/saveTestUserInfo").getBody().readUtf8());
        assertEquals(30, saved.getInt("age"));
        assertEquals(0, saved.getInt("sex"));
        waitFinishing(info);
    }
}
