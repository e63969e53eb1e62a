/*
 * Static holder for the app's HTTP clients, built once in static initializers when the class
 * loads. The main Retrofit instance runs on an OkHttp client whose interceptor adds the common
 * JSON block and the Authorization header to each request; the config Retrofit instance runs on a
 * plain client, and a third client serves downloads. create and createConfigConnection return
 * service proxies from the two Retrofit instances. createJsonClient posts a Gson-serialized map
 * through the main client as an Rx Observable, and createDownLoadClient streams a URL into a file,
 * reporting progress and polling a shared cancel flag that cancelDownload sets.
 */
package com.quavalin.medicine.data.remote.http;

import android.os.Environment;

import com.google.gson.Gson;
import com.quavalin.medicine.action.DeviceAction;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.data.model.Token;
import com.quavalin.medicine.data.remote.httpdownload.ProgressListener;
import com.quavalin.medicine.utils.ChannelUtil;
import com.talriren.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;

public class HttpManager {
    private static Retrofit mRetrofit;
    /**
     * Timeout in seconds, used for every timeout set on the three clients.
     */
    public static final int TIME_OUT = 25;
    /**
     * client carries the rewriting interceptor; downloadClient has none, so downloads send no
     * common block and no token.
     */
    private static OkHttpClient client,downloadClient;
    /**
     * Shared by all downloads: cancelDownload sets it, createDownLoadClient clears it when a
     * download starts, and the copy loop polls it through checkStop.
     */
    private static boolean downloadCancel;

    private static Retrofit mRetrofitConfig;

    static {
        // The download client sets connect and read timeouts only.
        downloadClient = new OkHttpClient.Builder().connectTimeout(TIME_OUT, TimeUnit.SECONDS).readTimeout(TIME_OUT, TimeUnit.SECONDS).build();
    }

    static
    {
        // The config client has no interceptor, so calls made through createConfigConnection go
        // out with their bodies unchanged and without Authorization; unlike the main client, it
        // also sets a write timeout.
        OkHttpClient configClient = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .build();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Performs the same body rewrite as CommonParamInterceptor, but with no GET check, so it
        // is applied to requests of every method.
        builder.addInterceptor(new Interceptor(){

            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                Request.Builder builder = originalRequest.newBuilder();
                // A null or empty result leads to a body holding only the common block; text that
                // is not a JSON object leaves json null, and an empty body is sent.
                String content = Utils.bodyToString(originalRequest.body());
                String json = null;
                try {
                    JSONObject body;
                    if(content == null || content.isEmpty()) {
                        body = new JSONObject();
                    }else{
                        body = new JSONObject(content);
                    }
                    JSONObject common = new JSONObject();
                    common.put("appId", 1);
                    common.put("appVersion", "4.2.0");
                    common.put("channel", ChannelUtil.getChannel());
                    common.put("deviceId", DeviceAction.getDeviceId());
                    body.put("common", common);
                    json = body.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json == null) {
                    json = "";
                }
                // The new body keeps the original body's media type, while the next line overrides
                // the Content-Type header.
                RequestBody body = RequestBody.create(originalRequest.body().contentType(), json);
                builder.method(originalRequest.method(), body);
                builder.header("Content-Type", "application/json;charset=UTF-8");
                Token token = LoginAction.getToken();
                if(token != null) {
                    builder.header("Authorization", token.tokenType + " " + token.accessToken);
                }
                Request request = builder.build();
                return chain.proceed(request);
            }
        });
        // The interceptor is added to the builder before build, and this client gets connect and
        // read timeouts only.
        client = builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .build();

