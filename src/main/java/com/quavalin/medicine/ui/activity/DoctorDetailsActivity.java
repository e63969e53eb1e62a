/*
 * Shows a doctor's profile and consultation prices. It fills them first from the list entry passed
 * in the launching intent, then from a detail record fetched from the server by doctor id.
 * onCreate reads the extras, binds views in initView, fills them through initDoctorInfo and then
 * starts the request. On success the handler calls refreshDoctorDetailsInfo, and also setFragment
 * when the calendar extra is true. The image row in onClick uses the list entry, the video row
 * uses the fetched record, and showDate stops the appointment-date fragment from being placed
 * twice by onClick and setFragment.
 */
package com.quavalin.medicine.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavalin.medicine.R;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.common.bean.DoctorDetails;
import com.quavalin.medicine.common.bean.webservice.DoctorFindResponse;
import com.quavalin.medicine.common.tools.UmengReport;
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.resultbean.DoctorParticulars;
import com.quavalin.medicine.resultbean.DoctorParticularsResult;
import com.quavalin.medicine.ui.base.BaseHandler;
import com.quavalin.medicine.ui.fragment.AppointmentDateFragment;
import com.quavalin.medicine.ui.widget.AutoLineFitLayout;
import com.quavalin.medicine.utils.StatusBarUtils;

import java.util.List;

/**
 * 医生详情页
 */
