package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the unserved library hongyangAndroid FlowLayout (com.zhy:flowlayout-lib): a layout
 * that wraps its children into rows. The row layout is the nex3z FlowLayout stand-in's.
 */
public class FlowLayout extends com.nex3z.flowlayout.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
