/*
 * Checks two screens that each host a fragment whose list has the id recycler_view: a doctor's
 * shared articles, reached from the doctor home page, and the star interview video list. The list
 * helper waits for the fragment's adapter and lays the list out before texts are read. The article
 * test also checks that the query carries the doctor's id and that a row opens the web screen with
 * that article's address.
 */
package com.quavalin.medicine.presentation.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quavalin.medicine.R;
import com.quavalin.medicine.presentation.activity.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * 医生分享的文章（从医生主页进入，文章在 WebviewActivity 打开）与明星专访视频列表
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleAndStarListTest extends DoctorsTestBase {

    /**
     * Takes any fragment, so both screens can use it, and polls because the fragment view and its
     * adapter appear only after the activity starts.
     */
    private static RecyclerView list(Fragment fragment) throws Exception {
        waitUntil(() -> fragment.getView() != null
                && ((RecyclerView) fragment.getView().findViewById(R.id.recycler_view)).getAdapter() != null);
        return layout((RecyclerView) fragment.getView().findViewById(R.id.recycler_view));
    }

    @Test
    public void theDoctorsArticlesOpenInTheWebScreen() throws Exception {
        final DoctorHomeActivity home = start(DoctorHomeActivity.class,
                DoctorHomeActivity.newIntent(RuntimeEnvironment.getApplication(), null, 201));
        // The name is awaited so that the home page has loaded before the article entry is
        // clicked.
        waitUntil(() -> home.tvDoctorName.getText().length() > 0);
        home.layoutArticle.performClick();
        ArticleListActivity activity = start(ArticleListActivity.class, nextIntent());

        RecyclerView articles = list(activity.fragment);
        JsonObject query = posted("v1/patient/doctor/getArticleInfoList");
        // doctorId 201 comes from the home page intent and is passed on through the article list
        // intent.
        assertEquals(201, query.get("doctorId").getAsLong());
        assertEquals(0, query.get("offset").getAsInt());
        assertTrue(texts(articles).toString(), texts(articles).containsAll(Arrays.asList(
                "痤疮的日常护理", "1024", "湿疹反复怎么办", "清洁、保湿与防晒的要点")));
        assertTrue(texts(activity).contains("医生分享的文章"));
        // 周明的文章不在林青的列表里
        assertTrue(!texts(articles).contains("色斑与防晒"));

        // The second row records an intent to WebviewActivity, and its extras must hold that
        // article's address.
        articles.getChildAt(1).performClick();
        Intent web = nextIntent();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getExtras().toString(), web.getExtras().toString().contains("http://127.0.0.1/article/602"));
    }

    @Test
    public void starInterviewsAreListed() throws Exception {
        // No wait is needed here beyond the list helper, which waits for the adapter itself.
        StarListActivity activity = start(StarListActivity.class, StarListActivity.newIntent(RuntimeEnvironment.getApplication()));
        RecyclerView videos = list(activity.fragment);
        assertTrue(texts(videos).toString(), texts(videos).containsAll(Arrays.asList(
                "林青医生谈痤疮护理", "明星专访", "128", "2048", "32")));
    }
}
