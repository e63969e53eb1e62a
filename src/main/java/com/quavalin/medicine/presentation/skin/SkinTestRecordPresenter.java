/*
 * Supplies skin test records to BaseListPresenter. The first load and each further page come from
 * the same DataManager query, moved onto IO schedulers by SchedulersCompat. It also builds the
 * SkinTestRecordAdapter and registers itself for row clicks and child clicks, so the arrow click
 * wired in the adapter arrives in onItemChildClick.
 */
package com.quavalin.medicine.presentation.skin;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.SkinTestRecord;
import com.quavalin.medicine.rx.SchedulersCompat;

import java.util.List;

import rx.Observable;

public class SkinTestRecordPresenter extends BaseListPresenter<BaseListContract.View, SkinTestRecord> implements BaseListContract.Presenter<BaseListContract.View>, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    public SkinTestRecordPresenter() {
        super(15);
    }

    @Override
    protected Observable<List<SkinTestRecord>> doLoadData(boolean bUpOrDown, int varParam, int totalPage) {
        // totalPage goes first and varParam second, the same order as in doLoadMoreData, so a
        // refresh and a load-more differ only in the values the base class passes.
        return DataManager.getInstance().getSkinTestRecordList(totalPage,varParam)
                .compose(SchedulersCompat.applyIoSchedulers());
    }

    @Override
    protected Observable<List<SkinTestRecord>> doLoadMoreData(int varParam, int totalPage) {
        return DataManager.getInstance().getSkinTestRecordList(totalPage,varParam)
                .compose(SchedulersCompat.applyIoSchedulers());
    }

    @Override
    protected BaseQuickAdapter createAdapter(List<SkinTestRecord> data) {
        SkinTestRecordAdapter adapter = new SkinTestRecordAdapter(data);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        return adapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data list, so the cast relies on that list holding only
        // SkinTestRecord items, as the adapter built in createAdapter does.
        SkinTestRecord item = (SkinTestRecord) adapter.getData().get(position);
        if (item != null){
            switch (view.getId()){
                default:
                    break;
            }
        }
    }
}
