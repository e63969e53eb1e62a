/*
 * Binds MyConsultationActivity's ViewPager and its indicator from the source root into the
 * activity's fields after the base binding. unbind nulls them and unbinds the base class, and
 * throws IllegalStateException if called a second time.
 */
package com.quavalin.medicine.presentation.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseActivity_ViewBinding;
import com.quavalin.medicine.ui.widget.ViewPagerIndicator;

public class MyConsultationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyConsultationActivity target;

  @UiThread
  public MyConsultationActivity_ViewBinding(MyConsultationActivity target) {
    // The window's decor view is used as the root, so the activity's whole layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyConsultationActivity_ViewBinding(MyConsultationActivity target, View source) {
    super(target, source);

    this.target = target;

    target.viewpagerIndicator = Utils.findRequiredViewAsType(source, R.id.viewpager_indicator, "field 'viewpagerIndicator'", ViewPagerIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyConsultationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeated unbind fails at the check above.
    this.target = null;

    target.viewpagerIndicator = null;
    target.viewpager = null;

    super.unbind();
  }
}
