/*
 * Binds one row of the order list: the order number, a nested list of its goods, a status label
 * and which of ten action buttons are visible. convert picks the status from payment, refund,
 * service type and the first goods item, checking them in a fixed order. setStatus sets the label
 * and every button's visibility in one call. Button taps are not handled here; their ids are
 * registered as child clicks for the list's owner.
 */
package com.quavalin.medicine.presentation.consult;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.MineGoods;
import com.quavalin.medicine.data.model.MineOrders;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.ScreenUtil;
import com.quavalin.medicine.utils.StringUtil;

import java.util.List;

public class MineConsultAdapter extends CommonAdapter<MineOrders> {

    public MineConsultAdapter(List<MineOrders> mineOrdersList) {
        super(R.layout.adapter_mineorder, mineOrdersList);
    }


    @Override
    protected void convert(CommonViewHolder helper, MineOrders item) {
        helper.setText(R.id.tv_order_no, StringUtil.joinString("订单号：", String.valueOf(item.getOrderId())));


        RecyclerView rcGoods = helper.getView(R.id.rc_goods);
        LinearLayout layoutStatus = helper.getView(R.id.layout_status);
        final List<MineGoods> goodses = item.getGoods();
        TextView children = helper.getView(R.id.tv_children);
        TextView tvStatus = helper.getView(R.id.tv_status);
        TextView tvCancel = helper.getView(R.id.tv_cancel);
        TextView tvCancel2 = helper.getView(R.id.tv_cancel2);
        TextView tvPay = helper.getView(R.id.tv_pay);
        TextView tvFace = helper.getView(R.id.tv_receive_comment);
        rcGoods.setLayoutManager(new LinearLayoutManager(mContext));
        // Allows 88 dp per goods row, e.g. 3 goods at a density of 2 give 176 × 3 = 528 px; no
        // goods give 0.
        int realHeight = ScreenUtil.dip2px(mContext, 88) * (goodses == null ? 0 : goodses.size());

        // RelativeLayout.LayoutParams assumes tv_children sits in a RelativeLayout. The view is
        // sized to the goods list's height and is also registered as a click target.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, realHeight);
        children.setLayoutParams(params);

        if (goodses != null && goodses.size() > 0) {
            BaseQuickAdapter adapter;
            // Consultation orders get the "consultation" variant of MineGoodsAdapter; every other
            // service gets the "drugs" variant.
            if ("consultation".equals(item.getService()))
                adapter = new MineGoodsAdapter(goodses, "consultation");
            else
                adapter = new MineGoodsAdapter(goodses, "drugs");
            rcGoods.setAdapter(adapter);
        }


        // The checks run in priority order. An unpaid order shows "awaiting payment" with the pay
        // and cancel buttons whatever its refund value. Refund 1 is "closed" with no buttons, and
        // refund 2 is "refunding" with only tv_callme.
        if (item.getPayment()  == 0) {
            setStatus(tvStatus, helper, "待付款", true, true, false, false, false, false, false, false, false, false);
        } else if (1 == item.getRefund()) {
            setStatus(tvStatus, helper, "已关闭", false, false, false, false, false, false, false, false, false, false);
        } else if (2 == item.getRefund()) {
            setStatus(tvStatus, helper, "退款中", false, false, false, false, false, false, false, false, true, false);
        } else if ("consultation".equals(item.getService()) && (goodses == null || goodses.isEmpty())) {
            setStatus(tvStatus, helper, "", false, false, false, false, false, false, false, false, false, false);
        } else if ("consultation".equals(item.getService())) {
            MineGoods mineGoods = goodses.get(0);
            long doctorId = mineGoods.getDoctorId();
            int diagnosisStatus = mineGoods.getDiagnosisStatus();
            int isCanBuyDrug = mineGoods.getIsCanBuyDrug();
            String consultationImId = mineGoods.getConsultationImId();
            boolean showQuestion = true;
            // createSubType 1 turns off the question-related buttons, ask doctor and record.
            if (1 == mineGoods.getCreateSubType()) {
                showQuestion = false;
            }
            // Not yet replied, tv_cancel2 shows in every case. With questions on, an IM id means
            // "awaiting reply" plus the ask-doctor button, and no IM id means "awaiting
            // acceptance".
            if (diagnosisStatus == 0) {
                if (showQuestion) {
                    if (!TextUtils.isEmpty(consultationImId)) {
                        setStatus(tvStatus, helper, "待回复", false, false, true, true, false, false, false, false, false, false);
                    } else {
                        setStatus(tvStatus, helper, "待接诊", false, false, true, false, false, false, false, false, false, false);
                    }
                } else {
                    // Without questions, only these three doctor ids show "awaiting acceptance";
                    // any other id shows "awaiting reply".
                    if (doctorId == 999 || doctorId == 5999 || doctorId == 5996)
                        setStatus(tvStatus, helper, "待接诊", false, false, true, false, false, false, false, false, false, false);
                    else
                        setStatus(tvStatus, helper, "待回复", false, false, true, false, false, false, false, false, false, false);
                }
            } else {  //已回复
                // Replied: the consultation button always shows and the record button follows
                // showQuestion. Code 0 is "handled"; codes 1 ("awaiting drug purchase") and 2
                // ("drugs bought") also show the drug button.
                if (isCanBuyDrug == 0) {  //已回复
                    setStatus(tvStatus, helper, "已处理", false, false, false, false, true, showQuestion, false, false, false, false);
                } else if (1 == isCanBuyDrug) {  //待购药
                    setStatus(tvStatus, helper, "待购药", false, false, false, false, true, showQuestion, true, false, false, false);
                } else if (2 == isCanBuyDrug) { //已购药
                    setStatus(tvStatus, helper, "已购药", false, false, false, false, true, showQuestion, true, false, false, false);
                }
            }
            // Hides both question buttons again after the status call for orders with
            // createSubType 1.
            if (!showQuestion) {
                helper.setVisible(R.id.tv_ask_doctor, false).setVisible(R.id.tv_record, false);
            }
        } else {
            // Drug orders with a logistics number count as shipped. The receive_comment button's
            // text moves from "confirm receipt" to "review" to "review again" as the receipt flag
            // and then the comment flag become nonzero. MineConsultFragment.update sets these
            // flags to 1.
            if (!TextUtils.isEmpty(item.getLogisticsNum())) {
                if (item.getConfirmReceipt() == 0) { //确认收货前
                    tvFace.setText("确认收货");
                    setStatus(tvStatus, helper, "已发货", false, false, false, false, false, false, false, true, true, true);

                } else if (item.getCommentStatus() == 0) { //未评价
                    setStatus(tvStatus, helper, "待评价", false, false, false, false, false, false, false, true, true, true);
                    tvFace.setText("评价");
                } else {
                    setStatus(tvStatus, helper, "已评价", false, false, false, false, false, false, false, true, true, true);
                    tvFace.setText("再次评价");
                }
            } else {
                // No logistics number yet: "awaiting shipment" with only tv_callme visible.
                setStatus(tvStatus, helper, "待发货", false, false, false, false, false, false, false, false, true, false);
            }
        }
        // Registers all eleven tappable ids on every bind, hidden or not, so the owning list's
        // child-click listener can tell which button was pressed.
        helper.addOnClickListener(R.id.tv_children, R.id.tv_consultation, R.id.tv_pay, R.id.tv_cancel, R.id.tv_cancel2, R.id.tv_ask_doctor, R.id.tv_drug, R.id.tv_record, R.id.tv_logistics, R.id.tv_callme, R.id.tv_receive_comment);

    }

