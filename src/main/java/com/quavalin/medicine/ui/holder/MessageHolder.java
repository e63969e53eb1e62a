/*
 * Holder with no layout, views or binding: getLayout returns 0, and initView and setData do
 * nothing.
 */
package com.quavalin.medicine.ui.holder;

import android.view.View;

public class MessageHolder extends BaseHolder {

	@Override
	public int getLayout() {
		return 0;
	}

	@Override
	public void initView(View view) {
	}

	@Override
	public void setData(Object data, int size, int position) {
	}
}
