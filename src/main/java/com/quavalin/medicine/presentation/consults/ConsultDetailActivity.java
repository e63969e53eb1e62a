/*
 * Shows the details of one consultation. onCreate reads the consultation id from the intent, wires
 * up two lists and asks the presenter to load the data. The presenter answers through the View
 * callbacks, mainly setConsultationDetail, which fills the patient, symptom, diagnosis and doctor
 * views and then picks which action buttons to show from the status flags. Taps go through
 * onViewClicked, which either opens another screen or calls the presenter with consultId and
 * orderId. doctorId, doctorName, roomId, orderId, hasDrug and buyDrugStatus are filled while a
 * detail is rendered and read later by clicks and by toBuy, so a tap made before any detail
 * arrives sees their defaults.
 */
package com.quavalin.medicine.presentation.consults;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.action.UISkipAction;
import com.quavalin.medicine.data.model.ConsultDetailBean;
import com.quavalin.medicine.data.model.Diagnosis;
import com.quavalin.medicine.data.model.DoctorBean;
import com.quavalin.medicine.data.model.PatientBean;
import com.quavalin.medicine.data.model.SeparateOrderResp;
import com.quavalin.medicine.data.model.SickPart;
import com.quavalin.medicine.data.model.SickTime;
import com.quavalin.medicine.data.model.Symptom;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.utils.DateUtil;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.StringUtil;

import rx.functions.Action1;

