/*
 * Supplies People with the view ids, the unselected and selected images and the layout for the
 * woman's front page. It has fifteen parts in the same order as the man's front page, and People
 * does all the click handling and state tracking.
 */
package com.quavalin.medicine.ui.page;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.quavalin.medicine.R;

public class WoManPageFont extends People {
    /**
     * Index i links to the label mParts[i]. Indices 3 and 4 are the two upper arms, which People
     * selects and deselects together, so their positions must not move.
     */
    private int[] imageId = new int[]{R.id.naviagtion_head_woman, R.id.navigation_neck_woman, R.id.navigation_chest_woman,
            R.id.navigation_upperarm_left_woman, R.id.navigation_upperarm_right_woman,R.id.navigation_reproduction_woman,
            R.id.navigation_lowerarm_left_woman, R.id.navigation_lowerarm_right_woman, R.id.navigation_hand_left_woman,
            R.id.navigation_hand_right_woman,R.id.navigation_abdomen_woman, R.id.navigation_thigh_woman,  R.id.navigation_knee_woman,
            R.id.navigation_calf_woman,R.id.navigation_foot_woman};
    /**
     * Stays full of nulls until People.setClickEvent fills it from the inflated layout. People
     * holds this same array reference, so both classes see the same views.
     */
    private ImageView[] imageViews = new ImageView[imageId.length];
    /**
     * Must keep the same order and length as imageId, because People uses one index for the id,
     * both images and the label.
     */
    private int[] drawableNoSelect = new int[]{
            R.drawable.head_no_select_woman,R.drawable.neck_no_select_woman,R.drawable.chest_no_select_woman,
            R.drawable.upperarm_no_select_left_woman,R.drawable.upperarm_no_select_right_woman,R.drawable.reproduction_no_select_woman
            ,R.drawable.lowerarm_no_select_left_woman, R.drawable.lowerarm_no_select_right_woman,R.drawable.hand_no_select_left_woman,
            R.drawable.hand_no_select_right_woman, R.drawable.abdomen_no_select_woman, R.drawable.thigh_no_select_woman, R.drawable.knee_no_select_woman,
            R.drawable.calf_no_select_woman, R.drawable.foot_no_select_woman};
    /**
     * Entry i is the image People shows once the part at index i is selected. For example, entry 3
     * and entry 4 are applied together when either upper arm is clicked.
     */
    private int[] drawableSelected = new int[]{
            R.drawable.head_selected_woman,R.drawable.neck_selected_woman,R.drawable.chest_selected_woman,
            R.drawable.upperarm_selected_left_woman,R.drawable.upperarm_selected_right_woman,R.drawable.reproduction_selected_woman,
            R.drawable.lowerarm_selected_left_woman, R.drawable.lowerarm_selected_right_woman,R.drawable.hand_selected_left_woman,R.drawable.hand_selected_right_woman,
            R.drawable.abdomen_selected_woman, R.drawable.thigh_selected_woman, R.drawable.knee_selected_woman,
            R.drawable.calf_selected_woman, R.drawable.foot_selected_woman};


    @Override
    protected int[] setNoSelect() {
        return drawableNoSelect;
    }

    @Override
    protected int[] setSelected() {
        return drawableSelected;
    }

    @Override
    protected int[] initImageId() {
        return imageId;
    }

    @Override
    protected ImageView[] intViews() {
        return imageViews;
    }

    @Override
    protected View setRoot(Context context) {
        return View.inflate(context, R.layout.woman_font_frament,null);
    }
}
