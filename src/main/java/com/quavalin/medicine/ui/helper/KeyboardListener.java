package com.quavalin.medicine.ui.helper;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard shows or hides, from the visible height of the window that holds
 * the given view: the keyboard counts as shown while it covers more than a quarter of the root.
 */
public class KeyboardListener {

    public interface OnKeyboardListener {
        void onShow();

        void onHide();
    }

    public static void setListener(View view, final OnKeyboardListener listener) {
        final View root = view.getRootView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean mShown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                boolean shown = root.getHeight() - visible.bottom > root.getHeight() / 4;
                if (shown != mShown) {
                    mShown = shown;
                    if (shown) {
                        listener.onShow();
                    } else {
                        listener.onHide();
                    }
                }
            }
        });
    }
}
