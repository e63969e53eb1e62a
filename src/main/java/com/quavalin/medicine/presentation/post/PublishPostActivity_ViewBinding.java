/*
 * Binds the views of a PublishPostActivity to its fields by looking each one up by resource id
 * under a source view, and routes clicks on four rows (patient name, position, time, add drug) to
 * the activity's onViewClicked. The constructor fills the activity's fields and keeps the four
 * clickable views in this object's own fields. Later, unbind nulls every activity field, detaches
 * those four listeners and clears the target. So unbind must follow the constructor and may run
 * only once. Lookups go through Butter Knife's Utils, which throws if a required view is missing
 * or is not of the requested type.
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

public class PublishPostActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it becomes null in unbind, which is how a second unbind
   * call is detected.
   */
  private PublishPostActivity target;

  /**
   * These four views are the only ones given click listeners, and they are kept so unbind can
   * remove exactly those listeners.
   */
  private View patientNameClickView;
  private View patientPositionClickView;
  private View patientTimeClickView;
  private View addDrugClickView;

  @UiThread
  public PublishPostActivity_ViewBinding(PublishPostActivity target) {
    // Uses the window's decor view as the lookup root, so every id is searched across the whole
    // window; the activity's content view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishPostActivity_ViewBinding(final PublishPostActivity target, View source) {
    // Stored before any lookup, so the object counts as bound from this point.
    this.target = target;

    // Reused holder for each clickable row: it is found once as a plain View, then cast for the
    // field and given a listener.
    View view;
    // The quoted description only feeds the error message, naming the field whose id could not be
    // found in the layout.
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
    // The description names both the field and the click method, so a missing row reports both in
    // its error.
    view = Utils.findRequiredView(source, R.id.ll_patient_name, "field 'llPatientName' and method 'onViewClicked'");
    target.llPatientName = Utils.castView(view, R.id.ll_patient_name, "field 'llPatientName'", RelativeLayout.class);
    patientNameClickView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap is handled
    // once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four rows share this one handler, so the activity must tell them apart by the view
        // passed in, for example by its id.
        target.onViewClicked(p0);
      }
    });
    target.ivPositionName = Utils.findRequiredViewAsType(source, R.id.iv_position_name, "field 'ivPositionName'", ImageView.class);
    target.ivArrowTwo = Utils.findRequiredViewAsType(source, R.id.iv_arrow_two, "field 'ivArrowTwo'", ImageView.class);
    target.tvPositionTip = Utils.findRequiredViewAsType(source, R.id.tv_position_tip, "field 'tvPositionTip'", TextView.class);
    target.tvPositionName = Utils.findRequiredViewAsType(source, R.id.tv_position_name, "field 'tvPositionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_patient_position, "field 'llPatientPosition' and method 'onViewClicked'");
    target.llPatientPosition = Utils.castView(view, R.id.ll_patient_position, "field 'llPatientPosition'", RelativeLayout.class);
    patientPositionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTimeName = Utils.findRequiredViewAsType(source, R.id.iv_time_name, "field 'ivTimeName'", ImageView.class);
    target.ivArrowThree = Utils.findRequiredViewAsType(source, R.id.iv_arrow_three, "field 'ivArrowThree'", ImageView.class);
    target.tvTimeName = Utils.findRequiredViewAsType(source, R.id.tv_time_name, "field 'tvTimeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_patient_time, "field 'llPatientTime' and method 'onViewClicked'");
    target.llPatientTime = Utils.castView(view, R.id.ll_patient_time, "field 'llPatientTime'", RelativeLayout.class);
    patientTimeClickView = view;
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
    // The field is bound as an EditText despite its tv prefix; the requested type must match the
    // layout element or the lookup throws.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", EditText.class);
    target.lineFour = Utils.findRequiredViewAsType(source, R.id.line_four, "field 'lineFour'", TextView.class);
    target.tvDrugHint = Utils.findRequiredViewAsType(source, R.id.tv_drug_hint, "field 'tvDrugHint'", TextView.class);
    target.rcDrugs = Utils.findRequiredViewAsType(source, R.id.rc_drugs, "field 'rcDrugs'", RecyclerView.class);
    target.lineSix = Utils.findRequiredView(source, R.id.line_six, "field 'lineSix'");
    target.tvAddDrug = Utils.findRequiredViewAsType(source, R.id.tv_add_drug, "field 'tvAddDrug'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_add_drug, "field 'llAddDrug' and method 'onViewClicked'");
    target.llAddDrug = Utils.castView(view, R.id.ll_add_drug, "field 'llAddDrug'", RelativeLayout.class);
    addDrugClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The radio group is bound last, after the rows and lists, because bindings here run strictly
    // in written order with no dependency between them.
    target.rgRelation = Utils.findRequiredViewAsType(source, R.id.rg_relation, "field 'rgRelation'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishPostActivity target = this.target;
    // A second unbind call throws here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call fails fast at the check above.
    this.target = null;

    // Nulling each field drops the activity's references to the views, so they cannot be touched
    // after the layout is released.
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

    // Each anonymous listener captures the activity, so removing it from its view lets the
    // activity be released even if the view outlives it; the views are then dropped from this
    // object too.
    patientNameClickView.setOnClickListener(null);
    patientNameClickView = null;
    patientPositionClickView.setOnClickListener(null);
    patientPositionClickView = null;
    patientTimeClickView.setOnClickListener(null);
    patientTimeClickView = null;
    addDrugClickView.setOnClickListener(null);
    addDrugClickView = null;
  }
}
