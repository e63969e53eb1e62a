/*
 * Checks the goods search screen. Hot words load on open with an empty recent list. A trimmed
 * search sends drugName and lists matching goods, and the word then shows under recent searches.
 * An empty search still queries, with an empty drugName, but isn't remembered. The second test
 * runs five searches, one repeated, and expects three recent words, newest first, with the repeat
 * moved up rather than listed twice.
 */
package com.quavalin.medicine.presentation.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.GoodsChooseOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GoodsListActivityTest extends ShopTestBase {

    @Test
    public void aSearchListsGoodsAndIsRemembered() throws Exception {
        GoodsListActivity activity = start(GoodsListActivity.class,
                GoodsListActivity.newIntent(mApp, new ArrayList<GoodsChooseOption>(), new ArrayList<GoodsChooseOption>()));
        View words = activity.findViewById(R.id.layout_hot);
        waitUntil(() -> texts(words).contains("保湿霜"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_lately_empty).getVisibility());
        // The first query has no drugName; offset 0 and limit 16 give the first page.
        assertEquals(json("{\"orderBy\":0,\"offset\":0,\"limit\":16}"), posted("v1/patient/promotionShopping/queryDrugList"));

        ((EditText) activity.findViewById(R.id.et_search_content)).setText(" 洁面 ");
        activity.findViewById(R.id.tv_search).performClick();
        // Searching hides the word panel; tapping the search box shows it again.
        assertEquals(View.GONE, words.getVisibility());
        assertEquals(json("{\"orderBy\":0,\"drugName\":\"洁面\",\"offset\":0,\"limit\":16}"),
                posted("v1/patient/promotionShopping/queryDrugList"));
        waitUntil(() -> texts(activity.findViewById(R.id.fl_container)).contains("温和洁面乳 100ml"));

        activity.findViewById(R.id.et_search_content).performClick();
        assertEquals(View.VISIBLE, words.getVisibility());
        // Order is recent header, recent words, hot header, hot words, so 洁面 shows in both
        // sections.
        assertEquals(Arrays.asList("最近搜索", "洁面", "热门搜索", "保湿霜", "洁面"), texts(words));

        // an empty search lists everything and is not remembered
        ((EditText) activity.findViewById(R.id.et_search_content)).setText("");
        activity.findViewById(R.id.tv_search).performClick();
        assertEquals(json("{\"orderBy\":0,\"drugName\":\"\",\"offset\":0,\"limit\":16}"),
                posted("v1/patient/promotionShopping/queryDrugList"));
        activity.findViewById(R.id.et_search_content).performClick();
        // The hot header at index 2 means one recent word precedes it, so the empty search added
        // none.
        assertTrue(texts(words).indexOf("热门搜索") == 2);
    }

    @Test
    public void recentSearchesKeepTheLastThreeNewestFirst() throws Exception {
        GoodsListActivity activity = start(GoodsListActivity.class,
                GoodsListActivity.newIntent(mApp, new ArrayList<GoodsChooseOption>(), new ArrayList<GoodsChooseOption>()));
        // Trace: 洁面, 保湿, 面霜, then 洁面 moves to the front, then 精华; keeping three drops 保湿, giving
        // 精华, 洁面, 面霜.
        for (String word : new String[]{"洁面", "保湿", "面霜", "洁面", "精华"}) {
            ((EditText) activity.findViewById(R.id.et_search_content)).setText(word);
            activity.findViewById(R.id.tv_search).performClick();
        }
        activity.findViewById(R.id.et_search_content).performClick();
        assertEquals(Arrays.asList("精华", "洁面", "面霜"), texts(activity.findViewById(R.id.tv_lately)));
    }
}
