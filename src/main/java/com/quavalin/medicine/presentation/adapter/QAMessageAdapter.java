/*
 * Shows a list of QANotification items in a RecyclerView, one inflated adapter_qa_message_item row
 * each. The holder gets its TextViews through ButterKnife. onBindViewHolder fills the title,
 * message, original-question text and time, then decides which content and unread badge views are
 * visible. The list is kept by reference, so getItemCount reports its current size on every call.
 */
package com.quavalin.medicine.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.QANotification;
import com.quavalin.medicine.utils.TimeUtil;

import java.util.List;

public class QAMessageAdapter extends RecyclerView.Adapter<QAMessageAdapter.QAMessageViewHolder> {
    private List<QANotification> notifications;
    private Context context;

    public QAMessageAdapter(Context context, List<QANotification> notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    static class QAMessageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.qa_msg_title)
        TextView qaMsgTitle;
        @BindView(R.id.tv_notification_new)
        TextView tvNotificationNew;
        @BindView(R.id.tv_notification_new_dot)
        TextView tvNotificationNewDot;
        @BindView(R.id.qa_msg_content)
        TextView qaMsgContent;
        @BindView(R.id.qa_msg_orignal_title)
        TextView qaMsgOrignalTitle;
        @BindView(R.id.time)
        TextView time;

        QAMessageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public QAMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_qa_message_item, parent, false);
        return new QAMessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QAMessageViewHolder holder, int position) {
        // Rows are recycled, so every visibility below is set in both branches; leaving one out
        // would carry the previous row's state over to this one.
        if (notifications.size() > 0) {
            QANotification notification = notifications.get(position);
            holder.qaMsgContent.setText(notification.getMessage());
            holder.qaMsgTitle.setText(notification.getLabel());
            holder.qaMsgOrignalTitle.setText("原问题: " + notification.getOriginalArticleContent());
            holder.time.setText(TimeUtil.getTimeDifference(notification.getUpdateTime()));
            // Message types 2 and 4 show no content line; any other type shows it.
            if (notification.getMessageType() == 2 || notification.getMessageType() == 4) {
                holder.qaMsgContent.setVisibility(View.GONE);
            } else {
                holder.qaMsgContent.setVisibility(View.VISIBLE);
            }
            // With the "number" reminder style the unread count is shown as text, so 5 unread
            // gives "5", and a count of zero hides it; the dot is always hidden in this style.
            if ("number".equals(notification.getReminderStyle())) {
                holder.tvNotificationNew.setVisibility(View.VISIBLE);
                holder.tvNotificationNewDot.setVisibility(View.GONE);
                if (notification.getUnreadCount() > 0) {
                    holder.tvNotificationNew.setVisibility(View.VISIBLE);
                    holder.tvNotificationNew.setText("" + notification.getUnreadCount());
                } else {
                    holder.tvNotificationNew.setVisibility(View.GONE);
                }
            } else {
                // Any other reminder style, including null, never shows the number and shows the
                // dot only when the unread count is above zero.
                holder.tvNotificationNew.setVisibility(View.GONE);
                if (notification.getUnreadCount() > 0) {
                    holder.tvNotificationNewDot.setVisibility(View.VISIBLE);
                } else {
                    holder.tvNotificationNewDot.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }
}
