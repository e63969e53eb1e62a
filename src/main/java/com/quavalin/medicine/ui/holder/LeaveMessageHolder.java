/*
 * Renders one conversation message in a row that holds both a doctor-side and a self-side layout,
 * and shows only one of them based on the message's user_type. initView caches both halves, so it
 * must run before setData. setData shows the matching half and sets its text, then loads that
 * side's portrait from a fixed server base path joined with the message's photo path.
 */
package com.quavalin.medicine.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.resultbean.MessageResponse;
import com.quavalin.medicine.volley.util.VolleyRequest;

public class LeaveMessageHolder extends BaseHolder<MessageResponse.MyMessage> {
	private LinearLayout ll_doctor_container;
	private ImageView iv_doctor_portraits;
	private TextView tv_doctor_message;
	private LinearLayout ll_self_container;
	private ImageView iv_self_portraits;
	private TextView tv_self_message;

	public int getLayout() {
		return R.layout.item_leave_message;
	}

	public void initView(View view) {
		ll_doctor_container = (LinearLayout) view.findViewById(R.id.ll_doctor_container);
		iv_doctor_portraits = (ImageView) view.findViewById(R.id.iv_doctor_portraits);
		tv_doctor_message = (TextView) view.findViewById(R.id.tv_doctor_message);

		ll_self_container = (LinearLayout) view.findViewById(R.id.ll_self_container);
		iv_self_portraits = (ImageView) view.findViewById(R.id.iv_self_portraits);
		tv_self_message = (TextView) view.findViewById(R.id.tv_self_message);

	}

	@Override
	public void setData(MessageResponse.MyMessage message, int size, int position) {
		// user_type 2 goes to the doctor side and 1 to the self side. Any other value changes
		// neither container nor text, so the row keeps whatever it showed for the message it was
		// last bound to.
		if (message.user_type == 2) {
			ll_doctor_container.setVisibility(View.VISIBLE);
			ll_self_container.setVisibility(View.GONE);
			tv_doctor_message.setText(message.content);
		} else if (message.user_type == 1) {
			ll_doctor_container.setVisibility(View.GONE);
			ll_self_container.setVisibility(View.VISIBLE);
			tv_self_message.setText(message.content);

		}
		setHeadportraits(message.user_type, message.user_photo);
	}

	/**
	 * Uses the same type codes as setData to pick the image view; other types load nothing. Both
	 * sides pass my_head_portrait first, but the doctor side passes my_defualt as the second
	 * drawable where the self side repeats my_head_portrait.
	 */
	private void setHeadportraits(int type, String url) {
		if (type == 1) {
			VolleyRequest.RequestDiaplayImg("http://api.clinic.example/YCYL/" + url, iv_self_portraits, R.drawable.my_head_portrait, R.drawable.my_head_portrait);
		} else if (type == 2) {
			VolleyRequest.RequestDiaplayImg("http://api.clinic.example/YCYL/" + url, iv_doctor_portraits, R.drawable.my_head_portrait, R.drawable.my_defualt);
		}
	}

}
