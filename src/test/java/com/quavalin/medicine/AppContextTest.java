/*
 * Checks the app's uncaught-exception handling under Robolectric. An exception thrown on a fresh
 * thread must kill the process and start CrashActivity, which then shows the app version and a
 * stack trace that names the exception.
 */
package com.quavalin.medicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.widget.TextView;

import com.quavalin.medicine.presentation.activity.CrashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/**
 * 未捕获的异常：打开错误页（版本和堆栈），结束进程
 */
@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    @Test
    public void anUncaughtErrorOpensTheCrashScreenAndEndsTheProcess() throws Exception {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("boom");
            }
        });
        worker.start();
        // join makes the assertions wait until the thread has died and its uncaught exception has
        // been handled.
        worker.join();

        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        Intent crash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CrashActivity.class.getName(), crash.getComponent().getClassName());
        // The recorded intent is passed to the builder, so the screen renders from that intent.
        CrashActivity activity = Robolectric.buildActivity(CrashActivity.class, crash).setup().get();
        assertEquals("版本 4.2.0", ((TextView) activity.findViewById(R.id.tv_crash_version)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_crash_info)).getText().toString()
                .contains("IllegalStateException: boom"));
    }
}
