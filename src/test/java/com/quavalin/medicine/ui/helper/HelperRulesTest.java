/*
 * Builds lists and a pager by hand inside a bare Application and checks the shared list helpers.
 * Multi-type adapters pick a layout per item type and bind each row to its own item. Typed and raw
 * CommonAdapters both hand out CommonViewHolders. Dividers fall only between rows unless the outer
 * lines are switched on. The toolbar helper shows a title and goes back, and newly set fragment
 * pages replace the old ones. Lists are laid out at a fixed 480 by 800 so that rows exist and gaps
 * can be measured in pixels.
 */
package com.quavalin.medicine.ui.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.PatientBean;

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
 * Rules the list and pager screens rest on: rows get CommonViewHolders bound to their own item and
 * item type, dividers leave out the outer lines unless asked, and a pager adapter given new pages
 * shows them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelperRulesTest {

    /**
     * A RecyclerView made in code has no parent to lay it out. Measuring it and laying it out at
     * exactly 480 by 800 is what creates its rows as children.
     */
    private static RecyclerView layout(RecyclerView recyclerView) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
        return recyclerView;
    }

    /**
     * A LinearLayoutManager stacks rows vertically, which the gap measurements below depend on.
     */
    private static RecyclerView newList() {
        RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        return recyclerView;
    }

    /**
     * The expected bindings show that the item type follows isAdd: 0 for a patient and 1 for the
     * add entry.
     */
    private static PatientBean patient(String name, int isAdd) {
        PatientBean bean = new PatientBean();
        bean.setName(name);
        bean.setIsAdd(isAdd);
        return bean;
    }

    @Test
    public void multiItemRowsUseTheLayoutOfTheirItemTypeAndGetTheirOwnItem() {
        final List<String> bound = new ArrayList<>();
        CommonMultiItemAdapter<PatientBean> adapter = new CommonMultiItemAdapter<PatientBean>(
                Arrays.asList(patient("a", 0), patient("add", 1), patient("b", 0))) {
            {
                addItemType(0, android.R.layout.simple_list_item_1);
                addItemType(1, android.R.layout.simple_list_item_2);
            }

            @Override
            protected void convert(CommonViewHolder helper, PatientBean item) {
                bound.add(helper.getItemViewType() + ":" + item.getName() + "@" + helper.getLayoutPosition());
                if (helper.getItemViewType() == 0) {
                    helper.setText(android.R.id.text1, item.getName());
                }
            }
        };
        // The list is laid out once before it has an adapter and again after; the rows are bound
        // during the second pass.
        RecyclerView recyclerView = layout(newList());
        recyclerView.setAdapter(adapter);
        layout(recyclerView);

        // convert runs once per row in adapter order, and each row's type and position match its
        // item.
        assertEquals(Arrays.asList("0:a@0", "1:add@1", "0:b@2"), bound);
        // Row 1 has a text2 view because type 1 inflated simple_list_item_2.
        assertTrue(recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(android.R.id.text2) != null);
        // Type 0 rows use simple_list_item_1, whose root view is itself the TextView. The itemView
        // can therefore be cast directly, and it shows the name set in convert.
        assertEquals("b", ((TextView) recyclerView.findViewHolderForAdapterPosition(2).itemView).getText().toString());
    }

    @Test
    public void anonymousAndRawAdaptersGetCommonViewHolders() {
        CommonAdapter<String> typed = new CommonAdapter<String>(android.R.layout.simple_list_item_1, Arrays.asList("x")) {
            @Override
            protected void convert(CommonViewHolder helper, String item) {
                helper.setText(android.R.id.text1, item);
            }
        };
        // The raw subclass overrides convert with a plain BaseViewHolder, yet it still receives a
        // CommonViewHolder, so the cast inside it succeeds.
        @SuppressWarnings({"rawtypes", "unchecked"})
        CommonAdapter raw = new CommonAdapter(android.R.layout.simple_list_item_1, Arrays.asList("y")) {
            @Override
            protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, Object item) {
                ((CommonViewHolder) helper).setText(android.R.id.text1, (String) item);
            }
        };
        for (CommonAdapter<?> adapter : Arrays.<CommonAdapter<?>>asList(typed, raw)) {
            RecyclerView recyclerView = newList();
            recyclerView.setAdapter(adapter);
            layout(recyclerView);
            assertTrue(recyclerView.findViewHolderForAdapterPosition(0) instanceof CommonViewHolder);
        }
    }

    /**
     * Returns the space below a row: the distance to the next row's top, or, for the last row, the
     * bottom inset the decoration adds. With thickness 5, a row ending at y followed by one
     * starting at y plus 5 gives 5.
     */
    private static int gapAfter(RecyclerView recyclerView, int position) {
        View row = recyclerView.getChildAt(position);
        View next = recyclerView.getChildAt(position + 1);
        return next == null ? recyclerView.getLayoutManager().getDecoratedBottom(row) - row.getBottom() : next.getTop() - row.getBottom();
    }

    @Test
    public void dividersGoBetweenRowsAndAtTheEdgesOnlyWhenAsked() {
        RecyclerView inner = newList();
        RecyclerView outer = newList();
        inner.addItemDecoration(new RecyclerViewItemDecoration.Builder(inner.getContext()).color(Color.GRAY).thickness(5).create());
        outer.addItemDecoration(new RecyclerViewItemDecoration.Builder(outer.getContext()).color(Color.GRAY).thickness(5)
                .firstLineVisible(true).lastLineVisible(true).create());
        for (RecyclerView recyclerView : Arrays.asList(inner, outer)) {
            recyclerView.setAdapter(new CommonAdapter<String>(android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")) {
                @Override
                protected void convert(CommonViewHolder helper, String item) {
                }
            });
            layout(recyclerView);
        }

        // Without first or last lines there are 5 pixels between rows, none after the last row and
        // none above the first.
        assertEquals(5, gapAfter(inner, 0));
        assertEquals(5, gapAfter(inner, 1));
        assertEquals(0, gapAfter(inner, 2));
        assertEquals(0, inner.getChildAt(0).getTop());
        // With both outer lines on, the last row also gets 5 below it and the first row is pushed
        // down by 5.
        assertEquals(5, gapAfter(outer, 2));
        assertEquals(5, outer.getChildAt(0).getTop());
    }

    @Test
    public void toolbarShowsTheTitleInItsTitleViewAndGoesBack() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        activity.setContentView(R.layout.view_toolbar_title);
        // The helper is built after setContentView, and the holder's toolbar is the very view
        // found in that content layout.
        ToolbarHelper.ToolbarHolder holder = new ToolbarHelper(activity).title("医生详情").canBack(true).build();

        assertEquals("医生详情", holder.titleView.getText().toString());
        assertSame(holder.toolbar, activity.findViewById(R.id.toolbar));
        assertFalse(activity.isFinishing());
        // The back control is taken as the toolbar's last child, and clicking it finishes the
        // activity.
        holder.toolbar.getChildAt(holder.toolbar.getChildCount() - 1).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newFragmentPagesReplaceTheShownOnes() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager, new ViewGroup.LayoutParams(480, 800));
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(activity.getSupportFragmentManager());
        Fragment oldFirst = new Fragment();
        adapter.setFragmentPages(oldFirst, new Fragment());
        adapter.setPageTitles("a", "b");
        pager.setAdapter(adapter);
        // Idling the main looper lets the fragment transactions started by the pager run, after
        // which the first page is added.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(oldFirst.isAdded());

        Fragment newFirst = new Fragment();
        adapter.setFragmentPages(newFirst, new Fragment());
        adapter.setPageTitles("c", "d");
        // After new pages and titles are set, notifyDataSetChanged and an idle pass remove the old
        // first fragment and add the new one in its place.
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(oldFirst.isAdded());
        assertTrue(newFirst.isAdded());
        // getItem for the current page and the first title both come from the newly set pages.
        assertSame(newFirst, adapter.getItem(pager.getCurrentItem()));
        assertEquals("c", adapter.getPageTitle(0));
    }
}
