/*
 * Binds one doctor search result: avatar, title, name, hospital and grade, a row of skill tags
 * built at bind time, and a price line for picture-and-text consultation that also works as a
 * button. The bound doctor is stored as the tag of pic_price and onClick reads it back, so the
 * click handler needs no holder state beyond the Activity. A tap first requires a logged-in
 * session, otherwise the login screen opens. When logged in, the tap launches the consultation
 * screen or, for the video price view, the doctor detail screen with the video calendar shown.
 */
package com.quavalin.medicine.ui.holder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.common.bean.DoctorInfo;
import com.quavalin.medicine.common.bean.webservice.DoctorFindResponse;
import com.quavalin.medicine.common.tools.UmengReport;
import com.quavalin.medicine.photo.util.Res;
import com.quavalin.medicine.ui.activity.ConsultationActivity;
import com.quavalin.medicine.ui.activity.DoctorDetailsActivity;
import com.quavalin.medicine.ui.activity.LoginActivity;
import com.quavalin.medicine.ui.widget.AutoLineFitLayout;
import com.quavalin.medicine.utils.commonUtils.ComonUtils;
import com.quavalin.medicine.volley.util.VolleyRequest;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class DoctorListHolder extends BaseHolder<DoctorFindResponse.DoctorResponse> implements View.OnClickListener {
    private ImageView doctorImageView;
    private TextView doctorLevel;
    private TextView doctor_name;
    private AutoLineFitLayout skill_container;
    public TextView[] doctor_tv = new TextView[3];
    private TextView hospital_name;
    private TextView hospitol_grade;
    private TextView pic_price;

    private Activity mContext;
    /**
     * Height in pixels of each skill tag, read from dimens in the constructor.
     */
    private int cellHeight = 0;
    private int padding = 0;
    private Drawable mTVbackground;

    public DoctorListHolder(Activity context) {
        mContext = context;
        cellHeight = context.getResources().getDimensionPixelOffset(R.dimen.dp_15);
    }

    @Override
    public int getLayout() {
        // Res.init runs with the holder's Activity each time the layout id is requested.
        Res.init(mContext);
        return R.layout.doctor_list_view;
    }

    @Override
    public void initView(View view) {
        doctorImageView = view.findViewById(R.id.doctor_image_view);
        doctorLevel = view.findViewById(R.id.doctor_level);
        doctor_name = view.findViewById(R.id.doctor_name);
        skill_container = view.findViewById(R.id.skill_container);
        skill_container.setSingleLine(true);
        hospital_name = view.findViewById(R.id.hospital_name);
        hospitol_grade = view.findViewById(R.id.hospitol_grade);
        pic_price = view.findViewById(R.id.pic_price);
        padding = ComonUtils.px2sp(mContext,ComonUtils.getDesity(mContext));
    }

    @Override
    public void setData(DoctorFindResponse.DoctorResponse doctorInfos, int size, int position) {
        // Stored before the null check, so even an empty item replaces the previous data.
        mData = doctorInfos;
        if (doctorInfos == null) return;
        // The avatar path becomes the view's tag, and uploadImage passes it on to the image
        // request.
        doctorImageView.setTag(doctorInfos.getUser_avatar() + "");
        uploadImage(doctorImageView, doctorInfos);
        doctorLevel.setText(doctorInfos.getPosition());
        doctor_name.setText(doctorInfos.getDoctor_name());
        // 医生的专业地方
        if(TextUtils.isEmpty(doctorInfos.getHospital_name())){
            hospital_name.setText("");
        }else {
            hospital_name.setText(doctorInfos.getHospital_name());
        }
        List<String> doctorSkilleds = doctorInfos.getSkilled();
        if(!TextUtils.isEmpty(doctorInfos.getGrades())) {
            hospitol_grade.setVisibility(View.VISIBLE);
            hospitol_grade.setText(doctorInfos.getGrades());
        }else{
            hospitol_grade.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams params;
        // Tags from an earlier bind are cleared first, because the container is reused.
        skill_container.removeAllViews();
        if (doctorSkilleds != null) {
            for (int i = 0; i < doctorSkilleds.size(); i++) {
                String skill = doctorSkilleds.get(i);
                // Each tag gets its own background drawable from the resource.
                mTVbackground = mContext.getResources().getDrawable(R.drawable.doctor_skill_bg);
                TextView skill_tv = new TextView(mContext);
                skill_tv.setGravity(Gravity.CENTER);
                skill_tv.setBackgroundDrawable(mTVbackground);
                skill_tv.setText(skill);
                skill_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                // Each tag is as wide as its text and cellHeight pixels tall.
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,cellHeight);
                skill_tv.setTextColor(0xff999999);
                skill_container.addView(skill_tv,params);
            }
        }

        // 设置图文
        if (pic_price!=null) {
            String pic_present_price = doctorInfos.getPic_present_price();
            String pic_original_price = doctorInfos.getPic_original_price();
            // An empty price counts as 0; a non-numeric string throws NumberFormatException.
            float orPrice = Float.parseFloat(TextUtils.isEmpty(pic_original_price)?"0":pic_original_price);
            float prPrice = Float.parseFloat(TextUtils.isEmpty(pic_present_price)?"0":pic_present_price);
            // Only an original price above the current one is shown struck through. Original 50
            // and current 30 give 图文看医生 ¥50 ¥30 with ¥50 crossed out; otherwise only the current
            // price follows the title.
            if (orPrice <= prPrice){
                pic_price.setText(formatTextStyle("图文看医生","¥"+(TextUtils.isEmpty(pic_present_price)?0:pic_present_price),null));
            }else{
                pic_price.setText(formatTextStyle("图文看医生","¥"+(TextUtils.isEmpty(pic_present_price)?0:pic_present_price)
                        ,"¥"+(TextUtils.isEmpty(pic_original_price)?0:pic_original_price)));
            }
            // The doctor rides on the view's tag so onClick can recover it.
            pic_price.setTag(doctorInfos);
            pic_price.setOnClickListener(this);
        }
    }

    // 设置医生头像
    private void uploadImage(ImageView doctorImageView, DoctorFindResponse.DoctorResponse response) {
        String tag = (String) doctorImageView.getTag();
        // The avatar path is appended to a fixed base address; the same drawable serves as
        // placeholder and error image.
        String url = "http://api.clinic.example/YCYL/" + response.getUser_avatar();
        VolleyRequest.RequestDiaplayImg(url,
                doctorImageView, R.drawable.doctor_detile, R.drawable.doctor_detile, tag);
    }

    /**
     * Builds title, space, optional old price, space, price; the strike span covers exactly the
     * old price. With the five-character title and old price ¥50, it spans indices 6 to 9. With no
     * old price, two spaces separate title and price.
     */
    private SpannableString formatTextStyle(String title, String price, String oldPrice) {
        SpannableString spannableString = new SpannableString(title + " " + (TextUtils.isEmpty(oldPrice) ? "" : oldPrice) + " " + price);
        if (!TextUtils.isEmpty(oldPrice)) {
            StrikethroughSpan span = new StrikethroughSpan();
            spannableString.setSpan(span, title.length() + 1, title.length() + 1 + oldPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    @Override
    public void onClick(View v) {
        // The login check runs before the tag is read, so any tap while logged out only opens the
        // login screen.
        if(!TelemedicineApplication.instance.isLoginSuccess()){
            Intent intent = new Intent();
            intent.setClass(mContext, LoginActivity.class);
            mContext.startActivity(intent);
            return;
        }
        DoctorFindResponse.DoctorResponse doctor = (DoctorFindResponse.DoctorResponse) v.getTag();
        if (doctor!=null) {
            // The vedio_price branch needs a view with that id that carries the doctor as its tag
            // and this listener; setData wires up only pic_price.
            if (v.getId() == R.id.pic_price) {
                UmengReport.onEvent("10024",doctor.getId());
                /** 预约图文咨询按钮**/
                Intent intent = new Intent(mContext, ConsultationActivity.class);
                intent.putExtra("doctorName", doctor.getDoctor_name());//医生名
                intent.putExtra("doctorId", doctor.getId());//医生id
                // type 1, PRICE, JOB and WHERE 1 are passed as extras for ConsultationActivity to
                // read.
                intent.putExtra("type", 1);
                intent.putExtra("PRICE", doctor.getPic_present_price());
                intent.putExtra("JOB", doctor.getPosition());
                intent.putExtra("WHERE",1);
                mContext.startActivity(intent);
            } else if (v.getId() == R.id.vedio_price) {
                UmengReport.onEvent("10025",doctor.getId());
                Intent intent = new Intent(mContext, DoctorDetailsActivity.class);
                DoctorInfo mDoctorInfo = new DoctorInfo();
                mDoctorInfo.setDoc_id(doctor.getId());
                mDoctorInfo.setDoctorName(doctor.getDoctor_name());
                mDoctorInfo.setUser_avatar(doctor.getUser_avatar());
                mDoctorInfo.setQualifications(doctor.getPosition());
                intent.putExtra("doc_id", mDoctorInfo.getDoc_id());// 医生 id
                // The whole doctor response is passed as an extra, so it has to be a type an
                // Intent can carry.
                intent.putExtra("DOCTOR_INFO", doctor);
                intent.putExtra("CON_PRICE", doctor.getVideo_present_price());
                intent.putExtra("extra_show_video_calendar",true);
                mContext.startActivity(intent);
            }
        }
    }

}
