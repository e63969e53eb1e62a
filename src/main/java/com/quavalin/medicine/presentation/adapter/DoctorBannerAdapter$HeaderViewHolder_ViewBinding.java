/*
 * Wires the two header views of a DoctorBannerAdapter.HeaderViewHolder by id from the inflated
 * row, and nulls them in unbind.
 */
package com.quavalin.medicine.presentation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

public class DoctorBannerAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private DoctorBannerAdapter.HeaderViewHolder target;

  @UiThread
  public DoctorBannerAdapter$HeaderViewHolder_ViewBinding(DoctorBannerAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Both lookups are required: a missing id or a wrong view class throws here, while the holder
    // is being built.
    target.headerImg = Utils.findRequiredViewAsType(source, R.id.header_img, "field 'headerImg'", ImageView.class);
    target.llHeadText = Utils.findRequiredViewAsType(source, R.id.ll_header_text, "field 'llHeadText'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorBannerAdapter.HeaderViewHolder target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerImg = null;
    target.llHeadText = null;
  }
}
