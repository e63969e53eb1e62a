/*
 * Looks up DoctorFragment's views in the inflated layout, assigns them to its fields, wires the
 * search row and three filter rows to the fragment's onClickFilter handler, and reads two colors
 * into it; unbind later undoes the view and listener part. The constructor must run on the UI
 * thread once the layout exists, because each findRequired lookup throws when an id is missing or
 * the view has the wrong type. The binding holds the target and the four clickable views between
 * construction and unbind, and unbind can succeed only once.
 */
package com.quavalin.medicine.presentation.fragment;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseFragment_ViewBinding;
import com.quavalin.medicine.ui.widget.recylerview.LoadMoreRecyclerListView;

public class DoctorFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null at the start of unbind, so a second unbind sees null and throws.
   */
  private DoctorFragment target;
  /**
   * Uncast views kept only so unbind can remove their click listeners; the three fields below
   * serve the same purpose.
   */
  private View llSearchView;
  private View llFilterCategoryView;
  private View llFilterJobtitleView;
  private View llFilterLevelView;

  @UiThread
  public DoctorFragment_ViewBinding(final DoctorFragment target, View source) {
    super(target, source);
    this.target = target;
    // The context from the root view is used only for the two color lookups at the end of the
    // constructor.
    Context context = source.getContext();

    target.recyclervDoctor = Utils.findRequiredViewAsType(source, R.id.recyclerv_doctor, "field 'recyclervDoctor'", LoadMoreRecyclerListView.class);
    View view;
    // The same local is reused for each clickable row: the plain View is found first, then cast to
    // the field type, and the uncast reference is stored for unbind.
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onClickFilter'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    this.llSearchView = view;
    // DebouncingOnClickListener ignores repeat clicks until its posted re-enable runs, so a rapid
    // double tap calls onClickFilter once; all four rows pass their own view as p0 to that one
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter(p0);
      }
    });
    target.tvFilterCategory = Utils.findRequiredViewAsType(source, R.id.tv_filter_category, "field 'tvFilterCategory'", TextView.class);
    target.ivFilterCategoryArrow = Utils.findRequiredViewAsType(source, R.id.iv_filter_category_arrow, "field 'ivFilterCategoryArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_filter_category, "field 'llFilterCategory' and method 'onClickFilter'");
    target.llFilterCategory = Utils.castView(view, R.id.ll_filter_category, "field 'llFilterCategory'", LinearLayout.class);
    this.llFilterCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter(p0);
      }
    });
    target.tvFilterJobTitle = Utils.findRequiredViewAsType(source, R.id.tv_filter_jobtitle, "field 'tvFilterJobTitle'", TextView.class);
    target.ivFilterJobtitleArrow = Utils.findRequiredViewAsType(source, R.id.iv_filter_jobtitle_arrow, "field 'ivFilterJobtitleArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_filter_jobtitle, "field 'llFilterJobtitle' and method 'onClickFilter'");
    target.llFilterJobtitle = Utils.castView(view, R.id.ll_filter_jobtitle, "field 'llFilterJobtitle'", LinearLayout.class);
    this.llFilterJobtitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter(p0);
      }
    });
    target.tvFilterLevel = Utils.findRequiredViewAsType(source, R.id.tv_filter_level, "field 'tvFilterLevel'", TextView.class);
    target.ivFilterLevelArrow = Utils.findRequiredViewAsType(source, R.id.iv_filter_level_arrow, "field 'ivFilterLevelArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_filter_level, "field 'llFilterLevel' and method 'onClickFilter'");
    target.llFilterLevel = Utils.castView(view, R.id.ll_filter_level, "field 'llFilterLevel'", LinearLayout.class);
    this.llFilterLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter(p0);
      }
    });
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    target.llRootFilter = Utils.findRequiredViewAsType(source, R.id.ll_root_filter, "field 'llRootFilter'", LinearLayout.class);
    // Bound without a type check, so a view of any class with this id is accepted.
    target.doctorHeader = Utils.findRequiredView(source, R.id.doctor_header, "field 'doctorHeader'");
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", ImageView.class);
    // Colors are resolved once to int values at bind time; unbind leaves these two fields alone
    // since they hold no views.
    target.colorTextBlackSecondary = ContextCompat.getColor(context, R.color.textBlackSecondary);
    target.colorTextPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
  }

  @Override
  public void unbind() {
    DoctorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclervDoctor = null;
    target.llSearch = null;
    target.tvFilterCategory = null;
    target.ivFilterCategoryArrow = null;
    target.llFilterCategory = null;
    target.tvFilterJobTitle = null;
    target.ivFilterJobtitleArrow = null;
    target.llFilterJobtitle = null;
    target.tvFilterLevel = null;
    target.ivFilterLevelArrow = null;
    target.llFilterLevel = null;
    target.llFilter = null;
    target.llRootFilter = null;
    target.doctorHeader = null;
    target.bt_back = null;

    // Listeners are detached through this binding's own references because the fragment's fields
    // were already nulled above; afterwards taps on these rows no longer reach the fragment.
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    llFilterCategoryView.setOnClickListener(null);
    llFilterCategoryView = null;
    llFilterJobtitleView.setOnClickListener(null);
    llFilterJobtitleView = null;
    llFilterLevelView.setOnClickListener(null);
    llFilterLevelView = null;

    // The parent binding is released last, after this class has cleared its own fields.
    super.unbind();
  }
}
