/*
 * Picks photos with a picker capped at nine, uploads them through QiniuAction, then posts a diary
 * entry with the text, the visibility flag and the collected upload results. chosedPictures is
 * shared by the picker, deletion and upload steps. uploadedPictures is cleared at each post and
 * filled as upload results arrive. The post request starts only when the upload stream completes,
 * so an upload error ends the attempt without sending the entry. Progress text is updated on the
 * view as each result comes in.
 */
package com.quavalin.medicine.presentation.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.ueueo.photopicker.PhotoPicker;
import com.quavalin.medicine.AppException;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.base.AbsPresenter;
import com.quavalin.medicine.data.model.WriteDialyModel;
import com.quavalin.medicine.data.remote.service.WriteDailyService;
import com.quavalin.medicine.presentation.view.WriteDailyView;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WriteDailyPresenter extends AbsPresenter<WriteDailyView> {
    private WriteDailyService writeDailyService = new WriteDailyService();
    private ArrayList<String> chosedPictures = new ArrayList<>();
    private ArrayList<String> uploadedPictures = new ArrayList<>();

    public WriteDailyPresenter(WriteDailyView view) {
        super(view);
    }

    public void deleteChosePicture(int position) {
        // Out-of-range positions are ignored, but the view is refreshed with the list either way.
        if (position < chosedPictures.size()) {
            chosedPictures.remove(position);
        }
        view.onChosePictures(chosedPictures);
    }

    public ArrayList<String> getChosedPictures() {
        return chosedPictures;
    }

    /**
     * Keeps the caller's list object itself, so later changes made by either side are shared.
     */
    public void putChosePicture(ArrayList<String> pictures) {
        chosedPictures = pictures;
    }

    public void chosePicture() {
        // The view must be an Activity or this cast fails; the picker opens with the current
        // selection preselected and a limit of 9.
        PhotoPicker.multipleChoice((Activity) view, true, 9, chosedPictures, new PhotoPicker.OnMultipleChoiceListener() {
            @Override
            public void onMultipleChosed(ArrayList<String> paths) {
                // The list is refilled in place rather than replaced, so anyone holding the
                // reference from getChosedPictures sees the new selection.
                chosedPictures.clear();
                chosedPictures.addAll(paths);
                view.onChosePictures(chosedPictures);
            }
        });
    }

    public void writeDailyPost(final String content, final int isOpen) {
        if (TextUtils.isEmpty(content)) {
            view.toastMessage("请输入日记内容");
            return;
        }
        // The checks run in order: empty text, more than 800 chars (UTF-16 units from length()),
        // then no pictures. Any failure toasts and returns before anything is uploaded.
        if (content.length() > 800) {
            view.toastMessage("日记内容不能超过800字");
            return;
        }
        if (chosedPictures.size() == 0) {
            view.toastMessage(getResources().getString(R.string.create_consultation_no_picture));
            return;
        }
        // Cleared so that results from an earlier attempt are neither counted in this attempt's
        // progress nor sent with this entry.
        uploadedPictures.clear();

        view.showLoading("图片上传中", "(" + "1" + "/" + chosedPictures.size() + ")");
        addSubscription(QiniuAction.uploadPhotos(chosedPictures)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(final String s) {
                        uploadedPictures.add(s);
                        // Each result advances the counter: with 3 pictures, the first result
                        // shows (2/3) and the second shows (3/3). The third shows nothing, since 3
                        // is not less than 3.
                        if (uploadedPictures.size() < chosedPictures.size()) {
                            view.showLoading("图片上传中", "(" + (uploadedPictures.size() + 1) + "/" + chosedPictures.size() + ")");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onWriteDailyFailed();
                        view.hideLoading();
                        view.toastMessage(AppException.getExceptionMessage(throwable));
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // Runs when the upload stream completes. It switches to the plain loading
                        // indicator and builds the entry from the collected results in arrival
                        // order.
                        view.showLoading();
                        WriteDialyModel writeDialyModel = new WriteDialyModel();
                        writeDialyModel.content = content;
                        // The isOpen argument is stored in the isHide field exactly as given.
                        writeDialyModel.isHide = isOpen;
                        writeDialyModel.images = new ArrayList<>();

                        if (uploadedPictures.size() > 0) {
                            for (String path : uploadedPictures) {
                                writeDialyModel.images.add(path);
                            }
                        }

                        requestWriteDaily(writeDialyModel, isOpen);
                    }
                }));
    }

    private void requestWriteDaily(WriteDialyModel model, int isOpen) {
        addSubscription(writeDailyService.requestWriteDaily(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // The server's string is both toasted and handed to the view before the
                        // loader is hidden.
                        view.toastMessage(s);
                        view.onWriteDailySuccess(s);
                        view.hideLoading();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onWriteDailyFailed();
                        view.hideLoading();
                        view.toastMessage(AppException.getExceptionMessage(throwable));
                    }
                }));
    }
}
