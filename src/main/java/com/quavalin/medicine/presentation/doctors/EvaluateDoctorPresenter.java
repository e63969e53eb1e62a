/*
 * Presenter behind the evaluation screen: it fetches tags for a score and submits the evaluation,
 * calling the view only while it is attached. A submission with pictures first uploads them
 * through QiniuAction, collecting each returned URL in uploadedPictures, and sends the evaluation
 * once the upload stream completes; without pictures it clears that list and sends at once. Every
 * subscription is registered through addSubscription2Destroy.
 */
package com.quavalin.medicine.presentation.doctors;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.EvaluateTagBean;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EvaluateDoctorPresenter extends BaseRxPresenter<EvaluateDoctorContract.View> implements EvaluateDoctorContract.Presenter {

    /**
     * 已经上传的图片列表
     */
    private ArrayList<String> uploadedPictures = new ArrayList<>();

    private Subscription evaluateItemSubscription;

    @Override
    public void start() {
        super.start();
    }

    @Override
    public void getEvaluateItem(int score) {
        // Cancelling the previous tag request means only the latest score's response reaches
        // setEvaluateTag, so a slower reply for an earlier rating cannot overwrite newer tags.
        if (evaluateItemSubscription != null) {
            evaluateItemSubscription.unsubscribe();
        }
        Subscription subscription = evaluateItemSubscription = DataManager.getInstance().getEvaluateItem(score).
                compose(SchedulersCompat.<List<EvaluateTagBean>>applyIoSchedulers()).
                subscribe(new SimpleSubscriber<List<EvaluateTagBean>>() {
                    @Override
                    public void onNext(List<EvaluateTagBean> list) {
                        if (isViewAttached()) {
                            getView().setEvaluateTag(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e, "获取到数据失败"));
                        }
                    }
                });
        addSubscription2Destroy(subscription);
    }

    @Override
    public void consultationEvaluate(final long id, final int score, final List<Long> options, String suggest, List<String> pictures) {
        if (pictures != null && pictures.size()>0){
            //上传图片
            uploadedPictures.clear();
            Observable<String> observable = QiniuAction.uploadPhotos(pictures);
            Subscription uploadSubscription = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber<String>(getView().provideContext()) {
                        @Override
                        public void onNext(String url) {
                            // URLs are appended in the order the upload stream emits them.
                            uploadedPictures.add(url);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            submitEvalute( id,  score,  options,  suggest,uploadedPictures);
                        }
                    });
            addSubscription2Destroy(uploadSubscription);
        }else {
            // 没有图片时不提交之前上传过的图片
            uploadedPictures.clear();
            submitEvalute( id,  score,  options,  suggest,null);
        }
    }

    public void submitEvalute(long id, int score, List<Long> options, String suggest, List<String> pictures) {
        // The request sends uploadedPictures, which the upload filled or the no-picture branch
        // emptied, so an empty list goes out when there are no pictures.
        Subscription subscription = DataManager.getInstance().consultationEvaluate(id, score, options, suggest, uploadedPictures).
                compose(SchedulersCompat.<HttpResp>applyIoSchedulers()).
                subscribe(new ProgressSubscriber<HttpResp>(getView().provideContext()) {
                    @Override
                    public void onNext(HttpResp resp) {
                        // The response may arrive after the screen is gone, so the view is called
                        // only while it is still attached.
                        if (isViewAttached()) {
                            getView().submitOk();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e, "获取到数据失败"));
                        }
                    }
                });
        addSubscription2Destroy(subscription);
    }
}
