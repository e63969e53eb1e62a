/*
 * Winning-record list screen that customises the base list fragment. It sets a white background,
 * shows a default empty view when there are no rows, and its own showContent stops the refresh
 * spinner after each load.
 */
package com.quavalin.medicine.presentation.points;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListFragment;

/**
 * 中奖记录
 */
public class PointsWinningRecordFragment extends BaseListFragment<BaseListContract.Presenter>
		implements BaseListContract.View {

	public static PointsWinningRecordFragment newInstance() {
		return new PointsWinningRecordFragment();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.setBackgroundColor(Color.WHITE);
	}

	@Override
	public void setAdapter(BaseQuickAdapter adapter) {
		// The empty view is set after the adapter is installed, and the RecyclerView is passed as
		// the parent for inflating it.
		recyclerView.setAdapter(adapter);
		adapter.setEmptyView(R.layout.view_empty_default, recyclerView);
	}

	@Override
	public void showContent(boolean isRefresh) {
		// During a pull-to-refresh the content is already visible, so only a first load swaps the
		// error view for the content.
		if (!isRefresh) {
			contentView.setVisibility(View.VISIBLE);
			loadErrorView.setVisibility(View.GONE);
		}
		// Stopping the spinner is queued on the content view's handler, not done inline.
		contentView.post(new Runnable() {
			@Override
			public void run() {
				contentView.setRefreshing(false);
			}
		});
	}

	@NonNull
	@Override
	public BaseListContract.Presenter createPresenter() {
		return new PointsWinningRecordPresenter();
	}
}
