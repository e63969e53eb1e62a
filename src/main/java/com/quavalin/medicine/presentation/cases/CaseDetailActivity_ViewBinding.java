/*
 * Connects CaseDetailActivity's annotated view fields to views in its layout and releases them
 * again. The one-argument constructor looks up views from the activity window's decor view, and
 * the two-argument one from any given root. unbind sets every bound field to null.
 */
package com.quavalin.medicine.presentation.cases;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.widget.AutoLineFitLayout;

public class CaseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private CaseDetailActivity target;

  @UiThread
  public CaseDetailActivity_ViewBinding(CaseDetailActivity target) {
    // The content view must already be set, since the lookup searches the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseDetailActivity_ViewBinding(CaseDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in that error.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rbStar = Utils.findRequiredViewAsType(source, R.id.rb_star, "field 'rbStar'", RatingBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.alfComment = Utils.findRequiredViewAsType(source, R.id.alf_comment, "field 'alfComment'", AutoLineFitLayout.class);
    target.tvCaseInfo = Utils.findRequiredViewAsType(source, R.id.tv_case_info, "field 'tvCaseInfo'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.layoutCase = Utils.findRequiredViewAsType(source, R.id.layout_case, "field 'layoutCase'", RelativeLayout.class);
    target.rcCases = Utils.findRequiredViewAsType(source, R.id.rc_cases, "field 'rcCases'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseDetailActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this binding stops holding the activity.
    this.target = null;

    target.ivHeader = null;
    target.tvName = null;
    target.rbStar = null;
    target.tvTime = null;
    target.alfComment = null;
    target.tvCaseInfo = null;
    target.tvContent = null;
    target.layoutCase = null;
    target.rcCases = null;
  }
}
