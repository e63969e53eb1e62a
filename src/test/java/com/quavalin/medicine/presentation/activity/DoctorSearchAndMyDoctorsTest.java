/*
 * Drives the doctor search, my-doctors, star collection and banner screens through the helpers of
 * DoctorsTestBase. Each test starts a screen from an intent or a UISkipAction command, waits for
 * its list to fill, then checks the request body sent for it and the texts shown.
 */
package com.quavalin.medicine.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.google.gson.JsonObject;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UISkipAction;
import com.quavalin.medicine.presentation.doctor.DoctorOverviewActivity;
import com.quavalin.medicine.presentation.doctors.DoctorsTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * 医生搜索（热词、空搜索）、我的医生与关注的医生（p/myDoctorList）、推荐医生合集（p/collection）
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorSearchAndMyDoctorsTest extends DoctorsTestBase {

    @Test
    public void aHotWordSearchesDoctorsAndAnEmptyQuerySendsNothing() throws Exception {
        // 从医生列表的搜索栏进入
        start(com.quavalin.medicine.presentation.doctor.DoctorListActivity.class,
                com.quavalin.medicine.presentation.doctor.DoctorListActivity.newIntent(RuntimeEnvironment.getApplication(), null, ""))
                .findViewById(R.id.view_search).performClick();
        // Starts the search screen from the intent the search-bar click produced.
        final DoctorSearchActivity activity = start(DoctorSearchActivity.class, nextIntent());
        // The hot-word layout is filled asynchronously, so the test waits for its first child
        // before reading it.
        waitUntil(() -> activity.autollHotword.getChildCount() > 0);
        assertTrue(texts(activity.autollHotword).containsAll(Arrays.asList("痤疮", "湿疹", "皮炎")));
        assertEquals(View.VISIBLE, activity.tvEmptyHistory.getVisibility());

        // Fires the search action with the field still empty. The comment below states that no
        // request results.
        activity.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Clicks the hot word at index 1, whose text is then expected as the keyword of the first
        // posted search.
        activity.autollHotword.getChildAt(1).performClick();
        idle();
        // 空搜索不发请求，第一个请求就是热词的
        JsonObject search = posted("v1/patient/search/doclist");
        assertEquals("湿疹", search.get("keyword").getAsString());
        // A new search starts from offset 0.
        assertEquals(0, search.get("offset").getAsInt());

        final RecyclerView list = activity.recyclervDoctor;
        // Waits until the list holds more than one row.
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        // The keyword panel is hidden once results are shown.
        assertEquals(View.GONE, activity.llSearchKeyword.getVisibility());
        // The message argument prints the texts in the list's layout if the expected name is
        // missing.
        assertTrue(texts(layout(list)).toString(), texts(list).contains("林青"));
        list.getChildAt(0).performClick();
        Intent next = nextIntent();
        // Tapping the first result opens the doctor overview screen.
        assertEquals(DoctorOverviewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void myDoctorsThenFavouriteDoctors() throws Exception {
        // goTo returns true when it handles the command and starts the screen, and that intent is
        // picked up next.
        assertTrue(UISkipAction.goTo(host(), "{\"cmd\":\"p/myDoctorList\"}"));
        final MyDoctorActivity activity = start(MyDoctorActivity.class, nextIntent());
        // The list is found inside the first page fragment's view by its recycler_view id.
        final RecyclerView mine = activity.mineDoctors.getView().findViewById(R.id.recycler_view);
        waitUntil(() -> mine.getAdapter() != null);
        assertTrue(texts(layout(mine)).toString(), texts(mine).contains("林青"));
        assertEquals(0, activity.vpage.getCurrentItem());

        activity.findViewById(R.id.rb_md_concern).performClick();
        // Clicking rb_md_concern moves the pager from page 0 to page 1.
        assertEquals(1, activity.vpage.getCurrentItem());
        final RecyclerView favourites = activity.mineFavDoctors.getView().findViewById(R.id.recycler_view);
        waitUntil(() -> favourites.getAdapter() != null);
        assertTrue(texts(layout(favourites)).toString(), texts(favourites).contains("周明"));
        // The favourites list holds a different doctor and not the one from the first page.
        assertFalse(texts(favourites).contains("林青"));
    }

    @Test
    public void theStarCollectionListsItsDoctors() throws Exception {
        // The collection id 5 in the command's param is expected as "id" in the posted body.
        assertTrue(UISkipAction.goTo(host(), "{\"cmd\":\"p/collection\",\"param\":{\"id\":5}}"));
        final BannerDoctorActivity activity = start(BannerDoctorActivity.class, nextIntent());
        waitUntil(() -> activity.loadMoreRecyclerView.getAdapter().getItemCount() > 1);
        assertEquals(5, posted("v2/patient/homepage/collection").get("id").getAsInt());
        assertTrue(texts(layout(activity.loadMoreRecyclerView)).toString(),
                texts(activity.loadMoreRecyclerView).containsAll(Arrays.asList("林青", "赵华")));
    }

    @Test
    public void aPlainTypeBannerListsTheDoctorsOfItsCategory() throws Exception {
        // 首页运营位的普通类型（0）只带分类、标题和横幅文字
        final BannerDoctorActivity activity = start(BannerDoctorActivity.class, BannerDoctorActivity.newActivityIntent(
                RuntimeEnvironment.getApplication(), 0, 7, "皮肤科专家", "本周坐诊"));
        // 分页列表在医生到达前已有横幅和加载更多两行
        waitUntil(() -> activity.loadMoreRecyclerView.getAdapter().getItemCount() > 2);
        // The category id 7 passed to newActivityIntent is expected as "categoryId" in the doctor
        // list request.
        assertEquals(7, posted("v1/patient/doctor/list").get("categoryId").getAsInt());
        assertTrue(texts(layout(activity.loadMoreRecyclerView)).toString(),
                texts(activity.loadMoreRecyclerView).contains("林青"));
    }
}
