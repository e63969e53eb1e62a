/*
 * Drives five custom widgets under Robolectric with a bare Application and checks the behaviour
 * the screens count on. Views that need a size go through one helper, which measures and lays them
 * out at a fixed 480 by 800 pixels; that pass is what makes a ViewPager build its page views.
 * Callbacks are recorded into lists or one-element arrays and compared after the actions, so each
 * assertion checks both what was reported and how many times.
 */
package com.quavalin.medicine.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.widget.bottomdialog.ZoneBottomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rules the screens' widgets rest on: the banner loops and reports data indexes, the load-error
 * view makes its content once and retries from the error view, the zone picker finds a saved city.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetRulesTest {

    /**
     * Exact specs give a known width of 480 for row fitting and make ViewPager populate its
     * children during measure; without this pass getChildAt finds no pages.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void bannerLoopsBothWaysAndReportsDataIndexes() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        BannerPager banner = new BannerPager(activity);
        activity.setContentView(banner, new ViewGroup.LayoutParams(480, 200));
        final List<String> shown = new ArrayList<>();
        final List<String> clicked = new ArrayList<>();
        banner.setData(Arrays.asList("a", "b", "c"));
        // listeners set after setData, as most screens do
        banner.setOnPageSelectedListener((imageView, data, position) -> {
            // The tag marks each shown page view with its data, so the loop below can find the
            // page showing c.
            imageView.setTag(data);
            shown.add(data + "@" + position);
        });
        banner.setOnItemClickListener((view, data, position) -> clicked.add(data + "@" + position));
        layout(banner);

        // The test relies on the ViewPager being the banner's first child.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertEquals(0, banner.getCurrentPosition());
        // This steps one pager item back from data index 0 with no smooth scroll. With a, b, c the
        // banner must wrap to index 2, so the pager cannot have started on its first item.
        pager.setCurrentItem(pager.getCurrentItem() - 1, false);
        layout(banner);
        assertEquals(2, banner.getCurrentPosition());
        assertEquals(true, shown.contains("c@2"));
        // Only pages the pager has built are its children, and the one tagged c is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if ("c".equals(pager.getChildAt(i).getTag())) {
                pager.getChildAt(i).performClick();
            }
        }
        // Exactly one report, data c at data index 2, so only one built page carries the c tag.
        assertEquals(Arrays.asList("c@2"), clicked);
    }

    @Test
    public void loadErrorViewMakesItsContentOnceAndRetriesFromTheError() {
        // The content layout attribute names the platform simple_list_item_1, whose TextView has
        // id text1, the view the later check looks for.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.contentLayout, "@android:layout/simple_list_item_1").build();
        LoadErrorView loadErrorView = new LoadErrorView(RuntimeEnvironment.getApplication(), attrs);
        final List<View> created = new ArrayList<>();
        final int[] retries = {0};
        loadErrorView.setContentViewCreatedListener(created::add);
        loadErrorView.setOnRetryListener(view -> retries[0]++);

        loadErrorView.showLoading();
        assertEquals(1, loadErrorView.getState());
        // No content view exists while loading; the first showContent inflates it.
        assertNull(loadErrorView.getContentView());
        loadErrorView.showContent();
        assertEquals(3, loadErrorView.getState());
        View content = loadErrorView.getContentView();
        assertNotNull(content.findViewById(android.R.id.text1));
        assertEquals(View.VISIBLE, content.getVisibility());

        loadErrorView.showError();
        assertEquals(2, loadErrorView.getState());
        // The error state hides the content with GONE but keeps the same view, which is reused
        // below.
        assertEquals(View.GONE, content.getVisibility());
        // Whichever child is visible in the error state is clicked, and exactly one retry call is
        // expected.
        for (int i = 0; i < loadErrorView.getChildCount(); i++) {
            if (loadErrorView.getChildAt(i).getVisibility() == View.VISIBLE) {
                loadErrorView.getChildAt(i).performClick();
            }
        }
        assertEquals(1, retries[0]);
        loadErrorView.showContent(false);
        // The second showContent reused the first content view, so the created listener fired only
        // once.
        assertEquals(Arrays.asList(content), created);
    }

    @Test
    public void zonePickerOpensAtTheSavedCity() {
        // Results land in static fields of ZoneBottomDialog, so each call overwrites what the
        // previous one left and the assertions read them straight after the call.
        ZoneBottomDialog.initZoneDateFromJson(RuntimeEnvironment.getApplication(), 440300);
        assertEquals("广东省 深圳市", ZoneBottomDialog.mSelectedZone);
        assertEquals("440300", ZoneBottomDialog.mCurrentCode);

        ZoneBottomDialog.initZoneDateFromJson(RuntimeEnvironment.getApplication(), 1);
        assertEquals("", ZoneBottomDialog.mSelectedZone);
    }

    @Test
    public void pagerIndicatorRebuildsItsTabsOncePerAdapterChange() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final int[] titles = {0};
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                titles[0]++;
                return "第" + position + "页";
            }
        });
        ViewPagerIndicator indicator = new ViewPagerIndicator(activity);
        indicator.setViewPager(pager);
        // Title reads made while setViewPager builds the first tabs are not counted.
        titles[0] = 0;
        for (int i = 0; i < 3; i++) {
            // Three changes with two pages give 3 × 2 = 6 title reads; a second rebuild per change
            // would give 12.
            pager.getAdapter().notifyDataSetChanged();
        }
        // one rebuild of the two tabs per change
        assertEquals(6, titles[0]);
    }

    @Test
    public void flowLayoutMeasuresAnEmptyChildAndFitsItsRow() {
        AutoLineFitLayout flow = new AutoLineFitLayout(RuntimeEnvironment.getApplication());
        flow.setHorizontalSpacing(15);
        // A child with no minimum size measures to zero and must not add a row of its own.
        flow.addView(new View(flow.getContext()));
        for (int i = 0; i < 2; i++) {
            View chip = new View(flow.getContext());
            // Two chips of 150 with 15 spacing take 315 pixels, or 330 if the empty child also
            // gets spacing. Both fit in 480, so the expected height is one row of 40.
            chip.setMinimumWidth(150);
            chip.setMinimumHeight(40);
            flow.addView(chip);
        }
        layout(flow);
        assertEquals(40, flow.getMeasuredHeight());
    }
}
