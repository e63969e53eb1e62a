/*
 * Drives the home screen. Each load method starts one DataManager request, composed with
 * SchedulersCompat.applyIoSchedulers and registered through addSubscription2Destroy. A result
 * reaches the view only if isViewAttached is true when it arrives, so responses after the view has
 * gone are dropped. start also subscribes once to RxBus logout and consultation-count events on
 * the main thread, and asks ConsultationAction to refresh the count when a user is logged in.
 */
package com.quavalin.medicine.presentation.home;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.action.ConsultationAction;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.ArticleTagBean;
import com.quavalin.medicine.data.model.HomePageBean;
import com.quavalin.medicine.data.model.PointsSignInData;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.eventbus.EventConsultationCountChanged;
import com.quavalin.medicine.eventbus.EventLogoutSuccess;
import com.quavalin.medicine.eventbus.HomeFinishEvent;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 首页：模块、搜索词、消息条、文章标签、未支付提示
 */
public class HomePresenter extends BaseRxPresenter<HomeContract.View> implements HomeContract.Presenter {

    /**
     * Nothing resets this flag, so the two event subscriptions are made once per presenter
     * instance however often start runs.
     */
    private boolean mEventSubscribed = false;

    @Override
    public void start() {
        // The base start runs on every call, even when the event setup below is skipped.
        super.start();
        // 重新加载时也会调 start，事件只订阅一次
        if (mEventSubscribed) {
            return;
        }
        mEventSubscribed = true;
        // Moved to the main thread because the handler updates views.
        addSubscription2Destroy(RxBus.getDefault().toObservable(EventLogoutSuccess.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<EventLogoutSuccess>() {
                    @Override
                    public void onNext(EventLogoutSuccess event) {
                        if (isViewAttached()) {
                            // Logout resets the message badge and shows an unpaid count of zero
                            // locally, without any request.
                            getView().clearMessageNum();
                            getView().showUnpaidOrderCount(0);
                        }
                    }
                }));
        addSubscription2Destroy(RxBus.getDefault().toObservable(EventConsultationCountChanged.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<EventConsultationCountChanged>() {
                    @Override
                    public void onNext(EventConsultationCountChanged event) {
                        if (isViewAttached()) {
                            // Shows the unpaid count carried by the event itself.
                            getView().showUnpaidOrderCount(event.getUnPayCount());
                        }
                    }
                }));
        // Logged-out users get no count request; the logout handler has already set their unpaid
        // count to zero.
        if (UserManager.getInstance().isLogin()) {
            ConsultationAction.refreshConsultationCount();
        }
    }

    @Override
    public void loadContent() {
        addSubscription2Destroy(DataManager.getInstance().loadHomeContent()
                .compose(SchedulersCompat.<List<HomePageBean>>applyIoSchedulers())
                .subscribe(new SimpleSubscriber<List<HomePageBean>>() {
                    @Override
                    public void onNext(List<HomePageBean> homePageBeans) {
                        // The finish event is posted only when a view is attached, so a detached
                        // screen starts no guide.
                        if (isViewAttached()) {
                            getView().setHomeContent(homePageBeans);
                            // 首页加载完成，主界面显示新手引导
                            RxBus.getDefault().post(new HomeFinishEvent());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base error handling runs first, then the view switches to its error
                        // state.
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().loadError();
                        }
                    }
                }));
    }

    @Override
    public void unReadCount() {
        addSubscription2Destroy(DataManager.getInstance().unReadCount()
                .compose(SchedulersCompat.<Integer>applyIoSchedulers())
                .subscribe(new SimpleSubscriber<Integer>() {
                    // Only success is handled here, so a failed count request leaves the badge
                    // showing its previous value.
                    @Override
                    public void onNext(Integer count) {
                        if (isViewAttached()) {
                            getView().setUnReadCount(count);
                        }
                    }
                }));
    }

    @Override
    public void queryHomeMessage() {
        addSubscription2Destroy(DataManager.getInstance().queryHomeMessage()
                .compose(SchedulersCompat.<List<String>>applyIoSchedulers())
                .subscribe(new SimpleSubscriber<List<String>>() {
                    @Override
                    public void onNext(List<String> messages) {
                        if (isViewAttached()) {
                            getView().setHomeMessage(messages);
                        }
                    }
                }));
    }

    /**
     * 签到数据里的抽奖地址，打开抽奖页
     */
    @Override
    public void loadSignData() {
        addSubscription2Destroy(DataManager.getInstance().getPointsSignInData()
                .compose(SchedulersCompat.<PointsSignInData>applyIoSchedulers())
                .subscribe(new SimpleSubscriber<PointsSignInData>() {
                    @Override
                    public void onNext(PointsSignInData data) {
                        if (isViewAttached()) {
                            // The luck URL from the sign-in data goes straight to the view, which
                            // opens the draw page.
                            getView().toPoint(data.getLuckUrl());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            // The error's message is passed through
                            // AppException.getExceptionMessage, with 获取签到数据失败 supplied as the
                            // default text.
                            getView().showToast(AppException.getExceptionMessage(e, "获取签到数据失败"));
                        }
                    }
                }));
    }

    @Override
    public void loadSearchWord() {
        addSubscription2Destroy(DataManager.getInstance().searchWord()
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String searchWord) {
                        if (isViewAttached()) {
                            // Only success is handled here; on failure the search box keeps its
                            // current text.
                            getView().setSearchContent(searchWord);
                        }
                    }
                }));
    }

    /**
     * 分配在线客服，打开与客服的会话
     */
    @Override
    public void ConversationInfo() {
        addSubscription2Destroy(DataManager.getInstance().distributionCustomer()
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String userId) {
                        if (isViewAttached()) {
                            // Opens a chat with the user id the request returned, using the view's
                            // context to start the screen.
                            AppRouter.showChatActivity(getView().provideContext(), userId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            // Same error pattern as loadSignData, with 联系客服失败 as the default text.
                            getView().showToast(AppException.getExceptionMessage(e, "联系客服失败"));
                        }
                    }
                }));
    }

    @Override
    public void queryAllTagInfo() {
        addSubscription2Destroy(DataManager.getInstance().queryAllTagInfo()
                .compose(SchedulersCompat.<List<ArticleTagBean>>applyIoSchedulers())
                .subscribe(new SimpleSubscriber<List<ArticleTagBean>>() {
                    @Override
                    public void onNext(List<ArticleTagBean> tags) {
                        if (isViewAttached()) {
                            // The tag list goes to the view as received; on failure nothing is
                            // shown, because no onError is overridden.
                            getView().setArticleTag(tags);
                        }
                    }
                }));
    }
}
