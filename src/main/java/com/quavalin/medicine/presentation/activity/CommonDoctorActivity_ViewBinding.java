/*
 * Adds two required views to the parent binding, a load-more list and a pull-to-refresh container,
 * with no click handling. unbind nulls them, then hands over to the parent.
 */
package com.quavalin.medicine.presentation.activity;

import android.support.annotation.UiThread;
import android.view.View;
import butterknife.internal.Utils;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseActivity_ViewBinding;
import com.quavalin.medicine.ui.widget.recylerview.LoadMoreRecyclerListView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

public class CommonDoctorActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CommonDoctorActivity target;

  @UiThread
  public CommonDoctorActivity_ViewBinding(CommonDoctorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonDoctorActivity_ViewBinding(CommonDoctorActivity target, View source) {
    // Parent bindings are made before this class reads its own views.
    super(target, source);

    this.target = target;

    // Construction fails if the layout lacks either id.
    target.loadMoreRecyclerView = Utils.findRequiredViewAsType(source, R.id.load_more_recycler_view, "field 'loadMoreRecyclerView'", LoadMoreRecyclerListView.class);
    target.pullToRefereshView = Utils.findRequiredViewAsType(source, R.id.pull_to_referesh_view, "field 'pullToRefereshView'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    CommonDoctorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw at the check above.
    this.target = null;

    target.loadMoreRecyclerView = null;
    target.pullToRefereshView = null;

    super.unbind();
  }
}
