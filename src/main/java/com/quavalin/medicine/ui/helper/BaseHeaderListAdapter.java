/*
 * Base RecyclerView adapter that keeps header state for subclasses. mHeaderCount is 1 while a
 * header row is shown, which is the default, and 0 otherwise; the header text and URL are stored
 * beside it.
 */
package com.quavalin.medicine.ui.helper;

import android.support.v7.widget.RecyclerView;

public abstract class BaseHeaderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected int mHeaderCount = 1;

    protected String mHeaderText;

    protected String mHeaderUrl;

    /**
     * Only updates the count; no notify call is made here.
     */
    public void setHeaderVisible(boolean isVisible) {
        if (!isVisible) {
            mHeaderCount = 0;
        } else {
            mHeaderCount = 1;
        }
    }


    public boolean getHeaderVisible() {
        return mHeaderCount != 0;
    }

    public void setHeaderViewUrl(String url) {
        this.mHeaderUrl = url;
    }

    public void setHeaderViewText(String headerViewText) {
        this.mHeaderText = headerViewText;
    }


}
