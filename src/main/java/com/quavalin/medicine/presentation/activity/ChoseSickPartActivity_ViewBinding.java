/*
 * Connects ChoseSickPartActivity to views found under a root view. Each sick-part view forwards
 * debounced clicks to onSickPartClick, after casting the clicked view to CheckedTextView. The
 * submit and back views both call the same no-argument onClick. The same seventeen ids are looked
 * up a second time to fill the activity's tvSickParts list in a fixed head, body, limbs order.
 * unbind undoes this in turn (list, listeners, then the base binding) and may run only once per
 * binding.
 */
package com.quavalin.medicine.presentation.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseActivity_ViewBinding;

/**
 * Wires the seventeen sick-part CheckedTextViews and the submit and back views to ChoseSickPartActivity.
 * Each view with a listener is kept in a field so unbind can detach that listener.
 */
public class ChoseSickPartActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind; a null value is what marks the binding as
   * cleared, so a second unbind throws instead of touching released views.
   */
  private ChoseSickPartActivity target;

  /**
   * Holds the face view only so unbind can remove its listener; the fields down to view2131822081
   * play the same role for the other sick-part views, in the order they are bound in the
   * constructor.
   */
  private View view2131822065;

  private View view2131822066;

  private View view2131822067;

  private View view2131822068;

  private View view2131822069;

  private View view2131822070;

  private View view2131822071;

  private View view2131822072;

  private View view2131822073;

  private View view2131822074;

  private View view2131822075;

  private View view2131822076;

  private View view2131822077;

  private View view2131822078;

  private View view2131822079;

  private View view2131822080;

  private View view2131822081;

  /**
   * Holds the submit view, kept for the same listener cleanup as the sick-part fields.
   */
  private View view2131822002;

  /**
   * Holds the back view, kept for the same listener cleanup.
   */
  private View view2131822001;

  /**
   * Searches from the window's decor view, so the activity's content must already be set;
   * otherwise the required lookups in the other constructor throw.
   */
  @UiThread
  public ChoseSickPartActivity_ViewBinding(ChoseSickPartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoseSickPartActivity_ViewBinding(final ChoseSickPartActivity target, View source) {
    // The base binding runs first, so any views it binds are in place before this class adds its
    // own.
    super(target, source);
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, naming the bound method in the
    // message, so a layout without this view fails here rather than on a later click.
    view = Utils.findRequiredView(source, R.id.tv_head_face, "method 'onSickPartClick'");
    view2131822065 = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread re-enables
    // clicking, so a fast double tap normally reaches onSickPartClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam throws if the clicked view is not a CheckedTextView, so every sick-part id
        // must be a CheckedTextView in the layout for clicks to work.
        target.onSickPartClick(Utils.castParam(p0, "doClick", 0, "onSickPartClick", 0, CheckedTextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_head_ear, "method 'onSickPartClick'");
    view2131822066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSickPartClick(Utils.castParam(p0, "doClick", 0, "onSickPartClick", 0, CheckedTextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_head_nose, "method 'onSickPartClick'");
    view2131822067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSickPartClick(Utils.castParam(p0, "doClick", 0, "onSickPartClick", 0, CheckedTextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_head_afterbrain, "method 'onSickPartClick'");
    view2131822068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSickPartClick(Utils.castParam(p0, "doClick", 0, "onSickPartClick", 0, CheckedTextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_head_neck, "method 'onSickPartClick'");
    view2131822069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSickPartClick(Utils.castParam(p0, "doClick", 0, "onSickPartClick", 0, CheckedTextView.class));
      }
    });
    // Body-area views start here and are wired the same way as the head views above.
    view = Utils.findRequiredView(source, R.id.tv_body_chest, "method 'onSickPartClick'");
    view2131822070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSickPartClick(Utils.castParam(p0, "doClick", 0, "onSickPartClick", 0, CheckedTextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_body_shoulder, "method 'onSickPartClick'");
    view2131822071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSickPartClick(Utils.castParam(p0, "doClick", 0, "onSickPartClick", 0, CheckedTextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_body_back, "method 'onSickPartClick'");
    view2131822072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSickPartClick(Utils.castParam(p0, "doClick", 0, "onSickPartClick", 0, CheckedTextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_body_abdomen, "method 'onSickPartClick'");
    view2131822073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSickPartClick(Utils.castParam(p0, "doClick", 0, "onSickPartClick", 0, CheckedTextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_body_hip, "method 'onSickPartClick'");
    view2131822074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSickPartClick(Utils.castParam(p0, "doClick", 0, "onSickPartClick", 0, CheckedTextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_body_privates, "method 'onSickPartClick'");
    view2131822075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSickPartClick(Utils.castParam(p0, "doClick", 0, "onSickPartClick", 0, CheckedTextView.class));
      }
    });
    // Limb views start here, still wired the same way and all sent to onSickPartClick.
    view = Utils.findRequiredView(source, R.id.tv_limbs_hand, "method 'onSickPartClick'");
    view2131822076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSickPartClick(Utils.castParam(p0, "doClick", 0, "onSickPartClick", 0, CheckedTextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_limbs_nail, "method 'onSickPartClick'");
    view2131822077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSickPartClick(Utils.castParam(p0, "doClick", 0, "onSickPartClick", 0, CheckedTextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_limbs_arm, "method 'onSickPartClick'");
    view2131822078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSickPartClick(Utils.castParam(p0, "doClick", 0, "onSickPartClick", 0, CheckedTextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_limbs_foot, "method 'onSickPartClick'");
    view2131822079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSickPartClick(Utils.castParam(p0, "doClick", 0, "onSickPartClick", 0, CheckedTextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_limbs_leg, "method 'onSickPartClick'");
    view2131822080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSickPartClick(Utils.castParam(p0, "doClick", 0, "onSickPartClick", 0, CheckedTextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_limbs_knee, "method 'onSickPartClick'");
    view2131822081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSickPartClick(Utils.castParam(p0, "doClick", 0, "onSickPartClick", 0, CheckedTextView.class));
      }
    });
    // Submit and back share one no-argument handler, so from this call the activity cannot tell
    // which of the two was pressed.
    view = Utils.findRequiredView(source, R.id.rl_submit, "method 'onClick'");
    view2131822002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131822001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The list order is the argument order: index 0 is the face view, index 5 the chest view,
    // index 16 the knee view. These are the same views that got listeners above, now also
    // type-checked as CheckedTextView before the list is stored.
    target.tvSickParts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_head_face, "field 'tvSickParts'", CheckedTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_head_ear, "field 'tvSickParts'", CheckedTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_head_nose, "field 'tvSickParts'", CheckedTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_head_afterbrain, "field 'tvSickParts'", CheckedTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_head_neck, "field 'tvSickParts'", CheckedTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_body_chest, "field 'tvSickParts'", CheckedTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_body_shoulder, "field 'tvSickParts'", CheckedTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_body_back, "field 'tvSickParts'", CheckedTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_body_abdomen, "field 'tvSickParts'", CheckedTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_body_hip, "field 'tvSickParts'", CheckedTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_body_privates, "field 'tvSickParts'", CheckedTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_limbs_hand, "field 'tvSickParts'", CheckedTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_limbs_nail, "field 'tvSickParts'", CheckedTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_limbs_arm, "field 'tvSickParts'", CheckedTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_limbs_foot, "field 'tvSickParts'", CheckedTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_limbs_leg, "field 'tvSickParts'", CheckedTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_limbs_knee, "field 'tvSickParts'", CheckedTextView.class));
  }

  @Override
  public void unbind() {
    // A local copy lets the field be nulled first while the activity's list can still be cleared
    // below.
    ChoseSickPartActivity target = this.target;
    // A second unbind lands here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's list so it holds no view references after unbinding.
    target.tvSickParts = null;

    // Each listener is removed before its field is nulled, because the anonymous listeners capture
    // target and would otherwise stay reachable from the views.
    view2131822065.setOnClickListener(null);
    view2131822065 = null;
    view2131822066.setOnClickListener(null);
    view2131822066 = null;
    view2131822067.setOnClickListener(null);
    view2131822067 = null;
    view2131822068.setOnClickListener(null);
    view2131822068 = null;
    view2131822069.setOnClickListener(null);
    view2131822069 = null;
    view2131822070.setOnClickListener(null);
    view2131822070 = null;
    view2131822071.setOnClickListener(null);
    view2131822071 = null;
    view2131822072.setOnClickListener(null);
    view2131822072 = null;
    view2131822073.setOnClickListener(null);
    view2131822073 = null;
    view2131822074.setOnClickListener(null);
    view2131822074 = null;
    view2131822075.setOnClickListener(null);
    view2131822075 = null;
    view2131822076.setOnClickListener(null);
    view2131822076 = null;
    view2131822077.setOnClickListener(null);
    view2131822077 = null;
    view2131822078.setOnClickListener(null);
    view2131822078 = null;
    view2131822079.setOnClickListener(null);
    view2131822079 = null;
    view2131822080.setOnClickListener(null);
    view2131822080 = null;
    view2131822081.setOnClickListener(null);
    view2131822081 = null;
    view2131822002.setOnClickListener(null);
    view2131822002 = null;
    view2131822001.setOnClickListener(null);
    view2131822001 = null;

    // The base binding is cleared last, reversing the constructor's order.
    super.unbind();
  }
}
