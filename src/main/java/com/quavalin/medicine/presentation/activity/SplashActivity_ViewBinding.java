/*
 * Connects SplashActivity's annotated fields to views in its layout and routes debounced clicks on
 * the countdown view to onSkipButtonClick. unbind reverses this, clearing each field it set and
 * removing the click listener.
 */
package com.quavalin.medicine.presentation.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseActivity_ViewBinding;

public class SplashActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SplashActivity target;

  private View splashCountdownView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the window's decor view as the search root for the required views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The countdown view is both a field and a click target, so it is also kept here for
    // unbinding; a missing view throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.splash_countdown, "field 'splashCountdown' and method 'onSkipButtonClick'");
    target.splashCountdown = Utils.castView(view, R.id.splash_countdown, "field 'splashCountdown'", TextView.class);
    splashCountdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipButtonClick(p0);
      }
    });
    target.ivFestivalSplash = Utils.findRequiredViewAsType(source, R.id.iv_festival_splash, "field 'ivFestivalSplash'", ImageView.class);
    target.ivChannel = Utils.findRequiredViewAsType(source, R.id.iv_channel, "field 'ivChannel'", ImageView.class);
    target.ivNewGoods = Utils.findRequiredViewAsType(source, R.id.iv_new_goods, "field 'ivNewGoods'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashCountdown = null;
    target.ivFestivalSplash = null;
    target.ivChannel = null;
    target.ivNewGoods = null;

    // Detaching the listener stops late clicks from reaching an unbound activity.
    splashCountdownView.setOnClickListener(null);
    splashCountdownView = null;

    super.unbind();
  }
}
