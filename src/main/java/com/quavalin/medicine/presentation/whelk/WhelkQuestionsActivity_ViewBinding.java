/*
 * Binds each annotated view of WhelkQuestionsActivity to its field by id and installs debounced
 * click listeners that forward to the activity's onViewClicked methods. The required-view lookups
 * fail when an id is missing from the layout. unbind reverses this: it clears every bound field
 * and detaches the four click listeners. The one-argument constructor looks the views up under the
 * window's decor view, so it must run after setContentView.
 */
package com.quavalin.medicine.presentation.whelk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.widget.BannerPager;

public class WhelkQuestionsActivity_ViewBinding implements Unbinder {
  private WhelkQuestionsActivity target;

  /**
   * Kept only so that unbind can detach their click listeners.
   */
  private View layoutAddView;
  private View layoutTakepictureView;
  private View tvAddPersonView;
  private View tvSubmitView;

  @UiThread
  public WhelkQuestionsActivity_ViewBinding(WhelkQuestionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WhelkQuestionsActivity_ViewBinding(final WhelkQuestionsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup also checks the view's type against the field it is assigned to.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerPager.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvHint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint2, "field 'tvHint2'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_add, "field 'layoutAdd' and method 'onViewClicked'");
    target.layoutAdd = Utils.castView(view, R.id.layout_add, "field 'layoutAdd'", RelativeLayout.class);
    layoutAddView = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcImage = Utils.findRequiredViewAsType(source, R.id.rc_image, "field 'rcImage'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_takepicture, "field 'layoutTakepicture' and method 'onViewClicked'");
    target.layoutTakepicture = Utils.castView(view, R.id.layout_takepicture, "field 'layoutTakepicture'", RelativeLayout.class);
    layoutTakepictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", EditText.class);
    target.tvContentnum = Utils.findRequiredViewAsType(source, R.id.tv_contentnum, "field 'tvContentnum'", TextView.class);
    target.rcQuestion = Utils.findRequiredViewAsType(source, R.id.rc_question, "field 'rcQuestion'", RecyclerView.class);
    // tv_add_person has two click targets, and both run from a single listener.
    view = Utils.findRequiredView(source, R.id.tv_add_person, "field 'tvAddPerson', method 'onViewClicked', and method 'onViewClicked'");
    target.tvAddPerson = Utils.castView(view, R.id.tv_add_person, "field 'tvAddPerson'", TextView.class);
    tvAddPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The no-argument overload runs before the View overload on each tap.
        target.onViewClicked();
        target.onViewClicked(p0);
      }
    });
    target.layoutQuestion = Utils.findRequiredViewAsType(source, R.id.layout_question, "field 'layoutQuestion'", LinearLayout.class);
    target.layoutEntrance = Utils.findRequiredViewAsType(source, R.id.layout_entrance, "field 'layoutEntrance'", LinearLayout.class);
    target.tvQuestionHint = Utils.findRequiredViewAsType(source, R.id.tv_question_hint, "field 'tvQuestionHint'", TextView.class);
    target.tvUndoHint = Utils.findRequiredViewAsType(source, R.id.tv_undo_hint, "field 'tvUndoHint'", TextView.class);
    // The submit button is looked up only for its click handler; it has no field on the activity.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    tvSubmitView = view;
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
    WhelkQuestionsActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields releases the views held by the activity; later use of those fields
    // gets null.
    target.banner = null;
    target.tvHint = null;
    target.tvHint2 = null;
    target.tvName = null;
    target.layoutAdd = null;
    target.rcImage = null;
    target.layoutTakepicture = null;
    target.tvContent = null;
    target.tvContentnum = null;
    target.rcQuestion = null;
    target.tvAddPerson = null;
    target.layoutQuestion = null;
    target.layoutEntrance = null;
    target.tvQuestionHint = null;
    target.tvUndoHint = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the activity.
    layoutAddView.setOnClickListener(null);
    layoutAddView = null;
    layoutTakepictureView.setOnClickListener(null);
    layoutTakepictureView = null;
    tvAddPersonView.setOnClickListener(null);
    tvAddPersonView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
