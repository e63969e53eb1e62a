/*
 * Runs NetRequest calls on one shared OkHttp client. Get and post responses go through
 * JsonCallback, which stores a status and a result on the request and posts it to
 * NetManager.mHandler; upload and download only log failures. Every request is tagged with its
 * target, which lets cancle find queued and running calls by tag prefix.
 */
package com.quavalin.medicine.newnet;

import com.quavalin.medicine.data.remote.httpdownload.ProgressListener;
import com.quavalin.medicine.data.remote.httpdownload.UIProgressListener;
import com.quavalin.medicine.utils.jsonParseUtils.FastJsonUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp 实现的网络客户端，请求以 target 为 tag，结束后把请求交给 NetManager.mHandler
 */
public final class IOKNet implements Net {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final IOKNet mIOKNet = new IOKNet();

    /**
     * One client means one dispatcher holds every call, so cancle can see them all.
     */
    private final OkHttpClient mClient = new OkHttpClient();

    private IOKNet() {
    }

    public static IOKNet getInstance() {
        return mIOKNet;
    }

    @Override
    public void sendGet(NetRequest request, Class<?> clazzResponse) {
        Request okRequest = new Request.Builder().url(request.getUrl()).tag(request.getTarget()).build();
        mClient.newCall(okRequest).enqueue(new JsonCallback(request, clazzResponse));
    }

    @Override
    public void sendPost(NetRequest request, Class<?> clazzResponse, String json) {
        // A null json is sent as an empty body with the JSON media type.
        Request okRequest = new Request.Builder().url(request.getUrl()).tag(request.getTarget())
                .post(RequestBody.create(JSON, json == null ? "" : json)).build();
        mClient.newCall(okRequest).enqueue(new JsonCallback(request, clazzResponse));
    }

    @Override
    public void cancle(String target) {
        // Queued calls are cancelled before running ones; JsonCallback then drops the failure of a
        // cancelled call.
        for (Call call : mClient.dispatcher().queuedCalls()) {
            if (isTarget(call, target)) call.cancel();
        }
        for (Call call : mClient.dispatcher().runningCalls()) {
            if (isTarget(call, target)) call.cancel();
        }
    }

    private boolean isTarget(Call call, String target) {
        Object tag = call.request().tag();
        // Prefix match: target "Home" cancels tags "Home" and "HomeList" alike. A null tag or
        // target matches nothing.
        return tag != null && target != null && tag.toString().startsWith(target);
    }

    /**
     * data 是本地文件路径，上传名取 NetUploadRequest 的 fileName
     */
    @Override
    public void upLoadFile(NetRequest request) {
        // String.valueOf turns null data into the path "null".
        File file = new File(String.valueOf(request.getData()));
        String name = request instanceof NetUploadRequest && ((NetUploadRequest) request).getFileName() != null
                ? ((NetUploadRequest) request).getFileName() : file.getName();
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request okRequest = new Request.Builder().url(request.getUrl()).tag(request.getTarget()).post(body).build();
        // The result is only logged; the request's status is not set and no message reaches
        // NetManager.mHandler.
        mClient.newCall(okRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.print("上传失败" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtils.print("上传完成" + response.code());
                response.close();
            }
        });
    }

    @Override
    public void downLoadFileWithProgress(NetRequest request, UIProgressListener listener) {
        // The listener is passed straight through, since UIProgressListener does its own
        // main-thread posting.
        downLoad(request, listener);
    }

    /**
     * 进度在主线程回调
     */
    @Override
    public void downLoadFile(NetRequest request, final NetProgressListener listener) {
        downLoad(request, new ProgressListener() {
            @Override
            public void onProgress(final long bytesRead, final long contentLength, boolean done) {
                // Only the counts are forwarded; the done flag is dropped, so the listener sees
                // the last call like any other.
                NetManager.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.progress(bytesRead, contentLength);
                    }
                });
            }
        });
    }

    private void downLoad(final NetRequest request, final ProgressListener listener) {
        Request okRequest = new Request.Builder().url(request.getUrl()).tag(request.getTarget()).build();
        mClient.newCall(okRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.print("下载失败" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    LogUtils.print("下载失败" + response.code());
                    response.close();
                    return;
                }
                // contentLength is -1 when the server gives no length.
                long total = response.body().contentLength();
                long cur = 0;
                byte[] buf = new byte[4096];
                InputStream in = response.body().byteStream();
                OutputStream out = null;
                try {
                    out = new FileOutputStream(request.getFile());
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        cur += len;
                        // Progress is reported after each chunk of up to 4096 bytes. Example: a
                        // 10000-byte body reports 4096, 8192 and 10000 with done false, then 10000
                        // of 10000 with done true.
                        listener.onProgress(cur, total, false);
                    }
                    out.flush();
                    // 长度未知时进度的总数是 -1，完成时以实际下载的字节数为总数
                    listener.onProgress(cur, total < 0 ? cur : total, true);
                } finally {
                    // Closing the response also releases its input stream.
                    if (out != null) out.close();
                    response.close();
                }
            }
        });
    }

    /**
     * 把返回的 json 解析成 clazzResponse，按结果设置请求状态
     */
    private static class JsonCallback implements Callback {
        private final NetRequest mRequest;
        private final Class<?> mClazz;

        JsonCallback(NetRequest request, Class<?> clazz) {
            mRequest = request;
            mClazz = clazz;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // 被取消的请求不再回调
            if (call.isCanceled()) return;
            // Only an unknown host or a refused connection counts as no network; a timeout, for
            // example, is reported as SERVER_FAIL.
            boolean noNet = e instanceof UnknownHostException || e instanceof ConnectException;
            finish(noNet ? NetManager.NET_FAIL : NetManager.SERVER_FAIL, e.toString());
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The body is read in full before close, since string() cannot be called once the
            // response is closed.
            String body = response.body() == null ? "" : response.body().string();
            response.close();
            if (!response.isSuccessful()) {
                finish(NetManager.SERVER_ERROR, body);
                return;
            }
            // A null or String class skips parsing and yields the raw text; a parse result of null
            // becomes DATA_FAIL with the raw body.
            Object bean = mClazz == null || mClazz == String.class ? body : FastJsonUtils.createBean(body, mClazz);
            if (bean == null) {
                finish(NetManager.DATA_FAIL, body);
            } else {
                finish(NetManager.SERVER_SUCSS, bean);
            }
        }

        /**
         * Status and data are set before the message is sent, because the handler reads them from
         * the request it receives as obj with what 0.
         */
        private void finish(int status, Object data) {
            mRequest.setStatus(status);
            mRequest.setData(data);
            NetManager.mHandler.obtainMessage(0, mRequest).sendToTarget();
        }
    }
}
