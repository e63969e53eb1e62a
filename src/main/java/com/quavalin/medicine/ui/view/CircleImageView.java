/*
 * Adds no behavior of its own: each of the three constructors passes its arguments unchanged to
 * the library class, so attributes, border and drawing all come from there.
 */
package com.quavalin.medicine.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像，旧页面沿用的名字；画法用 de.hdodenhof 的 CircleImageView
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
