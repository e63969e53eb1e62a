/*
 * Shows a bottom sheet from dialog_bottom_wheel holding one WheelView over the static mWheelDatas,
 * opened at iSelectedIndex. The caller fills these static fields before Builder.show and reads
 * iSelectedIndex and mCurrentKey back in the button callbacks. Because they are static, they are
 * shared by every instance and keep their values between dialogs. Both buttons dismiss the sheet
 * before running their callback.
 */
package com.quavalin.medicine.ui.widget.bottomdialog;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.widget.ArrayWheelAdapter;
import com.quavalin.medicine.ui.widget.wheel.OnWheelChangedListener;
import com.quavalin.medicine.ui.widget.wheel.WheelView;

/**
 * Bottom dialog with one wheel over mWheelDatas, opened at iSelectedIndex. Turning the wheel
 * updates iSelectedIndex and mCurrentKey, which the callers read in their button callbacks.
 * Either button closes the dialog.
 */
public class WheelBottomDialog extends BottomSheetDialog {

    /**
     * Starts empty; with no items, the wheel clamps its current item to 0 and shows only empty
     * rows.
     */
    public static String[] mWheelDatas = new String[0];
    public static int iSelectedIndex = 0;
    /**
     * Written only by the wheel's change listener, so it keeps its previous value until the wheel
     * is dragged.
     */
    public static String mCurrentKey;

    public interface ButtonCallback {
        void onClick(WheelBottomDialog dialog);
    }

    private WheelBottomDialog(Builder builder) {
        super(builder.context);
        setContentView(R.layout.dialog_bottom_wheel);
        setButton((TextView) findViewById(R.id.tv_wheel_positive), builder.positiveText, builder.onPositive);
        setButton((TextView) findViewById(R.id.tv_wheel_negative), builder.negativeText, builder.onNegative);
        WheelView wheelView = new WheelView(builder.context);
        wheelView.setViewAdapter(new ArrayWheelAdapter<>(builder.context, mWheelDatas));
        // setCurrentItem clamps the index to the items and does not notify listeners, so opening
        // at iSelectedIndex leaves the static fields as they were.
        wheelView.setCurrentItem(iSelectedIndex);
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                iSelectedIndex = newValue;
                // newValue is an index the wheel has already clamped to its adapter, which was
                // built from mWheelDatas.
                mCurrentKey = mWheelDatas[newValue];
            }
        });
        ((LinearLayout) findViewById(R.id.ll_wheels)).addView(wheelView,
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    private void setButton(TextView button, CharSequence text, final ButtonCallback callback) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the callback sees the sheet already closed;
                // a null callback makes the button only close it.
                dismiss();
                if (callback != null) {
                    callback.onClick(WheelBottomDialog.this);
                }
            }
        });
    }

    public static class Builder {
        private final Context context;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private ButtonCallback onPositive;
        private ButtonCallback onNegative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPositiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder setNegativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder onPositive(ButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(ButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public WheelBottomDialog show() {
            WheelBottomDialog dialog = new WheelBottomDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
