/*
 * Shows the detail screen for one consultation. newIntent puts the id in the "consultationId"
 * extra, and onCreate reads it back, builds a ConsultationDetailPresenter and asks it to load the
 * detail. onGetConsultationDetailSuccess then fills the bound views from the ConsultationInfo it
 * receives, in stages that run in order: patient and symptom summary, doctor header, diagnosis and
 * prescriptions or a status tip, delivery info, bottom buttons, and finally a refund stage that
 * hides much of what the earlier stages showed. An RxBus EventConsultationStatusChanged only sets
 * needRefresh, and onResume reloads through the presenter when that flag is set. The click
 * handlers read the loaded consultation back through presenter.getConsultation() to open messages,
 * payment, a new consultation or the drug purchase flow, and toBuyDrugs picks the purchase screen
 * from a fetched order status.
 */
package com.quavalin.medicine.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavalin.medicine.AppException;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.action.UISkipAction;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseActivity;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.ConsultationInfo;
import com.quavalin.medicine.data.model.Diagnosis;
import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.data.model.JumpParam;
import com.quavalin.medicine.data.model.Prescription;
import com.quavalin.medicine.data.model.SeparateOrderResp;
import com.quavalin.medicine.data.model.SickPart;
import com.quavalin.medicine.data.model.SickTime;
import com.quavalin.medicine.eventbus.EventConsultationStatusChanged;
import com.quavalin.medicine.presentation.consult.SubmitConsultActivity;
import com.quavalin.medicine.presentation.presenter.ConsultationDetailPresenter;
import com.quavalin.medicine.presentation.view.ConsultationDetailView;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.utils.CommonUtil;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.TimeUtil;
import com.quavalin.medicine.utils.ToastUtil;
import com.talriren.log.Logger;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 问诊详情页面
 */
public class ConsultationActivity extends BaseActivity<ConsultationDetailPresenter> implements ConsultationDetailView {

    /**
     * Puts the id under the same "consultationId" key that onCreate reads back. When context is
     * null it returns null instead of an intent, so the caller must supply a context before
     * passing the result to startActivity.
     */
    public static Intent newIntent (Context context, long consultaionId) {
        if (context != null) {
            Intent intent = new Intent (context, ConsultationActivity.class);
            intent.putExtra ("consultationId", consultaionId);
            return intent;
        }
        return null;
    }

    @BindView (R.id.symptom_img)
    ImageView symptonImg;
    @BindView (R.id.tv_consultation_content)
    TextView tvConsultationContent;
    @BindView (R.id.tv_patient_info)
    TextView tvPatientInfo;
    @BindView (R.id.tv_consultation_time)
    TextView tvConsultationTime;
    @BindView (R.id.iv_doctor_pic)
    ImageView ivDoctorPic;
    @BindView (R.id.tv_doctor_name)
    TextView tvDoctorName;
    @BindView (R.id.tv_diagnosis_tips)
    TextView tvDiagnosisTips;
    @BindView (R.id.iv_waitting)
    ImageView ivWaitting;
    @BindView (R.id.content_container)
    RelativeLayout contentContainer;
    @BindView (R.id.tv_result)
    TextView tvResult;
    @BindView (R.id.tv_instruction)
    TextView tvInstruction;
    @BindView (R.id.tv_result_detail)
    TextView tvResultDetail;
    @BindView (R.id.tv_diagnosis_more)
    TextView tvDiagnosisMore;
    @BindView (R.id.ll_prescription)
    LinearLayout llPrescription;
    @BindView (R.id.ll_logistics)
    LinearLayout llLogistics;
    @BindView (R.id.tv_logistics_time)
    TextView tvLogisticsTime;
    @BindView (R.id.tv_logistics)
    TextView tvLogistics;
    @BindView (R.id.bt_consultation)
    TextView btConsultation;
    @BindView (R.id.bt_record)
    TextView btRecord;
    @BindView (R.id.bt_message)
    TextView btMessage;
    @BindView (R.id.bt_drug)
    TextView btDrug;
    @BindView (R.id.tv_dispatch)
    TextView tvDispatch;
    @BindView (R.id.scroll_container)
    ScrollView scrollContainer;
    @BindView (R.id.bt_pay)
    TextView btPay;
    /**
     * Doctor header row. onGetConsultationDetailSuccess hides it when there is no doctor or
     * CommonUtil marks the doctor as an emergency doctor, and no code in this class sets it
     * visible.
     */
    @BindView (R.id.iv_doctor_info)
    LinearLayout iv_doctor_info;

    //问诊详情的LinearLayout
    @BindView (R.id.ll_content)
    LinearLayout llContent;
    @BindView (R.id.consultation_detail_layout)
    RelativeLayout consultationDetailLayout;

    @BindView (R.id.waitting_layout)
    RelativeLayout waittingLayout;

    @BindView (R.id.ll_history_message)
    LinearLayout llHistoryMessage;

