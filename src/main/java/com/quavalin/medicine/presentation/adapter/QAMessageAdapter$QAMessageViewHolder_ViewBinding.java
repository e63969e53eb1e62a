/*
 * Binds and releases the six TextView fields of a QAMessageAdapter.QAMessageViewHolder against an
 * inflated item view. The constructor looks each view up by resource ID in the source view and
 * stores it on the holder. unbind() nulls those same fields and may run only once.
 */
package com.quavalin.medicine.presentation.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

public class QAMessageAdapter$QAMessageViewHolder_ViewBinding implements Unbinder {
  private QAMessageAdapter.QAMessageViewHolder target;

  public QAMessageAdapter$QAMessageViewHolder_ViewBinding(QAMessageAdapter.QAMessageViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the ID is missing from the source view
    // or the view found is not a TextView.
    target.qaMsgTitle = Utils.findRequiredViewAsType(source, R.id.qa_msg_title, "field 'qaMsgTitle'", TextView.class);
    target.tvNotificationNew = Utils.findRequiredViewAsType(source, R.id.tv_notification_new, "field 'tvNotificationNew'", TextView.class);
    target.tvNotificationNewDot = Utils.findRequiredViewAsType(source, R.id.tv_notification_new_dot, "field 'tvNotificationNewDot'", TextView.class);
    target.qaMsgContent = Utils.findRequiredViewAsType(source, R.id.qa_msg_content, "field 'qaMsgContent'", TextView.class);
    target.qaMsgOrignalTitle = Utils.findRequiredViewAsType(source, R.id.qa_msg_orignal_title, "field 'qaMsgOrignalTitle'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    QAMessageAdapter.QAMessageViewHolder target = this.target;
    // Clearing the stored target first makes a second unbind() throw here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qaMsgTitle = null;
    target.tvNotificationNew = null;
    target.tvNotificationNewDot = null;
    target.qaMsgContent = null;
    target.qaMsgOrignalTitle = null;
    target.time = null;
  }
}
