/*
 * Builds a drop-down menu of three text rows in a white vertical LinearLayout, and isHide picks
 * the first row's label. Each row's click listener dismisses the popup, then passes the row's
 * label and index (0 to 2) to the listener, if one is set. show places the popup below the given
 * anchor view.
 */
package com.quavalin.medicine.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Menu of a diary row: "私藏日记" while the diary is shared (isHide 0), else "分享到发现", then
 * "问诊" and "删除日记". A tap closes the menu and reports the item's name and index.
 */
public class CusPopupMenu extends PopupWindow {

    /**
     * Optional: while it is null, a tap only closes the menu.
     */
    private OnItemOnClickListener mItemOnClickListener;

    public interface OnItemOnClickListener {
        void onItemClick(String menuName, int position);
    }

    public CusPopupMenu(Context context, int width, int height, int isHide) {
        super(width, height);
        // Only index 0 depends on isHide: 0 gives the hide label, and any other value gives the
        // share label.
        String[] names = {isHide == 0 ? "私藏日记" : "分享到发现", "问诊", "删除日记"};
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        // 12dp in pixels, used as vertical padding and doubled for horizontal padding.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < names.length; i++) {
            // These final copies let each click listener report its own row rather than the loop's
            // last values.
            final String name = names[i];
            final int position = i;
            TextView item = new TextView(context);
            item.setText(name);
            item.setTextColor(0xFF212121);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mItemOnClickListener != null) {
                        mItemOnClickListener.onItemClick(name, position);
                    }
                }
            });
            layout.addView(item);
        }
        setContentView(layout);
        // Focusable plus outside-touchable lets a tap outside the menu dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set so outside touches are handled, and its transparent colour
        // leaves the white layout as the visible background.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setItemOnClickListener(OnItemOnClickListener listener) {
        this.mItemOnClickListener = listener;
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
