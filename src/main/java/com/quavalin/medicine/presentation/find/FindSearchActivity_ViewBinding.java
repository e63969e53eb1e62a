/*
 * Connects FindSearchActivity's fields and handlers to the views in its layout. The constructor
 * looks up each required view by id, casts it to the field's type, and attaches listeners that
 * forward editor actions, text changes and clicks to the activity's methods. The views and the
 * text watcher are also kept here, so unbind can detach the listeners and null the activity's
 * fields. A binding can be released only once.
 */
package com.quavalin.medicine.presentation.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nex3z.flowlayout.FlowLayout;
import com.quavalin.medicine.R;

public class FindSearchActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private FindSearchActivity target;

  private View etSearchContentView;
  private TextWatcher etSearchContentTextWatcher;
  private View ivSearchClearView;
  private View ivBackView;

  @UiThread
  public FindSearchActivity_ViewBinding(FindSearchActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindSearchActivity_ViewBinding(final FindSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error when the id is missing, and the message names the
    // members that need that view.
    view = Utils.findRequiredView(source, R.id.et_search_content, "field 'etSearchContent', method 'onEditorAction', and method 'onTextChanged'");
    target.etSearchContent = Utils.castView(view, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    etSearchContentView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
    // Kept in a field because removing a text watcher takes the same instance that was added.
    etSearchContentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etSearchContentTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_search_clear, "field 'ivSearchClear' and method 'onViewClicked'");
    target.ivSearchClear = Utils.castView(view, R.id.iv_search_clear, "field 'ivSearchClear'", ImageView.class);
    ivSearchClearView = view;
    // The debouncing listener drops further clicks until the current one is handled, so one quick
    // double tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHistoryFlag = Utils.findRequiredViewAsType(source, R.id.tv_history_flag, "field 'tvHistoryFlag'", TextView.class);
    target.tvHotFlag = Utils.findRequiredViewAsType(source, R.id.tv_hot_flag, "field 'tvHotFlag'", TextView.class);
    target.flowHistory = Utils.findRequiredViewAsType(source, R.id.flow_history, "field 'flowHistory'", FlowLayout.class);
    target.flowHot = Utils.findRequiredViewAsType(source, R.id.flow_hot, "field 'flowHot'", FlowLayout.class);
    // The back icon has a click handler but no field, so only its view is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    FindSearchActivity target = this.target;
    // A second unbind throws instead of detaching again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled so they no longer point at the views.
    target.etSearchContent = null;
    target.ivSearchClear = null;
    target.tvHistoryFlag = null;
    target.tvHotFlag = null;
    target.flowHistory = null;
    target.flowHot = null;

    ((TextView) etSearchContentView).setOnEditorActionListener(null);
    ((TextView) etSearchContentView).removeTextChangedListener(etSearchContentTextWatcher);
    etSearchContentTextWatcher = null;
    etSearchContentView = null;
    // Listeners are removed so the views stop referencing handlers that hold the activity.
    ivSearchClearView.setOnClickListener(null);
    ivSearchClearView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
