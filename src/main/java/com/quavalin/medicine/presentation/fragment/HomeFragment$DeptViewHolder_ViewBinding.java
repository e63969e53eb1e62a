/*
 * Assigns the four view fields of HomeFragment.DeptViewHolder from views found by id under a root
 * view, and nulls them in unbind. Once unbind has run, the stored target is null and any further
 * unbind throws.
 */
package com.quavalin.medicine.presentation.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

public class HomeFragment$DeptViewHolder_ViewBinding implements Unbinder {
  private HomeFragment.DeptViewHolder target;

  @UiThread
  public HomeFragment$DeptViewHolder_ViewBinding(HomeFragment.DeptViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw IllegalStateException, naming
    // the field given in quotes.
    target.depSelectIcon = Utils.findRequiredViewAsType(source, R.id.dep_select_icon, "field 'depSelectIcon'", ImageView.class);
    target.depSelectLabel = Utils.findRequiredViewAsType(source, R.id.dep_select_label, "field 'depSelectLabel'", TextView.class);
    target.departmentVp = Utils.findRequiredViewAsType(source, R.id.department_vp, "field 'departmentVp'", ViewPager.class);
    target.departmentDotLayout = Utils.findRequiredViewAsType(source, R.id.department_dot_layout, "field 'departmentDotLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment.DeptViewHolder target = this.target;
    // The null target is the marker of an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.depSelectIcon = null;
    target.depSelectLabel = null;
    target.departmentVp = null;
    target.departmentDotLayout = null;
  }
}
