package com.quavalin.medicine.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialog of the app's download (upgrade) screens, in the given theme.
 */
public class PFBProgressBarDialog extends ProgressDialog {

    public PFBProgressBarDialog(Context context, int theme) {
        super(context, theme);
    }
}
