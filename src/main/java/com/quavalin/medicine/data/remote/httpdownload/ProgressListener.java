package com.quavalin.medicine.data.remote.httpdownload;

/**
 * Reports download progress. bytesRead is measured against contentLength, and done tells the
 * listener whether the download has finished.
 */
public interface ProgressListener {

    /**
     * 下载进度
     *
     * @param bytesRead 当前下载的字节数
     * @param contentLength 一共要下载的字节数
     * @param done 是否已经下载完成
     */
    void onProgress(long bytesRead, long contentLength, boolean done);
}
