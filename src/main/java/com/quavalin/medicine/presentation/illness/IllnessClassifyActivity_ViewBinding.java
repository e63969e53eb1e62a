/*
 * Butter Knife binding for IllnessClassifyActivity, where the constructor finds the required
 * RecyclerView rc_diease in the given root and assigns it to rcDiease. The one-argument form uses
 * the window decor view as that root. unbind clears the field and the target, so calling it a
 * second time throws IllegalStateException.
 */
package com.quavalin.medicine.presentation.illness;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

public class IllnessClassifyActivity_ViewBinding implements Unbinder {
  private IllnessClassifyActivity target;

  @UiThread
  public IllnessClassifyActivity_ViewBinding(IllnessClassifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IllnessClassifyActivity_ViewBinding(IllnessClassifyActivity target, View source) {
    this.target = target;

    target.rcDiease = Utils.findRequiredViewAsType(source, R.id.rc_diease, "field 'rcDiease'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IllnessClassifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcDiease = null;
  }
}
