/*
 * Exercises ChatActivity and the message list with a logged-in user. setUp clears any chat session
 * and then blocks on LoginAction; tearDown logs the chat component out again, so no session
 * carries over between tests. Room tests open a group room by id through ChatActivity.newIntent
 * and wait for the adapter to reach a known count. They then check history order, the tip banner,
 * sending, and the "去购药" link into DistributionActivity. The message-list tests import a received
 * message into the chat SDK before opening MessageActivity. They check the unread badge, where a
 * conversation's name comes from, and the intent a row fires.
 */
package com.quavalin.medicine.presentation.chat;

import static com.quavalin.medicine.Screens.waitUntil;
import static com.quavalin.medicine.presentation.consults.ConsultJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.presentation.consults.DistributionActivity;
import com.quavalin.medicine.presentation.message.MessageActivity;
import com.quavalin.medicine.standin.StandInRule;
import com.talriren.chat.ChatComponent;
import com.talriren.chat.chat.ChatAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Rule
    public final StandInRule mServer = new StandInRule();
    /**
     * The application context, reused by every newIntent call and by shadowOf(mApp) to read
     * activities started from outside an activity.
     */
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        // Logging out first drops any session left by an earlier test before a fresh login.
        ChatComponent.getInstance().logout();
        // toBlocking().single() holds the test until login emits; RxJava throws here if the
        // observable errors or emits other than exactly one item.
        LoginAction.login("13800000001", "1234").toBlocking().single();
    }

    @After
    public void tearDown() throws Exception {
        ChatComponent.getInstance().logout();
    }

    @Test
    public void aConsultationRoomShowsItsHistoryAndASentMessage() throws Exception {
        // 问诊 7001 的问诊记录 (UISkipAction 的 p/message/detail 打开问诊群聊)
        final ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.newIntent(mApp, "room7001", 2, "林青")).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        // A count of exactly 3 is awaited so history loading has finished before ids and texts are
        // read.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        // 历史按时间排列，被撤回的消息不显示
        List<String> ids = new ArrayList<>();
        // Ids are taken from the adapter's data, so the order checked is the order the list
        // displays.
        for (EMMessage message : ((ChatAdapter) list.getAdapter()).getData()) {
            ids.add(message.getMsgId());
        }
        // Three history messages remain and they are in time order; the recalled message must not
        // be among them.
        assertEquals("[hx-msg-0001, hx-msg-0002, hx-msg-0006]", ids.toString());
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains("您好，我是林青医生，请问痘痘反复多久了？"));
        assertTrue(shown.toString(), shown.contains("大概三个月了，时好时坏"));
        assertTrue(shown.toString(), shown.contains("痤疮"));
        assertTrue(shown.toString(), shown.contains("早晚温水洗脸,少吃辛辣甜食"));
        assertFalse(shown.toString(), shown.toString().contains("这条消息已撤回"));
        assertEquals("林青医生工作室", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());

        EditText etChat = activity.findViewById(R.id.et_chat);
        etChat.setText("今天好多了");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_send).getVisibility());
        // Typing made the send button visible; the click sends the text and idle runs the queued
        // main-thread work, so the field has cleared and the message has been appended before the
        // asserts.
        activity.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", etChat.getText().toString());
        // Index 3 is the fourth item, right after the three history messages, which is the message
        // just sent.
        EMMessage sent = ((ChatAdapter) list.getAdapter()).getItem(3);
        assertEquals("今天好多了", ((EMTextMessageBody) sent.getBody()).getMessage());
        assertEquals(EMMessage.Status.SUCCESS, sent.status());
        assertTrue(texts(list).contains("今天好多了"));
        // The sent message must also be stored as the SDK conversation's last message for
        // "room7001". Its chat type is GroupChat, matching chat type 2 passed to newIntent.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("room7001");
        assertEquals(sent, conversation.getLastMessage());
        assertEquals(EMMessage.ChatType.GroupChat, sent.getChatType());

        // 诊疗卡片的去购药：配送页列出卡片上的药
        ArrayList<View> buy = new ArrayList<>();
        // findViewsWithText with FIND_VIEWS_WITH_TEXT collects views whose text contains "去购药",
        // ignoring case; the first match is tapped.
        list.findViewsWithText(buy, "去购药", View.FIND_VIEWS_WITH_TEXT);
        buy.get(0).performClick();
        // peekNextStartedActivity is used for the wait because it leaves the intent queued;
        // getNextStartedActivity then takes it to build the drug page.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        DistributionActivity drugs = Robolectric.buildActivity(DistributionActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        waitUntil(() -> texts(drugs.findViewById(R.id.rc_drugs)).contains("阿达帕林凝胶"));
        shown = texts(drugs.findViewById(R.id.rc_drugs));
        // Only the drug on this card is listed; a drug that is not on the card must be absent.
        assertTrue(shown.toString(), shown.contains("阿达帕林凝胶") && !shown.contains("丁酸氢化可的松乳膏"));
    }

    @Test
    public void anUnpaidRoomShowsItsRulesAndNoDiagnosis() throws Exception {
        final ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.newIntent(mApp, "room1001", 2, "林青")).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        // An unpaid room loads exactly one item, the upload-photos prompt, and no diagnosis card,
        // so "去购药" is absent.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains("请上传患处照片，医生将在24小时内给出诊断"));
        assertFalse(shown.toString(), shown.contains("去购药"));
        // The banner text arrives after a request, so it is awaited rather than read once.
        waitUntil(() -> "问诊待支付，支付后林青医生将接诊".contentEquals(((TextView) activity.findViewById(R.id.tv_tipmessage)).getText()));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_referral).getVisibility());
        assertEquals("林青", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aRoomsBannerNamesItsOwnConsultationsDoctor() throws Exception {
        // 周明的问诊 90002 的问诊记录 (ConsultationActivity 经 UISkipAction 打开)
        final ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.newIntent(mApp, "room1002", 2, "周明")).setup().get();
        final TextView tip = activity.findViewById(R.id.tv_tipmessage);
        // Waiting for any text before comparing exactly makes the check fail on wrong content, not
        // on timing.
        waitUntil(() -> tip.getText().length() > 0);
        assertEquals("周明医生已接诊，请描述您的症状", tip.getText().toString());
        assertEquals("周明", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void theMessageListShowsUnreadConversationsAndOpensTheChat() throws Exception {
        // 医生发来一条未读消息
        final View container = receiveAndOpenMessageList("复诊时间到了", "room1001", true);
        // 会话名称来自服务器的 conversationInfo
        waitUntil(() -> texts(container).contains("林青"));
        List<String> shown = texts(container);
        assertTrue(shown.toString(), shown.contains("复诊时间到了"));
        assertTrue(shown.toString(), shown.contains("1"));

        // The first child of the container is the sessions list, and its child at index 1 must be
        // the room1001 row.
        RecyclerView sessions = (RecyclerView) ((ViewGroup) container).getChildAt(0);
        sessions.getChildAt(1).performClick();
        // The list starts the chat through the application context, so the intent is read from the
        // application's shadow.
        Intent chat = shadowOf(mApp).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("room1001", chat.getStringExtra(ChatActivity.EXTRA_USER_ID));
        // The row passes the room id and chat type 2, the same extras the room tests use to open a
        // group chat.
        assertEquals(2, chat.getIntExtra(ChatActivity.EXTRA_CHAT_TYPE, 0));

        ChatActivity opened = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        assertEquals("林青医生工作室", ((TextView) opened.findViewById(R.id.toolbar_title)).getText().toString());
        // Opening the chat leaves the SDK with zero unread messages, so the row's unread message
        // was marked read.
        assertEquals(0, EMClient.getInstance().chatManager().getUnreadMessageCount());
    }

    @Test
    public void aConversationTheServerListDoesNotKnowIsNamedByItsRoomTitle() throws Exception {
        // room3001 不在 conversationInfo 里，名称要从 conversation/findOne 取
        final View container = receiveAndOpenMessageList("您好，请描述病情", "room3001", false);
        waitUntil(() -> texts(container).contains("林青医生工作室"));
        List<String> shown = texts(container);
        assertTrue(shown.toString(), shown.contains("林青医生工作室") && shown.contains("您好，请描述病情"));
    }

    /** 医生在群聊 room 里发来一条消息，再打开消息列表；返回列表所在的容器 */
    private View receiveAndOpenMessageList(String text, String room, boolean unread) {
        // The message is built as an outgoing text and then turned into a successful incoming
        // group message from doctor201. importMessages stores it in the SDK without sending it.
        EMMessage received = EMMessage.createTxtSendMessage(text, room);
        received.setFrom("doctor201");
        received.setDirection(EMMessage.Direct.RECEIVE);
        received.setChatType(EMMessage.ChatType.GroupChat);
        received.setStatus(EMMessage.Status.SUCCESS);
        received.setUnread(unread);
        EMClient.getInstance().chatManager().importMessages(Collections.singletonList(received));

        // The activity is built after the import so its first load sees the new conversation.
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class,
                new Intent(mApp, MessageActivity.class)).setup().get();
        return activity.findViewById(R.id.fl_container);
    }
}
