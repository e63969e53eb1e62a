/*
 * Presenter for the label picker. start turns search-box text into requests for matching drugs,
 * and loadData fetches every category for the browse list. In start, debounce and switchMap keep
 * only the latest typed text. Failed searches are retried, and if they still fail they produce an
 * empty list. The categories returned are flattened into a single DrugGoods list for
 * setSearchData. In loadData, categories with no drugs are dropped before setData and showContent,
 * and failures are reported through showError. Both subscriptions are registered with
 * addSubscription2Destroy.
 */
package com.quavalin.medicine.presentation.skincare;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.DrugGoods;
import com.quavalin.medicine.data.model.GoodsCategory;
import com.quavalin.medicine.rx.RetryWithDelay;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.talriren.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * desc: 护肤标签分类列表Presenter
 */

public class SkincareLabelPresenter extends BaseRxPresenter<SkincareLabelContract.View>
        implements SkincareLabelContract.Presenter {

    /**
     * Uses getView without checking isViewAttached, so the view must be attached before start is
     * called.
     */
    @Override
    public void start() {
        super.start();
        //搜索药品的标签
        addSubscription2Destroy(getView().getSearchTextChange()
                .debounce(150, TimeUnit.MILLISECONDS)
                .switchMap(new Func1<CharSequence, Observable<List<GoodsCategory>>>() {
                    @Override
                    public Observable<List<GoodsCategory>> call(CharSequence charSequence) {
                        return DataManager.getInstance().getDrugs(charSequence.toString())
                                .retryWhen(new RetryWithDelay(5, 5000))
                                .onErrorResumeNext(Observable.<List<GoodsCategory>>just(new ArrayList<GoodsCategory>()));
                    }
                })
                .flatMap(new Func1<List<GoodsCategory>, Observable<List<DrugGoods>>>() {

                    @Override
                    public Observable<List<DrugGoods>> call(List<GoodsCategory> list) {
                        // A null or empty response emits an empty list, so the previous results are
                        // cleared. Categories without drugs add nothing to the flattened list.
                        if (list == null || list.isEmpty()) {
                            return Observable.<List<DrugGoods>>just(new ArrayList<DrugGoods>());
                        }
                        List<DrugGoods> drugGoodses = new ArrayList<>();
                        for (GoodsCategory goodsCategory : list) {
                            if (goodsCategory.getDrugList() != null && !goodsCategory.getDrugList().isEmpty()) {
                                drugGoodses.addAll(goodsCategory.getDrugList());
                            }
                        }
                        return Observable.just(drugGoodses);
                    }
                })
                .retryWhen(new RetryWithDelay(5, 5000))
                .compose(SchedulersCompat.<List<DrugGoods>>applyIoSchedulers())
                .subscribe(new SimpleSubscriber<List<DrugGoods>>() {
                    @Override
                    public void onNext(List<DrugGoods> drugGoodses) {
                        Logger.e(drugGoodses);
                        if (isViewAttached()) {
                            // Skipped when the view has detached while a request was still
                            // running.
                            getView().setSearchData(drugGoodses);
                        }
                    }
                }));
    }

    @Override
    public void loadData() {
        // showLoading hides the content and shows the loading view until showContent or showError
        // runs.
        if (isViewAttached()){
            getView().showLoading();
        }
        addSubscription2Destroy(
                DataManager.getInstance().getDrugs()
                .compose(SchedulersCompat.<List<GoodsCategory>>applyIoSchedulers())
                .subscribe(new SimpleSubscriber<List<GoodsCategory>>() {
                    @Override
                    public void onNext(List<GoodsCategory> data) {
                        if (isViewAttached()){
                            // 删掉goodsList为空的分类
                            if (data != null && data.size() > 0) {
                                Iterator<GoodsCategory> iterator = data.iterator();
                                while (iterator.hasNext()) {
                                    GoodsCategory goodsCategory = iterator.next();
                                    if (goodsCategory.getDrugList() == null || goodsCategory.getDrugList().size() == 0) {
                                        iterator.remove();
                                    }
                                }
                            }
                            // Called even when data is null or empty. Categories with no drugs
                            // have already been removed, so the first category shown always has
                            // labels.
                            getView().setData(data);
                            getView().showContent();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()){
                            // The view gets a message built by AppException and shows it along
                            // with the error view, whose retry calls loadData again.
                            getView().showError(AppException.getExceptionMessage(e));
                        }
                    }
                })
        );
    }
}