    @BindView (R.id.bt_back)
    ImageView btBack;

    /**
     * Holds one row per disease, built at runtime when a diagnosis lists more than one disease. It
     * is cleared before each rebuild so that reloads don't stack rows.
     */
    @BindView (R.id.disease_info_layout)
    LinearLayout dieaseInfoLayout;

    /**
     * Holds the drug rows, explanation blocks and dividers built at runtime for each prescription.
     * It is cleared before every rebuild.
     */
    @BindView (R.id.prescription_info_layout)
    LinearLayout prescriptionInfoLayout;
    @BindView (R.id.diagnosis_layout)
    RelativeLayout diagnosisLayout;
    @BindView (R.id.instruction_layout)
    RelativeLayout instructionLayout;

    //退款界面
    @BindView (R.id.ll_consultation_refund)
    LinearLayout llConsultationRefund;

    /**
     * With its refunded counterpart and the tip below, this is toggled only by the refund stage at
     * the end of onGetConsultationDetailSuccess.
     */
    @BindView (R.id.tv_consultation_refunding)
    TextView tvConsultationRefunding;

    @BindView (R.id.tv_consultation_refunded)
    TextView tvConsultationRefunded;

    @BindView (R.id.tv_consultation_refunding_tip)
    TextView tvConsultationRefundingTip;

    @BindView (R.id.ll_bottom)
    LinearLayout llBottom;

    @BindView (R.id.ll_diagnosis)
    LinearLayout llDiagnosis;

    /**
     * These are pixel sizes read from the appMargin, dp75, dividerHeight and dp5 dimension
     * resources. They serve as margins and divider heights for the views built in code.
     */
    @BindDimen (R.dimen.appMargin)
    int dp10;
    @BindDimen (R.dimen.dp75)
    int dp75;
    @BindDimen (R.dimen.dividerHeight)
    int dp1;
    @BindDimen (R.dimen.dp5)
    int dp5;

    /**
     * Read from the intent extra, with 0 when the extra is missing. The presenter is built with it
     * in either case.
     */
    long consultationId;

    /**
     * Keeps the request started by toBuyDrugs so that onDestroy can unsubscribe it. Each new
     * purchase request overwrites the reference.
     */
    Subscription subscription;


    /**
     * Set by the status-change event and used up in onResume, so changes that arrive while the
     * screen is away trigger one reload when it returns. Both the writer and the reader run on the
     * main thread, because the event is observed on it.
     */
    private volatile boolean needRefresh = false;

    @Override
    protected void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        // The content view must be set before ButterKnife.bind, and binding must come before
        // loadConsultationDetail, because the load's success callback writes into the bound views.
        setContentView (R.layout.activity_consultation_detail_new);
        ButterKnife.bind (this);
        consultationId = getIntent ().getLongExtra ("consultationId", 0);
        presenter = new ConsultationDetailPresenter (this, consultationId);
        presenter.loadConsultationDetail ();
        setTitle ("问诊详情");

