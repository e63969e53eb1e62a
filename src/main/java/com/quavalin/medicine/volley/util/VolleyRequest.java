/*
 * Builds Volley JSON requests and image loads on the application's shared queue and loader. Each
 * request gets the caller's VolleyInterface wrapped as Volley listeners, is tagged with the given
 * tag and is queued by add. The cookie variant adds the stored session values as a Cookie header
 * when the request is sent. The image variants bind the result to an ImageView, and one of them
 * guards against recycled views.
 */
package com.quavalin.medicine.volley.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quavalin.medicine.common.application.TelemedicineApplication;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * volley 请求：GET / POST（JSON），带会话 Cookie 的 POST，以及网络图片显示
 */
public class VolleyRequest {

    public static void RequestGet(Context context, String url, String tag, VolleyInterface vif) {
        // A null body with GET means no request body is sent.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                vif.loadingListener(), vif.errorListener());
        add(request, tag);
    }

    public static void RequestPost(Context context, String url, String tag, JSONObject params, VolleyInterface vif) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params,
                vif.loadingListener(), vif.errorListener());
        add(request, tag);
    }

    // 带上登录后保存的会话
    public static void RequestPostWithCookies(Context context, String url, String tag, JSONObject params, VolleyInterface vif) {
        // Defaults to allowing the response cache.
        RequestPostWithCookies(context, url, tag, params, vif, true);
    }

    public static void RequestPostWithCookies(Context context, String url, String tag, JSONObject params, VolleyInterface vif, boolean shouldCache) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params,
                vif.loadingListener(), vif.errorListener()) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Copied into a new map because the base headers may be unmodifiable, which lets
                // the Cookie be added.
                Map<String, String> headers = new HashMap<>(super.getHeaders());
                if (!TelemedicineApplication.sessionId.isEmpty()) {
                    // All stored session values are joined with "; " into one header; for example,
                    // a=1 and b=2 become "a=1; b=2". Nothing is added when none are stored.
                    headers.put("Cookie", TextUtils.join("; ", TelemedicineApplication.sessionId.values()));
                }
                return headers;
            }
        };
        request.setShouldCache(shouldCache);
        add(request, tag);
    }

    // defaultRes 加载中显示，errorRes 失败时显示，0 表示不显示
    public static void RequestDiaplayImg(String url, ImageView imageView, int defaultRes, int errorRes) {
        ImageLoader loader = TelemedicineApplication.getImageloader(TelemedicineApplication.getRequestQueue());
        // The stock listener shows defaultRes until the bitmap arrives and errorRes on failure.
        loader.get(url, ImageLoader.getImageListener(imageView, defaultRes, errorRes));
    }

    // tag 是发请求时图片控件的标记，图片回来时控件已换了标记（列表复用）就不显示
    public static void RequestDiaplayImg(String url, final ImageView imageView, final int defaultRes, final int errorRes, final String tag) {
        ImageLoader loader = TelemedicineApplication.getImageloader(TelemedicineApplication.getRequestQueue());
        loader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // Comparing the tag each time the callback runs skips results meant for a row the
                // view no longer shows; a null tag turns the check off.
                if (tag != null && !tag.equals(imageView.getTag())) {
                    return;
                }
                // Volley can call this first without a bitmap while the image loads; the
                // placeholder is shown then, if one was given.
                if (response.getBitmap() != null) {
                    imageView.setImageBitmap(response.getBitmap());
                } else if (defaultRes != 0) {
                    imageView.setImageResource(defaultRes);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (errorRes != 0 && (tag == null || tag.equals(imageView.getTag()))) {
                    imageView.setImageResource(errorRes);
                }
            }
        });
    }

    /**
     * The tag lets the caller cancel these requests later through the queue's cancelAll.
     */
    private static void add(Request<?> request, String tag) {
        request.setTag(tag);
        TelemedicineApplication.getRequestQueue().add(request);
    }
}
