/*
 * Builds a bottom sheet with one 48 dp row per available channel, in the order CHANNEL_ALIPAY then
 * CHANNEL_WXPAY; if both flags are false, the sheet is empty. Tapping a row dismisses the sheet
 * and then passes that row's channel constant to the listener set through
 * setPayChannelChoseListener.
 */
package com.quavalin.medicine.ui.widget.bottomdialog;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom dialog listing the pay channels that are available: 1 Alipay, 2 WeChat Pay. A tap closes
 * the dialog and reports the channel.
 */
public class ChosePayChannelDialog extends BottomSheetDialog {

    public static final int CHANNEL_ALIPAY = 1;
    public static final int CHANNEL_WXPAY = 2;

    private PayChannelChoseListener mPayChannelChoseListener;

    public interface PayChannelChoseListener {
        void onPayChannelChosed(int channel);
    }

    public ChosePayChannelDialog(Context context, boolean alipayAvai, boolean wxpayAvai) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        if (alipayAvai) {
            addChannel(layout, "支付宝支付", CHANNEL_ALIPAY);
        }
        if (wxpayAvai) {
            addChannel(layout, "微信支付", CHANNEL_WXPAY);
        }
        setContentView(layout);
    }

    /**
     * channel is final so the click listener can capture it, and each row keeps its own value.
     */
    private void addChannel(LinearLayout layout, String name, final int channel) {
        TextView item = new TextView(getContext());
        item.setText(name);
        item.setTextSize(16);
        item.setTextColor(0xFF212121);
        item.setGravity(Gravity.CENTER);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses even when no listener is set, so a tap always closes the sheet.
                dismiss();
                if (mPayChannelChoseListener != null) {
                    mPayChannelChoseListener.onPayChannelChosed(channel);
                }
            }
        });
        // A row height of 48 dp converted to pixels with the display density, e.g. 144 px at
        // density 3.
        layout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (48 * getContext().getResources().getDisplayMetrics().density)));
    }

    public void setPayChannelChoseListener(PayChannelChoseListener listener) {
        this.mPayChannelChoseListener = listener;
    }
}
