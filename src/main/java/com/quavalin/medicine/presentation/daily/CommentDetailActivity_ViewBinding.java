/*
 * Connects CommentDetailActivity's views. The constructor finds the back button, the recycler list
 * and the pull-to-refresh layout under the given root, stores them in the activity's fields and
 * routes back-button clicks to onViewClicked. unbind reverses all of this and may run only once
 * per binding.
 */
package com.quavalin.medicine.presentation.daily;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseActivity_ViewBinding;
import com.quavalin.medicine.ui.widget.recylerview.LoadMoreRecyclerListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CommentDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CommentDetailActivity target;

  private View btBackView;

  @UiThread
  public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
    // With no root given, the window's decor view is searched, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentDetailActivity_ViewBinding(final CommentDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
    btBackView = view;
    // ButterKnife's debouncing listener ignores rapid repeat taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.loadMoreRecyclerView = Utils.findRequiredViewAsType(source, R.id.load_more_recycler_view, "field 'loadMoreRecyclerView'", LoadMoreRecyclerListView.class);
    target.pullToRefereshView = Utils.findRequiredViewAsType(source, R.id.pull_to_referesh_view, "field 'pullToRefereshView'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    CommentDetailActivity target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btBack = null;
    target.loadMoreRecyclerView = null;
    target.pullToRefereshView = null;

    // Removing the listener stops the button from keeping a reference back to the activity.
    btBackView.setOnClickListener(null);
    btBackView = null;

    super.unbind();
  }
}
