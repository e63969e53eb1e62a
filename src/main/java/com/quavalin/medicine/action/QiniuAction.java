/*
 * Builds Qiniu image-processing URLs (imageView2 mode 1 for centre crop, mode 0 for proportional
 * scaling), with optional density scaling of the sizes, and uploads data to Qiniu as RxJava
 * observables. Byte uploads go through one shared UploadManager that setUploadHost can replace.
 * Photo uploads first fetch a token from DataManager and store it in a static field. Then one
 * observable per file is merged. Each of these decodes the file, re-encodes it as JPEG, uploads it
 * on its own manager and blocks until the SDK callback, then emits the returned url or an error.
 */
package com.quavalin.medicine.action;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.quavalin.medicine.AppContext;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.utils.ScreenUtil;
import com.talriren.log.Logger;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Producer;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

public class QiniuAction {

    /**
     * Scale factor for the density-aware URL builders, read once at class load, so later changes
     * are not picked up.
     */
    private static final float DENSITY = ScreenUtil.getDensity(AppContext.context());

    public static final int SIZE_200_KB = 200 * 1024;

    public static final int SIZE_300_KB = 300 * 1024;

    public static final int SIZE_1_5_M = 1521000;

    /**
     * Token from the latest uploadPhotos call; every UploadSubscription reads it when its request
     * runs rather than receiving it directly.
     */
    private static AtomicReference<String> mUploadToken = new AtomicReference<>();

    /**
     * 上传地址（host:port），为空时用七牛 SDK 自己的上传地址。启动器和测试在这里指向本机的替身服务
     */
    private static volatile String sUploadHost;

    /**
     * Used only by uploadFile(byte[], String); volatile so a manager replaced by setUploadHost is
     * seen on other threads.
     */
    private static volatile UploadManager sUploadManager = newUploadManager();

    /**
     * Only uploads subscribed after this call use the new manager; passing null returns to the
     * SDK's default endpoints.
     */
    public static void setUploadHost(String host) {
        sUploadHost = host;
        sUploadManager = newUploadManager();
    }

