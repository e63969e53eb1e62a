package com.quavalin.medicine.presentation.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavalin.medicine.Screens;
import com.quavalin.medicine.data.model.Token;
import com.quavalin.medicine.standin.StandInRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.robolectric.RuntimeEnvironment;

/**
 * Shop and points screens against the API stand-in, with a signed-in user.
 */
public abstract class ShopTestBase extends Screens {

    @Rule
    public final StandInRule mServer = new StandInRule().signIn(token());
    protected Application mApp;

    @Before
    public void startServer() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() throws Exception {
        // lets Butter Knife's click debouncing (one click a main-loop turn, shared by all screens) start again
        idle();
    }

    private static Token token() {
        Token token = StandInRule.token();
        token.setYouzanCookieKey("yz_session");
        token.setYouzanCookieValue("yz-10001");
        return token;
    }

    /** The next screen the app started, made ready. */
    protected <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        return intent != null && intent.getComponent().getClassName().equals(type.getName()) ? start(type, intent) : null;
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
}
