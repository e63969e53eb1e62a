/*
 * Drives UIProgressListener from a plain worker thread and records the order and thread of the UI
 * callbacks it produces on the main looper.
 */
package com.quavalin.medicine.data.remote.httpdownload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The upgrade download reports from its io thread; the dialog hears about it on the main thread,
 * with one start and, when done, the finish that installs the package.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UIProgressListenerTest {

    @Test
    public void progressReachesMainThreadWithStartAndFinish() throws InterruptedException {
        final List<String> calls = new ArrayList<>();
        final UIProgressListener listener = new UIProgressListener() {
            @Override
            public void onUIProgress(long bytesRead, long contentLength, boolean done) {
                // Adds an " off main" suffix when the callback runs off the main looper, so a
                // wrong thread makes the list comparison fail.
                calls.add("progress " + bytesRead + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off main"));
            }

            @Override
            public void onUIStart(long bytesRead, long contentLength, boolean done) {
                calls.add("start");
            }

            @Override
            public void onUIFinish(long bytesRead, long contentLength, boolean done) {
                // Records bytesRead so the check can confirm that the finish carries the final
                // count.
                calls.add("finish " + bytesRead);
            }
        };
        Thread io = new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(50, 100, false);
                listener.onProgress(100, 100, true);
            }
        });
        io.start();
        // Joining first ensures both onProgress calls have been made before idle() runs what was
        // posted to the main looper.
        io.join();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> expected = new ArrayList<>();
        // Two progress calls produce one start before the first progress, and a finish only after
        // the call with done set to true and 100 bytes read.
        expected.add("start");
        expected.add("progress 50");
        expected.add("progress 100");
        expected.add("finish 100");
        assertEquals(expected, calls);
    }
}
