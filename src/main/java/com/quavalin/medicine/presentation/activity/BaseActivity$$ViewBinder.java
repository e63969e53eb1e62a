/*
 * Wires an activity's optional title-bar views into its fields and sends taps on the back button
 * to its back handler. bind() returns an unbinder whose constructor looks up each view in the
 * given source. Its unbind() later clears those fields and the click listener.
 */
package com.quavalin.medicine.presentation.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavalin.medicine.R;

public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends BaseActivity> implements Unbinder {
    protected T target;

    private View btBackView;

    /**
     * Every lookup is optional, so a layout without one of these ids leaves the matching field
     * null instead of failing. The back listener is attached only when that view exists.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.backgroundLayout = finder.findOptionalViewAsType(source, R.id.backgroundLayout, "field 'backgroundLayout'", RelativeLayout.class);
      target.tvTitle = finder.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvEmpty = finder.findOptionalViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
      View view;
      view = finder.findOptionalView(source, R.id.bt_back);
      target.btBack = (ImageView) finder.castView(view, R.id.bt_back, "field 'btBack'");
      if (view != null) {
        btBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onBackButtonClick();
          }
        });
      }
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binding can be cleared once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backgroundLayout = null;
      target.tvTitle = null;
      target.tvEmpty = null;
      target.btBack = null;

      // btBackView is kept separately so the listener, which captures target, can be detached
      // after the field on target is nulled.
      if (btBackView != null) {
        btBackView.setOnClickListener(null);
        btBackView = null;
      }

      this.target = null;
    }
  }
}
