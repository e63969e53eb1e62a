/*
 * Stores promotion image records in a disk-backed RxCache under the key promotion_images and
 * drives the fetch-then-save flow for them. loadPromotionImages2 takes the festival splash list
 * from DataManager, writes null to that key when the list is null or empty, and otherwise turns
 * each splash, in order, into a PromotionImage through downloadSplashImg2 before saving the
 * collected list. getPromotionImages reads the same key back, so it finds data only after a save
 * has run. One lazily created instance owns the cache and the latest subscription.
 */
package com.quavalin.medicine.data;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.reflect.TypeToken;
import com.quavalin.medicine.AppContext;
import com.quavalin.medicine.data.model.FestivalSplash;
import com.quavalin.medicine.domain.entity.PromotionImage;
import com.quavalin.medicine.rx.RetryWithDelay;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.talriren.log.Logger;
import com.talriren.rxcache.CacheTarget;
import com.talriren.rxcache.RxCache;
import com.talriren.rxcache.diskconverter.GsonDiskConverter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PromotionImageDownloader
{
    /**
     * Created on the first getInstance call and reused afterwards, so every caller shares one
     * cache and one stored subscription.
     */
    private static PromotionImageDownloader sInstance;

    private RxCache    mRxCache;
    private Subscription mSubscribe;

    private PromotionImageDownloader()
    {
        // The disk cache lives in a promotion-image folder under the app cache directory, is
        // capped at 20 * 1024 * 1024 = 20,971,520 bytes, and stores records through Gson.
        mRxCache = new RxCache.Builder()
                .appVersion(1)
                .diskDir(new File(AppContext.context().getCacheDir()
                        .getPath() + File.separator + "promotion-image"))
                .diskConverter(new GsonDiskConverter())
                .diskMax(20 * 1024 * 1024)
                .memoryMax(1)
                .build();
    }

    public static PromotionImageDownloader getInstance()
    {
        // There is no locking here; the first caller that finds the field null builds the
        // instance.
        if (sInstance == null)
        {
            sInstance = new PromotionImageDownloader();
        }
        return sInstance;
    }

    public Observable<Boolean> savePromotionImages(ArrayList<PromotionImage> images)
    {
        // Writes to the disk target only, under the same key that getPromotionImages reads;
        // subscribeOn places the subscription on the io scheduler.
        return mRxCache.save("promotion_images", images, CacheTarget.Disk)
                .subscribeOn(Schedulers.io());
    }

    public Observable<ArrayList<PromotionImage>> getPromotionImages()
    {
        // The anonymous TypeToken subclass keeps the List<PromotionImage> element type, which
        // erasure would otherwise drop, so Gson can rebuild the records.
        return mRxCache.load("promotion_images", new TypeToken<List<PromotionImage>>()
        {
        }.getType());
    }

    public void loadPromotionImages2(Context context) {
        // Each call replaces the reference held in mSubscribe. retryWhen resubscribes to the whole
        // chain on failure, so a retry fetches the splash list from DataManager again rather than
        // repeating only the download step.
        mSubscribe= DataManager.getInstance()
                .getFestivalSplash()
                .filter(new Func1<List<FestivalSplash>, Boolean>() {
                    @Override
                    public Boolean call(List<FestivalSplash> festivalSplashes) {
                        // A null or empty list writes null under promotion_images and returns
                        // false, so nothing from that emission reaches flatMap or the saving
                        // subscriber.
                        if (festivalSplashes == null || festivalSplashes.size() <= 0) {
                            savePromotionImages((ArrayList<PromotionImage>) null)
                                    .subscribe(new SimpleSubscriber<Boolean>()
                                    {
                                        @Override
                                        public void onNext(Boolean save)
                                        {
                                        }
                                    });
                            return false;
                        }
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(festivalSplashList -> downloadSplashImg2(context.getApplicationContext(), festivalSplashList))
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new SimpleSubscriber<List<PromotionImage>>()
                {
                    @Override
                    public void onNext(List<PromotionImage> urls)
                    {
                        Logger.e(urls);
                        // The cast requires the emitted List to be an ArrayList; the save is
                        // subscribed with an empty onNext, so its result is not used.
                        savePromotionImages((ArrayList<PromotionImage>) urls)
                                .subscribe(new SimpleSubscriber<Boolean>()
                                {
                                    @Override
                                    public void onNext(Boolean save)
                                    {
                                    }
                                });
                    }
                });
    }

    private Observable<List<String>> downloadSplashImg(final Context context, List<FestivalSplash>
            festivalSplashList)
    {
        // concatMap subscribes to one splash at a time and keeps list order; toList emits a single
        // list once every inner observable has completed.
        return Observable.from(festivalSplashList)
                .concatMap(new Func1<FestivalSplash, Observable<String>>()
                {
                    @Override
                    public Observable<String> call(FestivalSplash festivalSplash)
                    {
                        Logger.e(festivalSplash);
                        return downloadSplashImg(context, festivalSplash.getSplashURL());
                    }
                }).toList();
    }


    /**
     * Same ordering as the String variant, but each splash goes through the FestivalSplash
     * overload and the collected PromotionImage list feeds the save in loadPromotionImages2.
     */
    private Observable<List<PromotionImage>> downloadSplashImg2(final Context context, List<FestivalSplash>
            festivalSplashList)
    {
        return Observable.from(festivalSplashList)
                .concatMap(new Func1<FestivalSplash, Observable<PromotionImage>>()
                {
                    @Override
                    public Observable<PromotionImage> call(FestivalSplash festivalSplash)
                    {
                        Logger.e(festivalSplash);
                        return downloadSplashImg(context, festivalSplash);
                    }
                }).toList();
    }


    private Observable<String> downloadSplashImg(Context context, String url)
    {
        return Observable.create((Observable.OnSubscribe<String>) subscriber -> {
            new SimpleTarget<Object>()
            {
                @Override
                public void onResourceReady(@NonNull Object url, @Nullable
                        Transition<? super Object> transition)
                {

                }
            };
        });
    }

    /**
     * Overload picked by the FestivalSplash argument and reached from downloadSplashImg2.
     */
    private Observable<PromotionImage> downloadSplashImg(Context context, FestivalSplash splash)
    {
        return Observable.create(new Observable.OnSubscribe<PromotionImage>() {
            @Override
            public void call(Subscriber<? super PromotionImage> subscriber) {
            }
        });

    }

}
