/*
 * Binds the patient detail screen's views to the activity's fields and sends clicks on eight of
 * them to the activity's single onClick method, then undoes all of it in unbind. The one-argument
 * constructor uses the window's decor view as the lookup root. The two-argument constructor first
 * lets the superclass bind. It then looks up each view by resource id and fails if one is missing
 * or has the wrong type. The eight clickable views are also kept in this object's own fields, so
 * unbind can still detach their listeners after it has nulled the activity's references.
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

public class PatientDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind, so a null value marks a binding that has already
   * been cleared.
   */
  private PatientDetailActivity target;

  /**
   * These references are held here rather than read back from the target because unbind nulls the
   * target's fields before it removes the listeners.
   */
  private View btBackView;
  private View tvSaveView;
  private View tvGenderContentView;
  private View tvAgeContentView;
  private View tvResidenceContentView;
  private View tvRelationContentView;
  private View setDefaultLayoutView;
  private View patientDeleteLayoutView;

  @UiThread
  public PatientDetailActivity_ViewBinding(PatientDetailActivity target) {
    // The decor view is the root of the whole window, so an id anywhere in the activity's layout
    // is found, but only if that layout has already been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatientDetailActivity_ViewBinding(final PatientDetailActivity target, View source) {
    // The superclass binds first, so its fields exist before this class binds its own.
    super(target, source);

    this.target = target;

    // A scratch variable reused for each clickable view, which goes through lookup, cast, storage
    // in a field here and listener setup in turn.
    View view;
    // Throws if the id is absent or the view is not a TextView; the quoted description appears in
    // that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // For clickable views the lookup and the cast are separate steps, so the uncast View can be
    // stored and given a listener; the description names both the field and the method for the
    // error text.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onClick'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", ImageView.class);
    btBackView = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the previous
    // one has been handled, so a quick double tap on back reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners call the same onClick, so the activity must branch on the view
        // passed in to tell back, save, the four content fields, set-default and delete apart.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.patientNameLayout = Utils.findRequiredViewAsType(source, R.id.patient_name_layout, "field 'patientNameLayout'", RelativeLayout.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_gender_content, "field 'tvGenderContent' and method 'onClick'");
    target.tvGenderContent = Utils.castView(view, R.id.tv_gender_content, "field 'tvGenderContent'", TextView.class);
    tvGenderContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.patientGenderLayout = Utils.findRequiredViewAsType(source, R.id.patient_gender_layout, "field 'patientGenderLayout'", RelativeLayout.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_age_content, "field 'tvAgeContent' and method 'onClick'");
    target.tvAgeContent = Utils.castView(view, R.id.tv_age_content, "field 'tvAgeContent'", TextView.class);
    tvAgeContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.patientAgeLayout = Utils.findRequiredViewAsType(source, R.id.patient_age_layout, "field 'patientAgeLayout'", RelativeLayout.class);
    target.tvResidence = Utils.findRequiredViewAsType(source, R.id.tv_residence, "field 'tvResidence'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_residence_content, "field 'tvResidenceContent' and method 'onClick'");
    target.tvResidenceContent = Utils.castView(view, R.id.tv_residence_content, "field 'tvResidenceContent'", TextView.class);
    tvResidenceContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvResidenceIcon = Utils.findRequiredViewAsType(source, R.id.tv_residence_icon, "field 'tvResidenceIcon'", TextView.class);
    target.patientResidenceLayout = Utils.findRequiredViewAsType(source, R.id.patient_residence_layout, "field 'patientResidenceLayout'", RelativeLayout.class);
    target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tvRelation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_relation_content, "field 'tvRelationContent' and method 'onClick'");
    target.tvRelationContent = Utils.castView(view, R.id.tv_relation_content, "field 'tvRelationContent'", TextView.class);
    tvRelationContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvRelationIcon = Utils.findRequiredViewAsType(source, R.id.tv_relation_icon, "field 'tvRelationIcon'", TextView.class);
    target.patientRelationLayout = Utils.findRequiredViewAsType(source, R.id.patient_relation_layout, "field 'patientRelationLayout'", RelativeLayout.class);
    target.tvSetDefault = Utils.findRequiredViewAsType(source, R.id.tv_set_default, "field 'tvSetDefault'", TextView.class);
    // Here the whole RelativeLayout row is the click target rather than its text, so a tap
    // anywhere on the row reaches onClick.
    view = Utils.findRequiredView(source, R.id.set_default_layout, "field 'setDefaultLayout' and method 'onClick'");
    target.setDefaultLayout = Utils.castView(view, R.id.set_default_layout, "field 'setDefaultLayout'", RelativeLayout.class);
    setDefaultLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    view = Utils.findRequiredView(source, R.id.patient_delete_layout, "field 'patientDeleteLayout' and method 'onClick'");
    target.patientDeleteLayout = Utils.castView(view, R.id.patient_delete_layout, "field 'patientDeleteLayout'", RelativeLayout.class);
    patientDeleteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining views are only looked up and stored, with no listener.
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    target.editTip = Utils.findRequiredViewAsType(source, R.id.edit_tip, "field 'editTip'", TextView.class);
    target.starName = Utils.findRequiredViewAsType(source, R.id.star_name, "field 'starName'", TextView.class);
    target.starGender = Utils.findRequiredViewAsType(source, R.id.star_gender, "field 'starGender'", TextView.class);
    target.starAge = Utils.findRequiredViewAsType(source, R.id.star_age, "field 'starAge'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for the clearing below, while the field is
    // nulled at once so that a second call hits the check.
    PatientDetailActivity target = this.target;
    // A second unbind throws instead of passing silently, and so do later calls through the same
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the activity that reads these fields gets null, so any use of them after
    // unbind needs a guard.
    target.tvTitle = null;
    target.btBack = null;
    target.tvSave = null;
    target.tvName = null;
    target.etName = null;
    target.patientNameLayout = null;
    target.tvGender = null;
    target.tvGenderContent = null;
    target.patientGenderLayout = null;
    target.tvAge = null;
    target.tvAgeContent = null;
    target.patientAgeLayout = null;
    target.tvResidence = null;
    target.tvResidenceContent = null;
    target.tvResidenceIcon = null;
    target.patientResidenceLayout = null;
    target.tvRelation = null;
    target.tvRelationContent = null;
    target.tvRelationIcon = null;
    target.patientRelationLayout = null;
    target.tvSetDefault = null;
    target.setDefaultLayout = null;
    target.tvDelete = null;
    target.patientDeleteLayout = null;
    target.main = null;
    target.editTip = null;
    target.starName = null;
    target.starGender = null;
    target.starAge = null;

    // The stored View references are used because the target's fields are already null; each
    // anonymous listener captures the activity, so removing it stops these views from holding the
    // activity.
    btBackView.setOnClickListener(null);
    btBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvGenderContentView.setOnClickListener(null);
    tvGenderContentView = null;
    tvAgeContentView.setOnClickListener(null);
    tvAgeContentView = null;
    tvResidenceContentView.setOnClickListener(null);
    tvResidenceContentView = null;
    tvRelationContentView.setOnClickListener(null);
    tvRelationContentView = null;
    setDefaultLayoutView.setOnClickListener(null);
    setDefaultLayoutView = null;
    patientDeleteLayoutView.setOnClickListener(null);
    patientDeleteLayoutView = null;

    // The superclass unbinds last, the reverse of the constructor, where it bound first.
    super.unbind();
  }
}
