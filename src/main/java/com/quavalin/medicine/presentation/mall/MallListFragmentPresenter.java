/*
 * Supplies paged DrugGoods lists to a list view, picking one of three data sources by the path
 * string, and opens a goods detail screen when a row is tapped. The base presenter is built with a
 * page size of 10 and calls doLoadData for a first load or refresh and doLoadMoreData for later
 * pages. Both methods run the same branch on path: search and doctorDrugs are fixed keys, and any
 * other path is passed through to the mall query. Filter fields set by setChooseCondition are read
 * on the next load, while doctorId is fixed at construction.
 */
package com.quavalin.medicine.presentation.mall;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.DrugGoods;
import com.quavalin.medicine.data.model.SearchContentBean;
import com.quavalin.medicine.presentation.shop.GoodsAdapter;
import com.quavalin.medicine.rx.SchedulersCompat;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Des：化妆品列表
 */

public class MallListFragmentPresenter extends BaseListPresenter<BaseListContract.View,DrugGoods> implements BaseListContract.Presenter<BaseListContract.View>,BaseQuickAdapter.OnItemClickListener{

    /**
     * Besides being a request value, this picks the source: the literal values search and
     * doctorDrugs select their own calls, and any other value is sent to the mall query as is. It
     * must not be null, because both load methods call equals on it.
     */
    private String path;//请求地址
    private int orderBy=0;//排序根据
    private String drugName;//商品名称
    private String skin;//适合肤质
    private String eff;//功效
    /**
     * Read only by the doctorDrugs branch; setChooseCondition leaves it unchanged.
     */
    private long doctorId; //某个医生下的所有商品

    public MallListFragmentPresenter(String path, int orderBy, String drugName, String skin, String eff,long doctorId) {
        super(10);
        this.doctorId = doctorId;
        this.setChooseCondition(path,orderBy,drugName,skin,eff);
    }

    /**
     * Only stores the values and starts no reload; the new filters are used by the next load call.
     */
    public void setChooseCondition(String path,int orderBy,String drugName,String skin,String eff){
        this.path = path;
        this.orderBy = orderBy;
        this.drugName = drugName;
        this.skin = skin;
        this.eff = eff;
    }

    @Override
    protected Observable<List<DrugGoods>> doLoadData(boolean isRefresh, int pageSize, int pageNum)
    {

        // isRefresh is not read, so a refresh and a first load send the same request for the given
        // page. The search result wraps its goods, so it is mapped down to getDrugInfos to match
        // the list type.
        if (path.equals("search"))//搜索
            return DataManager.getInstance()
                    .searchList(drugName,2,pageNum,pageSize)
                    .map(new Func1<SearchContentBean, List<DrugGoods>>() {
                        @Override
                        public List<DrugGoods> call(SearchContentBean searchContent) {
                            return searchContent.getDrugInfos();
                        }
                    })
                    .compose(SchedulersCompat.applyIoSchedulers());
        else
            if (path.equals("doctorDrugs"))
        {
            // Filters by doctor only; orderBy, skin, eff and drugName are not sent.
            return DataManager.getInstance()
                    .getCosmeceuticalsList(this.doctorId,pageNum,pageSize)
                    .compose(SchedulersCompat.applyIoSchedulers());
        }
        else//普通加载
            return DataManager.getInstance()
                .queryMallList(path,orderBy,skin,eff,drugName,pageNum,pageSize)
                .compose(SchedulersCompat.applyIoSchedulers());
    }

    /**
     * Runs the same three-way branch as doLoadData with identical calls, so a change to one source
     * must be made in both methods.
     */
    @Override
    protected Observable<List<DrugGoods>> doLoadMoreData(int pageSize, int pageNum) {
        if (path.equals("search"))//搜索
            return DataManager.getInstance()
                    .searchList(drugName,2,pageNum,pageSize)
                    .map(new Func1<SearchContentBean, List<DrugGoods>>() {
                        @Override
                        public List<DrugGoods> call(SearchContentBean searchContent) {
                            return searchContent.getDrugInfos();
                        }
                    })
                    .compose(SchedulersCompat.applyIoSchedulers());
        else
        if (path.equals("doctorDrugs"))
        {
            return DataManager.getInstance()
                    .getCosmeceuticalsList(this.doctorId,pageNum,pageSize)
                    .compose(SchedulersCompat.applyIoSchedulers());
        }
        else
            return DataManager.getInstance()
                .queryMallList(path,orderBy,skin,eff,drugName,pageNum,pageSize)
                .compose(SchedulersCompat.applyIoSchedulers());
    }

    @Override
    protected BaseQuickAdapter createAdapter(List<DrugGoods> dataList) {
        GoodsAdapter adapter = new GoodsAdapter(dataList);
        // The presenter handles taps itself, so onItemClick below receives the adapter whose data
        // list backs the rows.
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // No detail screen opens for a null item or for a null or empty detail URL.
        DrugGoods item = (DrugGoods)adapter.getData().get(position);
        if (item!=null&&!TextUtils.isEmpty(item.getDetailUrl()) )
            AppRouter.showGoodsDetailsActivity(view.getContext(),item.getDrugStockId(),item.getDetailUrl());
    }


}
