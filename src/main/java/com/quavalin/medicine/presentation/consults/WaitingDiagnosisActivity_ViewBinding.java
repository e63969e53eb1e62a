/*
 * Fills the WaitingDiagnosisActivity's view fields from a source view and clears them again on
 * unbind. The one-argument constructor passes the window's decor view to the two-argument one.
 * That constructor finds each of the six required views by id, casts it to the field's type, and
 * stores it on the target. unbind nulls the same six fields and can run only once.
 */
package com.quavalin.medicine.presentation.consults;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.widget.BannerPager;

public class WaitingDiagnosisActivity_ViewBinding implements Unbinder {
  private WaitingDiagnosisActivity target;

  @UiThread
  public WaitingDiagnosisActivity_ViewBinding(WaitingDiagnosisActivity target) {
    // Using the decor view means the lookups search the activity's whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitingDiagnosisActivity_ViewBinding(WaitingDiagnosisActivity target, View source) {
    this.target = target;

    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.vcheckdoctor = Utils.findRequiredViewAsType(source, R.id.v_check_doctor, "field 'vcheckdoctor'", TextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    // bp_banner must resolve to a BannerPager, the custom widget the activity fills with banners.
    target.bpBanner = Utils.findRequiredViewAsType(source, R.id.bp_banner, "field 'bpBanner'", BannerPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitingDiagnosisActivity target = this.target;
    // A second unbind call fails here, because the first one cleared the target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.tvTime = null;
    target.vcheckdoctor = null;
    target.ivBg = null;
    target.ivHeader = null;
    target.bpBanner = null;
  }
}
