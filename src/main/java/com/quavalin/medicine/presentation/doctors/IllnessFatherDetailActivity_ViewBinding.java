/*
 * Connects the activity's bound fields to views in its layout and routes clicks on three of those
 * views to onViewClicked. The constructor looks up each required view in the source view and casts
 * it to the field's type. It also keeps the three clickable views so that unbind can detach their
 * listeners. unbind clears every field and listener and may be called only once per instance.
 */
package com.quavalin.medicine.presentation.doctors;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ihidea.multilinechooselib.MultiLineChooseLayout;
import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.widget.ScrollableLayout;

import me.chensir.expandabletextview.ExpandableTextView;

public class IllnessFatherDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private IllnessFatherDetailActivity target;

  /**
   * Kept only so that unbind can remove the click listeners set in the constructor.
   */
  private View layoutConsultCaseView;
  private View layoutChooseSortView;
  private View layoutChooseTypeView;

  @UiThread
  public IllnessFatherDetailActivity_ViewBinding(IllnessFatherDetailActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IllnessFatherDetailActivity_ViewBinding(final IllnessFatherDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup gets a string naming the field, which appears in the error reported
    // when the view is missing or has the wrong type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", ExpandableTextView.class);
    target.mcIllness = Utils.findRequiredViewAsType(source, R.id.mc_illness, "field 'mcIllness'", MultiLineChooseLayout.class);
    // Each clickable header is looked up once as a plain View, cast for the field, and stored for
    // unbind.
    view = Utils.findRequiredView(source, R.id.layout_consult_case, "field 'layoutConsultCase' and method 'onViewClicked'");
    target.layoutConsultCase = Utils.castView(view, R.id.layout_consult_case, "field 'layoutConsultCase'", RelativeLayout.class);
    layoutConsultCaseView = view;
    // The debouncing listener forwards the click to onViewClicked, which switches on the view id,
    // and it suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mcTag = Utils.findRequiredViewAsType(source, R.id.mc_tag, "field 'mcTag'", MultiLineChooseLayout.class);
    target.rcConsultCase = Utils.findRequiredViewAsType(source, R.id.rc_consult_case, "field 'rcConsultCase'", RecyclerView.class);
    target.layoutCaseRoot = Utils.findRequiredViewAsType(source, R.id.layout_case_root, "field 'layoutCaseRoot'", LinearLayout.class);
    target.tvConsultTitle = Utils.findRequiredViewAsType(source, R.id.tv_consult_title, "field 'tvConsultTitle'", TextView.class);
    target.tvChooseSort = Utils.findRequiredViewAsType(source, R.id.tv_choose_sort, "field 'tvChooseSort'", TextView.class);
    target.ivChooseSort = Utils.findRequiredViewAsType(source, R.id.iv_choose_sort, "field 'ivChooseSort'", AppCompatImageView.class);
    target.tvChooseType = Utils.findRequiredViewAsType(source, R.id.tv_choose_type, "field 'tvChooseType'", TextView.class);
    target.ivChooseType = Utils.findRequiredViewAsType(source, R.id.iv_choose_type, "field 'ivChooseType'", AppCompatImageView.class);
    target.scrollable = Utils.findRequiredViewAsType(source, R.id.scrollable, "field 'scrollable'", ScrollableLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_choose_sort, "field 'layoutChooseSort' and method 'onViewClicked'");
    target.layoutChooseSort = Utils.castView(view, R.id.layout_choose_sort, "field 'layoutChooseSort'", RelativeLayout.class);
    layoutChooseSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_choose_type, "field 'layoutChooseType' and method 'onViewClicked'");
    target.layoutChooseType = Utils.castView(view, R.id.layout_choose_type, "field 'layoutChooseType'", RelativeLayout.class);
    layoutChooseTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutIllnesRoot = Utils.findRequiredViewAsType(source, R.id.layout_illnes_root, "field 'layoutIllnesRoot'", LinearLayout.class);
    target.layoutSubillnesRoot = Utils.findRequiredViewAsType(source, R.id.layout_subillnes_root, "field 'layoutSubillnesRoot'", LinearLayout.class);
  }

  /**
   * Must be called at most once; a second call finds target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    IllnessFatherDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.tvName = null;
    target.tvDescribe = null;
    target.mcIllness = null;
    target.layoutConsultCase = null;
    target.mcTag = null;
    target.rcConsultCase = null;
    target.layoutCaseRoot = null;
    target.tvConsultTitle = null;
    target.tvChooseSort = null;
    target.ivChooseSort = null;
    target.tvChooseType = null;
    target.ivChooseType = null;
    target.scrollable = null;
    target.layoutChooseSort = null;
    target.layoutChooseType = null;
    target.layoutIllnesRoot = null;
    target.layoutSubillnesRoot = null;

    // Listeners are removed from the stored views so that they no longer call back into the
    // activity.
    layoutConsultCaseView.setOnClickListener(null);
    layoutConsultCaseView = null;
    layoutChooseSortView.setOnClickListener(null);
    layoutChooseSortView = null;
    layoutChooseTypeView.setOnClickListener(null);
    layoutChooseTypeView = null;
  }
}
