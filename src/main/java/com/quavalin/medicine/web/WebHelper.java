/*
 * Connects a WebView page with native code in both directions. getHtmlObject builds an object
 * whose JavascriptInterface methods the page's script can call, and each one forwards to the
 * listener this helper was built with. Each constructor sets just one of the three listener
 * fields, so the bridge methods for the other two find null. callHtml runs the page's getInfo
 * function with three string arguments escaped for single-quoted JavaScript.
 */
package com.quavalin.medicine.web;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.quavalin.medicine.utils.loggie.LogUtils;

public class WebHelper {

    private WebHelperListener mListener;

    private WebHelperCommentListener mCommentListener;

    private WebHelperShareListener mShareListener;

    public WebHelper(WebHelperListener listener) {
        this.mListener = listener;
    }

    public WebHelper(WebHelperCommentListener listener) {
        this.mCommentListener = listener;
    }

    public WebHelper(WebHelperShareListener listener) {
        this.mShareListener = listener;
    }

    // 向网页注入JAVA对象
    public Object getHtmlObject() {
        Object insertObj = new Object() {
            @SuppressWarnings("unused")
            @JavascriptInterface
            public int setHeight() {
                if (mListener != null) {
                    return mListener.setHeight();
                }

                // Returns 0 when the helper was not built with a WebHelperListener.
                return 0;
            }

            @SuppressWarnings("unused")
            @JavascriptInterface
            public void getcityCode(String code) {
                LogUtils.print(code + "========================城市id==============================================");
                if (mListener != null) {
                    mListener.getCityCode(code);
                }
            }

            @SuppressWarnings("unused")
            @JavascriptInterface
            public String saveComment() {
                return mCommentListener.saveComment();
            }

            @SuppressWarnings("unused")
            @JavascriptInterface
            public void shareFriends(String entityJson) {
                if (mShareListener != null) {
                    mShareListener.shareFriends(entityJson);
                }
            }
        };
        return insertObj;
    }

    public void callHtml(WebView web_map, String userId, String doctorDiseaseId, String type) {
        LogUtils.print(userId + doctorDiseaseId + type);
        LogUtils.print("javascript:getInfo('" + userId + "','" + doctorDiseaseId + "','" + type + "')");

        // A javascript: URL runs the script inside the page currently loaded in web_map.
        web_map.loadUrl("javascript: getInfo('" + escapeJs(userId) + "','" + escapeJs(doctorDiseaseId) + "','"
                + escapeJs(type) + "')");
    }

    // 转义后再放入单引号包围的JS字符串
    private static String escapeJs(String value) {
        // Backslashes are doubled before quotes are escaped, so a'b\ becomes a\'b\\ and cannot end
        // the quoted argument early; escaping quotes first would get the added backslash doubled
        // again. A null value stays null and is concatenated as the text null.
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'");
    }

    public interface WebHelperListener {
        int setHeight();
        void getCityCode(String code);

    }

    public interface WebHelperCommentListener {
        String saveComment();
    }

    public interface WebHelperShareListener {
        void shareFriends(String entityJson);
    }
}
