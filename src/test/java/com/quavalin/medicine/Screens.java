/*
 * Static helpers for Robolectric screen tests. The waiting loops alternate main-looper idling with
 * short real sleeps, so background work can post its results. Other helpers click and flush posted
 * tasks, check a WebView's JavaScript bridge and client callbacks, start activities, read the
 * latest toast, collect visible texts and lay out a RecyclerView. They share only the main looper
 * and Robolectric's shadows, so each call sees what earlier calls posted or recorded.
 */
package com.quavalin.medicine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Helpers the screen tests share: waits on the main looper, clicks, the texts shown and a web
 * page's bridge call. The test bases extend it; other tests import its methods statically.
 */
public class Screens {

    /** Idles the main looper while the io threads work, until done or about 15 s have passed. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // 600 rounds of 25 ms give the roughly 15 s limit. A timeout does not fail the test, so
        // callers must assert the condition afterwards.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A final idle runs whatever was posted after the last check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what is posted to the main thread (ButterKnife re-enables its click listeners so). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper this many times, 25 ms apart. */
    public static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** ButterKnife 的点击去抖要等主线程空闲后才放行下一次点击 */
    public static void click(View view) {
        view.performClick();
        // Idling right after the click runs the task that re-enables clicks, so the next click is
        // not dropped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * 页面脚本从桥接线程按名字调用 jsObj.setUserAgent（桥接类可能是私有的），脚本要等主线程运行时才加载
     */
    public static void assertUserAgentScriptLoadedOnTheMainThread(WebView webview, String... agent) throws Exception {
        // The bridge is found by the name the page script uses, and the method is looked up with
        // one String parameter per agent argument.
        Object bridge = shadowOf(webview).getJavascriptInterface("jsObj");
        Class<?>[] types = new Class<?>[agent.length];
        Arrays.fill(types, String.class);
        Method setUserAgent = bridge.getClass().getMethod("setUserAgent", types);
        // setAccessible lets the reflective call go through when the bridge class is not public.
        setUserAgent.setAccessible(true);
        // The URL before the call is kept to show that nothing loads on the bridge thread itself.
        String shown = shadowOf(webview).getLastLoadedUrl();

        Throwable[] thrown = new Throwable[1];
        // Calling from a separate thread mirrors the bridge thread. Any exception is captured and,
        // after join, rethrown on the test thread as an AssertionError.
        Thread script = new Thread(() -> {
            try {
                setUserAgent.invoke(bridge, (Object[]) agent);
            } catch (Throwable e) {
                thrown[0] = e;
            }
        });
        script.start();
        script.join();
        if (thrown[0] != null) {
            throw new AssertionError(thrown[0]);
        }
        // The last loaded URL must stay unchanged until the main looper runs; after that, the
        // setUserAgent script must be the last load.
        assertEquals("not on the bridge's thread", shown, shadowOf(webview).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:setUserAgent('pifubao_android')", shadowOf(webview).getLastLoadedUrl());
    }

    /**
     * 网页本身到了，其中一张图片没取到：页面开始、图片出错、页面完成
     */
    public static void loadPageWithAFailedPicture(WebView webview, String page, String picture) {
        // The client's callbacks are called directly, in page order, without any network.
        WebViewClient client = shadowOf(webview).getWebViewClient();
        client.onPageStarted(webview, page, null);
        // The failed request is a sub-resource at the picture URL (isForMainFrame is false), and
        // the error argument is null.
        client.onReceivedError(webview, new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(picture);
            }

            @Override
            public boolean isForMainFrame() {
                return false;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        }, null);
        client.onPageFinished(webview, page);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** All texts shown under the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // An invisible or gone view hides its whole subtree, as it would on screen.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            // Empty texts are kept, and any TextView subclass is counted too.
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth first in child order, so the texts come out in view-tree
            // order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Lays the list out so its rows exist. */
    public static RecyclerView layout(RecyclerView list) {
        // An exact 1080x4000 size lets many rows be laid out at once; rows below that height still
        // get no holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }
}
