/*
 * Runs the skin test from camera to report. Frames are fed into the camera screen, the waiting
 * screen analyses the photo and uploads it, and the report screen's popup asks for the missing
 * age. The upload body and the saved age are read from the StandInRule server in the order they
 * were sent. idle() and waitFinishing() are static and are reused by the other skin tests. A
 * second test draws the waiting screen's animated line and counts its end callbacks.
 */
package com.quavalin.medicine.presentation.skin;

import static com.quavalin.medicine.presentation.find.DiscoverTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.otaliastudios.cameraview.Frame;
import com.otaliastudios.cameraview.Size;
import com.quavalin.medicine.R;
import com.quavalin.medicine.standin.StandInRule;
import com.quavalin.medicine.ui.AnimTextView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * AI 测肤：取景框内眨眼拍照，本机分析 (skin SDK 的 stand-in) 后上传，报告页显示结果并要求补全年龄。
 */
@RunWith(RobolectricTestRunner.class)
public class SkinAnalysisTest {

    @Rule
    public final StandInRule mServer = new StandInRule().login();

    /**
     * Runs what is queued on the main looper, then sleeps 25 ms so background threads can post
     * their results for the next call.
     */
    public static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(25);
    }

    public static void waitFinishing(Activity activity) throws InterruptedException {
        // Tries at most 200 rounds, about 5 s of sleeping in all; the assert fails if the activity
        // still isn't finishing.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            idle();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBlinkInTheFrameTakesThePhotoThatIsAnalysedUploadedAndReported() throws Exception {
        // Granted before setup so the camera screen starts with camera access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // 中间 tab 按钮：AppRouter.showSkinAnalysisActivity
        SkinAnalysisActivity camera = Robolectric.buildActivity(SkinAnalysisActivity.class,
                SkinAnalysisActivity.newIntent(RuntimeEnvironment.getApplication(), true)).setup().get();
        assertFalse(camera.isFinishing());
        idle();
        // 人脸在取景框内：第一帧开始 5 秒的等待，提示音放完后眨眼即拍照
        Frame frame = new Frame(new byte[640 * 480 * 3 / 2], new Size(640, 480), 0);
        camera.process(frame);
        camera.process(frame);
        // Two frames inside the wait start no screen.
        assertTrue(shadowOf(camera).getNextStartedActivity() == null);
        // Advances the main looper's clock past the 5 s wait without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Two more frames after the wait take the photo and start the waiting screen.
        camera.process(frame);
        camera.process(frame);
        idle();
        Intent wating = shadowOf(camera).getNextStartedActivity();
        assertEquals(SkinWatingActivity.class.getName(), wating.getComponent().getClassName());

        SkinWatingActivity analysis = Robolectric.buildActivity(SkinWatingActivity.class, wating).setup().get();
        // The waiting screen finishes once the analysis and upload are done.
        waitFinishing(analysis);
        JSONObject body = new JSONObject(mServer.takeRequest("v1/patient/skinTest/test").getBody().readUtf8());
        assertEquals(1, body.getInt("isSelf"));
        // The photo is uploaded first, and the URL it gets, with a numeric file name, goes into
        // this body.
        assertTrue(body.getString("sourceImg").matches("http://[^/]+/qiniu/upload-[0-9]+.jpg"));
        JSONObject data = body.getJSONObject("skinAnalysisData");
        assertEquals(3, data.getInt("skinLevel"));
        assertEquals(160, data.getInt("grayValue"));
        assertEquals(1, data.getInt("shinyCount"));
        assertEquals(2, data.getInt("blackHeadsCount"));
        assertEquals(2, data.getInt("fleckCount"));
        assertEquals(1, data.getInt("nevusCount"));
        // 双眼都有黑眼圈时只列左眼的类型：血管 0.6 是唯一高于 0.5 的
        assertEquals(3, data.getInt("blackEyeLocation"));
        assertEquals("[1]", data.getJSONArray("blackEyeTypeList").toString());
        // The age is sent in skinFaceData, apart from skinAnalysisData.
        assertEquals(25, body.getJSONObject("skinFaceData").getInt("age"));

        Intent reportIntent = shadowOf(analysis).getNextStartedActivity();
        SkinReportActivity report = Robolectric.buildActivity(SkinReportActivity.class, reportIntent).setup().get();
        View root = report.getWindow().getDecorView();
        assertNotNull(waitForText(root, "82分"));
        // Both texts arrive asynchronously, and waitForText polls until they appear.
        assertNotNull(waitForText(root, "王医生"));

        // 结果里没有年龄性别：弹窗要求补全，空的和超范围的年龄被拒
        idle();
        // The result carried no age or sex, so the report opens this popup by itself.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View info = popup.getContentView();
        info.findViewById(R.id.btn_toask).performClick();
        assertEquals("请输入年龄", ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(R.id.tv_age)).setText("120");
        info.findViewById(R.id.btn_toask).performClick();
        // 120 lies outside the 1 to 100 range named by the toast, so nothing is sent.
        assertEquals("年龄不能小于1岁或超过100岁", ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(R.id.tv_age)).setText("26");
        info.findViewById(R.id.btn_toask).performClick();
        JSONObject saved = new JSONObject(mServer.takeRequest("v1/patient/skinTest/saveTestUserInfo").getBody().readUtf8());
        assertEquals(26, saved.getInt("age"));
        // Sex is saved as 0 although no sex was picked in the popup.
        assertEquals(0, saved.getInt("sex"));
    }

    @Test
    public void theWaitingLineStaysRevealedAfterItsPasses() {
        // 等待页的状态行：七遍揭开放完后，之后的重绘不再从头遮盖
        AnimTextView line = new AnimTextView(RuntimeEnvironment.getApplication());
        line.setText("正在生成报告...");
        // Gives the view a 300 × 40 size so that draw has an area to animate.
        line.layout(0, 0, 300, 40);
        final int[] ends = {0};
        line.setOnNextListener(new AnimTextView.onNextListener() {
            @Override
            public void onNext() {
            }

            @Override
            public void onEnd() {
                // Counts how many times the reveal completes.
                ends[0]++;
            }
        });
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 40, Bitmap.Config.ARGB_8888));
        line.draw(canvas);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // This draw comes after the first 8 s; the next 8 s must bring no second onEnd, so the
        // count stays at 1.
        line.draw(canvas);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(1, ends[0]);
    }
}
