/*
 * Fills one item_doctor row for each Doctor. The holder helpers set the photo, name, job title and
 * description. The row then gets an optional activity flag image, the reservation button text and
 * a row of skill chips built on the fly.
 */
package com.quavalin.medicine.presentation.doctor;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.ui.widget.AutoLineFitLayout;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.ResourcesUtil;

import java.util.List;

public class DoctorListAdapter extends CommonAdapter<Doctor>{

	public DoctorListAdapter(List<Doctor> data) {
		super(R.layout.item_doctor, data);
	}

	@Override
	protected void convert(CommonViewHolder holder, Doctor doctor) {
		holder.loadImage(R.id.iv_doctor_icon, doctor.figureUrl);
		holder.setText(R.id.tv_doctor_name, doctor.name)
				.setText(R.id.tv_doctor_jobTitle, doctor.jobTitle)
				.setText(R.id.tv_doctor_about, doctor.about)
		;
		ImageView ivCoupon = (ImageView) holder.getView(R.id.iv_coupon);
		AutoLineFitLayout layoutSkills = (AutoLineFitLayout) holder.getView(R.id.vg_doctor_skills);
		TextView tvReservation = (TextView) holder.getView(R.id.tv_reservation);

		// Rows are recycled, so visibility is set in both branches. The flag shows only when
		// activityInfo and its listFlagURL are both non-null.
		Doctor.ActivityInfo activityInfo = doctor.activityInfo;
		String url = activityInfo != null ? activityInfo.listFlagURL : null;
		if (url != null){
			ivCoupon.setVisibility(View.VISIBLE);
			GlideApp.with(mContext).load(url).dontAnimate().into(ivCoupon);
		}else {
			ivCoupon.setVisibility(View.GONE);
		}
		tvReservation.setText(doctor.getListButtonTitle2());
		layoutSkills.setSingleLine(true);
		// Clearing first keeps chips from a previously bound doctor out of a recycled row. With a
		// null or empty skillList the layout stays empty.
		layoutSkills.removeAllViews();
		layoutSkills.setHorizontalSpacing(1, 10);
		if (doctor.skillList != null && doctor.skillList.size() > 0){
			for (String skill:doctor.skillList) {
				// Each skill becomes a 12sp TextView with the tertiary text colour and the skill
				// background.
				TextView textView = new TextView(mContext);
				textView.setText(skill);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
				textView.setTextColor(ResourcesUtil.getColor(mContext, R.color.textBlackTertiary));
				textView.setBackgroundResource(R.drawable.doctor_skill_bg);
				layoutSkills.addView(textView);
			}
		}
	}
}
