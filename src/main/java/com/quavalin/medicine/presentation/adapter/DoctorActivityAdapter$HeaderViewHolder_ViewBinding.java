/*
 * Fills the three view fields of a DoctorActivityAdapter.HeaderViewHolder from a header row by id,
 * and clears them again in unbind.
 */
package com.quavalin.medicine.presentation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

public class DoctorActivityAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private DoctorActivityAdapter.HeaderViewHolder target;

  @UiThread
  public DoctorActivityAdapter$HeaderViewHolder_ViewBinding(DoctorActivityAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the stated class.
    target.headerImg = Utils.findRequiredViewAsType(source, R.id.header_img, "field 'headerImg'", ImageView.class);
    target.llHeadText = Utils.findRequiredViewAsType(source, R.id.ll_header_text, "field 'llHeadText'", RelativeLayout.class);
    // tvHeaderText is the only one of these three that the adapter's onBindViewHolder writes text
    // into.
    target.tvHeaderText = Utils.findRequiredViewAsType(source, R.id.tv_header_text, "field 'tvHeaderText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorActivityAdapter.HeaderViewHolder target = this.target;
    // A second unbind call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerImg = null;
    target.llHeadText = null;
    target.tvHeaderText = null;
  }
}
