/*
 * Binds the header views of SpecialistActivity by id and routes clicks on the two header layouts
 * to onViewClicked; unbind releases all of them. Each findRequired call throws if the id is
 * missing or the view has the wrong type, with a message naming the field. The debouncing listener
 * drops rapid repeat clicks, so a double tap does not open two popups.
 */
package com.quavalin.medicine.presentation.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

public class SpecialistActivity_ViewBinding implements Unbinder {
  private SpecialistActivity target;

  private View layoutChooseSortView;
  private View layoutChooseTypeView;

  @UiThread
  public SpecialistActivity_ViewBinding(SpecialistActivity target) {
    // Searches from the window's decor view, so the content view must already be set; the activity
    // binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialistActivity_ViewBinding(final SpecialistActivity target, View source) {
    this.target = target;

    View view;
    target.tvChooseSort = Utils.findRequiredViewAsType(source, R.id.tv_choose_sort, "field 'tvChooseSort'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_choose_sort, "field 'layoutChooseSort' and method 'onViewClicked'");
    target.layoutChooseSort = Utils.castView(view, R.id.layout_choose_sort, "field 'layoutChooseSort'", RelativeLayout.class);
    // Kept only so unbind can detach the click listener from this view.
    layoutChooseSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvChooseType = Utils.findRequiredViewAsType(source, R.id.tv_choose_type, "field 'tvChooseType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_choose_type, "field 'layoutChooseType' and method 'onViewClicked'");
    target.layoutChooseType = Utils.castView(view, R.id.layout_choose_type, "field 'layoutChooseType'", RelativeLayout.class);
    layoutChooseTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivChooseSort = Utils.findRequiredViewAsType(source, R.id.iv_choose_sort, "field 'ivChooseSort'", AppCompatImageView.class);
    target.ivChooseType = Utils.findRequiredViewAsType(source, R.id.iv_choose_type, "field 'ivChooseType'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialistActivity target = this.target;
    // A second unbind call fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind hits the check above.
    this.target = null;

    target.tvChooseSort = null;
    target.layoutChooseSort = null;
    target.tvChooseType = null;
    target.layoutChooseType = null;
    target.ivChooseSort = null;
    target.ivChooseType = null;

    // Removes the listener that holds a reference to the activity.
    layoutChooseSortView.setOnClickListener(null);
    layoutChooseSortView = null;
    layoutChooseTypeView.setOnClickListener(null);
    layoutChooseTypeView = null;
  }
}
