/*
 * Static factories in a class that cannot be instantiated, forwarding to the support library's
 * PathInterpolatorCompat: one control point gives a quadratic Bézier curve and two give a cubic
 * one, both running from (0,0) to (1,1), while a Path is used as the curve directly.
 */
package com.quavalin.medicine.ui.view.github.spinkit.animation.interpolator;

import android.graphics.Path;
import android.view.animation.Interpolator;

/**
 * The interpolators come from the support library's PathInterpolatorCompat.
 */
class PathInterpolatorCompatBase {

    private PathInterpolatorCompatBase() {
    }

    public static Interpolator create(Path path) {
        return android.support.v4.view.animation.PathInterpolatorCompat.create(path);
    }

    public static Interpolator create(float controlX, float controlY) {
        return android.support.v4.view.animation.PathInterpolatorCompat.create(controlX, controlY);
    }

    public static Interpolator create(float controlX1, float controlY1, float controlX2, float controlY2) {
        return android.support.v4.view.animation.PathInterpolatorCompat.create(controlX1, controlY1, controlX2, controlY2);
    }
}
