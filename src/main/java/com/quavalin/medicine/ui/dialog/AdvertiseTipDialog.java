/*
 * Full-image advertising dialog built from a TipInfo. The constructor inflates the layout and
 * wires the image and close taps. start() loads the image from the tip's JumpBean and shows the
 * dialog. A tap on the image closes the dialog and, when the tip has a jump, hands its cmd and
 * param to UISkipAction.goTo.
 */
package com.quavalin.medicine.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UISkipAction;
import com.quavalin.medicine.data.model.JumpBean;
import com.quavalin.medicine.data.model.TipInfo;
import com.quavalin.medicine.utils.GlideApp;

/**
 * 首页广告弹窗：点图片按跳转协议打开，点关闭按钮关闭
 */
public class AdvertiseTipDialog extends Dialog {

    private final TipInfo mTipInfo;
    private final ImageView mImageView;

    public AdvertiseTipDialog(Context context, TipInfo tipInfo) {
        super(context, R.style.pfb_dialog);
        mTipInfo = tipInfo;
        setContentView(R.layout.dialog_advertise_tip);
        mImageView = (ImageView) findViewById(R.id.iv_advertise);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before navigating, so the dialog is already closing when the jump
                // target opens.
                dismiss();
                JumpBean jump = mTipInfo.getJump();
                if (jump != null) {
                    // Uses the dialog's context, set in the constructor, to open the target
                    // described by cmd and param.
                    UISkipAction.goTo(getContext(), jump.getCmd(), jump.getParam());
                }
            }
        });
        findViewById(R.id.iv_advertise_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 加载广告图并显示
     */
    public void start() {
        JumpBean jump = mTipInfo.getJump();
        // A tip without a jump passes a null URL to Glide instead of dereferencing it; the
        // placeholder drawable is set for the time until an image arrives.
        GlideApp.with(getContext()).load(jump != null ? jump.getImageURL() : null)
                .placeholder(R.drawable.ic_default_placeholder)
                .into(mImageView);
        // Shows the dialog right after queuing the load, so the image may appear after the dialog
        // is already visible.
        show();
    }
}
