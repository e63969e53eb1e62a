/*
 * Wires the add-patient-info screen's views into its activity's fields and routes clicks from
 * seven of them to the activity's onViewClicked. The constructor looks up each view by resource id
 * in the given root, casts it to the field's type, and keeps every clickable view in a private
 * field. unbind later clears the activity's fields and detaches those listeners. Construction runs
 * on the UI thread, and unbind may be called only once afterwards, because a second call finds
 * target already null and throws.
 */
package com.quavalin.medicine.presentation.consults;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ihidea.multilinechooselib.MultiLineChooseLayout;
import com.quavalin.medicine.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class AddPatientInfoActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields get filled. unbind sets it to null, and that is how a
   * repeated unbind is detected.
   */
  private AddPatientInfoActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view; the other six View fields
   * below do the same job for their own clickable views.
   */
  private View layoutChoosePositionView;

  private View layoutChooseTimeView;

  private View ivAddAllergyView;

  private View ivAddDrugView;

  private View tvAddHabitView;

  private View tvAddHeredityView;

  private View tvAddBearView;

  /**
   * Binds against the activity's window decor view, so the whole window is searched; if this runs
   * before setContentView, the required lookups throw because the ids are not there yet.
   */
  @UiThread
  public AddPatientInfoActivity_ViewBinding(AddPatientInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPatientInfoActivity_ViewBinding(final AddPatientInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the raw lookup result until that result is cast
    // into the typed field, stored for unbind and given its listener.
    View view;
    // Each required lookup throws if the id is missing from source, and the quoted text names the
    // field in that error message.
    target.stateBar = Utils.findRequiredView(source, R.id.state_bar, "field 'stateBar'");
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    // For clickable views the message also names onViewClicked, because the one view serves both
    // the field and the click binding.
    view = Utils.findRequiredView(source, R.id.layout_choose_position, "field 'layoutChoosePosition' and method 'onViewClicked'");
    target.layoutChoosePosition = Utils.castView(view, R.id.layout_choose_position, "field 'layoutChoosePosition'", LinearLayout.class);
    layoutChoosePositionView = view;
    // Every listener passes the clicked view itself, so onViewClicked has to tell the seven
    // sources apart by the view's id; DebouncingOnClickListener filters clicks that arrive in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // target here is the final constructor parameter captured by the listener, so each
        // clickable view holds a reference to the activity until unbind removes the listener.
        target.onViewClicked(clicked);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_choose_time, "field 'layoutChooseTime' and method 'onViewClicked'");
    target.layoutChooseTime = Utils.castView(view, R.id.layout_choose_time, "field 'layoutChooseTime'", LinearLayout.class);
    layoutChooseTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mcAllergy = Utils.findRequiredViewAsType(source, R.id.mc_allergy, "field 'mcAllergy'", MultiLineChooseLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add_allergy, "field 'ivAddAllergy' and method 'onViewClicked'");
    target.ivAddAllergy = Utils.castView(view, R.id.iv_add_allergy, "field 'ivAddAllergy'", TextView.class);
    ivAddAllergyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_drug, "field 'ivAddDrug' and method 'onViewClicked'");
    target.ivAddDrug = Utils.castView(view, R.id.iv_add_drug, "field 'ivAddDrug'", TextView.class);
    ivAddDrugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mcHabit = Utils.findRequiredViewAsType(source, R.id.mc_habit, "field 'mcHabit'", MultiLineChooseLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_habit, "field 'tvAddHabit' and method 'onViewClicked'");
    target.tvAddHabit = Utils.castView(view, R.id.tv_add_habit, "field 'tvAddHabit'", TextView.class);
    tvAddHabitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mcHeredity = Utils.findRequiredViewAsType(source, R.id.mc_heredity, "field 'mcHeredity'", MultiLineChooseLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_heredity, "field 'tvAddHeredity' and method 'onViewClicked'");
    target.tvAddHeredity = Utils.castView(view, R.id.tv_add_heredity, "field 'tvAddHeredity'", TextView.class);
    tvAddHeredityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mcBear = Utils.findRequiredViewAsType(source, R.id.mc_bear, "field 'mcBear'", MultiLineChooseLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_bear, "field 'tvAddBear' and method 'onViewClicked'");
    target.tvAddBear = Utils.castView(view, R.id.tv_add_bear, "field 'tvAddBear'", TextView.class);
    tvAddBearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The remaining lookups bind display-only views with no listener, so none of them needs a
    // saved View field.
    target.tflAllergy = Utils.findRequiredViewAsType(source, R.id.tfl_allergy, "field 'tflAllergy'", TagFlowLayout.class);
    target.tflAddDrugs = Utils.findRequiredViewAsType(source, R.id.tfl_add_drugs, "field 'tflAddDrugs'", TagFlowLayout.class);
    target.tflAddHabit = Utils.findRequiredViewAsType(source, R.id.tfl_add_habit, "field 'tflAddHabit'", TagFlowLayout.class);
    target.tflAddHeredity = Utils.findRequiredViewAsType(source, R.id.tfl_add_heredity, "field 'tflAddHeredity'", TagFlowLayout.class);
    target.tflAddBear = Utils.findRequiredViewAsType(source, R.id.tfl_add_bear, "field 'tflAddBear'", TagFlowLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.layoutInput = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'layoutInput'", RelativeLayout.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target first so the null check and the clearing act on the same reference;
    // clearing this.target before the fields makes any later unbind hit the exception.
    AddPatientInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be released even if the activity object
    // outlives its layout.
    target.stateBar = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.tvPosition = null;
    target.layoutChoosePosition = null;
    target.tvTime = null;
    target.layoutChooseTime = null;
    target.mcAllergy = null;
    target.ivAddAllergy = null;
    target.ivAddDrug = null;
    target.mcHabit = null;
    target.tvAddHabit = null;
    target.mcHeredity = null;
    target.tvAddHeredity = null;
    target.mcBear = null;
    target.tvAddBear = null;
    target.tflAllergy = null;
    target.tflAddDrugs = null;
    target.tflAddHabit = null;
    target.tflAddHeredity = null;
    target.tflAddBear = null;
    target.etContent = null;
    target.layoutInput = null;
    target.layoutRoot = null;

    // Each listener captures the activity, so leaving it attached would keep the activity
    // reachable from the view; the listener is removed first and then the saved view reference is
    // dropped.
    layoutChoosePositionView.setOnClickListener(null);
    layoutChoosePositionView = null;
    layoutChooseTimeView.setOnClickListener(null);
    layoutChooseTimeView = null;
    ivAddAllergyView.setOnClickListener(null);
    ivAddAllergyView = null;
    ivAddDrugView.setOnClickListener(null);
    ivAddDrugView = null;
    tvAddHabitView.setOnClickListener(null);
    tvAddHabitView = null;
    tvAddHeredityView.setOnClickListener(null);
    tvAddHeredityView = null;
    tvAddBearView.setOnClickListener(null);
    tvAddBearView = null;
  }
}
