/*
 * Checks how MyChatAdapter chooses a row type for each message and how the closed-consultation and
 * system rows bind. The text helper builds a text message for room1001 with a chosen direction and
 * any ext attributes. Type choices are tested purely through getItemViewType on a list. The holder
 * tests bind a single message into a holder parented by a FrameLayout inside an empty Activity and
 * read the bound views. The last test creates and binds a holder through the adapter at position
 * 1, so the row can be compared with the one before it.
 */
package com.quavalin.medicine.presentation.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.quavalin.medicine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天列表按消息类型、方向和扩展字段选择条目
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRowTypeTest {

    /**
     * ext holds key/value pairs, so text(RECEIVE, "IMClose", "null") sets one attribute; an odd
     * count throws ArrayIndexOutOfBoundsException on the missing value.
     */
    private static EMMessage text(EMMessage.Direct direct, String... ext) {
        EMMessage message = EMMessage.createTxtSendMessage("消息", "room1001");
        message.setDirection(direct);
        for (int i = 0; i < ext.length; i += 2) {
            message.setAttribute(ext[i], ext[i + 1]);
        }
        return message;
    }

    @Test
    public void extAttributesPickTheCardRowsInOrderAndPlainMessagesKeepTheirDirection() {
        List<EMMessage> messages = new ArrayList<>();
        // expected[i] is the view type for messages[i]. For example, index 3 carries both tipsCard
        // button and diagnosisCard and still gets 103, as the plain tipsCard button does, so
        // tipsCard is tested first. Index 5 ("IMClose" set to the string "null") gets 0, like the
        // plain received text at index 9.
        int[] expected = {103, 104, 102, 103, 105, 0, 101, 106, 107, 0, 1, 2, 3, 5, -1};
        messages.add(text(EMMessage.Direct.RECEIVE, "tipsCard", "{\"type\":\"button\"}"));
        messages.add(text(EMMessage.Direct.RECEIVE, "tipsCard", "{\"type\":\"link\"}"));
        messages.add(text(EMMessage.Direct.RECEIVE, "tipsCard", "{\"type\":\"notice\"}"));
        // tipsCard 先于 diagnosisCard
        messages.add(text(EMMessage.Direct.RECEIVE, "tipsCard", "{\"type\":\"button\"}", "diagnosisCard", "{}"));
        messages.add(text(EMMessage.Direct.RECEIVE, "IMClose", "{\"text\":\"问诊已结束\"}"));
        messages.add(text(EMMessage.Direct.RECEIVE, "IMClose", "null"));
        messages.add(text(EMMessage.Direct.RECEIVE, "diagnosisCard", "{}"));
        // The expression attribute on a sent message gives type 106, unlike a plain sent text,
        // which gives 1.
        messages.add(text(EMMessage.Direct.SEND, "em_expression_id", "emoti_001"));
        messages.add(text(EMMessage.Direct.RECEIVE, "logistics", "{\"text\":\"已发货\"}"));
        messages.add(text(EMMessage.Direct.RECEIVE));
        messages.add(text(EMMessage.Direct.SEND));
        // Image and voice messages are created as outgoing and then flipped; sent image gives 2,
        // received image 3, received voice 5.
        EMMessage sentImage = EMMessage.createImageSendMessage("/sdcard/a.jpg", false, "room1001");
        messages.add(sentImage);
        EMMessage receivedImage = EMMessage.createImageSendMessage("/sdcard/b.jpg", false, "room1001");
        receivedImage.setDirection(EMMessage.Direct.RECEIVE);
        messages.add(receivedImage);
        EMMessage receivedVoice = EMMessage.createVoiceSendMessage("/sdcard/c.amr", 3, "room1001");
        receivedVoice.setDirection(EMMessage.Direct.RECEIVE);
        messages.add(receivedVoice);
        // A CMD message is expected to yield -1.
        messages.add(EMMessage.createSendMessage(EMMessage.Type.CMD));

        // getItemViewType needs no parent or layout, so the adapter is built straight from the
        // list.
        MyChatAdapter adapter = new MyChatAdapter(messages);
        for (int i = 0; i < expected.length; i++) {
            assertEquals("row " + i, expected[i], adapter.getItemViewType(i));
        }
    }

    @Test
    public void tappingAClosedConsultationPromptWithoutALinkStaysOnTheChat() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EMMessage message = EMMessage.createTxtSendMessage("问诊已结束，请再次咨询>>", "room1001");
        message.setDirection(EMMessage.Direct.RECEIVE);
        message.setAttribute("IMClose", "{\"text\":\"问诊已结束\"}");
        ImClosetHolder holder = new ImClosetHolder(new FrameLayout(activity));
        holder.onBind(message);
        // performClick returns true only when a click listener ran. No started activity afterwards
        // means an IMClose value without a link handles the tap without navigating.
        assertTrue(((TextView) holder.itemView.findViewById(R.id.tv_text)).performClick());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aSystemRowWithAClosedConsultationShowsItsTextFollowedByTheLinkText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EMMessage message = text(EMMessage.Direct.RECEIVE,
                "IMClose", "{\"text\":\"问诊已结束，\",\"link\":{\"text\":\"再次咨询\"}}");
        SystemTextHolder holder = new SystemTextHolder(new FrameLayout(activity));
        holder.onBind(message);
        // The row shows the IMClose "text" followed by the link's "text", concatenated: "问诊已结束，" +
        // "再次咨询".
        assertEquals("问诊已结束，再次咨询", ((TextView) holder.itemView.findViewById(R.id.tv_text)).getText().toString());
    }

    @Test
    public void theSecondOfTwoMessagesAMinuteApartShowsNoTimeOfItsOwn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<EMMessage> messages = new ArrayList<>();
        messages.add(text(EMMessage.Direct.RECEIVE));
        messages.add(text(EMMessage.Direct.RECEIVE));
        // The second message is set exactly 60 * 1000 ms, one minute, after the first.
        messages.get(1).setMsgTime(messages.get(0).getMsgTime() + 60 * 1000);
        MyChatAdapter adapter = new MyChatAdapter(messages);
        // The holder is created for item 1's own type and bound at position 1, so binding can
        // compare item 1's time with item 0's; tv_time must end up GONE.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(1));
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.tv_time).getVisibility());
    }
}
