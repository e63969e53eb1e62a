/*
 * Binds the activity's views by id into its fields and sends clicks on the sort and type bars to
 * onViewClicked. It keeps those two views so that unbind can detach their listeners. Each lookup
 * uses the findRequired helpers, so a layout missing any of these ids makes construction throw
 * instead of leaving a field null. unbind nulls the fields and may run only once.
 */
package com.quavalin.medicine.presentation.doctors;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.widget.BannerPager;
import com.quavalin.medicine.ui.widget.ScrollableLayout;

public class DoctorsListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private DoctorsListActivity target;

  private View layoutChooseSortView;
  private View layoutChooseTypeView;

  @UiThread
  public DoctorsListActivity_ViewBinding(DoctorsListActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's window
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorsListActivity_ViewBinding(final DoctorsListActivity target, View source) {
    this.target = target;

    View view;
    target.stateBar = Utils.findRequiredView(source, R.id.state_bar, "field 'stateBar'");
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.bannerDoctor = Utils.findRequiredViewAsType(source, R.id.banner_doctor, "field 'bannerDoctor'", BannerPager.class);
    target.tvChooseSort = Utils.findRequiredViewAsType(source, R.id.tv_choose_sort, "field 'tvChooseSort'", TextView.class);
    target.ivChooseSort = Utils.findRequiredViewAsType(source, R.id.iv_choose_sort, "field 'ivChooseSort'", AppCompatImageView.class);
    // One lookup serves both the field binding and the click binding for this view.
    view = Utils.findRequiredView(source, R.id.layout_choose_sort, "field 'layoutChooseSort' and method 'onViewClicked'");
    target.layoutChooseSort = Utils.castView(view, R.id.layout_choose_sort, "field 'layoutChooseSort'", RelativeLayout.class);
    layoutChooseSortView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap opens a single popup.
    // It sits alongside the touch listener the activity adds later.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChooseType = Utils.findRequiredViewAsType(source, R.id.tv_choose_type, "field 'tvChooseType'", TextView.class);
    target.ivChooseType = Utils.findRequiredViewAsType(source, R.id.iv_choose_type, "field 'ivChooseType'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_choose_type, "field 'layoutChooseType' and method 'onViewClicked'");
    target.layoutChooseType = Utils.castView(view, R.id.layout_choose_type, "field 'layoutChooseType'", RelativeLayout.class);
    layoutChooseTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutChoose = Utils.findRequiredViewAsType(source, R.id.layout_choose, "field 'layoutChoose'", LinearLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.scrollable = Utils.findRequiredViewAsType(source, R.id.scrollable, "field 'scrollable'", ScrollableLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorsListActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateBar = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.bannerDoctor = null;
    target.tvChooseSort = null;
    target.ivChooseSort = null;
    target.layoutChooseSort = null;
    target.tvChooseType = null;
    target.ivChooseType = null;
    target.layoutChooseType = null;
    target.layoutChoose = null;
    target.flContainer = null;
    target.scrollable = null;

    // Removing the listeners drops the views' references back to the activity.
    layoutChooseSortView.setOnClickListener(null);
    layoutChooseSortView = null;
    layoutChooseTypeView.setOnClickListener(null);
    layoutChooseTypeView = null;
  }
}
