/*
 * Binds a DoctorSearchActivity's views and listeners. The two-argument constructor finds each
 * required view under the source root and stores it in the activity's fields. It also attaches
 * debounced click listeners, an editor-action listener and a text watcher, which forward to the
 * activity's onClick, onEditorAction and onTextChanged. Views that carry listeners are also kept
 * in this binding so that unbind can detach them. unbind clears the activity's fields and
 * listeners, then the base binding's, and a second call throws IllegalStateException.
 */
package com.quavalin.medicine.presentation.activity;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseActivity_ViewBinding;
import com.quavalin.medicine.ui.widget.AutoLineFitLayout;
import com.quavalin.medicine.ui.widget.recylerview.LoadMoreRecyclerListView;

public class DoctorSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private DoctorSearchActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View tvCancelView;

  private View etSearchView;

  /**
   * The same watcher instance must be kept, because removeTextChangedListener only removes the
   * exact object that was added.
   */
  private TextWatcher etSearchTextWatcher;

  private View ivSearchClearView;

  private View tvClearHistoryView;

  @UiThread
  public DoctorSearchActivity_ViewBinding(DoctorSearchActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorSearchActivity_ViewBinding(final DoctorSearchActivity target, View source) {
    // The base binding runs first and binds the fields declared for the base activity before
    // these.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string becomes part of that
    // error, naming the field and methods that needed it.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // ButterKnife's debouncing listener suppresses rapid repeated clicks, so a double tap does not
    // run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // tvCancel, ivSearchClear and tvClearHistory all route into one onClick, which has to tell
        // them apart by the view passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch', method 'onEditorAction', and method 'onTextChanged'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    etSearchView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The activity's boolean is returned as is; true tells the EditText that the action was
        // consumed.
        return target.onEditorAction(p0, p1, p2);
      }
    });
    // Only onTextChanged is forwarded; the before and after callbacks are left empty.
    etSearchTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etSearchTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_search_clear, "field 'ivSearchClear' and method 'onClick'");
    target.ivSearchClear = Utils.castView(view, R.id.iv_search_clear, "field 'ivSearchClear'", ImageView.class);
    ivSearchClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no listeners are found and cast in one call and are not kept in this binding.
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.recyclervDoctor = Utils.findRequiredViewAsType(source, R.id.recyclerv_doctor, "field 'recyclervDoctor'", LoadMoreRecyclerListView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear_history, "field 'tvClearHistory' and method 'onClick'");
    target.tvClearHistory = Utils.castView(view, R.id.tv_clear_history, "field 'tvClearHistory'", TextView.class);
    tvClearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.autollHistory = Utils.findRequiredViewAsType(source, R.id.autoll_history, "field 'autollHistory'", AutoLineFitLayout.class);
    target.tvEmptyHistory = Utils.findRequiredViewAsType(source, R.id.tv_empty_history, "field 'tvEmptyHistory'", TextView.class);
    target.autollHotword = Utils.findRequiredViewAsType(source, R.id.autoll_hotword, "field 'autollHotword'", AutoLineFitLayout.class);
    target.llSearchKeyword = Utils.findRequiredViewAsType(source, R.id.ll_search_keyword, "field 'llSearchKeyword'", LinearLayout.class);
    target.tvHotword = Utils.findRequiredViewAsType(source, R.id.tv_hotword, "field 'tvHotword'", TextView.class);
  }

  @Override
  public void unbind() {
    DoctorSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated unbind fails at the null check above.
    this.target = null;

    target.tvCancel = null;
    target.etSearch = null;
    target.ivSearchClear = null;
    target.rlSearch = null;
    target.recyclervDoctor = null;
    target.tvClearHistory = null;
    target.autollHistory = null;
    target.tvEmptyHistory = null;
    target.autollHotword = null;
    target.llSearchKeyword = null;
    target.tvHotword = null;

    // Listeners are removed so the views no longer hold the anonymous classes that reference the
    // activity.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    ((TextView) etSearchView).setOnEditorActionListener(null);
    ((TextView) etSearchView).removeTextChangedListener(etSearchTextWatcher);
    etSearchTextWatcher = null;
    etSearchView = null;
    ivSearchClearView.setOnClickListener(null);
    ivSearchClearView = null;
    tvClearHistoryView.setOnClickListener(null);
    tvClearHistoryView = null;

    // The base binding is cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
