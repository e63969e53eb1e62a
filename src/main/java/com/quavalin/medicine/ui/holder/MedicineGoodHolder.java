/*
 * Binds one medicine row of a purchase list and forwards the user's actions to an
 * OnChangeNumListener given at construction. setData stores the current item and position, fills
 * name, price, count, unit and checkbox, re-registers the listeners, then starts the picture load.
 * Plus and minus clicks and checkbox changes report back the stored item and position. The holder
 * never changes the count text itself, so the row only shows a new count when setData runs again.
 */
package com.quavalin.medicine.ui.holder;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.MedicineGood;
import com.quavalin.medicine.volley.util.VolleyRequest;

public class MedicineGoodHolder extends BaseHolder<MedicineGood> implements OnClickListener {

	private CheckBox cb_medicine_pay_good;
	private ImageView iv_medicine_pic;
	private TextView tv_item_medname;
	private TextView tv_item_medprice;
	private ImageView iv_min_good;
	private TextView tv_number_good;
	private View iv_plus_good;
	private OnChangeNumListener mOnChangeNumListener;
	/**
	 * The item and position from the latest setData call, -1 before the first one. The callbacks
	 * read these fields at event time, so they always refer to the row's current binding, not the
	 * binding that was current when the listener was attached.
	 */
	private MedicineGood mCurrentGood = null;
	private int mPosition = -1;
	private TextView tv_unit;

	public MedicineGoodHolder(OnChangeNumListener onChangeNumListener) {
		mOnChangeNumListener = onChangeNumListener;
	}

	public int getLayout() {
		return R.layout.item_medicine_pay;
	}

	public void initView(View view) {
		cb_medicine_pay_good = (CheckBox) view.findViewById(R.id.cb_medicine_pay_good);
		iv_medicine_pic = (ImageView) view.findViewById(R.id.iv_medicine_pic);
		tv_item_medname = (TextView) view.findViewById(R.id.tv_item_medname);
		tv_item_medprice = (TextView) view.findViewById(R.id.tv_item_medprice);
		iv_min_good = (ImageView) view.findViewById(R.id.iv_min_good);
		tv_number_good = (TextView) view.findViewById(R.id.tv_number_good);
		iv_plus_good = view.findViewById(R.id.iv_plus_good);
		tv_unit = (TextView) view.findViewById(R.id.tv_unit);
	}

	public void setData(MedicineGood data, int size, int position) {
		mCurrentGood = data;
		mPosition = position;
		tv_item_medname.setText(data.name);
		// The price is appended in its string form after the yuan sign, with no rounding or
		// formatting here; a price of 12.5 shows as ￥12.5.
		tv_item_medprice.setText("￥" + data.price);
		tv_number_good.setText("" + data.count);
		// On a rebind, the listener attached by the previous setData is still in place here. If
		// the checked state changes, that listener fires now, and because mCurrentGood and
		// mPosition were already updated above, handleKind receives the new item with its own
		// isWant value.
		cb_medicine_pay_good.setChecked(data.isWant);
		tv_unit.setText(data.unit);
		initListener();
		loadImage(data.picUrl);
	}

	/**
	 * 加载图片
	 */
	private void loadImage(String url) {
		VolleyRequest.RequestDiaplayImg(url, iv_medicine_pic, R.drawable.medicine_default, R.drawable.medicine_default);
	}

	private void initListener() {
		iv_plus_good.setOnClickListener(this);
		iv_min_good.setOnClickListener(this);
		// A fresh anonymous listener replaces the old one on every setData. It reports the new
		// checked state together with the stored item and position.
		cb_medicine_pay_good.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				mOnChangeNumListener.handleKind(isChecked, mCurrentGood, mPosition);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Both buttons share this holder as their click listener, so the view id decides the
		// action. With a null listener, a click is ignored.
		switch (v.getId()) {
		case R.id.iv_min_good:
			if (mOnChangeNumListener != null) {
				mOnChangeNumListener.min(mCurrentGood, mPosition);
			}
			break;
		case R.id.iv_plus_good:
			if (mOnChangeNumListener != null) {
				mOnChangeNumListener.add(mCurrentGood, mPosition);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Contract for the owner of the data. handleKind reports a checkbox change, and add and min
	 * report the plus and minus buttons. Each call passes the item and the position from the most
	 * recent setData.
	 */
	public interface OnChangeNumListener {
		public void handleKind(boolean isWant, MedicineGood currentGood, int position);

		public void add(MedicineGood currentGood, int position);

		public void min(MedicineGood currentGood, int position);
	}

}
