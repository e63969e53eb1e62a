/*
 * Turns the captured photo bytes into a skin analysis result for the waiting screen. loadData
 * decodes the bytes to a bitmap. getSkinObservable then detects a face and runs segmentation, skin
 * analysis and four further detectors, packing the measurements into a SkinTestBody. doLoadData
 * chains that body into an upload of the original bytes and a request for the analysis result. It
 * then delivers the result, a no-face signal or an error message to the view on the main thread.
 * faceData and skinInfo hold the latest detection output between steps of one run.
 */
package com.quavalin.medicine.presentation.skin;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.renvozo.core.facedetect.FaceDetector;
import com.renvozo.core.facedetect.MTFaceUtils;
import com.renvozo.core.segment.MteSkinDetector;
import com.renvozo.core.skin.MTSkinData;
import com.renvozo.core.skin.MteEyeCrowsFeedDetector;
import com.renvozo.core.skin.MteEyeWrinkleDetector;
import com.renvozo.core.skin.MteFleckDetector;
import com.renvozo.core.skin.MtePandaEyeDetector;
import com.renvozo.core.skin.MteSkinAnalysis;
import com.renvozo.core.skin.MteSkinAnalysisConfig;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.otaliastudios.cameraview.CameraUtils;
import com.quavalin.medicine.AppContext;
import com.quavalin.medicine.AppException;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.SkinAnalysisResult;
import com.quavalin.medicine.data.model.SkinTestBody;
import com.quavalin.medicine.exception.NoFaceException;
import com.quavalin.medicine.mvp.MvpBasePresenter;
import com.quavalin.medicine.rx.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SkinWatingPresenter extends MvpBasePresenter<SkinWatingContract.View> implements SkinWatingContract.Presenter {
    /**
     * Written by getSkinObservable and read later in the same run; each new run overwrites both
     * fields.
     */
    private FaceData faceData;
    private MTSkinData skinInfo;
    private boolean isSelf;
    /**
     * The original encoded bytes, which are decoded for analysis and also uploaded unchanged.
     */
    private byte[] image;

    public SkinWatingPresenter(boolean isSelf, byte[] image) {
        this.isSelf = isSelf;
        this.image = image;
    }

    @Override
    public void loadData() {
        // A null image, as when the activity had no stored photo, skips decoding and reports no
        // face at once.
        if (image == null) {
            getView().showNoFace();
            return;
        }
        // Decoding goes through the camera library's callback, and analysis starts only once the
        // bitmap is ready.
        CameraUtils.decodeBitmap(image, new CameraUtils.BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                doLoadData(bitmap);
            }
        });
    }

    private void doLoadData(Bitmap bitmap) {
        // The order is analysis, then upload, then the result request, so a photo with no face or
        // a failed analysis is never uploaded.
        getSkinObservable(bitmap)
                .flatMap(new Func1<SkinTestBody, Observable<SkinAnalysisResult>>() {
                    @Override
                    public Observable<SkinAnalysisResult> call(final SkinTestBody skinTestBody) {
                        return QiniuAction.uploadFile(image)
                                .flatMap(new Func1<String, Observable<SkinAnalysisResult>>() {
                                    @Override
                                    public Observable<SkinAnalysisResult> call(String sourceImg) {
                                        // The string returned by the upload is stored in the body
                                        // before the request, so the analysis request carries it.
                                        skinTestBody.sourceImg = sourceImg;
                                        return DataManager.getInstance().getSkinAnalysisResult(skinTestBody)
                                                .subscribeOn(Schedulers.io());
                                    }
                                });
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<SkinAnalysisResult>() {
                    @Override
                    public void onNext(SkinAnalysisResult result) {
                        // The view may have detached while the work ran; a result that arrives
                        // then is dropped.
                        if (isViewAttached()) {
                            getView().setData(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            // No face gets its own screen state. Any other failure, including the
                            // fixed retry message from getSkinObservable, is shown as text from
                            // AppException.getExceptionMessage.
                            if (e instanceof NoFaceException) {
                                getView().showNoFace();
                            } else {
                                getView().showError(AppException.getExceptionMessage(e));
                            }
                        }
                    }
                });
    }

    private Observable<SkinTestBody> getSkinObservable(final Bitmap bitmap) {
        // Runs once per subscription, on the io scheduler set at the end. It emits one body
        // followed by completion, or a single error, and checks isUnsubscribed before each
        // emission.
        return Observable.unsafeCreate(new Observable.OnSubscribe<SkinTestBody>() {
            @Override
            public void call(final Subscriber<? super SkinTestBody> subscriber) {
                NativeBitmap img = NativeBitmap.createBitmap(bitmap);
                // The detection result decides the branch: no faces leads to NoFaceException, and
                // one or more faces to the full analysis of face index 0.
                faceData = FaceDetector.instance().faceDetect_NativeBitmap(7, img);
                if (faceData.getFaceCount() > 0) {
                    FaceData outFaceData = new FaceData();
                    // Crops the face region into a new native bitmap and writes face data fitted
                    // to that crop into outFaceData. The analysis later uses both images and both
                    // sets of face data.
                    NativeBitmap cropBitmap = MTFaceUtils.cropFaceImage(img, faceData, outFaceData, 0, 500);
                    MteSkinDetector skinDetector = new MteSkinDetector("m_p_s.bin");
                    NativeBitmap outSeg = NativeBitmap.createBitmap();
                    // Segmentation writes its mask into outSeg, which the skin analysis reads
                    // next.
                    skinDetector.detect(cropBitmap, outSeg);
                    try {
                        // The configuration is initialised before the analysis. The four detectors
                        // after it each load their model files and add their results to the same
                        // skinInfo, so they must run after skinAnalysis creates it.
                        MteSkinAnalysisConfig.meituSkinAnalysisInit(AppContext.context());
                        skinInfo = MteSkinAnalysis.skinAnalysis(img, cropBitmap, outSeg, faceData, outFaceData, 0);
                        MtePandaEyeDetector eyeDetector = new MtePandaEyeDetector();
                        eyeDetector.loadModel("PE.bin", "PEC.bin", AppContext.context());
                        eyeDetector.detect(img, faceData, 0, skinInfo);
                        MteFleckDetector feackDetector = new MteFleckDetector();
                        feackDetector.loadModel("FC.bin", AppContext.context());
                        feackDetector.detect(img, faceData, 0, skinInfo);
                        MteEyeWrinkleDetector eyeWrinkleDetector = new MteEyeWrinkleDetector();
                        eyeWrinkleDetector.loadModel("EW.bin", AppContext.context());
                        eyeWrinkleDetector.detect(img, faceData, 0, skinInfo);
                        MteEyeCrowsFeedDetector eyeCrowsFeedDetector = new MteEyeCrowsFeedDetector();
                        eyeCrowsFeedDetector.loadModel("CF.bin", AppContext.context());
                        eyeCrowsFeedDetector.detect(img, faceData, 0, skinInfo);
                    } catch (Throwable e) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onError(new RuntimeException("检测出现了一点问题，请重试"));
                        }
                        return;
                    } finally {
                        // Frees the three native bitmaps on both the success and the failure path;
                        // after this only faceData and skinInfo are read.
                        outSeg.recycle();
                        cropBitmap.recycle();
                        img.recycle();
                    }
                    SkinTestBody testBody = new SkinTestBody();
                    // Encodes isSelf as 1 for true and 2 for false.
                    testBody.isSelf = isSelf ? 1 : 2;
                    testBody.skinFaceData = new SkinTestBody.SkinFaceDataBean();
                    if (faceData != null) {
                        // Every face field comes from face index 0, and the angles are sent as
                        // strings.
                        testBody.skinFaceData.age = faceData.getAge(0);
                        testBody.skinFaceData.gender = faceData.getGender(0).toString();
                        testBody.skinFaceData.race = faceData.getRace(0).toString();
                        testBody.skinFaceData.rollAnge = String.valueOf(faceData.getRollAngle(0));
                        testBody.skinFaceData.pitchAngle = String.valueOf(faceData.getPitchAngle(0));
                        testBody.skinFaceData.yawAngle = String.valueOf(faceData.getYawAngle(0));
                        testBody.skinFaceData.avgBright = faceData.getAvgBright();
                    }
                    Gson gson = new Gson();
                    if (skinInfo != null) {
                        testBody.skinAnalysisData=new SkinTestBody.SkinAnalysisDataBean();
                        testBody.skinAnalysisData.blackHeadsAreaPercent=String.valueOf(skinInfo.blackHeadsAreaPercent);
                        // Rectangle lists are serialised to JSON text. Their counts come from the
                        // list size, with 0 for a null list.
                        testBody.skinAnalysisData.blackRects=gson.toJson(skinInfo.blackRects);
                        testBody.skinAnalysisData.blackHeadsCount=skinInfo.blackRects==null?0: skinInfo.blackRects.size();
                        testBody.skinAnalysisData.fleckAreaPercent=String.valueOf(skinInfo.fleckAreaPercent);
                        testBody.skinAnalysisData.fleckRects=gson.toJson(skinInfo.fleckRects);
                        testBody.skinAnalysisData.fleckCount=skinInfo.fleckRects==null?0:skinInfo.fleckRects.size();
                        testBody.skinAnalysisData.grayValue=skinInfo.grayValue;
                        testBody.skinAnalysisData.skinLevel=skinInfo.skinLevel;
                        testBody.skinAnalysisData.shinyAreaPercent=String.valueOf(skinInfo.shinyAreaPercent);
                        testBody.skinAnalysisData.shinyRects=gson.toJson(skinInfo.shinyRects);
                        testBody.skinAnalysisData.shinyCount=skinInfo.shinyRects==null?0:skinInfo.shinyRects.size();
                        // Adds one to nevusCount for each fleck_nevus entry; for example, five
                        // fleck types of which two are fleck_nevus add 2.
                        if(skinInfo.fleckTypes!=null&&skinInfo.fleckTypes.size()>0){
                            for (MTSkinData.FLECK_TYPE type:skinInfo.fleckTypes){
                                if(type== MTSkinData.FLECK_TYPE.fleck_nevus){
                                    testBody.skinAnalysisData.nevusCount++;
                                }
                            }
                        }
                        // Location codes are 1 for left only, 2 for right only, 3 for both and 0
                        // for none. When both eyes are affected, only the left eye's types fill
                        // the list; with no dark circles the list stays empty.
                        testBody.skinAnalysisData.blackEyeTypeList=new ArrayList<>();
                        if(skinInfo.hasBlackEyeLeft&&skinInfo.hasBlackEyeRight){
                            testBody.skinAnalysisData.blackEyeLocation=3;
                            setBlackEyeTypeList(testBody.skinAnalysisData.blackEyeTypeList,skinInfo.leftBlackEyeType);
                        }else if(skinInfo.hasBlackEyeLeft){
                            testBody.skinAnalysisData.blackEyeLocation=1;
                            setBlackEyeTypeList(testBody.skinAnalysisData.blackEyeTypeList,skinInfo.leftBlackEyeType);
                        }else if(skinInfo.hasBlackEyeRight){
                            testBody.skinAnalysisData.blackEyeLocation=2;
                            setBlackEyeTypeList(testBody.skinAnalysisData.blackEyeTypeList,skinInfo.rightBlackEyeType);
                        }else {
                            testBody.skinAnalysisData.blackEyeLocation=0;
                        }
                    }
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(testBody);
                        subscriber.onCompleted();
                    }
                } else {
                    // Only img exists on this path, so it alone is recycled before the no-face
                    // error.
                    img.recycle();
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(new NoFaceException());
                    }
                }

            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Appends one code per type: eye_bloodVessel gives 1, eye_shadow 2 and eye_pigment 3, and any
     * other value adds nothing. For example, [eye_shadow, eye_pigment] appends 2 then 3. Null or
     * empty input leaves the list unchanged.
     */
    private void setBlackEyeTypeList(List<Integer> blackEyeTypeList,ArrayList<MTSkinData.PANDAEYE_TYPE> pandaEye) {
        if (pandaEye != null && pandaEye.size() > 0) {
            for (MTSkinData.PANDAEYE_TYPE type : pandaEye) {
                switch (type) {
                    case eye_bloodVessel:
                        blackEyeTypeList.add(1);
                        break;
                    case eye_shadow:
                        blackEyeTypeList.add(2);
                        break;
                    case eye_pigment:
                        blackEyeTypeList.add(3);
                        break;
                }
            }
        }
    }
}
