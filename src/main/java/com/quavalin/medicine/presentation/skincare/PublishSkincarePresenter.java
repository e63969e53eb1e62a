/*
 * Loads the selectable skin and problem labels for the publish screen and drives publishing a
 * skincare diary: check the view's input, upload the picked images, then post a body built from
 * the returned URLs and the view's fields. The upload subscriber collects URLs in imageUrls, and
 * createBody reads them only once the upload stream completes, so posting follows a finished
 * upload. Each callback checks isViewAttached before touching the view, and every subscription is
 * registered through addSubscription2Destroy.
 */
package com.quavalin.medicine.presentation.skincare;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.model.PublishSkincareBody;
import com.quavalin.medicine.data.model.PublishSkincareTag;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PublishSkincarePresenter extends BaseRxPresenter<PublishSkincareContract.View>
        implements PublishSkincareContract.Presenter {

    /**
     * Filled in emission order during one upload run; that order decides which image gets type 1
     * in createBody.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    @Override
    public void loadData() {
        addSubscription2Destroy(DataManager.getInstance().getPublishSkincareTag(0)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new SimpleSubscriber<PublishSkincareTag>() {
                    @Override
                    public void onNext(PublishSkincareTag publishSkincareTag) {
                        if (isViewAttached()) {
                            getView().setDefeatsLabels(publishSkincareTag.getQuestionLabels());
                            getView().setSkinLabels(publishSkincareTag.getSkinLabels());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * 发布
     */
    @Override
    public void publish() {
        // Returns before any network work when the content is empty or no image is chosen;
        // checkBody has already shown the toast.
        if (!checkBody()) {
            return;
        }
        // 先上传图片
        uploadImage();
    }

    private void uploadImage() {
        // Cleared first so that a second publish attempt does not carry URLs from an earlier run
        // into the new body.
        imageUrls.clear();
        // Fixed total for the progress text. With 3 images the message goes 1/3, 2/3, 3/3 as each
        // URL arrives.
        final int imageCount = getView().getImageItems().size();
        addSubscription2Destroy(QiniuAction.uploadPhotos(getView().getImageItems())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<String>(getView().provideContext(), "图片上传中") {
                    @Override
                    public void onNext(String imageUrl) {
                        if (isViewAttached()) {
                            imageUrls.add(imageUrl);
                            setMessage("图片上传中(" + imageUrls.size() + "/" + imageCount + ")");
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Posting happens only here, after the upload stream has completed, so
                        // createBody sees the full URL list. An upload error ends the stream in
                        // onError and never reaches this point.
                        if (isViewAttached()) {
                            doPublish(createBody());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e, "图片上传失败"));
                        }
                    }
                })
        );
    }

    private PublishSkincareBody createBody() {
        PublishSkincareBody body = new PublishSkincareBody();
        body.diaryImgs = new ArrayList<>();
        for (int i = 0; i < imageUrls.size(); i++) {
            PublishSkincareBody.ImageBean bean = new PublishSkincareBody.ImageBean();
            bean.imageUrl = imageUrls.get(i);
            // The first URL gets type 1 and every later one type 2, so three URLs give types 1, 2,
            // 2.
            if (i == 0) {
                bean.type = 1;
            } else {
                bean.type = 2;
            }
            body.diaryImgs.add(bean);
        }
        body.content = getView().getContent();
        body.drugcodeTags = getView().getDrugCodeTags();
        body.drugNameTags = getView().getDrugNameTags();
        body.skinTags = getView().getSkinLabelsString();
        body.problemTags = getView().getDefeatsLabelsString();
        body.createAt = getView().getTreatmentTime();
        return body;
    }

    /**
     * Success is shown only when the server response arrives. A failure shows the exception's
     * message or the fallback text.
     */
    private void doPublish(PublishSkincareBody body) {
        addSubscription2Destroy(DataManager.getInstance().publishSkincare(body)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<HttpResp>(getView().provideContext(), "日记发布中") {
                    @Override
                    public void onNext(HttpResp httpResponse) {
                        if (isViewAttached()) {
                            getView().showPublishSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e, "日记发布失败"));
                        }
                    }
                }));

    }

    private boolean checkBody() {
        PublishSkincareContract.View view = getView();
        // Null and zero-length content are both rejected; content made only of spaces passes.
        if (view.getContent() == null || view.getContent().length() == 0) {
            view.showToast("请输入日记内容");
            return false;
        }
        if (view.getImageItems().size() == 0) {
            view.showToast("至少选择一张图片");
            return false;
        }
        return true;
    }

}
