/*
 * An EditText that draws a thin stroke along its bottom edge after its normal drawing. The colour
 * depends on the constructor: blue when the view is built in code, and the color_bottom_bar
 * resource when it is inflated with attributes.
 */
package com.quavalin.medicine.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.quavalin.medicine.R;

/**
 * EditText 下划线,底色
 */
@SuppressLint("ResourceAsColor")
public class LineEditText extends EditText {

	private Paint mPaint = new Paint();

	public LineEditText(Context context) {
		super(context);
		mPaint.setStyle(Paint.Style.STROKE); // 画实线,画虚线要另外写。
		mPaint.setColor(Color.BLUE);// 设置颜色
	}

	public LineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(context.getResources().getColor(R.color.color_bottom_bar));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The line is drawn at y = height - 1, the last pixel row inside the view. It comes after
		// super.onDraw, so it is painted over the text and background.
		canvas.drawLine(0, this.getHeight() - 1, this.getWidth() - 1,
				this.getHeight() - 1, this.mPaint);
	}
}
