/*
 * Starts background downloads by creating the target directory and then passing the URL, the
 * target path and a progress listener to HttpManager.createDownLoadClient. The general method
 * ignores every progress callback. The splash-video method writes into cacheDir/data-cache and
 * stores the given JSON under the "video" key through SPCacheUtil.
 */
package com.quavalin.medicine.utils;

import com.quavalin.medicine.AppContext;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.remote.http.HttpManager;
import com.quavalin.medicine.data.remote.httpdownload.ProgressListener;

import java.io.File;

/**
 * 后台下载文件
 */
public class DownLoadFileUtils {

    /**
     * 下载到 dir/fileName，dir 以 / 结尾
     */
    public static void createDownLoadClient(String url, String dir, String fileName) {
        new File(dir).mkdirs();
        HttpManager.createDownLoadClient(url, dir + fileName, new ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
            }
        });
    }

    /**
     * 下载闪屏视频到 cacheDir/data-cache/name，完成后把视频信息存为 "video"
     */
    public static void createDownLoadClient11(String url, String name, final String videoJson) {
        File dir = new File(AppContext.context().getCacheDir(), "data-cache");
        // mkdirs returns false when the directory already exists, so calling it on every download
        // does no harm.
        dir.mkdirs();
        HttpManager.createDownLoadClient(url, new File(dir, name).getPath(), new ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
                // The JSON is written only on a callback with done set to true, never on
                // intermediate progress calls.
                if (done) {
                    SPCacheUtil.putCacheStrings("video", videoJson);
                }
            }
        });
    }
}