public class ConsultDetailActivity extends MvpBaseActivity<ConsultDetailContract.Presenter> implements ConsultDetailContract.View {
    @BindView(R.id.tv_advise_content)
    TextView tvAdviseContent;
    @BindView(R.id.rc_diease)
    RecyclerView rcDiease;
    @BindView(R.id.rc_drug)
    RecyclerView rcDrug;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.layout_button)
    LinearLayout layoutButton;
    @BindView(R.id.layout_disease)
    LinearLayout layoutDisease;
    @BindView(R.id.layout_drug)
    LinearLayout layoutDrug;
    @BindView(R.id.layout_diagnosis)
    LinearLayout layoutDiagnosis;
    @BindView(R.id.iv_hint)
    ImageView ivHint;
    @BindView(R.id.layout_hint)
    RelativeLayout layoutHint;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.tv_ask)
    TextView tvAsk;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_refund)
    TextView tvRefund;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_doctorName)
    TextView tvDoctorName;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    /**
     * Read once from the "consultationId" extra in onCreate, falling back to 0 when the extra is
     * missing. Every presenter call and every outgoing route uses this id.
     */
    private long consultId;
    ConsultDetailDiseaseAdapter diseaseAdapter;
    ConsultDetailDrugAdapter drugAdapter;
    /**
     * Set to true in setDiagnosisContent when the prescription list is non-empty.
     * setConsultationDetail reads it afterwards to decide whether the buy button is shown.
     */
    boolean hasDrug = false;
    /**
     * True only when the detail's buy-drug status equals 1. toBuy uses it to choose between
     * passing orderId and passing 0 to the distribution screen.
     */
    boolean buyDrugStatus;

    DoctorBean doctorBean;

    Symptom symptom;

    private long doctorId;
    private String doctorName;
    private String roomId;
    /**
     * Created on each callme call and used for the runtime phone permission request.
     */
    private RxPermissions mRxPermissions;
    /**
     * Copied from diagnosis.orderId and stays 0 until a diagnosis arrives. It is sent to
     * toBuyDrugs and, once drugs are bought, to the distribution screen.
     */
    private long orderId;

    /**
     * Builds the launch intent. Its extra key must match the key onCreate reads, or consultId
     * falls back to 0.
     */
    public static Intent newIntent(Context context, long consultationId) {
        Intent intent = new Intent(context, ConsultDetailActivity.class);
        intent.putExtra("consultationId", consultationId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_detail);
        ButterKnife.bind(this);
        new ToolbarHelper(this).toolbar(R.id.toolbar).titleView(R.id.toolbar_title)
                .title("问诊详情")
                .canBack(true)
                .build();
        consultId = getIntent().getLongExtra("consultationId", 0l);

        // Both adapters start with no data. setDiagnosisContent later fills them through
        // setNewData.
        diseaseAdapter = new ConsultDetailDiseaseAdapter(null);
        rcDiease.setLayoutManager(new LinearLayoutManager(provideContext()));
        rcDiease.setAdapter(diseaseAdapter);

        drugAdapter = new ConsultDetailDrugAdapter(null);
        rcDrug.setAdapter(drugAdapter);
        rcDrug.setLayoutManager(new LinearLayoutManager(provideContext()));

        StringUtil.addItemDecorationMarginL(provideContext(), rcDiease);
        StringUtil.addItemDecorationMarginL(provideContext(), rcDrug);
        // Starts the presenter first and then requests the detail for consultId. The result comes
        // back through setConsultationDetail.
        getPresenter().start();
        getPresenter().loadDada(consultId);
    }

    @NonNull
    @Override
    public ConsultDetailContract.Presenter createPresenter() {
        return new ConsultDetailPresenter();
    }

    @Override
    public void setConsultationDetail(ConsultDetailBean bean) {
        if (bean != null) {
            PatientBean patient = bean.getPatient();
            bean.getOrderInfo();
            doctorBean = bean.getDoctor();
            symptom = bean.getSymptom();
            Diagnosis diagnosis = bean.getDiagnosis();
            // Stored for the record button, which opens the message detail for this room.
            roomId = bean.getRoomId();
            //姓名信息
            tvName.setText(getNameInfo(patient, symptom));
            //诊断内容
            setDiagnosisContent(diagnosis);
            //医生信息
            if (doctorBean != null) {
                // Asks QiniuAction for a 100x100 center-cropped URL, then circle-crops the image
                // into the avatar, showing the placeholder while it loads.
                GlideApp.with(provideContext()).load(QiniuAction.centerCropUrl(doctorBean.getFigureUrl(), 100, 100)).dontAnimate().centerCrop().circleCrop().placeholder(R.drawable.ic_default_placeholder).into(ivHeader);
                doctorName = doctorBean.getName();
                doctorId = doctorBean.getId();
                tvDoctorName.setText(doctorBean.getName());
            }
            //订单状态
            boolean payStatus = getStatus(bean.getPayStatus());
            // getStatus turns each int into true only when it equals exactly 1.
            boolean diagnosisStatus = getStatus(bean.getDiagnosisStatus());
            getStatus(bean.getCloseStatus());
            buyDrugStatus = getStatus(bean.getBuyDrugStatus());
            boolean refundStatus = getStatus(bean.getRefundStatus());
            getStatus(bean.getMsgCloseStatus());
            // false when createSubType is 1 and true for any other value; it only matters on the
            // paid, diagnosed path.
            boolean showRecord = bean.getCreateSubType() == 1 ? false : true;
            // Button table: if unpaid, cancel and pay show with the hint; if paid and refunding,
            // only refund shows; if paid but not yet diagnosed, only cancel shows; if paid and
            // diagnosed, record (unless subtype 1), ask and, when a prescription exists, buy show.
            // Example: paid 1, refund 0, diagnosis 1, hasDrug true, createSubType 1 gives
            // setButtonStatus(false, true, false, false, false, true), so only ask and buy are
            // visible.
            if (payStatus) {
                GlideApp.with(provideContext()).load(R.drawable.waitting_replay).into(ivHint);
                if (!refundStatus) {
                    if (diagnosisStatus) {
                        // hasDrug was set by setDiagnosisContent earlier in this method, so the
                        // diagnosis must be rendered before this branch runs.
                        if (hasDrug) {
                            if (buyDrugStatus) {
                                // When drugs are already bought, only the buy button's label
                                // changes; visibility is the same as in the not-bought branch.
                                tvBuy.setText("已购药");
                                setButtonStatus(showRecord, true, false, false, false, true);
                            } else {
                                setButtonStatus(showRecord, true, false, false, false, true);
                            }
                        } else {
                            setButtonStatus(showRecord, true, false, false, false, false);
                        }
                        layoutHint.setVisibility(View.GONE);
                    } else {
                        //医生正在处理中
                        setButtonStatus(false, false, true, false, false, false);
                        //以下医生不显示提示
                        if (doctorId == 999 || doctorId == 5999 || doctorId == 5996) {
                            layoutHint.setVisibility(View.GONE);
                        } else {
                            layoutHint.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    layoutHint.setVisibility(View.GONE);
                    //医生处理退货申请
                    setButtonStatus(false, false, false, true, false, false);
                }
            } else {
                //待支付
                layoutHint.setVisibility(View.VISIBLE);
                setButtonStatus(false, false, true, false, true, false);
            }
        }
    }

    @Override
    public void toBuy(SeparateOrderResp resp) {
        // Returns without doing anything when the response is null or has no options.
        if (resp == null || resp.getOptions() == null || resp.getOptions().size() == 0) {
            return;
        }
        // Status 0 opens the distribution screen, passing orderId if drugs were already bought and
        // 0 otherwise. Any other status opens the doctor-suggested-drug screen.
        if (resp.getStatus() == 0) {
            if (buyDrugStatus) {
                AppRouter.showDistributionActivity(provideContext(), consultId, orderId);
            } else {
                AppRouter.showDistributionActivity(provideContext(), consultId, 0l);
            }

        } else {
            AppRouter.showDoctorSuggestDrugActivity(provideContext(), consultId);
        }
    }

    @Override
    public void cancelConsultOk() {
        finish();
    }

    @Override
    public void payOk() {
        // Only relabels the buy button. payOk2 reloads the whole detail instead, which recomputes
        // every button and section.
        tvBuy.setText("已购药");
    }

    @Override
    public void payOk2() {
        getPresenter().loadDada(consultId);
    }

    //按钮状态
    private void setButtonStatus(boolean showRrecord, boolean showAsk, boolean showCancle, boolean showRefund, boolean showPay, boolean showBuy) {
        tvRecord.setVisibility(showRrecord ? View.VISIBLE : View.GONE);
        tvAsk.setVisibility(showAsk ? View.VISIBLE : View.GONE);
        tvCancle.setVisibility(showCancle ? View.VISIBLE : View.GONE);
        tvRefund.setVisibility(showRefund ? View.VISIBLE : View.GONE);
        tvPay.setVisibility(showPay ? View.VISIBLE : View.GONE);
        tvBuy.setVisibility(showBuy ? View.VISIBLE : View.GONE);
    }

    /**
     * 初始化患者信息
     */
    private String getNameInfo(PatientBean patient, Symptom symptom) {
        // Builds "name gender age, sick time, parts", separated by spaces. It also fills tvDesc,
        // tvTime and ivImage from the symptom, so calling it changes more than the returned text.
        StringBuffer stringBuffer = new StringBuffer();
        if (patient != null) {
            stringBuffer.append(patient.getName());
            stringBuffer.append(" ");
            // A gender of 1 gets the first label; any other value, including 0, gets the second.
            stringBuffer.append(patient.getGender() == 1 ? "男" : "女");
            stringBuffer.append(" ");
            stringBuffer.append(String.valueOf(patient.getAge()));
            stringBuffer.append("岁 ");
        }
        if (symptom != null) {
            // The sickTime code is looked up through SickTime.get; an unknown code gives null and
            // the placeholder text is appended instead.
            SickTime sickTime = SickTime.get(symptom.sickTime);
            stringBuffer.append(sickTime != null ? sickTime.text : "暂无");
            stringBuffer.append(" ");
            tvDesc.setText(symptom.message);
            tvTime.setText(DateUtil.formatDateString(DateUtil.YYYYMMDDHHMM, symptom.createAt));
        }
        //患病部位
        if (symptom != null && symptom.pointList != null) {
            int size = symptom.pointList.size();
            // partsStart marks where the part names begin, so commas go only between appended
            // names. Example: a pointList of [known A, unknown, known B] gives "A,B", because
            // codes that SickPart.get cannot resolve are skipped.
            int partsStart = stringBuffer.length();
            for (int i = 0; i < size; i++) {
                SickPart part = SickPart.get(symptom.pointList.get(i));
                if (part != null) {
                    if (stringBuffer.length() == partsStart) {
                        stringBuffer.append(part.text);
                    } else {
                        stringBuffer.append(",");
                        stringBuffer.append(part.text);
                    }
                }
            }
        } else {
            // Reached when there is no symptom or no point list. An empty list appends nothing at
            // all.
            stringBuffer.append("暂无");
        }
        if (symptom != null && symptom.symptomPicList != null && symptom.symptomPicList.size() > 0) {
            // Only the first symptom picture is shown, center-cropped to 100x100.
            GlideApp.with(provideContext()).load(QiniuAction.centerCropUrl(symptom.symptomPicList.get(0), 100, 100)).dontAnimate().centerCrop().placeholder(R.drawable.ic_default_placeholder).into(ivImage);
        }
        return stringBuffer.toString();
    }

    private void setDiagnosisContent(Diagnosis diagnosis) {
        if (diagnosis != null) {
            // Any non-empty prescription list marks the consultation as having drugs, which later
            // enables the buy button.
            if (diagnosis.prescriptionList != null && diagnosis.prescriptionList.size() > 0) {
                hasDrug = true;
            }
            orderId = diagnosis.orderId;
            layoutDiagnosis.setVisibility(View.VISIBLE);
            tvAdviseContent.setText(diagnosis.instruction);
            // Each sub-section is filled when its list is non-empty and hidden otherwise. A null
            // diagnosis hides the whole diagnosis block.
            if (diagnosis.diseaseInfos != null && diagnosis.diseaseInfos.size() > 0) {
                diseaseAdapter.setNewData(diagnosis.diseaseInfos);
            } else {
                layoutDisease.setVisibility(View.GONE);
            }
            if (diagnosis.prescriptionList != null && diagnosis.prescriptionList.size() > 0) {
                drugAdapter.setNewData(diagnosis.prescriptionList);
            } else {
                layoutDrug.setVisibility(View.GONE);
            }
        } else {
            layoutDiagnosis.setVisibility(View.GONE);
        }

    }

    /**
     * Only 1 counts as true; 0, 2 or -1 all give false.
     */
    private boolean getStatus(int status) {
        return 1 == status;
    }

    /**
     * The view binding routes taps on these seven ids here.
     */
    @OnClick({R.id.tv_record, R.id.tv_ask, R.id.tv_cancle, R.id.tv_refund, R.id.tv_pay, R.id.tv_buy, R.id.layout_info})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.tv_record:
                UISkipAction.goToMessageDetail(view.getContext(), roomId, doctorName);
                break;
            case R.id.tv_ask:
                AppRouter.showSubmitConsultActivity(provideContext(), doctorId, doctorName, 2);
                break;
            case R.id.tv_cancle:
                // Asks for confirmation first. Only the positive button calls doCancelConsult, and
                // success comes back through cancelConsultOk, which finishes the screen.
                final AlertDialog.Builder builder = new AlertDialog.Builder(provideContext());
                builder.setTitle("取消咨询");
                builder.setMessage("是否要取消咨询!");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPresenter().doCancelConsult(consultId);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.create().dismiss();
                    }
                });
                builder.create().show();
                break;
            case R.id.tv_refund:
                break;
            case R.id.tv_pay:
                AppRouter.showConsultPayActivity(provideContext(), consultId);
                break;
            case R.id.tv_buy:
                // The presenter replies through toBuy, which picks the next screen.
                getPresenter().toBuyDrugs(consultId, orderId);
                break;
            case R.id.layout_info:
                // Passes the summary text currently in tvName (built by getNameInfo) together with
                // the stored symptom and doctor.
                AppRouter.showConsult2DetailActivity(provideContext(),tvName.getText().toString(),symptom,doctorBean);
                break;
        }
    }

    @Override
    public void callme() {
        // Requests CALL_PHONE at runtime. The call intent starts only when the permission is
        // granted; a denial does nothing.
        mRxPermissions = new RxPermissions(ConsultDetailActivity.this);
        mRxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:4000000000"));
                    startActivity(intent);
                }
            }
        });
    }
}
