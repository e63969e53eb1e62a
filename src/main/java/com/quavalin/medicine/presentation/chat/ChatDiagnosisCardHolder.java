/*
 * Renders a diagnosis card chat message from the JSON stored under the message extension key
 * "diagnosisCard". onBind parses that JSON with Gson into a DiagnosisMsgBean and hands it to
 * bindDiagnosisCard, which sends each text section through setContent. setContent records in
 * isShowDisease and isShowDrugs whether a disease or drug section appeared, and bindDiagnosisCard
 * reads those flags after the loop to show or hide the matching blocks and the buy button. Disease
 * and drug sections are listed in nested RecyclerViews through DiseaseAdapter and DrugAdapter,
 * whose rows open a web page when they carry a URL, and each completed bind posts a
 * DoctorDiagnoseFinishEvent on RxBus.
 */
package com.quavalin.medicine.presentation.chat;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UISkipAction;
import com.quavalin.medicine.data.model.ConsultCardBean;
import com.quavalin.medicine.data.model.JumpParam;
import com.quavalin.medicine.eventbus.DoctorDiagnoseFinishEvent;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.StringUtil;
import com.talriren.chat.chat.BaseChatHolder;
import com.talriren.log.Logger;

import java.util.List;
import java.util.Map;

/**
 * 诊疗卡片
 */

public class ChatDiagnosisCardHolder extends BaseChatHolder {

    private LinearLayout layout_disease, layout_drug, layout_advise;
    private TextView tv_disease_title, tv_drug_title, tv_advise_title;
    private TextView tv_tobuy, tv_advise;
    private RecyclerView rc_disease, rc_drug;
    /**
     * Written only by setContent and read by bindDiagnosisCard straight after the section loop, so
     * the order of those two steps matters.
     */
    private boolean isShowDisease, isShowDrugs;
    private DiseaseAdapter diseaseAdapter;
    private DrugAdapter drugAdapter;
    /**
     * One Gson instance per holder, reused for every message bound to it.
     */
    private Gson mGson;

    public ChatDiagnosisCardHolder(ViewGroup parent) {
        super(parent, R.layout.chat_item_received_consultation, 1);
        initView(itemView);
        mGson = new Gson();
    }

    @Override
    public void onBind(EMMessage message) {
        super.onBind(message);
        Map<String, Object> stringObjectMap = message.ext();
        // Keeps this initial value when the extension has no diagnosisCard entry;
        // bindDiagnosisCard only acts when parsing yields a non-null bean.
        String json = "";
        if (stringObjectMap.containsKey("diagnosisCard")) {
            json = (String) stringObjectMap.get("diagnosisCard");
        }
        Log.i("pifubao", "-----json----" + json);
        Logger.e(Logger.fJson(json));
        DiagnosisMsgBean diagnosisMsgBean = mGson.fromJson(json, DiagnosisMsgBean.class);
        bindDiagnosisCard(diagnosisMsgBean);
    }

