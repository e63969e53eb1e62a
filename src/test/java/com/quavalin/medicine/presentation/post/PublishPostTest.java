/*
 * Drives the publish-post screen through Robolectric against a server rule that starts logged in.
 * An empty send must be refused with a toast. A post filled with text, patient, body parts,
 * illness time and two generated JPEG photos is then sent, and its createArticle body is read back
 * and checked. The same post is then found in the my-posts list and opened into its detail screen.
 * Screens started by clicks are rebuilt from the next started intent, and idle() runs after each
 * step so posted work settles.
 */
package com.quavalin.medicine.presentation.post;

import static com.quavalin.medicine.presentation.find.DiscoverTest.find;
import static com.quavalin.medicine.presentation.find.DiscoverTest.waitForText;
import static com.quavalin.medicine.presentation.skin.SkinAnalysisTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.Patient;
import com.quavalin.medicine.data.model.SickTime;
import com.quavalin.medicine.presentation.activity.ChoseSickPartActivity;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.standin.StandInRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Writing a public consultation post (refused while empty, sent with its topic and photos) and
 * finding it again under my posts.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishPostTest {

    /**
     * A fresh rule per test; its takeRequest calls read back, by path, what the screens sent.
     */
    @Rule
    public final StandInRule mServer = new StandInRule().login();

    /**
     * Writes a 40x30 bitmap, compressed as JPEG at quality 90, into a new temp file in the app
     * cache and returns its path, so a picker result points at a real decodable file; each call
     * makes a distinct file.
     */
    public static String photo() throws Exception {
        File file = File.createTempFile("face", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        // try-with-resources closes the stream before the path is returned, so the file is
        // complete when it is read.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    @Test
    public void anEmptyPostIsRefusedAndAFullOneIsSentAndComesBackInMyPosts() throws Exception {
        // 发现页菜单进入的界面：AppRouter.showPublishPostActivity 用的就是这个 intent
        PublishPostActivity activity = Robolectric.buildActivity(PublishPostActivity.class,
                PublishPostNewActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The screen asks for its topics as it opens; that request is taken before the menu is
        // used.
        mServer.takeRequest("v1/ask/article/topicsForCreateArticle");
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        idle();
        // The first toolbar menu item is the send action; with the content still empty it must
        // give the no-content toast instead of sending.
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        assertEquals(activity.getString(R.string.create_article_no_content), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.tv_content)).setText("额头长了很多闭口，怎么办");
        // Opening the patient row and then posting a Patient on RxBus plays the part of picking
        // one; idle() lets the subscriber update the form.
        activity.findViewById(R.id.ll_patient_name).performClick();
        Patient patient = new Patient();
        patient.id = 1;
        patient.name = "张三";
        RxBus.getDefault().post(patient);
        idle();
        // 患病部位：选部位界面点两个部位，关闭时带回
        activity.findViewById(R.id.ll_patient_position).performClick();
        // The part picker is built from the intent the position click started, so its result
        // reaches this activity.
        ChoseSickPartActivity parts = Robolectric.buildActivity(ChoseSickPartActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Face and knee are ticked, then submit closes the picker; the form must then join both
        // names with 、.
        for (int id : new int[]{R.id.tv_head_face, R.id.tv_limbs_knee, R.id.rl_submit}) {
            parts.findViewById(id).performClick();
            idle();
        }
        assertEquals("脸、膝盖", ((TextView) activity.findViewById(R.id.tv_position_name)).getText().toString());
        activity.findViewById(R.id.ll_patient_time).performClick();
        // The illness time is chosen the same way as the patient, through an RxBus event.
        RxBus.getDefault().post(SickTime.get(1));
        idle();
        assertEquals("张三", ((TextView) activity.findViewById(R.id.tv_patient_name)).getText().toString());

        // 照片：点加号选图，选图界面带回所选的图
        RecyclerView images = activity.findViewById(R.id.rc_image);
        // The first child of the image grid is the add tile; its click starts the picker intent,
        // which receiveResult answers with two items under the library's result code.
        images.getChildAt(0).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        ImageItem item = new ImageItem();
        item.path = photo();
        ImageItem second = new ImageItem();
        second.path = photo();
        shadowOf(activity).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Arrays.asList(item, second))));
        idle();

        // Send again. Upload and post are asynchronous, so the looper is drained at most 200 times
        // until the activity finishes; the bound keeps a send that never finishes from looping
        // forever, and the assertion then fails instead.
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JSONObject post = new JSONObject(mServer.takeRequest("v1/ask/article/createArticle").getBody().readUtf8());
        assertEquals("额头长了很多闭口，怎么办", post.getString("content"));
        assertEquals("1", post.getString("topicId"));
        // 两张照片各自传到上传替身，帖子带着它给回的地址
        assertEquals(2, post.getJSONArray("images").length());
        // The two uploads may finish in either order, so each entry may end in upload-1 or
        // upload-2.
        assertTrue(post.toString(), post.getJSONArray("images").getString(0).matches("http://[^/]+/qiniu/upload-[12].jpg"));
        assertTrue(post.toString(), post.getJSONArray("images").getString(1).matches("http://[^/]+/qiniu/upload-[12].jpg"));
        assertEquals(1, post.getJSONObject("createConsultation").getLong("patientId"));
        assertEquals("[1,17]", post.getJSONObject("createConsultation").getJSONArray("pointList").toString());

        MyPostActivity mine = Robolectric.buildActivity(MyPostActivity.class,
                MyPostActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // waitForText keeps checking the my-posts pager until some view shows the posted content.
        View row = waitForText(mine.findViewById(R.id.vp_mypost), "额头长了很多闭口，怎么办");
        assertNotNull(row);
        // 列表取回帖子的第一张图
        String first = post.getJSONArray("images").getString(0);
        // The list loads the post's first image; the URL is cut from the segment after the host,
        // without its leading slash, to match the path the server rule records.
        assertNotNull(mServer.takeRequest(first.substring(first.indexOf("/qiniu/") + 1)));

        // 点开它：详情带着患者、不适部位和不适时间
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        PostDetailsActivity detail = Robolectric.buildActivity(PostDetailsActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        View shown = detail.getWindow().getDecorView();
        assertNotNull(waitForText(shown, "脸、膝盖"));
        assertNotNull(find(shown, "刚刚发现"));
        // The patient name here is 王小明 as the server answers, not the 张三 picked in the form.
        assertEquals("王小明", ((TextView) detail.findViewById(R.id.tv_patient_name)).getText().toString());
        assertEquals("男", ((TextView) detail.findViewById(R.id.tv_patient_gender)).getText().toString());
    }

    /**
     * The second test checks that back on the part picker does what submit does.
     */
    @Test
    public void backOnThePartPickerClosesItWithTheTickedParts() throws Exception {
        PublishPostActivity activity = Robolectric.buildActivity(PublishPostActivity.class,
                PublishPostNewActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        activity.findViewById(R.id.ll_patient_position).performClick();
        ChoseSickPartActivity parts = Robolectric.buildActivity(ChoseSickPartActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // 选部位界面的"返回"：同提交一样关闭界面，带回勾选的部位
        for (int id : new int[]{R.id.tv_head_ear, R.id.iv_back}) {
            parts.findViewById(id).performClick();
            idle();
        }
        assertTrue(parts.isFinishing());
        assertEquals("耳朵", ((TextView) activity.findViewById(R.id.tv_position_name)).getText().toString());
    }
}
