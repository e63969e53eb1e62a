/*
 * Binds LoginStep1Fragment's four view fields and routes input events to it: text changes on the
 * mobile field go to onTextChanged, checkbox changes to OnCheckedChanged, and clicks on the clear
 * icon, next button and agreement link all to onClick. Every attached view and the watcher are
 * kept in fields so unbind can detach exactly what was attached, after nulling the fragment's
 * fields; a second unbind throws. The agreement link gets a listener but has no field in the
 * fragment.
 */
package com.quavalin.medicine.presentation.fragment;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseFragment_ViewBinding;

public class LoginStep1Fragment_ViewBinding extends BaseFragment_ViewBinding {
  private LoginStep1Fragment target;
  /**
   * The raw views are held here because unbind nulls the fragment's fields before it detaches the
   * listeners.
   */
  private View etMobileView;
  /**
   * Kept as a field because removeTextChangedListener needs the same watcher instance that was
   * added.
   */
  private TextWatcher etMobileTextWatcher;
  private View cbAgreeView;
  private View ivCleanMobileView;
  private View btNextStepView;
  private View tvAgreementView;

  @UiThread
  public LoginStep1Fragment_ViewBinding(final LoginStep1Fragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_mobile, "field 'etMobile' and method 'onTextChanged'");
    target.etMobile = Utils.castView(view, R.id.et_mobile, "field 'etMobile'", EditText.class);
    this.etMobileView = view;
    // Only onTextChanged is forwarded, with all four arguments unchanged; the before and after
    // callbacks are empty.
    etMobileTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etMobileTextWatcher);
    view = Utils.findRequiredView(source, R.id.cb_agree, "field 'cbAgree' and method 'OnCheckedChanged'");
    target.cbAgree = Utils.castView(view, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    this.cbAgreeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // castParam confirms the CompoundButton is a CheckBox before the handler is called and
        // throws naming both methods if it is not.
        target.OnCheckedChanged(Utils.castParam(p0, "onCheckedChanged", 0, "OnCheckedChanged", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clean_mobile, "field 'ivCleanMobile' and method 'onClick'");
    target.ivCleanMobile = Utils.castView(view, R.id.iv_clean_mobile, "field 'ivCleanMobile'", ImageView.class);
    this.ivCleanMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next_step, "field 'btNextStep' and method 'onClick'");
    target.btNextStep = Utils.castView(view, R.id.bt_next_step, "field 'btNextStep'", Button.class);
    this.btNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looked up with a method-only description, since the fragment keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
    this.tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginStep1Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are nulled first; the listeners below are reached through this binding's own
    // references.
    target.etMobile = null;
    target.cbAgree = null;
    target.ivCleanMobile = null;
    target.btNextStep = null;

    ((TextView) this.etMobileView).removeTextChangedListener(etMobileTextWatcher);
    // The watcher was detached just above, so later edits to the field no longer call the
    // fragment.
    etMobileTextWatcher = null;
    etMobileView = null;
    ((CompoundButton) this.cbAgreeView).setOnCheckedChangeListener(null);
    // The checkbox listener was cleared just above, so later toggles no longer call
    // OnCheckedChanged.
    cbAgreeView = null;
    ivCleanMobileView.setOnClickListener(null);
    ivCleanMobileView = null;
    btNextStepView.setOnClickListener(null);
    btNextStepView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;

    // The parent binding is released last, after this class has cleared its own fields and
    // listeners.
    super.unbind();
  }
}
