package com.lzy.imagepicker;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * Stand-in for the unserved library ImagePicker (com.lzy.imagepicker): the picker's settings, shared
 * by its screens, and the names of the extras and result codes they use.
 * <p>
 * ui.ImageGridActivity answers RESULT_CODE_ITEMS with the chosen ImageItems under
 * EXTRA_RESULT_ITEMS; ui.ImagePreviewDelActivity answers RESULT_CODE_BACK with the remaining ones
 * under EXTRA_IMAGE_ITEMS.
 */
public class ImagePicker {

    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
    public static final String EXTRA_FROM_ITEMS = "extra_from_items";
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final int RESULT_CODE_BACK = 1005;

    private static final ImagePicker INSTANCE = new ImagePicker();

    private ImageLoader mImageLoader;
    private boolean mShowCamera = true;
    private int mSelectLimit = 9;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public boolean isShowCamera() {
        return mShowCamera;
    }

    public void setShowCamera(boolean showCamera) {
        mShowCamera = showCamera;
    }

    public int getSelectLimit() {
        return mSelectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        mSelectLimit = selectLimit;
    }

    /** The picker returns images uncropped; its callers all turn cropping off. */
    public void setCrop(boolean crop) {
    }

    /** Through the app's ImageLoader, or straight through Glide when none was set. */
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        if (mImageLoader != null) {
            mImageLoader.displayImage(activity, path, imageView, width, height);
        } else {
            Glide.with(activity).load(new File(path)).into(imageView);
        }
    }
}
