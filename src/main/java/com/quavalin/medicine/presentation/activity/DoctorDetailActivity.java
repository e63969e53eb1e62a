/*
 * Shows one doctor's profile (name, hospital, counters, images, skill tags, an optional video
 * link) and a price button that opens a consultation. onCreate takes a Doctor from the Intent, or
 * else an id from a data Uri or a long extra. It builds a DoctorDetailPresenter, asks it for
 * details, and fills the screen through onGetDoctorDetailSuccess. The click handlers read the
 * Doctor back from the presenter. A Handler shared with onDestroy delays image loading and is
 * cancelled on destroy.
 */
package com.quavalin.medicine.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseActivity;
import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.presentation.presenter.DoctorDetailPresenter;
import com.quavalin.medicine.presentation.view.DoctorDetailView;
import com.quavalin.medicine.ui.widget.AspectRatioImageView;
import com.quavalin.medicine.ui.widget.AutoLineFitLayout;
import com.quavalin.medicine.utils.PriceUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class DoctorDetailActivity extends BaseActivity<DoctorDetailPresenter> implements DoctorDetailView {

    @BindView(R.id.iv_doctor_big_icon)
    AspectRatioImageView ivDoctorBigIcon;
    @BindView(R.id.tv_diagnosis_count)
    TextView tvDiagnosisCount;
    @BindView(R.id.tv_praise_count)
    TextView tvPraiseCount;
    @BindView(R.id.tv_consultation_count)
    TextView tvConsultationCount;
    @BindView(R.id.ll_doctor_data)
    LinearLayout llDoctorData;
    @BindView(R.id.tv_doctor_about)
    TextView tvDoctorAbout;
    @BindView(R.id.tv_doctor_hospital_jobTitle)
    TextView tvDoctorHospitalJobTitle;
    @BindView(R.id.tv_doctor_name)
    TextView tvDoctorName;
    @BindView(R.id.iv_doctor_icon)
    CircleImageView ivDoctorIcon;
    @BindView(R.id.vg_doctor_skills)
    AutoLineFitLayout vgDoctorSkills;
    @BindView(R.id.tv_doctor_video)
    TextView tvDoctorVideo;
    @BindView(R.id.tv_doctor_intro)
    TextView tvDoctorIntro;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    /**
     * Resolved at bind time and used as the text colour of every skill tag built in
     * onGetDoctorDetailSuccess.
     */
    @BindColor(R.color.textBlackTertiary)
    int colorTextBlackTertiary;
    @BindView(R.id.tv_doctor_active_info_orign)
    TextView tvDoctorActiveInfoOrign;
    @BindView(R.id.tv_doctor_active_info_label)
    TextView tvDoctorActiveInfoLabel;
    @BindView(R.id.doctor_active_info_layout)
    LinearLayout doctorActiveInfoLayout;
    @BindView(R.id.price_layout)
    LinearLayout priceLayout;

    /**
     * Holds the current delayed image loader; stays null until a doctor with a big image URL is
     * shown, and is replaced each time another such doctor is shown.
     */
    private Handler mHandler = null;

    /**
     * Returns null when context or doctor is null, so callers must check before startActivity; the
     * Doctor is stored as a Parcelable under "doctor", which onCreate reads back.
     */
    public static Intent newIntent(Context context, Doctor doctor) {
        Intent intent = null;

        if (context != null && doctor != null) {
            intent = new Intent(context, DoctorDetailActivity.class);
            intent.putExtra("doctor", doctor);
        }

        return intent;
    }

    /**
     * Stores only the id under "doctorId", which onCreate uses when the Intent has neither a
     * Doctor nor a data Uri; returns null for a null context.
     */
    public static Intent newIntent(Context context, long doctorId) {
        Intent intent = null;

        if (context != null) {
            intent = new Intent(context, DoctorDetailActivity.class);
            intent.putExtra("doctorId", doctorId);
        }

        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_doctor_detail);
        ButterKnife.bind(this);

        Doctor doctor = getIntent().getParcelableExtra("doctor");

        Uri data = getIntent().getData();
        // A data Uri wins over the long extra: a Uri whose id query parameter is 42 yields 42,
        // otherwise the "doctorId" extra is used, and 0 when it is absent.
        long doctorId = data != null ?
                Long.valueOf(data.getQueryParameter("id")) :
                getIntent().getLongExtra("doctorId", 0);

        // The presenter must exist before any view callback because both click handlers read the
        // doctor from it; a Doctor from the Intent takes precedence over doctorId for the request.
        presenter = new DoctorDetailPresenter(this, doctor);
        presenter.getDoctorDetail(doctor != null ? doctor.id : doctorId);

        setTitle("医生详情");

        // Fills the screen at once from the passed Doctor instead of waiting for the request, so
        // onGetDoctorDetailSuccess can run more than once for one screen.
        if (doctor != null) {
            onGetDoctorDetailSuccess(doctor);
        }
    }

    /**
     * 获取医生详情成功
     */
    @Override
    public void onGetDoctorDetailSuccess(Doctor doctor) {
        UmengAction.onEvent("18105", doctor.id);

        tvDoctorName.setText(doctor.name);

        tvDoctorHospitalJobTitle.setText(doctor.hospital + "    " + doctor.jobTitle);

        String about = doctor.about;
        if (TextUtils.isEmpty(about)) {
            // INVISIBLE rather than GONE keeps the line's space, so surrounding views do not shift
            // when the text is empty.
            tvDoctorAbout.setVisibility(View.INVISIBLE);
        } else {
            tvDoctorAbout.setVisibility(View.VISIBLE);
            tvDoctorAbout.setText(about);
        }

        // Eight leading spaces indent the first line of the intro; a null introduce leaves only
        // the spaces.
        tvDoctorIntro.setText("        " + (doctor.introduce != null ? doctor.introduce : ""));
        tvDiagnosisCount.setText(String.valueOf(doctor.diagnosisCounter));
        tvPraiseCount.setText(String.valueOf(doctor.praiseCounter));
        tvConsultationCount.setText(String.valueOf(doctor.consultationCounter));

        if (!TextUtils.isEmpty(doctor.bigImageUrl)) {
            ivDoctorIcon.setVisibility(View.GONE);

            // A second call within the 1000 ms would otherwise leave two pending loads; removing
            // message 1 from the previous Handler drops the older one.
            if (mHandler != null) {
                mHandler.removeMessages(1);
            }
            // The avatar stays hidden for 1000 ms, then is shown and loaded along with the big
            // image, which keeps the default background until it arrives. Message what=1 must
            // match the removeMessages(1) calls here and in onDestroy.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    ivDoctorIcon.setVisibility(View.VISIBLE);
                    Glide.with(DoctorDetailActivity.this)
                            .load(doctor.bigImageUrl)
                            .apply(new RequestOptions()
                                    .dontAnimate()
                                    .placeholder(R.drawable.doctor_backgroud))
                            .into(ivDoctorBigIcon);
                    Glide.with(DoctorDetailActivity.this)
                            .load(doctor.getThumbnailFigureUrl())
                            .apply(new RequestOptions()
                                    .dontAnimate()
                                    .placeholder(R.drawable.doctor_default_avatar))
                            .into(ivDoctorIcon);
                }
            };

            mHandler.sendEmptyMessageDelayed(1, 1000L);

        } else {
            // Without a big image the default background is set directly and the avatar loads with
            // no delay.
            ivDoctorBigIcon.setImageResource(R.drawable.doctor_backgroud);
            ivDoctorIcon.setVisibility(View.VISIBLE);

            Glide.with(DoctorDetailActivity.this)
                    .load(doctor.getThumbnailFigureUrl())
                    .apply(new RequestOptions()
                            .dontAnimate()
                            .placeholder(R.drawable.doctor_default_avatar))
                    .into(ivDoctorIcon);
        }

        // A URL made only of whitespace counts as absent, so the video link stays hidden.
        if (doctor.videoIntroUrl != null && doctor.videoIntroUrl.trim().length() != 0) {
            tvDoctorVideo.setVisibility(View.VISIBLE);
        } else {
            tvDoctorVideo.setVisibility(View.GONE);
        }

        // Clears tags from an earlier call so a repeated success does not duplicate them.
        vgDoctorSkills.removeAllViews();
        vgDoctorSkills.setHorizontalSpacing(1, 8.0f);
        vgDoctorSkills.setVerticalSpacing(1, 8);
        if (doctor.skillList != null && doctor.skillList.size() > 0) {
            for (String skill : doctor.skillList) {
                TextView iv_skill = new TextView(this);
                iv_skill.setText(skill);
                iv_skill.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
                iv_skill.setTextColor(colorTextBlackTertiary);
                iv_skill.setBackgroundResource(R.drawable.doctor_skill_bg2);
                vgDoctorSkills.addView(iv_skill);
            }
        }

        // The discount row appears only when the two prices differ and activityInfo is present;
        // equal prices or a null activityInfo hide it.
        if (doctor.currentPrice != doctor.originalPrice) {
            if (doctor.activityInfo != null) {
                doctorActiveInfoLayout.setVisibility(View.VISIBLE);
                tvDoctorActiveInfoLabel.setText(doctor.activityInfo.label);
                tvDoctorActiveInfoOrign.setText(PriceUtil.fen2YuanRMBFix(doctor.originalPrice));
                // OR-ing the flag keeps the paint's existing flags and adds a strike-through over
                // the original price.
                tvDoctorActiveInfoOrign.getPaint().setFlags(tvDoctorActiveInfoOrign.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                doctorActiveInfoLayout.setVisibility(View.GONE);
            }
        } else {
            doctorActiveInfoLayout.setVisibility(View.GONE);
        }


        // The button reads the detail button title, a space and the formatted current price; the
        // first ¥ in that text is drawn at 80% size.
        String priceText = doctor.getDetailButtonTitle() + " " + PriceUtil.fen2YuanRMBFix(doctor.currentPrice);
        SpannableString spannableString = new SpannableString(priceText);
        int start = priceText.indexOf("¥");
        spannableString.setSpan(new RelativeSizeSpan(0.8f), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(spannableString);
    }

    /**
     * 获取医生详情失败
     */
    @Override
    public void onGetDoctorDetailFailed() {

    }

    @OnClick(R.id.tv_doctor_video)
    public void onClickDoctorVideo() {
        Doctor doctor = presenter.getDoctor();

        if (doctor != null && !TextUtils.isEmpty(doctor.videoIntroUrl)) {
            // ACTION_VIEW with type video/mp4 lets the system choose an installed player for the
            // URL.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(doctor.videoIntroUrl);
            intent.setDataAndType(uri, "video/mp4");
            startActivity(intent);

            UmengAction.onEvent("18020");
        }
    }

    @OnClick(R.id.price_layout)
    public void onClickConsultation() {
        Doctor doctor = presenter.getDoctor();

        if (doctor != null) {
            startActivity(CreateConsultationActivity.newIntent(this, doctor));

            UmengAction.onEvent("18019");
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the pending message stops handleMessage from loading images into views of a
        // destroyed activity; this happens before super.onDestroy.
        if (mHandler != null) {
            mHandler.removeMessages(1);
        }
        super.onDestroy();
    }
}
