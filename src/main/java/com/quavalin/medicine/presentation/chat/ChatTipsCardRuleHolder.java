/*
 * Renders a rule tips card from the JSON under the "tipsCard" extension key: the card's text
 * becomes the title and the body shows the patient message, or the general message when that one
 * is empty.
 */
package com.quavalin.medicine.presentation.chat;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.TipsCardBean;
import com.talriren.chat.chat.BaseChatHolder;

import java.util.Map;

/**
 * 诊疗规则
 */

public class ChatTipsCardRuleHolder extends BaseChatHolder {

    TextView tv_title, tv_content;
    private Gson mGson;

    public ChatTipsCardRuleHolder(ViewGroup parent) {
        super(parent, R.layout.chat_item_tipcard_rule, 9);
        initView(itemView);
        mGson = new Gson();
    }

    @Override
    public void onBind(EMMessage message) {
        super.onBind(message);
        Map<String, Object> stringObjectMap = message.ext();
        String json = "";
        if (stringObjectMap.containsKey("tipsCard")) {
            json = (String) stringObjectMap.get("tipsCard");
        }
        TipsCardBean tipsCardBean = mGson.fromJson(json, TipsCardBean.class);
        bindTipsisCard(tipsCardBean);
    }

    private void bindTipsisCard(TipsCardBean tipsCardBean) {
        // A null bean leaves both views showing whatever they held before.
        if (tipsCardBean == null) {
            return;
        }
        tv_title.setText(tipsCardBean.getText());
        // Same choice as in the link holder: the patient message wins unless it is null or empty.
        tv_content.setText(TextUtils.isEmpty(tipsCardBean.getPatientMessage()) ?
                tipsCardBean.getMessage() : tipsCardBean.getPatientMessage());

    }

    private void initView(View itemView) {
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_content = itemView.findViewById(R.id.tv_text);
    }
}
