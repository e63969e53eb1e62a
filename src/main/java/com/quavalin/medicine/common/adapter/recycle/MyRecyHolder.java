/*
 * Base holder for MyRecAdapter: the adapter calls initView() once after creation to look up child
 * views, then calls setData2View on each bind.
 */
package com.quavalin.medicine.common.adapter.recycle;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class MyRecyHolder<T> extends RecyclerView.ViewHolder {

    public MyRecyHolder(View itemView) {
        super(itemView);
    }
    public void initView(){
        initView(itemView);
    }
    public abstract void initView(View itemView);

    public abstract void setData2View(T data);
}
