package com.quavalin.medicine.ui.dialog;

import android.content.Context;

import com.quavalin.medicine.data.model.OrderInfo;

/**
 * Pay channel sheet of paid posts, showing the order's fee: 0 points, 1 Alipay, 2 WeChat Pay.
 * The listener closes the sheet.
 */
public class PostChoicePaymentDialog extends ChoicePaymentDialog {

    private OnConfirmListener mOnConfirmListener;

    public interface OnConfirmListener {
        void onConfirm(int type);
    }

    public PostChoicePaymentDialog(OrderInfo orderInfo, Context context) {
        super(context, true);
        setFee(orderInfo.totalFee);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.mOnConfirmListener = listener;
    }

    @Override
    protected void onConfirm(int index) {
        if (mOnConfirmListener != null) {
            mOnConfirmListener.onConfirm(index);
        }
    }
}
