/*
 * Binds MainActivity's views through ButterKnife's Utils and wires five tab buttons to the
 * activity's onTabClick. The constructor looks up each view in the source hierarchy and stores it
 * in the activity's fields. It also keeps the tab views in its own fields. unbind later nulls
 * those same activity fields, detaches the tab click listeners and then hands off to the base
 * binding. Both steps must run on the UI thread, and unbind may run only once per binding.
 */
package com.quavalin.medicine.presentation.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind; a null value marks the binding as already cleared and makes a second unbind
   * throw.
   */
  private MainActivity target;

  /**
   * Kept apart from the activity's fields so unbind can still remove the click listeners after it
   * has nulled those fields.
   */
  private View rbTabHomeView;
  private View rbTabDoctorView;
  private View rbTabMessageView;
  private View rbTabMyselfView;
  private View rbTabQAView;

  /**
   * Uses the window's decor view as the root, so every id below is searched across the whole
   * activity window.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text only names the field in that error message.
    target.tvQamessageNewNum = Utils.findRequiredViewAsType(source, R.id.tv_qamessage_new_num, "field 'tvQamessageNewNum'", TextView.class);
    target.tvQamessageNewDot = Utils.findRequiredViewAsType(source, R.id.tv_qamessage_new_dot, "field 'tvQamessageNewDot'", TextView.class);
    target.rlMainContainer = Utils.findRequiredViewAsType(source, R.id.rl_main_container, "field 'rlMainContainer'", FrameLayout.class);
    // Reused for each tab: the view is found once, cast into the activity field, saved here for
    // unbind and given a click listener.
    View view;
    view = Utils.findRequiredView(source, R.id.rb_tab_home, "field 'rbTabHome' and method 'onTabClick'");
    target.rbTabHome = Utils.castView(view, R.id.rb_tab_home, "field 'rbTabHome'", RadioButton.class);
    rbTabHomeView = view;
    // The debouncing listener suppresses rapid repeat clicks, and castParam converts the clicked
    // view to the RadioButton that onTabClick takes; all five tabs route to that same method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(Utils.<RadioButton>castParam(p0, "doClick", 0, "onTabClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_tab_doctor, "field 'rbTabDoctor' and method 'onTabClick'");
    target.rbTabDoctor = Utils.castView(view, R.id.rb_tab_doctor, "field 'rbTabDoctor'", RadioButton.class);
    rbTabDoctorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(Utils.<RadioButton>castParam(p0, "doClick", 0, "onTabClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_tab_message, "field 'rbTabMessage' and method 'onTabClick'");
    target.rbTabMessage = Utils.castView(view, R.id.rb_tab_message, "field 'rbTabMessage'", RadioButton.class);
    rbTabMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(Utils.<RadioButton>castParam(p0, "doClick", 0, "onTabClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_tab_myself, "field 'rbTabMyself' and method 'onTabClick'");
    target.rbTabMyself = Utils.castView(view, R.id.rb_tab_myself, "field 'rbTabMyself'", RadioButton.class);
    rbTabMyselfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(Utils.<RadioButton>castParam(p0, "doClick", 0, "onTabClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_tab_qa, "field 'rbTabQA' and method 'onTabClick'");
    target.rbTabQA = Utils.castView(view, R.id.rb_tab_qa, "field 'rbTabQA'", RadioButton.class);
    rbTabQAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(Utils.<RadioButton>castParam(p0, "doClick", 0, "onTabClick", 0));
      }
    });
    // The radio group and badge views need no listener, so they are looked up and cast in one
    // call.
    target.rgTab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'rgTab'", RadioGroup.class);
    target.tvMessageNew = Utils.findRequiredViewAsType(source, R.id.tv_message_new, "field 'tvMessageNew'", TextView.class);
    target.tvMyselfNew = Utils.findRequiredViewAsType(source, R.id.tv_myself_new, "field 'tvMyselfNew'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails fast rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQamessageNewNum = null;
    target.tvQamessageNewDot = null;
    target.rlMainContainer = null;
    target.rbTabHome = null;
    target.rbTabDoctor = null;
    target.rbTabMessage = null;
    target.rbTabMyself = null;
    target.rbTabQA = null;
    target.rgTab = null;
    target.tvMessageNew = null;
    target.tvMyselfNew = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the tab
    // views no longer reach it.
    rbTabHomeView.setOnClickListener(null);
    rbTabHomeView = null;
    rbTabDoctorView.setOnClickListener(null);
    rbTabDoctorView = null;
    rbTabMessageView.setOnClickListener(null);
    rbTabMessageView = null;
    rbTabMyselfView.setOnClickListener(null);
    rbTabMyselfView = null;
    rbTabQAView.setOnClickListener(null);
    rbTabQAView = null;

    // The base binding is released last, reversing the constructor, where super ran first.
    super.unbind();
  }
}
