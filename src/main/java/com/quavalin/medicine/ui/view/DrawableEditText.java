/*
 * An EditText that notices taps on its left or right compound drawable and reports each to its own
 * listener. All other touches are handled as usual. When the finger lifts, the right drawable is
 * checked first, so a tap that falls in both zones goes to the right listener. A tap in neither
 * zone, or a tap when no listener is set, goes on to the normal EditText handling.
 */
package com.quavalin.medicine.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 可在左侧或者右侧设置Drawble的EditText，并且可以设置点击事件
 */
public class DrawableEditText extends EditText {

	/**
	 * Positions in the array from getCompoundDrawables, which is ordered left, top, right, bottom.
	 */
	final int DRAWABLE_LEFT = 0;
	final int DRAWABLE_TOP = 1;
	final int DRAWABLE_RIGHT = 2;
	final int DRAWABLE_BOTTOM = 3;

	private DrawableRightListener mRightListener;
	private DrawableLeftListener mLeftListener;

	public DrawableEditText(Context context) {
		super(context);
	}

	public DrawableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * 设置左侧Drawable监听
	 * @param listener
	 */
	public void setDrawableLeftListener(DrawableLeftListener listener){
		this.mLeftListener = listener;
	}


	/**
	 * 设置右侧Drawable监听
	 * @param listener
	 */
	public void setDrawableRightListener(DrawableRightListener listener){
		this.mRightListener = listener;
	}

	/**
	 * 设置右侧图片控件显示
	 */
	public void setRightVisible(boolean flag){
		Drawable right = getCompoundDrawables()[DRAWABLE_RIGHT];
		right.setVisible(flag, false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean isConsume = true;
		switch (event.getAction()){
			case MotionEvent.ACTION_UP:
				if (null != mRightListener){
					Drawable drawableRight = getCompoundDrawables()[DRAWABLE_RIGHT];
					// The right zone is the strip at the right edge as wide as the drawable's
					// bounds, measured from the full view width without padding. For example, a
					// width of 300 and a 40 px drawable accept x >= 260.
					if (drawableRight != null && event.getX() >= (getWidth() - drawableRight.getBounds().width())){
						mRightListener.onDrawableRightClick(this);
						// Returning true consumes the up event, so super.onTouchEvent does not
						// process this tap.
						return isConsume;
					}
				}
				if (null != mLeftListener){
					Drawable drawableLeft = getCompoundDrawables()[DRAWABLE_LEFT];
					// The left zone runs from x = 0 to the width of the drawable's bounds.
					if (drawableLeft != null && event.getX() <= drawableLeft.getBounds().width()){
						mLeftListener.onDrawableLeftClick(this);
						return isConsume;
					}
				}
			// There is no break above this line. An ACTION_UP outside both zones falls through to
			// here, so the EditText still handles it like any other touch.
			default:
				isConsume = super.onTouchEvent(event);
		}
		return isConsume;
	}


	public interface DrawableRightListener{
		public void onDrawableRightClick(View view);
	}


	public interface DrawableLeftListener{
		public void onDrawableLeftClick(View view);
	}
}
