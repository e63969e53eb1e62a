/*
 * Fetches question-and-answer notifications, merges them into a local greenDAO table and publishes
 * the resulting unread totals. deferNotifications and the polling loop in startPolling repeat the
 * same pipeline. Each incoming unread count is added to the stored row with the same notification
 * id, all incoming rows are written, and the whole table is reread. Counts are then summed by
 * reminder style, the totals are saved through SPCacheUtil, and an EventQAMessage is posted on
 * RxBus. The static pollSubscription is the state shared between startPolling and stopPolling.
 * When no database session exists, nothing is stored or posted.
 */
package com.quavalin.medicine.action;

import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.db.DBManager;
import com.quavalin.medicine.data.db.QANotificationDao;
import com.quavalin.medicine.data.model.QANotification;
import com.quavalin.medicine.eventbus.EventQAMessage;
import com.quavalin.medicine.rx.RxBus;
import com.talriren.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class QAMessageAction {

    /**
     * Holds the running poll; startPolling checks it so that repeated calls do not start a second
     * timer.
     */
    public static Subscription pollSubscription;

    /**
     * Callers get a fresh deferred fetch for each subscription.
     */
    public static Observable<List<QANotification>> observeNotifications() {
        return deferNotifications();
    }

    public static Observable<List<QANotification>> deferNotifications() {
        // defer postpones the DataManager request until subscription, so each subscriber triggers
        // its own fetch and merge.
        return Observable.defer(new Func0<Observable<List<QANotification>>>() {
            @Override
            public Observable<List<QANotification>> call() {
                return DataManager.getInstance().getQANotifications().map(new Func1<List<QANotification>, List<QANotification>>() {
                    @Override
                    public List<QANotification> call(List<QANotification> notifications) {
                        QANotificationDao notificationDao = null;
                        if (DBManager.qaMessageDaoSession() != null) {
                            notificationDao = DBManager.qaMessageDaoSession().getQANotificationDao();
                        }

                        // Stays empty when no DAO is available, so subscribers then receive an
                        // empty list.
                        List<QANotification> notificationList = new ArrayList<>();

                        if (notificationDao != null) {

                            // Incoming counts are treated as increments: a stored row with unread
                            // 3 and an incoming one with 2 is written back as 5. New ids keep
                            // their incoming count.
                            for (QANotification notification : notifications) {
                                List<QANotification> dbValues = notificationDao.queryBuilder().where(QANotificationDao.Properties.NotificationId.eq(notification.getNotificationId())).build().list();
                                if (dbValues.size() > 0) {
                                    notification.setUnreadCount(dbValues.get(0).getUnreadCount() + notification.getUnreadCount());
                                }
                            }

                            // Rows replace existing ones by the notification id primary key. The
                            // list read next is the full table, so it includes notifications
                            // absent from this fetch.
                            notificationDao.insertOrReplaceInTx(notifications);
                            notificationList = notificationDao.queryBuilder().build().list();

                            int unreadCount = 0, dotCount = 0;

                            // Only the styles "number" and "dot" are counted; other styles are
                            // ignored. Rows of number 5, number 1 and dot 2 give unreadCount 6 and
                            // dotCount 2, so the event carries 6 and true.
                            for (QANotification notification : notificationList) {
                                if ("number".equals(notification.getReminderStyle())) {
                                    unreadCount += notification.getUnreadCount();
                                } else if ("dot".equals(notification.getReminderStyle())) {
                                    dotCount += notification.getUnreadCount();
                                }
                            }

                            SPCacheUtil.setQADotCount(dotCount);
                            SPCacheUtil.setQAUnreadCount(unreadCount);
                            RxBus.getDefault().post(new EventQAMessage(unreadCount, dotCount > 0));
                        }

                        return notificationList;
                    }
                });
            }
        });
    }

    public static void startPolling() {
        Logger.c("spooner pollingMessage");
        if (pollSubscription == null || pollSubscription.isUnsubscribed()) {
            // interval fires at once and then every minute, on the io scheduler.
            pollSubscription = Observable
                    .interval(0, 1, TimeUnit.MINUTES)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long pollCount) {
                            Logger.c("spooner pollingMessage" + pollCount + "times");
                            // Each tick starts its own request subscription, which is not stored
                            // in pollSubscription. stopPolling therefore stops later ticks but not
                            // a request already under way.
                            DataManager.getInstance().getQANotifications().subscribeOn(Schedulers.io()).subscribe(new Action1<List<QANotification>>() {
                                @Override
                                public void call(List<QANotification> notifications) {
                                    QANotificationDao notificationDao = null;
                                    if (DBManager.qaMessageDaoSession() != null) {
                                        notificationDao = DBManager.qaMessageDaoSession().getQANotificationDao();
                                    }
                                    // Performs the same merge and totals as deferNotifications but
                                    // returns nothing, so the event bus and SPCacheUtil are the
                                    // only outputs.
                                    if (notificationDao != null) {
                                        for (QANotification notification : notifications) {
                                            List<QANotification> dbValues = notificationDao.queryBuilder().where(QANotificationDao.Properties.NotificationId.eq(notification.getNotificationId())).build().list();
                                            if (dbValues.size() > 0) {
                                                notification.setUnreadCount(dbValues.get(0).getUnreadCount() + notification.getUnreadCount());
                                            }
                                        }

                                        notificationDao.insertOrReplaceInTx(notifications);

                                        List<QANotification> notificationList = notificationDao.queryBuilder().build().list();
                                        int unreadCount = 0, dotCount = 0;

                                        for (QANotification notification : notificationList) {
                                            if ("number".equals(notification.getReminderStyle())) {
                                                unreadCount += notification.getUnreadCount();
                                            } else if ("dot".equals(notification.getReminderStyle())) {
                                                dotCount += notification.getUnreadCount();
                                            }
                                        }

                                        SPCacheUtil.setQADotCount(dotCount);
                                        SPCacheUtil.setQAUnreadCount(unreadCount);
                                        RxBus.getDefault().post(new EventQAMessage(unreadCount, dotCount > 0));
                                        Logger.c("spooner notifications size = " + notifications.size() + " unreadCount = " + unreadCount);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // A failed request is only logged; the timer keeps running and
                                    // the next tick tries again.
                                    Logger.c(throwable.getMessage());
                                }
                            });
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Logger.c(throwable.getMessage());
                        }
                    });
        }
    }

    public static void stopPolling() {
        // After unsubscribing, the field stays set but reports isUnsubscribed, which lets
        // startPolling start a new timer.
        if (pollSubscription != null) {
            pollSubscription.unsubscribe();
        }
    }

    /**
     * Writes a changed notification back by its notification id, and does nothing when there is no
     * database session.
     */
    public static void updateNotification(QANotification notification) {
        QANotificationDao notificationDao = null;
        if (DBManager.qaMessageDaoSession() != null) {
            notificationDao = DBManager.qaMessageDaoSession().getQANotificationDao();
        }
        if (notificationDao != null) {
            notificationDao.update(notification);
        }
    }
}
