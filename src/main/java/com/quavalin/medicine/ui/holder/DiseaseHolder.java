/*
 * Binds one recommended disease name into a text cell and highlights it when the name equals the
 * one selected at construction.
 */
package com.quavalin.medicine.ui.holder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.recommendDisease.RecommendResponse;

public class DiseaseHolder extends BaseHolder<RecommendResponse.Disease> {
    private String mSelectDiease;
    private TextView tv_disease_name;
    private Context mContext;
    /**
     * Background and text colors are captured once in initView so a recycled cell can be restored
     * after it has been highlighted.
     */
    private Drawable mDefaultBackground;
    private ColorStateList mDefaultTextColors;

    public DiseaseHolder(String diseaseName,Context mainpageNewActivity) {
        this.mContext = mainpageNewActivity;
        this.mSelectDiease = diseaseName;
    }

    @Override
    public int getLayout() {
        return R.layout.item_pop_search_city;
    }

    @Override
    public void initView(View view) {
        tv_disease_name = view.findViewById(R.id.tv_city_name);
        mDefaultBackground = tv_disease_name.getBackground();
        mDefaultTextColors = tv_disease_name.getTextColors();
    }

    @Override
    public void setData(RecommendResponse.Disease data, int size, int position) {
        tv_disease_name.setText(data.name);
        // Exact, case-sensitive match against the name given to the constructor.
        if (data.name.equals(mSelectDiease)){
            tv_disease_name.setBackgroundResource(R.drawable.rounded_button_white);
            tv_disease_name.setTextColor(mContext.getResources().getColor(R.color.theme));
        } else {
            // Restores the captured defaults, undoing any highlight left from an earlier bind of
            // this view.
            tv_disease_name.setBackground(mDefaultBackground);
            tv_disease_name.setTextColor(mDefaultTextColors);
        }
    }
}
