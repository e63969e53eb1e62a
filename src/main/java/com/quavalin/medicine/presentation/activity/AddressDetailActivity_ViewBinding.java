/*
 * Construction runs the parent binding first, then looks up each required view, casting it and
 * attaching a debounced listener where a click is bound. unbind undoes this in order: first the
 * fields, then the listeners, then the parent. A second unbind call throws because the target
 * reference is already null.
 */
package com.quavalin.medicine.presentation.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseActivity_ViewBinding;

/**
 * Binds AddressDetailActivity's form; save, zone, default, delete and back go to onClick.
 */
public class AddressDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; its null state is what marks the binding as cleared.
   */
  private AddressDetailActivity target;

  /**
   * Clickable views are kept here so unbind can detach their listeners even after the activity's
   * fields are nulled.
   */
  private View btBackView;
  private View tvSaveView;
  private View addressZoneLayoutView;
  private View addressDefaultLayoutView;
  private View addressDeleteLayoutView;

  @UiThread
  public AddressDetailActivity_ViewBinding(AddressDetailActivity target) {
    // Searches the whole window through the decor view, so ids anywhere on screen are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressDetailActivity_ViewBinding(final AddressDetailActivity target, View source) {
    // The parent binds first, so if it assigns a field this class also sets, this class's value is
    // the one left.
    super(target, source);
    this.target = target;

    View view;
    // Throws with the quoted description in its message if the layout lacks this id, so a renamed
    // id fails when the screen starts rather than on first use.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onClick'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
    btBackView = view;
    // Debouncing drops a click that arrives while an earlier debounced click is still pending, so
    // a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound row passes the tapped view, so onClick must branch on its id.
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
    // Text fields and labels bound without a listener need no saved view reference.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etDetail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'etDetail'", EditText.class);
    target.tvZone = Utils.findRequiredViewAsType(source, R.id.tv_zone_content, "field 'tvZone'", TextView.class);
    target.tvSetDefault = Utils.findRequiredViewAsType(source, R.id.tv_set_default, "field 'tvSetDefault'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_zone_layout, "field 'addressZoneLayout' and method 'onClick'");
    target.addressZoneLayout = Utils.castView(view, R.id.address_zone_layout, "field 'addressZoneLayout'", RelativeLayout.class);
    addressZoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The detail and phone rows are bound but, unlike the zone row, get no click listener.
    target.addressDetailLayout = Utils.findRequiredViewAsType(source, R.id.address_detail_layout, "field 'addressDetailLayout'", RelativeLayout.class);
    target.addressPhoneLayout = Utils.findRequiredViewAsType(source, R.id.address_phone_layout, "field 'addressPhoneLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.address_default_layout, "field 'addressDefaultLayout' and method 'onClick'");
    target.addressDefaultLayout = Utils.castView(view, R.id.address_default_layout, "field 'addressDefaultLayout'", RelativeLayout.class);
    addressDefaultLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_delete_layout, "field 'addressDeleteLayout' and method 'onClick'");
    target.addressDeleteLayout = Utils.castView(view, R.id.address_delete_layout, "field 'addressDeleteLayout'", RelativeLayout.class);
    addressDeleteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    AddressDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that a second unbind call hits the check above.
    this.target = null;

    target.btBack = null;
    target.tvSave = null;
    target.etName = null;
    target.etPhone = null;
    target.etDetail = null;
    target.tvZone = null;
    target.tvSetDefault = null;
    target.addressZoneLayout = null;
    target.addressDetailLayout = null;
    target.addressPhoneLayout = null;
    target.addressDefaultLayout = null;
    target.addressDeleteLayout = null;
    target.main = null;
    target.tvDetail = null;

    // The listeners capture the activity, so removing them stops the views from keeping it
    // reachable.
    btBackView.setOnClickListener(null);
    btBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    addressZoneLayoutView.setOnClickListener(null);
    addressZoneLayoutView = null;
    addressDefaultLayoutView.setOnClickListener(null);
    addressDefaultLayoutView = null;
    addressDeleteLayoutView.setOnClickListener(null);
    addressDeleteLayoutView = null;

    // Parent cleanup runs last, after this class's own fields are released.
    super.unbind();
  }
}
