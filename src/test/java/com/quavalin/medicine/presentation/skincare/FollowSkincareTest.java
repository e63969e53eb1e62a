/*
 * Opens the followed-diaries screen on a logged-in session, waits for one known entry, and checks
 * that the list request was sent with type 2. It then clicks that entry's row and checks that the
 * next started activity is UserSkincareActivity, carrying the entry's discovery_id.
 */
package com.quavalin.medicine.presentation.skincare;

import static com.quavalin.medicine.presentation.find.DiscoverTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavalin.medicine.R;
import com.quavalin.medicine.standin.StandInRule;

import org.json.JSONObject;
import org.junit.Rule;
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

    /**
     * Its takeRequest(path) returns a request the screen sent to that path, so the test can read
     * the JSON body that was posted.
     */
    @Rule
    public final StandInRule mServer = new StandInRule().login();

    @Test
    public void followedArchivesAreListedAndOneOpens() throws Exception {
        // 我的 → 关注：AppRouter.showFollowSkincareActivity
        FollowSkincareActivity follow = Robolectric.buildActivity(FollowSkincareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FollowSkincareActivity.class)).setup().get();
        View entry = waitForText(follow.getWindow().getDecorView(), "坚持用药两周，痘痘少了很多");
        assertNotNull(entry);
        assertEquals(2, new JSONObject(mServer.takeRequest("v1/patient/discovery/list").getBody().readUtf8()).getInt("type"));

        ((RecyclerView) follow.findViewById(R.id.recycler_view)).findContainingItemView(entry).performClick();
        // findContainingItemView, used above, climbs from the label to the row that is a direct
        // child of the list. The click therefore reaches the row's listener rather than the label,
        // and the activity that click started is read here.
        Intent open = shadowOf(follow).getNextStartedActivity();
        assertEquals(UserSkincareActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(601, open.getLongExtra("discovery_id", 0));
    }
}
