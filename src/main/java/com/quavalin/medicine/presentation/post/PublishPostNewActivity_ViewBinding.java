/*
 * Binds the activity's annotated fields to views from its layout, wires four row containers to the
 * activity's onViewClicked, and undoes both in unbind. The constructor looks up each view by id
 * and throws with a message naming the field if the view is missing or of the wrong type. The four
 * clickable views are also kept in their own fields so their listeners can be removed after the
 * activity's fields have been nulled. unbind can succeed once; a second call throws.
 */
package com.quavalin.medicine.presentation.post;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

public class PublishPostNewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private PublishPostNewActivity target;

  /**
   * Kept apart from the target's fields so the listeners can still be detached after those fields
   * are cleared.
   */
  private View llPatientNameView;
  private View llPatientPositionView;
  private View llPatientTimeView;
  private View llAddDrugView;

  @UiThread
  public PublishPostNewActivity_ViewBinding(PublishPostNewActivity target) {
    // Uses the window's decor view as the lookup root, so it covers the whole activity layout and
    // must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishPostNewActivity_ViewBinding(final PublishPostNewActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View, cast into the target's field,
    // remembered, and given a listener.
    View view;
    // Throws if the id is absent from the layout; the string only names the field in that error.
    target.stateBar = Utils.findRequiredView(source, R.id.state_bar, "field 'stateBar'");
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleLine = Utils.findRequiredView(source, R.id.title_line, "field 'titleLine'");
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.ivRelationName = Utils.findRequiredViewAsType(source, R.id.iv_relation_name, "field 'ivRelationName'", ImageView.class);
    target.rgMe = Utils.findRequiredViewAsType(source, R.id.rg_me, "field 'rgMe'", RadioButton.class);
    target.rgOther = Utils.findRequiredViewAsType(source, R.id.rg_other, "field 'rgOther'", RadioButton.class);
    target.llRelationName = Utils.findRequiredViewAsType(source, R.id.ll_relation_name, "field 'llRelationName'", RelativeLayout.class);
    target.lineOne = Utils.findRequiredViewAsType(source, R.id.line_one, "field 'lineOne'", TextView.class);
    target.ivPatientName = Utils.findRequiredViewAsType(source, R.id.iv_patient_name, "field 'ivPatientName'", ImageView.class);
    target.ivArrowOne = Utils.findRequiredViewAsType(source, R.id.iv_arrow_one, "field 'ivArrowOne'", ImageView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    // The error text names both the field and the click method, since this view feeds both.
    view = Utils.findRequiredView(source, R.id.ll_patient_name, "field 'llPatientName' and method 'onViewClicked'");
    target.llPatientName = Utils.castView(view, R.id.ll_patient_name, "field 'llPatientName'", RelativeLayout.class);
    llPatientNameView = view;
    // DebouncingOnClickListener ignores a second tap that arrives before the first has been
    // handled, so one quick double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPositionName = Utils.findRequiredViewAsType(source, R.id.iv_position_name, "field 'ivPositionName'", ImageView.class);
    target.ivArrowTwo = Utils.findRequiredViewAsType(source, R.id.iv_arrow_two, "field 'ivArrowTwo'", ImageView.class);
    target.tvPositionTip = Utils.findRequiredViewAsType(source, R.id.tv_position_tip, "field 'tvPositionTip'", TextView.class);
    target.tvPositionName = Utils.findRequiredViewAsType(source, R.id.tv_position_name, "field 'tvPositionName'", TextView.class);
    // Same pattern as the patient row, for the affected-parts row.
    view = Utils.findRequiredView(source, R.id.ll_patient_position, "field 'llPatientPosition' and method 'onViewClicked'");
    target.llPatientPosition = Utils.castView(view, R.id.ll_patient_position, "field 'llPatientPosition'", RelativeLayout.class);
    llPatientPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTimeName = Utils.findRequiredViewAsType(source, R.id.iv_time_name, "field 'ivTimeName'", ImageView.class);
    target.ivArrowThree = Utils.findRequiredViewAsType(source, R.id.iv_arrow_three, "field 'ivArrowThree'", ImageView.class);
    target.tvTimeName = Utils.findRequiredViewAsType(source, R.id.tv_time_name, "field 'tvTimeName'", TextView.class);
    // Same pattern, for the onset-time row.
    view = Utils.findRequiredView(source, R.id.ll_patient_time, "field 'llPatientTime' and method 'onViewClicked'");
    target.llPatientTime = Utils.castView(view, R.id.ll_patient_time, "field 'llPatientTime'", RelativeLayout.class);
    llPatientTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lineTwo = Utils.findRequiredViewAsType(source, R.id.line_two, "field 'lineTwo'", TextView.class);
    target.tvImageNumHint = Utils.findRequiredViewAsType(source, R.id.tv_image_num_hint, "field 'tvImageNumHint'", TextView.class);
    target.tvImageNumHintTwo = Utils.findRequiredViewAsType(source, R.id.tv_image_num_hint_two, "field 'tvImageNumHintTwo'", TextView.class);
    target.layoutImage = Utils.findRequiredViewAsType(source, R.id.layout_image, "field 'layoutImage'", RelativeLayout.class);
    target.rcImage = Utils.findRequiredViewAsType(source, R.id.rc_image, "field 'rcImage'", RecyclerView.class);
    target.lineThree = Utils.findRequiredViewAsType(source, R.id.line_three, "field 'lineThree'", TextView.class);
    target.tvDescribeTips = Utils.findRequiredViewAsType(source, R.id.tv_describe_tips, "field 'tvDescribeTips'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", EditText.class);
    target.lineFour = Utils.findRequiredViewAsType(source, R.id.line_four, "field 'lineFour'", TextView.class);
    target.tvDrugHint = Utils.findRequiredViewAsType(source, R.id.tv_drug_hint, "field 'tvDrugHint'", TextView.class);
    target.rcDrugs = Utils.findRequiredViewAsType(source, R.id.rc_drugs, "field 'rcDrugs'", RecyclerView.class);
    target.lineSix = Utils.findRequiredView(source, R.id.line_six, "field 'lineSix'");
    target.tvAddDrug = Utils.findRequiredViewAsType(source, R.id.tv_add_drug, "field 'tvAddDrug'", TextView.class);
    // Same pattern, for the add-drug row, which opens the drug screen for a result.
    view = Utils.findRequiredView(source, R.id.ll_add_drug, "field 'llAddDrug' and method 'onViewClicked'");
    target.llAddDrug = Utils.castView(view, R.id.ll_add_drug, "field 'llAddDrug'", RelativeLayout.class);
    llAddDrugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound last; the activity attaches its checked-change listener only after binding, in
    // onCreate.
    target.rgRelation = Utils.findRequiredViewAsType(source, R.id.rg_relation, "field 'rgRelation'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishPostNewActivity target = this.target;
    // Guards against unbinding twice, since the view fields would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so a later call hits the guard above.
    this.target = null;

    // Nulling every bound field stops the activity from holding on to views after unbinding.
    target.stateBar = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.titleLine = null;
    target.tvHint = null;
    target.ivRelationName = null;
    target.rgMe = null;
    target.rgOther = null;
    target.llRelationName = null;
    target.lineOne = null;
    target.ivPatientName = null;
    target.ivArrowOne = null;
    target.tvPatientName = null;
    target.llPatientName = null;
    target.ivPositionName = null;
    target.ivArrowTwo = null;
    target.tvPositionTip = null;
    target.tvPositionName = null;
    target.llPatientPosition = null;
    target.ivTimeName = null;
    target.ivArrowThree = null;
    target.tvTimeName = null;
    target.llPatientTime = null;
    target.lineTwo = null;
    target.tvImageNumHint = null;
    target.tvImageNumHintTwo = null;
    target.layoutImage = null;
    target.rcImage = null;
    target.lineThree = null;
    target.tvDescribeTips = null;
    target.tvContent = null;
    target.lineFour = null;
    target.tvDrugHint = null;
    target.rcDrugs = null;
    target.lineSix = null;
    target.tvAddDrug = null;
    target.llAddDrug = null;
    target.rgRelation = null;

    // Removing the listeners drops the anonymous listeners, which hold a reference to the
    // activity.
    llPatientNameView.setOnClickListener(null);
    llPatientNameView = null;
    llPatientPositionView.setOnClickListener(null);
    llPatientPositionView = null;
    llPatientTimeView.setOnClickListener(null);
    llPatientTimeView = null;
    llAddDrugView.setOnClickListener(null);
    llAddDrugView = null;
  }
}
