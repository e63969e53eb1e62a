/*
 * Runs the collection list's network calls with RxJava and passes the results to the view. Pages
 * of 10 are fetched on the io scheduler and delivered on the Android main thread. Each
 * subscription is registered through addSubscription2Destroy. Each callback that touches the view
 * first checks that it is still attached.
 */
package com.quavalin.medicine.presentation.collect;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.DrugGoods;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.utils.ToastUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineCollectNewPresenter extends BaseRxPresenter<MineCollectNewContract.View>
        implements MineCollectNewContract.Presenter {

    /**
     * The refresh flag is captured and passed back unchanged, so the view knows whether to replace
     * its rows or append to them.
     */
    @Override
    public void loadData(int offset, final boolean refresh) {
        // The page size of 10 must match the activity's full-page check, or load-more would stop
        // early or keep going.
        addSubscription2Destroy(DataManager.getInstance()
                .getMineCollent(offset, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<List<DrugGoods>>(getView().provideContext()) {
                    @Override
                    public void onNext(List<DrugGoods> list) {
                        if (!isViewAttached()) return;
                        getView().setContent(list, refresh);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!isViewAttached()) return;
                        // As for an empty page, the spinner and the footer stop and the rows
                        // stay. Pulling loads again.
                        getView().setContent(null, refresh);
                        ToastUtil.showToast(AppException.getExceptionMessage(e));
                    }
                }));
    }

    /**
     * The list position goes back to deleteOk unchanged and only after the server call succeeds;
     * on error only a toast is shown and the row stays.
     */
    @Override
    public void removeData(long stockId, int position) {
        addSubscription2Destroy(DataManager.getInstance()
                .removeCollect(stockId, 1)
                .compose(SchedulersCompat.<HttpResp>applyIoSchedulers())
                .subscribe(new ProgressSubscriber<HttpResp>(getView().provideContext()) {
                    @Override
                    public void onNext(HttpResp httpResp) {
                        if (!isViewAttached()) return;
                        ToastUtil.showToast("删除操作成功");
                        getView().deleteOk(position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showToast(AppException.getExceptionMessage(e));
                    }
                }));
    }
}
