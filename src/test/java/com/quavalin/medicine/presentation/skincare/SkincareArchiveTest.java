/*
 * Covers two of the user's own lists. The archive test waits for the day label, the entry text and
 * a commenter's name. It then likes the day whose count reads 5, sees the count read 6 and checks
 * the support request. Last, it opens that day's comments, where an empty send is refused with a
 * toast and a real one is posted and clears the box. The second test only waits for one question
 * to appear on the public consultation list.
 */
package com.quavalin.medicine.presentation.skincare;

import static com.quavalin.medicine.presentation.find.DiscoverTest.find;
import static com.quavalin.medicine.presentation.find.DiscoverTest.waitForText;
import static com.quavalin.medicine.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.quavalin.medicine.R;
import com.quavalin.medicine.standin.StandInRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * 我的护肤档案：按天列出记录，点赞，进入评论并发表；我的公开咨询列表。
 */
@RunWith(RobolectricTestRunner.class)
public class SkincareArchiveTest {

    @Rule
    public final StandInRule mServer = new StandInRule().login();

    /**
     * The h1600dp qualifier gives a very tall screen, so more of the list is laid out at once.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void theArchiveListsItsDaysTakesALikeAndAComment() throws Exception {
        // 我的 → 日记：AppRouter.showMineSkincareActivity
        MineSkincareActivity archive = Robolectric.buildActivity(MineSkincareActivity.class,
                MineSkincareActivity.newIntent(RuntimeEnvironment.getApplication(), 0L, "13800000001")).setup().get();
        View root = archive.getWindow().getDecorView();
        assertNotNull(waitForText(root, "第1天"));
        assertNotNull(waitForText(root, "开始用药的第一天"));
        assertNotNull(waitForText(root, "王医生"));

        // The view showing 5 is the like count, and its parent is taken as the day's row, which
        // holds both the like and the comment controls.
        View day = (View) find(root, "5").getParent();
        day.findViewById(R.id.iv_like_count).performClick();
        assertNotNull(waitForText(root, "6"));
        JSONObject like = new JSONObject(mServer.takeRequest("v1/patient/discovery/support").getBody().readUtf8());
        assertEquals(611, like.getLong("businessId"));
        // Status 1 records a like on business id 611, the same day the comment below is posted to.
        assertEquals(1, like.getInt("status"));

        day.findViewById(R.id.ll_action_comment).performClick();
        Intent comments = shadowOf(archive).getNextStartedActivity();
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, comments).setup().get();
        assertNotNull(waitForText(comment.getWindow().getDecorView(), "加油，效果很明显"));
        EditText reply = comment.findViewById(R.id.tv_reply_content);
        // onEditorAction with IME_ACTION_SEND sends the way the keyboard's send key would. The
        // empty field is refused with a toast.
        reply.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        reply.setText("谢谢关注");
        reply.onEditorAction(EditorInfo.IME_ACTION_SEND);
        JSONObject posted = new JSONObject(mServer.takeRequest("v1/patient/discovery/addDiscoveryComment").getBody().readUtf8());
        assertEquals(611, posted.getLong("discoveryDayId"));
        assertEquals("谢谢关注", posted.getString("content"));
        // The box clears some time after sending rather than at once, so the test waits for its
        // length to reach zero.
        waitUntil(() -> reply.length() == 0);
        assertEquals("", reply.getText().toString());
    }

    @Test
    public void myPublicConsultationsAreListed() throws Exception {
        PublicConsultationActivity mine = Robolectric.buildActivity(PublicConsultationActivity.class,
                PublicConsultationActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertNotNull(waitForText(mine.getWindow().getDecorView(), "脸上反复长痘，该怎么用药？"));
    }
}
