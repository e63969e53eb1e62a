/*
 * Binds the views of DailyDetailActivity to its fields and wires their click handling, then undoes
 * all of it in unbind. The constructor looks up each view by id in the source hierarchy, casts it
 * and assigns the matching field on the target. Two of those views also get a debouncing click
 * listener that forwards to the activity's onViewClicked. Those two views are kept in fields so
 * that unbind can detach their listeners after it nulls every bound field.
 */
package com.quavalin.medicine.presentation.daily;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

public class DailyDetailActivity_ViewBinding implements Unbinder {
  private DailyDetailActivity target;

  /**
   * Consultation text view, kept so that unbind can remove its click listener.
   */
  private View view2131232221;

  /**
   * Number container view, kept for the same reason as the field above.
   */
  private View view2131231631;

  @UiThread
  public DailyDetailActivity_ViewBinding(DailyDetailActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the activity's whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyDetailActivity_ViewBinding(final DailyDetailActivity target, View source) {
    this.target = target;

    View view;
    // Butterknife's required lookup throws instead of returning null when the id is absent from
    // the layout, so a missing view fails here rather than later.
    view = Utils.findRequiredView(source, R.id.tv_daily_detail_consultation, "field 'tvDailyDetailConsultation' and method 'onViewClicked'");
    target.tvDailyDetailConsultation = Utils.castView(view, R.id.tv_daily_detail_consultation, "field 'tvDailyDetailConsultation'", TextView.class);
    view2131232221 = view;
    // A debouncing listener drops a click that arrives while an earlier click is still being
    // handled. Both listeners call the same onViewClicked, which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDailyDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_daily_detail_time, "field 'tvDailyDetailTime'", TextView.class);
    target.rcDailyDetailImage = Utils.findRequiredViewAsType(source, R.id.rc_daily_detail_image, "field 'rcDailyDetailImage'", RecyclerView.class);
    target.tvDailyDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_daily_detail_content, "field 'tvDailyDetailContent'", TextView.class);
    target.tvBrowseNum = Utils.findRequiredViewAsType(source, R.id.tv_browse_num, "field 'tvBrowseNum'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    target.tvCommendNum = Utils.findRequiredViewAsType(source, R.id.tv_commend_num, "field 'tvCommendNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_num, "field 'llNum' and method 'onViewClicked'");
    target.llNum = Utils.castView(view, R.id.ll_num, "field 'llNum'", LinearLayout.class);
    view2131231631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcDoctors = Utils.findRequiredViewAsType(source, R.id.rc_doctors, "field 'rcDoctors'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyDetailActivity target = this.target;
    // A second call to unbind fails at this point, because the target was already cleared by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDailyDetailConsultation = null;
    target.tvDailyDetailTime = null;
    target.rcDailyDetailImage = null;
    target.tvDailyDetailContent = null;
    target.tvBrowseNum = null;
    target.tvCommentNum = null;
    target.tvCommendNum = null;
    target.llNum = null;
    target.rcDoctors = null;

    // Removing the listeners also drops the anonymous classes' references to the activity.
    view2131232221.setOnClickListener(null);
    view2131232221 = null;
    view2131231631.setOnClickListener(null);
    view2131231631 = null;
  }
}
