/*
 * A modal loading dialog with a spinning icon and an optional multi-line message. show starts an
 * endless rotation and dismiss clears it. Touches outside the dialog do not cancel it. A back
 * press runs Dialog's default handling and then notifies the callback given to the constructor,
 * which must be non-null because it is called unchecked.
 */
package com.quavalin.medicine.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.utils.DimenUtil;

public class LoadingDialog extends Dialog {
    /**
     * 35dp in pixels. Half of it is the rotation pivot, the centre of a 35dp square.
     */
    int dp35 = 0;
    private ImageView loadingImageView = null;
    private TextView alertTextView = null;
    private DialogBackPressedCallBack dialogBackPressedCallBack;

    public LoadingDialog(Context context, DialogBackPressedCallBack dialogBackPressedCallBack) {
        super(context, R.style.LoadingDalog);
        setContentView(R.layout.dialog_loading);
        loadingImageView = (ImageView) findViewById(R.id.iv_icon);
        alertTextView = (TextView) findViewById(R.id.tv_message);
        dp35 = DimenUtil.dpToPx(context, 35);
        setCanceledOnTouchOutside(false);
        this.dialogBackPressedCallBack = dialogBackPressedCallBack;
    }

    @Override
    public void show() {
        // The icon turns once per second, forever, with a linear interpolator so the speed stays
        // constant.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, dp35 / 2, dp35 / 2);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        loadingImageView.startAnimation(rotateAnimation);
        super.show();
    }

    /**
     * Lines are joined with CRLF, so ("a", "b") gives "a\r\nb". Null or no arguments hide the
     * message view.
     */
    public void setMessage(String... messages) {
        if (messages != null && messages.length > 0) {
            StringBuilder sb = new StringBuilder();
            String msg;
            for (int i = 0; i < messages.length; i++) {
                msg = messages[i];
                if (i > 0) {
                    sb.append("\r\n");
                }
                sb.append(msg);
            }
            alertTextView.setVisibility(View.VISIBLE);
            alertTextView.setText(sb.toString());
        } else {
            alertTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        loadingImageView.clearAnimation();
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dialogBackPressedCallBack.onBackPressed();
    }

    public interface DialogBackPressedCallBack {
        void onBackPressed();
    }
}
