/*
 * Shows one daily entry's comments using BaseListFragment's list handling, with
 * DailyCommentsPresenter supplying data and the adapter. newInstance stores the id in the
 * arguments and createPresenter reads it back, so the fragment must be created through
 * newInstance.
 */
package com.quavalin.medicine.presentation.daily;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListFragment;

public class DailyCommentsFragment extends BaseListFragment<BaseListContract.Presenter> {

    private static final String K_BUNDLE_DAILY_ID = "daily_Id";

    public static DailyCommentsFragment newInstance(long id) {
        Bundle bundle = new Bundle();
        bundle.putLong(K_BUNDLE_DAILY_ID, id);
        DailyCommentsFragment fragment = new DailyCommentsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override public void setRecyclerView(final RecyclerView recyclerView) {
        // Adds nothing beyond the base behaviour.
        super.setRecyclerView(recyclerView);
    }

    @Override public void setAdapter(BaseQuickAdapter adapter) {
        // A centred 16sp text view becomes the adapter's empty view, shown when the comment list
        // is empty.
        TextView emptyView = new TextView(getContext());
        emptyView.setTextSize(16);
        emptyView.setText("\u6682\u65e0\u8bc4\u8bba");
        emptyView.setGravity(Gravity.CENTER);
        adapter.setEmptyView(emptyView);
        super.setAdapter(adapter);
    }

    @NonNull @Override public BaseListContract.Presenter createPresenter() {
        // Relies on the arguments from newInstance; without them getArguments() is null and this
        // call throws.
        return new DailyCommentsPresenter(getArguments().getLong(K_BUNDLE_DAILY_ID));
    }

}
