/*
 * Wires DrugOrderActivity's annotated fields to views found under a root view, and routes clicks
 * on the address row, the freight text and the buy button to its onClick. The one-argument
 * constructor uses the window's decor view as the root and delegates to the two-argument one. That
 * constructor first lets BaseActivity_ViewBinding bind its own part. Each lookup throws if the id
 * is absent or has the wrong type, and names the field in the message. unbind undoes all of this
 * and may run only once.
 */
package com.quavalin.medicine.presentation.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseActivity_ViewBinding;

public class DrugOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DrugOrderActivity target;

  /**
   * The three clickable views are kept in these fields so that unbind can remove their listeners.
   */
  private View view2131230859;

  private View view2131231916;

  private View view2131232357;

  @UiThread
  public DrugOrderActivity_ViewBinding(DrugOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrugOrderActivity_ViewBinding(final DrugOrderActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'scrollContainer'", ScrollView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvDrugstore = Utils.findRequiredViewAsType(source, R.id.tv_drugstore, "field 'tvDrugstore'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // The raw view is looked up first and cast separately, because it is also needed to attach the
    // click listener.
    view = Utils.findRequiredView(source, R.id.rl_user_address, "field 'rlUserAddress' and method 'onClick'");
    target.rlUserAddress = Utils.castView(view, R.id.rl_user_address, "field 'rlUserAddress'", RelativeLayout.class);
    view2131231916 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run the step that
    // re-enables them, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick, which tells the views apart by id.
        target.onClick(p0);
      }
    });
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.llDrugs = Utils.findRequiredViewAsType(source, R.id.ll_drugs, "field 'llDrugs'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_freight, "field 'tvFreight' and method 'onClick'");
    target.tvFreight = Utils.castView(view, R.id.tv_freight, "field 'tvFreight'", TextView.class);
    view2131232357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progressFreight = Utils.findRequiredViewAsType(source, R.id.progress_freight, "field 'progressFreight'", ProgressBar.class);
    target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onClick'");
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", Button.class);
    view2131230859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutFreight = Utils.findRequiredViewAsType(source, R.id.layout_freight, "field 'layoutFreight'", LinearLayout.class);
    target.tvDrugListTipText = Utils.findRequiredViewAsType(source, R.id.tv_drugListTipText, "field 'tvDrugListTipText'", TextView.class);
  }

  @Override
  public void unbind() {
    DrugOrderActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, and later use of them fails at once instead of
    // touching a detached layout.
    target.scrollContainer = null;
    target.llBottom = null;
    target.tvDrugstore = null;
    target.tvName = null;
    target.tvAddress = null;
    target.rlUserAddress = null;
    target.ivArrow = null;
    target.llDrugs = null;
    target.tvFreight = null;
    target.progressFreight = null;
    target.tvTotalFee = null;
    target.btnBuy = null;
    target.layoutFreight = null;
    target.tvDrugListTipText = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // anonymous classes.
    view2131231916.setOnClickListener(null);
    view2131231916 = null;
    view2131232357.setOnClickListener(null);
    view2131232357 = null;
    view2131230859.setOnClickListener(null);
    view2131230859 = null;

    // Base bindings are released last, after this class's own fields and listeners.
    super.unbind();
  }
}
