/*
 * Drives the Discover feed fragment in a bare FragmentActivity, and then the find-search screens,
 * under Robolectric. StandInRule answers the app's requests and lets each test read back the JSON
 * body the app posted. find walks the view tree for a visible TextView with exact text, and
 * waitForText repeats that while idling the main looper so queued UI work and replies get
 * delivered. Other test classes reuse both helpers. setUp logs out first so the publish menu is
 * exercised as a guest.
 */
package com.quavalin.medicine.presentation.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.nex3z.flowlayout.FlowLayout;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.presentation.activity.LoginActivity;
import com.quavalin.medicine.presentation.fragment.DiscoverFragment;
import com.quavalin.medicine.presentation.skincare.UserSkincareActivity;
import com.quavalin.medicine.standin.StandInRule;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The Discover tab (feed, banner, counted reads) and its search.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    @Rule
    public final StandInRule mServer = new StandInRule();

    @Before
    public void setUp() throws Exception {
        // Each test starts logged out, which the publish-menu check relies on to expect the login
        // screen.
        LoginAction.logout(false);
    }

    /** Idles the main looper until the view with this text is shown under root. */
    public static View waitForText(View root, String text) throws InterruptedException {
        // 600 rounds of idle plus a 25 ms sleep give replies at least 15 seconds to reach the main
        // looper before null is returned.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View view = find(root, text);
            if (view != null) {
                return view;
            }
            Thread.sleep(25);
        }
        return null;
    }

    public static View find(View view, String text) {
        // A view that is not VISIBLE is skipped with its whole subtree, so text inside a hidden or
        // gone container is never found.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is on the whole text; a TextView whose text only contains the query does not
        // count.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        // Depth first in child order, so the first matching descendant is returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theDiscoverTabShowsTheBannerAndTheFeedAndCountsTheReadOfAnEntry() throws Exception {
        // A plain FragmentActivity hosts the fragment alone, so only the Discover tab's own views
        // and requests take part; commitNow attaches it before the view lookup below.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, DiscoverFragment.newInstance()).commitNow();
        View root = activity.findViewById(android.R.id.content);

        View entry = waitForText(root, "坚持用药两周，痘痘少了很多");
        assertNotNull(entry);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner).getVisibility());
        // The first page is asked for from offset 0 with 10 entries.
        JSONObject list = new JSONObject(mServer.takeRequest("v1/patient/discovery/list").getBody().readUtf8());
        assertEquals(0, list.getInt("offset"));
        assertEquals(10, list.getInt("limit"));

        // 点开一条：记一次阅读，打开这位用户的护肤档案
        RecyclerView recyclerView = activity.findViewById(R.id.recycler_view);
        // findContainingItemView climbs from the matched text to its row in the list, and the
        // click goes to that row.
        recyclerView.findContainingItemView(entry).performClick();
        RecordedRequest read = mServer.takeRequest("v1/patient/discovery/addReadCount");
        JSONObject body = new JSONObject(read.getBody().readUtf8());
        // The read is reported with type 0 and the entry's id as businessId, 601 in the reply this
        // test runs against.
        assertEquals(0, body.getInt("type"));
        assertEquals(601, body.getLong("businessId"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserSkincareActivity.class.getName(), next.getComponent().getClassName());

        // 发布菜单：公开咨询要先登录
        activity.findViewById(R.id.discover_menu).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_tab2).getVisibility());
        // Idle so the opened menu has settled before the tap; as a guest the tap hides the menu
        // and starts LoginActivity instead of publishing.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.menu_tab2).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.menu_tab2).getVisibility());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchShowsHotWordsIgnoresAnEmptyQueryAndOpensTheResultsOfAWord() throws Exception {
        FindSearchActivity activity = Robolectric.buildActivity(FindSearchActivity.class,
                FindSearchActivity.newIntent(RuntimeEnvironment.getApplication()))
                .setup().get();
        FlowLayout hot = activity.findViewById(R.id.flow_hot);
        waitForText(hot, "保湿");
        // The hot-word reply yields exactly three chips in the flow layout.
        assertEquals(3, hot.getChildCount());

        EditText search = activity.findViewById(R.id.et_search_content);
        // With the box still empty, the search action must start no activity.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Tapping a chip opens the results screen for that word and finishes the search screen.
        find(hot, "保湿").performClick();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(FindSearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // 结果页按这个词查找发现列表
        FindSearchResultActivity results = Robolectric.buildActivity(FindSearchResultActivity.class, result).setup().get();
        // The results screen is built from the intent the search screen started, so the word
        // reaches it only through that intent.
        waitForText(results.findViewById(android.R.id.content), "换季敏感，记录一下护理过程");
        JSONObject body = new JSONObject(mServer.takeRequest("v1/patient/discovery/list").getBody().readUtf8());
        // The tapped word is posted as searchKey and also fills the results screen's own search
        // box.
        assertEquals("保湿", body.getString("searchKey"));
        assertEquals("保湿", ((TextView) results.findViewById(R.id.et_search_content)).getText().toString());
    }
}
