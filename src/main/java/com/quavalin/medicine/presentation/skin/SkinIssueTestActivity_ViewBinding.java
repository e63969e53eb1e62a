/*
 * Connects the fields of SkinIssueTestActivity to views found under a source view, and sends taps
 * on tv_up and tv_down to onViewClicked through click-debouncing listeners. The one-argument
 * constructor uses the window's decor view as the source. unbind clears the fields and listeners
 * and may run only once.
 */
package com.quavalin.medicine.presentation.skin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

public class SkinIssueTestActivity_ViewBinding implements Unbinder {
  private SkinIssueTestActivity target;

  /**
   * Keeps the tv_up view so that unbind can remove its click listener.
   */
  private View view2131232778;

  /**
   * Keeps the tv_down view so that unbind can remove its click listener.
   */
  private View view2131232302;

  @UiThread
  public SkinIssueTestActivity_ViewBinding(SkinIssueTestActivity target) {
    // The activity's decor view holds the whole content, so every id can be looked up from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkinIssueTestActivity_ViewBinding(final SkinIssueTestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.layoutPager = Utils.findRequiredViewAsType(source, R.id.layout_pager, "field 'layoutPager'", RelativeLayout.class);
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layoutProgress'", RelativeLayout.class);
    target.ivProgressIcon = Utils.findRequiredViewAsType(source, R.id.iv_progress_icon, "field 'ivProgressIcon'", ImageView.class);
    target.tvProgressHint = Utils.findRequiredViewAsType(source, R.id.tv_progress_hint, "field 'tvProgressHint'", TextView.class);
    target.tvResultTips = Utils.findRequiredViewAsType(source, R.id.tv_result_tips, "field 'tvResultTips'", TextView.class);
    target.layoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'layoutResult'", RelativeLayout.class);
    target.layoutResultValue = Utils.findRequiredViewAsType(source, R.id.layout_result_value, "field 'layoutResultValue'", RelativeLayout.class);
    target.tvResultContent = Utils.findRequiredViewAsType(source, R.id.tv_result_content, "field 'tvResultContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_up, "field 'tvUp' and method 'onViewClicked'");
    target.tvUp = Utils.castView(view, R.id.tv_up, "field 'tvUp'", TextView.class);
    view2131232778 = view;
    // The debouncing listener filters rapid repeat taps before onViewClicked chooses up or down by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_down, "field 'tvDown' and method 'onViewClicked'");
    target.tvDown = Utils.castView(view, R.id.tv_down, "field 'tvDown'", TextView.class);
    view2131232302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SkinIssueTestActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuestion = null;
    target.recyclerView = null;
    target.layoutPager = null;
    target.layoutProgress = null;
    target.ivProgressIcon = null;
    target.tvProgressHint = null;
    target.tvResultTips = null;
    target.layoutResult = null;
    target.layoutResultValue = null;
    target.tvResultContent = null;
    target.tvUp = null;
    target.tvDown = null;

    // Removing the listeners drops their references to the activity along with the field
    // references cleared above.
    view2131232778.setOnClickListener(null);
    view2131232778 = null;
    view2131232302.setOnClickListener(null);
    view2131232302 = null;
  }
}
