/*
 * Finds the list and pull-to-refresh views in FoundFragment's layout, assigns them to its two
 * bound fields and nulls them again on unbind. Each lookup throws if the id is missing or the view
 * has another type.
 */
package com.quavalin.medicine.presentation.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseFragment_ViewBinding;
import com.quavalin.medicine.ui.widget.recylerview.LoadMoreRecyclerListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class FoundFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FoundFragment target;

  @UiThread
  public FoundFragment_ViewBinding(FoundFragment target, View source) {
    super(target, source);
    this.target = target;

    target.loadMoreRecyclerView = Utils.findRequiredViewAsType(source, R.id.load_more_recycler_view, "field 'loadMoreRecyclerView'", LoadMoreRecyclerListView.class);
    target.pullToRefereshView = Utils.findRequiredViewAsType(source, R.id.pull_to_referesh_view, "field 'pullToRefereshView'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    FoundFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind hits the guard above and throws.
    this.target = null;

    target.loadMoreRecyclerView = null;
    target.pullToRefereshView = null;

    super.unbind();
  }
}
