/*
 * Wires the six view fields of HomeFragment.ActivityDoctorViewHolder to views found by id under a
 * root view, and clears them again. The constructor fills the holder; unbind nulls those fields
 * and this object's reference, so a second unbind throws.
 */
package com.quavalin.medicine.presentation.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

public class HomeFragment$ActivityDoctorViewHolder_ViewBinding implements Unbinder {
  private HomeFragment.ActivityDoctorViewHolder target;

  @UiThread
  public HomeFragment$ActivityDoctorViewHolder_ViewBinding(HomeFragment.ActivityDoctorViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent under source or the view is not
    // of the given class; the quoted text names the field in that message.
    target.homeActivityIcon = Utils.findRequiredViewAsType(source, R.id.home_activity_icon, "field 'homeActivityIcon'", ImageView.class);
    target.homeActivityLabel = Utils.findRequiredViewAsType(source, R.id.home_activity_label, "field 'homeActivityLabel'", TextView.class);
    target.moreLabel = Utils.findRequiredViewAsType(source, R.id.more_label, "field 'moreLabel'", RelativeLayout.class);
    target.activityLayout = Utils.findRequiredViewAsType(source, R.id.activity_layout, "field 'activityLayout'", LinearLayout.class);
    // These two fields are plain View, so no class check is made on them.
    target.activityItem1 = Utils.findRequiredView(source, R.id.activity_item1, "field 'activityItem1'");
    target.activityItem2 = Utils.findRequiredView(source, R.id.activity_item2, "field 'activityItem2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment.ActivityDoctorViewHolder target = this.target;
    // The target reference acts as the bound flag, which is why it is nulled before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeActivityIcon = null;
    target.homeActivityLabel = null;
    target.moreLabel = null;
    target.activityLayout = null;
    target.activityItem1 = null;
    target.activityItem2 = null;
  }
}
