/*
 * Reports transfer progress as bytes read, total length and a done flag.
 */
package com.quavalin.medicine.newnet.oklistener;

public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
