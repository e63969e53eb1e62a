/*
 * Base presenter for older screens that holds its view and collects the Rx subscriptions it
 * starts. unSubscription cancels the current ones but leaves the composite usable. destory
 * unsubscribes the composite itself, after which RxJava unsubscribes any newly added subscription
 * at once.
 */
package com.quavalin.medicine.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;

import com.quavalin.medicine.AppContext;
import com.quavalin.medicine.presentation.view.BaseView;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 旧版界面（BaseActivity、BaseFragment）的 presenter 基类，持有 view 和它发起的请求
 */
@Deprecated
public class AbsPresenter<T extends BaseView> {

    protected T view;

    protected CompositeSubscription subscriptions = new CompositeSubscription();

    public AbsPresenter(T view) {
        this.view = view;
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /**
     * 取消进行中的请求，之后还能发起新请求
     */
    public void unSubscription() {
        subscriptions.clear();
    }

    /**
     * 界面销毁时调用
     */
    public void destory() {
        subscriptions.unsubscribe();
    }

    /**
     * view 所在的 Activity（view 是 Activity 或 Fragment）
     */
    protected Activity getActivity() {
        // The view must be a Fragment or an Activity, or the cast fails; a Fragment that is not
        // attached gives null.
        if (view instanceof Fragment) {
            return ((Fragment) view).getActivity();
        }
        return (Activity) view;
    }

    protected Context getContext() {
        return getActivity();
    }

    protected Resources getResources() {
        // Reads resources from the application, so this works even when a Fragment view has no
        // Activity.
        return AppContext.context().getResources();
    }
}
