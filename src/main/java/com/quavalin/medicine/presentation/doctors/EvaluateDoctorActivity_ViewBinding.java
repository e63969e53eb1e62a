/*
 * Connects EvaluateDoctorActivity to its layout: the constructors find each view by id in the
 * source view, cast it to the field's type and store it on the activity. They also attach
 * debouncing click listeners to the submit button and the doctor layout, both forwarding to
 * onViewClicked. unbind undoes this by nulling the activity's view fields and removing both
 * listeners, and it may run only once.
 */
package com.quavalin.medicine.presentation.doctors;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ihidea.multilinechooselib.MultiLineChooseLayout;
import com.quavalin.medicine.R;

public class EvaluateDoctorActivity_ViewBinding implements Unbinder {
  private EvaluateDoctorActivity target;

  private View tvSubmitView;
  private View layoutDoctorView;

  @UiThread
  public EvaluateDoctorActivity_ViewBinding(EvaluateDoctorActivity target) {
    // Without an explicit source, views are searched in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateDoctorActivity_ViewBinding(EvaluateDoctorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent; its message names both the field and the click
    // method that depend on this view.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
    target.rbValue = Utils.findRequiredViewAsType(source, R.id.rb_value, "field 'rbValue'", RatingBar.class);
    target.mcTags = Utils.findRequiredViewAsType(source, R.id.mc_tags, "field 'mcTags'", MultiLineChooseLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", EditText.class);
    target.rcImage = Utils.findRequiredViewAsType(source, R.id.rc_image, "field 'rcImage'", RecyclerView.class);
    // The doctor layout has no field; its view is kept only so that unbind can remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.layout_doctor, "method 'onViewClicked'");
    layoutDoctorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateDoctorActivity target = this.target;
    // A second unbind throws because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubmit = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvWork = null;
    target.rbValue = null;
    target.mcTags = null;
    target.tvContent = null;
    target.rcImage = null;

    // Removing the listeners stops the views from keeping references that call back into the
    // released activity.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    layoutDoctorView.setOnClickListener(null);
    layoutDoctorView = null;
  }
}
