/*
 * Loads one doctor's goods list page by page for a BaseListContract view and shows it through a
 * GoodsNewAdapter. The refresh path and the load-more path make the same getCosmeceuticalsList
 * request for the stored doctor id. They differ only in which number fills the page argument, and
 * both are composed with the io scheduler transformer.
 */
package com.quavalin.medicine.presentation.doctors;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.DrugGoods;
import com.quavalin.medicine.presentation.illness.GoodsNewAdapter;
import com.quavalin.medicine.rx.SchedulersCompat;

import java.util.List;

import rx.Observable;

public class DoctorKeepDrugsPresenter extends BaseListPresenter<BaseListContract.View,DrugGoods> implements BaseQuickAdapter.OnItemClickListener{
    public DoctorKeepDrugsPresenter(long doctorId) {
        super(15);
        this.doctorId = doctorId;
    }


    GoodsNewAdapter goodsNewAdapter;
    long doctorId;

    @Override
    protected Observable<List<DrugGoods>> doLoadData(boolean isPullRefresh, int pageNum, int pageSize) {
        // The request takes the page size before the page number, the reverse of this method's
        // parameter order.
        return DataManager.getInstance().getCosmeceuticalsList(doctorId,pageSize,pageNum).compose(SchedulersCompat.<List<DrugGoods>>applyIoSchedulers());
    }

    @Override
    protected Observable<List<DrugGoods>> doLoadMoreData(int position, int pageSize) {
        return DataManager.getInstance().getCosmeceuticalsList(doctorId,pageSize,position).compose(SchedulersCompat.<List<DrugGoods>>applyIoSchedulers());
    }

    @Override
    protected BaseQuickAdapter createAdapter(List<DrugGoods> dataSet) {
        // The adapter is kept in a field and reports item clicks to this presenter.
        goodsNewAdapter = new GoodsNewAdapter(dataSet);
        goodsNewAdapter.setOnItemClickListener(this);
        return goodsNewAdapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
