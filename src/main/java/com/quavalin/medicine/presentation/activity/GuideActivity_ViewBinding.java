/*
 * Binds GuideActivity's pager and entry label from a root view, by default the window's decor
 * view, and clears both in unbind.
 */
package com.quavalin.medicine.presentation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.guideViewpager = Utils.findRequiredViewAsType(source, R.id.guide_viewpager, "field 'guideViewpager'", ViewPager.class);
    target.enterLabel = Utils.findRequiredViewAsType(source, R.id.enter_label, "field 'enterLabel'", TextView.class);
  }

  /**
   * Marked CallSuper, so a subclass that overrides unbind is expected to call this one to clear
   * these fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // unbind works only once; a second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideViewpager = null;
    target.enterLabel = null;
  }
}
