/*
 * Drives the screen for publishing a new question: loading selectable topics, picking and removing
 * pictures, and creating the article. Picked local paths are kept in chosedPictures. At publish
 * time they are uploaded through QiniuAction, each emitted result is collected in
 * uploadedPictures, and only when the upload stream completes is the article created with those
 * results attached. Without pictures the article is created directly. Content and topic are
 * checked before any request is made, and every outcome reaches the view on the Android main
 * thread.
 */
package com.quavalin.medicine.presentation.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.ueueo.photopicker.PhotoPicker;
import com.quavalin.medicine.AppException;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.QAAction;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.base.AbsLoadDataPresenter;
import com.quavalin.medicine.data.model.ArticleConfig;
import com.quavalin.medicine.data.model.QATopic;
import com.quavalin.medicine.presentation.view.QAPublishView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class QAPublishPresenter extends AbsLoadDataPresenter<QAPublishView> {

    QAAction qaAction = new QAAction();
    /**
     * Paths chosen in the picker, in selection order. The picker receives this list as its current
     * selection, and the upload uses it as input.
     */
    private ArrayList<String> chosedPictures = new ArrayList<>();
    /**
     * Strings emitted by the upload stream, one per uploaded picture. The list is cleared at the
     * start of each publish, so a retry does not carry over earlier results.
     */
    private ArrayList<String> uploadedPictures = new ArrayList<>();

    public QAPublishPresenter(QAPublishView view) {
        super(view);
    }

    public void loadTopic() {
        addSubscription(qaAction.getQATopic()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<QATopic>>() {
                    @Override
                    public void call(List<QATopic> qaTopics) {
                        // The topic list is passed on unchecked, including when it is null or
                        // empty.
                        view.onLoadTopicSuccess(qaTopics);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onLoadTopicFailed();
                        view.toastMessage(AppException.getExceptionMessage(throwable));
                    }
                }));
    }

    /**
     * 删除已选择图片
     *
     * @param position
     */
    public void deleteChosePicture(int position) {
        // Only an index past the end is skipped, and the view is refreshed in either case.
        if (position < chosedPictures.size()) {
            chosedPictures.remove(position);
        }
        view.onChosePictures(chosedPictures);
    }

    /**
     * 选择图片
     */
    public void chosePicture() {
        // The view is cast to Activity, so this presenter must be created with an Activity as its
        // view. At most 9 pictures may be picked, and the current list is passed in as the
        // preselection.
        PhotoPicker.multipleChoice((Activity) view, true, 9, chosedPictures, new PhotoPicker.OnMultipleChoiceListener() {
            @Override
            public void onMultipleChosed(ArrayList<String> photos) {
                // The picker's result replaces the selection instead of adding to it, so pictures
                // unpicked in the picker disappear too.
                chosedPictures.clear();
                chosedPictures.addAll(photos);
                view.onChosePictures(chosedPictures);
            }
        });
    }

    /**
     * 创建文章
     *
     * @param content
     * @param topicId
     */
    public void createArticle(final String content, final String topicId) {
        // Content is checked before the topic, so with both missing only the content message is
        // shown and nothing is sent.
        if (TextUtils.isEmpty(content)) {
            view.toastMessage(getResources().getString(R.string.create_article_no_content));
        }else if (TextUtils.isEmpty(topicId)){
            view.toastMessage(getResources().getString(R.string.create_article_no_topic));
        }else {
            if (chosedPictures.size() != 0) {
                //上传图片
                uploadedPictures.clear();
                // The counter shows which picture is being uploaded: with 3 pictures it starts at
                // (1/3).
                view.showLoading("图片上传中", "(1/" + chosedPictures.size() + ")");
                addSubscription(QiniuAction.uploadPhotos(chosedPictures)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                uploadedPictures.add(s);
                                // After each result the counter moves to the next picture. With 3
                                // pictures it reads (2/3) after the first and (3/3) after the
                                // second, and it is left unchanged after the last.
                                if (uploadedPictures.size() < chosedPictures.size()) {
                                    view.showLoading("图片上传中", "(" + (uploadedPictures.size() + 1) + "/" + chosedPictures.size() + ")");
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                view.onPublishFailed();
                                view.hideLoading();
                                // Upload errors show the raw exception message rather than the
                                // text from AppException, and the article is not created.
                                view.toastMessage(throwable.getMessage());
                            }
                        }, new Action0() {
                            // Runs only when every upload has finished without error, which is why
                            // the article is created here and not in the per-picture callback.
                            @Override
                            public void call() {
                                // Switches to the plain loading indicator, replacing the upload
                                // counter.
                                view.showLoading();
                                ArticleConfig articleConfig = new ArticleConfig();
                                articleConfig.setContent(content);
                                articleConfig.setTopicId(topicId);
                                articleConfig.setCircleId(String.valueOf(2));
                                // Images are set only when the uploads produced results; otherwise
                                // the image list stays unset on the config.
                                if (uploadedPictures.size() > 0) {
                                    articleConfig.setImages(new ArrayList<String>());

                                    for (String one : uploadedPictures) {
                                        articleConfig.getImages().add(one);
                                    }
                                }
                                addSubscription(qaAction.createArticle(articleConfig)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<HashMap<String, String>>() {
                                            @Override
                                            public void call(HashMap<String, String> stringStringHashMap) {
                                                // The new article's id is read from the "id" key of
                                                // the response and passed to the view, which
                                                // receives null if the key is absent.
                                                view.onPublishSuccess(stringStringHashMap.get("id"));
                                                view.hideLoading();
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                view.onPublishFailed();
                                                view.hideLoading();
                                                view.toastMessage(AppException.getExceptionMessage(throwable));
                                            }
                                        }));
                            }
                        }));
            } else {
                // With no pictures chosen, the same config is built without images and the article
                // is created right away.
                view.showLoading();
                ArticleConfig articleConfig = new ArticleConfig();
                articleConfig.setContent(content);
                articleConfig.setTopicId(topicId);
                articleConfig.setCircleId(String.valueOf(2));
                addSubscription(qaAction.createArticle(articleConfig)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<HashMap<String, String>>() {
                            @Override
                            public void call(HashMap<String, String> stringStringHashMap) {
                                view.onPublishSuccess(stringStringHashMap.get("id"));
                                view.hideLoading();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                view.onPublishFailed();
                                view.hideLoading();
                                view.toastMessage(AppException.getExceptionMessage(throwable));
                            }
                        }));
            }
        }
    }

    public ArrayList<String> getChosedPictures() {
        return chosedPictures;
    }
}
