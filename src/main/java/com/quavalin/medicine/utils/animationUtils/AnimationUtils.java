/*
 * Flips between two views with a card-style turn about the Y axis. The view currently shown turns
 * edge-on, and then the other view turns in from the opposite edge. The first half accelerates and
 * the second decelerates, 500 ms each. The second half is started only from the first half's end
 * listener, which also swaps the two visibilities.
 */
package com.quavalin.medicine.utils.animationUtils;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

public final class AnimationUtils {

    public static void flipit(final View visibleList, final View invisibleList){
        final Interpolator accelerator = new AccelerateInterpolator();
        final Interpolator decelerator = new DecelerateInterpolator();

        final View visibleView;
        final View invisibleView;

        // Only GONE counts as hidden, so the roles follow the views' current state, and calling
        // flipit(a, b) again flips back. A view that is INVISIBLE is still treated as the shown
        // one.
        if (visibleList.getVisibility()==View.GONE){
            visibleView = invisibleList;
            invisibleView = visibleList;
        }else{
            visibleView = visibleList;
            invisibleView = invisibleList;
        }

        // At 90 degrees the view is edge-on and draws nothing, so swapping visibility at that
        // point cannot be seen; the incoming view starts at -90 for the same reason.
        final ObjectAnimator visToInvis = ObjectAnimator.ofFloat(visibleView, "rotationY", 0f, 90f);
        visToInvis.setDuration(500);
        visToInvis.setInterpolator(accelerator);
        final ObjectAnimator invisToVis = ObjectAnimator.ofFloat(invisibleView, "rotationY",
                -90f, 0f);
        invisToVis.setDuration(500);
        invisToVis.setInterpolator(decelerator);
        // The visibility swap and the second animator wait for this end callback, so the whole
        // flip takes about 1000 ms.
        visToInvis.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator anim) {
                invisToVis.start();
                visibleView.setVisibility(View.GONE);
                invisibleView.setVisibility(View.VISIBLE);
            }
        });
        visToInvis.start();
    }
}