    /**
     * The ten flags map by position to tv_pay, tv_cancel, tv_cancel2, tv_ask_doctor,
     * tv_consultation, tv_record, tv_drug, tv_logistics, tv_callme and tv_receive_comment. For
     * example, the unpaid call passes true, true and then eight falses, so only pay and cancel
     * show. Setting all ten in one call stops a recycled row from keeping the buttons of the order
     * it showed before.
     */
    private void setStatus(TextView tvStatus, CommonViewHolder helper, String status, boolean isPay, boolean isClose, boolean isConfomr, boolean isDoctor, boolean isView, boolean isRecord, boolean isBuyDrug, boolean isListberatime, boolean isconfomrreceiving, boolean iscomment) {
        tvStatus.setText(status);
        helper.setVisible(R.id.tv_pay, isPay)
                .setVisible(R.id.tv_cancel, isClose)
                .setVisible(R.id.tv_cancel2, isConfomr)
                .setVisible(R.id.tv_ask_doctor, isDoctor)
                .setVisible(R.id.tv_consultation, isView)
                .setVisible(R.id.tv_record, isRecord)
                .setVisible(R.id.tv_drug, isBuyDrug)
                .setVisible(R.id.tv_logistics, isListberatime)
                .setVisible(R.id.tv_callme, isconfomrreceiving)
                .setVisible(R.id.tv_receive_comment, iscomment);
    }

}
