package com.quavalin.medicine.ui.dialog;

import android.content.Context;

/**
 * Pay channel sheet of goods and consult orders: 0 Alipay, 1 WeChat Pay. Confirm closes the
 * sheet, then tells the listener.
 */
public class GoodsChoicePaymentDialog extends ChoicePaymentDialog {

    private OnConfirmListener mOnConfirmListener;

    public interface OnConfirmListener {
        void onConfirm(int type);
    }

    public GoodsChoicePaymentDialog(Context context) {
        super(context, false);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.mOnConfirmListener = listener;
    }

    @Override
    protected void onConfirm(int index) {
        dismiss();
        if (mOnConfirmListener != null) {
            mOnConfirmListener.onConfirm(index);
        }
    }
}
