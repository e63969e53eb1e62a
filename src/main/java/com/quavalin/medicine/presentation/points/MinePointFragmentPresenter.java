/*
 * Pages through the user's point records and turns each page into rows for a multi-type adapter. A
 * date row goes before each record that isSameToday does not match with the record before it.
 * prevBean carries the last record across pages, so no date row is repeated at a page boundary.
 * data holds every record loaded so far and its size serves as the next offset. Each full load
 * also posts the total score on RxBus.
 */
package com.quavalin.medicine.presentation.points;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.MinePoint;
import com.quavalin.medicine.eventbus.MinePointScore;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class MinePointFragmentPresenter extends BaseListPresenter<BaseListContract.View, MinePoint.ListBean> {

  private List<MinePoint.ListBean> data;
  private MinePointsAdapter adapter;
  private int scoreCount;
  MinePoint.ListBean prevBean=null;

  public MinePointFragmentPresenter() {
    super(20);
  }

  @Override protected Observable<List<MinePoint.ListBean>> doLoadData(boolean refresh, int pageSize, int offset) {
    // Resets grouping so the first record of a fresh load always gets a date row.
    prevBean=null;
    return DataManager.getInstance()
                      .minePoints(0, pageSize)
                      .map(new Func1<MinePoint, List<MinePoint.ListBean>>() {
                        @Override public List<MinePoint.ListBean> call(MinePoint minePoint) {
                          // Kept until onLoadDataSucceed posts it on RxBus.
                          scoreCount = minePoint.getScoreCount();
                          return minePoint.getList();
                        }
                      })
                      .compose(SchedulersCompat.applyIoSchedulers());
  }

  @Override protected Observable<List<MinePoint.ListBean>> doLoadMoreData(int pageSize, int offset) {
    return DataManager.getInstance()
                      .minePoints(data.size(), pageSize)
                      .map(new Func1<MinePoint, List<MinePoint.ListBean>>() {
                        @Override public List<MinePoint.ListBean> call(MinePoint minePoint) {
                          return minePoint.getList();
                        }
                      })
                      .compose(SchedulersCompat.applyIoSchedulers());
}

  @SuppressWarnings("unchecked") @Override protected void onLoadMoreDataSucceed(List<MinePoint.ListBean> data) {
    this.data.addAll(data);

    if (isViewAttached()) {
      mAdapter.addData(toDate(data));
      getView().showMoreFrom();
      // A full page means more may follow: with mPageSize 20, a page of 20 keeps mHasMore true and
      // a page of 7 turns it false.
      mHasMore = data.size() == mPageSize;
      mOffset = MinePointFragmentPresenter.this.data.size();
    }
  }

  @Override protected void onLoadDataSucceed(boolean pullToRefresh, List<MinePoint.ListBean> data) {
    this.data = data;
    RxBus.getDefault().post(new MinePointScore(scoreCount));

    if (isViewAttached()) {

      if (pullToRefresh && null != mAdapter) {
        // On a refresh with an existing adapter, its data is swapped; otherwise a new adapter is
        // created and handed to the view.
        mAdapter.setNewData(toDate(data));
        getView().showContent(true);
      } else {
        mAdapter = createAdapter(toDate(data));
        getView().setAdapter(mAdapter);
        getView().showContent(pullToRefresh);
      }
      mHasMore = data.size() == mPageSize;
      if (mHasMore) {
        getView().showMoreFrom();
      } else {
        getView().showTheEnd();
      }
      mOffset = data.size();
    }
  }

  @Override protected BaseQuickAdapter createAdapter(List data) {
    adapter = new MinePointsAdapter(data);
    return adapter;
  }

  /**
   * Each record yields one data row, preceded by a time row when isSameToday is false for it and
   * the previous record. For example, three records where only the first two match give time,
   * data, data, time, data.
   */
  private List toDate(List<MinePoint.ListBean> pointses) {
    List datas = new ArrayList<>();
    for (int i = 0; i < pointses.size(); i++) {
      if(i>0){
        prevBean = pointses.get(i-1);
      }
      MinePoint.ListBean minePoint = pointses.get(i);
      if (null == prevBean ||!TimeUtil.isSameToday(prevBean.getCreateAt(), minePoint.getCreateAt())) {
        datas.add(new MinePoints(minePoint, MinePoints.TYPE_TIME));
      }
      datas.add(new MinePoints(minePoint, MinePoints.TYPE_DATA));
      prevBean = pointses.get(i);
    }
    return datas;
  }
}
