/*
 * Feeds the paged video list. First-page and load-more requests both call
 * DataManager.getDoctorVideoList with the same arguments. createAdapter wraps the loaded list in a
 * StarsAdapter and registers this presenter as its item-click listener, so tapping a row opens
 * that video's URI in the web view screen.
 */
package com.quavalin.medicine.presentation.doctors;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.DoctorVideoBean;
import com.quavalin.medicine.rx.SchedulersCompat;

import java.util.List;

import rx.Observable;

public class StarListPresenter extends BaseListPresenter<BaseListContract.View,DoctorVideoBean> implements BaseQuickAdapter.OnItemClickListener {
    StarsAdapter adapter;

    public StarListPresenter(){
        super(15);
    }

    @Override
    protected Observable<List<DoctorVideoBean>> doLoadData(boolean isFirstPage, int pageIndex, int pageSize) {
        // getDoctorVideoList takes the page size before the page index, the reverse of this
        // method's parameters, and isFirstPage is not used, so the first page and later pages are
        // requested the same way.
        return DataManager.getInstance().getDoctorVideoList(pageSize,pageIndex).compose(SchedulersCompat.applyIoSchedulers());
    }

    @Override
    protected Observable<List<DoctorVideoBean>> doLoadMoreData(int pageIndex, int pageSize) {
        return DataManager.getInstance().getDoctorVideoList(pageSize,pageIndex).compose(SchedulersCompat.applyIoSchedulers());
    }

    @Override
    protected BaseQuickAdapter createAdapter(List<DoctorVideoBean> dataList) {
        adapter = new StarsAdapter(dataList);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The click is ignored when getItem yields null for the position.
        DoctorVideoBean bean = (DoctorVideoBean) adapter.getItem(position);
        if (bean != null)
            AppRouter.showWebviewActivity(getView().provideContext(),bean.getTitle(),bean.getVideoUri(),true);
    }
}
