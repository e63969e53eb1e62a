/*
 * Checks the upgrade prompt MainActivity shows on launch from an UpgradeInfo put in MemCacheUtil
 * before the activity starts. startMain builds the activity, idles the looper for about a second
 * and returns the latest dialog. The upgrade tests grant storage permission and press the positive
 * button. They then expect either an installer intent for the downloaded package or, when the
 * package URL answers 404, no started activity. tearDown clears the cached info and the static
 * needUpgrade and upgradeLater flags so they do not carry into later tests.
 */
package com.quavalin.medicine.presentation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quavalin.medicine.AppContext;
import com.quavalin.medicine.R;
import com.quavalin.medicine.Screens;
import com.quavalin.medicine.data.cache.MemCacheUtil;
import com.quavalin.medicine.data.model.UpgradeInfo;
import com.quavalin.medicine.standin.StandInRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * 主界面的版本检查：有新版本时弹出升级框，"稍后再说"本次运行不再提示，强制升级只能升级或退出
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final StandInRule mServer = new StandInRule();

    @After
    public void tearDown() throws Exception {
        MemCacheUtil.putUpgradeInfo(null);
        AppContext.needUpgrade = false;
        AppContext.upgradeLater = false;
    }

    /** 服务器上次告知的版本信息（UpgradeAction 缓存在内存里） */
    private void newerVersion(int isForced) {
        // The package URL points at StandInRule's own server, so the download is answered locally.
        newerVersion(isForced, mServer.baseUrl() + "medicine.apk");
    }

    private static void newerVersion(int isForced, String upgradeUrl) {
        // isForced 0 gives the optional prompt and 1 the forced one, as the two prompt tests
        // check.
        UpgradeInfo info = new UpgradeInfo();
        info.setAppNewVersion("4.3.0");
        info.setIntro("修复了一些问题");
        info.setUpgradeURL(upgradeUrl);
        info.setIsForced(isForced);
        MemCacheUtil.putUpgradeInfo(info);
    }

    private static Dialog startMain() throws InterruptedException {
        Robolectric.buildActivity(MainActivity.class).setup();
        // 20 rounds of idle and a 50 ms sleep, about one second, let the version check post its
        // dialog.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Returns the most recent dialog overall, which may be one shown by an earlier startMain
        // in the same test.
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void optionalUpgradeIsPutOffForThisRunByLater() throws Exception {
        newerVersion(0);
        Dialog dialog = startMain();
        assertTrue(dialog.isShowing());
        assertEquals("版本更新", text(dialog, R.id.tv_dialog_title));
        assertEquals("修复了一些问题", text(dialog, R.id.tv_dialog_message));
        assertEquals("稍后再说", text(dialog, R.id.btn_dialog_negative));

        // "Later" closes the dialog and sets upgradeLater, so a second launch shows no new dialog
        // and the latest one is still the first.
        dialog.findViewById(R.id.btn_dialog_negative).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(AppContext.upgradeLater);
        assertSame("no second dialog", dialog, startMain());
    }

    @Test
    public void forcedUpgradeOffersOnlyUpgradeOrExit() throws Exception {
        newerVersion(1);
        Dialog dialog = startMain();
        assertTrue(dialog.isShowing());
        assertEquals("退出", text(dialog, R.id.btn_dialog_negative));
        assertEquals("立即升级", text(dialog, R.id.btn_dialog_positive));
    }

    /** 立即升级：下载完成后交给安装器的是本应用 FileProvider 的 content Uri，并授予读权限 */
    @Test
    public void upgradeHandsTheInstallerAContentUri() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage permission is granted up front so the download runs without a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        newerVersion(1);
        startMain().findViewById(R.id.btn_dialog_positive).performClick();

        final ShadowApplication shadowApp = shadowOf(app);
        // Polls until the download finishes and the installer intent has been started.
        Screens.waitUntil(() -> shadowApp.peekNextStartedActivity() != null);
        Intent install = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is exposed as a content Uri under the app's provider authority, with read
        // permission granted to the installer.
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.quavalin.medicine.photo.provider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/pifubao_update.apk"));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** 升级包地址回 404：错误页不当作安装包交给安装器 */
    @Test
    public void upgradeDoesNotInstallAnErrorPage() throws Exception {
        // A separate server answers the package URL with a 404 HTML page, so only the download
        // outcome differs from the previous test.
        MockWebServer cdn = new MockWebServer();
        cdn.enqueue(new MockResponse().setResponseCode(404).setBody("<html>404 Not Found</html>"));
        cdn.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            newerVersion(1, cdn.url("/medicine.apk").toString());
            startMain().findViewById(R.id.btn_dialog_positive).performClick();

            // Confirms the download was attempted before checking, after 40 idle rounds, that
            // nothing was handed to an installer.
            assertNotNull(cdn.takeRequest(5, TimeUnit.SECONDS));
            Screens.idle(40);
            assertNull(shadowOf(app).peekNextStartedActivity());
        } finally {
            // Shut down in finally so the server stops even when an assertion fails.
            cdn.shutdown();
        }
    }
}
