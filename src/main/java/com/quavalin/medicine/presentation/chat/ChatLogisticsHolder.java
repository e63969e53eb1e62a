/*
 * Renders a logistics chat message from the JSON under the extension key "logistics", parsed with
 * Gson into a ChatLogisticsBean. The bind step fills the header text, lists the drug names in a
 * nested RecyclerView and, when the link carries an order id, makes the logistics text clickable.
 * A click calls logistics, which fetches the tracking jump for that order off the main thread and
 * then either navigates with it or, when none comes back, shows a dialog.
 */
package com.quavalin.medicine.presentation.chat;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UISkipAction;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.ChatLogisticsBean;
import com.quavalin.medicine.data.model.LinkBean;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.ui.widget.PFBAlertDialog;
import com.talriren.chat.chat.BaseChatHolder;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 物流
 */

public class ChatLogisticsHolder extends BaseChatHolder {

    private TextView tv_name, tv_logistics;
    private RecyclerView rc_drug;
    private Gson mGson;
    private DrugAdapter drugAdapter;


    public ChatLogisticsHolder(ViewGroup parent) {
        super(parent, R.layout.chat_item_logistics, 12);
        initView(itemView);
        mGson = new Gson();
    }

    @Override
    public void onBind(EMMessage message) {
        super.onBind(message);
        Map<String, Object> map = message.ext();
        String json = "";
        // Without the key the JSON keeps its initial value; the bind method does nothing with a
        // null bean.
        if (map.containsKey("logistics")) {
            json = (String) map.get("logistics");
        }
        ChatLogisticsBean bean = mGson.fromJson(json, ChatLogisticsBean.class);
        bindDiagnosisCard(bean);
    }

    private void bindDiagnosisCard(ChatLogisticsBean bean) {
        if (bean != null) {
            List<String> drugs = bean.getDrugs();
            final ChatLogisticsBean.LinkBean linkBean = bean.getLink();
            if (linkBean != null) {
                // The link text is set only when a link exists, so without one the view keeps its
                // previous text.
                tv_logistics.setText(linkBean.getText());
            }
            tv_name.setText(bean.getText());
            drugAdapter = new DrugAdapter(drugs);
            rc_drug.setLayoutManager(new LinearLayoutManager(mContext));
            rc_drug.setAdapter(drugAdapter);
            // The handler needs every level of the link chain plus a non-empty order id; otherwise
            // it is cleared so a recycled holder cannot query the previous message's order.
            if (linkBean != null && linkBean.getJump() != null && linkBean.getJump().getParam() != null &&
                    !TextUtils.isEmpty(linkBean.getJump().getParam().getOrderId())) {
                tv_logistics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logistics(linkBean.getJump().getParam().getOrderId());
                    }
                });
            } else {
                tv_logistics.setOnClickListener(null);
            }
        }
    }

    private void initView(View itemView) {
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_logistics = itemView.findViewById(R.id.tv_logistics);
        rc_drug = itemView.findViewById(R.id.rc_drug);
    }

    /**
     * The request is subscribed on the io scheduler and observed on the Android main thread, which
     * the navigation and dialog in onNext need.
     */
    private void logistics(String orderId) {
        DataManager.getInstance().getLogisticsInfo(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<LinkBean.JumpBean>(mContext) {
                    @Override
                    public void onNext(LinkBean.JumpBean jumpBean) {
                        if (jumpBean != null) {
                            // The returned jump is serialized back to JSON because this
                            // UISkipAction.goTo overload takes the jump as a JSON string.
                            String json = new Gson().toJson(jumpBean);
                            UISkipAction.goTo(mContext, json);
                        } else {
                            // A null result is shown as an informational dialog whose button
                            // listener has an empty body.
                            PFBAlertDialog dialog = new PFBAlertDialog(mContext);
                            dialog.setTitle("温馨提示");
                            dialog.setMessage("正在发货中,请稍后再来查询");
                            dialog.setMessageGravity(Gravity.CENTER_HORIZONTAL);
                            dialog.setPositiveButton("知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                            dialog.show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are handled only by the ProgressSubscriber superclass.
                        super.onError(e);
                    }
                });
    }

    /**
     * Reuses the disease row layout for plain drug names and always hides its link icon.
     */
    class DrugAdapter extends CommonAdapter<String> {

        public DrugAdapter(List<String> dataLst) {
            super(R.layout.chat_item_card_disease, dataLst);
        }

        @Override
        protected void convert(CommonViewHolder viewHolder, final String item) {
            viewHolder.setText(R.id.tv_name, item);
            ImageView iv_url = viewHolder.getView(R.id.iv_url);
            iv_url.setVisibility(View.GONE);
        }
    }
}
