/*
 * Loads pages of a typed feed from DataManager, sending the type and the current label filter, and
 * reports each response's flow flag to the view. The bus events it listens to depend on the type.
 * Type 4 reloads when the label filter changes. Type 2 reloads on login and logout, and marks
 * itself stale when a follow event arrives, so the next resume reloads once. Each successful load
 * clears that stale mark.
 */
package com.quavalin.medicine.presentation.find;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.base.BaseListPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.FindBean;
import com.quavalin.medicine.data.model.FindItemBean;
import com.quavalin.medicine.data.model.PublishSkincareTag;
import com.quavalin.medicine.eventbus.EventLogoutSuccess;
import com.quavalin.medicine.eventbus.LoginSuccessEvent;
import com.quavalin.medicine.eventbus.SkincareFollewedEvent;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class FindListPresenter extends BaseListPresenter<FindListContract.View, FindItemBean> implements FindListContract.Presenter {

    /**
     * Set by a follow event and cleared on each successful load. resume reloads only while it is
     * set.
     */
    private boolean hasRefresh;//关注了没
    private int type;
    /**
     * Label names sent with every request. They are replaced only when a filter event brings a
     * different set.
     */
    private List<String> selectedLabels = new ArrayList<>();
    private String selectedLabelsString;

    public FindListPresenter(int type) {
        super(10);
        this.type = type;
    }

    @Override
    public void start() {
        super.start();

        if (type == 4) {
            addSubscription2Destroy(RxBus.getDefault().toObservable(FindListFilterEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<FindListFilterEvent>() {
                        @Override
                        public void onNext(FindListFilterEvent event) {
                            ArrayList<String> sl = new ArrayList<>();
                            // An event with a null list is ignored, leaving the filter and the
                            // list unchanged. Sorting makes the check order-blind: [B, A] after
                            // [A, B] causes no reload.
                            if (event.selectedLabels != null) {
                                for (PublishSkincareTag.LabelsBean labelsBean : event.selectedLabels) {
                                    sl.add(labelsBean.getName());
                                }
                                Collections.sort(sl);
                                StringBuilder builder = new StringBuilder();
                                for (String s : sl) {
                                    builder.append(s);
                                }
                                String s = builder.toString();
                                // The sorted names are compared too. The stored string starts null, so the
                                // first event, even an empty one (size 0, ""), triggers a load.
                                if (sl.equals(selectedLabels) && s.equals(selectedLabelsString)) {
                                    //一样的标签不用刷新
                                } else {
                                    // The fields are assigned before loadData because the request
                                    // reads selectedLabels when it is built.
                                    selectedLabels = sl;
                                    selectedLabelsString = s;
                                    loadData(true);
                                }
                            }
                        }
                    }));
        }

        if (type == 2) {
            // Type 2 only: login and logout both reload, because the header and the content depend
            // on the login state.
            addSubscription2Destroy(RxBus.getDefault().toObservable(LoginSuccessEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<LoginSuccessEvent>() {
                        @Override
                        public void onNext(LoginSuccessEvent loginSuccessEvent) {
                            loadData(false);
                        }
                    }));

            addSubscription2Destroy(RxBus.getDefault().toObservable(EventLogoutSuccess.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<EventLogoutSuccess>() {
                        @Override
                        public void onNext(EventLogoutSuccess eventLogoutSuccess) {
                            loadData(false);
                        }
                    }));

            // Unlike the login and logout subscriptions, this one has no main-thread observeOn; it
            // only sets the flag.
            addSubscription2Destroy(RxBus.getDefault().toObservable(SkincareFollewedEvent.class)
                    .subscribe(new SimpleSubscriber<SkincareFollewedEvent>() {
                        @Override
                        public void onNext(SkincareFollewedEvent skincareFollewedEvent) {
                            hasRefresh = true;
                        }
                    }));
        }
    }

    @Override
    protected void onLoadDataSucceed(boolean isRefresh, List<FindItemBean> data) {
        super.onLoadDataSucceed(isRefresh, data);

        // Runs after the base handling, so a follow event that arrives while a load is in flight
        // is also cleared when that load succeeds.
        hasRefresh = false;
    }

    @Override
    protected Observable<List<FindItemBean>> doLoadData(boolean isRefresh, int page, int pageSize) {
        // Refresh sends the same request as load-more, and isRefresh is not passed on. The map
        // step reports flow 0 as hasFlow true, only while a view is attached, and unwraps the item
        // list.
        return DataManager.getInstance()
                .getFindList(page, pageSize, type, selectedLabels)
                .map(new Func1<FindBean, List<FindItemBean>>() {
                    @Override
                    public List<FindItemBean> call(FindBean findBean) {
                        if (isViewAttached()) {
                            getView().setHasFlow(findBean.flow == 0);
                        }
                        return findBean.list;
                    }
                })
                .compose(SchedulersCompat.<List<FindItemBean>>applyIoSchedulers());
    }

    @Override
    protected Observable<List<FindItemBean>> doLoadMoreData(int page, int pageSize) {
        // Same request and mapping as doLoadData, for the requested page.
        return DataManager.getInstance()
                .getFindList(page, pageSize, type, selectedLabels)
                .map(new Func1<FindBean, List<FindItemBean>>() {
                    @Override
                    public List<FindItemBean> call(FindBean findBean) {
                        if (isViewAttached()) {
                            getView().setHasFlow(findBean.flow == 0);
                        }
                        return findBean.list;
                    }
                })
                .compose(SchedulersCompat.<List<FindItemBean>>applyIoSchedulers());
    }

    @Override
    protected BaseQuickAdapter createAdapter(List<FindItemBean> data) {
        // Both presenters render with the same row adapter.
        return new FindListAdapter(data);
    }

    @Override
    public void resume() {
        // Reloads once after a follow. The flag is cleared when that load succeeds, not here, so a
        // failed load leaves it set for the next resume.
        if (hasRefresh) {
            loadData(false);
        }
    }
}
