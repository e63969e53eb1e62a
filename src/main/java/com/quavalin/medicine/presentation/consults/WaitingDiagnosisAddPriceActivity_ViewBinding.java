/*
 * Connects the activity's bound fields and click method to views, in the form ButterKnife
 * generates. The constructor finds each view under the given root, stores it in the activity's
 * fields and sets debounced click listeners on the waiting and add-price views, both routed to
 * onViewClicked. unbind reverses all of this and may run only once.
 */
package com.quavalin.medicine.presentation.consults;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

public class WaitingDiagnosisAddPriceActivity_ViewBinding implements Unbinder {
  private WaitingDiagnosisAddPriceActivity target;

  private View viewTvWaiting;

  private View viewTvAddprice;

  @UiThread
  public WaitingDiagnosisAddPriceActivity_ViewBinding(WaitingDiagnosisAddPriceActivity target) {
    // Uses the window's decor view as the root, so lookups cover the content set by
    // setContentView, which has to run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitingDiagnosisAddPriceActivity_ViewBinding(final WaitingDiagnosisAddPriceActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws an IllegalStateException naming the field if the id is missing from the layout or the
    // view has a different type.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    // The view is also kept in its own field so unbind can remove its listener after the
    // activity's field is cleared.
    view = Utils.findRequiredView(source, R.id.tv_waiting, "field 'tvWaiting' and method 'onViewClicked'");
    target.tvWaiting = Utils.castView(view, R.id.tv_waiting, "field 'tvWaiting'", TextView.class);
    viewTvWaiting = view;
    // Ignores further clicks until the first has been handled, so a quick double tap does not open
    // the popup twice or send two wait requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addprice, "field 'tvAddprice' and method 'onViewClicked'");
    target.tvAddprice = Utils.castView(view, R.id.tv_addprice, "field 'tvAddprice'", TextView.class);
    viewTvAddprice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvRedpacket = Utils.findRequiredViewAsType(source, R.id.rv_redpacket, "field 'rvRedpacket'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitingDiagnosisAddPriceActivity target = this.target;
    // A second call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvHint = null;
    target.ivImage = null;
    target.tvWaiting = null;
    target.tvAddprice = null;
    target.rvRedpacket = null;

    viewTvWaiting.setOnClickListener(null);
    viewTvWaiting = null;
    viewTvAddprice.setOnClickListener(null);
    viewTvAddprice = null;
  }
}
