/*
 * Loads data for one chat screen and passes it to a ChatView. It resolves a jump link through
 * DataManager and loads a conversation's members, whose nicknames and avatar URLs are written into
 * MemCacheUtil. Both loads run their source on the io scheduler, deliver results on the main
 * thread and are registered with addSubscription. After loading the members, the presenter may
 * register itself with EaseUI as the user profile provider, which then answers getUser lookups.
 */
package com.quavalin.medicine.presentation.presenter;

import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.LinkBean;
import com.quavalin.medicine.base.AbsLoadDataPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.cache.MemCacheUtil;
import com.quavalin.medicine.data.model.UserAvatar;
import com.quavalin.medicine.presentation.view.ChatView;
import com.talriren.log.Logger;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChatPresenter extends AbsLoadDataPresenter<ChatView> implements EaseUI.EaseUserProfileProvider {

    /**
     * Conversation this presenter was built for; reloadUsers and the title shown after loading
     * members both use it.
     */
    private String conversationId;
    private HashMap<String, EaseUser> userCache = new HashMap<>();

    public ChatPresenter(ChatView view, String conversationId) {
        super(view);
        this.conversationId = conversationId;
    }

    public void loadLink(String linkUrl) {
        addSubscription(DataManager.getInstance()
                .getJumpLink(linkUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // This hook runs on the main thread because the subscribeOn(mainThread)
                        // placed after doOnSubscribe chooses its thread, while the earlier io
                        // subscribeOn still governs the getJumpLink source.
                        view.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LinkBean.JumpBean>() {
                    @Override
                    public void call(LinkBean.JumpBean jumpBean) {
                        handleLink(jumpBean);
                    }

                    public void handleLink(LinkBean.JumpBean jumpBean) {
                        // The success path and the error path both hide the loading indicator
                        // first, matching the showLoading call made at subscription.
                        view.hideLoading();
                        view.showLink(jumpBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        view.hideLoading();
                        view.showLinkError();
                    }
                }));
    }

    public void loadUserAvatars(String conversationId) {
        addSubscription(DataManager.getInstance()
                .getUserAvatar(conversationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserAvatar>() {
                    @Override
                    public void call(UserAvatar userAvatar) {
                        handleAvatar(userAvatar);
                    }

                    public void handleAvatar(UserAvatar userAvatar) {
                        List<UserAvatar.UsersBean> users = userAvatar.getUsers();
                        boolean isTop = false;
                        if (userAvatar.getTitle() != null) {
                            // The title goes to the view under the presenter's own conversationId
                            // field, not under the id passed to this method.
                            view.showTitle(ChatPresenter.this.conversationId, userAvatar.getTitle());
                        }
                        for (UserAvatar.UsersBean usersBean : users) {
                            String id = usersBean.getId();
                            String nickName = usersBean.getNickname();
                            String url = usersBean.getFigureURL();
                            Logger.c("id = " + id + "  nickName = " + nickName + "  url=" + url);
                            // An existing cached EaseUser is reused, so only its nick and avatar
                            // change and its other fields are kept; a missing user is created from
                            // the id.
                            EaseUser user = MemCacheUtil.getUser(id);
                            if (user == null) {
                                user = new EaseUser(id);
                            }
                            user.setNick(nickName);
                            user.setAvatar(url);
                            MemCacheUtil.putUser(user);

                            // Users with a "1001" prefix (except "10010") or pinned users make this presenter the profile provider
                            if (!isTop && user.getUsername().startsWith("1001") && !user.getUsername().equals("10010")) {
                                // isTop skips the later checks once the provider is set, so
                                // registration happens at most once per member list. For example,
                                // members 10010 (isTop not 1) and 10015 register on 10015, while
                                // 10010 alone leads to onNoProfileProvider.
                                isTop = true;
                                EaseUI.getInstance().setUserProfileProvider(ChatPresenter.this);
                            }
                            if (!isTop && user.getIsTop() == 1) {
                                isTop = true;
                                EaseUI.getInstance().setUserProfileProvider(ChatPresenter.this);
                            }
                        }

                        // isTop is still false here only when no member matched either rule, which
                        // includes an empty member list.
                        if (!isTop) {
                            view.onNoProfileProvider();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                    }
                }));
    }

    /**
     * Repeats the member load for the conversation given at construction.
     */
    public void reloadUsers() {
        loadUserAvatars(conversationId);
    }

    @Override
    public EaseUser getUser(String username) {
        // Entries in the map take precedence, and MemCacheUtil, which handleAvatar fills, is the
        // fallback. The lookup runs under the map's own lock.
        synchronized (userCache) {
            return userCache.containsKey(username) ? userCache.get(username) : MemCacheUtil.getUser(username);
        }
    }

}
