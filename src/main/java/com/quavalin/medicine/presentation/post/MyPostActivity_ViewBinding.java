/*
 * Looks up the activity's tab strip and pager by id and stores them in its fields; unbind later
 * sets those fields to null so the views can be released, and a second unbind call fails.
 */
package com.quavalin.medicine.presentation.post;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

public class MyPostActivity_ViewBinding implements Unbinder {
  private MyPostActivity target;

  @UiThread
  public MyPostActivity_ViewBinding(MyPostActivity target) {
    // Searches the whole window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPostActivity_ViewBinding(MyPostActivity target, View source) {
    this.target = target;

    // Throws if either view is missing or has another type, naming the field in the message.
    target.tablay_post = Utils.findRequiredViewAsType(source, R.id.tablay_post, "field 'tablay_post'", TabLayout.class);
    target.vpMypost = Utils.findRequiredViewAsType(source, R.id.vp_mypost, "field 'vpMypost'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablay_post = null;
    target.vpMypost = null;
  }
}
