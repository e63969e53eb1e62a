/*
 * Connects WhelkDoctorDetailActivity to its layout. The constructor looks up each bound id in the
 * source view, casts it and assigns it to the activity's field. It also wires the ask and reload
 * buttons to onViewClicked through debouncing listeners. unbind reverses this by nulling every
 * field and removing both listeners, and it may run only once per binding.
 */
package com.quavalin.medicine.presentation.doctors;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.widget.AutoLineFitLayout;

public class WhelkDoctorDetailActivity_ViewBinding implements Unbinder {
  private WhelkDoctorDetailActivity target;

  private View view2131230873;

  private View view2131231876;

  @UiThread
  public WhelkDoctorDetailActivity_ViewBinding(WhelkDoctorDetailActivity target) {
    // With only the activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WhelkDoctorDetailActivity_ViewBinding(final WhelkDoctorDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name appears in the message.
    target.stateBar = Utils.findRequiredViewAsType(source, R.id.state_bar, "field 'stateBar'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // The ask button is looked up as a plain View first, so the same reference can be cast for the
    // field, kept in view2131230873 and given the click listener.
    view = Utils.findRequiredView(source, R.id.btn_toask, "field 'btnToask' and method 'onViewClicked'");
    target.btnToask = Utils.castView(view, R.id.btn_toask, "field 'btnToask'", SuperButton.class);
    view2131230873 = view;
    // DebouncingOnClickListener drops clicks that follow too closely after one already handled,
    // then passes the click to onViewClicked, which tells the two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.alfSkill = Utils.findRequiredViewAsType(source, R.id.alf_skill, "field 'alfSkill'", AutoLineFitLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reload_view, "field 'reloadView' and method 'onViewClicked'");
    target.reloadView = Utils.castView(view, R.id.reload_view, "field 'reloadView'", SuperButton.class);
    // view2131231876 keeps the reload button so unbind can remove its listener even after the
    // activity's field is cleared.
    view2131231876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WhelkDoctorDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateBar = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.line = null;
    target.btnToask = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvJob = null;
    target.tvDesc = null;
    target.alfSkill = null;
    target.tvContent = null;
    target.reloadView = null;
    target.errorView = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    view2131230873.setOnClickListener(null);
    view2131230873 = null;
    view2131231876.setOnClickListener(null);
    view2131231876 = null;
  }
}
