/*
 * Looks up each view of the doctor home screen in a root view, stores it in the matching field of
 * the activity, and routes clicks on eight of them to the activity's onViewClicked. The
 * constructor does all the binding in one pass. The eight clickable views are also kept in this
 * object's own fields so that unbind can later detach their listeners. unbind nulls every activity
 * field the constructor set and removes every listener, and a second unbind throws, so this object
 * is single-use.
 */
package com.quavalin.medicine.presentation.doctors;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ihidea.multilinechooselib.MultiLineChooseLayout;
import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.widget.AutoLineFitLayout;

/**
 * Holds the activity between binding and unbind; a non-null target is what marks the bindings as
 * live.
 */
public class DoctorHomeActivity_ViewBinding implements Unbinder {
  private DoctorHomeActivity target;

  /**
   * Each view field below keeps one view that got a click listener, so unbind can remove exactly
   * those listeners; the reload view has no activity field, so the last of these is the only
   * reference to it here.
   */
  private View view2131231423;

  private View view2131232430;

  private View view2131231513;

  private View view2131231519;

  private View view2131231424;

  private View view2131231439;

  private View view2131231399;

  private View view2131231876;

  /**
   * Binds against the window's decor view, so lookups search the whole window and the activity's
   * layout must already be set, or the first required lookup fails.
   */
  @UiThread
  public DoctorHomeActivity_ViewBinding(DoctorHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: if an id is missing from source or the view is not of the expected
   * class, ButterKnife's Utils throws an IllegalStateException that uses the description string,
   * and binding stops with the activity only partly filled.
   */
  @UiThread
  public DoctorHomeActivity_ViewBinding(final DoctorHomeActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the found view so it can be cast into the activity
    // field, stored in this object and given a listener.
    View view;
    target.stateBar = Utils.findRequiredView(source, R.id.state_bar, "field 'stateBar'");
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOldprice = Utils.findRequiredViewAsType(source, R.id.tv_oldprice, "field 'tvOldprice'", TextView.class);
    // The description names both the field and the method, so a lookup failure reports both uses
    // of this view; castView then checks the type of the view already found instead of looking it
    // up again.
    view = Utils.findRequiredView(source, R.id.layout_consult, "field 'layoutConsult' and method 'onViewClicked'");
    target.layoutConsult = Utils.castView(view, R.id.layout_consult, "field 'layoutConsult'", RelativeLayout.class);
    view2131231423 = view;
    // The listener reads the target captured by the constructor, not this.target, so it would
    // still reach the activity after unbind nulls the field; only removing the listener in unbind
    // breaks that link. DebouncingOnClickListener drops a repeat click that comes too soon after
    // the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same onViewClicked, which must tell the views apart by the
        // view passed in.
        target.onViewClicked(p0);
      }
    });
    target.ivDoctorIcon = Utils.findRequiredViewAsType(source, R.id.iv_doctor_icon, "field 'ivDoctorIcon'", ImageView.class);
    target.ivIsfamous = Utils.findRequiredViewAsType(source, R.id.iv_isfamous, "field 'ivIsfamous'", ImageView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.tvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_keep, "field 'tvKeep' and method 'onViewClicked'");
    target.tvKeep = Utils.castView(view, R.id.tv_keep, "field 'tvKeep'", ImageView.class);
    view2131232430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvConsultNum = Utils.findRequiredViewAsType(source, R.id.tv_consult_num, "field 'tvConsultNum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSatisfaction = Utils.findRequiredViewAsType(source, R.id.tv_satisfaction, "field 'tvSatisfaction'", TextView.class);
    target.ivDoctorArrow = Utils.findRequiredViewAsType(source, R.id.iv_doctor_arrow, "field 'ivDoctorArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_resume, "field 'layoutResume' and method 'onViewClicked'");
    target.layoutResume = Utils.castView(view, R.id.layout_resume, "field 'layoutResume'", RelativeLayout.class);
    view2131231513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvResume = Utils.findRequiredViewAsType(source, R.id.tv_resume, "field 'tvResume'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_skill, "field 'layoutSkill' and method 'onViewClicked'");
    target.layoutSkill = Utils.castView(view, R.id.layout_skill, "field 'layoutSkill'", RelativeLayout.class);
    view2131231519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two are bound as plain View, so no type check is made for them.
    target.colorGroundingSkill = Utils.findRequiredView(source, R.id.colorGrounding_skill, "field 'colorGroundingSkill'");
    target.colorskill = Utils.findRequiredView(source, R.id.color_skill, "field 'colorskill'");
    target.alfSkill = Utils.findRequiredViewAsType(source, R.id.alf_skill, "field 'alfSkill'", AutoLineFitLayout.class);
    target.tvConsultTitle = Utils.findRequiredViewAsType(source, R.id.tv_consult_title, "field 'tvConsultTitle'", TextView.class);
    target.ivConsultArrow = Utils.findRequiredViewAsType(source, R.id.iv_consult_arrow, "field 'ivConsultArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_consult_case, "field 'layoutConsultCase' and method 'onViewClicked'");
    target.layoutConsultCase = Utils.castView(view, R.id.layout_consult_case, "field 'layoutConsultCase'", RelativeLayout.class);
    view2131231424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcConsultCase = Utils.findRequiredViewAsType(source, R.id.rc_consult_case, "field 'rcConsultCase'", RecyclerView.class);
    target.tvDrugTitle = Utils.findRequiredViewAsType(source, R.id.tv_drug_title, "field 'tvDrugTitle'", TextView.class);
    target.ivDrugArrow = Utils.findRequiredViewAsType(source, R.id.iv_drug_arrow, "field 'ivDrugArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_drug, "field 'layoutDrug' and method 'onViewClicked'");
    target.layoutDrug = Utils.castView(view, R.id.layout_drug, "field 'layoutDrug'", RelativeLayout.class);
    view2131231439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcDrug = Utils.findRequiredViewAsType(source, R.id.rc_drug, "field 'rcDrug'", RecyclerView.class);
    target.tvArticleTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'tvArticleTitle'", TextView.class);
    target.ivArticleArrow = Utils.findRequiredViewAsType(source, R.id.iv_article_arrow, "field 'ivArticleArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_article, "field 'layoutArticle' and method 'onViewClicked'");
    target.layoutArticle = Utils.castView(view, R.id.layout_article, "field 'layoutArticle'", RelativeLayout.class);
    view2131231399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcArticle = Utils.findRequiredViewAsType(source, R.id.rc_article, "field 'rcArticle'", RecyclerView.class);
    target.mcTag = Utils.findRequiredViewAsType(source, R.id.mc_tag, "field 'mcTag'", MultiLineChooseLayout.class);
    target.layoutCase = Utils.findRequiredViewAsType(source, R.id.layout_case, "field 'layoutCase'", LinearLayout.class);
    target.layoutCaseRoot = Utils.findRequiredViewAsType(source, R.id.layout_case_root, "field 'layoutCaseRoot'", LinearLayout.class);
    target.layoutDrugRoot = Utils.findRequiredViewAsType(source, R.id.layout_drug_root, "field 'layoutDrugRoot'", LinearLayout.class);
    target.layoutArticleRoot = Utils.findRequiredViewAsType(source, R.id.layout_article_root, "field 'layoutArticleRoot'", LinearLayout.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", LinearLayout.class);
    // Bound only for its click, so no activity field is set and unbind has no field to clear for
    // it, only the listener.
    view = Utils.findRequiredView(source, R.id.reload_view, "method 'onViewClicked'");
    view2131231876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call it, as the CallSuper mark requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    DoctorHomeActivity target = this.target;
    // A second call finds the field already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so this object drops the activity while the nulling below
    // works through the local copy.
    this.target = null;

    // Drops the activity's references to the views; any later use of these fields in the activity
    // then hits null.
    target.stateBar = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.line = null;
    target.tvPrice = null;
    target.tvOldprice = null;
    target.layoutConsult = null;
    target.ivDoctorIcon = null;
    target.ivIsfamous = null;
    target.layoutHeader = null;
    target.tvDoctorName = null;
    target.tvWork = null;
    target.tvKeep = null;
    target.tvConsultNum = null;
    target.tvTime = null;
    target.tvSatisfaction = null;
    target.ivDoctorArrow = null;
    target.layoutResume = null;
    target.tvResume = null;
    target.layoutSkill = null;
    target.colorGroundingSkill = null;
    target.colorskill = null;
    target.alfSkill = null;
    target.tvConsultTitle = null;
    target.ivConsultArrow = null;
    target.layoutConsultCase = null;
    target.rcConsultCase = null;
    target.tvDrugTitle = null;
    target.ivDrugArrow = null;
    target.layoutDrug = null;
    target.rcDrug = null;
    target.tvArticleTitle = null;
    target.ivArticleArrow = null;
    target.layoutArticle = null;
    target.rcArticle = null;
    target.mcTag = null;
    target.layoutCase = null;
    target.layoutCaseRoot = null;
    target.layoutDrugRoot = null;
    target.layoutArticleRoot = null;
    target.errorView = null;

    // Removing each listener drops the view's hold on the activity through the captured target;
    // the field is nulled afterwards so this object keeps no view either.
    view2131231423.setOnClickListener(null);
    view2131231423 = null;
    view2131232430.setOnClickListener(null);
    view2131232430 = null;
    view2131231513.setOnClickListener(null);
    view2131231513 = null;
    view2131231519.setOnClickListener(null);
    view2131231519 = null;
    view2131231424.setOnClickListener(null);
    view2131231424 = null;
    view2131231439.setOnClickListener(null);
    view2131231439 = null;
    view2131231399.setOnClickListener(null);
    view2131231399 = null;
    view2131231876.setOnClickListener(null);
    view2131231876 = null;
  }
}
