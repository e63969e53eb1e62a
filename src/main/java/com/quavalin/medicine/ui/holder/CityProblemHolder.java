/*
 * Fills one row of a city's problem list with the patient's location, sex icon, complaint, order
 * time, doctor name and optional ratings. It also adds tag views to a wrapping layout and hides a
 * decoration view on the last row. A null item leaves the cell untouched. Because cells are
 * reused, every optional part is set explicitly to shown or hidden on each bind.
 */
package com.quavalin.medicine.ui.holder;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.resultbean.CityProblemResponse;
import com.quavalin.medicine.ui.widget.AutoLineFitLayout;
import com.quavalin.medicine.utils.commonUtils.ComonUtils;

public class CityProblemHolder extends BaseHolder<CityProblemResponse.InfoCityProblem>{
	private Activity mContext;
	private TextView dispro_item_loc;
	private ImageView iv_sex_icon;
	private TextView dispro_item_discription;
	private AutoLineFitLayout dispro_item_fg;
	private TextView dispro_item_name;
	private TextView dispro_item_work;
	private TextView tv_time;
	private TextView tv_tec;
	private RatingBar rat_tec,rat_attitude;
	private View iv_decorate;
	private View rel_tel,rel_atti;

	@Override
	public int getLayout() {
		return R.layout.item_problem_city;
	}
	public CityProblemHolder(Activity context) {
		this.mContext = context;
	}

	@Override
	public void initView(View root) {
		dispro_item_loc = (TextView) root.findViewById(R.id.dispro_item_loc);
		iv_sex_icon = (ImageView)root.findViewById(R.id.iv_sex_icon);
		dispro_item_discription = (TextView) root.findViewById(R.id.dispro_item_discription);
		dispro_item_fg = (AutoLineFitLayout) root.findViewById(R.id.dispro_item_fg);
		dispro_item_name = (TextView) root.findViewById(R.id.dispro_item_name);
		dispro_item_work = (TextView) root.findViewById(R.id.dispro_item_work);
		tv_time = (TextView)root.findViewById(R.id.tv_time);
		tv_tec = (TextView)root.findViewById(R.id.tv_tec);
		rat_tec =(RatingBar)root.findViewById(R.id.dispro_item_rat1);
		rat_attitude = (RatingBar)root.findViewById(R.id.dispro_item_rat2);
		iv_decorate = root.findViewById(R.id.iv_decorate);
		rel_tel = root.findViewById(R.id.rel_tel);
		rel_atti = root.findViewById(R.id.rel_atti);
	}

	@Override
	public void setData(CityProblemResponse.InfoCityProblem info, int mDataSize, int position) {
		if(info != null){
			// An empty name leaves the location text as it was.
			if(!TextUtils.isEmpty(info.name)){
				dispro_item_loc.setText(info.name);
			}
			// Sex 0 gives the man icon; any other value gives the woman icon.
			if(info.patient_sex == 0){
				iv_sex_icon.setBackgroundResource(R.drawable.man);
			}else{
				iv_sex_icon.setBackgroundResource(R.drawable.woman);
			}
			dispro_item_discription.setText(info.complaint);
			// Both rating rows hide when either level is 0, e.g. technical 4 and service 0 hides
			// both.
			if(info.technical_level == 0||info.service_level == 0){
				rel_tel.setVisibility(View.GONE);
				rel_atti.setVisibility(View.GONE);
			}else{
				rel_tel.setVisibility(View.VISIBLE);
				rel_atti.setVisibility(View.VISIBLE);
				rat_tec.setRating(info.technical_level);
				rat_attitude.setRating(info.service_level);
			}
			tv_time.setText(info.order_time);
			dispro_item_name.setText(info.doc_name);
			// Cleared on each bind because the cell is reused; otherwise tags from earlier rows
			// would pile up.
			dispro_item_fg.removeAllViews();
			String drugName = info.disease_name;
			// The tags and the job title are set only when disease_name is non-empty.
			if(!TextUtils.isEmpty(drugName)){
					Drawable mTVbackground= mContext.getResources().getDrawable(R.drawable.text_1_background);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// Each side margin is five times the value ComonUtils.getDesity returns for
					// this context.
					lp.leftMargin = ComonUtils.getDesity(mContext)*5;
					lp.rightMargin = ComonUtils.getDesity(mContext)*5;
					TextView tv = new TextView(mContext);
					tv.setBackgroundDrawable(mTVbackground);
					tv.setText(drugName);
					tv.setTextColor(mContext.getResources().getColor(R.color.btn_register_normal));
					dispro_item_fg.addView(tv, lp);
				String diseaseName = info.disease_name;
				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp2.leftMargin = ComonUtils.getDesity(mContext)*5;
				lp2.rightMargin = ComonUtils.getDesity(mContext)*5;
				TextView tv_diseaseName = new TextView(mContext);
				tv_diseaseName.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.text_1_background));
				tv_diseaseName.setText(diseaseName);
				tv_diseaseName.setTextColor(mContext.getResources().getColor(R.color.btn_register_normal));
				dispro_item_fg.addView(tv_diseaseName, lp2);
				dispro_item_work.setText(info.job_title);
			}
            // Only the last row hides the decoration, e.g. with 5 items position 4 hides it and
            // positions 0 to 3 show it.
            if(position == mDataSize-1){
                iv_decorate.setVisibility(View.GONE);
            }else{
                iv_decorate.setVisibility(View.VISIBLE);
            }
		}
		
	}

}
