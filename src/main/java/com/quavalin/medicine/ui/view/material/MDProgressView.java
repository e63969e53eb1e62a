/*
 * A ProgressBar forced into indeterminate mode; the one-argument constructor delegates to the
 * two-argument one, so both paths set it.
 */
package com.quavalin.medicine.ui.view.material;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 加载中转圈（不定进度）
 */
public class MDProgressView extends ProgressBar {

    public MDProgressView(Context context) {
        this(context, null);
    }

    public MDProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
