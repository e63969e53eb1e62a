/*
 * Shows the user's sign-in record: continuous and total day counts, up to three reward rules, a
 * lottery entry, and a swipeable calendar of the last three months with signed-in days
 * highlighted. onCreate builds the toolbar, the weekday header and the month pager, then asks the
 * presenter to load data. The presenter answers through the View setters, which fill in text,
 * store the lottery address and append sign-in dates to signInCalendar. Every month page's cell
 * binder reads signInCalendar, so the pager is refreshed after the dates arrive. Sizes that depend
 * on measured width are set in runnables posted to the views, so they run once the views have been
 * measured.
 */
package com.quavalin.medicine.presentation.points;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.PointsSignInData;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.ui.helper.BasePagerAdapter;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.MonthAdapter;
import com.quavalin.medicine.ui.widget.MonthView;
import com.quavalin.medicine.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PointsSignInActivity extends MvpBaseActivity<PointsSignInContract.Presenter> implements PointsSignInContract.View, View.OnClickListener {

    private TextView tvSignInContinuousDay;
    private TextView tvSignInTotalDay;
    private TextView tvSignInContinuousFlag;
    private TextView tvSignInTotalFlag;
    private TextView tvSignInContinuousDayFlag;
    private TextView tvSignInTotalDayFlag;
    private CardView cardCalendar;
    private TextView tvDate;
    private AppCompatImageView ivMoveLeft;
    private AppCompatImageView ivMoveRight;
    private TextView tvSignInRewardsInstruction;
    private LinearLayout llWeek;
    private ViewPager vpMonth;
    /**
     * Weekday header labels in Calendar order, Sunday first. Their count of seven matches the
     * divisor used for cell widths.
     */
    private String[] weeks = {"日", "一", "二", "三", "四", "五", "六"};
    private TextView tvPointsLottery;
    /**
     * Lottery address from setLuckUrl, passed on when the lottery entry is tapped.
     */
    private String luckUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_sign_in);
        Drawable upArrow = AppCompatResources.getDrawable(this, R.drawable.ic_vector_back_arrow);
        if (upArrow != null) {
            // mutate() gives this drawable its own state, so the white filter does not tint other
            // places that use the same resource.
            upArrow = upArrow.mutate();
            upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
        new ToolbarHelper(this)
                .toolbar(R.id.toolbar)
                .titleView(R.id.toolbar_title)
                .navigationIcon(upArrow)
                .title("签到")
                .canBack(true)
                .build();
        initView();
        // Posted because llWeek has no measured width until layout has run, and the label size
        // depends on it.
        llWeek.post(new Runnable() {
            @Override
            public void run() {
                //设置周布局
                int childWidth = llWeek.getMeasuredWidth() / 7;
                // Each label gets an equal share of the width by weight and a height of
                // childWidth, which makes square cells. Example: a row 700 px wide gives labels
                // 100 px tall.
                for (String week : weeks) {
                    TextView tvWeek = new TextView(PointsSignInActivity.this);
                    tvWeek.setLayoutParams(new LinearLayout.LayoutParams(0, childWidth, 1));
                    tvWeek.setGravity(Gravity.CENTER);
                    tvWeek.setText(week);
                    tvWeek.setTextColor(Color.parseColor("#555555"));
                    tvWeek.setTextSize(11);
                    llWeek.addView(tvWeek);
                }
            }
        });

        // Adds one entry for the current month and one for each of the two months before it,
        // oldest first, while counting the rows the tallest of them needs.
        TimeMollies = new ArrayList<>();
        // A one-element array, so the posted runnable below can read the count. It starts at 5 and
        // can only rise to 6, so the largest need among the three months wins.
        final int[] needRows = {5};
        for (int i = 2; i >= 0; i--) {
            Calendar monthCalendar = Calendar.getInstance();
            // Starts from now, steps back i months, then moves to day 1. The time of day stays as
            // it was, so each entry is the first of its month at the current clock time.
            monthCalendar.add(Calendar.MONTH, -i);
            monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
            TimeMollies.add(monthCalendar.getTimeInMillis());
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, matching the order of the
            // weeks labels.
            int dayOfWeek = monthCalendar.get(Calendar.DAY_OF_WEEK);
            monthCalendar.set(Calendar.DAY_OF_MONTH, 1);

            /*
             缺一行只有31天的月,第一天的在星期六或者星期五; 30天且第一天在星期六的月
             */
            monthCalendar.roll(Calendar.DAY_OF_MONTH, -1);
            // roll(-1) from day 1 wraps to the month's last day without changing the month, so
            // maxDay is the month's length.
            int maxDay = monthCalendar.get(Calendar.DAY_OF_MONTH);
            // Example for a Sunday-first grid: a 31-day month starting on Friday (6) fills two
            // cells in the first row, and its remaining 29 days need five more rows, six in all. A
            // 30-day month starting on Friday leaves 28 days, exactly four rows, so five rows
            // suffice.
            if ((maxDay == 31 && (dayOfWeek == 7 || dayOfWeek == 6)) || (maxDay == 30 && dayOfWeek == 7)) {
                needRows[0] = 6;
            }
        }
        //设置月显示布局高度
        vpMonth.post(new Runnable() {
            @Override
            public void run() {
                // The height is the number of rows times one cell width. For example, 6 rows at
                // 700 px wide gives 6 × 100 = 600 px.
                int needHeight = needRows[0] * (vpMonth.getMeasuredWidth() / 7);
                vpMonth.getLayoutParams().height = needHeight;
                // The height is changed on the existing params object, so requestLayout is needed
                // for it to take effect.
                vpMonth.requestLayout();
            }
        });

        // Each page is a MonthView for one timestamp in TimeMollies. convert sets the page's month
        // and attaches a MonthAdapter that builds and binds the day cells.
        vpMonth.setAdapter(new BasePagerAdapter<Long>(TimeMollies) {
            @Override
            protected void convert(View itemView, Long data, int position) {
                // Holds the page's own month, so cells for days of another month can be recognised
                // and hidden.
                final Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(data));
                MonthView item = (MonthView) itemView;
                item.setTime(data);

                item.setAdapter(new MonthAdapter() {
                    @Override
                    public View createCellView(ViewGroup parent, int padding) {
                        FrameLayout frameLayout;
                        // Each cell is a FrameLayout with 6 dp padding around a centered bold
                        // TextView. bindCellView relies on that TextView being child 0.
                        frameLayout = new FrameLayout(parent.getContext());
                        int itemPadding = DensityUtil.dp2px(parent.getContext(), 6f);
                        frameLayout.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
                        TextView textView = new TextView(parent.getContext());
                        textView.getPaint().setFakeBoldText(true);
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextSize(12);
                        textView.setTextColor(Color.parseColor("#030303"));
                        frameLayout.addView(textView);
                        return frameLayout;
                    }

                    @Override
                    public void bindCellView(ViewGroup parent, View cellView, int position, Calendar day) {
                        FrameLayout frameLayout = (FrameLayout) cellView;
                        TextView textView = (TextView) frameLayout.getChildAt(0);
                        // Only MONTH is compared, which is enough to separate the page's month
                        // from the neighbouring months around it.
                        if (calendar.get(Calendar.MONTH) != day.get(Calendar.MONTH)) {
                            textView.setVisibility(View.INVISIBLE);
                        }
                        textView.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                        //设置是否签到
                        for (Calendar calendar : signInCalendar) {
                            // The loop variable shadows the page calendar. A cell gets the
                            // signed-in background when the year, month and day all match one
                            // entry, so the time of day is ignored.
                            if (calendar.get(Calendar.YEAR) == day.get(Calendar.YEAR) &&
                                    calendar.get(Calendar.MONTH) == day.get(Calendar.MONTH) &&
                                    calendar.get(Calendar.DAY_OF_MONTH) == day.get(Calendar.DAY_OF_MONTH)) {
                                textView.setBackgroundResource(R.drawable.bg_points_sign_in_day);
                            }
                        }
                    }
                });
            }

            @Override
            protected View getView(ViewGroup parent, int position) {
                return new MonthView(parent.getContext());
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the ViewPager rebuild every page on notifyDataSetChanged, so
                // the newly arrived sign-in days get drawn.
                return POSITION_NONE;
            }
        });
        // With three months, a limit of 2 keeps every page alive whichever one is shown.
        vpMonth.setOffscreenPageLimit(vpMonth.getAdapter().getCount() - 1);
        // The current month was added last, so the pager opens on the last index.
        vpMonth.setCurrentItem(vpMonth.getAdapter().getCount() - 1);
        // The page listener is attached after the initial setCurrentItem, so the first date label
        // is set here directly.
        setDataText(TimeMollies.get(vpMonth.getAdapter().getCount() - 1));
        vpMonth.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setDataText(TimeMollies.get(position));
            }
        });
        // Called last because the View setters use vpMonth's adapter and the other views, which
        // must exist by then.
        getPresenter().loadData();
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1. For example, a timestamp in March gives MONTH 2
     * and the label shows 3.
     */
    private void setDataText(long mTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mTime);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        tvDate.setText(year + "年" + month + "月");
    }

    @NonNull
    @Override
    public PointsSignInContract.Presenter createPresenter() {
        return new PointsSignInPresenter();
    }

    @Override
    protected void initImmersionBar(ImmersionBar ib) {
        // The transparent state_bar view is handed to ImmersionBar as the status-bar placeholder.
        View viewById = findViewById(R.id.state_bar);
        viewById.setBackgroundColor(Color.TRANSPARENT);
        ib.statusBarView(viewById).init();
    }

    private void initView() {
        tvSignInContinuousDay = (TextView) findViewById(R.id.tv_sign_in_continuous_day);
        tvSignInTotalDay = (TextView) findViewById(R.id.tv_sign_in_total_day);
        tvDate = (TextView) findViewById(R.id.tv_date);
        ivMoveLeft = (AppCompatImageView) findViewById(R.id.iv_move_left);
        ivMoveRight = (AppCompatImageView) findViewById(R.id.iv_move_right);
        tvSignInRewardsInstruction = (TextView) findViewById(R.id.tv_sign_in_rewards_instruction);
        llWeek = (LinearLayout) findViewById(R.id.ll_week);
        vpMonth = (ViewPager) findViewById(R.id.vp_month);
        ivMoveLeft.setOnClickListener(this);
        ivMoveRight.setOnClickListener(this);
        tvPointsLottery = (TextView) findViewById(R.id.tv_points_lottery);
        // Hidden until setLuckUrl supplies an address to open.
        tvPointsLottery.setVisibility(View.GONE);
        tvPointsLottery.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.points_sign_in, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the sign-in instructions in a web view; any other menu item goes to the
        // superclass.
        if (item.getItemId() == R.id.menu_sign_in_instruction) {
            AppRouter.showWebviewActivity(this, "签到说明", "https://client.cdn.example/sign_explain.html");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_move_left:
                // Moves one month back and stops at the oldest month, index 0.
                int currentItem = vpMonth.getCurrentItem() - 1;
                if (currentItem < 0) {
                    currentItem = 0;
                }
                vpMonth.setCurrentItem(currentItem);
                break;
            case R.id.iv_move_right:
                // Moves one month forward, toward the current month.
                int currentItem1 = vpMonth.getCurrentItem() + 1;
                if (currentItem1 > vpMonth.getAdapter().getCount()) {
                    currentItem1 = vpMonth.getAdapter().getCount();
                }
                vpMonth.setCurrentItem(currentItem1);
                break;
            case R.id.tv_points_lottery:
                // The entry becomes visible only in setLuckUrl, so luckUrl has been assigned by
                // the time this click can happen.
                AppRouter.showPointsLotteryActivity(this, luckUrl);
                break;
            default:
                break;
        }
    }

    @Override
    public void setDayCount(int continuousDayCount, int totalDayCount) {
        tvSignInContinuousDay.setText(String.valueOf(continuousDayCount));
        tvSignInTotalDay.setText(String.valueOf(totalDayCount));
    }

    @Override
    public void setSignRule(List<PointsSignInData.SignRuleBean> signRuleBeanList) {
        LinearLayout llPointsSignInRewards = (LinearLayout) findViewById(R.id.ll_points_sign_in_rewards);
        // A null or empty rule list hides the whole rewards row.
        if (signRuleBeanList == null || signRuleBeanList.size() == 0) {
            llPointsSignInRewards.setVisibility(View.GONE);
            return;
        }
        // At most the first three rules are shown.
        for (int i = 0; i < signRuleBeanList.size() && i < 3; i++) {
            PointsSignInData.SignRuleBean signRuleBean = signRuleBeanList.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.item_points_sign_in_rewards, llPointsSignInRewards, false);
            TextView tvPointsNumber = (TextView) view.findViewById(R.id.tv_points_number);
            tvPointsNumber.setText(String.valueOf(signRuleBean.getScore()));
            TextView tvDayCount = (TextView) view.findViewById(R.id.tv_day_count);
            tvDayCount.setText(signRuleBean.getRuleName());
            // Weight 1 with width 0 gives each reward item an equal column.
            llPointsSignInRewards.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private List<Calendar> signInCalendar = new ArrayList<>();
    private List<Long> TimeMollies;

    @Override
    public void setSignInTimeMillis(List<Long> timeMillis) {
        // Converts each timestamp to a Calendar so bindCellView can compare by year, month and
        // day.
        for (Long time : timeMillis) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            signInCalendar.add(calendar);
        }
        // Triggers the page rebuild that POSITION_NONE enables, so every month rebinds its cells
        // with the new days.
        vpMonth.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setLuckUrl(String luckUrl) {
        // Shows the lottery entry and stores the address that onClick will pass on.
        tvPointsLottery.setVisibility(View.VISIBLE);
        this.luckUrl = luckUrl;
    }
}
