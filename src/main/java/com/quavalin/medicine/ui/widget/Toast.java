/*
 * A static toast helper that keeps one shared, centred, styled Toast. Calls from any thread are
 * posted to the main looper before showing. Several message strings are joined into lines. Later
 * calls reuse the same instance through setText, so rapid calls replace the text instead of
 * queueing new toasts. Styling is applied once, when the instance is created.
 */
package com.quavalin.medicine.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalin.medicine.R;

public class Toast {
    /**
     * The instance is created with the context of the first successful call and is reused for
     * every later context.
     */
    private static android.widget.Toast mToast = null;
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    public static void showToast(final Context context, final String... messages) {
        if (context == null) {
            return;
        }
        // A Toast must be built and shown on a looper thread, so calls from other threads are
        // posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(context, messages);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(context, messages);
                }
            });
        }

    }

    public static void showToast(final Context context, @StringRes final int resId) {
        if (context == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // toString drops any styling spans from the resource text.
            show(context, context.getText(resId).toString());
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(context, context.getText(resId).toString());
                }
            });
        }
    }

    public static void cancel() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    private synchronized static void show(Context context, String... messages) {
        if (context == null) {
            return;
        }
        try {
            // With null or no messages the toast shows an empty string.
            String message = "";
            if (messages != null && messages.length > 0) {
                if (messages.length == 1) {
                    message = messages[0];
                } else {
                    // Messages are joined with CRLF: ("a", "b", "c") gives "a\r\nb\r\nc".
                    StringBuilder sb = new StringBuilder(messages[0]);
                    for (int i = 1; i < messages.length; i++) {
                        sb.append("\r\n").append(messages[i]);
                    }
                    message = sb.toString();
                }
            }
            if (mToast != null) {
                mToast.setText(message);
            } else {
                mToast = android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT);
                // mToast is already assigned here, so if styling throws, the exception is
                // swallowed below. Later calls then reach the setText branch with an unstyled
                // toast.
                View contentView = mToast.getView();
                contentView.setBackgroundResource(R.drawable.toast_bg);

                if (contentView instanceof ViewGroup) {
                    int childCount = ((ViewGroup) contentView).getChildCount();
                    if (childCount > 0) {
                        View child;
                        for (int i = 0; i < childCount; i++) {
                            child = ((ViewGroup) contentView).getChildAt(i);
                            if (child != null) {
                                if (child instanceof TextView) {
                                    ((TextView) child).setGravity(Gravity.CENTER);
                                    ((TextView) child).setTextColor(Color.WHITE);
                                    ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                                    child.setBackgroundDrawable(null);
                                } else {
                                    // Child views other than text are hidden but still take up
                                    // space.
                                    child.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    }
                }
                mToast.setGravity(Gravity.CENTER, 0, 0);
            }
            mToast.show();

        } catch (Exception e) {

        }
    }

}
