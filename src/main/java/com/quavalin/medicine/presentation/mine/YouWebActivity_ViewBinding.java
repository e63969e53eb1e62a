package com.quavalin.medicine.presentation.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.youzan.androidsdkx5.YouzanBrowser;

/**
 * Binds YouWebActivity's shop browser and its progress bar.
 */
public class YouWebActivity_ViewBinding implements Unbinder {
  private YouWebActivity target;

  @UiThread
  public YouWebActivity_ViewBinding(YouWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YouWebActivity_ViewBinding(final YouWebActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webview'", YouzanBrowser.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YouWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.progressBar = null;
  }
}
