package com.quavalin.medicine.mvp;

import android.content.Context;

/**
 * Adds toast and context access to the empty MvpView marker.
 */
public interface MvpBaseView extends MvpView{

    /**
     * show toast in the view
     * @param msg toast info
     */
    void showToast(String msg);

    /**
     * when you need the context, you can get it from the view
     * @return Context
     */
    Context provideContext();
}
