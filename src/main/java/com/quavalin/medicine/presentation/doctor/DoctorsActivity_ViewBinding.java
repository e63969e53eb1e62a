/*
 * Finds DoctorsActivity's doctor RecyclerView by id and stores it on the activity, and unbind
 * clears it again. The one-argument constructor binds against the window's decor view, so the
 * content view must already be set.
 */
package com.quavalin.medicine.presentation.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.quavalin.medicine.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class DoctorsActivity_ViewBinding implements Unbinder {
  private DoctorsActivity target;

  @UiThread
  public DoctorsActivity_ViewBinding(DoctorsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorsActivity_ViewBinding(DoctorsActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view is not a RecyclerView.
    target.rcDoctors = Utils.findRequiredViewAsType(source, R.id.rc_doctors, "field 'rcDoctors'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorsActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcDoctors = null;
  }
}
