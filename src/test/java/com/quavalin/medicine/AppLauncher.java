/*
 * Drives the app end to end in one Robolectric test. It starts the local HTTP server, points the
 * request client and the upload host at it, and opens the launcher activity. It then follows each
 * activity the previous one starts until MainActivity, swiping through the guide if it appears.
 * Helpers idle the main looper while background threads run, poll for the next started activity,
 * print visible view trees with texts and sizes, and draw the decor view to a PNG. The finally
 * block restores the base URL and upload host and stops the server even when a step fails.
 */
package com.quavalin.medicine;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.data.net.RequestClient;
import com.quavalin.medicine.data.net.ServerAPI;
import com.quavalin.medicine.presentation.activity.GuideActivity;
import com.quavalin.medicine.presentation.main.MainActivity;
import com.quavalin.medicine.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URI;

/**
 * Starts the app as a user would: the API stand-in on 127.0.0.1 (which takes the photo uploads too),
 * the manifest's MAIN/LAUNCHER activity, the splash's 5 s wait, the first-run guide swiped through, then the main screen. Prints
 * each screen's view tree with its texts and writes target/screenshots/main.png. Not matched by
 * surefire's default includes; run it with `mvn -o -q test -Dtest=AppLauncher`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    public static void main(String[] args) {
        // Lets the class run outside Maven; the exit status is 0 only when every test passed.
        System.exit(JUnitCore.runClasses(AppLauncher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        StandInServer server = new StandInServer();
        String baseUrl = server.start();
        RequestClient.setBaseUrl(baseUrl);
        // Only the host and port are passed for uploads, taken from the server URL's authority.
        QiniuAction.setUploadHost(URI.create(baseUrl).getAuthority());
        try {
            Context app = RuntimeEnvironment.getApplication();
            // The package manager resolves the intent from the manifest, so the walk starts at
            // whichever activity is declared as the launcher.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            assertNotNull("no MAIN/LAUNCHER activity in the manifest", intent);
            Activity activity = start(intent);
            print(activity, "launcher");
            // the splash waits 5 s (real time, on Rx's timer), then opens the next screen
            Intent next = waitForNextActivity(12000);
            while (next != null) {
                activity = start(next);
                if (activity instanceof GuideActivity) {
                    // first run: swipe to the last page and tap its enter label
                    ViewPager pager = (ViewPager) activity.findViewById(R.id.guide_viewpager);
                    // The loop starts at page 1 because page 0 is already shown, and each step
                    // idles 300 ms so the page change settles.
                    for (int i = 1; i < pager.getAdapter().getCount(); i++) {
                        pager.setCurrentItem(i);
                        idle(300);
                    }
                    print(activity, "guide, last page");
                    activity.findViewById(R.id.enter_label).performClick();
                }
                // Reaching MainActivity ends the loop. Any other screen gets 3 s to start its
                // successor, and a null result stops the walk on that screen.
                next = activity instanceof MainActivity ? null : waitForNextActivity(3000);
            }
            // the main screen loads its tabs from the stand-in
            idle(3000);
            print(activity, "main screen");
            // The screenshot.dir system property can override the output directory.
            File png = new File(System.getProperty("screenshot.dir", "target/screenshots"), "main.png");
            capture(activity.getWindow().getDecorView(), png);
            System.out.println("=== screenshot: " + png.getAbsolutePath() + " ===");
        } finally {
            RequestClient.setBaseUrl(ServerAPI.BASE_URL);
            QiniuAction.setUploadHost(null);
            server.shutdown();
        }
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through creation and resume; the short idle then lets work
        // posted to the main thread run.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
        idle(200);
        return activity;
    }

    /** Idles the main looper while the io threads work, for about the given time. */
    private static void idle(long millis) throws InterruptedException {
        // Each 50 ms round runs the main looper's pending tasks and then sleeps in real time, so
        // results posted by background threads get handled. For example, 300 ms is six rounds plus
        // the final idle.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent waitForNextActivity(long millis) throws InterruptedException {
        // Each getNextStartedActivity call removes the intent it returns, so a started activity is
        // reported only once. The method polls after every 100 ms of idling and returns null when
        // the time runs out.
        for (long t = 0; t < millis; t += 100) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            idle(100);
        }
        return null;
    }

    private static void print(Activity activity, String what) {
        StringBuilder sb = new StringBuilder();
        sb.append("=== ").append(what).append(": ").append(activity.getClass().getName()).append(" ===\n");
        dump(activity.getWindow().getDecorView(), 0, sb);
        // The latest dialog and popup are printed only if they are still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            sb.append("--- dialog ---\n");
            dump(dialog.getWindow().getDecorView(), 0, sb);
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            sb.append("--- popup ---\n");
            dump(popup.getContentView(), 0, sb);
        }
        System.out.print(sb);
    }

    private static void dump(View v, int depth, StringBuilder sb) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        sb.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            // Ids with no resource entry, such as generated ones, fall back to the hex id.
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException ignored) {
                sb.append(" #").append(Integer.toHexString(v.getId()));
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        sb.append(" [").append(v.getWidth()).append('x').append(v.getHeight()).append("]\n");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, sb);
        }
    }

    /** Draws a view (normally the decor view) into a bitmap and writes it as PNG. */
    static Bitmap capture(View root, File png) throws Exception {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory is created if it is missing.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }
}
