/*
 * Binds the container layout and back button of DoctorDetailActivity by id and clears them on
 * unbind; no click listeners are attached here, so unbind only has fields to null.
 */
package com.quavalin.medicine.react.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import butterknife.internal.Utils;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

public class DoctorDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DoctorDetailActivity target;

  @UiThread
  public DoctorDetailActivity_ViewBinding(DoctorDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorDetailActivity_ViewBinding(DoctorDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if either id is missing from the source hierarchy; btBack is taken as a plain View
    // without a cast.
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'containerLayout'", RelativeLayout.class);
    target.btBack = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack'");
  }

  @Override
  public void unbind() {
    DoctorDetailActivity target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerLayout = null;
    target.btBack = null;

    super.unbind();
  }
}
