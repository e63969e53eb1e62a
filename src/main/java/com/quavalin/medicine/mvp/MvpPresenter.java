/*
 * Lifecycle contract for presenters bound to one view type, with every method annotated for the UI
 * thread.
 */
package com.quavalin.medicine.mvp;

import android.support.annotation.UiThread;

public interface MvpPresenter<V extends MvpView> {
    @UiThread
    void attachView(V view);

    @UiThread
    void detachView();

    @UiThread
    void start();

    @UiThread
    void destroy();
}
