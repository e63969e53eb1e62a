/*
 * Loads images into views through Glide. The shorter URL overloads pass -1 for the missing ids and
 * end in the five-argument form. That form completes relative URLs and builds one of four request
 * shapes, depending on which ids are -1. The local-file method builds the same four shapes from a
 * File.
 */
package com.quavalin.medicine.pictureload;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

public class PictureLoadGlideImpl implements IPictureLoad {

    @Override
    public void loadURL(Context context, ImageView receiver, String url) {
        loadURL(context, receiver, url, -1);
    }

    @Override
    public void loadURL(Context context, ImageView receiver, String url, int defaultImageId) {
        loadURL(context, receiver, url, defaultImageId, -1);
    }

    @Override
    public void loadURL(Context context, ImageView receiver, String url, int defaultImage, int errorImageId) {
        // url must be non-null. A value starting with "http", so "https" too, is used as is; any
        // other value, such as "img/a.png", gets the fixed server base put in front.
        if (!url.startsWith("http")) {
            url = "http://api.medicine.example/YCYL/" + url;
        }

        // -1 marks an absent id: if both are -1 the load is plain, otherwise only the ids that are
        // not -1 are attached.
        if (defaultImage == -1 && errorImageId == -1) {
            Glide.with(context).load(url).into(receiver);
        } else if (errorImageId == -1) {
            Glide.with(context).load(url).placeholder(defaultImage).into(receiver);
        } else if (defaultImage == -1) {
            Glide.with(context).load(url).error(errorImageId).into(receiver);
        } else {
            Glide.with(context).load(url).placeholder(defaultImage).error(errorImageId).into(receiver);
        }
    }

    @Override
    public void loadURLLocal(Context context, ImageView receiver, File file, int defaultImage, int errorImageId) {
        try {
            if (defaultImage == -1 && errorImageId == -1) {
                Glide.with(context)
                        .load(file).centerCrop().fitCenter()
                        .into(receiver);
            } else if (errorImageId == -1) {
                Glide.with(context).load(file).centerCrop().fitCenter().placeholder(defaultImage).into(receiver);
            } else if (defaultImage == -1) {
                Glide.with(context).load(file).centerCrop().fitCenter().error(errorImageId).into(receiver);
            } else {
                Glide.with(context).load(file).centerCrop().fitCenter().placeholder(defaultImage).error(errorImageId).into(receiver);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Protected, so outside this package only subclasses can create it; PictureLoadHelper builds
     * its instance here.
     */
    protected PictureLoadGlideImpl() {
    }
}
