/*
 * Looks up MyArticleActivity's two filter buttons and their radio group in the source hierarchy
 * and stores them in the activity's fields. unbind nulls the same fields exactly once and then
 * releases the base binding.
 */
package com.quavalin.medicine.presentation.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseActivity_ViewBinding;
import com.quavalin.medicine.ui.widget.DrawableRadioButton;

public class MyArticleActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyArticleActivity target;

  @UiThread
  public MyArticleActivity_ViewBinding(MyArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyArticleActivity_ViewBinding(MyArticleActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view is not the expected type, so the layout
    // must contain all three views.
    target.rbRelease = Utils.findRequiredViewAsType(source, R.id.rb_release, "field 'rbRelease'", DrawableRadioButton.class);
    target.rbReply = Utils.findRequiredViewAsType(source, R.id.rb_reply, "field 'rbReply'", DrawableRadioButton.class);
    target.rgFilter = Utils.findRequiredViewAsType(source, R.id.rg_filter, "field 'rgFilter'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    MyArticleActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbRelease = null;
    target.rbReply = null;
    target.rgFilter = null;

    super.unbind();
  }
}
