/*
 * Wires UserAddressActivity's own views after BaseActivity_ViewBinding has bound the shared ones.
 * It finds the back button, the add button, the address list and the pull-to-refresh frame by id,
 * stores them on the activity, and sends clicks on both buttons to the activity's onClick. unbind
 * undoes this and then calls the base unbind, so it must run exactly once.
 */
package com.quavalin.medicine.presentation.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseActivity_ViewBinding;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds UserAddressActivity's list, its pull-to-refresh frame and the add and back buttons.
 */
public class UserAddressActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UserAddressActivity target;

  /**
   * Kept so unbind can detach the click listeners, since clearing the activity's fields alone
   * would leave the listeners on the views.
   */
  private View addButtonView;
  private View btBackView;

  @UiThread
  public UserAddressActivity_ViewBinding(UserAddressActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAddressActivity_ViewBinding(final UserAddressActivity target, View source) {
    // The base binding runs first, so its shared views are in place before this class adds its
    // own.
    super(target, source);
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string is used in that
    // error message.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onClick'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same target.onClick, which must tell them apart by the clicked
        // view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_button, "field 'addButton' and method 'onClick'");
    target.addButton = Utils.castView(view, R.id.add_button, "field 'addButton'", TextView.class);
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listViewAddress = Utils.findRequiredViewAsType(source, R.id.lv_address, "field 'listViewAddress'", ListView.class);
    target.refreshvAddress = Utils.findRequiredViewAsType(source, R.id.refreshv_address, "field 'refreshvAddress'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    UserAddressActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btBack = null;
    target.addButton = null;
    target.listViewAddress = null;
    target.refreshvAddress = null;

    addButtonView.setOnClickListener(null);
    addButtonView = null;
    btBackView.setOnClickListener(null);
    btBackView = null;

    // The base cleanup runs last, the reverse of the constructor's order.
    super.unbind();
  }
}
