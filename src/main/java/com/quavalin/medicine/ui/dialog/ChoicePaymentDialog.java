/*
 * Base bottom sheet for picking a pay channel. The constructor registers the rows in display
 * order, optionally points first, then Alipay and WeChat Pay. Check listeners keep one button
 * checked among them. Confirm passes the checked row's index in mButtons to the subclass's
 * onConfirm. setFee lets a subclass show an amount given in fen.
 */
package com.quavalin.medicine.ui.dialog;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quavalin.medicine.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pay channel sheet (bottom_sheet_choice_payment): one checked row of points (when shown), Alipay
 * and WeChat Pay. Confirm reports the index of the checked row among the shown rows, first row
 * checked by default.
 */
abstract class ChoicePaymentDialog extends BottomSheetDialog {

    /**
     * Registered buttons in display order; a button's index here is the index passed to onConfirm.
     */
    private final List<RadioButton> mButtons = new ArrayList<>();

    ChoicePaymentDialog(Context context, boolean withPoints) {
        super(context);
        setContentView(R.layout.bottom_sheet_choice_payment);
        // Adding points first shifts the other rows: with points, 0 points, 1 Alipay, 2 WeChat
        // Pay; without, 0 Alipay, 1 WeChat Pay.
        if (withPoints) {
            addRow(R.id.row_points_pay, R.id.rb_points_pay);
        }
        addRow(R.id.row_ali_pay, R.id.rb_ali_pay);
        addRow(R.id.row_wechat_pay, R.id.rb_wechat_pay);
        mButtons.get(0).setChecked(true);
        findViewById(R.id.btn_confirm_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the check listeners uncheck all others, one button is checked and
                // onConfirm fires once per tap.
                for (int i = 0; i < mButtons.size(); i++) {
                    if (mButtons.get(i).isChecked()) {
                        onConfirm(i);
                    }
                }
            }
        });
    }

    /**
     * Receives the index of the checked row among the rows added in the constructor.
     */
    protected abstract void onConfirm(int index);

    protected void setFee(int fen) {
        TextView feeView = (TextView) findViewById(R.id.tv_pay_fee);
        // Converts fen to yuan with two decimals, e.g. 1990 becomes "¥19.90" and 5 becomes
        // "¥0.05".
        feeView.setText(String.format("¥%.2f", fen / 100.0));
        feeView.setVisibility(View.VISIBLE);
    }

    private void addRow(int rowId, int buttonId) {
        final RadioButton button = (RadioButton) findViewById(buttonId);
        View row = findViewById(rowId);
        // Rows become visible only when added, so a row not passed to addRow keeps the visibility
        // it has in the layout.
        row.setVisibility(View.VISIBLE);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the row checks its button, which in turn unchecks the others
                // through the listener below.
                button.setChecked(true);
            }
        });
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Makes the separate buttons act as one group; setChecked(false) on the others
                // calls their listeners with false, which do nothing, so there is no loop.
                if (isChecked) {
                    for (RadioButton other : mButtons) {
                        if (other != buttonView) {
                            other.setChecked(false);
                        }
                    }
                }
            }
        });
        mButtons.add(button);
    }
}
