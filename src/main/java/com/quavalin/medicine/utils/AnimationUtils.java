/*
 * Plays a card-flip between two views: the one showing turns edge-on around its vertical axis,
 * then the two swap visibility and the other turns in from the opposite edge, taking 500 ms for
 * each half.
 */
package com.quavalin.medicine.utils;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

public final class AnimationUtils {
    /**
     * 翻转动画
     * @param first
     * @param secend
     */
    public static void flipit(View first, View secend) {
        final Interpolator accelerator = new AccelerateInterpolator();
        final Interpolator decelerator = new DecelerateInterpolator();
        final View visibleList;
        final View invisibleList;
        // A first view that is GONE counts as hidden, so the second is flipped out; any other
        // visibility of the first, INVISIBLE included, flips the first out.
        if (first.getVisibility() == View.GONE) {
            visibleList = secend;
            invisibleList = first;
        } else {
            visibleList = first;
            invisibleList = secend;
        }
        // Rotating from 0 to 90 degrees leaves the view edge-on, so the visibility swap done at
        // that moment cannot be seen.
        ObjectAnimator visToInvis = ObjectAnimator.ofFloat(visibleList, "rotationY", 0f, 90f);
        visToInvis.setDuration(500);
        visToInvis.setInterpolator(accelerator);
        final ObjectAnimator invisToVis = ObjectAnimator.ofFloat(invisibleList, "rotationY",
                -90f, 0f);
        invisToVis.setDuration(500);
        invisToVis.setInterpolator(decelerator);
        // Starting the second half from this end listener keeps the halves in order. Swapping here
        // means a first view that started visible ends GONE after one call.
        visToInvis.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator anim) {
                invisToVis.start();
                visibleList.setVisibility(View.GONE);
                invisibleList.setVisibility(View.VISIBLE);
            }
        });
        visToInvis.start();
    }
}
