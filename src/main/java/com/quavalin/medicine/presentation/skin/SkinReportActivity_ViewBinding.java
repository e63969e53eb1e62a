/*
 * Binds the views of the skin report activity's layout to fields of that activity and sends clicks
 * on five views to its one onViewClicked handler, then undoes both in unbind. The two-argument
 * constructor looks up every view by id under the given root and throws if one is missing or has
 * another type. It keeps the five clickable views in its own fields so unbind can remove their
 * listeners without searching again. The target field ties the two steps together: set in the
 * constructor and cleared in unbind, so unbind may run only once per binding.
 */
package com.quavalin.medicine.presentation.skin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.timqi.sectorprogressview.ColorfulRingProgressView;
import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.widget.CirclePageIndicator;

/**
 * Lives from construction until unbind; between those calls the activity's view fields are filled
 * and the five click listeners are attached.
 */
public class SkinReportActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already cleared, and
   * unbind then throws.
   */
  private SkinReportActivity target;

  /**
   * Each of these five fields holds one view that got a click listener, so unbind can detach it;
   * they stay non-null until unbind.
   */
  private View view2131230863;
  private View view2131231359;
  private View view2131231358;
  private View view2131231345;
  private View view2131231959;

  /**
   * Searches from the window's decor view, so the activity's content must already be set or the
   * first required lookup throws.
   */
  @UiThread
  public SkinReportActivity_ViewBinding(SkinReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkinReportActivity_ViewBinding(final SkinReportActivity target, View source) {
    this.target = target;

    // Reused for each clickable view so the same instance becomes both the typed field and the
    // host of the listener.
    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted text only names the field in that error.
    target.crpvScore = Utils.findRequiredViewAsType(source, R.id.crpv_score, "field 'crpvScore'", ColorfulRingProgressView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_scorenew, "field 'tvScore'", TextView.class);
    target.tvScore2 = Utils.findRequiredViewAsType(source, R.id.tv_scorenew2, "field 'tvScore2'", TextView.class);
    target.tvDefeatRatio = Utils.findRequiredViewAsType(source, R.id.tv_defeat_ratio, "field 'tvDefeatRatio'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvSkinColor = Utils.findRequiredViewAsType(source, R.id.tv_skin_color, "field 'tvSkinColor'", TextView.class);
    // For clickable views the lookup and cast are split so the untyped View can be stored and
    // given a listener after being cast into the field.
    view = Utils.findRequiredView(source, R.id.btn_join_skin_wechat, "field 'btnJoinSkinWechat' and method 'onViewClicked'");
    target.btnJoinSkinWechat = Utils.castView(view, R.id.btn_join_skin_wechat, "field 'btnJoinSkinWechat'", ImageView.class);
    view2131230863 = view;
    // ButterKnife's debouncing listener drops a second click that comes before the first has been
    // re-enabled on the main thread, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same handler, which must tell the views apart by the view
        // passed in.
        target.onViewClicked(p0);
      }
    });
    target.ivHeaderIcon = Utils.findRequiredViewAsType(source, R.id.iv_header_icon, "field 'ivHeaderIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_source_image, "field 'ivSourceImage' and method 'onViewClicked'");
    target.ivSourceImage = Utils.castView(view, R.id.iv_source_image, "field 'ivSourceImage'", ImageView.class);
    view2131231359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFaceAge = Utils.findRequiredViewAsType(source, R.id.tv_face_age, "field 'tvFaceAge'", TextView.class);
    target.tvFaceAgeScore = Utils.findRequiredViewAsType(source, R.id.tv_face_age_score, "field 'tvFaceAgeScore'", TextView.class);
    target.layoutFaceAge = Utils.findRequiredViewAsType(source, R.id.layout_face_age, "field 'layoutFaceAge'", LinearLayout.class);
    target.tvFaceBlackeye = Utils.findRequiredViewAsType(source, R.id.tv_face_blackeye, "field 'tvFaceBlackeye'", TextView.class);
    target.tvFaceBlackeyeScore = Utils.findRequiredViewAsType(source, R.id.tv_face_blackeye_score, "field 'tvFaceBlackeyeScore'", TextView.class);
    target.layoutFaceBlackeye = Utils.findRequiredViewAsType(source, R.id.layout_face_blackeye, "field 'layoutFaceBlackeye'", LinearLayout.class);
    target.tvFaceBlackhead = Utils.findRequiredViewAsType(source, R.id.tv_face_blackhead, "field 'tvFaceBlackhead'", TextView.class);
    target.tvFaceBlackheadScore = Utils.findRequiredViewAsType(source, R.id.tv_face_blackhead_score, "field 'tvFaceBlackheadScore'", TextView.class);
    target.layoutFaceBlackhead = Utils.findRequiredViewAsType(source, R.id.layout_face_blackhead, "field 'layoutFaceBlackhead'", LinearLayout.class);
    target.tvFaceQuality = Utils.findRequiredViewAsType(source, R.id.tv_face_quality, "field 'tvFaceQuality'", TextView.class);
    target.tvFaceQualityScore = Utils.findRequiredViewAsType(source, R.id.tv_face_quality_score, "field 'tvFaceQualityScore'", TextView.class);
    target.layoutFaceQuality = Utils.findRequiredViewAsType(source, R.id.layout_face_quality, "field 'layoutFaceQuality'", LinearLayout.class);
    target.tvFaceColor = Utils.findRequiredViewAsType(source, R.id.tv_face_color, "field 'tvFaceColor'", TextView.class);
    target.tvFaceColorScore = Utils.findRequiredViewAsType(source, R.id.tv_face_color_score, "field 'tvFaceColorScore'", TextView.class);
    target.layoutFaceColor = Utils.findRequiredViewAsType(source, R.id.layout_face_color, "field 'layoutFaceColor'", LinearLayout.class);
    target.tvFaceNaevus = Utils.findRequiredViewAsType(source, R.id.tv_face_naevus, "field 'tvFaceNaevus'", TextView.class);
    target.tvFaceNaevusScore = Utils.findRequiredViewAsType(source, R.id.tv_face_naevus_score, "field 'tvFaceNaevusScore'", TextView.class);
    target.layoutFaceNaevus = Utils.findRequiredViewAsType(source, R.id.layout_face_naevus, "field 'layoutFaceNaevus'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_skin_test_gender, "field 'ivSkinTestGender' and method 'onViewClicked'");
    target.ivSkinTestGender = Utils.castView(view, R.id.iv_skin_test_gender, "field 'ivSkinTestGender'", ImageView.class);
    view2131231358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSkinReport = Utils.findRequiredViewAsType(source, R.id.tv_skin_report, "field 'tvSkinReport'", TextView.class);
    target.tvSkinReportLook = Utils.findRequiredViewAsType(source, R.id.tv_skin_report_look, "field 'tvSkinReportLook'", TextView.class);
    target.llSkinReport = Utils.findRequiredViewAsType(source, R.id.ll_skin_report, "field 'llSkinReport'", LinearLayout.class);
    target.vpSkinReportDailyCare = Utils.findRequiredViewAsType(source, R.id.vp_skin_report_daily_care, "field 'vpSkinReportDailyCare'", ViewPager.class);
    target.vipDailyCare = Utils.findRequiredViewAsType(source, R.id.vip_daily_care, "field 'vipDailyCare'", CirclePageIndicator.class);
    target.tvSkinReportCustomProductsFlag = Utils.findRequiredViewAsType(source, R.id.tv_skin_report_custom_products_flag, "field 'tvSkinReportCustomProductsFlag'", TextView.class);
    target.rvSkinReportCustomProducts = Utils.findRequiredViewAsType(source, R.id.rv_skin_report_custom_products, "field 'rvSkinReportCustomProducts'", RecyclerView.class);
    target.tvSkinReportConsultantFlag = Utils.findRequiredViewAsType(source, R.id.tv_skin_report_consultant_flag, "field 'tvSkinReportConsultantFlag'", TextView.class);
    target.llSkinReportConsultant = Utils.findRequiredViewAsType(source, R.id.ll_skin_report_consultant, "field 'llSkinReportConsultant'", LinearLayout.class);
    target.ivGoProbemTest = Utils.findRequiredViewAsType(source, R.id.iv_go_probem_test, "field 'ivGoProbemTest'", ImageView.class);
    target.tvToanswer = Utils.findRequiredViewAsType(source, R.id.tv_toanswer, "field 'tvToanswer'", TextView.class);
    target.ivSkinTestCertificate = Utils.findRequiredViewAsType(source, R.id.iv_skin_test_certificate, "field 'ivSkinTestCertificate'", ImageView.class);
    target.llCommon = Utils.findRequiredViewAsType(source, R.id.ll_common, "field 'llCommon'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.recyclerViewDoctor = Utils.findRequiredViewAsType(source, R.id.recycler_view_doctor, "field 'recyclerViewDoctor'", RecyclerView.class);
    target.tv_title_skin_quality = Utils.findRequiredViewAsType(source, R.id.tv_title_skin_quality, "field 'tv_title_skin_quality'", TextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    // The class given must match the widget in the layout: root_quality, root_color and root_age
    // are bound as RelativeLayout but root_blackHead, root_naevus and root_blackEye as
    // LinearLayout, and a mismatch throws here.
    target.rootQuality = Utils.findRequiredViewAsType(source, R.id.root_quality, "field 'rootQuality'", RelativeLayout.class);
    target.rootColor = Utils.findRequiredViewAsType(source, R.id.root_color, "field 'rootColor'", RelativeLayout.class);
    target.rootAge = Utils.findRequiredViewAsType(source, R.id.root_age, "field 'rootAge'", RelativeLayout.class);
    target.rootBlackHead = Utils.findRequiredViewAsType(source, R.id.root_blackHead, "field 'rootBlackHead'", LinearLayout.class);
    target.rootNaevus = Utils.findRequiredViewAsType(source, R.id.root_naevus, "field 'rootNaevus'", LinearLayout.class);
    target.rootBlackEye = Utils.findRequiredViewAsType(source, R.id.root_blackEye, "field 'rootBlackEye'", LinearLayout.class);
    target.tvOpinionContent = Utils.findRequiredViewAsType(source, R.id.tv_opinion_content, "field 'tvOpinionContent'", TextView.class);
    target.tvScore3 = Utils.findRequiredViewAsType(source, R.id.tv_score3, "field 'tvScore3'", TextView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.layoutTologin = Utils.findRequiredViewAsType(source, R.id.layout_tologin, "field 'layoutTologin'", LinearLayout.class);
    // The share view and the login button are bound only for clicks; the activity gets no field
    // for them, so these binding fields are the only references kept.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    view2131231345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_tologin, "method 'onViewClicked'");
    view2131231959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before clearing the field, so the binding is marked cleared first
    // and the activity's fields can still be reset through the local.
    SkinReportActivity target = this.target;
    // A second unbind, or one after a failed clear, throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds the views; code reading them after
    // unbind gets null.
    target.crpvScore = null;
    target.tvScore = null;
    target.tvScore2 = null;
    target.tvDefeatRatio = null;
    target.tvAge = null;
    target.tvSkinColor = null;
    target.btnJoinSkinWechat = null;
    target.ivHeaderIcon = null;
    target.ivSourceImage = null;
    target.tvFaceAge = null;
    target.tvFaceAgeScore = null;
    target.layoutFaceAge = null;
    target.tvFaceBlackeye = null;
    target.tvFaceBlackeyeScore = null;
    target.layoutFaceBlackeye = null;
    target.tvFaceBlackhead = null;
    target.tvFaceBlackheadScore = null;
    target.layoutFaceBlackhead = null;
    target.tvFaceQuality = null;
    target.tvFaceQualityScore = null;
    target.layoutFaceQuality = null;
    target.tvFaceColor = null;
    target.tvFaceColorScore = null;
    target.layoutFaceColor = null;
    target.tvFaceNaevus = null;
    target.tvFaceNaevusScore = null;
    target.layoutFaceNaevus = null;
    target.ivSkinTestGender = null;
    target.tvSkinReport = null;
    target.tvSkinReportLook = null;
    target.llSkinReport = null;
    target.vpSkinReportDailyCare = null;
    target.vipDailyCare = null;
    target.tvSkinReportCustomProductsFlag = null;
    target.rvSkinReportCustomProducts = null;
    target.tvSkinReportConsultantFlag = null;
    target.llSkinReportConsultant = null;
    target.ivGoProbemTest = null;
    target.tvToanswer = null;
    target.ivSkinTestCertificate = null;
    target.llCommon = null;
    target.scrollView = null;
    target.recyclerViewDoctor = null;
    target.tv_title_skin_quality = null;
    target.tablayout = null;
    target.rootQuality = null;
    target.rootColor = null;
    target.rootAge = null;
    target.rootBlackHead = null;
    target.rootNaevus = null;
    target.rootBlackEye = null;
    target.tvOpinionContent = null;
    target.tvScore3 = null;
    target.layoutContent = null;
    target.layoutTologin = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // activity; the fields are cleared after so the listener is detached first.
    view2131230863.setOnClickListener(null);
    view2131230863 = null;
    view2131231359.setOnClickListener(null);
    view2131231359 = null;
    view2131231358.setOnClickListener(null);
    view2131231358 = null;
    view2131231345.setOnClickListener(null);
    view2131231345 = null;
    view2131231959.setOnClickListener(null);
    view2131231959 = null;
  }
}
