/*
 * Presenter for the sign-in page. When loadData runs it sends two independent requests. One
 * fetches the sign-in summary: the continuous count, the total count, the rule text and the luck
 * URL. The other fetches the signed-in timestamps from the first day of the month two months back.
 * Both go through the I/O scheduler transform. Results reach the view only while it is attached,
 * and a failure shows a toast with a fallback message.
 */
package com.quavalin.medicine.presentation.points;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.PointsSignInData;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 签到页面 Presenter
 */
public class PointsSignInPresenter extends BaseRxPresenter<PointsSignInContract.View>
		implements PointsSignInContract.Presenter {

	/**
	 * Stores each list received, including an empty one, even when the view is detached.
	 */
	private List<Long> timeMillies;

	@Override
	public void loadData() {
		// Neither request waits for the other, so their results can arrive in either order.
		loadSignData();
		loadPointsSignInList();
	}

	/**
	 * 加载签到列表
	 */
	private void loadPointsSignInList() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		// Going back two months and then to day 1 sets the start of the window. Any day in March
		// gives the first of January. Any day in February gives the first of December, because
		// Calendar.add rolls the year back.
		calendar.add(Calendar.MONTH, -2);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		String date = sdf.format(calendar.getTime());
		DataManager.getInstance()
				.getPointsSignInList(date)
				.compose(SchedulersCompat.applyIoSchedulers())
				.subscribe(new ProgressSubscriber<List<Long>>(getView().provideContext()) {
					@Override
					public void onNext(List<Long> longList) {
						timeMillies = longList;
						// A null or empty list is not pushed to the view, so the view keeps what
						// it already shows.
						if (isViewAttached() && longList != null && longList.size() > 0) {
							getView().setSignInTimeMillis(longList);
						}
					}

					@Override
					public void onError(Throwable e) {
						// The base subscriber's handling runs first, even if the view has already
						// gone.
						super.onError(e);
						if (isViewAttached()) {
							getView().showToast(AppException.getExceptionMessage(e, "获取签到列表失败"));
						}
					}
				});
	}

	/**
	 * 加载签到数据
	 */
	private void loadSignData() {
		DataManager.getInstance()
				.getPointsSignInData()
				.compose(SchedulersCompat.applyIoSchedulers())
				.subscribe(new SimpleSubscriber<PointsSignInData>() {

					@Override
					public void onNext(PointsSignInData signInData) {
						if (isViewAttached()) {
							PointsSignInData.SignInStatisticsBean bean = signInData.getSignInStatistics();
							// A missing statistics block shows zero for both counts instead of
							// being dereferenced.
							getView().setDayCount(bean == null ? 0 : bean.getContinuitySignCount(), bean != null ? bean.getTotalSignCount() : 0);
							getView().setSignRule(signInData.getSignRule());
							getView().setLuckUrl(signInData.getLuckUrl());
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						if (isViewAttached()) {
							getView().showToast(AppException.getExceptionMessage(e, "获取签到数据失败"));
						}
					}
				});
	}

}
