/*
 * Robolectric tests for a BaseQuickAdapter with one header view. They check how adapter positions
 * map to data positions for item clicks, child clicks and removal. They also check how the empty
 * view replaces the data rows, with or without the header. setUp binds a three-item adapter, each
 * row holding one clickable TextView. layout() must run before any rows exist, and row() finds a
 * row by adapter position, counting the header.
 */
package com.chad.library.adapter.base;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists with a header (post details, coupons, invitations) read the clicked item with
 * getItem(position) and index getData() with it, so click positions must leave the header out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseQuickAdapterTest {

    /**
     * The id is generated at class load and is shared by onCreateDefViewHolder, which assigns it,
     * and convert, which sets the text and registers child clicks on it.
     */
    private static final int ID_LIKE = View.generateViewId();

    private Context mContext;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        mRecyclerView = new RecyclerView(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(new ArrayList<>(Arrays.asList("a", "b", "c"))) {
            @Override
            protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
                LinearLayout row = new LinearLayout(parent.getContext());
                // Each row is 60 px tall, so the 100 px header plus three rows (280 px) fit in the
                // 800 px layout and every row gets a view holder.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
                TextView like = new TextView(parent.getContext());
                like.setId(ID_LIKE);
                row.addView(like);
                return createBaseViewHolder(row);
            }

            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(ID_LIKE, item).addOnClickListener(ID_LIKE);
            }
        };
        mAdapter.bindToRecyclerView(mRecyclerView);
    }

    private void layout() {
        // An exact 480x800 measure and layout creates the view holders that row() looks up. It
        // must run again after the data changes.
        mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        mRecyclerView.layout(0, 0, 480, 800);
    }

    private View row(int adapterPosition) {
        // If no holder exists at that position, for example when layout() has not run, the lookup
        // returns null and reading itemView throws a NullPointerException.
        return mRecyclerView.findViewHolderForAdapterPosition(adapterPosition).itemView;
    }

    @Test
    public void clickPositionsLeaveTheHeaderOut() {
        View header = new View(mContext);
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        mAdapter.addHeaderView(header);
        final List<String> clicked = new ArrayList<>();
        mAdapter.setOnItemClickListener((adapter, view, position) -> clicked.add("item " + mAdapter.getItem(position)));
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> clicked.add("like " + mAdapter.getData().get(position)));
        layout();

        assertEquals(1, mAdapter.getHeaderLayoutCount());
        // One header plus three data items gives four adapter positions.
        assertEquals(4, mAdapter.getItemCount());
        // Adapter position 1 is the first data row, so the listener receives data position 0 and
        // getItem gives "a". The like view in adapter row 3 reports data position 2, which is "c".
        row(1).performClick();
        row(3).findViewById(ID_LIKE).performClick();
        // Clicking the header at adapter position 0 adds nothing, which is why the list below
        // holds only two entries.
        row(0).performClick();
        assertEquals(Arrays.asList("item a", "like c"), clicked);

        // removing by data position drops that item's row, not the header
        mAdapter.remove(0);
        // After remove(0) drops "a" and the list is laid out again, adapter row 1 holds "b",
        // reported as data position 0.
        layout();
        row(1).performClick();
        assertEquals("item b", clicked.get(2));
    }

    @Test
    public void emptyViewReplacesRowsAndKeepsTheHeaderOnlyWhenAsked() {
        mAdapter.addHeaderView(new View(mContext));
        mAdapter.setEmptyView(new TextView(mContext));
        // While there is data the empty view is not counted, so the total is the header plus three
        // items.
        assertEquals(4, mAdapter.getItemCount());

        mAdapter.setNewData(null);
        // With no data only the empty view is counted; by default the header is not shown with it,
        // so position 0 is the empty view.
        assertEquals(1, mAdapter.getItemCount());
        assertEquals(BaseQuickAdapter.EMPTY_VIEW, mAdapter.getItemViewType(0));

        mAdapter.setHeaderAndEmpty(true);
        // Once header and empty view are shown together, the header comes first and the empty view
        // second.
        assertEquals(2, mAdapter.getItemCount());
        assertEquals(BaseQuickAdapter.HEADER_VIEW, mAdapter.getItemViewType(0));
        assertEquals(BaseQuickAdapter.EMPTY_VIEW, mAdapter.getItemViewType(1));

        mAdapter.addData("d");
        layout();
        // Adding one item replaces the empty view with that item's row. The total is still header
        // plus "d", two in all, and row 1 shows "d".
        assertEquals(2, mAdapter.getItemCount());
        assertEquals("d", ((TextView) row(1).findViewById(ID_LIKE)).getText().toString());
    }
}
