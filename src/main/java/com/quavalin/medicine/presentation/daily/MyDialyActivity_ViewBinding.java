/*
 * Finds MyDialyActivity's ViewPager and TabLayout by id and stores them on the activity. unbind
 * clears both and throws if called twice. The one-argument constructor binds against the window's
 * decor view, so the content view must be set first.
 */
package com.quavalin.medicine.presentation.daily;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.quavalin.medicine.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class MyDialyActivity_ViewBinding implements Unbinder {
  private MyDialyActivity target;

  @UiThread
  public MyDialyActivity_ViewBinding(MyDialyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDialyActivity_ViewBinding(MyDialyActivity target, View source) {
    this.target = target;

    // Required lookups: a missing id or a view of another type throws an error that names the
    // field.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.mydialy = Utils.findRequiredViewAsType(source, R.id.mydialy, "field 'mydialy'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDialyActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.mydialy = null;
  }
}
