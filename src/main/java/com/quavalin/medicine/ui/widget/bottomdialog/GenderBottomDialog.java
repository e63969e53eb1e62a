/*
 * Builds a bottom sheet of three 48 dp rows (male, female and the negative text) from the values
 * gathered in Builder. The constructor is private, so a dialog is made only by Builder.show, which
 * constructs and shows it in one step. Every row dismisses the sheet first and then runs its
 * callback; the negative row has no callback and only closes.
 */
package com.quavalin.medicine.ui.widget.bottomdialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom dialog listing male, female and cancel; each closes the dialog, then runs its callback.
 */
public class GenderBottomDialog extends BottomSheetDialog {

    public interface ButtonCallback {
        /**
         * Receives the dialog itself, which is already dismissed when this runs.
         */
        void onClick(@NonNull GenderBottomDialog dialog);
    }

    private GenderBottomDialog(Builder builder) {
        super(builder.context);
        LinearLayout layout = new LinearLayout(builder.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        addItem(layout, builder.maleText, builder.onMale);
        addItem(layout, builder.femaleText, builder.onFemale);
        addItem(layout, builder.negativeText, null);
        setContentView(layout);
    }

    /**
     * Rows are added in call order, so the constructor's calls fix the top-to-bottom order; a null
     * text leaves the row blank and a null callback makes it dismiss-only.
     */
    private void addItem(LinearLayout layout, CharSequence text, final ButtonCallback callback) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setTextSize(16);
        item.setTextColor(0xFF212121);
        item.setGravity(Gravity.CENTER);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onClick(GenderBottomDialog.this);
                }
            }
        });
        layout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (48 * getContext().getResources().getDisplayMetrics().density)));
    }

    /**
     * Each setter stores one value and returns this for chaining; anything left unset stays null,
     * giving a blank row or a row without a callback.
     */
    public static class Builder {
        private final Context context;
        private CharSequence maleText;
        private CharSequence femaleText;
        private CharSequence negativeText;
        private ButtonCallback onMale;
        private ButtonCallback onFemale;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMaleText(CharSequence text) {
            this.maleText = text;
            return this;
        }

        public Builder setFemaleText(CharSequence text) {
            this.femaleText = text;
            return this;
        }

        public Builder setNegativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder onMale(ButtonCallback callback) {
            this.onMale = callback;
            return this;
        }

        public Builder onFemale(ButtonCallback callback) {
            this.onFemale = callback;
            return this;
        }

        /**
         * Returns the dialog already on screen, so the caller can keep it, e.g. to dismiss it
         * later.
         */
        public GenderBottomDialog show() {
            GenderBottomDialog dialog = new GenderBottomDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
