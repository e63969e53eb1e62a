/*
 * Wires a PostSearchResultActivity to its layout: the constructor looks up six views by id, stores
 * them in the activity's fields, and gives three of them a debounced click listener that passes
 * the clicked view to the activity's onViewClicked. unbind undoes this once, nulling the
 * activity's fields and detaching those listeners, and throws if called a second time.
 */
package com.quavalin.medicine.presentation.post;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

public class PostSearchResultActivity_ViewBinding implements Unbinder {
  private PostSearchResultActivity target;

  /**
   * Kept only so unbind can detach the click listeners it installed; views without a listener are
   * not held here.
   */
  private View ivBackView;
  private View viewSearchView;
  private View etSearchContentView;

  @UiThread
  public PostSearchResultActivity_ViewBinding(PostSearchResultActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostSearchResultActivity_ViewBinding(final PostSearchResultActivity target, View source) {
    this.target = target;

    View view;
    // Fails when the id is missing, and the quoted description names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a click that follows right after another, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_search, "field 'viewSearch' and method 'onViewClicked'");
    target.viewSearch = Utils.castView(view, R.id.view_search, "field 'viewSearch'", LinearLayout.class);
    viewSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listener is attached here, so this view needs no field for unbind.
    target.stateBar = Utils.findRequiredView(source, R.id.state_bar, "field 'stateBar'");
    view = Utils.findRequiredView(source, R.id.et_search_content, "field 'etSearchContent' and method 'onViewClicked'");
    target.etSearchContent = Utils.castView(view, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    etSearchContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSearchClear = Utils.findRequiredViewAsType(source, R.id.iv_search_clear, "field 'ivSearchClear'", ImageView.class);
    target.viewToolbarSearch = Utils.findRequiredViewAsType(source, R.id.view_toolbar_search, "field 'viewToolbarSearch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostSearchResultActivity target = this.target;
    // Clearing target first makes a second call throw rather than reach views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.viewSearch = null;
    target.stateBar = null;
    target.etSearchContent = null;
    target.ivSearchClear = null;
    target.viewToolbarSearch = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    viewSearchView.setOnClickListener(null);
    viewSearchView = null;
    etSearchContentView.setOnClickListener(null);
    etSearchContentView = null;
  }
}
