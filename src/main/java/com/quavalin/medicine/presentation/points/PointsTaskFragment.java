/*
 * Daily-task list screen built on the base list fragment. It adds one-pixel dividers between rows
 * and reloads on every resume, so progress made on other screens shows when the user comes back.
 */
package com.quavalin.medicine.presentation.points;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListFragment;
import com.quavalin.medicine.ui.helper.RecyclerViewItemDecoration;

/**
 * 今日任务
 */
public class PointsTaskFragment extends BaseListFragment<BaseListContract.Presenter>
		implements BaseListContract.View {

	public static PointsTaskFragment newInstance() {
		return new PointsTaskFragment();
	}

	@Override
	public void setRecyclerView(RecyclerView recyclerView) {
		super.setRecyclerView(recyclerView);
		int divider_color = ContextCompat.getColor(getContext(), R.color.divider);
		RecyclerViewItemDecoration itemDecoration = new RecyclerViewItemDecoration.Builder(getContext())
				.color(divider_color)
				.thickness(1)
				.create();
		recyclerView.addItemDecoration(itemDecoration);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Passes false on the first resume, when no adapter exists yet. Later resumes pass true.
		loadData(recyclerView.getAdapter() != null);
	}

	@NonNull
	@Override
	public BaseListContract.Presenter createPresenter() {
		// Each fragment gets its own presenter, which supplies both the data and the row adapter.
		return new PointsTaskPresenter();
	}
}
