/*
 * One shared notifier that posts a single notification under a fixed id, replaced on each new
 * message. It counts distinct conversations and messages since the last reset and passes both
 * counts to the provider for the text. init and setNotificationInfoProvider must both run first,
 * or onNewMsg does nothing. reset clears the counts and removes the notification.
 */
package com.talriren.chat.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;

import java.util.HashSet;
import java.util.Set;

/**
 * 新消息通知，标题、图标、文字和点击后的界面由 EaseNotificationInfoProvider 提供
 */
public class EaseNotifier {

    /**
     * One id for both the notification and the PendingIntent request code, so each message
     * replaces the last. FLAG_UPDATE_CURRENT makes the tap open the latest message's intent.
     */
    private static final int NOTIFY_ID = 0x0365;
    private static final String CHANNEL_ID = "chat";

    private static EaseNotifier sInstance;

    private Context mContext;
    private NotificationManager mNotificationManager;
    private EaseNotificationInfoProvider mNotificationInfoProvider;
    /**
     * 本轮通知涉及的会话和消息数，打开聊天后清零
     */
    private final Set<String> mFromUsers = new HashSet<>();
    private int mNotifyNum;

    public static synchronized EaseNotifier getInstance() {
        if (sInstance == null) {
            sInstance = new EaseNotifier();
        }
        return sInstance;
    }

    public void init(Context context) {
        // The application context is held, so the singleton does not keep an activity alive.
        mContext = context.getApplicationContext();
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8.0 a notification must belong to a channel, so it is created before any
        // notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        mNotificationInfoProvider = provider;
    }

    public synchronized void onNewMsg(EMMessage message) {
        // This returns before counting, so messages that arrive before setup are not counted.
        if (mContext == null || mNotificationInfoProvider == null) return;
        // The set is keyed by conversation id, so repeats collapse. Three messages from two
        // conversations give fromUsersNum 2 and messageNum 3.
        mFromUsers.add(message.conversationId());
        mNotifyNum++;
        PendingIntent intent = PendingIntent.getActivity(mContext, NOTIFY_ID, mNotificationInfoProvider.getLaunchIntent(message),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(mNotificationInfoProvider.getSmallIcon(message))
                .setContentTitle(mNotificationInfoProvider.getTitle(message))
                .setTicker(mNotificationInfoProvider.getDisplayedText(message))
                .setContentText(mNotificationInfoProvider.getLatestText(message, mFromUsers.size(), mNotifyNum))
                .setContentIntent(intent)
                .setAutoCancel(true);
        mNotificationManager.notify(NOTIFY_ID, builder.build());
    }

    /**
     * synchronized with onNewMsg, so a reset cannot interleave with counting.
     */
    public synchronized void reset() {
        mFromUsers.clear();
        mNotifyNum = 0;
        if (mNotificationManager != null) {
            mNotificationManager.cancel(NOTIFY_ID);
        }
    }

    /**
     * Supplies the app-specific parts of each notification, built from the newest message.
     */
    public interface EaseNotificationInfoProvider {

        String getTitle(EMMessage message);

        int getSmallIcon(EMMessage message);

        /**
         * 状态栏滚动显示的文字
         */
        String getDisplayedText(EMMessage message);

        /**
         * 通知内容，fromUsersNum 个会话共 messageNum 条消息
         */
        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        Intent getLaunchIntent(EMMessage message);
    }
}
