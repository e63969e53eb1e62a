/*
 * Binds LoginStep2Fragment's views and event handlers. The constructor looks each view up in the
 * inflated layout and casts it into the fragment's fields. It routes text changes of the code
 * field to onTextChanged and clicks on the send, login and back views to onClick. It keeps its own
 * references to those views and to the text watcher so that unbind can detach exactly the
 * listeners it attached. unbind may run only once per instance and releases everything before
 * handing over to the base binding.
 */
package com.quavalin.medicine.presentation.fragment;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseFragment_ViewBinding;

public class LoginStep2Fragment_ViewBinding extends BaseFragment_ViewBinding {
  private LoginStep2Fragment target;

  private View etCodeView;
  private TextWatcher etCodeTextWatcher;
  private View tvSendCodeView;
  private View btLoginView;
  private View btBackView;

  @UiThread
  public LoginStep2Fragment_ViewBinding(final LoginStep2Fragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.et_code, "field 'etCode' and method 'onTextChanged'");
    target.etCode = Utils.castView(view, R.id.et_code, "field 'etCode'", EditText.class);
    etCodeView = view;
    // Only the on-change callback forwards to the fragment; the before and after callbacks stay
    // empty because the fragment handles only the change itself.
    etCodeTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onClick'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    tvSendCodeView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap on send, login or back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onClick'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onClick'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginStep2Fragment target = this.target;
    // A second unbind throws instead of working on view references that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMobile = null;
    target.etCode = null;
    target.tvSendCode = null;
    target.btLogin = null;
    target.btBack = null;

    ((TextView) etCodeView).removeTextChangedListener(etCodeTextWatcher);
    etCodeTextWatcher = null;
    etCodeView = null;
    tvSendCodeView.setOnClickListener(null);
    tvSendCodeView = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    btBackView.setOnClickListener(null);
    btBackView = null;

    super.unbind();
  }
}