        // The bus subscription is handed to the presenter through addSubscription and is not kept
        // in a field here. An event only marks the screen stale, and the reload waits for
        // onResume.
        presenter.addSubscription (RxBus.getDefault ().toObservable (EventConsultationStatusChanged.class).observeOn (AndroidSchedulers.mainThread ()).subscribe (new Action1<EventConsultationStatusChanged> () {
            @Override
            public void call (EventConsultationStatusChanged eventConsultationStatusChanged) {
                needRefresh = true;
            }
        }, new Action1<Throwable> () {
            @Override
            public void call (Throwable throwable) {
                // Bus errors are only logged, and needRefresh keeps its value.
                Logger.e (throwable, null);

            }
        }));
        // Sets the message button's label in code, which replaces whatever text the layout gave
        // it.
        btMessage.setText ("留言记录");
        UmengAction.onEvent ("19205");

    }

    @Override
    protected void onResume () {
        // The flag is cleared before the reload starts, so an event that arrives during the load
        // sets it again for the next resume.
        if (needRefresh) {
            needRefresh = false;
            presenter.loadConsultationDetail ();
        }
        super.onResume ();
    }

    @Override
    public void onGetConsultationDetailSuccess (final ConsultationInfo consultation) {
        // The scroll area and the bottom bar are made visible on every successful load, before any
        // field of the consultation is read.
        scrollContainer.setVisibility (View.VISIBLE);
        llBottom.setVisibility (View.VISIBLE);

        //带注册的KEY : 22001
        consultationDetailLayout.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View view) {
                // Tapping the detail area opens ConsultationDetailActivity for the same
                // consultation id, taken from the final parameter, and reports the id with the
                // event.
                startActivity (ConsultationDetailActivity.newIntent (ConsultationActivity.this, consultation.id));
                UmengAction.onEvent ("22001", consultation.id);
            }
        });

        // One builder collects the summary line: name, gender, age and sick duration, each
        // followed by two spaces, then the body parts, each followed by a comma. For example, name
        // X, gender 1, age 30, a duration text D and parts A and B produce "X  男  30岁  D  A,B,"
        // before trimming. The same builder is emptied and reused later for drug explanations.
        StringBuilder builder = new StringBuilder ();
        if (consultation.patient != null) {

            if (!TextUtils.isEmpty (consultation.patient.name)) {
                builder.append (consultation.patient.name);
                builder.append ("  ");
            }

            // Gender 1 appends 男 and gender 2 appends 女. Any other value appends no gender word.
            if (consultation.patient.gender == 1) {
                builder.append ("男");
                builder.append ("  ");
            } else if (consultation.patient.gender == 2) {
                builder.append ("女");
                builder.append ("  ");
            }
            // Age is appended whenever a patient exists, so an age of 0 shows as "0岁".
            builder.append (consultation.patient.age);
            builder.append ("岁");
            builder.append ("  ");
        }
        if (consultation.symptom != null) {

            // SickTime.get maps the stored code to an entry with display text. When it returns
            // null, no duration is appended.
            SickTime sickTime = SickTime.get (consultation.symptom.sickTime);
            if (sickTime != null) {
                builder.append (sickTime.text);
                builder.append ("  ");
            }
            if (consultation.symptom.pointList != null) {
                // Each part that SickPart.get recognises is followed by a comma. This trailing
                // comma is what the endsWith check after the loop looks for.
                for (Integer num : consultation.symptom.pointList) {
                    SickPart sickPart = SickPart.get (num);
                    if (sickPart != null) {
                        builder.append (sickPart.text);
                        builder.append (",");
                    }
                }
            }

            // A null message clears the text instead of leaving the text from a previous load.
            if (consultation.symptom.message != null)
                tvConsultationContent.setText (consultation.symptom.message);
            else
                tvConsultationContent.setText ("");

            // Only the first symptom picture is shown. It is requested as a 75 by 75
            // center-cropped url and center-cropped again by Glide, with a placeholder while it
            // loads.
            if (consultation.symptom.symptomPicList != null && consultation.symptom.symptomPicList.size () > 0) {
                String url = consultation.symptom.symptomPicList.get (0);
                GlideApp.with (this).load (QiniuAction.centerCropUrl (url, 75, 75)).centerCrop ().placeholder (R.drawable.default_image).into (symptonImg);
            }
        }
        // trim removes the trailing spaces so that a final part's comma is the last character.
        // That comma is then replaced by 患病: "X  男  30岁  D  A,B," becomes "X  男  30岁  D  A,B患病".
        // Without any parts, the text ends at the duration or the age and is left unchanged.
        String patinentInfo = builder.toString ().trim ();
        if (patinentInfo.endsWith (",")) {
            patinentInfo = patinentInfo.substring (0, patinentInfo.length () - 1) + "患病";
        }
        tvPatientInfo.setText (patinentInfo);
        tvConsultationTime.setText (TimeUtil.getYMDHMWithMillisecond (consultation.createAt));

        // A doctor that CommonUtil.isEmergencyDoctor flags by id is treated like no doctor. The
        // header row is hidden instead of showing the name and avatar.
        if (consultation.doctor != null && !CommonUtil.isEmergencyDoctor (consultation.doctor.id)) {
            tvDoctorName.setText (consultation.doctor.name);
            GlideApp.with (this).load (consultation.doctor.getThumbnailFigureUrl ()).dontAnimate ().placeholder (R.drawable.doctor_default_avatar).into (ivDoctorPic);
        } else {
            iv_doctor_info.setVisibility (View.GONE);
        }

        // The diagnosis block is shown only when a diagnosis exists and diagnosisStatus is 1. In
        // every other case the else branch below shows a status tip or a waiting picture instead.
        if (consultation.diagnosis != null && consultation.diagnosisStatus == 1) {
            instructionLayout.setVisibility (View.VISIBLE);
            diagnosisLayout.setVisibility (View.VISIBLE);
            llDiagnosis.setVisibility (View.VISIBLE);
            waittingLayout.setVisibility (View.GONE);
            tvDiagnosisTips.setVisibility (View.GONE);

            // When a result exists, the disease list picks the layout. More than one entry builds
            // rows in code, exactly one fills the static result views, a null list hides the
            // diagnosis views, and an empty list changes none of them.
            if (consultation.diagnosis.result != null) {
                if (consultation.diagnosis.diseaseInfos != null) {
                    int count = consultation.diagnosis.diseaseInfos.size ();
                    if (count > 1) {
                        // The container is cleared so that a reload after a status change does not
                        // duplicate rows. The single-disease "more" link is hidden because each
                        // row can carry its own detail icon.
                        dieaseInfoLayout.removeAllViews ();
                        tvDiagnosisMore.setVisibility (View.GONE);
                        for (int i = 0; i < count; i++) {
                            final Diagnosis.DieaseInfo dieaseInfo = consultation.diagnosis.diseaseInfos.get (i);
                            // A disease with an empty name gets no row.
                            if (dieaseInfo.getName ().length () < 1) {
                                continue;
                            }
                            //疾病名称
                            RelativeLayout re = new RelativeLayout (this);
                            re.setLayoutParams (new LinearLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                            TextView tvDiseaseName = new TextView (this);
                            RelativeLayout.LayoutParams tvDiseaseNameParams = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            tvDiseaseNameParams.addRule (RelativeLayout.ALIGN_PARENT_LEFT);
                            // The right margin of twice appMargin keeps the name away from the
                            // detail icon, which is aligned to the right edge of the same row.
                            tvDiseaseNameParams.setMargins (0, dp10, dp10 * 2, dp10);

                            tvDiseaseName.setLayoutParams (tvDiseaseNameParams);
                            tvDiseaseName.setTextColor (getResources ().getColor (R.color.textBlackPrimary));
                            tvDiseaseName.setTextSize (TypedValue.COMPLEX_UNIT_DIP, 16);


                            tvDiseaseName.setText (dieaseInfo.name);

                            re.addView (tvDiseaseName);

                            // The detail icon is added only when the disease has a url. Tapping it
                            // routes to the "webview" target with that url and the title 病种说明,
                            // then reports the disease name.
                            if (dieaseInfo.url != null) {
                                ImageView imageView = new ImageView (this);
                                imageView.setOnClickListener (new View.OnClickListener () {
                                    @Override
                                    public void onClick (View view) {
                                        JumpParam params = new JumpParam ();
                                        params.setUrl (dieaseInfo.url);
                                        params.setTitle ("病种说明");
                                        UISkipAction.goTo (ConsultationActivity.this, "webview", params);
                                        UmengAction.onEvent ("22002", dieaseInfo.name);

                                    }
                                });
                                RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                imageViewParams.addRule (RelativeLayout.ALIGN_PARENT_RIGHT);
                                imageViewParams.addRule (RelativeLayout.CENTER_VERTICAL);
                                imageViewParams.setMargins (0, 0, 0, 0);
                                imageView.setLayoutParams (imageViewParams);

                                imageView.setImageDrawable (getResources ().getDrawable (R.drawable.detail_icon));

                                re.addView (imageView);
                            }

                            dieaseInfoLayout.addView (re);
                            // Dividers go after every row whose index is not the last. For
                            // example, with count 3, dividers follow indexes 0 and 1.
                            if (i != count - 1) {
                                View divider = new View (this);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, dp1);
                                params.setMargins (0, 0, 0, 0);
                                divider.setLayoutParams (params);
                                divider.setBackgroundColor (getResources ().getColor (R.color.gray_bg));
                                dieaseInfoLayout.addView (divider);
                            }
                        }
                    } else if (count == 1) {

                        // With a single disease, the result must also be non-empty. Otherwise the
                        // whole diagnosis block, the "more" link and the result text are hidden.
                        if (consultation.diagnosis.result != null && consultation.diagnosis.result.length () != 0) {
                            final Diagnosis.DieaseInfo dieaseInfo = consultation.diagnosis.diseaseInfos.get (0);

                            // The "more" link appears only for a non-empty url and opens it the
                            // same way as the per-row icons in the multi-disease case.
                            if (dieaseInfo.url != null && !"".equals (dieaseInfo.url)) {
                                tvDiagnosisMore.setVisibility (View.VISIBLE);
                                tvDiagnosisMore.setOnClickListener (new View.OnClickListener () {
                                    @Override
                                    public void onClick (View view) {
                                        JumpParam params = new JumpParam ();
                                        params.setUrl (dieaseInfo.url);
                                        params.setTitle ("病种说明");
                                        UISkipAction.goTo (ConsultationActivity.this, "webview", params);
                                        UmengAction.onEvent ("22002", dieaseInfo.name);
                                    }
                                });
                            } else {
                                tvDiagnosisMore.setVisibility (View.GONE);
                            }


                            // The detail line is shown only when getDetail returns non-null. An
                            // empty string still shows it.
                            if (dieaseInfo.getDetail () != null) {
                                tvResultDetail.setVisibility (View.VISIBLE);
                                tvResultDetail.setText (dieaseInfo.getDetail ());
                            } else {
                                tvResultDetail.setVisibility (View.GONE);
                            }
                            tvResult.setText (consultation.diagnosis.result);
                        } else {
                            llDiagnosis.setVisibility (View.GONE);
                            diagnosisLayout.setVisibility (View.GONE);
                            tvDiagnosisMore.setVisibility (View.GONE);
                            tvResult.setVisibility (View.GONE);
                        }
                    }
                } else {
                    // A null disease list hides the diagnosis views even though a result text
                    // exists.
                    llDiagnosis.setVisibility (View.GONE);
                    diagnosisLayout.setVisibility (View.GONE);
                    tvDiagnosisMore.setVisibility (View.GONE);
                    tvResult.setVisibility (View.GONE);
                }
            } else {
                // With a null result, the result text shows 无, and the disease list is not
                // consulted.
                tvResult.setText ("无");
            }

            // The instruction falls back to 无 when it is null, whatever the result branch did.
            if (consultation.diagnosis.instruction != null)
                tvInstruction.setText (consultation.diagnosis.instruction);
            else
                tvInstruction.setText ("无");

            //处方
            if (consultation.diagnosis.prescriptionList != null && consultation.diagnosis.prescriptionList.size () > 0) {
                // Every drug gets a row with its name and an optional detail icon, then an
                // optional block of explanations, then a divider unless it is the last drug.
                llPrescription.setVisibility (View.VISIBLE);
                prescriptionInfoLayout.removeAllViews ();
                for (int i = 0; i < consultation.diagnosis.prescriptionList.size (); i++) {
                    final Prescription prescription = consultation.diagnosis.prescriptionList.get (i);
                    RelativeLayout reDrugName = new RelativeLayout (this);

                    LinearLayout.LayoutParams reDrugNameParams = new LinearLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    reDrugNameParams.setMargins (0, dp10, 0, 0);
                    reDrugName.setLayoutParams (reDrugNameParams);

                    TextView tvDrugPart1 = new TextView (this);

                    // The name spans the row except for a right margin of twice appMargin, which
                    // is the strip where the right-aligned icon sits.
                    RelativeLayout.LayoutParams tvDrugPart1Params = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    tvDrugPart1Params.addRule (RelativeLayout.ALIGN_PARENT_LEFT);
                    tvDrugPart1Params.addRule (RelativeLayout.CENTER_VERTICAL);
                    tvDrugPart1Params.setMargins (0, 0, dp10 * 2, 0);
                    tvDrugPart1.setLayoutParams (tvDrugPart1Params);
                    tvDrugPart1.setTextColor (getResources ().getColor (R.color.textBlackSecondary));
                    tvDrugPart1.setTextSize (TypedValue.COMPLEX_UNIT_DIP, 16);
                    tvDrugPart1.setText (prescription.drug);

                    reDrugName.addView (tvDrugPart1);

                    // The icon appears only when the prescription has a url. It routes to the
                    // "webview" target with the title 药品说明 and reports the drug name.
                    if (prescription.url != null) {
                        ImageView imageView = new ImageView (this);
                        imageView.setOnClickListener (new View.OnClickListener () {
                            @Override
                            public void onClick (View view) {
                                JumpParam params = new JumpParam ();
                                params.setUrl (prescription.url);
                                params.setTitle ("药品说明");
                                UISkipAction.goTo (ConsultationActivity.this, "webview", params);
                                UmengAction.onEvent ("22003", prescription.drug);
                            }
                        });
                        RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        imageViewParams.addRule (RelativeLayout.ALIGN_PARENT_RIGHT);
                        imageViewParams.addRule (RelativeLayout.CENTER_VERTICAL);
                        imageViewParams.setMargins (0, 0, 0, 0);
                        imageView.setLayoutParams (imageViewParams);

                        imageView.setImageDrawable (getResources ().getDrawable (R.drawable.detail_icon));

                        reDrugName.addView (imageView);
                    }
                    prescriptionInfoLayout.addView (reDrugName);

                    if (prescription.explanations != null && prescription.explanations.size () > 0) {
                        // The summary builder is reused here. setLength(0) empties it for each
                        // drug, and the explanations are joined one per line with "\r\n", so the
                        // block ends with a line break after the last one.
                        builder.setLength (0);
                        for (int j = 0; j < prescription.explanations.size (); j++) {
                            builder.append (prescription.explanations.get (j));
                            builder.append ("\r\n");
                        }
                        TextView tvDrugPart2 = new TextView (this);

                        LinearLayout.LayoutParams tvDrugPart2Params = new LinearLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        tvDrugPart2Params.setMargins (0, 0, 0, 0);
                        tvDrugPart2.setLayoutParams (tvDrugPart2Params);
                        tvDrugPart2.setTextColor (getResources ().getColor (R.color.textBlackTertiary));
                        tvDrugPart2.setTextSize (TypedValue.COMPLEX_UNIT_DIP, 14);
                        tvDrugPart2.setText (builder.toString ());
                        prescriptionInfoLayout.addView (tvDrugPart2);
                    }

                    // Dividers between drugs use the dividerHeight size with a dp5 top margin. No
                    // divider follows the last drug.
                    if (i != consultation.diagnosis.prescriptionList.size () - 1) {
                        View divider = new View (this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, dp1);
                        params.setMargins (0, dp5, 0, 0);
                        divider.setLayoutParams (params);
                        divider.setBackgroundColor (getResources ().getColor (R.color.gray_bg));
                        prescriptionInfoLayout.addView (divider);
                    }

                }
            } else {
                llPrescription.setVisibility (View.GONE);
            }
            // For a diagnosed consultation, refundStatus 1 shows the tip as 已退款. The refund stage
            // at the end hides the tip again for the same status.
            if (consultation.refundStatus == 1) {
                tvDiagnosisTips.setVisibility (View.VISIBLE);
                tvDiagnosisTips.setText ("已退款");
            }
        } else {
            // Without a usable diagnosis, the tip text follows this order of priority: closed,
            // refunded, unpaid (payStatus 0), no regular doctor, then waiting for a reply. The
            // unpaid and waiting cases hide the tip and show the waiting picture instead, so their
            // text is set but not visible.
            waittingLayout.setVisibility (View.GONE);
            llDiagnosis.setVisibility (View.GONE);
            tvDiagnosisTips.setVisibility (View.VISIBLE);
            if (consultation.closeStatus == 1) {
                tvDiagnosisTips.setText ("已关闭");
            } else if (consultation.refundStatus == 1) {
                tvDiagnosisTips.setText ("已退款");
            } else if (consultation.payStatus == 0) {
                tvDiagnosisTips.setText ("订单未支付");
                tvDiagnosisTips.setVisibility (View.GONE);
                waittingLayout.setVisibility (View.VISIBLE);
                ivWaitting.setImageResource (R.drawable.waitting_pay);
            } else if (consultation.doctor == null || consultation.doctor.isEmergencyDoctor ()) {
                tvDiagnosisTips.setText ("正在为您安排医生,请耐心等待");
            } else
            {
                tvDiagnosisTips.setText ("等待医生回复");
                tvDiagnosisTips.setVisibility (View.GONE);
                waittingLayout.setVisibility (View.VISIBLE);
                ivWaitting.setImageResource (R.drawable.waitting_replay);
            }
        }

        //配送信息
        if (consultation.diagnosis != null && consultation.diagnosis.payStatus == 1 && consultation.diagnosis.buyDrugInfo != null) {
            // The delivery row shows only when the diagnosis' drug purchase is paid (payStatus 1)
            // and purchase info exists. Statuses 0, 1 and 2 each prefer the logistics text and
            // fall back to 未发货, 无 and 已收货. Any other status leaves the text from the previous
            // load.
            llLogistics.setVisibility (View.VISIBLE);
            tvLogisticsTime.setText (TimeUtil.getYMDHMWithMillisecond (consultation.diagnosis.buyDrugInfo.timeStamp));
            if (consultation.diagnosis.buyDrugInfo.status == 0) {
                if (!TextUtils.isEmpty (consultation.diagnosis.buyDrugInfo.logisticsDynamicInfo)) {
                    tvLogistics.setText (consultation.diagnosis.buyDrugInfo.logisticsDynamicInfo);
                } else {
                    tvLogistics.setText ("未发货");
                }
            } else if (consultation.diagnosis.buyDrugInfo.status == 1) {
                if (!TextUtils.isEmpty (consultation.diagnosis.buyDrugInfo.logisticsDynamicInfo)) {
                    tvLogistics.setText (consultation.diagnosis.buyDrugInfo.logisticsDynamicInfo);
                } else {
                    tvLogistics.setText ("无");
                }
            } else if (consultation.diagnosis.buyDrugInfo.status == 2) {
                if (!TextUtils.isEmpty (consultation.diagnosis.buyDrugInfo.logisticsDynamicInfo)) {
                    tvLogistics.setText (consultation.diagnosis.buyDrugInfo.logisticsDynamicInfo);
                } else {
                    tvLogistics.setText ("已收货");
                }
            }
        } else {
            llLogistics.setVisibility (View.GONE);
        }

        //按钮部分
        if (consultation.closeStatus == 1) {
            // The button stage checks in order: closed, unpaid (payStatus 0), payStatus 2, waiting
            // for a reply (diagnosisStatus 0), then answered. The first match decides which of the
            // five buttons show.
            btConsultation.setVisibility (View.VISIBLE);
            btRecord.setVisibility (View.VISIBLE);
            btMessage.setVisibility (View.GONE);
            btDrug.setVisibility (View.GONE);
            btPay.setVisibility (View.GONE);
        } else if (consultation.payStatus == 0) {
            // An unpaid consultation shows only the pay button, which opens the payment screen.
            btConsultation.setVisibility (View.GONE);
            btRecord.setVisibility (View.GONE);
            btMessage.setVisibility (View.GONE);
            btDrug.setVisibility (View.GONE);
            btPay.setVisibility (View.VISIBLE);
        } else if (consultation.payStatus == 2) {
            // payStatus 2 hides all five buttons.
            btConsultation.setVisibility (View.GONE);
            btRecord.setVisibility (View.GONE);
            btMessage.setVisibility (View.GONE);
            btDrug.setVisibility (View.GONE);
            btPay.setVisibility (View.GONE);
        } else if (consultation.diagnosisStatus == 0) {   //待医生回复
            btConsultation.setVisibility (View.GONE);
            btRecord.setVisibility (View.GONE);
            // While waiting for a reply, messaging stays available unless msgCloseStatus is 1.
            if (consultation.msgCloseStatus == 1) { //消息已关闭
                btMessage.setVisibility (View.GONE);
            } else {
                btMessage.setVisibility (View.VISIBLE);
            }
            btDrug.setVisibility (View.GONE);
            btPay.setVisibility (View.GONE);

        } else {
            // Answered with messaging closed: the record button shows the past conversation, and
            // the drug button appears only when the diagnosis has prescriptions.
            if (consultation.msgCloseStatus == 1) { //消息已关闭
                btRecord.setVisibility (View.VISIBLE);
                btMessage.setVisibility (View.GONE);
                btPay.setVisibility (View.GONE);
                if (consultation.diagnosis != null && consultation.diagnosis.prescriptionList != null && consultation.diagnosis.prescriptionList.size () > 0) {
                    btDrug.setVisibility (View.VISIBLE);
                    // Once the diagnosis' drugs are paid, the drug button is disabled and reads
                    // 已购买. Otherwise it is enabled and reads 一键购买. Both answered branches apply
                    // this same rule.
                    if (consultation.diagnosis.payStatus == 1) {
                        btDrug.setText ("已购买");
                        btDrug.setEnabled (false);
                    } else {
                        btDrug.setText ("一键购买");
                        btDrug.setEnabled (true);
                    }
                } else {
                    btDrug.setVisibility (View.GONE);
                }
            } else {
                // Answered with messaging still open: the message button is always shown here, and
                // the drug button follows the prescription list.
                btConsultation.setVisibility (View.VISIBLE);
                btRecord.setVisibility (View.GONE);
                btPay.setVisibility (View.GONE);
                if (consultation.diagnosis != null && consultation.diagnosis.prescriptionList != null && consultation.diagnosis.prescriptionList.size () > 0) {
                    if (consultation.diagnosis.payStatus == 1) {
                        btDrug.setText ("已购买");
                        btDrug.setEnabled (false);
                    } else {
                        btDrug.setText ("一键购买");
                        btDrug.setEnabled (true);
                    }
                    btDrug.setVisibility (View.VISIBLE);
                    btMessage.setVisibility (View.VISIBLE);
                } else {
                    btDrug.setVisibility (View.GONE);
                    btMessage.setVisibility (View.VISIBLE);
                }
            }

            //createSubType 为 1 时不显示留言按钮
            if (1 == consultation.createSubType)
            {
                // For createSubType 1 the message button is hidden. This override runs only in the
                // answered branch.
                btMessage.setVisibility (View.GONE);
            }

            // The consultation button ends up visible in both answered branches. In the branch
            // where messaging is closed, this is the only line that shows it.
            btConsultation.setVisibility (View.VISIBLE);
        }

        // The refund stage runs last and so overrides every earlier stage. Refunded (1) and
        // refunding (2) both hide the diagnosis, prescriptions, delivery, tip and all buttons,
        // then show the refund panel with the matching label.
        if (consultation.refundStatus == 1) {
            llPrescription.setVisibility (View.GONE);
            tvDispatch.setVisibility (View.GONE);
            llDiagnosis.setVisibility (View.GONE);
            btConsultation.setVisibility (View.GONE);
            btRecord.setVisibility (View.GONE);
            btMessage.setVisibility (View.GONE);
            btDrug.setVisibility (View.GONE);
            btPay.setVisibility (View.GONE);
            llLogistics.setVisibility (View.GONE);
            tvDiagnosisTips.setVisibility (View.GONE);

            llConsultationRefund.setVisibility (View.VISIBLE);
            tvConsultationRefunded.setVisibility (View.VISIBLE);
            tvConsultationRefunding.setVisibility (View.GONE);
            tvConsultationRefundingTip.setVisibility (View.GONE);

        } else if (consultation.refundStatus == 2) {
            llPrescription.setVisibility (View.GONE);
            tvDispatch.setVisibility (View.GONE);
            llDiagnosis.setVisibility (View.GONE);
            btConsultation.setVisibility (View.GONE);
            btRecord.setVisibility (View.GONE);
            btMessage.setVisibility (View.GONE);
            btDrug.setVisibility (View.GONE);
            btPay.setVisibility (View.GONE);
            llLogistics.setVisibility (View.GONE);
            tvDiagnosisTips.setVisibility (View.GONE);

            llConsultationRefund.setVisibility (View.VISIBLE);
            tvConsultationRefunded.setVisibility (View.GONE);
            tvConsultationRefunding.setVisibility (View.VISIBLE);
            tvConsultationRefundingTip.setVisibility (View.VISIBLE);
            // Only the refunding state shows the server's statusMsg under the label.
            tvConsultationRefundingTip.setText (consultation.statusMsg);
        } else {
            // Any other refund status hides the panel, so a reload after a status change cannot
            // leave it showing.
            llConsultationRefund.setVisibility (View.GONE);
        }

    }

    /**
     * One handler serves the bottom buttons, the dispatch text and the history row. Every branch
     * reads the consultation from the presenter, not from the callback argument.
     */
    @OnClick ({R.id.bt_record, R.id.bt_message, R.id.tv_dispatch, R.id.bt_drug, R.id.bt_pay, R.id.bt_consultation, R.id.ll_history_message})
    public void onClick (View view) {
        switch (view.getId ()) {
            // The record button and the history row share this branch, which needs only a loaded
            // consultation. bt_message also requires a non-empty roomId before opening the room,
            // but it reports its event in every case.
            case R.id.bt_record:
            case R.id.ll_history_message:
                ConsultationInfo consultationInfo = presenter.getConsultation ();
                if (null != consultationInfo) {
                    // The doctor's name is passed as null when the consultation has no doctor.
                    UISkipAction.goToMessageDetail (ConsultationActivity.this, consultationInfo.roomId, null == consultationInfo.doctor ? null : consultationInfo.doctor.name);
                }
                break;
            case R.id.bt_message:
                consultationInfo = presenter.getConsultation ();
                if (null != consultationInfo && !TextUtils.isEmpty (consultationInfo.roomId)) {
                    UISkipAction.goToMessageDetail (ConsultationActivity.this, consultationInfo.roomId, null == consultationInfo.doctor ? null : consultationInfo.doctor.name);
                }
                UmengAction.onEvent ("18033");
                break;
            case R.id.tv_dispatch: //问诊详情里的处方配送
                // Passes the loaded diagnosis and the consultation id to DrugOrderActivity.
                startActivity (DrugOrderActivity.newIntent (ConsultationActivity.this,
                        presenter.getConsultation ().diagnosis,
                        presenter.getConsultation ().id));
                //带注册的KEY : 19207
                UmengAction.onEvent ("19207");
                break;
            case R.id.bt_drug: //购买药品
                // toBuyDrugs chooses the destination screen from an order status fetched from the
                // server.
                toBuyDrugs (presenter.getConsultation ().id);
                //带注册的KEY : 18034
                UmengAction.onEvent ("18034");
                break;
            case R.id.bt_pay:
                AppRouter.showConsultPayActivity (ConsultationActivity.this, presenter.getConsultation ().id);
                UmengAction.onEvent ("18032");
                break;
            case R.id.bt_consultation:
                ConsultationInfo consultation = presenter.getConsultation ();
                // A new consultation goes to the same doctor and is skipped when no doctor is
                // assigned. The trailing 2 is passed unchanged to SubmitConsultActivity.newIntent.
                if (null != consultation && null != consultation.doctor) {
                    Doctor doctor = consultation.doctor;
                    startActivity (SubmitConsultActivity.newIntent (this, doctor.id, doctor.name, 2));
                }
                break;
        }

    }

    @Override
    protected void onDestroy () {
        super.onDestroy ();
        // Unsubscribes any purchase-status request still in flight, so its onNext cannot start a
        // screen from a destroyed activity. Only the most recent request is held.
        if (null != subscription && !subscription.isUnsubscribed ()) {
            subscription.unsubscribe ();
        }
    }

    /**
     * Fetches the order status for the consultation, composed with
     * SchedulersCompat.applyIoSchedulers. Status 1 opens the doctor-suggested drug screen, any
     * other status opens the distribution screen with 0, and a null response does nothing.
     */
    private void toBuyDrugs (final long consultId) {
        subscription = DataManager.getInstance ().getDoctorSuggestDetail (consultId).
                compose (SchedulersCompat.applyIoSchedulers ()).
                subscribe (new SimpleSubscriber<SeparateOrderResp> () {
                    @Override
                    public void onNext (SeparateOrderResp orderStatus) {
                        if (null != orderStatus) {
                            if (1 == orderStatus.getStatus ()) {
                                AppRouter.showDoctorSuggestDrugActivity (ConsultationActivity.this, consultId);
                            } else {
                                AppRouter.showDistributionActivity (ConsultationActivity.this, consultId, 0);
                            }
                        }

                    }

                    @Override
                    public void onError (Throwable e) {
                        // super.onError runs first, then a toast shows the exception's message, or
                        // 获取到数据失败 when AppException supplies the fallback.
                        super.onError (e);
                        ToastUtil.showToast (AppException.getExceptionMessage (e, "获取到数据失败"));
                    }
                });
    }
}
