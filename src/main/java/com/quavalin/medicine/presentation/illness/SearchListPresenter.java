/*
 * Runs two independent requests for the search screen, each on IO schedulers with a
 * ProgressSubscriber built from the view's context and registered through addSubscription2Destroy.
 * loadData searches by keyword and page and passes the SearchContentBean to setContent, while
 * queryHotword passes the hot word list to setHotword. Both need an attached view when called,
 * because getView().provideContext() is read while subscribing. Both drop their result if the view
 * has detached by then, and on errors they only log.
 */
package com.quavalin.medicine.presentation.illness;

import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.SearchContentBean;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.talriren.log.Logger;

import java.util.List;

public class SearchListPresenter extends BaseRxPresenter<SearchListContract.View>
        implements SearchListContract.Presenter {


    @Override
    public void start() {
        super.start();
    }

    @Override
    public void loadData(String key, int currentpage) {
        // The last two searchList arguments are always 0 here, so callers control only the key and
        // the page.
        addSubscription2Destroy(DataManager.getInstance().searchList(key,currentpage,0,0)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<SearchContentBean>(getView().provideContext()) {
                    @Override
                    public void onNext(SearchContentBean bean){
                        if(isViewAttached()){
                            getView().setContent(bean);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.i(e.getMessage());
                        if(isViewAttached()){

                        }
                    }
                }));
    }

    @Override
    public void queryHotword() {
        // This request is independent of loadData, so the two subscriptions can be in flight
        // together and finish in either order.
        addSubscription2Destroy(DataManager.getInstance().queryHotword()
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<List<String>>(getView().provideContext()) {
                    @Override
                    public void onNext(List<String> s){
                        // The hot word list goes to the view only while it is still attached.
                        if(isViewAttached()){
                            getView().setHotword(s);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.i(e.getMessage());
                        if(isViewAttached()){

                        }
                    }
                }));
    }
}
