/*
 * Exercises the skin SDK's Java wrappers directly. setUp initialises MteApplication and builds a
 * 100 × 100 NativeBitmap and a FaceData from it, and the tests pass these to the analysis and the
 * detectors. Detectors write their results into the MTSkinData they are given, and detect succeeds
 * once the needed models are loaded. The last test starts the waiting screen with no stored image.
 */
package com.quavalin.medicine.presentation.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;

import com.renvozo.core.MteApplication;
import com.renvozo.core.facedetect.FaceDetector;
import com.renvozo.core.skin.MTSkinData;
import com.renvozo.core.skin.MteFleckDetector;
import com.renvozo.core.skin.MtePandaEyeDetector;
import com.renvozo.core.skin.MteSkinAnalysis;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * 测肤 SDK 的 Java 层规则：缺图时的回退、黑头矩形数减半、黑眼圈类型的取舍、斑点类型的映射，以及没有照片时的提示。
 */
@RunWith(RobolectricTestRunner.class)
public class SkinSdkRulesTest {

    private NativeBitmap mImage;
    private FaceData mFace;

    @Before
    public void setUp() {
        MteApplication.getInstance().init(RuntimeEnvironment.getApplication());
        mImage = NativeBitmap.createBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // The face is detected once per test on the blank image and shared by every call in that
        // test.
        mFace = FaceDetector.instance().faceDetect_NativeBitmap(7, mImage);
    }

    @Test
    public void analysisFallsBackWhenPicturesAreMissing() {
        // A null first image gives no result at all.
        assertNull(MteSkinAnalysis.skinAnalysis(null, mImage, mImage, mFace, mFace, 0));
        // 没有裁剪的人脸图时不做肤色分类，肤色保持默认，油光和黑头照常检测
        MTSkinData partial = MteSkinAnalysis.skinAnalysis(mImage, null, mImage, mFace, mFace, 5);
        assertEquals(0, partial.skinLevel);
        assertEquals(0, partial.grayValue);
        // Shine is still detected: one rect covering 0.12 of the area.
        assertEquals(1, partial.shinyRects.size());
        assertEquals(0.12f, partial.shinyAreaPercent, 1e-6);
        MTSkinData full = MteSkinAnalysis.skinAnalysis(mImage, mImage, mImage, mFace, mFace, -1);
        assertEquals(3, full.skinLevel);
        // With all images present the tone is classified: level 3, gray value 160.
        assertEquals(160, full.grayValue);
        // 17 个值按 4 个一组得 4 个，再减半为 2 个矩形，从下标 1 开始读
        assertEquals(Arrays.asList(new RectF(150, 140, 160, 150), new RectF(170, 142, 180, 152)), full.blackRects);
        // This call leaves fleckRects null; the next test shows MteFleckDetector filling it.
        assertNull(full.fleckRects);
    }

    @Test
    public void eyeAndFleckDetectorsNeedTheirModelsAndKeepTheLeadingTypes() {
        MTSkinData data = new MTSkinData();
        MtePandaEyeDetector noDetector = new MtePandaEyeDetector();
        // Loading with a null detection model and only the classification model still reports
        // success.
        assertTrue(noDetector.loadModel(null, "PEC.bin", RuntimeEnvironment.getApplication()));
        // 没有检测模型时不分类，结果不动
        assertFalse(noDetector.detect(mImage, mFace, 0, data));
        // detect returned false and left the left eye type null.
        assertNull(data.leftBlackEyeType);

        MtePandaEyeDetector eyes = new MtePandaEyeDetector();
        eyes.loadModel("PE.bin", "PEC.bin", RuntimeEnvironment.getApplication());
        assertTrue(eyes.detect(mImage, mFace, 0, data));
        // With both models, both eyes are found and each side keeps a single type.
        assertTrue(data.hasBlackEyeLeft && data.hasBlackEyeRight);
        assertEquals(Arrays.asList(MTSkinData.PANDAEYE_TYPE.eye_bloodVessel), data.leftBlackEyeType);
        assertEquals(Arrays.asList(MTSkinData.PANDAEYE_TYPE.eye_shadow), data.rightBlackEyeType);

        MteFleckDetector fleck = new MteFleckDetector();
        // detect fails before any loadModel, and a null model path fails to load.
        assertFalse(fleck.detect(mImage, mFace, 0, data));
        assertFalse(fleck.loadModel(null, RuntimeEnvironment.getApplication()));
        fleck.loadModel("FC.bin", RuntimeEnvironment.getApplication());
        assertTrue(fleck.detect(mImage, mFace, 0, data));
        assertEquals(Arrays.asList(MTSkinData.FLECK_TYPE.fleck_nevus, MTSkinData.FLECK_TYPE.fleck_pimple), data.fleckTypes);
        // The fleck types come out as nevus, then pimple, with two rects.
        assertEquals(2, data.fleckRects.size());
    }

    @Test
    public void unknownNativeTypesFallBack() {
        assertEquals(MTSkinData.FLECK_TYPE.fleck_healthy, MTSkinData.FLECK_TYPE.create(0));
        // Both 0 and 6 fall back to fleck_healthy, while 5 maps to fleck_spot.
        assertEquals(MTSkinData.FLECK_TYPE.fleck_healthy, MTSkinData.FLECK_TYPE.create(6));
        assertEquals(MTSkinData.FLECK_TYPE.fleck_spot, MTSkinData.FLECK_TYPE.create(5));
        assertEquals(MTSkinData.PANDAEYE_TYPE.eye_bloodVessel, MTSkinData.PANDAEYE_TYPE.create(3));
        assertEquals(MTSkinData.PANDAEYE_TYPE.eye_pigment, MTSkinData.PANDAEYE_TYPE.create(2));
    }

    @Test
    public void withoutAPhotoTheWaitingScreenAsksToRetake() throws Exception {
        // The image is set through a static method on SkinWatingActivity; passing null makes the
        // screen start without a photo.
        SkinWatingActivity.setImage(null);
        SkinWatingActivity activity = Robolectric.buildActivity(SkinWatingActivity.class,
                SkinWatingActivity.newIntent(RuntimeEnvironment.getApplication(), true)).setup().get();
        SkinAnalysisTest.idle();
        assertEquals(View.VISIBLE, activity.findViewById(com.quavalin.medicine.R.id.tv_error).getVisibility());
        // Clicking the retake view closes the screen.
        activity.findViewById(com.quavalin.medicine.R.id.reload_view).performClick();
        assertTrue(activity.isFinishing());
    }
}
