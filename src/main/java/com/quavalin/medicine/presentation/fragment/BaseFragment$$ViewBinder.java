/*
 * Connects a BaseFragment's optional title, empty-message and background views, and its back
 * button, to the fragment, and later disconnects them. bind creates an InnerUnbinder whose
 * constructor performs every lookup at once. unbind should then be called once, because a second
 * call throws.
 */
package com.quavalin.medicine.presentation.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavalin.medicine.R;

// Generated code from Butter Knife. Do not modify!
public class BaseFragment$$ViewBinder<T extends BaseFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends BaseFragment> implements Unbinder {
    protected T target;

    private View view2131624305;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Optional lookups return null when the layout lacks the id, which is why BaseFragment
      // checks each of these fields before use.
      target.backgroundLayout = finder.findOptionalViewAsType(source, R.id.backgroundLayout, "field 'backgroundLayout'", RelativeLayout.class);
      target.tvTitle = finder.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvEmpty = finder.findOptionalViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
      View view = finder.findOptionalView(source, R.id.bt_back);
      if (view != null) {
        view2131624305 = view;
        // The debouncing listener drops rapid repeat taps before it forwards a click to
        // onBackButtonClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onBackButtonClick();
          }
        });
      }
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backgroundLayout = null;
      target.tvTitle = null;
      target.tvEmpty = null;

      // The back-button view is stored only when it was found, so it is null-checked before its
      // listener is removed.
      if (view2131624305 != null) {
        view2131624305.setOnClickListener(null);
        view2131624305 = null;
      }

      this.target = null;
    }
  }
}