    private void bindDiagnosisCard(DiagnosisMsgBean diagnosisMsgBean) {
        if (diagnosisMsgBean != null) {
            List<DiagnosisMsgBean.TextBean> textBeans = diagnosisMsgBean.getText();
            final DiagnosisMsgBean.DrugLinkBean drugLinkBean = diagnosisMsgBean.getDrugLink();
            // Both flags must be cleared before the loop because setContent only ever sets them to
            // true, and a recycled holder would otherwise keep the previous card's sections
            // visible.
            isShowDisease = false;
            isShowDrugs = false;
            // Each section overwrites whatever its block showed before, so if two sections share a
            // props value the later one's title and list win.
            for (DiagnosisMsgBean.TextBean textBean : textBeans) {
                setContent(textBean);
            }
            if (!isShowDrugs) {
                layout_drug.setVisibility(View.GONE);
                tv_tobuy.setVisibility(View.GONE);
            } else {//处方
                layout_drug.setVisibility(View.VISIBLE);
                tv_tobuy.setVisibility(View.VISIBLE);
                // The click handler is installed only when the link, its jump and the jump's param
                // are all present; otherwise it is cleared so a recycled view cannot open a
                // previous card's target.
                if (null != drugLinkBean && null != drugLinkBean.getJump()
                        && null != drugLinkBean.getJump().getParam()) {
                    tv_tobuy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only consultId is copied into a fresh JumpParam, and the jump's cmd
                            // selects the destination.
                            JumpParam param = new JumpParam();
                            param.setConsultId(drugLinkBean.getJump().getParam().getConsultId());
                            UISkipAction.goTo(mContext, drugLinkBean.getJump().getCmd(), param);
                        }
                    });
                } else {
                    tv_tobuy.setOnClickListener(null);
                }
            }
            if (!isShowDisease) {
                layout_disease.setVisibility(View.GONE);
            } else {
                layout_disease.setVisibility(View.VISIBLE);
            }
            // Posted for every non-null card, including cards that carry no disease or drug
            // section.
            RxBus.getDefault().post(new DoctorDiagnoseFinishEvent());
        }
    }

    /**
     * Dispatches a section by its props value: "disease" and "drug" fill their lists and set their
     * flag, while any other value, null included, fills the advice title and text, which have no
     * flag.
     */
    private void setContent(DiagnosisMsgBean.TextBean textBean) {
        if (null != textBean) {
            String props = textBean.getProps();
            if ("disease".equals(props)) {
                isShowDisease = true;
                tv_disease_title.setText(textBean.getTitle());
                // A new adapter and layout manager are created on every bind instead of updating
                // the existing ones.
                diseaseAdapter = new DiseaseAdapter(textBean.getTextExtra());
                rc_disease.setLayoutManager(new LinearLayoutManager(mContext));
                rc_disease.setAdapter(diseaseAdapter);
            } else if ("drug".equals(props)) {
                isShowDrugs = true;
                tv_drug_title.setText(textBean.getTitle());
                drugAdapter = new DrugAdapter(textBean.getTextExtra());
                rc_drug.setLayoutManager(new LinearLayoutManager(mContext));
                rc_drug.setAdapter(drugAdapter);
            } else {
                tv_advise_title.setText(textBean.getTitle());
                // The advice text list is joined into one string by StringUtil.arrayToString.
                tv_advise.setText(StringUtil.arrayToString(textBean.getText()));
            }
        }
    }

    private void initView(View itemView) {
        layout_disease = itemView.findViewById(R.id.layout_disease);
        layout_drug = itemView.findViewById(R.id.layout_drug);
        layout_advise = itemView.findViewById(R.id.layout_advise);
        tv_disease_title = itemView.findViewById(R.id.tv_disease_title);
        tv_drug_title = itemView.findViewById(R.id.tv_drug_title);
        tv_advise_title = itemView.findViewById(R.id.tv_advise_title);
        tv_advise = itemView.findViewById(R.id.tv_advise);
        tv_tobuy = itemView.findViewById(R.id.tv_tobuy);
        rc_disease = itemView.findViewById(R.id.rc_disease);
        rc_drug = itemView.findViewById(R.id.rc_drug);
    }

    /**
     * Disease rows take their name from the big-style text list joined into one string; the link
     * icon is hidden when the URL is null or empty, otherwise tapping it opens the URL through
     * AppRouter.showWebviewActivity with a null second argument.
     */
    class DiseaseAdapter extends CommonAdapter<ConsultCardBean> {

        public DiseaseAdapter(List<ConsultCardBean> dataLst) {
            super(R.layout.chat_item_card_disease, dataLst);
        }

        @Override
        protected void convert(CommonViewHolder viewHolder, final ConsultCardBean item) {
            viewHolder.setText(R.id.tv_name, StringUtil.arrayToString(item.getTextStyleBig()));
            ImageView iv_url = viewHolder.getView(R.id.iv_url);
            if (TextUtils.isEmpty(item.getUrl())) {
                iv_url.setVisibility(View.GONE);
            } else {
                iv_url.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppRouter.showWebviewActivity(mContext, null, item.getUrl());
                    }
                });
            }
        }
    }

    /**
     * Drug rows set name and dosage only when their lists are non-null and non-empty, so an empty
     * list leaves whatever the row view already showed; URL handling matches DiseaseAdapter.
     */
    class DrugAdapter extends CommonAdapter<ConsultCardBean> {

        public DrugAdapter(List<ConsultCardBean> dataLst) {
            super(R.layout.chat_item_drug, dataLst);
        }

        @Override
        protected void convert(CommonViewHolder viewHolder, final ConsultCardBean item) {
            List<String> textStyleNormal = item.getTextStyleNormal();
            List<String> textStyleSmall = item.getTextStyleSmall();
            if (null != textStyleNormal && textStyleNormal.size() > 0)
                viewHolder.setText(R.id.tv_name, StringUtil.arrayToString(textStyleNormal));
            if (null != textStyleSmall && textStyleSmall.size() > 0)
                viewHolder.setText(R.id.tv_dosage, StringUtil.arrayToString(textStyleSmall));
            ImageView iv_url = viewHolder.getView(R.id.iv_url);
            if (TextUtils.isEmpty(item.getUrl())) {
                iv_url.setVisibility(View.GONE);
            } else {
                iv_url.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppRouter.showWebviewActivity(mContext, null, item.getUrl());
                    }
                });
            }
        }
    }
}
