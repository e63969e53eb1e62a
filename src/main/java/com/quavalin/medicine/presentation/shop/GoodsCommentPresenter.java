/*
 * Drives the goods-comment screen: it loads tags and a hint text for the view, lets the user pick
 * photos, uploads them and then posts the comment. Each request is registered through
 * addSubscription2Destroy, and most results reach the view only while it is attached. Submitting
 * with photos is a two-step chain: each string emitted by the upload is gathered in
 * uploadedPictures, and only when the upload completes does submit send the comment with those
 * strings.
 */
package com.quavalin.medicine.presentation.shop;

import android.text.TextUtils;

import com.ueueo.photopicker.PhotoPicker;
import com.quavalin.medicine.AppException;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.DrugTags;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.model.ScoreTypeInfo;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsCommentPresenter extends BaseRxPresenter<GoodsCommentContract.View> implements GoodsCommentContract.Presenter {

    private Subscription choosePatientSubscription;
    /**
     * Filled by the upload subscriber in submitGoodsComment and cleared before each new upload, so
     * a retry does not keep strings from an earlier attempt.
     */
    private ArrayList<String> uploadedPictures = new ArrayList<>();

    @Override
    public void choosePicture(final ArrayList<String> chosedPictures, int maxCount) {
        if (chosedPictures != null && chosedPictures.size() > 0) {
            // The last entry is dropped before the list goes to the picker as the current
            // selection; an empty or null list is passed on unchanged.
            chosedPictures.remove(chosedPictures.size() - 1);
        }
        PhotoPicker.multipleChoice(getView().provideContext(), true, maxCount, chosedPictures, new PhotoPicker.OnMultipleChoiceListener() {
            @Override
            public void onMultipleChosed(ArrayList<String> imgPaths) {
                // The same list object the caller passed in is emptied and refilled with the
                // picker's result, then handed to the view.
                chosedPictures.clear();
                chosedPictures.addAll(imgPaths);
                getView().setPictures(chosedPictures);
            }
        });
    }

    @Override
    public void getTags(long gid) {
        addSubscription2Destroy(
                DataManager.getInstance()
                        .getTags(gid)
                        .compose(SchedulersCompat.<List<DrugTags>>applyIoSchedulers())
                        .subscribe(new SimpleSubscriber<List<DrugTags>>() {
                            @Override
                            public void onNext(List<DrugTags> drugTags) {
                                if (isViewAttached()) getView().setTags(drugTags);
                            }
                        }));
    }

    @Override
    public void getTypeInfo() {
        addSubscription2Destroy(DataManager.getInstance().getScoreTypeInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<ScoreTypeInfo>(getView().provideContext()) {
                    @Override
                    public void onNext(ScoreTypeInfo scoreTypeInfo) {
                        if (isViewAttached() && scoreTypeInfo != null) {
                            // The view gets no hint when the response is null or the view has
                            // detached.
                            getView().setHint(scoreTypeInfo.getDrug_comment());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                }));
    }

    @Override
    public void submitGoodsComment(final String hospitalCommentStr, final String commentStr, final List<String> pictures, final long drugCode, final long orderId, final List<Long> tags) {
        // 判断是否文本内容为空
        if (!TextUtils.isEmpty(commentStr)) {
            // 先上传选中的照片
            if (pictures != null && pictures.size() > 0) {
                uploadedPictures.clear();
                addSubscription2Destroy(QiniuAction.uploadPhotos(pictures)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ProgressSubscriber<String>(getView().provideContext(), StringUtil.joinString("图片上传中")) {
                            @Override
                            public void onNext(String imgPath) {
                                // Each string the upload emits is appended in arrival order; two
                                // pictures that each yield one string leave two entries here.
                                uploadedPictures.add(imgPath);
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                if (isViewAttached()) {
                                    getView().showToast(AppException.getExceptionMessage(t));
                                }
                            }

                            @Override
                            public void onCompleted() {
                                // In RxJava 1, onCompleted does not follow onError, so the comment
                                // is posted only after an upload with no error.
                                super.onCompleted();
                                submit(hospitalCommentStr, commentStr, uploadedPictures, drugCode, orderId, tags);
                            }
                        }));

            } else {
                // With no pictures the comment is posted at once, passing the same null or empty
                // list on.
                submit(hospitalCommentStr, commentStr, pictures, drugCode, orderId, tags);
            }
        } else {
            getView().showToast("请填写评价内容");
            // The add_pictures resource id, written as a string, is appended when the list has
            // fewer than four entries and does not hold it yet; three paths become four, while
            // four paths are left as they are.
            if (pictures != null && pictures.size() < 4 && !pictures.contains(String.valueOf(R.drawable.add_pictures))) {
                pictures.add(String.valueOf(R.drawable.add_pictures));
            }
        }
    }

    /**
     * The first argument is sent as the title; submitGoodsComment passes hospitalCommentStr here.
     */
    public void submit(String title, String commentStr, List<String> pictures, long drugCode, long orderId, List<Long> tags) {
        addSubscription2Destroy(DataManager.getInstance()
                .submitGoodsComment(title, commentStr, pictures, drugCode, orderId, tags)
                .compose(SchedulersCompat.<HttpResp>applyIoSchedulers())
                .subscribe(new ProgressSubscriber<HttpResp>(getView().provideContext(), "正在提交数据") {
                    @Override
                    public void onNext(HttpResp resp) {
                        // A response that is not successful shows nothing and does not call
                        // submitSuccess.
                        if (isViewAttached() && resp.isSuccessful()) {
                            getView().showToast(resp.hint);
                            getView().submitSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base subscriber handles the error first; the toast then shows the
                        // message AppException derives from it.
                        super.onError(t);
                        if (isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(t));
                        }
                    }
                }));

    }
}
