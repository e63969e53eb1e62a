/*
 * Adds a fixed gap around each RecyclerView item, converting the given size once with
 * CommonUtils.dip2px in the constructor.
 */
package com.quavalin.medicine.common.adapter.recycle;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavalin.medicine.utils.commonUtils.CommonUtils;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

	int mSpace;

	public  SpaceItemDecoration(int space) {
		mSpace = CommonUtils.dip2px(space);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		parent.getAdapter().getItemCount();
		parent.getChildAdapterPosition(view);
		// Each item gets left, right and bottom offsets of mSpace and no top offset, so stacked
		// items are separated by a single mSpace.
		outRect.left = mSpace;
		outRect.top = 0;
		outRect.bottom = 0;
		outRect.bottom = mSpace;
		outRect.right = mSpace;
	}
}
