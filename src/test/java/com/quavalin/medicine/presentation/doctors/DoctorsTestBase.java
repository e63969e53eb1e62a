package com.quavalin.medicine.presentation.doctors;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

/**
 * Doctor screens against the API stand-in, with a signed-in user.
 */
public abstract class DoctorsTestBase {

    protected StandInServer mServer;

    @Before
    public void startServer() throws Exception {
        mServer = new StandInServer();
        RequestClient.setBaseUrl(mServer.start());
        Token token = new Token();
        token.accessToken = "stand-in-access-token";
        token.tokenType = "Bearer";
        UserManager.getInstance().saveUser("13800000001", token);
    }

    @After
    public void stopServer() throws Exception {
        UserManager.getInstance().logout();
        RequestClient.setBaseUrl(ServerAPI.BASE_URL);
        mServer.shutdown();
    }

    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 240 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what is posted to the main thread (ButterKnife re-enables its click listeners so). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A plain screen to start routes from, as the app starts them from its own screens. */
    protected static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The intent of the next screen the app started. */
    protected static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The body the stand-in received for the path (the next such request), without the common part.
     * The main looper keeps running meanwhile, for requests that are made from it.
     */
    protected JsonObject posted(final String path) throws Exception {
        FutureTask<RecordedRequest> request = new FutureTask<>(() -> mServer.takeRequest(path));
        new Thread(request).start();
        waitUntil(request::isDone);
        String body = request.get().getBody().readUtf8();
        JsonObject posted = body.isEmpty() ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject();
        posted.remove("common");
        return posted;
    }

    /** All texts shown under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Lays the list out so its rows exist. */
    protected static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }
}
