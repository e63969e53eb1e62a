/*
 * Covers global search and the disease library under Robolectric, with StandInRule answering
 * requests and recording their bodies. waitFor polls a RecyclerView until its adapter reaches the
 * expected count, then asserts that count exactly, so a list that grows past it also fails. next
 * idles the main looper and returns the application's next started intent. The library test uses
 * it to build each following screen from the intent the previous one started.
 */
package com.quavalin.medicine.presentation.illness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.presentation.activity.WebviewActivity;
import com.quavalin.medicine.standin.StandInRule;
import com.quavalin.medicine.ui.IndexView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 全站搜索和疾病库
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAndIllnessTest {

    @Rule
    public final StandInRule mServer = new StandInRule();
    private final Context mContext = RuntimeEnvironment.getApplication();

    private static void waitFor(RecyclerView list, int count) throws InterruptedException {
        // A null adapter keeps the wait going; at most 100 rounds with 50 ms sleeps, at least 5
        // seconds.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() < count); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(count, list.getAdapter().getItemCount());
    }

    private Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void searchingAHotWordShowsTheResultSections() throws Exception {
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class,
                SearchResultActivity.newIntent(mContext, "搜索疾病、医生、商品", 0)).setup().get();
        // The search box lives in a popup the activity opens after creation, so the test polls the
        // latest popup window until it is showing.
        PopupWindow popup = null;
        for (int i = 0; i < 100 && (popup == null || !popup.isShowing()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        }
        EditText input = (EditText) popup.getContentView().findViewById(R.id.et_search_content);
        // The text passed to newIntent shows as the hint, not as typed content.
        assertEquals("搜索疾病、医生、商品", input.getHint().toString());

        input.setText("痤疮");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // For this query the reply gives two drug results; the drug section is shown and the
        // doctor section gone.
        waitFor((RecyclerView) activity.findViewById(R.id.rc_drug), 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_drug_root).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_doctor_root).getVisibility());
        // The typed word is posted as key to searchList.
        assertEquals("痤疮", new JSONObject(mServer.takeRequest("v1/patient/search/searchList").getBody().readUtf8()).getString("key"));
    }

    @Test
    public void illnessLibraryLeadsToTheIndexedListOfAllDiseases() throws Exception {
        IllnessClassifyActivity classify = Robolectric.buildActivity(IllnessClassifyActivity.class,
                IllnessClassifyActivity.newIntent(mContext, "找医生")).setup().get();
        RecyclerView categories = (RecyclerView) classify.findViewById(R.id.rc_diease);
        waitFor(categories, 3);
        // The toolbar title comes from the text passed in the intent.
        assertEquals("找医生", ((TextView) classify.findViewById(R.id.toolbar_title)).getText().toString());

        // Tapping the first category starts IllnessSubActivity, which is then built from that
        // started intent.
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        IllnessSubActivity sub = Robolectric.buildActivity(IllnessSubActivity.class, next()).setup().get();
        RecyclerView diseases = (RecyclerView) sub.findViewById(R.id.rc_diease);
        waitFor(diseases, 8);
        // The index bar is the first child of layout_tags; for these eight diseases it holds three
        // letters, the third being S.
        IndexView index = (IndexView) ((ViewGroup) sub.findViewById(R.id.layout_tags)).getChildAt(0);
        assertEquals(3, index.getChildCount());
        assertEquals("S", ((TextView) index.getChildAt(2)).getText().toString());

        // Tapping a disease row opens a WebviewActivity, not a native detail screen.
        diseases.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent page = next();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
    }
}
