/*
 * Contract for loading an image into an ImageView from a URL or a local file, with optional
 * placeholder and error drawable resource ids.
 */
package com.quavalin.medicine.pictureload;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface IPictureLoad {
    void loadURL(Context context, ImageView receiver, String url);

    void loadURL(Context context, ImageView receiver, String url, int defaultImage);

    void loadURL(Context context, ImageView receiver, String url, int defaultImage, int erroeImageId);

    void loadURLLocal(Context context, ImageView receiver, File file, int defaultImage, int breakImageId);

}
