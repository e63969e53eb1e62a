package com.ihidea.multilinechooselib;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the unserved library MultiLineChooseLayout (com.ihidea): a wrapping row of text
 * chips, one TextView child per string of setList, that the user selects by tapping. A tap in
 * multiple-choice mode (the default) toggles the chip; in single-choice mode it selects that chip
 * alone. The mode comes from the layout: android:choiceMode="singleChoice" on this view.
 * Either way the listener then hears the tapped index and text. Rows are laid out by the nex3z
 * FlowLayout stand-in.
 */
public class MultiLineChooseLayout extends FlowLayout {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int CHOICE_MODE_SINGLE = 1;
    private static final int COLOR_SELECTED = 0xFF2EB5C8;
    private static final int COLOR_NORMAL = 0xFF666666;

    private final boolean mSingleChoice;
    private onItemClickListener mOnItemClickListener;

    public MultiLineChooseLayout(Context context) {
        this(context, null);
    }

    public MultiLineChooseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSingleChoice = attrs != null && attrs.getAttributeIntValue(ANDROID_NS, "choiceMode", 0) == CHOICE_MODE_SINGLE;
    }

    public interface onItemClickListener {
        void onItemClick(int position, String text);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Replaces the chips with one per string; nothing is selected afterwards. */
    public void setList(List<String> list) {
        removeAllViews();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            addView(createChip(list.get(i), i));
        }
    }

    private TextView createChip(String text, final int index) {
        float density = getResources().getDisplayMetrics().density;
        TextView chip = new TextView(getContext());
        chip.setText(text);
        chip.setGravity(Gravity.CENTER);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        chip.setPadding(Math.round(12 * density), Math.round(5 * density), Math.round(12 * density), Math.round(5 * density));
        chip.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{0xFFFFFFFF, COLOR_NORMAL}));
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, chipShape(COLOR_SELECTED, COLOR_SELECTED, density));
        background.addState(new int[]{}, chipShape(0xFFFFFFFF, 0xFFCCCCCC, density));
        chip.setBackground(background);
        chip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSingleChoice) {
                    cancelAllSelectedItems();
                    v.setSelected(true);
                } else {
                    v.setSelected(!v.isSelected());
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(index, ((TextView) v).getText().toString());
                }
            }
        });
        return chip;
    }

    private static GradientDrawable chipShape(int fill, int stroke, float density) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(fill);
        shape.setStroke(Math.max(1, Math.round(density)), stroke);
        shape.setCornerRadius(14 * density);
        return shape;
    }

    /** Selects the chip at index; in single-choice mode the others are cleared. */
    public void setIndexItemSelected(int index) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        if (mSingleChoice) {
            cancelAllSelectedItems();
        }
        getChildAt(index).setSelected(true);
    }

    public void cancelAllSelectedItems() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    /** The first selected index, or -1 when nothing is selected. */
    public int getSelectedIndex() {
        List<Integer> selected = getAllItemSelectedIndex();
        return selected.isEmpty() ? -1 : selected.get(0);
    }

    public ArrayList<Integer> getAllItemSelectedIndex() {
        ArrayList<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                indexes.add(i);
            }
        }
        return indexes;
    }

    public ArrayList<String> getAllItemSelectedTextWithListArray() {
        ArrayList<String> texts = new ArrayList<>();
        for (int i : getAllItemSelectedIndex()) {
            texts.add(((TextView) getChildAt(i)).getText().toString());
        }
        return texts;
    }

    public String[] getAllItemSelectedTextWithStringArray() {
        List<String> texts = getAllItemSelectedTextWithListArray();
        return texts.toArray(new String[0]);
    }
}
