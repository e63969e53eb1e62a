/*
 * Robolectric tests of post search, run against the StandInRule server in a logged-in state. The
 * query screen starts the results screen for a non-empty word and then finishes. Rows of the
 * results list send a like, open a separate comment screen, and create and pay a see-answer order
 * for their own post. Each request body is read by endpoint with takeRequest, and rendered text is
 * awaited with waitForText or with bounded idle loops on the main looper.
 */
package com.quavalin.medicine.presentation.post;

import static com.quavalin.medicine.Screens.idle;
import static com.quavalin.medicine.Screens.waitUntil;
import static com.quavalin.medicine.presentation.find.DiscoverTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.standin.StandInRule;
import com.quavalin.medicine.ui.dialog.PostChoicePaymentDialog;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Searching the public posts, and what a row of the results offers: a like, once, a comment, and the
 * doctor's answer paid for with its own order.
 */
@RunWith(RobolectricTestRunner.class)
public class PostSearchTest {

    @Rule
    public final StandInRule mServer = new StandInRule().login();

    @Test
    public void aWordFindsItsPostsAndAnEmptyQueryDoesNothing() throws Exception {
        PostSearchContentActivity search = Robolectric.buildActivity(PostSearchContentActivity.class,
                PostSearchContentActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        EditText field = search.findViewById(R.id.et_search_content);
        // Submitting an empty field starts nothing.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(search).getNextStartedActivity());
        field.setText("痤疮");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A non-empty word starts the results screen and finishes the search screen.
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(PostSearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertTrue(search.isFinishing());

        PostSearchResultActivity activity = Robolectric.buildActivity(PostSearchResultActivity.class, results).setup().get();
        assertNotNull(waitForText(activity.findViewById(R.id.flayout_post_search_list), "换季皮肤干痒起皮"));
        // The word is sent as diseaseLab, asking for the first page: offset 0, limit 15.
        JSONObject body = new JSONObject(mServer.takeRequest("v1/ask/public/articleList").getBody().readUtf8());
        assertEquals("痤疮", body.getString("diseaseLab"));
        assertEquals(0, body.getInt("offset"));
        assertEquals(15, body.getInt("limit"));
    }

    @Test
    public void aRowTakesALikeOnceAndOpensTheCommentBoxThatSendsTheComment() throws Exception {
        PostSearchResultActivity activity = Robolectric.buildActivity(PostSearchResultActivity.class,
                PostSearchResultActivity.newIntent(RuntimeEnvironment.getApplication(), "痤疮")).setup().get();
        View first = waitForText(activity.findViewById(R.id.flayout_post_search_list), "脸上反复长痘，用了很多药都不见好，求医生看看");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // findContainingItemView maps the matched text view to its row, so that row's own buttons
        // can be found.
        View row = list.findContainingItemView(first);
        TextView likes = row.findViewById(R.id.tv_commend_num);
        assertEquals("3", likes.getText().toString());

        row.findViewById(R.id.ll_like).performClick();
        assertEquals(501, new JSONObject(mServer.takeRequest("v1/ask/article/supportArticle").getBody().readUtf8()).getLong("id"));
        // Polls up to 200 idles for the count to rise from 3 to 4 after the support request.
        for (int i = 0; i < 200 && !"4".equals(likes.getText().toString()); i++) {
            idle(1);
        }
        assertEquals("4", likes.getText().toString());
        assertTrue(row.findViewById(R.id.iv_commend_icon).isSelected());
        idle(2);
        // A second tap, once the like has applied, must not change the count; idle(20) gives any
        // further request time to land.
        row.findViewById(R.id.ll_like).performClick();
        idle(20);
        assertEquals("4", likes.getText().toString());

        row.findViewById(R.id.ll_comment).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostCommentSendActivity.class.getName(), send.getComponent().getClassName());
        // The comment screen is built from the captured intent, which carries the row's article:
        // the comment is sent with articleId 501.
        PostCommentSendActivity box = Robolectric.buildActivity(PostCommentSendActivity.class, send).setup().get();
        EditText comment = box.findViewById(R.id.et_comment_post);
        comment.setText("我也是这样");
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        JSONObject sent = new JSONObject(mServer.takeRequest("v1/ask/article/addComment").getBody().readUtf8());
        assertEquals(501, sent.getLong("articleId"));
        assertEquals("我也是这样", sent.getString("content"));
        // The comment screen finishes once the comment has been accepted.
        for (int i = 0; i < 200 && !box.isFinishing(); i++) {
            idle(1);
        }
        assertTrue(box.isFinishing());
        assertEquals("评论成功,审核通过后展示", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPaidRowPaysItsOwnOrderAtItsOwnPrice() throws Exception {
        PostSearchResultActivity activity = Robolectric.buildActivity(PostSearchResultActivity.class,
                PostSearchResultActivity.newIntent(RuntimeEnvironment.getApplication(), "痤疮")).setup().get();
        View content = waitForText(activity.findViewById(R.id.flayout_post_search_list), "换季皮肤干痒起皮");
        View row = ((RecyclerView) activity.findViewById(R.id.recycler_view)).findContainingItemView(content);
        // Waits until the row's doctor information has rendered, since the look button depends on
        // the paid answer's data.
        assertNotNull(waitForText(row, "周明"));
        TextView look = row.findViewById(R.id.btn_look_post_reply);
        // The button label carries this row's own price, 2 points.
        assertEquals("2积分查看医生解读", look.getText().toString());

        look.performClick();
        // The click creates the see-answer consultation for this row's diagnosis 7002 and then
        // fetches its order, 6102.
        assertEquals(7002, new JSONObject(mServer.takeRequest("v1/patient/consultation/create2seeAnswer").getBody().readUtf8()).getLong("diagnosisId"));
        assertEquals(6102, new JSONObject(mServer.takeRequest("v1/patient/consultation/findOneOrder").getBody().readUtf8()).getLong("orderId"));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PostChoicePaymentDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof PostChoicePaymentDialog);
        // The dialog shows the order's amount of 2 as a currency value with two decimals.
        assertEquals("¥2.00", ((TextView) dialog.findViewById(R.id.tv_pay_fee)).getText().toString());
        // 第一行是积分支付，默认选中
        dialog.findViewById(R.id.btn_confirm_pay).performClick();
        // Payment must be for this row's order 6102 at its own 2 points, not order 6101 at 1 point
        // from the other post.
        JSONObject pay = new JSONObject(mServer.takeRequest("v1/patient/score/payByScore").getBody().readUtf8());
        assertEquals("6102", pay.getString("orderId"));
        assertEquals(2, pay.getInt("score"));
    }
}
