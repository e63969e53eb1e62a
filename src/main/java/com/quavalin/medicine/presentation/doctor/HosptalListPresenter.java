/*
 * Supplies the rows of a HosptalListFragment from a fixed hospital list and opens the doctor list
 * of a tapped hospital. Loading ignores paging and emits the list given to the constructor, and
 * the adapter it builds uses that same list. Item taps reach onItemClick, which passes the area
 * name on to the doctor list screen.
 */
package com.quavalin.medicine.presentation.doctor;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListPresenter;
import com.quavalin.medicine.data.model.HospitalInfo;

import java.util.List;

import rx.Observable;

public class HosptalListPresenter extends BaseListPresenter<BaseListContract.View, HospitalInfo> implements BaseListContract.Presenter<BaseListContract.View>, BaseQuickAdapter.OnItemClickListener {
    private List<HospitalInfo> list;
    private String cityName;

    HospitalListAdapter adapter;

    public HosptalListPresenter(List<HospitalInfo> list, String cityName) {
        super(100);
        this.list = list;
        this.cityName = cityName;
    }

    @Override
    protected Observable<List<HospitalInfo>> doLoadData(boolean isReload, int page, int pageSize) {
        // Page and page size are ignored; every load or reload emits the same whole list.
        return Observable.just(list);
    }

    @Override
    protected void onLoadDataSucceed(boolean isAdded, List<HospitalInfo> data) {
        super.onLoadDataSucceed(isAdded, data);
    }

    @Override
    protected Observable<List<HospitalInfo>> doLoadMoreData(int page, int pageSize) {
        return null;
    }

    @Override
    protected BaseQuickAdapter createAdapter(List<HospitalInfo> list) {
        // Built from this.list rather than the argument, and registers this presenter for item
        // clicks.
        adapter  = new HospitalListAdapter(this.list);
        adapter.setOnItemClickListener(this);
        return adapter;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked adapter is the one built in createAdapter, so its items are HospitalInfo.
        HospitalInfo hospitalInfo = (HospitalInfo) adapter.getData().get(position);
        // A null row opens nothing.
        if (hospitalInfo != null) {
            AppRouter.showDoctorListActivity(getView().provideContext(), hospitalInfo, cityName);
        }
    }
}
