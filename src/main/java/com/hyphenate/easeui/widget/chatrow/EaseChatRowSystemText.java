/*
 * Renders a received-style system notice row in a chat list from a message whose "IMClose" string
 * attribute holds JSON. onSetUpView parses that JSON into an IMCloseBean, shows its text and link
 * text, and wires link taps to the callback given at construction. It then hands off to
 * handleTextMessage for send-status or read-receipt handling. The base EaseChatRow drives the
 * calls: it inflates through onInflateView and looks up views in onFindViewById before onSetUpView
 * uses them.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.model.IMCloseBean;
import com.hyphenate.easeui.widget.OnTextClickCallBack;
import com.hyphenate.exceptions.HyphenateException;

public class EaseChatRowSystemText extends EaseChatRow {

    private TextView contentView;
    private TextView linkView;
    /**
     * Receives the link's jump value; it is supplied by whoever builds the row and is called on
     * each link tap.
     */
    OnTextClickCallBack onTextClickCallBack;

    public EaseChatRowSystemText(Context context, EMMessage message, int position, BaseAdapter adapter, OnTextClickCallBack onTextClickCallBack) {
        super(context, message, position, adapter);
        this.onTextClickCallBack = onTextClickCallBack;
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.ease_row_received_system_message, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
        linkView = (TextView) findViewById(R.id.tv_chatcontentlink);
    }
    /**
     * Kept as a field so the click listener reads whatever the latest onSetUpView call parsed for
     * this row.
     */
    IMCloseBean systemMsg;
    String  jsonStr=null;
    @Override
    public void onSetUpView() {
        // If reading the attribute throws, the catch skips parsing, the text updates, the listener
        // wiring and handleTextMessage alike.
        try {
            jsonStr=message.getStringAttribute("IMClose");
            Gson gson=new Gson();
            systemMsg= gson.fromJson(jsonStr,new TypeToken<IMCloseBean>() {
            }.getType());
            // A null parse result, for example from a null JSON string, clears both text views
            // instead of failing.
            contentView.setText(systemMsg != null ? systemMsg.getText() : null);
            linkView.setText(systemMsg != null && systemMsg.getLink() != null ? systemMsg.getLink().getText() : null);
            // The listener is replaced on every setup, and a tap does nothing when no link was
            // parsed.
            linkView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (systemMsg != null && systemMsg.getLink() != null) {
                        onTextClickCallBack.onClickCallBack(systemMsg.getLink().getJump());
                    }
                }
            });
            handleTextMessage();
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    protected void handleTextMessage() {
        // Sent messages map status to indicators: CREATE and FAIL show the status icon, INPROGRESS
        // shows only the spinner, and SUCCESS hides both.
        if (message.direct() == EMMessage.Direct.SEND) {
            setMessageSendCallback();
            switch (message.status()) {
                case CREATE:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    break;
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS:
                    progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else {
            // 反馈
            if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
                try {
                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onUpdateView() {
        // Refreshes the whole list rather than this row alone.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {
    }
}
