/*
 * Binds a DrugAddActivity's views and listeners. The constructor finds each required view under
 * the source root and stores it in the activity's fields. bt_back, tv_save and iv_delete get
 * debounced click listeners routed to the activity's onClick, and the drug-name field gets a text
 * watcher that forwards afterTextChanged. unbind must run only once: it clears those fields,
 * detaches each listener it added, then unbinds the base class.
 */
package com.quavalin.medicine.presentation.activity;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseActivity_ViewBinding;
import com.quavalin.medicine.ui.widget.AutoLineFitLayout;

public class DrugAddActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind; a second unbind then throws.
   */
  private DrugAddActivity target;

  private View btBackView;

  private View tvSaveView;

  private View etDrugNameView;

  /**
   * Kept so the identical watcher object can be removed in unbind.
   */
  private TextWatcher etDrugNameTextWatcher;

  private View ivDeleteView;

  @UiThread
  public DrugAddActivity_ViewBinding(DrugAddActivity target) {
    // Defaults the root to the window's decor view, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrugAddActivity_ViewBinding(final DrugAddActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onClick'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // bt_back, tv_save and iv_delete share one onClick, so the activity distinguishes them by
        // the view argument.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_drug_name, "field 'etDrugName' and method 'afterTextChanged'");
    target.etDrugName = Utils.castView(view, R.id.et_drug_name, "field 'etDrugName'", EditText.class);
    etDrugNameView = view;
    // Only afterTextChanged is forwarded, so the activity sees the final text once per edit.
    etDrugNameTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etDrugNameTextWatcher);
    // The iv_delete view is stored in the activity's tvClearHistory field, typed as ImageView.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'tvClearHistory' and method 'onClick'");
    target.tvClearHistory = Utils.castView(view, R.id.iv_delete, "field 'tvClearHistory'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views have no listeners, so nothing about them needs to be kept for unbind.
    target.autollHistory = Utils.findRequiredViewAsType(source, R.id.autoll_history, "field 'autollHistory'", AutoLineFitLayout.class);
    target.tvEmptyHistory = Utils.findRequiredViewAsType(source, R.id.tv_empty_history, "field 'tvEmptyHistory'", TextView.class);
    target.llDrugsHistory = Utils.findRequiredViewAsType(source, R.id.ll_drugs_history, "field 'llDrugsHistory'", LinearLayout.class);
    target.lvDrugs = Utils.findRequiredViewAsType(source, R.id.lv_drugs, "field 'lvDrugs'", ListView.class);
  }

  @Override
  public void unbind() {
    DrugAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btBack = null;
    target.tvSave = null;
    target.etDrugName = null;
    target.tvClearHistory = null;
    target.autollHistory = null;
    target.tvEmptyHistory = null;
    target.llDrugsHistory = null;
    target.lvDrugs = null;

    // Each listener added in the constructor is removed here before its view reference is dropped.
    btBackView.setOnClickListener(null);
    btBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    ((TextView) etDrugNameView).removeTextChangedListener(etDrugNameTextWatcher);
    etDrugNameTextWatcher = null;
    etDrugNameView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;

    // The base class is unbound after this subclass's bindings.
    super.unbind();
  }
}
