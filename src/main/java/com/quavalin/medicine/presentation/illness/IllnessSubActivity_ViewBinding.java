/*
 * Butter Knife binding for IllnessSubActivity that looks up rc_diease, rc_tag and layout_tags in
 * the given root and assigns them to the activity's package-visible fields. The one-argument form
 * uses the window decor view as that root. Each lookup fails if the view is missing or has another
 * type. unbind nulls all three fields and clears the target, so a second call throws
 * IllegalStateException.
 */
package com.quavalin.medicine.presentation.illness;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

public class IllnessSubActivity_ViewBinding implements Unbinder {
  private IllnessSubActivity target;

  @UiThread
  public IllnessSubActivity_ViewBinding(IllnessSubActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IllnessSubActivity_ViewBinding(IllnessSubActivity target, View source) {
    this.target = target;

    target.rcDiease = Utils.findRequiredViewAsType(source, R.id.rc_diease, "field 'rcDiease'", RecyclerView.class);
    target.rcTag = Utils.findRequiredViewAsType(source, R.id.rc_tag, "field 'rcTag'", RecyclerView.class);
    target.layout_tags = Utils.findRequiredViewAsType(source, R.id.layout_tags, "field 'layout_tags'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IllnessSubActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcDiease = null;
    target.rcTag = null;
    target.layout_tags = null;
  }
}
