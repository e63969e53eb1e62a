/*
 * Loads pages of skin test history from DataManager on the io scheduler, delivers them on the main
 * thread, and builds the list adapter that shows them. After each successful load a header row of
 * type 1 goes in at index 0, and loadDays fetches a number that later becomes that header's score.
 * A long click on any other row asks for confirmation, deletes that test on the server, and then
 * removes the row from the adapter.
 */
package com.quavalin.medicine.presentation.skin;

import android.view.Gravity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.model.SkinAnalysisHistory;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.ui.widget.PFBAlertDialog;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Desc: 皮肤测试报告
 */

public class SkinAnalysisHistoryPresenter extends
        BaseListPresenter<BaseListContract.View,SkinAnalysisHistory>
        implements BaseListContract.Presenter<BaseListContract.View>, BaseQuickAdapter.OnItemLongClickListener {

    private SkinAnalysisHistoryAdapter adapter;
    private List<SkinAnalysisHistory> data;
    private boolean isFirst;
    SkinAnalysisHistory beanAsk;

    public SkinAnalysisHistoryPresenter() {
        super(20);
    }

    @Override
    protected Observable<List<SkinAnalysisHistory>> doLoadData(boolean isRefresh, int page, int pageSize) {
        isFirst = true;
        return DataManager.getInstance().getSkinAnalysisHistory(page,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected Observable<List<SkinAnalysisHistory>> doLoadMoreData(int page, int pageSize) {
        return DataManager.getInstance().getSkinAnalysisHistory(page,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected BaseQuickAdapter createAdapter(List data) {
        isFirst = false;
        // Keeps the list the adapter was built with; the delete handler reads the skin test id
        // from it by position, so its positions must match the adapter's.
        this.data = data;
        adapter = new SkinAnalysisHistoryAdapter(getView().provideContext(),data,isFirst,1);

        adapter.setOnItemLongClickListener(this);
        return adapter;
    }

    @Override
    protected void onLoadDataSucceed(boolean isRefresh, List<SkinAnalysisHistory> list) {
        // The base handling runs first, and then the header is inserted at index 0, shifting every
        // loaded record down by one.
        super.onLoadDataSucceed(isRefresh, list);
        // beanAsk is replaced on every successful load, so a loadDays result that arrives later
        // updates only the newest header.
        beanAsk = new SkinAnalysisHistory();
        // The fetch starts before the header is inserted, but its result comes back through the
        // main thread scheduler, after this method has finished.
        loadDays();
        beanAsk.setType(1);
        list.add(0,beanAsk);
    }

    public void loadDays() {
        Subscription s = DataManager.getInstance()
                .testSkinDays()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        // Writes the fetched number into the current header's score and redraws
                        // the whole list.
                        if (beanAsk != null) {
                            beanAsk.setScore(integer);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the header keeps whatever score it had.
                        super.onError(e);
                    }
                });
        addSubscription2Destroy(s);
    }

    /**
     * Index 0 is the header row added in onLoadDataSucceed, so it never offers deletion. When no
     * dialog is shown, returning false leaves the long click unconsumed.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
        // 不是第一个
        if (position != 0) {
            SkinAnalysisHistory s1 = (SkinAnalysisHistory) adapter.getData().get(position);
            if (s1 != null) {
                PFBAlertDialog dialog = new PFBAlertDialog(getView().provideContext());
                dialog.setMessage("删除后无法恢复\n确认删除吗？");
                dialog.setMessageGravity(Gravity.CENTER_HORIZONTAL);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setPositiveButton("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                     // The delete starts only if the view is still attached when the user
                     // confirms.
                     if (isViewAttached()) {
                         // The id is taken from data at the captured position, turned into text
                         // and parsed as an int, so it must hold an integer value or parsing
                         // throws.
                         Subscription s = DataManager.getInstance().deleteSkinTest(Integer.parseInt(
                                 "" + data.get(position).getSkinTestId())).subscribeOn(Schedulers.io()).observeOn(
                                 AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber<HttpResp>(
                                         getView().provideContext()) {
                             @Override
                             public void onNext(HttpResp httpResp) {
                                     // The row leaves the adapter only after the server responds,
                                     // at the position captured at the long click.
                                     adapter.remove(position);
                             }
                         });
                         addSubscription2Destroy(s);
                     }
                    }
                });
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                dialog.show();
                return true;

            }
        }
        return false;
    }

}
