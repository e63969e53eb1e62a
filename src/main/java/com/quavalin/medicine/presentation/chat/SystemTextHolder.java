/*
 * Binds system-style chat messages, showing the sender's cached nickname and avatar and then a
 * text chosen from the message's ext map. An "IMClose" entry holds JSON for a text plus an
 * optional link, which is shown with the link part styled and made clickable. A "tipsCard" entry
 * holds JSON for a card whose patient-facing or general message is shown. Any other message is
 * shown as its plain text body.
 */
package com.quavalin.medicine.presentation.chat;

import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.quavalin.medicine.AppContext;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UISkipAction;
import com.quavalin.medicine.data.db.DBManager;
import com.quavalin.medicine.data.model.HistoryMessage;
import com.quavalin.medicine.data.model.TipsCardBean;
import com.quavalin.medicine.data.table.ChatUserIcon;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.StringUtil;
import com.talriren.chat.chat.BaseChatHolder;

import java.util.Map;

public class SystemTextHolder extends BaseChatHolder {
    private AppCompatImageView ivAvatar;
    private TextView tvText;
    private TextView tv_nickname;


    public SystemTextHolder(ViewGroup parent) {
        super(parent, R.layout.chat_item_system_text, 3);
        initView(itemView);
    }


    @Override
    public void onBind(EMMessage t) {
        super.onBind(t);
        // Sender info comes only from icons cached by earlier room fetches; without a row, the
        // nickname and avatar views are left unchanged.
        ChatUserIcon chatUserIcon = DBManager.daoSession().getChatUserIconDao().load(t.getFrom());
        if (chatUserIcon != null) {
            tv_nickname.setText(chatUserIcon.getNickname());
            GlideApp.with(AppContext.context())
                    .load(chatUserIcon.getFigureURL())
                    .error(R.drawable.ic_default_avatar)
                    .placeholder(R.drawable.ic_default_avatar)
                    .circleCrop()
                    .into(ivAvatar);
        }

        // Holders are recycled, so the listener is cleared before binding; otherwise a tipsCard or
        // plain item could keep an earlier item's link click.
        tvText.setOnClickListener(null);
        Map<String, Object> extMap = t.ext();
        if (extMap.containsKey("IMClose")) {
            String stringBean = (String) extMap.get("IMClose");
            // An empty value or the literal string "null" leaves the text view as it was and adds
            // no click handling.
            if (TextUtils.isEmpty(stringBean) || stringBean.equals("null"))
                return;
            Gson gson = new Gson();
            final HistoryMessage.MsgListBean.PayloadBean.ExtBean.IMCloseBean imCloseBean = gson.fromJson(stringBean, HistoryMessage.MsgListBean.PayloadBean.ExtBean.IMCloseBean.class);
            final HistoryMessage.MsgListBean.PayloadBean.ExtBean.IMCloseBean.LinkBean link = imCloseBean.getLink();

            String text = "";
            int length_text = 0;
            // The assignment inside the condition makes text the bean's own text; when that is
            // empty its length stays 0.
            if (imCloseBean != null && !TextUtils.isEmpty(text = imCloseBean.getText())) {
                length_text = text.length();
            }

            String linkText = "";
            int length_linkText = 0;
            if (link != null) {
                linkText = link.getText();
                if (!TextUtils.isEmpty(linkText)) {
                    length_linkText = linkText.length();
                }
            }

            // The two lengths mark where the link begins and ends in the joined string. For a
            // 19-character text and a 4-character link, formatString gets "text+link" with the
            // range 19 to 23.
            StringUtil.formatString(mContext, R.color.colorPrimary, tvText,
                    text + linkText, length_text, length_text + length_linkText);

            tvText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Gson gson = new Gson();
                    if (link != null) {
                        // The jump object is turned back into JSON because UISkipAction.goTo takes
                        // a string; without a link, clicks do nothing.
                        UISkipAction.goTo(mContext, gson.toJson(link.getJump()));
                    }
                }
            });
        } else if (extMap.containsKey("tipsCard")) {
            String stringBean = (String) extMap.get("tipsCard");
            if (TextUtils.isEmpty(stringBean) || stringBean.equals("null"))
                return;
            Gson gson = new Gson();
            TipsCardBean bean = gson.fromJson(stringBean, TipsCardBean.class);
            bindTipsisCard(bean);

        } else {
            // Falls back to treating the body as text, so this holder expects non-ext system
            // messages to be text messages.
            EMTextMessageBody textMessageBody = (EMTextMessageBody) t.getBody();
            String msg = textMessageBody.getMessage();
            tvText.setText(msg);
        }

    }


    private void bindTipsisCard(TipsCardBean bean) {
        if (bean!=null){
            // The patient-specific wording wins whenever it is present, and the general message is
            // used otherwise.
            String text = TextUtils.isEmpty(bean.getPatientMessage())?bean.getMessage():bean.getPatientMessage();
            tvText.setText(text);
        }
    }

    private void initView(View itemView) {

        this.ivAvatar = (AppCompatImageView) itemView.findViewById(R.id.iv_avatar);
        this.tvText = (TextView) itemView.findViewById(R.id.tv_text);
        this.tv_nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
    }
}
