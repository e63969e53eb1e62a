// Test rule around the API stand-in: starts a StandInServer for each test and points RequestClient and
// QiniuAction's uploads at it, optionally signs in as 13800000001, and after the test signs out, points RequestClient back at
// ServerAPI.BASE_URL, the uploads back at Qiniu's own hosts, and stops the server.
package com.quavalin.medicine.standin;

import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.data.model.Token;
import com.quavalin.medicine.data.net.RequestClient;
import com.quavalin.medicine.data.net.ServerAPI;
import com.quavalin.medicine.domain.UserManager;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.net.URI;

import okhttp3.mockwebserver.RecordedRequest;

public class StandInRule extends ExternalResource {

    private final StandInServer mServer = new StandInServer();
    private boolean mLogin;
    private Token mToken;
    private String mBaseUrl;

    /** Signs in through the app's login (code 1234) before each test, and out after. */
    public StandInRule login() {
        mLogin = true;
        return this;
    }

    /** Signs in by saving the user with this token before each test, and out after. */
    public StandInRule signIn(Token token) {
        mToken = token;
        return this;
    }

    /** The token the stand-in's login hands out. */
    public static Token token() {
        Token token = new Token();
        token.accessToken = "stand-in-access-token";
        token.tokenType = "Bearer";
        return token;
    }

    /** The running stand-in's base URL, ending in "/". */
    public String baseUrl() {
        return mBaseUrl;
    }

    /** See {@link StandInServer#takeRequest(String)}. */
    public RecordedRequest takeRequest(String path) throws InterruptedException {
        return mServer.takeRequest(path);
    }

    /** See {@link StandInServer#late(long)}. */
    public void late(long millis) {
        mServer.late(millis);
    }

    @Override
    protected void before() throws Throwable {
        String baseUrl = mBaseUrl = mServer.start();
        RequestClient.setBaseUrl(baseUrl);
        QiniuAction.setUploadHost(URI.create(baseUrl).getAuthority());
        if (mLogin) {
            LoginAction.login("13800000001", "1234").toBlocking().single();
        }
        if (mToken != null) {
            UserManager.getInstance().saveUser("13800000001", mToken);
        }
    }

    @Override
    protected void after() {
        if (mLogin) {
            LoginAction.logout(false);
        }
        if (mToken != null) {
            UserManager.getInstance().logout();
        }
        RequestClient.setBaseUrl(ServerAPI.BASE_URL);
        QiniuAction.setUploadHost(null);
        try {
            mServer.shutdown();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
