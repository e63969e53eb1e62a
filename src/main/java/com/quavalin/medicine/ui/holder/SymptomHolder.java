/*
 * Binds a symptom detail to a text-only row: initView caches the single text view and setData
 * writes the detail's name into it, so initView must run first.
 */
package com.quavalin.medicine.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.webservice.SymptomDetailResponse;

public class SymptomHolder extends BaseHolder<SymptomDetailResponse.SymptomDetail> {

	private TextView tv_symptom;

	public int getLayout() {
		return R.layout.symptom_item_no_image;
	}

	public void initView(View view) {
		tv_symptom = (TextView) view.findViewById(R.id.tv_symptom);
	}

	@Override
	public void setData(SymptomDetailResponse.SymptomDetail data, int size, int position) {
		tv_symptom.setText(data.getName());
	}

}
