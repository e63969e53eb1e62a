package com.quavalin.medicine.presentation.doctors;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavalin.medicine.Screens;
import com.quavalin.medicine.standin.StandInRule;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.FutureTask;

/**
 * Doctor screens against the API stand-in, with a signed-in user.
 */
public abstract class DoctorsTestBase extends Screens {

    @Rule
    public final StandInRule mServer = new StandInRule().signIn(StandInRule.token());

    /** A plain screen to start routes from, as the app starts them from its own screens. */
    protected static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The intent of the next screen the app started. */
    protected static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
