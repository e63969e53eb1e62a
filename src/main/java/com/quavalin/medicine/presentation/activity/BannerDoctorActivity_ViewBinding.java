/*
 * Binds the list view and the pull-to-refresh layout of BannerDoctorActivity by id through
 * ButterKnife utilities, and clears them again on unbind.
 */
package com.quavalin.medicine.presentation.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseActivity_ViewBinding;
import com.quavalin.medicine.ui.widget.recylerview.LoadMoreRecyclerListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class BannerDoctorActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BannerDoctorActivity target;

  @UiThread
  public BannerDoctorActivity_ViewBinding(BannerDoctorActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BannerDoctorActivity_ViewBinding(BannerDoctorActivity target, View source) {
    super(target, source);

    this.target = target;

    target.loadMoreRecyclerView = Utils.findRequiredViewAsType(source, R.id.load_more_recycler_view, "field 'loadMoreRecyclerView'", LoadMoreRecyclerListView.class);
    target.pullToRefereshView = Utils.findRequiredViewAsType(source, R.id.pull_to_referesh_view, "field 'pullToRefereshView'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    BannerDoctorActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadMoreRecyclerView = null;
    target.pullToRefereshView = null;

    // Runs after this class's fields are cleared, so the base bindings are released last.
    super.unbind();
  }
}
