/*
 * Connects SkinTestReportActivity's view fields to views in a layout and clears them again. The
 * one-argument constructor searches the window's decor view, while the two-argument one accepts
 * any root view. unbind may run only once: it clears its own target first, so a second call throws
 * IllegalStateException.
 */
package com.quavalin.medicine.presentation.skin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

public class SkinTestReportActivity_ViewBinding implements Unbinder {
  private SkinTestReportActivity target;

  @UiThread
  public SkinTestReportActivity_ViewBinding(SkinTestReportActivity target) {
    // The decor view is the window's top view, so the lookup covers the whole layout set by
    // setContentView and must run after that call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkinTestReportActivity_ViewBinding(SkinTestReportActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is not of
    // the stated type, so a layout lacking any of these ids cannot be bound.
    target.layoutQuality = Utils.findRequiredViewAsType(source, R.id.layout_quality, "field 'layoutQuality'", RelativeLayout.class);
    target.layoutSurvivability = Utils.findRequiredViewAsType(source, R.id.layout_survivability, "field 'layoutSurvivability'", RelativeLayout.class);
    target.layoutPigment = Utils.findRequiredViewAsType(source, R.id.layout_pigment, "field 'layoutPigment'", RelativeLayout.class);
    target.layoutCompactness = Utils.findRequiredViewAsType(source, R.id.layout_compactness, "field 'layoutCompactness'", RelativeLayout.class);
    target.tvSkinQualityTips = Utils.findRequiredViewAsType(source, R.id.tv_skin_quality_tips, "field 'tvSkinQualityTips'", TextView.class);
    target.tvSkinSurvivabilityTips = Utils.findRequiredViewAsType(source, R.id.tv_skin_survivability_tips, "field 'tvSkinSurvivabilityTips'", TextView.class);
    target.tvSkinPigmentTips = Utils.findRequiredViewAsType(source, R.id.tv_skin_pigment_tips, "field 'tvSkinPigmentTips'", TextView.class);
    target.tvSkinCompactnessTips = Utils.findRequiredViewAsType(source, R.id.tv_skin_compactness_tips, "field 'tvSkinCompactnessTips'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvQualityContent = Utils.findRequiredViewAsType(source, R.id.tv_quality_content, "field 'tvQualityContent'", TextView.class);
    target.tvSurvivabilityContent = Utils.findRequiredViewAsType(source, R.id.tv_survivability_content, "field 'tvSurvivabilityContent'", TextView.class);
    target.tvPigmentContent = Utils.findRequiredViewAsType(source, R.id.tv_pigment_content, "field 'tvPigmentContent'", TextView.class);
    target.tvCompactnessContent = Utils.findRequiredViewAsType(source, R.id.tv_compactness_content, "field 'tvCompactnessContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkinTestReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets the check above reject repeated calls.
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so code running after
    // unbind sees null rather than detached views.
    target.layoutQuality = null;
    target.layoutSurvivability = null;
    target.layoutPigment = null;
    target.layoutCompactness = null;
    target.tvSkinQualityTips = null;
    target.tvSkinSurvivabilityTips = null;
    target.tvSkinPigmentTips = null;
    target.tvSkinCompactnessTips = null;
    target.tvContent = null;
    target.tvQualityContent = null;
    target.tvSurvivabilityContent = null;
    target.tvPigmentContent = null;
    target.tvCompactnessContent = null;
  }
}
