/*
 * A static factory that passes every call to PathInterpolatorCompatBase. An interpolator can be
 * made from a Path, from one control point for a quadratic curve, or from two control points for a
 * cubic curve.
 */
package com.quavalin.medicine.ui.view.github.spinkit.animation.interpolator;

import android.graphics.Path;
import android.view.animation.Interpolator;

/**
 * Creates path interpolators through the internal implementation.
 */
public class PathInterpolatorCompat {

	/**
	 * The constructor is private, so the class is used only through its static create methods.
	 */
	private PathInterpolatorCompat() {
	}

	/**
	 * @see android.view.animation.PathInterpolator#PathInterpolator(android.graphics.Path)
	 */
	public static Interpolator create(Path path) {
		return PathInterpolatorCompatBase.create(path);
	}

	/**
	 * @see android.view.animation.PathInterpolator#PathInterpolator(float,
	 *      float)
	 */
	public static Interpolator create(float controlX, float controlY) {
		return PathInterpolatorCompatBase.create(controlX, controlY);
	}

	/**
	 * @see android.view.animation.PathInterpolator#PathInterpolator(float,
	 *      float, float, float)
	 */
	public static Interpolator create(float controlX1, float controlY1, float controlX2,
			float controlY2) {
		return PathInterpolatorCompatBase.create(controlX1, controlY1, controlX2, controlY2);
	}
}
