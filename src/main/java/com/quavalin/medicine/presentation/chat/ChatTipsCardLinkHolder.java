/*
 * Renders a tips card message whose JSON lives under the "tipsCard" extension key as one body text
 * with an embedded phrase coloured in the primary colour. It shares the rule card layout with the
 * rule holder, and shows only that layout's body text.
 */
package com.quavalin.medicine.presentation.chat;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.TipsCardBean;
import com.quavalin.medicine.utils.StringUtil;
import com.talriren.chat.chat.BaseChatHolder;

import java.util.Map;

/**
 * 跳转在线咨询
 */

public class ChatTipsCardLinkHolder extends BaseChatHolder {

    TextView tv_title, tv_content;
    ImageView iv_arrow_up;
    private Gson mGson;

    public ChatTipsCardLinkHolder(ViewGroup parent) {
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
        if (tipsCardBean != null) {
            String text = tipsCardBean.getText();
            // The patient-facing message is used when non-empty; otherwise the general message is
            // shown.
            String content = TextUtils.isEmpty(tipsCardBean.getPatientMessage()) ? tipsCardBean.getMessage() : tipsCardBean.getPatientMessage();
            // The coloured range starts at the first occurrence of text within content and spans
            // its length; for content "abcXYZ" and text "XYZ" the range is 3 to 6.
            int startIndex = content.indexOf(text);
            StringUtil.formatString(mContext, R.color.colorPrimary, tv_content,
                    content, startIndex, startIndex + text.length());
        }
    }

    private void initView(View itemView) {
        tv_title = itemView.findViewById(R.id.tv_title);
        iv_arrow_up = itemView.findViewById(R.id.iv_arrow_up);
        // The title and arrow are hidden once at construction, since this card fills only the body
        // text.
        tv_title.setVisibility(View.GONE);
        iv_arrow_up.setVisibility(View.GONE);
        tv_content = itemView.findViewById(R.id.tv_text);
    }
}
