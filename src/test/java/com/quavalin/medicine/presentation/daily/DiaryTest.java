/*
 * Robolectric tests for the treatment diary screens against the logged-in account the StandInRule
 * serves, checking both what the screens show and the JSON bodies they post. Instead of blocking
 * waits, most steps call idle in loops capped at 200 rounds that stop as soon as a screen
 * finishes, a view is bound or a list empties, so a step that never happens ends at the assertion
 * that follows. Writing moves from WriteDailyActivity to MyDialyActivity, hiding and deleting act
 * on the first row of that screen's first page through choose, and the detail screen leads to the
 * comments screen.
 */
package com.quavalin.medicine.presentation.daily;

import static com.quavalin.medicine.Screens.idle;
import static com.quavalin.medicine.presentation.find.DiscoverTest.find;
import static com.quavalin.medicine.presentation.find.DiscoverTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.quavalin.medicine.R;
import com.quavalin.medicine.presentation.post.PublishPostTest;
import com.quavalin.medicine.standin.StandInRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The treatment diary: writing one, my diaries (where it comes back), hiding and deleting one, and
 * a diary's detail with its comments.
 */
@RunWith(RobolectricTestRunner.class)
public class DiaryTest {

    @Rule
    public final StandInRule mServer = new StandInRule().login();

