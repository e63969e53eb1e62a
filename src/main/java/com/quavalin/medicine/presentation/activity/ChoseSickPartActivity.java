/*
 * Lets the user toggle body parts on a screen, with some parts preselected from ids passed in the
 * intent. Whenever the screen finishes, including through the back icon, it posts the checked
 * parts on RxBus as a ChosedSickParts event. Incoming ids map to views by position as id minus 1.
 * Outgoing parts come from each checked view's tag, parsed as an int and passed to SickPart.get.
 */
package com.quavalin.medicine.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.CheckedTextView;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseActivity;
import com.quavalin.medicine.data.model.SickPart;
import com.quavalin.medicine.rx.RxBus;

import java.util.ArrayList;
import java.util.List;

public class ChoseSickPartActivity extends BaseActivity {

    /**
     * The order of these ids sets the index that onCreate uses, so reordering them changes which
     * view an incoming id checks.
     */
    @BindViews({R.id.tv_head_face, R.id.tv_head_ear,
            R.id.tv_head_nose, R.id.tv_head_afterbrain,
            R.id.tv_head_neck, R.id.tv_body_chest,
            R.id.tv_body_shoulder, R.id.tv_body_back,
            R.id.tv_body_abdomen, R.id.tv_body_hip,
            R.id.tv_body_privates, R.id.tv_limbs_hand,
            R.id.tv_limbs_nail, R.id.tv_limbs_arm,
            R.id.tv_limbs_foot, R.id.tv_limbs_leg,
            R.id.tv_limbs_knee})
    List<CheckedTextView> tvSickParts;

    public static Intent newIntent(Context context, ArrayList<Integer> chosedSickPartIds) {
        Intent intent = new Intent(context, ChoseSickPartActivity.class);
        intent.putIntegerArrayListExtra("chosedSickPartIds", chosedSickPartIds);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_sick_part);
        ButterKnife.bind(this);
        setTitle("选择患病部位");

        ArrayList<Integer> chosedSickPartIds = getIntent().getIntegerArrayListExtra
                ("chosedSickPartIds");
        if (chosedSickPartIds != null && chosedSickPartIds.size() > 0) {
            for (Integer id : chosedSickPartIds) {
                // Id 1 checks the first bound view and id 17 checks the last. An id outside 1 to
                // 17 throws IndexOutOfBoundsException.
                tvSickParts.get(id - 1).setChecked(true);
            }
        }
    }

    @Override
    public void finish() {
        ArrayList<SickPart> chosedSickParts = new ArrayList<SickPart>();
        for (CheckedTextView tv : tvSickParts) {
            if (tv.isChecked()) {
                // Each view needs a tag holding an integer, or parseInt throws.
                chosedSickParts.add(SickPart.get(Integer.parseInt(tv.getTag().toString())));
            }
        }

        // Posted on every finish, even when nothing is checked, in which case the event carries an
        // empty list.
        RxBus.getDefault().post(new ChosedSickParts(chosedSickParts));
        super.finish();
    }

    @OnClick({R.id.tv_head_face, R.id.tv_head_ear,
            R.id.tv_head_nose, R.id.tv_head_afterbrain,
            R.id.tv_head_neck, R.id.tv_body_chest,
            R.id.tv_body_shoulder, R.id.tv_body_back,
            R.id.tv_body_abdomen, R.id.tv_body_hip,
            R.id.tv_body_privates, R.id.tv_limbs_hand,
            R.id.tv_limbs_nail, R.id.tv_limbs_arm,
            R.id.tv_limbs_foot, R.id.tv_limbs_leg,
            R.id.tv_limbs_knee})
    public void onSickPartClick(CheckedTextView view) {
        // Toggling only changes the view. The selection is read from the views in finish.
        view.toggle();
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    /**
     * The event that carries the parts checked when the screen closes.
     */
    public static class ChosedSickParts {
        public ArrayList<SickPart> sickParts;

        public ChosedSickParts(ArrayList<SickPart> sickParts) {
            this.sickParts = sickParts;
        }
    }
}
