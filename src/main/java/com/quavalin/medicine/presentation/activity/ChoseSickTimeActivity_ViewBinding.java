/*
 * Binds the activity's ListView field from a root view and clears it again on unbind.
 */
package com.quavalin.medicine.presentation.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseActivity_ViewBinding;

public class ChoseSickTimeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChoseSickTimeActivity target;

  @UiThread
  public ChoseSickTimeActivity_ViewBinding(ChoseSickTimeActivity target) {
    // The decor view is the search root, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoseSickTimeActivity_ViewBinding(ChoseSickTimeActivity target, View source) {
    super(target, source);
    this.target = target;

    // Throws if lv_sick_time is missing or is not a ListView.
    target.lvSickTime = Utils.findRequiredViewAsType(source, R.id.lv_sick_time, "field 'lvSickTime'", ListView.class);
  }

  @Override
  public void unbind() {
    ChoseSickTimeActivity target = this.target;
    // Calling unbind twice throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvSickTime = null;

    super.unbind();
  }
}
