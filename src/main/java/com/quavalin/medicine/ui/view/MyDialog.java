/*
 * Builds an AlertDialog with a title, a message and two buttons whose clicks go to one
 * DialogListener, but does not show it; the caller calls show() or create() on the returned
 * Builder.
 */
package com.quavalin.medicine.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 两个按钮的提示框
 */
public class MyDialog {

    public interface DialogListener {
        void onRightClickListener(DialogInterface dialog);

        void onLeftClickListener(DialogInterface dialog);
    }

    public static AlertDialog.Builder getMyDialog(Context context, String title, String message, String left, String right, final DialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // The left text becomes the negative button and the right text the positive one; listener
        // must be non-null, since each click calls it without a check.
        builder.setNegativeButton(left, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onLeftClickListener(dialog);
            }
        });
        builder.setPositiveButton(right, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onRightClickListener(dialog);
            }
        });
        return builder;
    }
}
