/*
 * Pages through the winning records fifteen at a time. The first load and load-more call the same
 * request with the position and limit they are given. Each row shows the score title and the
 * creation time, formatted without seconds.
 */
package com.quavalin.medicine.presentation.points;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.PointsWinningRecord;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.DateUtil;

import java.util.List;

import rx.Observable;

/**
 * 中奖记录 Presenter
 */
public class PointsWinningRecordPresenter extends BaseListPresenter<BaseListContract.View, PointsWinningRecord>
		implements BaseListContract.Presenter<BaseListContract.View> {

	public PointsWinningRecordPresenter() {
		// 15 is the page size handed to the base list presenter.
		super(15);
	}

	@Override
	protected Observable<List<PointsWinningRecord>> doLoadData(boolean clean, int limit, int position) {
		return DataManager.getInstance()
				.getPointsWinningRecord(position, limit)
				.compose(SchedulersCompat.applyIoSchedulers());
	}

	@Override
	protected Observable<List<PointsWinningRecord>> doLoadMoreData(int limit, int position) {
		return DataManager.getInstance()
				.getPointsWinningRecord(position, limit)
				.compose(SchedulersCompat.applyIoSchedulers());
	}

	@Override
	protected BaseQuickAdapter createAdapter(List<PointsWinningRecord> list) {
		return new CommonAdapter<PointsWinningRecord>(R.layout.list_item_points_winning_record, list) {
			@Override
			protected void convert(CommonViewHolder helper, PointsWinningRecord item) {
				helper.setText(R.id.tv_point_number, item.getScoreTitle())
						.setText(R.id.tv_date, DateUtil.getDateStringWithoutSecond(item.getCreateAt()));
			}
		};
	}
}
