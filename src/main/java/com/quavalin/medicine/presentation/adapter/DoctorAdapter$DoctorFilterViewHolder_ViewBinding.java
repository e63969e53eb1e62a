/*
 * Connects the ten views of the doctor filter bar to DoctorFilterViewHolder and clears them on
 * unbind. Besides the outer bar, each of the category, job title and level filters has a label, an
 * arrow icon and a tappable container. The constructor fills every field before the adapter's
 * onBindViewHolder reads them and attaches click listeners to the containers. unbind nulls target
 * before the fields, so only one call to it succeeds.
 */
package com.quavalin.medicine.presentation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

public class DoctorAdapter$DoctorFilterViewHolder_ViewBinding implements Unbinder {
  private DoctorAdapter.DoctorFilterViewHolder target;

  @UiThread
  public DoctorAdapter$DoctorFilterViewHolder_ViewBinding(DoctorAdapter.DoctorFilterViewHolder target,
      View source) {
    this.target = target;

    // Every lookup throws an exception naming the field when the id is missing from source or
    // holds another view type; each lookup is independent of the others.
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    target.tvFilterCategory = Utils.findRequiredViewAsType(source, R.id.tv_filter_category, "field 'tvFilterCategory'", TextView.class);
    target.ivFilterCategoryArrow = Utils.findRequiredViewAsType(source, R.id.iv_filter_category_arrow, "field 'ivFilterCategoryArrow'", ImageView.class);
    target.llFilterCategory = Utils.findRequiredViewAsType(source, R.id.ll_filter_category, "field 'llFilterCategory'", LinearLayout.class);
    target.tvFilterJobTitle = Utils.findRequiredViewAsType(source, R.id.tv_filter_jobtitle, "field 'tvFilterJobTitle'", TextView.class);
    target.ivFilterJobtitleArrow = Utils.findRequiredViewAsType(source, R.id.iv_filter_jobtitle_arrow, "field 'ivFilterJobtitleArrow'", ImageView.class);
    target.llFilterJobtitle = Utils.findRequiredViewAsType(source, R.id.ll_filter_jobtitle, "field 'llFilterJobtitle'", LinearLayout.class);
    target.tvFilterLevel = Utils.findRequiredViewAsType(source, R.id.tv_filter_level, "field 'tvFilterLevel'", TextView.class);
    target.ivFilterLevelArrow = Utils.findRequiredViewAsType(source, R.id.iv_filter_level_arrow, "field 'ivFilterLevelArrow'", ImageView.class);
    target.llFilterLevel = Utils.findRequiredViewAsType(source, R.id.ll_filter_level, "field 'llFilterLevel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorAdapter.DoctorFilterViewHolder target = this.target;
    // Reading target into a local and nulling the field first means a repeated unbind stops here
    // instead of clearing the holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llFilter = null;
    target.tvFilterCategory = null;
    target.ivFilterCategoryArrow = null;
    target.llFilterCategory = null;
    target.tvFilterJobTitle = null;
    target.ivFilterJobtitleArrow = null;
    target.llFilterJobtitle = null;
    target.tvFilterLevel = null;
    target.ivFilterLevelArrow = null;
    target.llFilterLevel = null;
  }
}