        // Both Retrofit instances share the base URL and the Gson converter; they differ in call
        // adapter factory and in the client beneath them.
        mRetrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RespCallAdapterFactory.create())
                .client(client)
                .build();

        mRetrofitConfig = new Retrofit.Builder()
                .baseUrl("http://api.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RespCallConfigAdapterFactory.create())
                .client(configClient)
                .build();
        // The cancel flag starts cleared.
        downloadCancel = false;
    }


    public static <T> T create(Class<T> service)
    {
        return mRetrofit.create(service);
    }

    public static <T> T createConfigConnection(Class<T> service){
        return mRetrofitConfig.create(service);
    }

    public static void cancelDownload()
    {
        downloadCancel = true;
    }

    /**
     * Polled once per chunk by the download loop; once it is true, the current copy stops at the
     * next chunk.
     */
    public static boolean checkStop()
    {
        return downloadCancel;
    }

    /**
     * The Observable is cold: each subscription builds and enqueues a new POST. The path is
     * appended to the base URL, and params are serialized with Gson into the JSON body, which the
     * main client's interceptor then extends with the common block and the token.
     */
    public static Observable<String> createJsonClient(final String url, final Map<String, Object> params){
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                String requestUrl = "http://api.example/" + url;
                String requestContent = new Gson().toJson(params);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestContent);
                Request request = new Request.Builder().url(requestUrl).post(body).build();
                // enqueue runs its callbacks on OkHttp's worker threads, so the subscriber
                // receives events off the subscribing thread.
                client.newCall(request).enqueue(new Callback() {
                    @Override public void onFailure(Call call, IOException e) {
                        subscriber.onError(e);
                    }

                    @Override public void onResponse(Call call, Response response) throws IOException {
                        // The body text is emitted once, then completion, whatever the HTTP
                        // status; only transport failures reach onError.
                        String json =  response.body().string();
                        subscriber.onNext(json);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * Returns at once, while the work happens in the enqueue callback. The listener gets
     * onProgress(sum, total, false) after each chunk and a final call with true at the end. A
     * failure, a non-success response, an exception or a cancellation ends without any listener
     * call.
     */
    public static void createDownLoadClient(String url,final String filePath,final ProgressListener progressResponseListener){
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(url).build();

        // Cleared here so that an earlier cancelDownload does not stop this new download; because
        // the flag is shared, one cancel stops whichever download is running.
        downloadCancel = false;

        downloadClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.d("onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status closes the response and writes nothing.
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                InputStream inputStream = null;
                long total = 0;
                long sum = 0;
                int lenght;
                OutputStream outputStream = null;
                File downloadDir = null;
                File targetFile = null;
                // Each read returns at most 2048 bytes; e.g. a 5000-byte body read in full chunks
                // reports sums of 2048, 4096 and 5000 against a total from contentLength, which is
                // -1 when the server sends no length.
                byte[] buf = new byte[2048];
                String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
                try {
                    inputStream = response.body().byteStream();
                    total = response.body().contentLength();
                    // Creates a "skincare" directory under external storage, but the file is
                    // written to the caller's filePath whatever that path is; mkdir creates only
                    // this one level.
                    downloadDir = new File(sdcard,"skincare");
                    if(!downloadDir.exists()) {
                        downloadDir.mkdir();
                    }
                    targetFile = new File(filePath);
                    outputStream = new FileOutputStream(targetFile);
                    while((lenght = inputStream.read(buf))!=-1) {
                        // Cancellation is checked before each write, so the file keeps the chunks
                        // written so far; the finally block still closes both streams.
                        if(checkStop())
                            return;
                        outputStream.write(buf, 0, lenght);
                        sum += lenght;
                        progressResponseListener.onProgress(sum, total, false);
                    }
                    // Reached only after end of stream, so a cancelled or failed copy never
                    // reports completion.
                    progressResponseListener.onProgress(sum, total, true);
                    outputStream.flush();
                }catch (Exception ex) {
                    ex.printStackTrace();
                }finally {
                    if(inputStream != null) {
                        try {
                            inputStream.close();
                        }catch (IOException ex) {

                        }
                    }
                    if(outputStream != null) {
                        try {
                            outputStream.close();
                        }catch (IOException ex) {

                        }
                    }
                }
            }
        });
    }
}
