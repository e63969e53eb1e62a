/*
 * Reads the file paths of image thumbnails from the device's external media store into a list of
 * photo items. One lazily created instance keeps that list. Each public call first takes the
 * content resolver from the application instance. It then runs a thumbnail query and adds one item
 * per cursor row.
 */
package com.quavalin.medicine.photo.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.ui.activitynew.photoGallery.MyImageItem;
import com.quavalin.medicine.utils.loggie.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SystemPhotoHelper {
    /**
     * The one shared instance, created on the first call to getDefault.
     */
    private static SystemPhotoHelper mHelper;
    private ContentResolver mCr;
    /**
     * Package-visible and reused across calls rather than replaced.
     */
    List<MyImageItem> mPhotoLocalPath;

    private SystemPhotoHelper() {
        mPhotoLocalPath = new ArrayList<>();
    }

    public static SystemPhotoHelper getDefault() {
        // The outer null check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating one.
        if (mHelper == null) {
            synchronized (SystemPhotoHelper.class) {
                if (mHelper == null) {
                    mHelper = new SystemPhotoHelper();
                }
            }
        }
        return mHelper;
    }

    /**
     * Each call empties the list and queries again. It returns that internal list itself, not a
     * copy.
     */
    public List<MyImageItem> getPhotoLocalPath() {
        // The resolver is assigned here on every call, and getThumbnail depends on it, so this
        // line must run before the query.
        mCr = TelemedicineApplication.instance.getContentResolver();
        LogUtils.print("哈哈哈");
        mPhotoLocalPath.clear();
        getThumbnail();
        return mPhotoLocalPath;
    }

    private void getThumbnail() {
        String[] projection = new String[]{
                MediaStore.Images.Thumbnails._ID,
                MediaStore.Images.Thumbnails.IMAGE_ID,
                MediaStore.Images.Thumbnails.DATA,
        };
        // No selection, arguments or sort order is given, so every thumbnail row comes back in the
        // provider's default order.
        Cursor cursor = mCr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
        try {
            getThumbnailColumnData(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 获取缩略图
     */
    private void getThumbnailColumnData(Cursor cur) {
        // moveToFirst returns false for an empty result, which leaves the list empty. Only the
        // DATA column is read; the two ID columns in the projection are not used here.
        if (cur.moveToFirst()) {
            LogUtils.print("哈哈哈");
            String image_path;
            int dataColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
            do {
                image_path = cur.getString(dataColumn);
                MyImageItem imageItem = new MyImageItem();
                imageItem.path = image_path;
                mPhotoLocalPath.add(imageItem);
            } while (cur.moveToNext());
        }
    }
}
