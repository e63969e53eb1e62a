/*
 * Connects MallListActivity's annotated view fields to views found by id under a root view, and
 * routes clicks on both filter tabs to onViewClicked. unbind reverses this work: it clears the
 * fields and removes the click listeners.
 */
package com.quavalin.medicine.presentation.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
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

public class MallListActivity_ViewBinding implements Unbinder {
  private MallListActivity target;

  /**
   * These references are kept only so unbind can remove their click listeners.
   */
  private View layoutChooseOneView;
  private View layoutChooseTwoView;

  @UiThread
  public MallListActivity_ViewBinding(MallListActivity target) {
    // Uses the window's decor view as the root that all ids are looked up under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallListActivity_ViewBinding(final MallListActivity target, View source) {
    this.target = target;

    View view;
    // A required view that is missing, or has the wrong type, makes the lookup throw instead of
    // leaving the field null.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerPager.class);
    target.tvChooseOne = Utils.findRequiredViewAsType(source, R.id.tv_choose_one, "field 'tvChooseOne'", TextView.class);
    target.ivChooseOne = Utils.findRequiredViewAsType(source, R.id.iv_choose_one, "field 'ivChooseOne'", AppCompatImageView.class);
    // This view is both a field and a click target, so it is found once, then cast and stored.
    view = Utils.findRequiredView(source, R.id.layout_choose_one, "field 'layoutChooseOne' and method 'onViewClicked'");
    target.layoutChooseOne = Utils.castView(view, R.id.layout_choose_one, "field 'layoutChooseOne'", RelativeLayout.class);
    layoutChooseOneView = view;
    // The debouncing listener drops repeat clicks arriving in quick succession before forwarding
    // to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvChooseTwo = Utils.findRequiredViewAsType(source, R.id.tv_choose_two, "field 'tvChooseTwo'", TextView.class);
    target.ivChooseTwo = Utils.findRequiredViewAsType(source, R.id.iv_choose_two, "field 'ivChooseTwo'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_choose_two, "field 'layoutChooseTwo' and method 'onViewClicked'");
    target.layoutChooseTwo = Utils.castView(view, R.id.layout_choose_two, "field 'layoutChooseTwo'", RelativeLayout.class);
    layoutChooseTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.layoutChoose = Utils.findRequiredViewAsType(source, R.id.layout_choose, "field 'layoutChoose'", LinearLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.scrollable = Utils.findRequiredViewAsType(source, R.id.scrollable, "field 'scrollable'", ScrollableLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallListActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.tvChooseOne = null;
    target.ivChooseOne = null;
    target.layoutChooseOne = null;
    target.tvChooseTwo = null;
    target.ivChooseTwo = null;
    target.layoutChooseTwo = null;
    target.layoutChoose = null;
    target.flContainer = null;
    target.scrollable = null;

    // Removing the listeners stops the tab views from keeping a reference to the activity.
    layoutChooseOneView.setOnClickListener(null);
    layoutChooseOneView = null;
    layoutChooseTwoView.setOnClickListener(null);
    layoutChooseTwoView = null;
  }
}
