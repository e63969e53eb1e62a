/*
 * Robolectric tests of the post details screen for post 501, and of its presenter's payment path,
 * run against the StandInRule server in a logged-in state. setUp builds the activity and waits for
 * the post body text, so every test starts with the post loaded. Tests read request bodies from
 * mServer.takeRequest by endpoint and check views and toasts, using idle, waitUntil, find and
 * waitForText from Screens and DiscoverTest. pointsOrder builds an OrderInfo with a single type 3
 * payment entry, so doPay and showChoicePaymentView can be driven directly, without an order
 * created by the server.
 */
package com.quavalin.medicine.presentation.post;

import static com.quavalin.medicine.Screens.idle;
import static com.quavalin.medicine.Screens.waitUntil;
import static com.quavalin.medicine.presentation.find.DiscoverTest.find;
import static com.quavalin.medicine.presentation.find.DiscoverTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.OrderInfo;
import com.quavalin.medicine.presentation.activity.DrugOrderActivity;
import com.quavalin.medicine.standin.StandInRule;
import com.quavalin.medicine.ui.dialog.PostChoicePaymentDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * A public consultation post: read with its replies, like, comment, and pay with points to see the
 * doctor's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDetailsTest {

    /**
     * login() sets the rule up logged in, so requests in each test are made as a logged-in user.
     */
    @Rule
    public final StandInRule mServer = new StandInRule().login();
    private PostDetailsActivity mActivity;
    private View mRoot;

    @Before
    public void setUp() throws Exception {
        // 501 is the article id, which the detail request must send back as articleId.
        mActivity = Robolectric.buildActivity(PostDetailsActivity.class,
                PostDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), 501)).setup().get();
        mRoot = mActivity.findViewById(android.R.id.content);
        // Waiting for the post text ensures the detail response has rendered before any test
        // touches the views.
        assertNotNull(waitForText(mRoot, "脸上反复长痘，用了很多药都不见好，求医生看看"));
    }

    @Test
    public void aPostShowsWithItsRepliesAndTakesALikeOnceAndAComment() throws Exception {
        // The comments list is reached by climbing three parents from the description view, so
        // this lookup depends on the current layout nesting.
        RecyclerView list = (RecyclerView) mActivity.findViewById(R.id.load_error_view).findViewById(R.id.tv_describe).getParent().getParent().getParent();
        // Scrolling to position 1 binds the first reply row so its text can be found.
        list.scrollToPosition(1);
        assertNotNull(waitForText(list, "注意清洁，不要挤压"));
        list.scrollToPosition(0);
        idle(2);
        assertEquals(501, new JSONObject(mServer.takeRequest("v1/ask/article/articleDetail").getBody().readUtf8()).getLong("articleId"));
        // 付费前只看到医生和查看按钮，看不到解读
        assertEquals(View.GONE, mActivity.findViewById(R.id.ll_post_details_reply).getVisibility());

        TextView likes = mActivity.findViewById(R.id.tv_commend_num);
        assertEquals("3", likes.getText().toString());
        // The count's parent is the clickable like area.
        View like = (View) likes.getParent();
        like.performClick();
        assertEquals(501, new JSONObject(mServer.takeRequest("v1/ask/article/supportArticle").getBody().readUtf8()).getLong("id"));
        waitForText(like, "4");
        assertTrue(mActivity.findViewById(R.id.iv_like).isSelected());
        // 已赞过的不再发送
        like.performClick();
        mActivity.findViewById(R.id.ll_like).performClick();
        idle(20);
        assertEquals("4", likes.getText().toString());

        EditText comment = mActivity.findViewById(R.id.et_comment_post);
        comment.setText("多久能好？");
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        JSONObject sent = new JSONObject(mServer.takeRequest("v1/ask/article/addComment").getBody().readUtf8());
        assertEquals(501, sent.getLong("articleId"));
        assertEquals("多久能好？", sent.getString("content"));
        // Polls up to 200 idles for the field to clear, which happens once the comment response
        // has been handled.
        for (int i = 0; i < 200 && comment.length() > 0; i++) {
            idle(1);
        }
        assertEquals("", comment.getText().toString());
        assertEquals("评论成功,审核通过后展示", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repliesComeAPageAtATimeUntilAShortPageEndsThem() throws Exception {
        RecyclerView list = (RecyclerView) mActivity.findViewById(R.id.load_error_view).findViewById(R.id.tv_describe).getParent().getParent().getParent();
        PostCommentAdapter adapter = (PostCommentAdapter) list.getAdapter();
        // Waits up to 200 idles for the first page of 10 replies.
        for (int i = 0; i < 200 && adapter.getData().size() < 10; i++) {
            idle(1);
        }
        assertEquals(10, adapter.getData().size());
        // The first page is requested from offset 0 with a limit of 10.
        JSONObject first = new JSONObject(mServer.takeRequest("v1/ask/article/comments").getBody().readUtf8());
        assertEquals(0, first.getInt("offset"));
        assertEquals(10, first.getInt("limit"));

        // 滑到底加载下一页：只回来 2 条，之后到底不再请求
        list.scrollBy(0, 100000);
        for (int i = 0; i < 200 && adapter.getData().size() < 12; i++) {
            idle(1);
        }
        assertEquals(12, adapter.getData().size());
        // The second request's offset equals the number of rows already loaded, 10.
        assertEquals(10, new JSONObject(mServer.takeRequest("v1/ask/article/comments").getBody().readUtf8()).getInt("offset"));
        // Because that page was short (2 of 10), scrolling to the end again shows the no-more
        // footer and adds no rows.
        list.scrollBy(0, 100000);
        idle(2);
        assertNotNull(find(list, "没有更多了"));
        assertEquals(12, adapter.getData().size());
    }

    @Test
    public void aLikedReplyKeepsItsRaisedCountWhenItsRowIsBoundAgain() throws Exception {
        RecyclerView list = (RecyclerView) mActivity.findViewById(R.id.load_error_view).findViewById(R.id.tv_describe).getParent().getParent().getParent();
        list.scrollToPosition(1);
        assertNotNull(waitForText(list, "注意清洁，不要挤压"));
        // 第一条回复（2 个赞）点赞后滑出屏幕再滑回，重新绑定
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_like).performClick();
        assertEquals("8001", new JSONObject(mServer.takeRequest("v1/ask/article/supportComment").getBody().readUtf8()).getString("id"));
        // Scrolling away and back recycles and rebinds the row, so the selected state and the
        // count of 3 must come from the bound data, not from the old view.
        list.scrollBy(0, 100000);
        idle(2);
        list.scrollToPosition(1);
        idle(2);
        View reply = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(reply.findViewById(R.id.iv_like).isSelected());
        assertEquals("3", ((TextView) reply.findViewById(R.id.tv_like_count)).getText().toString());
    }

    @Test
    public void payingWithPointsShowsTheDoctorsAnswer() throws Exception {
        // The look button first creates the see-answer consultation for diagnosis 7001.
        mActivity.findViewById(R.id.btn_look_post_reply).performClick();
        assertEquals(7001, new JSONObject(mServer.takeRequest("v1/patient/consultation/create2seeAnswer").getBody().readUtf8()).getLong("diagnosisId"));
        Dialog dialog = null;
        // Polls up to 200 idles until the latest dialog is the payment choice dialog.
        for (int i = 0; i < 200 && !(dialog instanceof PostChoicePaymentDialog); i++) {
            idle(1);
            dialog = ShadowDialog.getLatestDialog();
        }
        assertNotNull(dialog);
        // 第一行是积分支付，默认选中
        dialog.findViewById(R.id.btn_confirm_pay).performClick();
        // The points payment is for order 6101 and costs 1 point.
        JSONObject pay = new JSONObject(mServer.takeRequest("v1/patient/score/payByScore").getBody().readUtf8());
        assertEquals("6101", pay.getString("orderId"));
        assertEquals(1, pay.getInt("score"));
        View answer = mActivity.findViewById(R.id.ll_post_details_reply);
        // After payment the answer section becomes visible and the look button is hidden.
        waitUntil(() -> answer.getVisibility() == View.VISIBLE);
        assertEquals(ShadowToast.getTextOfLatestToast(), View.VISIBLE, answer.getVisibility());
        assertEquals(View.GONE, mActivity.findViewById(R.id.btn_look_post_reply).getVisibility());
        assertNotNull(find(answer, "外用药膏早晚各一次，少吃辛辣"));

        // 帮我配药：打开这次问诊（9001）的配药单
        mActivity.findViewById(R.id.action_drug_distribution).performClick();
        // The captured intent is built into a real DrugOrderActivity; the drug name appearing
        // there shows that the intent carried enough to load the order.
        DrugOrderActivity order = Robolectric.buildActivity(DrugOrderActivity.class,
                shadowOf(mActivity).getNextStartedActivity()).setup().get();
        waitUntil(() -> find(order.getWindow().getDecorView(), "阿达帕林凝胶") != null);
        assertNotNull(ShadowToast.getTextOfLatestToast(), find(order.getWindow().getDecorView(), "阿达帕林凝胶"));
    }

    @Test
    public void pointsPayOnlyWithinTheBalanceAndAreTaken() throws Exception {
        // 积分余额 120：先付 100，剩 20，再付 30 被拒
        mActivity.getPresenter().doPay(mActivity, pointsOrder(100), PostDetailsContract.PAY_TYPE_POINTS);
        waitUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        mActivity.getPresenter().doPay(mActivity, pointsOrder(30), PostDetailsContract.PAY_TYPE_POINTS);
        waitUntil(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSecondPaymentChoicePaysTheNewOrder() throws Exception {
        // 再次选择支付方式时，付的是这次的订单
        mActivity.showChoicePaymentView(pointsOrder(1));
        // The first dialog is dismissed unpaid; confirming the second must pay the new order 6003
        // with its 2 points, not the first order.
        ShadowDialog.getLatestDialog().dismiss();
        OrderInfo second = pointsOrder(2);
        second.orderId = "6003";
        mActivity.showChoicePaymentView(second);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_pay).performClick();
        JSONObject pay = new JSONObject(mServer.takeRequest("v1/patient/score/payByScore").getBody().readUtf8());
        assertEquals("6003", pay.getString("orderId"));
        assertEquals(2, pay.getInt("score"));
    }

    /**
     * Builds order 6001 with one PaymentInfo of type 3, the entry a points payment uses, carrying
     * the amount in totalFee; callers may overwrite orderId.
     */
    private static OrderInfo pointsOrder(int points) {
        OrderInfo order = new OrderInfo();
        order.orderId = "6001";
        order.paymentInfos = new ArrayList<>();
        OrderInfo.PaymentInfo score = new OrderInfo.PaymentInfo();
        score.type = 3;
        score.totalFee = points;
        order.paymentInfos.add(score);
        return order;
    }

    @Test
    public void aPaymentIsRefusedWhenTheOrderOffersNoEntryForTheChosenWay() throws Exception {
        OrderInfo order = new OrderInfo();
        order.orderId = "6002";
        order.paymentInfos = new ArrayList<>();
        OrderInfo.PaymentInfo alipay = new OrderInfo.PaymentInfo();
        alipay.type = 1;
        order.paymentInfos.add(alipay);
        // The order offers only a type 1 entry, so a points payment finds no entry to use. It
        // fails with a toast and leaves the answer hidden and the look button shown.
        mActivity.getPresenter().doPay(mActivity, order, PostDetailsContract.PAY_TYPE_POINTS);
        idle(2);
        assertEquals("获取支付信息失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, mActivity.findViewById(R.id.ll_post_details_reply).getVisibility());
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.btn_look_post_reply).getVisibility());
    }
}
