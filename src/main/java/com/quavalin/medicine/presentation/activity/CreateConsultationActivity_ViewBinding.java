/*
 * Connects the views of a layout to fields and click handlers of CreateConsultationActivity, then
 * undoes that on unbind. The constructor finds each required view by id under a root view, casts
 * it, stores it on the target, and attaches a click listener that calls one of the target's
 * methods. It also keeps its own reference to every view that got a listener, so unbind can detach
 * them. unbind clears the target's view fields and listeners, then calls the superclass. A second
 * unbind throws. Nine picture slots and nine delete buttons each share one handler that receives
 * the clicked ImageView.
 */
package com.quavalin.medicine.presentation.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseActivity_ViewBinding;

public class CreateConsultationActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so unbind can clear the fields this constructor set; unbind sets it to null, and that
   * null is what marks the bindings as already cleared.
   */
  private CreateConsultationActivity target;

  /**
   * These views are held only so unbind can remove their listeners; the view fields stored on the
   * target are cleared separately in unbind.
   */
  private View cancelView;
  private View submitView;
  private View addDrugView;
  /**
   * The suffix matches the id (iv_pic0 to iv_pic8) and the view's position in the target's ivPics
   * list.
   */
  private View picView0;
  private View picView1;
  private View picView2;
  private View picView3;
  private View picView4;
  private View picView5;
  private View picView6;
  private View picView7;
  private View picView8;
  /**
   * Same numbering as picView0 to picView8: picDeleteView3 is iv_pic3_delete, element 3 of
   * ivPicsDelete.
   */
  private View picDeleteView0;
  private View picDeleteView1;
  private View picDeleteView2;
  private View picDeleteView3;
  private View picDeleteView4;
  private View picDeleteView5;
  private View picDeleteView6;
  private View picDeleteView7;
  private View picDeleteView8;
  /**
   * These three rows only receive clicks; none of them is stored in a field on the target.
   */
  private View patientView;
  private View sickPartView;
  private View sickTimeView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found by id.
   */
  @UiThread
  public CreateConsultationActivity_ViewBinding(CreateConsultationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * super runs first, so the base class binds its views before this class binds its own; both
   * constructors are marked to run on the UI thread.
   */
  @UiThread
  public CreateConsultationActivity_ViewBinding(final CreateConsultationActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // One local is reused for every view that needs both a field and a listener, or only a
    // listener; it is stored in the matching field before being overwritten.
    View view;
    // The description names both the field and the handler, so an error for a missing tv_cancel
    // points at both uses; findRequiredView fails with an exception instead of returning null.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClickCancel'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    // The listener is an anonymous class that captures target, so the view holds the activity
    // until unbind removes it; DebouncingOnClickListener drops a click that arrives while an
    // earlier one is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    // Same pattern as the cancel view: one view gives both the tvSubmit field and the
    // onClickSubmit click route.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClickSubmit'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    // findRequiredViewAsType finds and casts in one step; if the view in the layout is not of the
    // given class, binding fails at this line rather than later in the activity.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvPatient = Utils.findRequiredViewAsType(source, R.id.tv_patient, "field 'tvPatient'", TextView.class);
    target.tvSickPart = Utils.findRequiredViewAsType(source, R.id.tv_sick_part, "field 'tvSickPart'", TextView.class);
    target.tvSickTime = Utils.findRequiredViewAsType(source, R.id.tv_sick_time, "field 'tvSickTime'", TextView.class);
    target.llDrugs = Utils.findRequiredViewAsType(source, R.id.ll_drugs, "field 'llDrugs'", LinearLayout.class);
    target.scrollConsultation = Utils.findRequiredViewAsType(source, R.id.scroll_consultation, "field 'scrollConsultation'", ScrollView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_drug, "field 'tvAddDrug' and method 'onClickAddDrug'");
    target.tvAddDrug = Utils.castView(view, R.id.tv_add_drug, "field 'tvAddDrug'", TextView.class);
    addDrugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddDrug();
      }
    });
    // Bound as a TextView whatever its name prefix suggests, so the layout's ll_drugs_title must
    // be a TextView or this cast fails.
    target.llDrugsTitle = Utils.findRequiredViewAsType(source, R.id.ll_drugs_title, "field 'llDrugsTitle'", TextView.class);
    target.tvDoctorDescTip = Utils.findRequiredViewAsType(source, R.id.tv_doctor_desc_tip, "field 'tvDoctorDescTip'", TextView.class);
    target.rcImage = Utils.findRequiredViewAsType(source, R.id.rc_image, "field 'rcImage'", RecyclerView.class);
    target.layoutCoupons = Utils.findRequiredViewAsType(source, R.id.layout_coupons, "field 'layoutCoupons'", RelativeLayout.class);
    target.tvCoupons = Utils.findRequiredViewAsType(source, R.id.tv_coupons, "field 'tvCoupons'", TextView.class);
    // iv_pic0 is looked up again further down for the ivPics list; both lookups return the same
    // view, so the listener set here belongs to ivPics element 0.
    view = Utils.findRequiredView(source, R.id.iv_pic0, "method 'onPicturesGridClick'");
    picView0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to ImageView for the handler. The handler gets the
        // view, not an index; the slot can be found from its position in ivPics, e.g. a click on
        // iv_pic4 passes element 4.
        target.onPicturesGridClick(Utils.castParam(p0, "doClick", 0, "onPicturesGridClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic1, "method 'onPicturesGridClick'");
    picView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesGridClick(Utils.castParam(p0, "doClick", 0, "onPicturesGridClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic2, "method 'onPicturesGridClick'");
    picView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesGridClick(Utils.castParam(p0, "doClick", 0, "onPicturesGridClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic3, "method 'onPicturesGridClick'");
    picView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesGridClick(Utils.castParam(p0, "doClick", 0, "onPicturesGridClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic4, "method 'onPicturesGridClick'");
    picView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesGridClick(Utils.castParam(p0, "doClick", 0, "onPicturesGridClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic5, "method 'onPicturesGridClick'");
    picView5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesGridClick(Utils.castParam(p0, "doClick", 0, "onPicturesGridClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic6, "method 'onPicturesGridClick'");
    picView6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesGridClick(Utils.castParam(p0, "doClick", 0, "onPicturesGridClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic7, "method 'onPicturesGridClick'");
    picView7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesGridClick(Utils.castParam(p0, "doClick", 0, "onPicturesGridClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic8, "method 'onPicturesGridClick'");
    picView8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesGridClick(Utils.castParam(p0, "doClick", 0, "onPicturesGridClick", 0, ImageView.class));
      }
    });
    // The delete buttons follow the same scheme as the pictures, each routing to
    // onPicturesDeleteClick with the clicked ImageView.
    view = Utils.findRequiredView(source, R.id.iv_pic0_delete, "method 'onPicturesDeleteClick'");
    picDeleteView0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesDeleteClick(Utils.castParam(p0, "doClick", 0, "onPicturesDeleteClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic1_delete, "method 'onPicturesDeleteClick'");
    picDeleteView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesDeleteClick(Utils.castParam(p0, "doClick", 0, "onPicturesDeleteClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic2_delete, "method 'onPicturesDeleteClick'");
    picDeleteView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesDeleteClick(Utils.castParam(p0, "doClick", 0, "onPicturesDeleteClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic3_delete, "method 'onPicturesDeleteClick'");
    picDeleteView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesDeleteClick(Utils.castParam(p0, "doClick", 0, "onPicturesDeleteClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic4_delete, "method 'onPicturesDeleteClick'");
    picDeleteView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesDeleteClick(Utils.castParam(p0, "doClick", 0, "onPicturesDeleteClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic5_delete, "method 'onPicturesDeleteClick'");
    picDeleteView5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesDeleteClick(Utils.castParam(p0, "doClick", 0, "onPicturesDeleteClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic6_delete, "method 'onPicturesDeleteClick'");
    picDeleteView6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesDeleteClick(Utils.castParam(p0, "doClick", 0, "onPicturesDeleteClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic7_delete, "method 'onPicturesDeleteClick'");
    picDeleteView7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesDeleteClick(Utils.castParam(p0, "doClick", 0, "onPicturesDeleteClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic8_delete, "method 'onPicturesDeleteClick'");
    picDeleteView8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicturesDeleteClick(Utils.castParam(p0, "doClick", 0, "onPicturesDeleteClick", 0, ImageView.class));
      }
    });
    // The three row containers call handlers that take no argument, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.rl_patient, "method 'onClickChosePatient'");
    patientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChosePatient();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sick_part, "method 'onClickChoseSickPart'");
    sickPartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChoseSickPart();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sick_time, "method 'onClickChoseSickTime'");
    sickTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChoseSickTime();
      }
    });
    // The list order is fixed by the order of these lookups: index i holds iv_pic{i}, for i from 0
    // to 8.
    target.ivPics = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_pic0, "field 'ivPics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'ivPics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'ivPics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'ivPics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic4, "field 'ivPics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic5, "field 'ivPics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic6, "field 'ivPics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic7, "field 'ivPics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic8, "field 'ivPics'", ImageView.class));
    // Built in the same order as ivPics, so ivPicsDelete index i is the delete button for picture
    // slot i; code that pairs them by index relies on this alignment.
    target.ivPicsDelete = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_pic0_delete, "field 'ivPicsDelete'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic1_delete, "field 'ivPicsDelete'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic2_delete, "field 'ivPicsDelete'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic3_delete, "field 'ivPicsDelete'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic4_delete, "field 'ivPicsDelete'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic5_delete, "field 'ivPicsDelete'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic6_delete, "field 'ivPicsDelete'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic7_delete, "field 'ivPicsDelete'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic8_delete, "field 'ivPicsDelete'", ImageView.class));
  }

  /**
   * Must run at most once after construction; it reverses the field and listener bindings made by
   * the constructor.
   */
  @Override
  public void unbind() {
    // A local copy lets the field be set to null before the target's fields are cleared.
    CreateConsultationActivity target = this.target;
    // A repeated call finds target null and throws here before it touches any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so any later call to unbind stops at the check above.
    this.target = null;

    // Setting the target's view fields to null drops the activity's references to the layout;
    // after this the activity must not use these fields.
    target.tvCancel = null;
    target.tvSubmit = null;
    target.etContent = null;
    target.tvPatient = null;
    target.tvSickPart = null;
    target.tvSickTime = null;
    target.llDrugs = null;
    target.scrollConsultation = null;
    target.llContainer = null;
    target.tvAddDrug = null;
    target.llDrugsTitle = null;
    target.tvDoctorDescTip = null;
    target.rcImage = null;
    target.layoutCoupons = null;
    target.tvCoupons = null;
    target.ivPics = null;
    target.ivPicsDelete = null;

    // Removing each listener drops the view's reference to the anonymous class, which holds
    // target; the field is then set to null so this binding no longer holds the view.
    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    addDrugView.setOnClickListener(null);
    addDrugView = null;
    picView0.setOnClickListener(null);
    picView0 = null;
    picView1.setOnClickListener(null);
    picView1 = null;
    picView2.setOnClickListener(null);
    picView2 = null;
    picView3.setOnClickListener(null);
    picView3 = null;
    picView4.setOnClickListener(null);
    picView4 = null;
    picView5.setOnClickListener(null);
    picView5 = null;
    picView6.setOnClickListener(null);
    picView6 = null;
    picView7.setOnClickListener(null);
    picView7 = null;
    picView8.setOnClickListener(null);
    picView8 = null;
    picDeleteView0.setOnClickListener(null);
    picDeleteView0 = null;
    picDeleteView1.setOnClickListener(null);
    picDeleteView1 = null;
    picDeleteView2.setOnClickListener(null);
    picDeleteView2 = null;
    picDeleteView3.setOnClickListener(null);
    picDeleteView3 = null;
    picDeleteView4.setOnClickListener(null);
    picDeleteView4 = null;
    picDeleteView5.setOnClickListener(null);
    picDeleteView5 = null;
    picDeleteView6.setOnClickListener(null);
    picDeleteView6 = null;
    picDeleteView7.setOnClickListener(null);
    picDeleteView7 = null;
    picDeleteView8.setOnClickListener(null);
    picDeleteView8 = null;
    patientView.setOnClickListener(null);
    patientView = null;
    sickPartView.setOnClickListener(null);
    sickPartView = null;
    sickTimeView.setOnClickListener(null);
    sickTimeView = null;

    // The superclass is cleared last, mirroring the constructor, which bound the base class first.
    super.unbind();
  }
}
