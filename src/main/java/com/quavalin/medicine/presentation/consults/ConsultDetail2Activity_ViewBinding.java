/*
 * Connects ConsultDetail2Activity's @BindView fields to the views in a given root and clears them
 * again on unbind. The constructor does one required lookup per field; each lookup throws if its
 * id is absent and names the field in the error. No click listeners are attached here, so unbind
 * only has to null the fields. A second unbind throws because target is already null.
 */
package com.quavalin.medicine.presentation.consults;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

public class ConsultDetail2Activity_ViewBinding implements Unbinder {
  private ConsultDetail2Activity target;

  @UiThread
  public ConsultDetail2Activity_ViewBinding(ConsultDetail2Activity target) {
    // Uses the window's decor view as the root, so it must run after the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultDetail2Activity_ViewBinding(ConsultDetail2Activity target, View source) {
    this.target = target;

    // Each lookup casts to the field's declared type; line is the only field kept as a plain View.
    target.stateBar = Utils.findRequiredViewAsType(source, R.id.state_bar, "field 'stateBar'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.svImage = Utils.findRequiredViewAsType(source, R.id.sv_image, "field 'svImage'", RecyclerView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctorName, "field 'tvDoctorName'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layoutInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultDetail2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that any repeated unbind is caught by the check
    // above.
    this.target = null;

    // Dropping these references lets the view tree be released even if the activity object itself
    // is still referenced.
    target.stateBar = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.line = null;
    target.tvName = null;
    target.tvDesc = null;
    target.svImage = null;
    target.tvTime = null;
    target.ivHeader = null;
    target.tvDoctorName = null;
    target.tvJob = null;
    target.layoutInfo = null;
  }
}
