/*
 * Drives the diary publishing screen through its checks and then a full publish. Publishing with
 * no content, and then with no photo, each stops with its own toast. The test then feeds in two
 * picked images, taps a skin tag and a problem tag, and returns one drug from
 * SkincareLabelActivity. The last publish finishes the screen and posts writeDiary, whose fields
 * are checked one by one. Finally the user's own archive is opened, where the new day shows and
 * its first image is fetched.
 */
package com.quavalin.medicine.presentation.skincare;

import static com.quavalin.medicine.presentation.find.DiscoverTest.find;
import static com.quavalin.medicine.presentation.find.DiscoverTest.waitForText;
import static com.quavalin.medicine.presentation.skin.SkinAnalysisTest.waitFinishing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.DrugGoods;
import com.quavalin.medicine.presentation.post.PublishPostTest;
import com.quavalin.medicine.standin.StandInRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 写护肤日记：没有内容或图片时不发，选了图片、标签和用药后上传并发布。
 */
@RunWith(RobolectricTestRunner.class)
public class PublishSkincareTest {

    @Rule
    public final StandInRule mServer = new StandInRule().login();

    @Test
    public void aDiaryNeedsContentAndAPhotoAndIsPublishedWithItsTags() throws Exception {
        // 发现页发布菜单：AppRouter.showPublishSkincareActivity
        PublishSkincareActivity activity = Robolectric.buildActivity(PublishSkincareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishSkincareActivity.class)).setup().get();
        View root = activity.getWindow().getDecorView();
        // Waiting for the skin tag first means the tags have loaded before they are tapped further
        // down.
        assertNotNull(waitForText(root, "油性"));

        // Menu.FIRST is the publish action. With both content and images missing, the content
        // toast is the one that appears, so content is checked before images.
        shadowOf(activity).clickMenuItem(Menu.FIRST);
        assertEquals("请输入日记内容", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_content)).setText("用药第一天，记录一下");
        shadowOf(activity).clickMenuItem(Menu.FIRST);
        assertEquals("至少选择一张图片", ShadowToast.getTextOfLatestToast());

        RecyclerView images = activity.findViewById(R.id.rv_images);
        // The first cell of the image grid opens the picker. Its intent is then answered with the
        // picker library's result code and result extra, holding two items.
        images.getChildAt(0).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        ImageItem item = new ImageItem();
        item.path = PublishPostTest.photo();
        ImageItem second = new ImageItem();
        second.path = PublishPostTest.photo();
        shadowOf(activity).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Arrays.asList(item, second))));

        find(root, "油性").performClick();
        find(root, "痤疮").performClick();
        activity.findViewById(R.id.tv_drug_labels).performClick();
        Intent labels = shadowOf(activity).getNextStartedActivity();
        assertEquals(SkincareLabelActivity.class.getName(), labels.getComponent().getClassName());
        DrugGoods drug = new DrugGoods();
        drug.setId(801);
        drug.setName("阿达帕林凝胶");
        // The label screen answers with RESULT_SUCCESS and a DrugGoods list under data. The drug's
        // name appearing on the form shows that the result was applied.
        shadowOf(activity).receiveResult(labels, SkincareLabelActivity.RESULT_SUCCESS,
                new Intent().putParcelableArrayListExtra("data", new ArrayList<>(Arrays.asList(drug))));
        assertNotNull(waitForText(root, "阿达帕林凝胶"));

        shadowOf(activity).clickMenuItem(Menu.FIRST);
        // The wait lets the upload and the post complete; the toast and the recorded request are
        // read only after it.
        waitFinishing(activity);
        assertEquals("日记发布成功", ShadowToast.getTextOfLatestToast());
        JSONObject diary = new JSONObject(mServer.takeRequest("v1/patient/discovery/writeDiary").getBody().readUtf8());
        assertEquals("用药第一天，记录一下", diary.getString("content"));
        assertEquals("油性", diary.getString("skinTags"));
        assertEquals("痤疮", diary.getString("problemTags"));
        // Drug tags travel split in two: the id goes as a string under drugcodeTags and the name
        // goes under drugNameTags.
        assertEquals("801", diary.getString("drugcodeTags"));
        assertEquals("阿达帕林凝胶", diary.getString("drugNameTags"));
        assertEquals(2, diary.getJSONArray("diaryImgs").length());
        for (int i = 0; i < 2; i++) {
            JSONObject image = diary.getJSONArray("diaryImgs").getJSONObject(i);
            // Each URL must be an uploaded file under /qiniu/ on any host, and type numbers the
            // images from 1 in picked order: index 0 gives 1 and index 1 gives 2.
            assertTrue(image.getString("imageUrl").matches("http://[^/]+/qiniu/upload-[12].jpg"));
            assertEquals(i == 0 ? 1 : 2, image.getInt("type"));
        }

        // 我的 → 日记：新写的一天带着它的图片读回来
        MineSkincareActivity archive = Robolectric.buildActivity(MineSkincareActivity.class,
                MineSkincareActivity.newIntent(RuntimeEnvironment.getApplication(), 0L, "13800000001")).setup().get();
        assertNotNull(waitForText(archive.getWindow().getDecorView(), "用药第一天，记录一下"));
        String first = diary.getJSONArray("diaryImgs").getJSONObject(0).getString("imageUrl");
        assertNotNull(mServer.takeRequest(first.substring(first.indexOf("/qiniu/") + 1)));
    }
}
