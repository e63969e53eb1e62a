/*
 * Binds SettingActivity's back button, its version, about, command and agreement rows, the logout
 * text and the label views, on top of the parent binding. Required lookups throw during
 * construction when an id is missing. Each clickable view is stored so unbind can detach its
 * listener after nulling the activity's fields; the parent then cleans up, and unbind can run only
 * once.
 */
package com.quavalin.medicine.presentation.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseActivity_ViewBinding;

/**
 * Binds SettingActivity's views; the six rows go to onClick, which tells them apart by id.
 */
public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null once unbound, which makes a repeat unbind throw.
   */
  private SettingActivity target;

  /**
   * Saved clickable views; the agreement row is stored only here, since the activity has no field
   * for it.
   */
  private View btBackView;
  private View appVersionLayoutView;
  private View appAboutLayoutView;
  private View appCommandLayoutView;
  private View appAgreementLayoutView;
  private View appLogoutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    // Parent bindings are created before the lookups below.
    super(target, source);
    this.target = target;

    View view;
    // If the id is missing, the description string appears in the exception message, naming both
    // the field and the method.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onClick'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
    btBackView = view;
    // Debouncing ignores a click that arrives while a previous debounced click is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The version number text is field-only, unlike the version row, which has a click listener.
    target.appVersionNumber = Utils.findRequiredViewAsType(source, R.id.app_version_number, "field 'appVersionNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.app_version_layout, "field 'appVersionLayout' and method 'onClick'");
    target.appVersionLayout = Utils.castView(view, R.id.app_version_layout, "field 'appVersionLayout'", RelativeLayout.class);
    appVersionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_about_layout, "field 'appAboutLayout' and method 'onClick'");
    target.appAboutLayout = Utils.castView(view, R.id.app_about_layout, "field 'appAboutLayout'", RelativeLayout.class);
    appAboutLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_command_layout, "field 'appCommandLayout' and method 'onClick'");
    target.appCommandLayout = Utils.castView(view, R.id.app_command_layout, "field 'appCommandLayout'", RelativeLayout.class);
    appCommandLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Logout is bound as a TextView, while the other clickable rows are RelativeLayouts.
    view = Utils.findRequiredView(source, R.id.app_logout, "field 'appLogout' and method 'onClick'");
    target.appLogout = Utils.castView(view, R.id.app_logout, "field 'appLogout'", TextView.class);
    appLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.appName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'appName'", TextView.class);
    target.tvStatement = Utils.findRequiredViewAsType(source, R.id.tv_statement, "field 'tvStatement'", TextView.class);
    // Bound for clicks only: the view is not cast or assigned to any activity field.
    view = Utils.findRequiredView(source, R.id.app_agreement_layout, "method 'onClick'");
    appAgreementLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btBack = null;
    target.appVersionNumber = null;
    target.appVersionLayout = null;
    target.appAboutLayout = null;
    target.appCommandLayout = null;
    target.appLogout = null;
    target.appName = null;
    target.tvStatement = null;

    // Listener removal uses the saved views because the activity's fields were just nulled above.
    btBackView.setOnClickListener(null);
    btBackView = null;
    appVersionLayoutView.setOnClickListener(null);
    appVersionLayoutView = null;
    appAboutLayoutView.setOnClickListener(null);
    appAboutLayoutView = null;
    appCommandLayoutView.setOnClickListener(null);
    appCommandLayoutView = null;
    appAgreementLayoutView.setOnClickListener(null);
    appAgreementLayoutView = null;
    appLogoutView.setOnClickListener(null);
    appLogoutView = null;

    // Parent unbind runs last.
    super.unbind();
  }
}
