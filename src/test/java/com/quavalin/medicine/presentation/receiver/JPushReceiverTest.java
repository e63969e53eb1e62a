/*
 * Checks how a tapped JPush notification is routed. The ActivityManager is made to report the
 * app's process as foreground or background, then the notification-opened broadcast is sent. In
 * the foreground, the nested action command opens the doctor screen with id 201. In the
 * background, the splash screen starts in a new task carrying the raw extra as its action.
 */
package com.quavalin.medicine.presentation.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.quavalin.medicine.presentation.activity.SplashActivity;
import com.quavalin.medicine.presentation.doctors.DoctorHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * 点开推送通知：应用在前台时直接跳转，否则经启动页打开
 */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    /**
     * The extra is JSON whose action field is itself a JSON string holding a command path and
     * params with id 201, so the inner quotes are escaped twice.
     */
    private static final String EXTRA = "{\"action\":\"{\\\"cmd\\\":\\\"p/doctor/detail\\\",\\\"param\\\":{\\\"id\\\":201}}\"}";

    /**
     * Registers the app's own process with the given importance for the receiver's foreground
     * check. It then sends the opened broadcast to this package, drains the main looper so
     * delivery and any startActivity run, and returns the activity the application started next.
     */
    private Intent tapNotification(int importance) {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = importance;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        // 按清单里注册的动作发出广播
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", EXTRA));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void inTheForegroundTheActionOpensItsScreen() {
        Robolectric.buildActivity(Activity.class).setup();
        Intent next = tapNotification(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        assertEquals(DoctorHomeActivity.class.getName(), next.getComponent().getClassName());
        // The id 201 from the params arrives as the long extra doctorId.
        assertEquals(201L, next.getLongExtra("doctorId", 0));
    }

    @Test
    public void inTheBackgroundTheSplashStartsWithTheAction() {
        Intent next = tapNotification(ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(EXTRA, next.getStringExtra("action"));
        // Masking keeps only the NEW_TASK bit, so other flags on the intent don't matter; the
        // start comes from a receiver with no activity of its own.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
