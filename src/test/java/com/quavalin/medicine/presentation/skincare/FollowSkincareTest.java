package com.quavalin.medicine.presentation.skincare;

import static com.quavalin.medicine.presentation.find.DiscoverTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavalin.medicine.R;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.data.net.RequestClient;
import com.quavalin.medicine.data.net.ServerAPI;
import com.quavalin.medicine.standin.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 关注的档案：列出关注的护肤日记，点开一条进入那份档案。
 */
@RunWith(RobolectricTestRunner.class)
public class FollowSkincareTest {

    private StandInServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = new StandInServer();
        RequestClient.setBaseUrl(mServer.start());
        LoginAction.login("13800000001", "1234").toBlocking().single();
    }

    @After
    public void tearDown() throws Exception {
        LoginAction.logout(false);
        RequestClient.setBaseUrl(ServerAPI.BASE_URL);
        mServer.shutdown();
    }

    @Test
    public void followedArchivesAreListedAndOneOpens() throws Exception {
        // 我的 → 关注：AppRouter.showFollowSkincareActivity
        FollowSkincareActivity follow = Robolectric.buildActivity(FollowSkincareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FollowSkincareActivity.class)).setup().get();
        View entry = waitForText(follow.getWindow().getDecorView(), "坚持用药两周，痘痘少了很多");
        assertNotNull(entry);
        assertEquals(2, new JSONObject(mServer.takeRequest("v1/patient/discovery/list").getBody().readUtf8()).getInt("type"));

        ((RecyclerView) follow.findViewById(R.id.recycler_view)).findContainingItemView(entry).performClick();
        Intent open = shadowOf(follow).getNextStartedActivity();
        assertEquals(UserSkincareActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(601, open.getLongExtra("discovery_id", 0));
    }
}