public class DoctorDetailsActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Boolean intent extra. When true, the appointment-date fragment is placed as soon as the
     * detail request succeeds, without waiting for a tap on the video row.
     */
    public static final String EXTRA_SHOW_VIDEO_CALENDAR = "extra_show_video_calendar";
    public static final int RESULT_CODE = 100;

    private TextView tv_title;
    private ImageView iv_doctor_header;
    // 专家认证
    private View certificate_tag;
    private TextView tv_doctor_name;
    private TextView tv_doctor_job;
    private TextView tv_doctor_hospital_name;
    private TextView hospital_grade;
    private AutoLineFitLayout skill_container;
    private View video_doctor_info;
    // 医生简介
    private TextView tv_doctor_introduce_content;
    private View rlayout_image_consulting;
    private View rlayout_video_consulting;
    private TextView tv_iamge_consulting_price;
    private TextView tv_video_consulting_price;
    private View pb;
    private TextView tv_no_net;

    /**
     * Set once the appointment-date fragment has been placed, by either onClick or setFragment.
     * Nothing here clears it, so the video row opens the fragment at most once per activity
     * instance.
     */
    private boolean showDate = false;
    //医生ID
    private String doc_id;
    //医生列表中的医生详情页面数据信息
    private DoctorFindResponse.DoctorResponse mDoctorInfo;
    //服务器中返回的医生详细数据
    private DoctorParticulars mDoctorDetailsInfo;

    private View btn_back;

    private boolean isShowVideoCalendar = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Added to the application-wide activity list here and removed again in onDestroy, so the
        // two calls must stay paired.
        TelemedicineApplication.listActivity.add(this);

        StatusBarUtils.setStatusBarColor(R.color.black, this);

        setContentView(R.layout.activity_doctordetails);

        Intent doctorDetail = this.getIntent();
        doc_id = doctorDetail.getStringExtra("doc_id");
        isShowVideoCalendar = doctorDetail.getBooleanExtra(EXTRA_SHOW_VIDEO_CALENDAR, false);
        mDoctorInfo = (DoctorFindResponse.DoctorResponse) doctorDetail
                .getSerializableExtra("DOCTOR_INFO");

        // initView must run before initDoctorInfo, which writes to the view fields that initView
        // binds.
        initView();
        initDoctorInfo(mDoctorInfo);

        // The request is asynchronous, and its reply overwrites parts of the header already filled
        // from the list entry.
        requestDoctorDetailsInfo(doc_id);
    }

    protected void initView() {
        btn_back = findViewById(R.id.back_iv);
        btn_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // header info
        iv_doctor_header = (ImageView) findViewById(R.id.iv_doctor_header);
        certificate_tag = findViewById(R.id.certificate_tag);
        tv_doctor_name = (TextView) findViewById(R.id.tv_doctor_name);
        tv_doctor_job = (TextView) findViewById(R.id.tv_doctor_job);
        tv_doctor_hospital_name = (TextView) findViewById(R.id.tv_doctor_hospital_name);
        hospital_grade = (TextView) findViewById(R.id.hospital_grade);
        skill_container = (AutoLineFitLayout) findViewById(R.id.skill_container);
        // doctor introduce
        video_doctor_info = findViewById(R.id.video_doctor_info);
        // refreshDoctorDetailsInfo replaces this listener with its own when a video URL is
        // present; onClick has no case for this view id, so until then a tap does nothing.
        video_doctor_info.setOnClickListener(this);
        tv_doctor_introduce_content = (TextView) findViewById(R.id.tv_doctor_introduce_content);

        // consulting
        rlayout_image_consulting = findViewById(R.id.rlayout_image_consulting);
        rlayout_image_consulting.setOnClickListener(this);
        rlayout_video_consulting = findViewById(R.id.rlayout_video_consulting);
        rlayout_video_consulting.setOnClickListener(this);
        tv_iamge_consulting_price = (TextView) findViewById(R.id.tv_iamge_consulting_price);
        tv_video_consulting_price = (TextView) findViewById(R.id.tv_video_consulting_price);
        pb = findViewById(R.id.pb);
        tv_no_net = (TextView) findViewById(R.id.tv_no_net);
    }

    protected void initDoctorInfo(DoctorFindResponse.DoctorResponse mDoctorDetails) {
        if (mDoctorDetails != null) {
            // header
            tv_title.setText(mDoctorDetails.getDoctor_name() + "医生");
            String doctorPhotoUrl = mDoctorDetails.getUser_avatar();
            if (!TextUtils.isEmpty(doctorPhotoUrl)) {
                Glide.with(this).load("http://api.medicine.example/YCYL/" + doctorPhotoUrl)
                        .placeholder(R.drawable.my_head_portrait)
                        .error(R.drawable.my_head_portrait).into(iv_doctor_header);
            } else {
                iv_doctor_header.setImageResource(R.drawable.my_defualt);
            }
            certificate_tag.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mDoctorDetails.getDoctor_name())) {
                tv_doctor_name.setText(mDoctorDetails.getDoctor_name());
            }
            if (!TextUtils.isEmpty(mDoctorDetails.getPosition())) {
                tv_doctor_job.setText(mDoctorDetails.getPosition());
            }
            if (!TextUtils.isEmpty(mDoctorDetails.getHospital_name())) {
                tv_doctor_hospital_name.setText(mDoctorDetails.getHospital_name());
            }
            if (!TextUtils.isEmpty(mDoctorDetails.getGrades())) {
                hospital_grade.setText(mDoctorDetails.getGrades());
            }
            //图文部分的
            String pic_present_price = mDoctorDetails.getPic_present_price();
            String pic_original_price = mDoctorDetails.getPic_original_price();

            // Empty price strings count as 0, so a present price with no original price gives
            // original <= present and only one price is shown. Float.parseFloat throws
            // NumberFormatException on non-numeric text. Example: original "50" and present "30"
            // give 50 > 30, so the text becomes "图文看医生 ¥50 ¥30" with "¥50" struck through.
            float original = Float.parseFloat(TextUtils.isEmpty(pic_original_price) ? "0" : pic_original_price);
            float present = Float.parseFloat(TextUtils.isEmpty(pic_present_price) ? "0" : pic_present_price);

            if (original <= present) {
                //只是显示一个图文的价格就好了，不用显示两个，带划线的另一个
                tv_iamge_consulting_price.setText(formatTextStyle("图文看医生", "¥" + (TextUtils.isEmpty(pic_present_price) ? 0 : pic_present_price), null));
            } else {
                //有活动显示两个
                tv_iamge_consulting_price.setText(formatTextStyle("图文看医生", "¥" + (TextUtils.isEmpty(pic_present_price) ? 0 : pic_present_price), "¥" + (TextUtils.isEmpty(pic_original_price) ? 0 : pic_original_price)));
            }
            rlayout_image_consulting.setOnClickListener(this);

            //视频部分的
            String video_present_price = mDoctorDetails.getVideo_present_price();
            String video_original_price = mDoctorDetails.getVideo_original_price();

            // Same comparison as for the image price, inlined: the original video price is shown
            // struck through only when it is strictly greater than the present price.
            if (Float.parseFloat(TextUtils.isEmpty(video_original_price) ? "0" : video_original_price) <= Float.parseFloat(TextUtils.isEmpty(video_present_price) ? "0" : video_present_price)) {
                //只是显示一个视频的价格就好了，不用显示两个，带划线的另一个
                tv_video_consulting_price.setText(formatTextStyle("视频看医生", "¥" + (TextUtils.isEmpty(video_present_price) ? 0 : video_present_price), null));
            } else {
                //有活动显示两个
                tv_video_consulting_price.setText(formatTextStyle("视频看医生", "¥" + (TextUtils.isEmpty(video_present_price) ? 0 : video_present_price), "¥" + (TextUtils.isEmpty(video_original_price) ? 0 : video_original_price)));
            }
            // When the flag is false, the video row gets the grey color and loses its click
            // listener, so onClick never receives its id. Otherwise it gets the other color and
            // the activity as its listener.
            if (mDoctorDetails.getShow_video_price()) {
                rlayout_video_consulting.setBackgroundColor(0xFFFF9A1A);
                rlayout_video_consulting.setOnClickListener(this);
            } else {
                rlayout_video_consulting.setBackgroundColor(0xFFCCCCCC);
                rlayout_video_consulting.setOnClickListener(null);
            }

            // 隐藏专家介绍入口
            video_doctor_info.setVisibility(View.GONE);
            // skill
            List<String> skilled = mDoctorDetails.getSkilled();
            if (skilled != null) {
                // One TextView per skill string is appended to the container, which is not cleared
                // first, so each call adds its tags after any already there.
                for(String skill: skilled) {
                    TextView skillText = new TextView(this);
                    skillText.setBackgroundResource(R.drawable.doctor_skill_bg);
                    skillText.setText(skill);
                    skillText.setTextColor(0xFF999999);
                    LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // This second setTextColor overrides the grey set a few lines above.
                    skillText.setTextColor(getResources().getColor(R.color.color_text_view_doctor));
                    skillText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    skill_container.addView(skillText, mLayoutParams);
                }
            }
        }
    }
    /*
     *  根据医生id请求医生数据
     * */
    private void requestDoctorDetailsInfo(String mDoctorId) {
        DoctorDetails doctorDetails = new DoctorDetails();
        doctorDetails.doctorId = mDoctorId;
        // The patient id comes from the application instance and is sent alongside the doctor id.
        doctorDetails.patientId = TelemedicineApplication.instance.getUuid();

        NetHelper<DoctorDetails, DoctorParticularsResult> mHttpHelper = new NetHelper<DoctorDetails, DoctorParticularsResult>(
                new BaseHandler() {

                    @Override
                    protected void handleMyMessage(Message msg) {
                        // Only a reply of type DoctorParticularsResult is handled; any other
                        // msg.obj is ignored and the progress view stays visible.
                        if (msg.obj instanceof DoctorParticularsResult) {
                            DoctorParticularsResult result = (DoctorParticularsResult) msg.obj;
                            mDoctorDetailsInfo = result.getData();
                            refreshDoctorDetailsInfo(mDoctorDetailsInfo);

                            // The fragment is placed only after mDoctorDetailsInfo has been
                            // assigned, because AppointmentDateFragment is built from it.
                            if (isShowVideoCalendar) {
                                setFragment();
                            }
                        }

                    }

                    @Override
                    protected void failure(Message msg) {
                        // Both failure paths hide the progress view and show the no-network text;
                        // the header keeps whatever the list entry supplied.
                        pb.setVisibility(View.INVISIBLE);
                        tv_no_net.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected void connectFailure() {
                        pb.setVisibility(View.INVISIBLE);
                        tv_no_net.setVisibility(View.VISIBLE);
                    }
                }, doctorDetails, "http://api.medicine.example/YCYL/app/reservation/reservationDoctorInfo",
                DoctorDetailsActivity.this, DoctorParticularsResult.class);
        mHttpHelper.sendHttp();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.rlayout_image_consulting:
                // 图文咨询
                if (!TelemedicineApplication.instance.isLoginSuccess()) {
                    Intent loginIntent = new Intent();
                    loginIntent.setClass(DoctorDetailsActivity.this, LoginActivity.class);
                    startActivity(loginIntent);
                    return;
                }
                if (mDoctorInfo != null) {
                    // The image consultation reads from the list entry passed in the intent, not
                    // from the fetched record, so it is unavailable when that extra is missing.
                    UmengReport.onEvent("10005", mDoctorInfo.getId());
                    Intent intent = new Intent(DoctorDetailsActivity.this, ConsultationActivity.class);
                    intent.putExtra("doctorName", mDoctorInfo.getDoctor_name());
                    intent.putExtra("doctorId", mDoctorInfo.getId());
                    // ConsultationActivity receives the doctor name, id, type 1, the present image
                    // price and the position.
                    intent.putExtra("type", 1);
                    intent.putExtra("PRICE", mDoctorInfo.getPic_present_price());
                    intent.putExtra("JOB", mDoctorInfo.getPosition());
                    startActivity(intent);
                }
                break;
            case R.id.rlayout_video_consulting:
                // 视频咨询
                if (showDate || mDoctorDetailsInfo == null) {
                    return;
                }
                UmengReport.onEvent("10006", mDoctorDetailsInfo.getDoctorId());
                showDate = true;
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.layout_appointment_date, new AppointmentDateFragment(
                        doc_id, mDoctorDetailsInfo));
                // Plain commit is used here because this path runs from a user tap while the
                // activity is in the foreground.
                transaction.commit();
                break;
            default:
                break;
        }

    }

    /**
     * Runs from the network handler, which may fire after the activity state has been saved;
     * commitAllowingStateLoss avoids the IllegalStateException that commit() throws in that case.
     */
    private void setFragment() {
        showDate = true;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.layout_appointment_date, new AppointmentDateFragment(
                doc_id, mDoctorDetailsInfo));
        transaction.commitAllowingStateLoss();
    }

    protected void refreshDoctorDetailsInfo(DoctorParticulars mDoctorDetailsInfo) {
        // A null data field in the server reply leaves the list-entry values and the progress view
        // as they were.
        if (mDoctorDetailsInfo == null) {
            return;
        }
        //header
        // 更新图片
        String photoUrl = mDoctorDetailsInfo.getPhotoUrl();
        if (!TextUtils.isEmpty(photoUrl)) {
            // Any exception from the Glide call is swallowed, leaving the header image as it was.
            try {
                Glide.with(this).load("http://api.medicine.example/YCYL/" + photoUrl)
                        .placeholder(R.drawable.my_head_portrait)
                        .error(R.drawable.my_head_portrait).into(iv_doctor_header);
            } catch (Exception e) {
            }
        } else {
            iv_doctor_header.setImageResource(R.drawable.my_defualt);
        }
        // 更新标题
        if (!TextUtils.isEmpty(mDoctorDetailsInfo.getName())) {
            tv_title.setText(mDoctorDetailsInfo.getName() + "医生");
            tv_doctor_name.setText(mDoctorDetailsInfo.getName());
        }
        // 更新职称
        if (!TextUtils.isEmpty(mDoctorDetailsInfo.jobTitle)) {
            tv_doctor_job.setText(mDoctorDetailsInfo.jobTitle);
        }
        // 视频介绍
        final String videoUrl = mDoctorDetailsInfo.videoUrl;
        // Only a URL starting with "http" enables the intro entry. Tapping it sends an ACTION_VIEW
        // intent typed video/mp4, so another app plays the video.
        if (!TextUtils.isEmpty(videoUrl) && videoUrl.startsWith("http")) {
            video_doctor_info.setVisibility(View.VISIBLE);
            video_doctor_info.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reads the activity field rather than the method parameter; both point to the
                    // same record when the handler calls this method.
                    UmengReport.onEvent("10028", DoctorDetailsActivity.this.mDoctorDetailsInfo.getDoctorId());
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(videoUrl), "video/mp4");
                    startActivity(intent);
                }
            });
        } else {
            video_doctor_info.setVisibility(View.GONE);
        }
        // 医生简介
        tv_doctor_introduce_content.setText(mDoctorDetailsInfo.getProfile());
        // INVISIBLE hides the progress view but keeps its layout space.
        pb.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking uses the class's fully qualified name.
        UmengReport.onPageStart(this.getClass().getName());
        UmengReport.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengReport.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy(); 
        TelemedicineApplication.listActivity.remove(this);
    }

    /**
     * 设置富文本
     *
     * @param title    前缀
     * @param price    现价
     * @param oldPrice 原价，为空时不显示
     * @return 装修后的富文本
     */
    private SpannableString formatTextStyle(String title, String price, String oldPrice) {
        // The text is title, space, old price or nothing, space, price. Example: title "视频看医生" (5
        // chars), oldPrice "¥80" and price "¥60" give "视频看医生 ¥80 ¥60", and the strike span covers
        // indices 6 to 9, exactly "¥80". With no old price, two spaces sit between title and
        // price.
        SpannableString spannableString = new SpannableString(title + " " + (TextUtils.isEmpty(oldPrice) ? "" : oldPrice) + " " + price);
        if(!TextUtils.isEmpty(oldPrice)) {
            spannableString.setSpan(new StrikethroughSpan(), title.length()+ 1, title.length() + 1 + oldPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


}
