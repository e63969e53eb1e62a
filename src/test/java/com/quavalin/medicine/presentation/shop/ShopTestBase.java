package com.quavalin.medicine.presentation.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavalin.medicine.data.model.Token;
import com.quavalin.medicine.data.net.RequestClient;
import com.quavalin.medicine.data.net.ServerAPI;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shop and points screens against the API stand-in, with a signed-in user.
 */
public abstract class ShopTestBase {

    protected StandInServer mServer;
    protected Application mApp;

    @Before
    public void startServer() throws Exception {
        mServer = new StandInServer();
        RequestClient.setBaseUrl(mServer.start());
        mApp = RuntimeEnvironment.getApplication();
        Token token = new Token();
        token.accessToken = "stand-in-access-token";
        token.tokenType = "Bearer";
        token.setYouzanCookieKey("yz_session");
        token.setYouzanCookieValue("yz-10001");
        UserManager.getInstance().saveUser("13800000001", token);
    }

    @After
    public void stopServer() throws Exception {
        // lets Butter Knife's click debouncing (one click a main-loop turn, shared by all screens) start again
        idle();
        UserManager.getInstance().logout();
        RequestClient.setBaseUrl(ServerAPI.BASE_URL);
        mServer.shutdown();
    }

    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen the app started, made ready. */
    protected <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        return intent != null && intent.getComponent().getClassName().equals(type.getName()) ? start(type, intent) : null;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The body the stand-in received for the path (the next such request), without the common part. */
    protected JsonObject posted(String path) throws InterruptedException {
        // a copy: the stand-in may still be reading the same body
        JsonObject posted = json(mServer.takeRequest(path).getBody().clone().readUtf8());
        posted.remove("common");
        return posted;
    }

    protected static JsonObject json(String json) {
        return new JsonParser().parse(json).getAsJsonObject();
    }

    /** All texts shown under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Lays the list out so its rows exist. */
    protected static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }
}
