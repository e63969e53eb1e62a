/*
 * Fetches an update package to one fixed path through HttpManager and later hands the file at that
 * same path to the system installer, so installApk reads whatever download last wrote there.
 */
package com.quavalin.medicine.data.remote.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.quavalin.medicine.data.remote.http.HttpManager;
import com.quavalin.medicine.data.remote.httpdownload.ProgressListener;
import com.quavalin.medicine.utils.Constants;

import java.io.File;

/**
 * 下载并安装新版本的安装包, 安装包存在 Constants.APK_UPDATE_PATH.
 */
public class UpgradeService {

    public void download(String url, ProgressListener listener) {
        File apk = new File(Constants.APK_UPDATE_PATH);
        // Creates the target folder first, since the download writes straight to the file.
        apk.getParentFile().mkdirs();
        HttpManager.createDownLoadClient(url, apk.getAbsolutePath(), listener);
    }

    public void cancelDownload() {
        HttpManager.cancelDownload();
    }

    public void installApk(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File apk = new File(Constants.APK_UPDATE_PATH);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".photo.provider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
