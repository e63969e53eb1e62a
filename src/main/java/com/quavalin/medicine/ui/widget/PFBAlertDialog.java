/*
 * Wraps a dialog layout whose title, message, custom container and two button views are looked up
 * once in the constructor. Each setter fills its view and makes it visible; nothing here hides a
 * view again. Both buttons go through setButton, which dismisses the dialog before calling the
 * caller's listener.
 */
package com.quavalin.medicine.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavalin.medicine.R;

/**
 * Confirm dialog: a title, a message or a custom view, and up to two buttons. A button tap closes
 * the dialog, then runs its listener (which may be null). Parts not set stay hidden.
 */
public class PFBAlertDialog extends Dialog {

    private final TextView mTitleView;
    private final TextView mMessageView;
    private final FrameLayout mCustomLayout;
    private final TextView mNegativeButton;
    private final TextView mPositiveButton;

    public PFBAlertDialog(Context context) {
        // The content view must be set before findViewById, or every lookup below would return
        // null.
        super(context, R.style.pfb_dialog);
        setContentView(R.layout.dialog_pfb_alert);
        mTitleView = (TextView) findViewById(R.id.tv_dialog_title);
        mMessageView = (TextView) findViewById(R.id.tv_dialog_message);
        mCustomLayout = (FrameLayout) findViewById(R.id.fl_dialog_custom);
        mNegativeButton = (TextView) findViewById(R.id.btn_dialog_negative);
        mPositiveButton = (TextView) findViewById(R.id.btn_dialog_positive);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
        mTitleView.setVisibility(View.VISIBLE);
    }

    public void setMessage(CharSequence message) {
        mMessageView.setText(message);
        mMessageView.setVisibility(View.VISIBLE);
    }

    /**
     * Only changes alignment; the message still appears only after setMessage.
     */
    public void setMessageGravity(int gravity) {
        mMessageView.setGravity(gravity);
    }

    public void setView(View view) {
        // Clearing the container first keeps a single custom view, so calling setView again
        // replaces it.
        mCustomLayout.removeAllViews();
        mCustomLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mCustomLayout.setVisibility(View.VISIBLE);
    }

    public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
        setButton(mPositiveButton, text, listener);
    }

    public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
        setButton(mNegativeButton, text, listener);
    }

    /**
     * Calling a setter twice replaces the earlier click listener, because a view holds only one
     * OnClickListener.
     */
    private void setButton(TextView button, CharSequence text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is already dismissed when the listener runs, even if the listener
                // then throws.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
