/*
 * Renders the system text shown when a consultation is closed. It looks up the sender's nickname
 * and avatar in the local ChatUserIcon table, then either colours a re-consult phrase and wires it
 * to the jump found in the message's IMClose attribute, or, for any other text, shows the message
 * through EaseSmileUtils.
 */
package com.quavalin.medicine.presentation.chat;

import android.support.v7.widget.AppCompatImageView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.quavalin.medicine.AppContext;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UISkipAction;
import com.quavalin.medicine.data.db.DBManager;
import com.quavalin.medicine.data.model.HistoryMessage;
import com.quavalin.medicine.data.table.ChatUserIcon;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.StringUtil;
import com.talriren.chat.chat.BaseChatHolder;
import com.talriren.chat.utils.EaseSmileUtils;
import com.talriren.log.Logger;

/**
 * 问诊关闭 - 系统文本
 */
public class ImClosetHolder extends BaseChatHolder {


    private AppCompatImageView ivAvatar;
    private TextView tvText;
    private TextView tv_nickname;

    public ImClosetHolder(ViewGroup parent) {
        super(parent, R.layout.chat_item_system_text, 10);
        initView(itemView);
    }

    @Override
    public void onBind(final EMMessage message) {
        super.onBind(message);
        Logger.i(message.toString());
        String msg = ((EMTextMessageBody) message.getBody()).getMessage();
        // The sender id is the lookup key; when no row exists, nickname and avatar keep whatever
        // the view showed before.
        ChatUserIcon userIcon = DBManager.daoSession().getChatUserIconDao().load(message.getFrom());
        if (userIcon != null) {
            tv_nickname.setText(userIcon.getNickname());
            GlideApp.with(AppContext.context())
                    .load(userIcon.getFigureURL())
                    .error(R.drawable.ic_default_avatar)
                    .placeholder(R.drawable.ic_default_avatar)
                    .circleCrop()
                    .into(ivAvatar);
        }
        // Cleared on every bind so that only messages containing the marker text end up clickable.
        tvText.setOnClickListener(null);
        if (msg.contains("请再次咨询>>")) {
            // The coloured range runs from the first occurrence of the shorter phrase to the end
            // of the message; for example, a phrase found at index 10 in a 16-character message
            // gives 10 to 16.
            int startIndex = msg.indexOf("再次咨询");
            int endIndex = msg.length();
            StringUtil.formatString(mContext, R.color.colorPrimary, tvText,
                    msg, startIndex, endIndex);
            try {
                String imCloset = message.getStringAttribute("IMClose");
                // Both an empty attribute and the literal string "null" are skipped before
                // parsing, leaving the text coloured but not clickable.
                if (!TextUtils.isEmpty(imCloset) && !imCloset.equals("null")) {
                    final HistoryMessage.MsgListBean.PayloadBean.ExtBean.IMCloseBean imCloseBean = new Gson().fromJson(imCloset, HistoryMessage.MsgListBean.PayloadBean.ExtBean.IMCloseBean.class);
                    tvText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The link is checked at click time, and a tap does nothing when it is
                            // absent.
                            if (imCloseBean.getLink() != null) {
                                UISkipAction.goTo(mContext, new Gson().toJson(imCloseBean.getLink().getJump()));
                            }
                        }
                    });
                }

            } catch (HyphenateException e) {
                // A failed attribute read is only printed; the coloured text stays without a click
                // handler.
                e.printStackTrace();
            }
        } else {
            // Non-marker messages are converted into a Spannable by EaseSmileUtils and set as
            // SPANNABLE text.
            Spannable span = EaseSmileUtils.getSmiledText(mContext, msg);
            // 设置内容
            tvText.setText(span, TextView.BufferType.SPANNABLE);
        }


    }

    private void initView(View itemView) {
        ivAvatar = itemView.findViewById(R.id.iv_avatar);
        tvText = itemView.findViewById(R.id.tv_text);
        tv_nickname = itemView.findViewById(R.id.tv_nickname);
    }

}
