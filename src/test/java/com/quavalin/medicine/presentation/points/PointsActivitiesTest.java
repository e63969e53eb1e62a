/*
 * Robolectric tests of the points screens: the points history, the daily sign-in calendar, the
 * task list, the friend invitation sheet, the prize records and the lottery web page. They rely on
 * ShopTestBase helpers to start activities, wait, lay out lists, read texts, posted bodies and
 * toasts, and find the next started activity. Each test starts one screen, waits for its
 * asynchronous data to render, then compares the visible texts and the requests sent. signed()
 * finds the calendar page for the current month and counts day cells that have a background; the
 * sign-in test uses it to check how many days are marked.
 */
package com.quavalin.medicine.presentation.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.presentation.shop.ShopTestBase;
import com.quavalin.medicine.ui.widget.MonthView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PointsActivitiesTest extends ShopTestBase {

    /**
     * Reads the text of the view with that id, so the id must belong to a TextView or the cast
     * fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void myPointsListTheRecordsByDayAndTheTotal() throws Exception {
        // The total shown comes from the loaded data, not the "100" passed here: the test waits
        // for 120.
        MinePointsActivity activity = start(MinePointsActivity.class, MinePointsActivity.newIntent(mApp, "100", "about:blank"));
        waitUntil(() -> text(activity, R.id.tv_all_points).equals("120"));
        // The records list is inside the activity's fragment view, not directly in the activity
        // layout.
        List<String> rows = texts(layout(activity.fragment.getView().findViewById(R.id.recycler_view)));
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("每日签到", "+5 积分", "邀请好友", "评价商品", "+10 积分")));
        // Exactly two rows are day headers (an MM-dd date or the today/yesterday labels), so the
        // records fall under two days.
        assertEquals(2, rows.stream().filter(t -> t.matches("\\d\\d-\\d\\d|今天|昨天")).count());

        activity.findViewById(R.id.tv_task).performClick();
        assertNotNull(next(PointsTaskActivity.class));
    }

    @Test
    public void signingInCountsOnceADayAndMarksTheMonth() throws Exception {
        PointsSignInActivity activity = start(PointsSignInActivity.class, new Intent(mApp, PointsSignInActivity.class));
        // All the sign-in figures arrive in one response, so waiting on the total day count is
        // enough.
        waitUntil(() -> text(activity, R.id.tv_sign_in_total_day).equals("10"));
        assertEquals("3", text(activity, R.id.tv_sign_in_continuous_day));
        assertEquals(Arrays.asList("5", "每日签到", "20", "连续签到 7 天"), texts(activity.findViewById(R.id.ll_points_sign_in_rewards)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_points_lottery).getVisibility());
        // Expected startDate is day 1 of the month two months back; for example, when the current
        // month is 5, startDate is day 1 of month 3, formatted yyyy-MM-dd.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.MONTH, -2);
        start.set(Calendar.DAY_OF_MONTH, 1);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(start.getTime()),
                posted("v1/patient/score/signInList").get("startDate").getAsString());

        ViewPager months = activity.findViewById(R.id.vp_month);
        // Three months are paged (two earlier months plus the current one), and the pager opens on
        // the last, index 2.
        assertEquals(2, months.getCurrentItem());
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月", text(activity, R.id.tv_date));
        waitUntil(() -> signed(months) > 0);
        // Expects three marked days, or fewer early in the month: on day 2 of a month the count
        // must be 2.
        assertEquals(Math.min(3, today.get(Calendar.DAY_OF_MONTH)), signed(months));
        // The left arrow moves the pager back one month.
        activity.findViewById(R.id.iv_move_left).performClick();
        assertEquals(1, months.getCurrentItem());

        // the same day again
        PointsSignInActivity again = start(PointsSignInActivity.class, new Intent(mApp, PointsSignInActivity.class));
        waitUntil(() -> text(again, R.id.tv_sign_in_total_day).equals("10"));
        assertEquals("3", text(again, R.id.tv_sign_in_continuous_day));
    }

    /** Days of this month's page shown as signed in. */
    private static int signed(ViewPager months) {
        // Stays 0 if no page matches, which the caller's waitUntil relies on while the calendar is
        // still loading.
        int count = 0;
        for (int i = 0; i < months.getChildCount(); i++) {
            // The pager keeps pages for nearby months as children too, so every child is checked,
            // and only while the pager shows its last item, the current month.
            if (months.getChildAt(i) instanceof MonthView && months.getAdapter().getCount() - 1 == months.getCurrentItem()) {
                MonthView page = (MonthView) months.getChildAt(i);
                Calendar first = Calendar.getInstance();
                // Calendar DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives day 1's
                // cell index in the first row; for example, a month starting on a Tuesday (3)
                // checks child 2.
                first.set(Calendar.DAY_OF_MONTH, 1);
                TextView firstDay = (TextView) ((ViewGroup) page.getChildAt(first.get(Calendar.DAY_OF_WEEK) - 1)).getChildAt(0);
                // A page whose cell there is not a visible "1" belongs to another month and is
                // skipped.
                if (!"1".equals(firstDay.getText().toString()) || firstDay.getVisibility() != View.VISIBLE) continue;
                // Resets the count so that only the matching page's marked cells are returned.
                count = 0;
                for (int c = 0; c < page.getChildCount(); c++) {
                    // A cell whose first child has a background counts as a signed-in day.
                    if (((ViewGroup) page.getChildAt(c)).getChildAt(0).getBackground() != null) count++;
                }
            }
        }
        return count;
    }

    @Test
    public void tasksShowTheirProgressAndOpenTheirScreens() throws Exception {
        PointsTaskActivity activity = start(PointsTaskActivity.class, new Intent(mApp, PointsTaskActivity.class));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null);
        // Lays out the list so that getChildAt returns bound rows.
        layout(list);
        assertEquals(Arrays.asList("每日签到", "+5 积分", "进度 0/1", "去完成"), texts(list.getChildAt(0)));
        assertEquals(Arrays.asList("邀请好友", "+50 积分", "进度 3/3", "已完成"), texts(list.getChildAt(1)));
        // A finished task shows its action in the selected state.
        assertTrue(list.getChildAt(1).findViewById(R.id.tv_task_action).isSelected());
        assertEquals(Arrays.asList("皮肤检测", "+10 积分", "不限次数", "去完成"), texts(list.getChildAt(2)));

        list.getChildAt(1).findViewById(R.id.tv_task_action).performClick();
        // Clicking a finished task's action starts nothing.
        assertEquals(null, shadowOf(mApp).getNextStartedActivity());
        list.getChildAt(0).findViewById(R.id.tv_task_action).performClick();
        // The unfinished sign-in task's action opens the sign-in screen.
        assertNotNull(next(PointsSignInActivity.class));
    }

    @Test
    public void friendsAreInvitedWithASharedLink() throws Exception {
        InviteFriendsActivity activity = start(InviteFriendsActivity.class, new Intent(mApp, InviteFriendsActivity.class));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null);
        assertTrue(texts(layout(list)).toString(), texts(layout(list)).containsAll(Arrays.asList("邀请好友可立即\n获得50积分", "已有2人接受了我的邀请，共收获100积分",
                "138****0002", "+50 积分")));

        // The invite button opens a share sheet whose content appears asynchronously, so the wait
        // lasts until the copy-link view exists.
        list.getChildAt(0).findViewById(R.id.tv_action_invite_friends).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_action_copy_link) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.ll_action_wechat_friends).performClick();
        // In the test environment the chat client share option is not installed, so it only shows
        // a toast.
        assertEquals("微信客户端未安装，请确认", toast());
        sheet.findViewById(R.id.ll_action_copy_link).performClick();
        assertEquals("复制成功", toast());
        // Copy link places the user's invitation link on the clipboard as the first item of the
        // primary clip.
        assertEquals("https://invite.example/i/10001", ((ClipboardManager) mApp.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void prizesAreListedAndTheLotteryPageFindsItsAddress() throws Exception {
        PointsWinningRecordActivity records = start(PointsWinningRecordActivity.class, new Intent(mApp, PointsWinningRecordActivity.class));
        RecyclerView list = records.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null);
        assertTrue(texts(layout(list)).contains("抽中 20 积分"));

        // from the tasks list no address comes along
        PointsLotteryActivity lottery = start(PointsLotteryActivity.class, new Intent(mApp, PointsLotteryActivity.class));
        WebView page = lottery.findViewById(R.id.web_view);
        waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("about:blank", shadowOf(page).getLastLoadedUrl());
        assertEquals("Bearer stand-in-access-token", shadowOf(page).getLastAdditionalHttpHeaders().get("Authorization"));
    }
}
