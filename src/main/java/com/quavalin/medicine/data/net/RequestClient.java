/*
 * Builds one ServerAPI proxy with OkHttp and Retrofit and caches it until the base URL changes.
 * setBaseUrl clears the cache, and the next getServerAPI rebuilds against the new address; both
 * lock the class, so a swap and a build never interleave. For a non-default address,
 * HostInterceptor moves requests aimed at other hosts onto it.
 */
package com.quavalin.medicine.data.net;

import com.quavalin.medicine.data.net.interceptor.CommonParamInterceptor;
import com.quavalin.medicine.data.remote.http.RespCallAdapterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * ServerAPI 的网络客户端：Gson 解析，RxJava 1 的 Observable，CommonParamInterceptor 加公共参数
 */
public class RequestClient {

    /**
     * Seconds, applied separately to connect, read and write.
     */
    public static final int TIME_OUT = 25;

    /**
     * 服务地址，默认 ServerAPI.BASE_URL。启动器和测试在这里指向本机的替身服务（以 "/" 结尾）
     */
    private static String sBaseUrl = ServerAPI.BASE_URL;
    private static ServerAPI sServerAPI;

    public static synchronized void setBaseUrl(String baseUrl) {
        sBaseUrl = baseUrl;
        // Proxies handed out earlier keep their old client and address.
        sServerAPI = null;
    }

    public static synchronized ServerAPI getServerAPI() {
        if (sServerAPI == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .addInterceptor(new CommonParamInterceptor())
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT, TimeUnit.SECONDS);
            if (!ServerAPI.BASE_URL.equals(sBaseUrl)) {
                // 换了服务地址时，写死了完整地址的请求（如 cms 评论）也发到这个地址
                builder.addInterceptor(new HostInterceptor(HttpUrl.get(sBaseUrl)));
            }
            sServerAPI = new Retrofit.Builder()
                    .baseUrl(sBaseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RespCallAdapterFactory.create())
                    .client(builder.build())
                    .build()
                    .create(ServerAPI.class);
        }
        return sServerAPI;
    }

    private static class HostInterceptor implements Interceptor {
        private final HttpUrl mBase;

        HostInterceptor(HttpUrl base) {
            mBase = base;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = request.url();
            if (url.host().equals(mBase.host()) && url.port() == mBase.port()) {
                return chain.proceed(request);
            }
            // Only scheme, host and port change; path and query stay. Example: with a base on port
            // 8080, a request to another host on port 443 goes to the same path on the base host,
            // port 8080. Scheme is not compared, so a request with a matching host and port passes
            // unchanged.
            url = url.newBuilder().scheme(mBase.scheme()).host(mBase.host()).port(mBase.port()).build();
            return chain.proceed(request.newBuilder().url(url).build());
        }
    }
}
