package com.quavalin.medicine.data.remote.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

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
        apk.getParentFile().mkdirs();
        HttpManager.createDownLoadClient(url, apk.getAbsolutePath(), listener);
    }

    public void cancelDownload() {
        HttpManager.cancelDownload();
    }

    public void installApk(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(Constants.APK_UPDATE_PATH)),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
