/*
 * Robolectric tests for app start-up: the launcher splash, the first-run guide, push and deep-link
 * starts, the start-up check-in, and the promotion and video screens that lead to the main screen.
 * Each test drives one screen, takes the intent it started with nextStarted, and builds the next
 * activity from that intent, so every step checks where control went. nextStarted idles the main
 * looper and polls the application's started-activity queue in 50 ms steps, giving work from other
 * threads time to surface. Several tests set the guide flag in SPCacheUtil first, because it
 * decides whether the splash goes to the guide or straight to the main screen.
 */
package com.quavalin.medicine.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.CheckInAction;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.domain.entity.PromotionImage;
import com.quavalin.medicine.presentation.Promotion2Activity;
import com.quavalin.medicine.presentation.PromotionActivity;
import com.quavalin.medicine.presentation.doctors.DoctorHomeActivity;
import com.quavalin.medicine.presentation.main.MainActivity;
import com.quavalin.medicine.presentation.main.VideoViewActivity;
import com.quavalin.medicine.standin.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 启动：清单里的启动页 → 首次引导 → 主界面；推送和外部链接经启动页打开各自的界面
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public final StandInRule mServer = new StandInRule();

    @Test
    public void launcherWaitsFiveSecondsThenGuidesAFirstRunToTheMainScreenWithFiveTabs() throws Exception {
        // With the flag set, the splash routes to GuideActivity rather than the main screen.
        SPCacheUtil.putShowGuide(true);
        Context app = RuntimeEnvironment.getApplication();
        // Resolving the manifest launch intent proves the splash is the launcher entry, not only
        // that it can be built.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();

        // The first poll spans about 4 s and must see nothing. The second adds about 4 s more, so
        // the guide has to start after roughly 4 s and by roughly 8 s.
        assertNull("the splash stays up for 5 s", nextStarted(4000));
        Intent guide = nextStarted(4000);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        ViewPager pager = (ViewPager) guideActivity.findViewById(R.id.guide_viewpager);
        // The enter label is pressed on the last guide page, the page that hands over to the main
        // screen.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        guideActivity.findViewById(R.id.enter_label).performClick();
        Intent main = nextStarted(0);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Entering the main screen clears the guide flag, so later starts skip the guide.
        assertFalse("the guide shows once", SPCacheUtil.isShowGuide());

        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The main pager has five pages and opens on the home tab.
        assertEquals(5, ((ViewPager) mainActivity.findViewById(R.id.vp_main)).getAdapter().getCount());
        assertTrue(mainActivity.findViewById(R.id.tv_bottom_item_home).isSelected());
    }

    @Test
    public void pushActionSkipsTheWaitAndReachesTheMainScreenOnceTheGuideWasSeen() throws Exception {
        SPCacheUtil.putShowGuide(false);
        // The push extra wraps the inner command as a quoted JSON string under an "action" key.
        // The main screen must receive the inner JSON unchanged, so the splash has to unwrap it.
        String action = "{\"cmd\":\"p/message/list\"}";
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("action", "{\"action\":" + org.json.JSONObject.quote(action) + "}");
        Robolectric.buildActivity(SplashActivity.class, push).setup();

        // A 3 s limit is shorter than the launcher delay checked in the first test, so getting an
        // intent here shows the push path skips the wait.
        Intent main = nextStarted(3000);
        assertNotNull("no wait for a push", main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(action, main.getStringExtra("action"));
    }

    @Test
    public void deepLinkOpensTheDoctorThroughTheMainScreen() throws Exception {
        SPCacheUtil.putShowGuide(false);
        // The id query value reads as "201,mid=7", and the doctor id expected later is 201, so
        // only its leading number counts.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("quavalin://app/doctordetail?id=201,mid=7"));
        assertEquals(SplashActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);
        Robolectric.buildActivity(SplashActivity.class, view).setup();

        Intent main = nextStarted(8000);
        // The main screen, not the splash, starts the doctor screen, so it must be built before
        // the doctor intent appears.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        Intent doctor = nextStarted(0);
        assertEquals(DoctorHomeActivity.class.getName(), doctor.getComponent().getClassName());
        assertEquals(201L, doctor.getLongExtra("doctorId", 0));
    }

    @Test
    public void deepLinkWithAnUnreadableIdStaysOnTheMainScreen() throws Exception {
        SPCacheUtil.putShowGuide(false);
        // This id does not parse as a number, so the user stays on the home tab and nothing more
        // is started.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("quavalin://app/doctordetail?id=dr201"));
        Robolectric.buildActivity(SplashActivity.class, view).setup();

        Intent main = nextStarted(8000);
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertTrue(mainActivity.findViewById(R.id.tv_bottom_item_home).isSelected());
        assertNull("no doctor to open", nextStarted(0));
    }

    @Test
    public void startingKeepsTheABTestTheCheckInReturns() throws Exception {
        SPCacheUtil.putShowGuide(false);
        // 十分钟内只签到一次：当作上次签到已过十分钟（之前的用例已签到过）
        Field lastStart = CheckInAction.class.getDeclaredField("mLastStartTime");
        // setAccessible lets the test write the field whatever its access. The null target works
        // because the field is static.
        lastStart.setAccessible(true);
        lastStart.setLong(null, 0);
        Robolectric.buildActivity(SplashActivity.class).setup();

        assertNotNull("the start checks in", mServer.takeRequest("v1/common/clientlog/checkin"));
        // The AB value appears only after the check-in completes off the test thread, so this
        // polls up to 40 times at 50 ms each, about 2 s, before reading it.
        for (int i = 0; i < 40 && SPCacheUtil.getABTest() == null; i++) {
            Thread.sleep(50);
        }
        assertEquals("A", SPCacheUtil.getABTest().abTest);
    }

    @Test
    public void promotionSkipHandsItsActionToTheMainScreen() throws Exception {
        String action = "{\"cmd\":\"p/message/list\"}";
        PromotionImage image = new PromotionImage();
        image.setUrl("http://127.0.0.1/ad.png");
        image.setPath(image.getUrl());
        ArrayList<PromotionImage> images = new ArrayList<>();
        images.add(image);
        // AppRouter starts PromotionActivity from a throwaway host. nextStarted reads the
        // application's queue, so the host need not be kept.
        AppRouter.showPromotionActivity(Robolectric.buildActivity(Activity.class).setup().get(), images, action);
        PromotionActivity promotion = Robolectric.buildActivity(PromotionActivity.class, nextStarted(0)).setup().get();

        // Skip must forward the promotion's action unchanged to the main screen.
        promotion.findViewById(R.id.btn_single_skip).performClick();
        Intent main = nextStarted(0);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(action, main.getStringExtra("action"));
    }

    @Test
    public void skippingTheSplashVideoOpensTheMainScreenAndClosesTheVideoSoBackCannotReplayIt() throws Exception {
        AppRouter.showVideoViewActivity(Robolectric.buildActivity(Activity.class).setup().get(), "festival.mp4", null, null);
        VideoViewActivity video = Robolectric.buildActivity(VideoViewActivity.class, nextStarted(0)).setup().get();

        // The countdown view serves as the skip control. The video activity must finish as well,
        // so back cannot return to it.
        video.findViewById(R.id.splash_countdown).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(0).getComponent().getClassName());
        assertTrue(video.isFinishing());
    }

    @Test
    public void pullingPastTheLastPromotionImageOpensTheMainScreenOnce() throws Exception {
        ArrayList<PromotionImage> images = new ArrayList<>();
        ArrayList<String> urls = new ArrayList<>();
        // Two images give the pager a page to leave and a last page to pull past.
        for (int i = 0; i < 2; i++) {
            PromotionImage image = new PromotionImage();
            image.setUrl("http://127.0.0.1/ad" + i + ".png");
            image.setPath(image.getUrl());
            images.add(image);
            urls.add(image.getUrl());
        }
        Context app = RuntimeEnvironment.getApplication();
        // Both promotion screens are checked the same way: one main-screen start, then an empty
        // queue, so the repeated move events must not start it twice.
        pullPastTheEnd(Robolectric.buildActivity(PromotionActivity.class, PromotionActivity.newIntent(app, images, null)).setup().get());
        assertEquals(MainActivity.class.getName(), nextStarted(0).getComponent().getClassName());
        assertNull("opened once", nextStarted(0));

        pullPastTheEnd(Robolectric.buildActivity(Promotion2Activity.class, Promotion2Activity.newIntent(app, urls, null)).setup().get());
        assertEquals(MainActivity.class.getName(), nextStarted(0).getComponent().getClassName());
        assertNull("opened once", nextStarted(0));
    }

    /** 翻到最后一张后继续向左拖 */
    private static void pullPastTheEnd(Activity promotion) {
        // Jumps to the last page without animation, then sends a down at x 300, nine moves from
        // 270 down to 30 in 30-pixel steps, and an up at 30, all with one timestamp. Together they
        // form a leftward drag past the end.
        ViewPager pager = (ViewPager) promotion.findViewById(R.id.vp_promotion);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        long time = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 300, 200, 0));
        for (int x = 270; x > 0; x -= 30) {
            pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 30, 200, 0));
    }

    /** 主线程空转并等待后台线程，直到有界面被打开 */
    static Intent nextStarted(long millis) throws InterruptedException {
        // Each pass idles the main looper and then takes the next started intent. It returns on
        // the first intent, or once t reaches millis, so millis 0 means one check with no sleep
        // and 4000 means up to 81 checks.
        for (long t = 0; ; t += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null || t >= millis) {
                return next;
            }
            Thread.sleep(50);
        }
    }
}
