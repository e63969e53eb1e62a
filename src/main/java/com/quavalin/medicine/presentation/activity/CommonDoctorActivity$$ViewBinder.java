/*
 * Binds the two views of CommonDoctorActivity on top of the fields the BaseActivity binder
 * handles. bind creates an InnerUnbinder, and its constructor first lets the parent bind before
 * looking up both views by id. findRequiredViewAsType fails if a view is absent or of the wrong
 * type. unbind clears the two fields after the parent unbinds.
 */
package com.quavalin.medicine.presentation.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.widget.recylerview.LoadMoreRecyclerListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CommonDoctorActivity$$ViewBinder<T extends CommonDoctorActivity> extends BaseActivity$$ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CommonDoctorActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);
      target.loadMoreRecyclerView = finder.findRequiredViewAsType(source, R.id.load_more_recycler_view, "field 'loadMoreRecyclerView'", LoadMoreRecyclerListView.class);
      target.pullToRefereshView = finder.findRequiredViewAsType(source, R.id.pull_to_referesh_view, "field 'pullToRefereshView'", PtrClassicFrameLayout.class);
    }

    @Override public void unbind() {
      // The local copy keeps the target reachable for the nulling below even if super.unbind()
      // clears this.target.
      T target = this.target;
      super.unbind();
      target.loadMoreRecyclerView = null;
      target.pullToRefereshView = null;
    }
  }
}
