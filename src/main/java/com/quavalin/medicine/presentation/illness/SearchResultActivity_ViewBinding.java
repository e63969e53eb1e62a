/*
 * Connects SearchResultActivity's annotated view fields and its onViewClicked handler to the views
 * of a hierarchy, and undoes that in unbind. The constructor looks up each view by id and assigns
 * it to the matching activity field. For every clickable id, it installs a debouncing listener
 * that forwards to onViewClicked. The views that carry a listener are also kept here, so unbind
 * can detach them later. unbind may run only once; after it, the activity's view fields are null.
 */
package com.quavalin.medicine.presentation.illness;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

import me.chensir.expandabletextview.ExpandableTextView;

public class SearchResultActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private SearchResultActivity target;

  /**
   * Views given a click listener, kept only so that unbind can remove it. Some are also activity
   * fields. The drug, consult case, doctor and article headers and the search view exist only
   * here.
   */
  private View viewIvBack;

  private View viewLayoutCase;

  private View viewLayoutDrugRoot;

  private View viewLayoutDoctorRoot;

  private View viewLayoutArticleRoot;

  private View viewLayoutDrug;

  private View viewLayoutConsultCase;

  private View viewLayoutDoctor;

  private View viewLayoutArticle;

  private View viewSearch;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error message for a missing view or a view of
    // the wrong type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rcConsultCase = Utils.findRequiredViewAsType(source, R.id.rc_consult_case, "field 'rcConsultCase'", RecyclerView.class);
    target.rcDoctor = Utils.findRequiredViewAsType(source, R.id.rc_doctor, "field 'rcDoctor'", RecyclerView.class);
    target.rcArticle = Utils.findRequiredViewAsType(source, R.id.rc_article, "field 'rcArticle'", RecyclerView.class);
    target.rcDrug = Utils.findRequiredViewAsType(source, R.id.rc_drug, "field 'rcDrug'", RecyclerView.class);
    target.tvSearchContent1 = Utils.findRequiredViewAsType(source, R.id.tv_search_content, "field 'tvSearchContent1'", TextView.class);
    // Views that need both a field and a click handler are looked up once, cast to the field type,
    // stored for unbind, and then given the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener drops repeat clicks that arrive too quickly, so a double tap does
    // not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_doctor_root, "field 'layoutDoctorRoot' and method 'onViewClicked'");
    target.layoutDoctorRoot = Utils.castView(view, R.id.layout_doctor_root, "field 'layoutDoctorRoot'", LinearLayout.class);
    viewLayoutDoctorRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_drug_root, "field 'layoutDrugRoot' and method 'onViewClicked'");
    target.layoutDrugRoot = Utils.castView(view, R.id.layout_drug_root, "field 'layoutDrugRoot'", LinearLayout.class);
    viewLayoutDrugRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_case_root, "field 'layoutCaseRoot' and method 'onViewClicked'");
    target.layoutCaseRoot = Utils.castView(view, R.id.layout_case_root, "field 'layoutCaseRoot'", LinearLayout.class);
    viewLayoutCase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_article_root, "field 'layoutArticleRoot' and method 'onViewClicked'");
    target.layoutArticleRoot = Utils.castView(view, R.id.layout_article_root, "field 'layoutArticleRoot'", LinearLayout.class);
    viewLayoutArticleRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are plain fields with no click handler, so they are not kept for unbind.
    target.layoutIllnesRoot = Utils.findRequiredViewAsType(source, R.id.layout_illnes_root, "field 'layoutIllnesRoot'", LinearLayout.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", ExpandableTextView.class);
    target.tvNodate = Utils.findRequiredViewAsType(source, R.id.tv_nodate, "field 'tvNodate'", TextView.class);
    target.layoutNodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layoutNodata'", LinearLayout.class);
    target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'scrollContainer'", ScrollView.class);
    // Header views only have a click handler: the activity has no field for them, and they are
    // kept only in this class.
    view = Utils.findRequiredView(source, R.id.layout_drug, "method 'onViewClicked'");
    viewLayoutDrug = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_consult_case, "method 'onViewClicked'");
    viewLayoutConsultCase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_doctor, "method 'onViewClicked'");
    viewLayoutDoctor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_article, "method 'onViewClicked'");
    viewLayoutArticle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search bar's click reaches onViewClicked, which reopens the search popup.
    view = Utils.findRequiredView(source, R.id.view_search, "method 'onViewClicked'");
    viewSearch = view;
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
    SearchResultActivity target = this.target;
    // A second unbind call throws instead of clearing twice, because the target was already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets the views be released even if the activity outlives its
    // layout.
    target.tvName = null;
    target.rcConsultCase = null;
    target.rcDoctor = null;
    target.rcArticle = null;
    target.rcDrug = null;
    target.tvSearchContent1 = null;
    target.ivBack = null;
    target.layoutDoctorRoot = null;
    target.layoutDrugRoot = null;
    target.layoutCaseRoot = null;
    target.layoutArticleRoot = null;
    target.layoutIllnesRoot = null;
    target.tvDescribe = null;
    target.tvNodate = null;
    target.layoutNodata = null;
    target.scrollContainer = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener that holds the target.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLayoutDoctorRoot.setOnClickListener(null);
    viewLayoutDoctorRoot = null;
    viewLayoutDrugRoot.setOnClickListener(null);
    viewLayoutDrugRoot = null;
    viewLayoutCase.setOnClickListener(null);
    viewLayoutCase = null;
    viewLayoutArticleRoot.setOnClickListener(null);
    viewLayoutArticleRoot = null;
    viewLayoutDrug.setOnClickListener(null);
    viewLayoutDrug = null;
    viewLayoutConsultCase.setOnClickListener(null);
    viewLayoutConsultCase = null;
    viewLayoutDoctor.setOnClickListener(null);
    viewLayoutDoctor = null;
    viewLayoutArticle.setOnClickListener(null);
    viewLayoutArticle = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
