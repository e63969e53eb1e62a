/*
 * Shows the full detail of one consultation. newIntent packs the consultation id into an Intent.
 * onCreate reads the id back, binds the views, builds the presenter and asks it to load. The
 * ConsultationDetailView callback onGetConsultationDetailSuccess then fills the patient summary,
 * symptom text, picture strip, used-drug list and doctor card. A status-changed event from RxBus
 * only sets a flag, and the next onResume turns that flag into a fresh load, so the screen
 * refreshes when it becomes visible again.
 */
package com.quavalin.medicine.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseActivity;
import com.quavalin.medicine.data.model.ConsultationInfo;
import com.quavalin.medicine.data.model.SickPart;
import com.quavalin.medicine.data.model.SickTime;
import com.quavalin.medicine.data.model.UsedMedicineInfo;
import com.quavalin.medicine.eventbus.EventConsultationStatusChanged;
import com.quavalin.medicine.presentation.presenter.ConsultationDetailPresenter;
import com.quavalin.medicine.presentation.view.ConsultationDetailView;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.utils.TimeUtil;
import com.quavalin.medicine.utils.UsedDrugDurationUtil;
import com.talriren.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ConsultationDetailActivity extends BaseActivity<ConsultationDetailPresenter> implements ConsultationDetailView {

    @BindView(R.id.tv_patient_info)
    TextView tvPatientInfo;
    @BindView(R.id.tv_consultation_content)
    TextView tvConsultationContent;
    @BindDimen(R.dimen.dp75)
    int dp75;
    @BindDimen(R.dimen.appMargin)
    int dp10;
    @BindView(R.id.ll_imgs)
    LinearLayout llImgs;
    @BindView(R.id.scroll_pics)
    HorizontalScrollView scrollPics;
    @BindView(R.id.tv_consultation_time)
    TextView tvConsultationTime;
    @BindView(R.id.iv_doctor_pic)
    ImageView ivDoctorPic;
    @BindView(R.id.tv_doctor_name)
    TextView tvDoctorName;
    @BindView(R.id.tv_doctor_level)
    TextView tvDoctorLevel;
    @BindView(R.id.tv_doctor_hospital)
    TextView tvDoctorHospital;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.scroll_container)
    ScrollView scrollContainer;
    @BindView(R.id.content_container)
    RelativeLayout contentContainer;
    @BindView(R.id.tv_used_drug_infos)
    TextView tvUsedDrugInfos;
    @BindView(R.id.ll_drugs)
    LinearLayout llDrugs;
    @BindView(R.id.bt_back)
    ImageView btBack;

    /**
     * Returns null when context is null, so callers must check before starting it. The extra key
     * must match the one read in onCreate.
     */
    public static Intent newIntent(Context context, long consultationId) {
        Intent intent = null;
        if (null != context) {
            intent = new Intent(context, ConsultationDetailActivity.class);
            intent.putExtra("consultationId", consultationId);
        }
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation_detail);
        // Binding must follow setContentView, because the lookups search the inflated window.
        ButterKnife.bind(this);

        // A missing extra yields id 0, which is passed to the presenter unchanged.
        long consultationId = getIntent().getLongExtra("consultationId", 0);
        presenter = new ConsultationDetailPresenter(this, consultationId);
        presenter.loadConsultationDetail();
        setTitle("咨询详情");
        // The event handler only marks the screen stale, on the main thread; the reload waits for
        // onResume. The subscription is registered through the presenter rather than kept here,
        // and errors are only logged.
        presenter.addSubscription(RxBus.getDefault().toObservable(EventConsultationStatusChanged.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object object) {
                needRefresh = true;
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.e(throwable, null);
            }
        }));
        UmengAction.onEvent("19205");
    }

    /**
     * Set by the status-change subscriber and consumed by onResume. It stays false until the first
     * such event, so the first onResume after onCreate does not start a second load.
     */
    private volatile boolean needRefresh = false;

    @Override
    protected void onResume() {
        if (needRefresh) {
            // Cleared before the reload starts, so an event arriving during that load marks the
            // screen stale again for the next resume.
            needRefresh = false;
            presenter.loadConsultationDetail();
        }
        super.onResume();
    }

    @Override
    public void onGetConsultationDetailSuccess(ConsultationInfo consultationInfo) {
        scrollContainer.setVisibility(View.VISIBLE);
        // Builds the one-line patient summary: each part is followed by two spaces, each sick part
        // by a comma, and the tail is cleaned up after both blocks below.
        StringBuilder sb = new StringBuilder();
        if (null != consultationInfo.patient) {
            if (!TextUtils.isEmpty(consultationInfo.patient.name)) {
                sb.append(consultationInfo.patient.name).append("  ");
            }
            // Gender 1 and 2 map to the two labels and any other value adds nothing; age is always
            // appended once patient is present, even when it is 0.
            if (consultationInfo.patient.gender == 1) {
                sb.append("男").append("  ");
            } else if (consultationInfo.patient.gender == 2) {
                sb.append("女").append("  ");
            }
            sb.append(consultationInfo.patient.age).append("岁").append("  ");
        }
        if (null != consultationInfo.symptom) {
            SickTime sickTime = SickTime.get(consultationInfo.symptom.sickTime);
            if (sickTime != null) {
                sb.append(sickTime.text).append("  ");
            }
            // Sick-part codes that SickPart.get does not resolve are skipped, just as an
            // unresolved sick-time code is above.
            if (consultationInfo.symptom.pointList != null) {
                for (Integer postion : consultationInfo.symptom.pointList) {
                    SickPart sickPart = SickPart.get(postion);
                    if (null != sickPart) {
                        sb.append(sickPart.text).append(",");
                    }
                }
            }

            // Setting empty text on null clears whatever an earlier load showed.
            if (consultationInfo.symptom.message != null) {
                tvConsultationContent.setText(consultationInfo.symptom.message);
            } else {
                tvConsultationContent.setText("");
            }

            // Cleared first because a reload from onResume rebuilds the strip; without this,
            // thumbnails would pile up.
            llImgs.removeAllViews();
            if (consultationInfo.symptom.symptomPicList != null && consultationInfo.symptom.symptomPicList.size() > 0) {
                int position = 0;
                // The cast requires the model to hold an ArrayList, which putStringArrayListExtra
                // needs for the viewer intent.
                final ArrayList<String> picGroups = (ArrayList<String>) consultationInfo.symptom.symptomPicList;
                // An explicit iterator lets hasNext tell whether the current picture is the last.
                // With three pictures, the right margins are dp10, dp10 and none.
                for (Iterator<String> it = consultationInfo.symptom.symptomPicList.iterator(); it.hasNext(); ) {
                    String string = it.next();
                    ImageView imageView = new ImageView(ConsultationDetailActivity.this);
                    // The one-pixel padding lets the background drawable show as a thin frame
                    // around each thumbnail.
                    imageView.setPadding(1, 1, 1, 1);
                    imageView.setBackgroundResource(R.drawable.main_bar_bg);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp75, dp75);
                    if (it.hasNext()) {
                        params.rightMargin = dp10;
                    }
                    imageView.setLayoutParams(params);
                    Glide.with(ConsultationDetailActivity.this)
                            .load(QiniuAction.centerCropUrl(string, 75, 75))
                            .apply(new RequestOptions()
                                    .centerCrop()
                                    .placeholder(R.drawable.default_image)
                            )
                            .into(imageView);
                    // Captures this thumbnail's index for the click handler: tapping the third
                    // picture sends position 2 along with the full URL list.
                    final int num = position;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(BaseActivity.getCurrentActivity(), ShowImagesActivity.class);
                            intent.putExtra("position", num);
                            intent.putStringArrayListExtra("listurl", picGroups);
                            startActivity(intent);
                        }
                    });
                    llImgs.addView(imageView);
                    position++;
                }
            }
            if (null != consultationInfo.symptom.usedMedicineList && consultationInfo.symptom.usedMedicineList.size() > 0) {
                // Each medicine becomes one line: the drug name, a comma, and the duration name
                // for its useTime index. Two entries A and B give "A,<duration>" and
                // "B,<duration>" joined by a single newline, with no trailing newline.
                String infos = "";
                boolean first = true;
                for (UsedMedicineInfo drugInfo : consultationInfo.symptom.usedMedicineList) {
                    if (!first) {
                        infos += "\n";
                    }
                    infos += drugInfo.drug + "," + UsedDrugDurationUtil.getNameForDurationByIndex(drugInfo.useTime);
                    first = false;
                }
                llDrugs.setVisibility(View.VISIBLE);
                tvUsedDrugInfos.setText(infos);
            } else {
                // A null or empty medicine list hides the whole drug section.
                llDrugs.setVisibility(View.GONE);
            }
        }

        // trim drops the trailing spaces. If the summary then ends with a sick part's comma, that
        // comma is replaced by the suffix, so "<name>  <gender>  <age>岁  <time>  X,Y," becomes
        // "<name>  <gender>  <age>岁  <time>  X,Y患病". With no resolved parts, nothing is appended.
        String userInfo = sb.toString().trim();
        if (userInfo.endsWith(",")) {
            userInfo = userInfo.substring(0, userInfo.length() - 1) + "患病";
        }

        tvPatientInfo.setText(userInfo);
        tvConsultationTime.setText(TimeUtil.getYMDHMWithMillisecond(consultationInfo.createAt));
        // The doctor card is filled only when doctor is present; otherwise those views keep their
        // previous contents.
        if (null != consultationInfo.doctor) {
            tvDoctorName.setText(consultationInfo.doctor.name);
            tvDoctorLevel.setText(consultationInfo.doctor.jobTitle);
            tvDoctorHospital.setText(consultationInfo.doctor.hospital);
            Glide.with(ConsultationDetailActivity.this)
                    .load(consultationInfo.doctor.getThumbnailFigureUrl())
                    .apply(new RequestOptions()
                            .dontAnimate()
                            .placeholder(R.drawable.doctor_default_avatar)
                    )
                    .into(ivDoctorPic);
        }
    }


}
