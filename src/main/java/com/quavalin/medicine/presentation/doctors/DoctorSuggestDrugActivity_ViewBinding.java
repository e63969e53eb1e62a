/*
 * Connects DoctorSuggestDrugActivity to its layout. It looks up each annotated view by id, stores
 * it in the matching activity field, and routes clicks on the two buy buttons and the two detail
 * buttons to the activity's onViewClicked. It keeps its own references to the four clickable views
 * so that unbind can detach their listeners. unbind then clears every field it set and drops the
 * target, and a binding can be unbound only once.
 */
package com.quavalin.medicine.presentation.doctors;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.quavalin.medicine.R;

public class DoctorSuggestDrugActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to detect a second call.
   */
  private DoctorSuggestDrugActivity target;

  /**
   * Held only so unbind can remove this button's click listener.
   */
  private View sbDrugoneBuyView;

  private View sbDrugtwoBuyView;

  private View sbDrugoneDetailView;

  private View sbDrugtwoDetailView;

  /**
   * Binds against the activity's window decor view, so every id is searched in the whole window
   * content.
   */
  @UiThread
  public DoctorSuggestDrugActivity_ViewBinding(DoctorSuggestDrugActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws, naming the field or method, when the id is missing from the layout or has
   * the wrong type, so a renamed or removed id fails at bind time.
   */
  @UiThread
  public DoctorSuggestDrugActivity_ViewBinding(final DoctorSuggestDrugActivity target,
      View source) {
    this.target = target;

    View view;
    target.stateBar = Utils.findRequiredView(source, R.id.state_bar, "field 'stateBar'");
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.rcDurgOne = Utils.findRequiredViewAsType(source, R.id.rc_durg_one, "field 'rcDurgOne'", RecyclerView.class);
    // The buy button is both a field and a click source, so it is found as a plain view, cast to
    // SuperButton for the field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.sb_drugone_buy, "field 'sbDrugoneBuy' and method 'onViewClicked'");
    target.sbDrugoneBuy = Utils.castView(view, R.id.sb_drugone_buy, "field 'sbDrugoneBuy'", SuperButton.class);
    sbDrugoneBuyView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after a
    // click, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcDurgTwo = Utils.findRequiredViewAsType(source, R.id.rc_durg_two, "field 'rcDurgTwo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sb_drugtwo_buy, "field 'sbDrugtwoBuy' and method 'onViewClicked'");
    target.sbDrugtwoBuy = Utils.castView(view, R.id.sb_drugtwo_buy, "field 'sbDrugtwoBuy'", SuperButton.class);
    sbDrugtwoBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcDurgOneTitle = Utils.findRequiredViewAsType(source, R.id.rc_durg_one_title, "field 'rcDurgOneTitle'", TextView.class);
    target.rcDurgTwoTitle = Utils.findRequiredViewAsType(source, R.id.rc_durg_two_title, "field 'rcDurgTwoTitle'", TextView.class);
    target.r_durg_two = Utils.findRequiredViewAsType(source, R.id.r_durg_two, "field 'r_durg_two'", RelativeLayout.class);
    target.tvDrugoneOrderid = Utils.findRequiredViewAsType(source, R.id.tv_drugone_orderid, "field 'tvDrugoneOrderid'", TextView.class);
    target.layoutOrderidOne = Utils.findRequiredViewAsType(source, R.id.layout_orderid_one, "field 'layoutOrderidOne'", RelativeLayout.class);
    target.tvDrugtwoOrderid = Utils.findRequiredViewAsType(source, R.id.tv_drugtwo_orderid, "field 'tvDrugtwoOrderid'", TextView.class);
    target.layoutOrderidTwo = Utils.findRequiredViewAsType(source, R.id.layout_orderid_two, "field 'layoutOrderidTwo'", RelativeLayout.class);
    // The detail buttons have no field in the activity; only their listeners are set.
    view = Utils.findRequiredView(source, R.id.sb_drugone_detail, "method 'onViewClicked'");
    sbDrugoneDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_drugtwo_detail, "method 'onViewClicked'");
    sbDrugtwoDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorSuggestDrugActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's views be released while the activity object itself is
    // still referenced.
    target.stateBar = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.line = null;
    target.rcDurgOne = null;
    target.sbDrugoneBuy = null;
    target.rcDurgTwo = null;
    target.sbDrugtwoBuy = null;
    target.rcDurgOneTitle = null;
    target.rcDurgTwoTitle = null;
    target.r_durg_two = null;
    target.tvDrugoneOrderid = null;
    target.layoutOrderidOne = null;
    target.tvDrugtwoOrderid = null;
    target.layoutOrderidTwo = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the activity.
    sbDrugoneBuyView.setOnClickListener(null);
    sbDrugoneBuyView = null;
    sbDrugtwoBuyView.setOnClickListener(null);
    sbDrugtwoBuyView = null;
    sbDrugoneDetailView.setOnClickListener(null);
    sbDrugoneDetailView = null;
    sbDrugtwoDetailView.setOnClickListener(null);
    sbDrugtwoDetailView = null;
  }
}
