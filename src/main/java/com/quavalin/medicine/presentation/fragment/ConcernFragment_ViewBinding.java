/*
 * Binds ConcernFragment's list and pull-to-refresh views from the inflated layout and clears them
 * again on unbind, after which the base binding runs its own unbind.
 */
package com.quavalin.medicine.presentation.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseFragment_ViewBinding;
import com.quavalin.medicine.ui.widget.recylerview.LoadMoreRecyclerListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ConcernFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ConcernFragment target;

  @UiThread
  public ConcernFragment_ViewBinding(ConcernFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks this id or the view found is not of the requested type.
    target.loadMoreRecyclerView = Utils.findRequiredViewAsType(source, R.id.load_more_recycler_view, "field 'loadMoreRecyclerView'", LoadMoreRecyclerListView.class);
    target.pullToRefereshView = Utils.findRequiredViewAsType(source, R.id.pull_to_referesh_view, "field 'pullToRefereshView'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    ConcernFragment target = this.target;
    // Unbinding twice fails here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadMoreRecyclerView = null;
    target.pullToRefereshView = null;

    // The base binding is released only after this class has cleared its own fields.
    super.unbind();
  }
}
