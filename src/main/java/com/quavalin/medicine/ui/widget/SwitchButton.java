/*
 * Adds nothing to SwitchCompat: both constructors pass straight through, so it behaves exactly
 * like the support-library switch.
 */
package com.quavalin.medicine.ui.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * 开关按钮，isChecked 为打开
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
