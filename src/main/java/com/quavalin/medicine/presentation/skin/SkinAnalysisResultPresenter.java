/*
 * Runs on-device skin analysis on a captured photo, uploads the photo, posts the analysis to the
 * server and shows the server's result. loadData decodes the image bytes through CameraUtils, then
 * doLoadData chains three steps. The first is getSkinObservable, which does face detection, face
 * cropping and skin segmentation, then skin analysis plus four detectors that share one
 * MTSkinData. The second is the upload of the raw bytes, and the third is the DataManager request.
 * The analysis writes the faceData and skinInfo fields on an IO thread and builds a SkinTestBody
 * from them. No detected face ends in showNoFace, other failures end in showError, and success
 * also posts two RxBus events.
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
import com.quavalin.medicine.eventbus.LoadTestRecordEvent;
import com.quavalin.medicine.eventbus.NewSkinEvent;
import com.quavalin.medicine.exception.NoFaceException;
import com.quavalin.medicine.mvp.MvpBasePresenter;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SkinAnalysisResultPresenter extends MvpBasePresenter<SkinAnalysisResultContract.View> implements SkinAnalysisResultContract.Presenter {

    /**
     * Sent as 1 in the upload body when true and 2 otherwise.
     */
    private boolean isSelf;
    /**
     * The camera bytes, decoded for analysis and also uploaded unchanged. They stay null with the
     * no-argument constructor, which makes loadData go straight to the no-face state.
     */
    private byte[] image;
    /**
     * Written during detection and read back when the body is built; face index 0 is the one used
     * throughout.
     */
    private FaceData faceData;
    /**
     * Produced by skinAnalysis, then handed to each of the four detectors that follow it.
     */
    private MTSkinData skinInfo;
    private boolean isNoFace;

    public SkinAnalysisResultPresenter() {
    }

    public SkinAnalysisResultPresenter(boolean isSelfSnap, byte[] imageData) {
        isSelf = isSelfSnap;
        image = imageData;
    }

    @Override
    public void start() {
        super.start();
    }

    /**
     * Wraps the blocking native pipeline in an Observable subscribed on the IO scheduler. Each
     * subscription reruns the whole pipeline and overwrites faceData and skinInfo. It emits one
     * body and completes, or errors with NoFaceException or a generic RuntimeException.
     */
    private Observable<SkinTestBody> getSkinObservable(final Bitmap bitmap) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<SkinTestBody>() {
            @Override
            public void call(Subscriber<? super SkinTestBody> subscriber) {
                NativeBitmap input = NativeBitmap.createBitmap(bitmap);
                // Face detection runs outside the try below, so a failure here is not turned into
                // the generic retry error.
                faceData = FaceDetector.instance().faceDetect_NativeBitmap(7, input);

                // Zero faces leads to NoFaceException, which doLoadData's onError turns into the
                // no-face screen rather than an error message.
                if (faceData.getFaceCount() > 0) {
                    FaceData rect = new FaceData();
                    // rect starts empty and is passed on to skinAnalysis together with the cropped
                    // patch and the full input.
                    NativeBitmap patch = MTFaceUtils.cropFaceImage(input, faceData, rect, 0, 500);

                    MteSkinDetector detectorSeg = new MteSkinDetector("m_p_s.bin");
                    NativeBitmap segInput = NativeBitmap.createBitmap();
                    // Fills segInput from the cropped patch; it becomes the third input to
                    // skinAnalysis.
                    detectorSeg.detect(patch, segInput);

                    try {
                        // The config init has to come before skinAnalysis, which creates skinInfo.
                        // The four detectors after it each receive that skinInfo, so they must run
                        // after the analysis.
                        MteSkinAnalysisConfig.meituSkinAnalysisInit(AppContext.context());
                        skinInfo = MteSkinAnalysis.skinAnalysis(input, patch, segInput, faceData, rect, 0);

                        MtePandaEyeDetector mDetector = new MtePandaEyeDetector();
                        mDetector.loadModel("PE.bin", "PEC.bin", AppContext.context());
                        mDetector.detect(input, faceData, 0, skinInfo);

                        MteFleckDetector fleckDetector = new MteFleckDetector();
                        fleckDetector.loadModel("FC.bin", AppContext.context());
                        fleckDetector.detect(input, faceData, 0, skinInfo);

                        MteEyeWrinkleDetector eyeWrinkleDetector = new MteEyeWrinkleDetector();
                        eyeWrinkleDetector.loadModel("EW.bin", AppContext.context());
                        eyeWrinkleDetector.detect(input, faceData, 0, skinInfo);

                        MteEyeCrowsFeedDetector eyeCrowsFeedDetector = new MteEyeCrowsFeedDetector();
                        eyeCrowsFeedDetector.loadModel("CF.bin", AppContext.context());
                        eyeCrowsFeedDetector.detect(input, faceData, 0, skinInfo);
                    } catch (Throwable ignored) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onError(new RuntimeException("检测出现了一点问题，请重试"));
                        }
                        return;
                    }

                    SkinTestBody skinTestBody = new SkinTestBody();
                    // For example, the two-argument constructor called with true yields 1, and
                    // with false yields 2.
                    skinTestBody.isSelf = isSelf ? 1 : 2;
                    skinTestBody.skinFaceData = new SkinTestBody.SkinFaceDataBean();
                    // The face count was positive and faceData was already dereferenced above, so
                    // index 0 exists here.
                    if (faceData != null) {
                        skinTestBody.skinFaceData.age = faceData.getAge(0);
                        skinTestBody.skinFaceData.gender = faceData.getGender(0).toString();
                        skinTestBody.skinFaceData.race = faceData.getRace(0).toString();
                        skinTestBody.skinFaceData.rollAnge = String.valueOf(faceData.getRollAngle(0));
                        skinTestBody.skinFaceData.pitchAngle = String.valueOf(faceData.getPitchAngle(0));
                        skinTestBody.skinFaceData.yawAngle = String.valueOf(faceData.getYawAngle(0));
                        skinTestBody.skinFaceData.avgBright = faceData.getAvgBright();
                    }
                    Gson gson = new Gson();
                    if (skinInfo != null) {
                        skinTestBody.skinAnalysisData = new SkinTestBody.SkinAnalysisDataBean();
                        skinTestBody.skinAnalysisData.blackHeadsAreaPercent = String.valueOf(skinInfo.blackHeadsAreaPercent);
                        // Rect lists are sent as JSON strings and their sizes as counts. A null
                        // list gives a count of 0 and, through Gson, the string "null".
                        skinTestBody.skinAnalysisData.blackRects = gson.toJson(skinInfo.blackRects);
                        skinTestBody.skinAnalysisData.blackHeadsCount = skinInfo.blackRects == null ? 0 : skinInfo.blackRects.size();
                        skinTestBody.skinAnalysisData.fleckAreaPercent = String.valueOf(skinInfo.fleckAreaPercent);
                        skinTestBody.skinAnalysisData.fleckRects = gson.toJson(skinInfo.fleckRects);
                        skinTestBody.skinAnalysisData.fleckCount = skinInfo.fleckRects == null ? 0 : skinInfo.fleckRects.size();
                        skinTestBody.skinAnalysisData.grayValue = skinInfo.grayValue;
                        skinTestBody.skinAnalysisData.skinLevel = skinInfo.skinLevel;
                        skinTestBody.skinAnalysisData.shinyAreaPercent = String.valueOf(skinInfo.shinyAreaPercent);
                        skinTestBody.skinAnalysisData.shinyRects = gson.toJson(skinInfo.shinyRects);
                        skinTestBody.skinAnalysisData.shinyCount = skinInfo.shinyRects == null ? 0 : skinInfo.shinyRects.size();
                        // Counts only entries of type fleck_nevus, incrementing from the bean's
                        // initial value. For example, the types [nevus, other, nevus] add 2.
                        if (skinInfo.fleckTypes != null && skinInfo.fleckTypes.size() > 0) {
                            for (MTSkinData.FLECK_TYPE fleck : skinInfo.fleckTypes) {
                                if (fleck == MTSkinData.FLECK_TYPE.fleck_nevus) {
                                    skinTestBody.skinAnalysisData.nevusCount++;
                                }
                            }
                        }

                        skinTestBody.skinAnalysisData.blackEyeTypeList = new ArrayList<>();

                        // blackEyeLocation is 3 for both eyes, 1 for left only, 2 for right only
                        // and 0 for neither. When both eyes are flagged, the type list comes from
                        // the left eye alone; with neither, the list stays empty.
                        if (skinInfo.hasBlackEyeLeft && skinInfo.hasBlackEyeRight) {
                            skinTestBody.skinAnalysisData.blackEyeLocation = 3;
                            setBlackEyeTypeList(skinTestBody.skinAnalysisData.blackEyeTypeList, skinInfo.leftBlackEyeType);
                        } else if (skinInfo.hasBlackEyeLeft) {
                            skinTestBody.skinAnalysisData.blackEyeLocation = 1;
                            setBlackEyeTypeList(skinTestBody.skinAnalysisData.blackEyeTypeList, skinInfo.leftBlackEyeType);
                        } else if (skinInfo.hasBlackEyeRight) {
                            skinTestBody.skinAnalysisData.blackEyeLocation = 2;
                            setBlackEyeTypeList(skinTestBody.skinAnalysisData.blackEyeTypeList, skinInfo.rightBlackEyeType);
                        } else {
                            skinTestBody.skinAnalysisData.blackEyeLocation = 0;
                        }
                    }
                    // Emits only while still subscribed, so a cancelled chain gets no callback.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(skinTestBody);
                        subscriber.onCompleted();
                    }
                } else {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(new NoFaceException());
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Appends one server code per PANDAEYE_TYPE, keeping order and duplicates: eye_bloodVessel
     * gives 1, eye_shadow 2 and eye_pigment 3. Any other value, or a null or empty list, adds
     * nothing. For example, [eye_shadow, eye_pigment] appends 2, 3.
     */
    private void setBlackEyeTypeList(List<Integer> blackEyeTypeList, ArrayList<MTSkinData.PANDAEYE_TYPE> leftBlackEyeType) {
        if (leftBlackEyeType != null && leftBlackEyeType.size() > 0) {
            for (MTSkinData.PANDAEYE_TYPE blackEye : leftBlackEyeType) {
                switch (blackEye) {
                    case eye_bloodVessel:
                        //血管
                        blackEyeTypeList.add(1);
                        break;
                    case eye_shadow:
                        //阴影
                        blackEyeTypeList.add(2);
                        break;
                    case eye_pigment:
                        //色素
                        blackEyeTypeList.add(3);
                        break;
                }
            }
        }
    }

    @Override
    public void loadData() {
        // Loading is shown first. With no image bytes the view switches to no-face, and nothing is
        // analysed or uploaded.
        getView().showLoading();
        if (image == null) {
            getView().showNoFace();
            return;
        }
        // Decoding is asynchronous, so the analysis starts only in this callback, once the Bitmap
        // is ready.
        CameraUtils.decodeBitmap(image, new CameraUtils.BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                doLoadData(bitmap);
            }
        });
    }

    private void doLoadData(Bitmap bitmap) {
        // The steps run strictly in order: analysis, then upload of the original bytes, then the
        // server request. Because the upload only starts after a body is emitted, a photo without
        // a face is never uploaded.
        getSkinObservable(bitmap).flatMap(new Func1<SkinTestBody, Observable<SkinAnalysisResult>>() {
            @Override
            public Observable<SkinAnalysisResult> call(final SkinTestBody skinTestBody) {
                return QiniuAction.uploadFile(image)
                        .flatMap(new Func1<String, Observable<SkinAnalysisResult>>() {
                            @Override
                            public Observable<SkinAnalysisResult> call(String s) {
                                // The body is finished here because the upload's returned string
                                // only exists after the analysis has built the body.
                                skinTestBody.sourceImg = s;
                                return DataManager.getInstance().getSkinAnalysisResult(skinTestBody).subscribeOn(Schedulers.io());
                            }
                        });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<SkinAnalysisResult>() {
                    @Override
                    public void onNext(SkinAnalysisResult skinAnalysisResult) {
                        // The view is updated only when attached, and the two RxBus events
                        // announcing a new record are posted only in that case too.
                        if (isViewAttached()) {
                            getView().setData(skinAnalysisResult);
                            getView().showContent();
                            RxBus.getDefault().post(new LoadTestRecordEvent());
                            RxBus.getDefault().post(new NewSkinEvent());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            // NoFaceException maps to the no-face screen. Every other error,
                            // including the generic analysis failure, shows the message
                            // AppException derives from it.
                            if (e instanceof NoFaceException) {
                                getView().showNoFace();
                            } else {
                                getView().showError(AppException.getExceptionMessage(e));
                            }
                        }
                    }
                });
    }

    /**
     * Builds a body like the one in getSkinObservable, but from explicit arguments and with
     * sourceImg set directly. It fills no nevus count, black-eye location or black-eye type list.
     */
    private SkinTestBody createBody(boolean isSelf, String sourceImg, FaceData faceData, MTSkinData skinInfo) {
        SkinTestBody skinTestBody = new SkinTestBody();
        skinTestBody.isSelf = isSelf ? 1 : 2;
        skinTestBody.sourceImg = sourceImg;
        skinTestBody.skinFaceData = new SkinTestBody.SkinFaceDataBean();
        if (faceData != null) {
            skinTestBody.skinFaceData.age = faceData.getAge(0);
            skinTestBody.skinFaceData.gender = faceData.getGender(0).toString();
            skinTestBody.skinFaceData.race = faceData.getRace(0).toString();
            skinTestBody.skinFaceData.rollAnge = String.valueOf(faceData.getRollAngle(0));
            skinTestBody.skinFaceData.pitchAngle = String.valueOf(faceData.getPitchAngle(0));
            skinTestBody.skinFaceData.yawAngle = String.valueOf(faceData.getYawAngle(0));
            skinTestBody.skinFaceData.avgBright = faceData.getAvgBright();
        }
        Gson gson = new Gson();
        if (skinInfo != null) {
            skinTestBody.skinAnalysisData = new SkinTestBody.SkinAnalysisDataBean();
            skinTestBody.skinAnalysisData.blackHeadsAreaPercent = String.valueOf(skinInfo.blackHeadsAreaPercent);
            skinTestBody.skinAnalysisData.blackRects = gson.toJson(skinInfo.blackRects);
            skinTestBody.skinAnalysisData.blackHeadsCount = skinInfo.blackRects == null ? 0 : skinInfo.blackRects.size();
            skinTestBody.skinAnalysisData.fleckAreaPercent = String.valueOf(skinInfo.fleckAreaPercent);
            skinTestBody.skinAnalysisData.fleckRects = gson.toJson(skinInfo.fleckRects);
            skinTestBody.skinAnalysisData.fleckCount = skinInfo.fleckRects == null ? 0 : skinInfo.fleckRects.size();
            skinTestBody.skinAnalysisData.grayValue = skinInfo.grayValue;
            skinTestBody.skinAnalysisData.skinLevel = skinInfo.skinLevel;
            skinTestBody.skinAnalysisData.shinyAreaPercent = String.valueOf(skinInfo.shinyAreaPercent);
            skinTestBody.skinAnalysisData.shinyRects = gson.toJson(skinInfo.shinyRects);
            skinTestBody.skinAnalysisData.shinyCount = skinInfo.shinyRects == null ? 0 : skinInfo.shinyRects.size();
        }
        return skinTestBody;
    }
}
