/*
 * Binds one disease row in an expandable selection list. The checkbox mirrors whether the disease
 * id is in the static diseasesIds collection of PersonalInfoAttentionFragment, and tapping the row
 * adds or removes the id and flips the box. That shared collection is the only selection state, so
 * every row and the fragment see the same set.
 */
package com.quavalin.medicine.ui.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.webservice.SymptomDetailResponse;
import com.quavalin.medicine.ui.fragment.PersonalInfoAttentionFragment;

/**
 * 关注疾病holder
 */

public class DiseaseAttentionHolder extends BaseHolder<SymptomDetailResponse.SymptomDetail> {
    private CheckBox littleCheckBox;
    private TextView littleType;
    private LinearLayout littleLayout;
    @Override
    public int getLayout() {
        return R.layout.expandable_child;
    }

    @Override
    public void initView(View view) {
        littleCheckBox = view.findViewById(R.id.little_check_box);
        littleCheckBox.setFocusable(false);
        // The checkbox ignores touches, so only the row's click listener changes the selection and
        // the set stays in step with the box.
        littleCheckBox.setClickable(false);//设置不可点击
        littleType = view.findViewById(R.id.little_type);
        littleLayout = view.findViewById(R.id.little_layout);
    }

    @Override
    public void setData(final SymptomDetailResponse.SymptomDetail detail, int size, int position) {
        littleType.setText(detail.getName());
        // Set both ways so a recycled row does not keep the previous item's check.
        if (PersonalInfoAttentionFragment.diseasesIds.contains(detail.getId())){
            littleCheckBox.setChecked(true);
        }else {
            littleCheckBox.setChecked(false);
        }
        littleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!PersonalInfoAttentionFragment.diseasesIds.contains(detail.getId())){
                    PersonalInfoAttentionFragment.diseasesIds.add(detail.getId());
                }else {
                    PersonalInfoAttentionFragment.diseasesIds.remove(detail.getId());
                }
                // Flips the box instead of re-reading the set, which relies on setData having
                // synced the two just before.
                littleCheckBox.setChecked(!littleCheckBox.isChecked());
            }
        });
    }
}