    /**
     * setup() runs the full create, start and resume lifecycle, so the screen has begun loading
     * when it is returned.
     */
    private static MyDialyActivity myDiaries() {
        return Robolectric.buildActivity(MyDialyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyDialyActivity.class)).setup().get();
    }

    @Test
    public void aDiaryIsRefusedWithoutTextAndOnceWrittenComesBackInMyDiaries() throws Exception {
        WriteDailyActivity activity = Robolectric.buildActivity(WriteDailyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WriteDailyActivity.class)).setup().get();
        // With no text, saving is refused before anything is posted.
        shadowOf(activity).clickMenuItem(R.id.action_save_daily);
        assertEquals("请输入日记内容", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_content)).setText("第七天，红肿消了一些");
        // Tapping the first picture slot starts the image picker; receiveResult then answers that
        // same intent with one picked photo.
        activity.findViewById(R.id.iv_pic0).performClick();
        ImageItem photo = new ImageItem();
        photo.path = PublishPostTest.photo();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Arrays.asList(photo))));
        // Once the photo is shown, the next slot iv_pic1 becomes visible for another picture.
        idle(2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_pic1).getVisibility());

        shadowOf(activity).clickMenuItem(R.id.action_save_daily);
        // Saving uploads the picture and posts the diary before the screen closes, so the loop
        // idles until it finishes or 200 rounds pass.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            idle(1);
        }
        assertTrue(activity.isFinishing());
        JSONObject diary = new JSONObject(mServer.takeRequest("v1/ask/diary/createDiary").getBody().readUtf8());
        assertEquals("第七天，红肿消了一些", diary.getString("content"));
        assertEquals(1, diary.getInt("isHide"));
        assertEquals(1, diary.getJSONArray("images").length());
        assertEquals(MyDialyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        MyDialyActivity mine = myDiaries();
        // The new diary is then listed on the user's own diaries screen.
        assertNotNull(waitForText(mine.findViewById(R.id.viewpager), "第七天，红肿消了一些"));
    }

    @Test
    public void aSharedDiaryIsHiddenAndThenDeleted() throws Exception {
        MyDialyActivity mine = myDiaries();
        // 第一页“全部”
        ViewPager pages = mine.findViewById(R.id.viewpager);
        // The pager creates its first page asynchronously, so the loop waits for a child before
        // reading the list inside it.
        for (int i = 0; i < 200 && pages.getChildCount() == 0; i++) {
            idle(1);
        }
        RecyclerView all = ((ViewGroup) pages.getChildAt(0)).findViewById(R.id.load_more_recycler_view);
        // text() returns null until the first row exists and is bound, which keeps the loop going.
        for (int i = 0; i < 200 && text(all.getChildAt(0), R.id.tv_info_context) == null; i++) {
            idle(1);
        }
        View row = all.getChildAt(0);
        // 分享在发现的日记带“发现”标记和评论入口
        assertEquals("w 用药第一天，脸颊还有些红", text(row, R.id.tv_info_context));
        assertEquals(View.VISIBLE, row.findViewById(R.id.linear_rel).getVisibility());

        choose(row, "私藏日记");
        for (int i = 0; i < 200 && !"用药第一天，脸颊还有些红".equals(text(all.getChildAt(0), R.id.tv_info_context)); i++) {
            idle(1);
        }
        // The hide request names diary 401 with hideStatus 1.
        JSONObject hide = new JSONObject(mServer.takeRequest("v1/ask/diary/updateDiaryhide").getBody().readUtf8());
        assertEquals(401, hide.getLong("id"));
        assertEquals(1, hide.getInt("hideStatus"));
        row = all.getChildAt(0);
        assertEquals("用药第一天，脸颊还有些红", text(row, R.id.tv_info_context));
        assertEquals(View.GONE, row.findViewById(R.id.linear_rel).getVisibility());

        choose(row, "删除日记");
        // Deleting the only diary leaves the adapter empty, which ends the wait.
        for (int i = 0; i < 200 && all.getAdapter().getItemCount() > 0; i++) {
            idle(1);
        }
        assertEquals(401, new JSONObject(mServer.takeRequest("v1/ask/diary/deleteDiary").getBody().readUtf8()).getLong("id"));
        assertEquals(0, all.getAdapter().getItemCount());
    }

    /**
     * Returns null when the row or the view is missing, so it can serve as a loop condition before
     * rows are bound.
     */
    private static String text(View row, int id) {
        return row == null || row.findViewById(id) == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the row's menu, picks the item and taps 确定 in the confirm dialog that follows. */
    private static void choose(View row, String item) throws InterruptedException {
        // The dialog shown before opening the menu is kept, so the loop below can tell the new
        // confirm dialog from an older one.
        idle(2);
        Dialog before = ShadowDialog.getLatestDialog();
        row.findViewById(R.id.img_share).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        find(menu.getContentView(), item).performClick();
        Dialog dialog = before;
        // Waits until a dialog other than the earlier one is shown and holds a 确定 button; after
        // 200 rounds the click below fails instead.
        for (int i = 0; i < 200 && (dialog == before || find(dialog.getWindow().getDecorView(), "确定") == null); i++) {
            idle(1);
            dialog = ShadowDialog.getLatestDialog();
        }
        find(dialog.getWindow().getDecorView(), "确定").performClick();
    }

    @Test
    public void aDiaryShowsItsDetailAndItsComments() throws Exception {
        DailyDetailActivity detail = Robolectric.buildActivity(DailyDetailActivity.class,
                DailyDetailActivity.newIntent(RuntimeEnvironment.getApplication(), 401)).setup().get();
        View root = detail.findViewById(android.R.id.content);
        assertNotNull(waitForText(root, "用药第一天，脸颊还有些红"));
        // The detail is requested by the diary id 401.
        assertEquals(401, new JSONObject(mServer.takeRequest("v1/ask/diary/diaryDetail").getBody().readUtf8()).getLong("id"));
        assertNotNull(waitForText(root, "轻度痤疮"));

        // Tapping the comment count opens the comments screen for the same diary, whose request
        // carries diaryId 401.
        detail.findViewById(R.id.ll_num).performClick();
        Intent comments = shadowOf(detail).getNextStartedActivity();
        assertEquals(DailyCommentsActivity.class.getName(), comments.getComponent().getClassName());
        DailyCommentsActivity activity = Robolectric.buildActivity(DailyCommentsActivity.class, comments).setup().get();
        assertNotNull(waitForText(activity.findViewById(android.R.id.content), "加油，坚持用药"));
        assertEquals(401, new JSONObject(mServer.takeRequest("v1/ask/diary/diaryComments").getBody().readUtf8()).getLong("diaryId"));
    }
}
