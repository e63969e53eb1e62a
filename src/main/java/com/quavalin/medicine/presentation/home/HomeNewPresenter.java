/*
 * Loads everything the home fragment shows and pushes each result to it. The article list pages
 * through BaseListPresenter with a page size of 15. The home content, search word and activity
 * drugs are separate one-off requests whose results become header views. Two flags record which
 * header data has been delivered, so repeated loadData calls fetch only what is missing while
 * super.loadData always reloads the articles. start must run first, because it creates the adapter
 * and hands it to the view; each subscription is registered to be released on destroy.
 */
package com.quavalin.medicine.presentation.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.AppException;
import com.quavalin.medicine.action.ConsultationAction;
import com.quavalin.medicine.base.BaseListPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.Article;
import com.quavalin.medicine.data.model.HomeActivityDrug;
import com.quavalin.medicine.data.model.HomePageBean;
import com.quavalin.medicine.data.model.HomeV3Module;
import com.quavalin.medicine.data.model.PointsSignInData;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.eventbus.EventConsultationCountChanged;
import com.quavalin.medicine.eventbus.EventLogoutSuccess;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeNewPresenter extends BaseListPresenter<HomeNewContract.View, Article> implements HomeNewContract.Presenter {
    /**
     * Set to true only in onNext while a view is attached, so a failed or detached load stays
     * false and is retried on the next loadData.
     */
    private boolean isLoadModuleDataComplete;
    private boolean isLoadActivityDrugComplete;

    /**
     * Instantiates a new home presenter with a page size of 15.
     */
    public HomeNewPresenter() {
        super(15);
        isLoadModuleDataComplete = false;
        isLoadActivityDrugComplete = false;
    }

    @Override
    public void start() {
        super.start();
        loadUnpaidOrderCount();
        // createAdapter ignores the passed list and returns the single HomeArticleListAdapter.
        getView().setAdapter(createAdapter(new ArrayList<>()));
    }

    /**
     * Logout always sends a count of 0, which hides the tip. Count changes are watched only if the
     * user was logged in when start ran. Only positive counts are forwarded, so a count that falls
     * to zero does not hide the bar through this path.
     */
    private void loadUnpaidOrderCount() {
        addSubscription2Destroy(RxBus.getDefault().toObservable(EventLogoutSuccess.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<EventLogoutSuccess>() {
                    @Override
                    public void onNext(EventLogoutSuccess event) {
                        if (isViewAttached()) {
                            getView().showUnpaidOrderCount(0);
                        }
                    }
                }));
        if (UserManager.getInstance().isLogin()) {
            ConsultationAction.refreshConsultationCount();
            addSubscription2Destroy(RxBus.getDefault().toObservable(EventConsultationCountChanged.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<EventConsultationCountChanged>() {
                        @Override
                        public void onNext(EventConsultationCountChanged event) {
                            if (event.getUnPayCount() > 0 && isViewAttached()) {
                                getView().showUnpaidOrderCount(event.getUnPayCount());
                            }
                        }
                    }));
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        //查询首页数据判定
        if (!isLoadModuleDataComplete) {
            gethomePageV4();
            loadSearchWord();
        }
        if (!isLoadActivityDrugComplete) {
            loadHomeActivityDrug();
        }
        super.loadData(pullToRefresh);
    }

    /**
     * Replaces the whole list rather than appending to it. A full page means there is more to
     * load: 15 results shows the load-more footer, 9 shows the end. mOffset becomes the list size,
     * so the next page starts at 15.
     */
    @Override
    protected void onLoadDataSucceed(boolean pullToRefresh, List<Article> results) {
        if (isViewAttached()) {
            //使用自带方法，直接从第一个开始复制
            mAdapter.setNewData(results);
            getView().showContent(pullToRefresh);
            mHasMore = results.size() == mPageSize;
            if (mHasMore) {
                getView().showMoreFrom();
            } else {
                getView().showTheEnd();
            }
            mOffset = mAdapter.getData().size();
        }
    }

    /**
     * Passes count before start after a leading 0; doLoadMoreData makes the same request.
     */
    @Override
    protected Observable<List<Article>> doLoadData(boolean pullToRefresh, int start, int count) {
        //加载获取资讯数据
        return DataManager.getInstance()
                .getArticles(0, count, start)
                .compose(SchedulersCompat.applyIoSchedulers());
    }

    @Override
    protected Observable<List<Article>> doLoadMoreData(int start, int count) {
        return DataManager.getInstance()
                .getArticles(0, count, start)
                .compose(SchedulersCompat.applyIoSchedulers());
    }

    @Override
    protected BaseQuickAdapter createAdapter(List<Article> data) {
        if (mAdapter == null) {
            mAdapter = new HomeArticleListAdapter(new ArrayList<>());
        }
        return mAdapter;
    }

    /**
     * Fetches the V3 modules for setHomeModuleData and sets the same flag that gethomePageV4 sets.
     */
    private void loadHomeModuleData(){
        //查询首页的模块信息
        addSubscription2Destroy(DataManager.getInstance().getHomeV3()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<HomeV3Module>>() {
                    @Override
                    public void onNext(List<HomeV3Module> homeV3Modules) {
                        if (isViewAttached()) {
                            getView().setHomeModuleData(homeV3Modules);
                            isLoadModuleDataComplete = true;
                        }
                    }
                }));
    }
    private void loadHomeActivityDrug(){
        //查询首页的活动药品
        addSubscription2Destroy(DataManager.getInstance().getHomeActivityDrug()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HomeActivityDrug>() {
                    @Override
                    public void onNext(HomeActivityDrug homeActivityDrug) {
                        if (isViewAttached()) {
                            getView().setHomeActivityDrug(homeActivityDrug);
                            isLoadActivityDrugComplete = true;
                        }
                    }
                }));
    }

    /**
     * Fetches sign-in data and opens the lottery screen with its luck URL; on failure it shows a
     * toast with the exception's message or a fixed fallback.
     */
    @Override
    public void loadSignData() {
        addSubscription2Destroy(DataManager.getInstance().getPointsSignInData()
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new SimpleSubscriber<PointsSignInData>() {
                    @Override
                    public void onNext(PointsSignInData data) {
                        if (isViewAttached()) {
                            data.getSignInStatistics();
                            getView().toPoint(data.getLuckUrl());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e, "获取签到数据失败"));
                        }
                    }
                }));
    }

    /**
     * On success, hands the modules to setHomeV4Data and marks the home content as loaded; on
     * failure, shows a toast and leaves the flag false.
     */
    @Override
    public void gethomePageV4() {
        addSubscription2Destroy(DataManager.getInstance().loadHomeContent()
            .compose(SchedulersCompat.applyIoSchedulers())
            .subscribe(new SimpleSubscriber<List<HomePageBean>>() {
                @Override
                public void onNext(List<HomePageBean> homePageBeanList) {
                    if (isViewAttached()) {
                        getView().setHomeV4Data(homePageBeanList);
                        isLoadModuleDataComplete = true;
                    }
                }
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (isViewAttached()) {
                        getView().showToast(AppException.getExceptionMessage(e, "获取数据失败"));
                    }
                }
            }));

    }

    @Override
    public void getBannerV4(int categoryId) {

    }
    /**
     * Errors are only passed to super, so the search box keeps whatever text it had.
     */
    @Override
    public void loadSearchWord() {
        addSubscription2Destroy(DataManager.getInstance().searchWord()
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String searchWord) {
                        if (isViewAttached()) {
                            //加载条目显示
                            getView().setSearchContent(searchWord);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
