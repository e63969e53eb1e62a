/*
 * Drives the paged goods list: the four filter values stored by the constructor or by
 * setChooseCondition go, together with the page and limit the base presenter supplies, into
 * DataManager.getAllGoods for both the first load and each further page. Results are loaded on the
 * IO schedulers and shown through a GoodsAdapter, whose item clicks come back to this presenter
 * and open the goods detail screen.
 */
package com.quavalin.medicine.presentation.shop;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.DrugGoods;
import com.quavalin.medicine.rx.SchedulersCompat;

import java.util.List;

import rx.Observable;

/**
 * Description:商品列表界面
 */
public class GoodsListPresenter extends BaseListPresenter<BaseListContract.View, DrugGoods>
        implements BaseListContract.Presenter<BaseListContract.View>, BaseQuickAdapter.OnItemClickListener {

    /**
     * Filter and sort values, read at request time, so a change affects the next load or page and
     * not rows already shown.
     */
    private int orderBy = 0;
    private String drugName;
    private String skin;
    private String eff;

    public GoodsListPresenter(int orderBy, String drugName, String skin, String eff) {
        super(16);
        setChooseCondition(orderBy, drugName, skin, eff);
    }

    /**
     * Replaces all four conditions at once; a null name, skin or eff is stored as given and passed
     * on unchanged.
     */
    public void setChooseCondition(int orderBy, String drugName, String skin, String eff) {
        this.orderBy = orderBy;
        this.drugName = drugName;
        this.skin = skin;
        this.eff = eff;
    }

    @Override
    protected Observable<List<DrugGoods>> doLoadData(boolean isReload, int page, int limit) {
        return DataManager.getInstance().getAllGoods(orderBy, drugName, skin, eff, limit, page)
                .compose(SchedulersCompat.applyIoSchedulers());
    }

    @Override
    protected Observable<List<DrugGoods>> doLoadMoreData(int page, int limit) {
        return DataManager.getInstance().getAllGoods(orderBy, drugName, skin, eff, limit, page)
                .compose(SchedulersCompat.applyIoSchedulers());
    }

    @Override
    protected BaseQuickAdapter createAdapter(List<DrugGoods> data) {
        GoodsAdapter adapter = new GoodsAdapter(data);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DrugGoods item = (DrugGoods) adapter.getData().get(position);
        if (item == null || TextUtils.isEmpty(item.getDetailUrl())) return;
        //商品详情
        AppRouter.showGoodsDetailsActivity(view.getContext(), item.getDrugStockId(), item.getDetailUrl());
    }
}
