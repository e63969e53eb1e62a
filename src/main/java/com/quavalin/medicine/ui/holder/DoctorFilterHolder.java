/*
 * Shows the name of one DoctorAppintmentFragmentNew filter option as the text of a pop-up list
 * item; it keeps no other state and sets no listener.
 */
package com.quavalin.medicine.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.fragmentnew.DoctorAppintmentFragmentNew;

public class DoctorFilterHolder extends BaseHolder<DoctorAppintmentFragmentNew.FilterItem> {
    protected TextView textview;

    @Override
    public int getLayout() {
        return R.layout.item_pop_search;
    }

    @Override
    public void initView(View view) {
        textview = view.findViewById(R.id.textview);
    }

    @Override
    public void setData(DoctorAppintmentFragmentNew.FilterItem data, int size, int position) {
        textview.setText(data.name);
    }
}