    /**
     * The volatile field is read once into a local so the null check and the use see the same
     * value; with a host set, the zone is fixed to that single address over plain HTTP.
     */
    private static UploadManager newUploadManager() {
        String host = sUploadHost;
        return host == null ? new UploadManager() : new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{host})).useHttps(false).build());
    }

    /**
     * 居中裁剪
     */
    public static String centerCropUrl(String imageUrl, @Nullable Integer width,
                                       @Nullable Integer height) {
        // Only a null or empty url, or both sizes null, returns the input unchanged; non-positive
        // sizes pass, so width 0 and height null gives url + "?imageView2/1" with no size
        // parameters.
        if(TextUtils.isEmpty(imageUrl) || (width == null && height == null)) {
            return imageUrl;
        }
        StringBuilder builder = new StringBuilder(imageUrl)
                .append("?imageView2/1");
        if(width != null && width > 0) {
            // Example: width 100 with DENSITY 2.5 gives "/w/250"; the int cast truncates any
            // fraction.
            builder.append("/w/").append((int)(width * DENSITY));
        }
        if(height != null && height > 0) {
            builder.append("/h/").append((int)(height * DENSITY));
        }
        return builder.toString();
    }

    /**
     * Pixel sizes are used as given, and here zero or negative counts as absent, so both
     * non-positive returns the url unchanged.
     */
    public static String centerCropUrlPx(String imageUrl, int width,
                                       int height) {
        if(TextUtils.isEmpty(imageUrl) || (width <= 0 && height <= 0)) {
            return imageUrl;
        }
        StringBuilder builder = new StringBuilder(imageUrl)
                .append("?imageView2/1");
        if(width > 0) {
            builder.append("/w/").append(width);
        }
        if(height > 0) {
            builder.append("/h/").append(height);
        }
        return builder.toString();
    }

    /**
     * dev 0 appends the sizes unscaled, with the same null rules as the density version; any other
     * dev value delegates to the density-scaled overload.
     */
    public static String centerCropUrl(String imageUrl, @Nullable Integer width,
                                       @Nullable Integer height, int dev) {
        if(dev == 0) {
            if(TextUtils.isEmpty(imageUrl) || (width == null && height == null)) {
                return imageUrl;
            }
            StringBuilder builder = new StringBuilder(imageUrl)
                    .append("?imageView2/1");
            if (width != null && width > 0) {
                builder.append("/w/").append(width);
            }
            if (height != null && height > 0) {
                builder.append("/h/").append(height);
            }
            return builder.toString();
        } else {
            return centerCropUrl(imageUrl, width, height);
        }
    }

    /**
     * 等比缩放
     */
    public static String scaleUrl(String imageUrl, @Nullable Integer width,
                                  @Nullable Integer height) {
        // Same guard and parameter rules as centerCropUrl, but mode 0 requests proportional
        // scaling instead of a crop.
        if(TextUtils.isEmpty(imageUrl) || (width == null && height == null)) {
            return imageUrl;
        }
        StringBuilder builder = new StringBuilder(imageUrl)
                .append("?imageView2/0");
        if(width != null && width > 0) {
            builder.append("/w/").append((int)(width*DENSITY));
        }
        if(height != null && height > 0) {
            builder.append("/h/").append((int)(height*DENSITY));
        }
        return builder.toString();
    }

    public static String scaleUrl(String imageUrl, @Nullable Integer width,
                                  @Nullable Integer height, int dev) {
        // dev 0 appends raw sizes; any other value uses the density-scaled scaleUrl.
        if(dev == 0) {
            if(TextUtils.isEmpty(imageUrl) || (width == null && height == null)) {
                return imageUrl;
            }
            StringBuilder builder = new StringBuilder(imageUrl)
                    .append("?imageView2/0");
            if(width != null && width > 0) {
                builder.append("/w/").append(width);
            }
            if(height != null && height > 0) {
                builder.append("/h/").append(height);
            }
            return builder.toString();
        } else {
            return scaleUrl(imageUrl, width, height);
        }
    }

    /**
     * Uploads are merged, so urls arrive in completion order rather than list order, and one
     * failed upload errors the whole stream; a null list throws at the log line.
     */
    public static Observable<String> uploadPhotos(final List<String> photoUris) {
        Logger.i(String.format("call upload photos method with %d photos", photoUris.size()));
        return DataManager.getInstance().requestUploadToken()
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String token) {
                        // Must be stored before any upload is subscribed, because
                        // UploadSubscription.request reads the token from this field.
                        mUploadToken.set(token);
                        Logger.i("request upload token " + token);
                        Observable<String> responseObservable = null;
                        for (String filePath : photoUris) {
                            // skip the "add picture" placeholder entry
                            if (!filePath.equals(String.valueOf(R.drawable.add_pictures))) {
                                Logger.i("request upload filePath " + filePath);
                                // The first real path starts the chain and each later one is
                                // merged into it.
                                if (responseObservable == null) {
                                    responseObservable = Observable.create(
                                            new UploadSubscribe(filePath));
                                } else {
                                    responseObservable = responseObservable.mergeWith(
                                            Observable.create(new UploadSubscribe(filePath)));
                                }
                            } else {
                                Logger.i("request upload filePath11 " + filePath);
                            }
                        }
                        return responseObservable;
                    }
                });
    }

    /**
     * 上传文件
     *
     * @param data 文件数据byte[]
     * @return observable
     */
    public static Observable<String> uploadFile(final byte[] data) {
        // A fresh token is requested per call; nothing is uploaded until the result is subscribed.
        return DataManager.getInstance().requestUploadToken()
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String token) {
                        return uploadFile(data, token);
                    }
                });
    }

    /**
     * Each subscription starts a new put on the shared manager. Success needs an OK response whose
     * JSON has a "url" field, which is then emitted once, followed by completion.
     */
    public static Observable<String> uploadFile(final byte[] data, final String token) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                sUploadManager.put(data, null, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // A non-OK info, a null body or a missing "url" all fall through to the
                        // generic error below.
                        if(info.isOK() && res != null && res.has("url")) {
                            try {
                                if(!subscriber.isUnsubscribed()) {
                                    subscriber.onNext(res.getString("url"));
                                    subscriber.onCompleted();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if(!subscriber.isUnsubscribed()) {
                                    subscriber.onError(e);
                                }
                            }
                            // Keeps the success and JSON-error paths from also reaching the
                            // generic error.
                            return;
                        }
                        if(!subscriber.isUnsubscribed()) {
                            subscriber.onError(new RuntimeException("上传失败"));
                        }
                    }
                }, new UploadOptions(null, null,
                        false, null, new UpCancellationSignal(){

                    @Override
                    public boolean isCancelled() {
                        // Unsubscribing from the observable makes the SDK treat the upload as
                        // cancelled.
                        return subscriber.isUnsubscribed();
                    }
                }));
            }
        });
    }

    /**
     * Handles one photo upload for one subscriber. As a Producer, its request runs the whole
     * upload on the calling thread. As a Subscription, its unsubscribe raises the flag the SDK
     * polls for cancellation.
     */
    private static final class UploadSubscription implements
            Subscription, Producer {

        private final UploadManager uploadManager;

        private final Subscriber subscriber;

        /**
         * Set by unsubscribe or by an interrupt while waiting; it is also what isUnsubscribed
         * reports.
         */
        private volatile boolean isCancel = false;

        /**
         * Written on the SDK callback thread and read after the latch, hence volatile.
         */
        private volatile boolean isError = false;

        /**
         * Holds the url only after a successful callback; it is read only when neither flag is
         * set.
         */
        private AtomicReference<? super String> mResponse = null;

        /**
         * Released once, at the end of the completion callback.
         */
        private CountDownLatch latch = new CountDownLatch(1);

        private String filePath;

        UploadSubscription(Subscriber<? super String> subscriber, String filePath) {
            // A separate manager per upload, built from whatever host setUploadHost last stored.
            uploadManager = newUploadManager();
            this.subscriber = subscriber;
            this.filePath = filePath;
        }

        /**
         * The requested count is not used; at most one value is emitted.
         */
        @Override
        public void request(long n) {
            Logger.i("start to upload photo to qiniu --> "+filePath);
            // Decoding and compression happen on the requesting thread, before any network work.
            byte[] bitmapByte = compressBitmap(filePath);
            if (bitmapByte == null) {
                if (!subscriber.isUnsubscribed()) {
                    Logger.i("subscriber onError filePath not exists");
                    subscriber.onError(new RuntimeException("图片不存在或不是图片文件"));
                }
                return;
            }
            uploadManager.put(bitmapByte, null, mUploadToken.get(), new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (info.isOK() && response != null) {
                        // Success is tested on "key", but the emitted value is "url"; if "url" is
                        // missing, getString throws and the upload counts as failed.
                        if (response.has("key")) {
                            isError = false;
                            try {
                                mResponse = new AtomicReference<>(response.getString("url"));
                                Logger.i("upload task complete and success--> %s"+filePath);
                            } catch (JSONException e) {
                                isError = true;
                                Logger.i(String.format("upload task complete and failed--> %s  [%s]", filePath, e.getMessage()));
                            }
                        } else {
                            isError = true;
                            Logger.i(String.format("upload task complete and failed--> %s  [%s]", filePath, info.error));
                        }
                    } else {
                        isError = true;
                        Logger.i(String.format("upload task complete and failed--> %s  [%s]", filePath, info.error));
                    }
                    // Runs on every path, so the waiting thread is released whenever the callback
                    // runs.
                    latch.countDown();
                }
            }, new UploadOptions(null, null, false,
                    null, new UpCancellationSignal() {
                @Override
                public boolean isCancelled() {
                    return isCancel;
                }
            }));

            // block until the upload callback has run
            try {
                // Blocks the requesting thread until the callback, so subscribing on the main
                // thread stalls it for the whole upload.
                latch.await();
            } catch (InterruptedException e) {
                // An interrupt is treated as cancellation, and the interrupt flag is restored for
                // the caller.
                isCancel = true;
                Thread.currentThread().interrupt();
            }
            // After an unsubscribe the subscriber is already unsubscribed, so nothing is emitted;
            // only an interrupt with a live subscriber produces this error.
            if(isCancel) {
                if (!subscriber.isUnsubscribed()) {
                    Logger.i("subscriber onError failed");
                    subscriber.onError(new RuntimeException("上传失败"));
                }
            } else if(isError) {
                if (!subscriber.isUnsubscribed()) {
                    Logger.i("subscriber onError cancel");
                    subscriber.onError(new RuntimeException("上传失败"));
                }
            } else {
                if(!subscriber.isUnsubscribed()) {
                    Logger.i("subscriber onNext onCompleted");
                    subscriber.onNext(mResponse.get());
                    subscriber.onCompleted();
                }
            }
        }

        @Override
        public void unsubscribe() {
            Logger.d("!!!!!! testuser unsubscripbe test!!!!!!!!");
            // Only sets the flag; the upload stops when the SDK next checks the cancellation
            // signal.
            isCancel = true;
        }

        @Override
        public boolean isUnsubscribed() {
            return isCancel;
        }

        /**
         * The first decode reads only the dimensions. An image over 3000 px on either side is
         * decoded at half size, so 4000x3000 becomes 2000x1500, while 3000x3000 stays full size.
         * The result is re-encoded as JPEG at quality 100, and null is returned when the file is
         * missing or cannot be decoded.
         */
        private byte[] compressBitmap(String filePath) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            options.inJustDecodeBounds = false;
            int w = options.outWidth;
            int h = options.outHeight;
            if (w > 3000 || h > 3000) {
                options.inSampleSize = 2;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                return baos.toByteArray();
            }
            return null;
        }
    }

    /**
     * Source for Observable.create: each subscriber gets its own UploadSubscription.
     */
    private static final class UploadSubscribe implements Observable.OnSubscribe<String> {

        private String filePath;

        UploadSubscribe(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public void call(Subscriber<? super String> subscriber) {
            UploadSubscription uploadSubscription = new UploadSubscription(subscriber, filePath);
            // Registered before setProducer, because setProducer triggers the blocking request,
            // and an unsubscribe during it must reach isCancel.
            subscriber.add(uploadSubscription);
            subscriber.setProducer(uploadSubscription);
        }
    }
}
