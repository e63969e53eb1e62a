/*
 * Text view that reveals its text from left to right by painting a white rectangle over the part
 * still hidden. An ObjectAnimator drives the CoverWrapper width from 0 to 1 of the view width,
 * every update invalidates, and onDraw paints from that edge to the right border. The animation
 * makes seven passes, calling the listener's onNext between passes and onEnd at the finish, and
 * leaves the text fully shown.
 */
package com.quavalin.medicine.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

public class AnimTextView extends AppCompatTextView {

    private CoverWrapper coverWrapper;
    private Paint mPaint;
    private ObjectAnimator objectAnimator;
    private onNextListener onNextListener;

    public AnimTextView(Context context) {
        this(context, null);
    }

    public AnimTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setColor(0xffffffff);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only the first draw creates and starts the animator, so a run that ends or is cancelled
        // is not started again by later draws.
        if (coverWrapper == null) {
            start();
        }

        // The cover runs from the revealed edge to the right border: with a view width of 300 and
        // a fraction of 0.5 it spans 150 to 300, so the left half of the text shows.
        canvas.drawRect(coverWrapper.getWidth(), 0, getWidth(), getHeight(), mPaint);
    }

    public void start(){
        if (coverWrapper == null) {
            coverWrapper = new CoverWrapper(this);
            // ObjectAnimator finds setWidth by reflection from the property name "width", which is
            // why the setter carries @Keep.
            objectAnimator = ObjectAnimator.ofFloat(coverWrapper, "width", 0, 1);
            objectAnimator.setDuration(1000);
            objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
            // A repeat count of 6 means seven one-second passes in total, with onNext fired at
            // each of the six restarts.
            objectAnimator.setRepeatCount(6);
            objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    invalidate();
                }
            });
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                    if (onNextListener != null) {
                        onNextListener.onNext();
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // Setting the fraction to 1 removes the cover, so the text stays fully visible
                    // after the last pass; Animator.cancel also reaches onAnimationEnd, so stop
                    // ends the same way and calls onEnd.
                    coverWrapper.setWidth(1);
                    invalidate();
                    if (onNextListener != null) {
                        onNextListener.onEnd();
                    }
                }
            });
        }

        // Calling start while the animation runs does nothing; once it has ended, a new call
        // replays it from 0.
        if (!objectAnimator.isStarted()) {
            objectAnimator.start();
        }
    }

    public void stop(){
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
    }

    public void setOnNextListener(onNextListener onNextListener) {
        this.onNextListener = onNextListener;
    }

    private static class CoverWrapper {

        private View view;

        /**
         * Holds pixels, not the 0 to 1 fraction that the animator sets.
         */
        public int width;

        private CoverWrapper(View view) {
            this.view = view;
        }

        public float getWidth() {
            return width;
        }

        @Keep
        public void setWidth(float width) {
            // Converts the fraction to pixels from the view's current width, truncated to an int.
            this.width = (int) (view.getWidth() * width);
        }
    }

    public interface onNextListener {
        void onNext();

        void onEnd();
    }
}
