/*
 * Drives MallListActivity with ShopTestBase helpers and compares the exact JSON body posted for
 * each list load. The imported-goods test picks a sort, applies one efficacy and one skin filter,
 * then resets them. Each step reposts from offset 0 with the sort and filters merged. The keyword
 * test opens the same activity in search mode, where the filter bar is gone and searchList is
 * queried. list returns the fragment's recycler view, or an empty one while the fragment has no
 * view.
 */
package com.quavalin.medicine.presentation.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.presentation.shop.ShopTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MallListActivityTest extends ShopTestBase {

    @Test
    public void importedGoodsAreListedThenSortedAndFiltered() throws Exception {
        // UISkipAction p/home/importeddruglist
        MallListActivity activity = start(MallListActivity.class, MallListActivity.newIntent(mApp, "进口好物", 0, 3, ""));
        // The fragment is created after start, so both it and its list adapter are awaited.
        waitUntil(() -> activity.fragment != null && list(activity).getAdapter() != null);
        assertTrue(texts(layout(list(activity))).contains("舒缓保湿霜 50g"));
        assertEquals(json("{\"offset\":0,\"limit\":10}"), posted("v4/patient/homepage/queryImportedDrugList"));

        activity.findViewById(R.id.layout_choose_one).performClick();
        RecyclerView sorts = activity.mPopupWindow.getContentView().findViewById(R.id.rc_choose_one);
        // The sort at position 1 is labelled 价格由低到高 and adds orderBy 2 to the query.
        layout(sorts).findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals("价格由低到高", ((TextView) activity.findViewById(R.id.tv_choose_one)).getText().toString());
        assertEquals(json("{\"orderBy\":2,\"offset\":0,\"limit\":10}"), posted("v4/patient/homepage/queryImportedDrugList"));

        // one option a group: the second tap replaces the first
        activity.findViewById(R.id.layout_choose_two).performClick();
        View panel = activity.mPopupWindow.getContentView();
        ViewGroup efficacy = panel.findViewById(R.id.efficacy_tags);
        efficacy.getChildAt(0).performClick();
        // A second tap in the efficacy group replaces the first, so only the second tag's value is
        // posted.
        efficacy.getChildAt(1).performClick();
        ((ViewGroup) panel.findViewById(R.id.skin_tags)).getChildAt(2).performClick();
        panel.findViewById(R.id.tv_ok).performClick();
        idle();
        assertFalse(activity.mPopupWindow.isShowing());
        // The filtered query keeps the chosen sort and adds skin and efficacy, still from offset
        // 0.
        assertEquals(json("{\"orderBy\":2,\"skin\":\"敏感肌\",\"efficacy\":\"修护\",\"offset\":0,\"limit\":10}"), posted("v4/patient/homepage/queryImportedDrugList"));

        // reset then OK drops both filters and keeps the sort
        activity.findViewById(R.id.layout_choose_two).performClick();
        panel = activity.mPopupWindow.getContentView();
        // Reopening the panel shows the earlier choice still selected.
        assertTrue(((ViewGroup) panel.findViewById(R.id.efficacy_tags)).getChildAt(1).isSelected());
        panel.findViewById(R.id.tv_reset).performClick();
        panel.findViewById(R.id.tv_ok).performClick();
        idle();
        assertEquals(json("{\"orderBy\":2,\"offset\":0,\"limit\":10}"), posted("v4/patient/homepage/queryImportedDrugList"));
    }

    @Test
    public void aKeywordSearchListsTheFoundGoodsWithoutAFilterBar() throws Exception {
        // SearchResultActivity: 相关护肤品列表
        MallListActivity activity = start(MallListActivity.class, MallListActivity.newIntent(mApp, "相关护肤品列表", 0, 4, "洁面"));
        waitUntil(() -> list(activity).getAdapter() != null);
        // In keyword mode the sort and filter bar is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_choose).getVisibility());
        assertTrue(texts(layout(list(activity))).contains("温和洁面乳 100ml"));
        // The keyword is posted as key with keyType 2 to the search endpoint, not the imported
        // list.
        assertEquals(json("{\"key\":\"洁面\",\"keyType\":2,\"offset\":0,\"limit\":10}"), posted("v1/patient/search/searchList"));
    }

    private static RecyclerView list(MallListActivity activity) {
        // Until the fragment has a view, an unattached RecyclerView with no adapter is returned,
        // so waitUntil keeps polling instead of hitting null.
        return activity.fragment.getView() == null ? new RecyclerView(activity)
                : (RecyclerView) activity.fragment.getView().findViewById(R.id.recycler_view);
    }
}
