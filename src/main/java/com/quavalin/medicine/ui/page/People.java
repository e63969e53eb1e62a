/*
 * Holds the shared behaviour of the four body-map pages. Each subclass only supplies parallel
 * arrays of view ids, unselected images, selected images and view slots, plus a layout.
 * setRootView fixes the call order: copy the subclass arrays, pick the page's slot in the
 * application-wide selection store, inflate the layout, bind the views and listeners, then paint
 * the saved state. A click flips the boolean stored under the view's id in
 * TelemedicineApplication.getArray(mArrayIdex), swaps the image, and adds or removes the matching
 * label in mPartlist, which every page shares.
 */
package com.quavalin.medicine.ui.page;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.quavalin.medicine.common.application.TelemedicineApplication;

import java.util.ArrayList;

public abstract class People implements BasePage, View.OnClickListener {

    private int[] mImageId;
    private ImageView[] mImageViews;
    private int[] drawable_no_select;
    private int[] drawable_selected;
    /**
     * Index of this page's slot in the application store, set by setType to a value from 0 to 3.
     * It stays at the default 0 for any other subclass.
     */
    private int mArrayIdex;

    /**
     * Front pages link view index i to mParts[i], and back pages link it to mParts[i+15]. Entries
     * 3 and 4 hold the same label, so selecting both upper arms adds that label only once.
     */
    public String[] mParts = new String[]{"头部 1001", "颈部 1002", "胸部 1003", "肩部 1004"
            , "肩部 1004", "腹部 1010", "右胳膊 1007", "左胳膊 1006",
            "右手 1009", "左手 1008", "腰部 1005", "大腿 1011", "膝盖 1012", "小腿 1013", "脚 1014","背部 1015","背腰 1016","臀部 1017"};

    /**
     * Must run before setClickEvent and initView, because both read these arrays.
     */
    private void initSource() {
        mImageId = initImageId();
        mImageViews = intViews();
        drawable_no_select = setNoSelect();
        drawable_selected = setSelected();
    }

    @Override
    public void onClick(View v) {
        int size = mImageId.length;
        for (int i = 0; i < size; i++) {
            if (mImageId[i] == v.getId()) {
                // The stored boolean sets the direction: true means the part is currently
                // selected, so this branch deselects it.
                if (TelemedicineApplication.getArray(mArrayIdex).get(v.getId())) {
                    // both upper arms on a front page form one part and toggle together
                    if(i==3||(i==4&&(getClass()==ManPageFont.class||getClass()==WoManPageFont.class))){
                        mImageViews[3].setImageResource(drawable_no_select[3]);
                        mImageViews[4].setImageResource(drawable_no_select[4]);
                        TelemedicineApplication.getArray(mArrayIdex).put(mImageViews[3].getId(),false);
                        TelemedicineApplication.getArray(mArrayIdex).put(mImageViews[4].getId(),false);
                    }else {
                        TelemedicineApplication.getArray(mArrayIdex).put(v.getId(),false);
                        mImageViews[i].setImageResource(drawable_no_select[i]);
                    }

                    // back page parts start at index 15 of mParts
                    if(getClass()==ManPageFont.class||getClass()==WoManPageFont.class){
                        mPartlist.remove(mParts[i]);
                    }else {
                        mPartlist.remove(mParts[i+15]);
                    }

                } else {
                    if(i==3||(i==4&&(getClass()==ManPageFont.class||getClass()==WoManPageFont.class))){
                        mImageViews[3].setImageResource(drawable_selected[3]);
                        mImageViews[4].setImageResource(drawable_selected[4]);
                        TelemedicineApplication.getArray(mArrayIdex).put(mImageViews[3].getId(),true);
                        TelemedicineApplication.getArray(mArrayIdex).put(mImageViews[4].getId(),true);
                    }else {
                        TelemedicineApplication.getArray(mArrayIdex).put(v.getId(),true);
                        mImageViews[i].setImageResource(drawable_selected[i]);
                    }

                    if(getClass()==ManPageFont.class||getClass()==WoManPageFont.class){
                        if(!mPartlist.contains(mParts[i])){
                            mPartlist.add(mParts[i]);
                        }
                    }else {
                        if(!mPartlist.contains(mParts[i+15])){
                            mPartlist.add(mParts[i+15]);
                        }
                    }

                }
                // Stops at the first matching index.
                return;
            }
        }
    }

    @Override
    public View setRootView(Context context) {
        initSource();
        setType();
        View root = setRoot(context);
        setClickEvent(root);
        initView();
        return root;
    }

    /**
     * Uses instanceof, so a subclass of one of the four pages would take that page's slot.
     */
    private void setType() {
        if (this instanceof ManPageFont) {
            mArrayIdex = 0;
        }else if (this instanceof ManPageBack) {
            mArrayIdex = 1;
        }else if(this instanceof WoManPageFont){
            mArrayIdex = 2;
        }else if(this instanceof WoManPageBack){
            mArrayIdex = 3;
        }
    }

    @Override
    public void setClickEvent(View root) {
        int size = mImageId.length;
        for (int i = 0; i < size; i++) {
            mImageViews[i] = (ImageView) root.findViewById(mImageId[i]);
            mImageViews[i].setOnClickListener(this);
        }

    }

    @Override
    public void initView() {
        int size = mImageId.length;
        for (int i = 0; i < size; i++) {
            // While the slot is empty, the current id is appended as false and its image is left
            // as the layout set it. Otherwise the view gets the selected or unselected image
            // according to its stored value.
            if (TelemedicineApplication.getArray(mArrayIdex).size() <= 0) {
                TelemedicineApplication.getArray(mArrayIdex).append(mImageId[i], false);
            } else {
                if (TelemedicineApplication.getArray(mArrayIdex).get(mImageId[i])) {
                    mImageViews[i].setImageResource(drawable_selected[i]);
                } else {
                    mImageViews[i].setImageResource(drawable_no_select[i]);
                }
            }
        }
    }
    @Override
    public ArrayList<String> getPart() {
        return mPartlist;
    }

    /**
     * Clears the labels for all pages. It does not touch the per-id booleans in the store or the
     * images on screen.
     */
    public void removeList() {
        mPartlist.clear();
    }

    /**
     * Adds each label in mParts that is not already present, so the repeated label at indices 3
     * and 4 ends up once. It does not change the store or the images.
     */
    public void selectAll() {

        for(int i=0;i<mParts.length;i++){
            if(!mPartlist.contains(mParts[i])){
                mPartlist.add(mParts[i]);
            }
        }
    }

    protected abstract int[] setNoSelect();

    protected abstract int[] setSelected();

    protected abstract int[] initImageId();

    protected abstract ImageView[] intViews();

    protected abstract View setRoot(Context context);
}
