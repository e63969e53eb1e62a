package com.quavalin.medicine.presentation.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseActivity_ViewBinding;
import com.quavalin.medicine.ui.widget.recylerview.LoadMoreRecyclerListView;

/**
 * Binds the four views by id. Each lookup is required, so a layout missing any of these ids fails
 * when binding.
 */
public class QAMessageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QAMessageActivity target;

  public QAMessageActivity_ViewBinding(QAMessageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivNotificationIcon = Utils.findRequiredViewAsType(source, R.id.iv_notification_icon, "field 'ivNotificationIcon'", ImageView.class);
    target.tvNotificationNew = Utils.findRequiredViewAsType(source, R.id.tv_notification_new, "field 'tvNotificationNew'", TextView.class);
    target.notificationLayout = Utils.findRequiredViewAsType(source, R.id.notification_layout, "field 'notificationLayout'", RelativeLayout.class);
    target.recyclerMessagesListView = Utils.findRequiredViewAsType(source, R.id.recyclerv_messages, "field 'recyclerMessagesListView'", LoadMoreRecyclerListView.class);
  }

  @Override
  public void unbind() {
    QAMessageActivity target = this.target;
    // Unbinding twice throws. target is cleared first, so the view fields are nulled only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNotificationIcon = null;
    target.tvNotificationNew = null;
    target.notificationLayout = null;
    target.recyclerMessagesListView = null;

    // The superclass unbind runs last, after this class's fields are cleared.
    super.unbind();
  }
}
