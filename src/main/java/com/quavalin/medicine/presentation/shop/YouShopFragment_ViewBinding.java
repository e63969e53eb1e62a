package com.quavalin.medicine.presentation.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.quavalin.medicine.R;
import com.youzan.androidsdkx5.YouzanBrowser;
import java.lang.IllegalStateException;
import java.lang.Override;

public class YouShopFragment_ViewBinding implements Unbinder {
  private YouShopFragment target;

  @UiThread
  public YouShopFragment_ViewBinding(YouShopFragment target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webview'", YouzanBrowser.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YouShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.progressBar = null;
  }
}
