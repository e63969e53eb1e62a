/*
 * Supplies People with the view ids, the unselected and selected images and the layout for the
 * man's front page. The page has fifteen parts, and People does all the click handling and state
 * tracking.
 */
package com.quavalin.medicine.ui.page;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.quavalin.medicine.R;

public class ManPageFont extends People {
    /**
     * Index i links to the label mParts[i]. Indices 3 and 4 are the two upper arms, which People
     * selects and deselects together. Reordering this array would change which label and which
     * paired views a click affects.
     */
    private int[] imageId = new int[]{R.id.naviagtion_head, R.id.navigation_neck, R.id.navigation_chest,
            R.id.navigation_upperarm_left, R.id.navigation_upperarm_right,R.id.navigation_reproduction,
            R.id.navigation_lowerarm_left, R.id.navigation_lowerarm_right, R.id.navigation_hand_left,
            R.id.navigation_hand_right,R.id.navigation_abdomen, R.id.navigation_thigh,  R.id.navigation_knee,
            R.id.navigation_calf,R.id.navigation_foot};
    /**
     * Stays full of nulls until People.setClickEvent fills it with views from the inflated layout.
     * People holds this same array reference, so the subclass array and People's array are one and
     * the same.
     */
    private ImageView[] imageViews = new ImageView[imageId.length];
    /**
     * Must keep the same order and length as imageId, because People reads all three arrays with
     * the same index.
     */
    private int[] drawable_no_select = new int[]{
            R.drawable.head_no_select, R.drawable.neck_no_select, R.drawable.chest_no_select,
            R.drawable.upperarm_no_select_left, R.drawable.upperarm_no_select_right, R.drawable.reproduction_no_select,
            R.drawable.lowerarm_no_select_left, R.drawable.lowerarm_no_select_right,R.drawable.hand_no_select_left,
            R.drawable.hand_no_select_right,R.drawable.abdomen_no_select,R.drawable.thigh_no_select, R.drawable.knee_no_select,
            R.drawable.calf_no_select,R.drawable.foot_no_select
    };
    private int[] drawable_selected = new int[]{R.drawable.head_selected, R.drawable.neck_selected,
            R.drawable.chest_selected, R.drawable.upperarm_selected_left, R.drawable.upperarm_selected_right,
            R.drawable.reproduction_selected, R.drawable.lowerarm_selected_left, R.drawable.lowerarm_selected_right,
            R.drawable.hand_selected_left,R.drawable.hand_selected_right, R.drawable.abdomen_selected,
            R.drawable.thigh_selected, R.drawable.knee_selected, R.drawable.calf_selected, R.drawable.foot_selected};


    @Override
    protected int[] setNoSelect() {
        return drawable_no_select;
    }

    @Override
    protected int[] setSelected() {
        return drawable_selected;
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
        return View.inflate(context, R.layout.man_font_frament,null);
    }
}
