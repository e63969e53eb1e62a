/*
 * Supplies People with the view ids, the unselected and selected images and the layout for the
 * man's back page; People does all the click handling and state tracking. The page has three
 * parts.
 */
package com.quavalin.medicine.ui.page;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.quavalin.medicine.R;

public class ManPageBack extends People {
    /**
     * The three arrays are parallel, so index i pairs a view id with its two images. Because this
     * is a back page, People links index i to the label mParts[i+15], which gives entries 15 to
     * 17.
     */
    private int[] imageId = new int[]{R.id.navigation_back_man, R.id.navigation_waist_man, R.id.navigation_arm_man};
    private ImageView[] imageViews = new ImageView[imageId.length];
    private int[] drawableNoSelect = new int[]{R.drawable.man_back,
            R.drawable.waist_no_select_man,R.drawable.arm_no_select_man};
    private int[] drawableSelected = new int[]{R.drawable.back_selected_man,
            R.drawable.waist_selected_man,R.drawable.arm_selected_man};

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
        return View.inflate(context, R.layout.man_behind_frament,null);
    }
}
