package com.quavalin.medicine.presentation.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseActivity;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.model.QANotification;
import com.quavalin.medicine.eventbus.EventQAMessage;
import com.quavalin.medicine.presentation.adapter.QAMessageAdapter;
import com.quavalin.medicine.presentation.presenter.QAMessagePresenter;
import com.quavalin.medicine.presentation.view.QAMessageView;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.ui.widget.recylerview.BaseRecyclerView;
import com.quavalin.medicine.ui.widget.recylerview.LoadMoreRecyclerListView;

import java.util.ArrayList;
import java.util.List;

@LoginAction.ForceLogin
public class QAMessageActivity extends BaseActivity<QAMessagePresenter> implements QAMessageView {
    @BindView(R.id.iv_notification_icon)
    ImageView ivNotificationIcon;
    @BindView(R.id.tv_notification_new)
    TextView tvNotificationNew;
    @BindView(R.id.notification_layout)
    RelativeLayout notificationLayout;
    @BindView(R.id.recyclerv_messages)
    LoadMoreRecyclerListView recyclerMessagesListView;

    private QAMessageAdapter notificationAdapter;
    /**
     * The same list instance is shared with the adapter. showNotifications refills it in place so
     * the adapter's reference stays valid.
     */
    private List<QANotification> notifications = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa_message);
        ButterKnife.bind(this);

        setTitle("发现消息");

        presenter = new QAMessagePresenter(this);

        notificationAdapter = new QAMessageAdapter(QAMessageActivity.this, notifications);
        recyclerMessagesListView.setAdapter(notificationAdapter);
        recyclerMessagesListView.setDividerHeight(1, 10);
        recyclerMessagesListView.setDividerColor(Color.TRANSPARENT);
        recyclerMessagesListView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Ignores clicks while the list is empty.
                if (notifications.size() <= 0) {
                    return;
                }
                QANotification notification = notifications.get(position);

                int messageType = notification.getMessageType();
                // Each message type records its own event. Unknown types record nothing but still
                // open the article.
                switch (messageType) {
                    case QANotification.MESSAGE_TYPE_REPLY_ARTICLE:
                        UmengAction.onEvent("24022");
                        break;
                    case QANotification.MESSAGE_TYPE_ARTICLE_SUPPORT:
                        UmengAction.onEvent("24025");
                        break;
                    case QANotification.MESSAGE_TYPE_REPLY_COMMENT:
                        UmengAction.onEvent("24024");
                        break;
                    case QANotification.MESSAGE_TYPE_COMMENT_SUPPORT:
                        UmengAction.onEvent("24023");
                        break;
                    default:
                        break;
                }

                int sArticleId = notification.getOriginalArticleId();

                // Subtracts this item's unread count from the counter matching its reminder style,
                // floored at 0. Example: numbers 5, item unread 3 gives 2; item unread 7 gives 0.
                int originNotificationNumbers = SPCacheUtil.getQAMessageUnReadCount();
                int originNotificationDots = SPCacheUtil.getQAMessageDotCount();
                String reminderStyle = notification.getReminderStyle();
                if (QANotification.REMINDER_STYLE_NUMBER.equals(reminderStyle)) {
                    originNotificationNumbers = originNotificationNumbers - notification.getUnreadCount();
                    if (originNotificationNumbers < 0) {
                        originNotificationNumbers = 0;
                    }
                } else if (QANotification.REMINDER_STYLE_DOT.equals(reminderStyle)) {
                    originNotificationDots = originNotificationDots - notification.getUnreadCount();
                    if (originNotificationDots < 0) {
                        originNotificationDots = 0;
                    }
                }

                SPCacheUtil.setQADotCount(originNotificationDots);
                SPCacheUtil.setQAUnreadCount(originNotificationNumbers);
                // The event carries the remaining number count and whether any dots remain.
                RxBus.getDefault().post(new EventQAMessage(originNotificationNumbers, originNotificationDots > 0));

                notification.setUnreadCount(0);
                presenter.deleteNotification(notification);

                // The int article id is widened to long for the router.
                AppRouter.showPostDetailsActivity((Context) QAMessageActivity.this, (long) sArticleId);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on every resume, including when returning from an opened article.
        presenter.loadNotifications();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void showNotifications(List<QANotification> notifications) {
        // A null or empty result keeps the previous list on screen rather than clearing it.
        if (notifications != null && notifications.size() > 0) {
            this.notifications.clear();
            this.notifications.addAll(notifications);

            notificationAdapter.notifyDataSetChanged();
            recyclerMessagesListView.setLoadMoreComplete(false);
        }
    }

    @Override
    public void showContent() {
        hideError();
    }

    @Override
    public void showEmpty(String message) {
        showError(message);
    }

    @Override
    public void showLoadError() {

    }
}
