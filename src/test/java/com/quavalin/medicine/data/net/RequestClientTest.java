/*
 * Checks the requests the network layer builds for the rule's server and how it reports failures.
 * A JSON "common" object is expected in request bodies, a bearer header after login but not on the
 * login call, and an ApiException with the server's code when a call is refused.
 */
package com.quavalin.medicine.data.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.Token;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.exception.ApiException;
import com.quavalin.medicine.standin.StandInRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;

import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class RequestClientTest {

    @Rule
    public final StandInRule mServer = new StandInRule();

    @Test
    public void commonParamsAndTokenOfTheLoggedInUserReachTheServer() throws Exception {
        Token token = DataManager.getInstance().login("13800000001", "1234").toBlocking().single();
        // Saves the token after login, so the login request itself is sent without one and the
        // cart request that follows carries it.
        UserManager.getInstance().saveUser("13800000001", token);
        DataManager.getInstance().getShoppingCartCount().toBlocking().single();

        RecordedRequest login = mServer.takeRequest("v1/auth/authentic/token");
        // The login call is sent before any token exists, so it must have no Authorization header.
        assertNull(login.getHeader("Authorization"));
        JSONObject body = new JSONObject(login.getBody().readUtf8());
        assertEquals("13800000001", body.getString("mobile"));
        JSONObject common = body.getJSONObject("common");
        assertEquals(1, common.getInt("appId"));
        assertEquals("4.2.0", common.getString("appVersion"));
        // Channel and device id are checked for presence only, not value.
        assertTrue(common.has("channel") && common.has("deviceId"));

        RecordedRequest cart = mServer.takeRequest("v1/patient/userShoppingCart/cartCount");
        // The header is "Bearer " followed by the access token returned by the login.
        assertEquals("Bearer stand-in-access-token", cart.getHeader("Authorization"));
        // Checks with startsWith so that a charset parameter after the media type still matches.
        assertTrue(cart.getHeader("Content-Type").startsWith("application/json"));
        assertTrue(new JSONObject(cart.getBody().readUtf8()).has("common"));
    }

    @Test
    public void aCodeOtherThanOneReachesTheSubscriberAsApiException() {
        TestSubscriber<Object> subscriber = new TestSubscriber<>();
        // The assertions follow the subscribe call directly, so this test relies on the call
        // finishing before subscribe returns.
        DataManager.getInstance().deleteUserAddress(99).subscribe(subscriber);

        subscriber.assertNoValues();
        subscriber.assertError(ApiException.class);
        ApiException e = (ApiException) subscriber.getOnErrorEvents().get(0);
        // The server refuses deleting address 99 with code 404. AppException turns the exception
        // into the user-facing text checked next.
        assertEquals(404, e.code());
        assertEquals("数据不存在", AppException.getExceptionMessage(e));
    }
}
