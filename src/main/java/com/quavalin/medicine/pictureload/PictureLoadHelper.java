/*
 * Single shared entry point for image loading. Each call goes unchanged to a Glide-based loader
 * created together with the helper. Callers do not depend on Glide directly, and swapping the
 * loader means changing only the constructor.
 */
package com.quavalin.medicine.pictureload;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public class PictureLoadHelper implements IPictureLoad {
    /**
     * Package-visible, and set lazily by getInstance.
     */
    static PictureLoadHelper mHelper;

    private final IPictureLoad mIPictureLoad;

    /**
     * Synchronized, so concurrent first calls create just one instance.
     */
    public static synchronized PictureLoadHelper getInstance() {
        if (mHelper == null) {
            mHelper = new PictureLoadHelper();
        }
        return mHelper;
    }

    private PictureLoadHelper() {
        mIPictureLoad = new PictureLoadGlideImpl();
    }

    @Override
    public void loadURL(Context context, ImageView receiver, String url) {
        mIPictureLoad.loadURL(context, receiver, url);
    }

    @Override
    public void loadURL(Context context, ImageView receiver, String url, int defaultImageId) {
        mIPictureLoad.loadURL(context, receiver, url, defaultImageId);
    }

    @Override
    public void loadURL(Context context, ImageView receiver, String url, int defaultImage, int erroeImageId) {
        mIPictureLoad.loadURL(context, receiver, url, defaultImage, erroeImageId);
    }

    @Override
    public void loadURLLocal(Context context, ImageView receiver, File file, int defaultImage, int errorImageId) {
        mIPictureLoad.loadURLLocal(context, receiver, file, defaultImage, errorImageId);
    }
}
