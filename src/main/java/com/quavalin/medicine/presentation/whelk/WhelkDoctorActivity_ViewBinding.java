/*
 * Connects WhelkDoctorActivity's seven view fields to the views with matching ids, and clears them
 * again later. Each lookup is required, so a missing id or a view of the wrong type fails binding
 * at once, with a message naming the field. unbind nulls the fields and may run only once.
 */
package com.quavalin.medicine.presentation.whelk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.widget.BannerPager;

public class WhelkDoctorActivity_ViewBinding implements Unbinder {
  private WhelkDoctorActivity target;

  @UiThread
  public WhelkDoctorActivity_ViewBinding(WhelkDoctorActivity target) {
    // Passing the decor view lets lookups reach every view in the activity's window, including the
    // toolbar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WhelkDoctorActivity_ViewBinding(WhelkDoctorActivity target, View source) {
    this.target = target;

    target.stateBar = Utils.findRequiredViewAsType(source, R.id.state_bar, "field 'stateBar'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.bannerPager = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerPager'", BannerPager.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.layoutEntrance = Utils.findRequiredViewAsType(source, R.id.layout_entrance, "field 'layoutEntrance'", LinearLayout.class);
  }

  /**
   * The target is cleared first, so a second call finds null and throws instead of clearing the
   * fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    WhelkDoctorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateBar = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.line = null;
    target.bannerPager = null;
    target.recyclerView = null;
    target.layoutEntrance = null;
  }
}
