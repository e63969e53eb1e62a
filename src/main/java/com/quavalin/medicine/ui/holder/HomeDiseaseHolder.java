/*
 * Holder for a home-page disease item that returns 0 as its layout id and binds nothing; initView
 * and setData are both empty.
 */
package com.quavalin.medicine.ui.holder;

import android.view.View;

import com.quavalin.medicine.resultbean.MapButtonResponse;

/**
 * 主页疾病holder
 */
public class HomeDiseaseHolder extends BaseHolder<MapButtonResponse.HomeDisease> {
    @Override
    public int getLayout() {
        return 0;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void setData(MapButtonResponse.HomeDisease data, int size, int position) {

    }
}
