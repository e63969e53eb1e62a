/*
 * Extends the chat list adapter so that messages carrying certain ext attributes get their own row
 * types. getItemViewType reads the message's ext map and picks one of the codes below, and
 * onCreateViewHolder turns that code into a matching holder. Messages with none of these
 * attributes, and any code not handled here, fall back to ChatAdapter. Most of these attributes
 * are written by MessagePresenter as JSON text when it imports history.
 */
package com.quavalin.medicine.presentation.chat;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.quavalin.medicine.data.model.TipsCardBean;
import com.talriren.chat.chat.ChatAdapter;

import java.util.List;
import java.util.Map;

public class MyChatAdapter extends ChatAdapter {

    /**
     * These codes link getItemViewType and onCreateViewHolder. A code returned by one needs a
     * branch in the other, or it reaches the base adapter.
     */
    private static final int ITEM_TYPE_DIAGNOSIS_CARD = 101;
    private static final int ITEM_TYPE_DIAGNOSIS_CARD1 = 100;
    private static final int ITEM_TYPE_SYSTEM = 102;
    private static final int ITEM_TYPE_TIPS = 103;
    private static final int ITEM_TYPE_IMCOLOSE = 105;//im的断开
    private static final int ITEM_TYPE_EMOJI = 106;//表情
    private static final int ITEM_TYPE_LINK = 104;
    private static final int ITEM_TYPE_LOGISTICS = 107;

    /**
     * One Gson instance is reused for every tipsCard parse.
     */
    Gson mGson;

    public MyChatAdapter(List<EMMessage> data) {
        super(data);
        mGson = new Gson();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_DIAGNOSIS_CARD) {
            return new ChatDiagnosisCardHolder(parent);
        } else if (viewType == ITEM_TYPE_TIPS) {
            return new ChatTipsCardRuleHolder(parent);
        } else if (viewType == ITEM_TYPE_LINK) {
            return new ChatTipsCardLinkHolder(parent);
        } else if (viewType == ITEM_TYPE_SYSTEM) {
            return new SystemTextHolder(parent);
        } else if (viewType == ITEM_TYPE_IMCOLOSE) {
            return new ImClosetHolder(parent);
        } else if (viewType == ITEM_TYPE_EMOJI) {
            return new ChatTipsEmoJiHolder(parent);
        } else if (viewType == ITEM_TYPE_LOGISTICS) {
            return new ChatLogisticsHolder(parent);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Binding for every row type, custom ones included, is left to the base adapter.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);


    }

    @Override
    public int getItemViewType(int position) {
        // Order of checks: tipsCard first, then IMClose, diagnosisCard, em_expression_id and
        // logistics. Example: a message with a link tipsCard and a diagnosisCard gets
        // ITEM_TYPE_LINK.
        EMMessage message = getItem(position);
        String json;
        if (message != null) {
            Map<String, Object> map = message.ext();
            if (map.containsKey("tipsCard")) {
                json = (String) map.get("tipsCard");
            } else {
                json = "";
            }

            if (!TextUtils.isEmpty(json)) {
                // Any parsed tips card decides the row. Type "button" gives the rule card, "link"
                // gives the link card, and any other or missing type gives the system text row.
                TipsCardBean tipsCardBean = mGson.fromJson(json, TipsCardBean.class);
                if (tipsCardBean != null) {
                    if ("button".equals(tipsCardBean.getType())) {
                        return ITEM_TYPE_TIPS;
                    } else if ("link".equals(tipsCardBean.getType())) {
                        return ITEM_TYPE_LINK;
                    } else {
                        return ITEM_TYPE_SYSTEM;
                    }
                }
            }

            if (map.containsKey("IMClose")) {
                // Values are cast to String, so these keys must hold strings. The literal "null"
                // counts as absent, matching how MessagePresenter writes missing fields.
                String isImStreamStatus = (String) map.get("IMClose");
                if (!TextUtils.isEmpty(isImStreamStatus) && !isImStreamStatus.equals("null")) {
                    return ITEM_TYPE_IMCOLOSE;
                }
            }

            if (map.containsKey("diagnosisCard")) {
                String json1 = (String) map.get("diagnosisCard");
                if (!TextUtils.isEmpty(json1) && !json1.equals("null")) {
                    return ITEM_TYPE_DIAGNOSIS_CARD;
                }
            }

            if (map.containsKey("em_expression_id")) {
                String em_expression_id = (String) map.get("em_expression_id");
                if (!TextUtils.isEmpty(em_expression_id) && !em_expression_id.equals("null")) {
                    return ITEM_TYPE_EMOJI;
                }
            }

            if (map.containsKey("logistics")) {
                String logistics = (String) map.get("logistics");
                if (!TextUtils.isEmpty(logistics) && !logistics.equals("null")) {
                    return ITEM_TYPE_LOGISTICS;
                }
            }
        }
        return super.getItemViewType(position);
    }
}
