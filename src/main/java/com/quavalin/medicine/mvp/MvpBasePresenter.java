/*
 * Base presenter that holds its view only through a weak reference, so a view that is dropped
 * elsewhere can be collected even while attached. getView returns null before attachView, after
 * detachView, and after collection, so callers must check it or isViewAttached first. start and
 * destroy do nothing here.
 */
package com.quavalin.medicine.mvp;

import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

import java.lang.ref.WeakReference;

public class MvpBasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private WeakReference<V> viewRef;
    @Override
    @UiThread
    public void attachView(V v){
        // A second attach replaces the earlier reference without clearing it.
        viewRef=new WeakReference<V>(v);
    }

    @Nullable
    @UiThread
    public V getView(){
        return viewRef == null ? null : viewRef.get();
    }

    @UiThread
    public final boolean isViewAttached(){
        return viewRef != null && viewRef.get() != null;
    }

    @Override
    @UiThread
    public void detachView(){
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    @Override
    @UiThread
    public void start() {

    }

    @Override
    @UiThread
    public void destroy() {

    }
}
