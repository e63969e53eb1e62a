/*
 * Shows a consultation awaiting payment and drives its payment. The consultation id from the
 * intent goes to the presenter, which calls back setData and setPointDiscount. Those callbacks
 * fill totalFee, deductionScore and orderId, which the point switch and the pay button then read.
 * Pressing pay with the switch visible and checked first asks the presenter to modifyPrice. Its
 * success callback hides the switch and opens the payment chooser; otherwise the chooser opens
 * directly. Choice 0 pays by Alipay and any other by WeChat. On success a result screen opens and
 * this one finishes.
 */
package com.quavalin.medicine.presentation.consult;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.model.ConsultationInfo;
import com.quavalin.medicine.data.model.PointDiscount;
import com.quavalin.medicine.data.model.SickPart;
import com.quavalin.medicine.data.model.SickTime;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.presentation.activity.ConsultationPaySuccessActivity;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.ui.dialog.GoodsChoicePaymentDialog;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.PFBAlertDialog;
import com.quavalin.medicine.ui.widget.SwitchButton;
import com.quavalin.medicine.utils.DateUtil;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.PriceUtil;
import com.quavalin.medicine.utils.StringUtil;
import com.quavalin.medicine.utils.ToastUtil;

import java.util.Map;

/**
 * 咨询状态：待支付状态
 */
public class ConsultPayActivity extends MvpBaseActivity<ConsultPayContract.Presenter> implements View.OnClickListener, ConsultPayContract.View {

	/**
	 * Created on first use and reused; its confirm listener is replaced each time it is shown.
	 */
	private GoodsChoicePaymentDialog goodsChoicePaymentDialog;

	//	订单金额及积分抵扣信息
	int totalFee = 0;
	/**
	 * Set by setPointDiscount and used both as a point count and as the amount taken off totalFee.
	 * With totalFee 5000 and deductionScore 1000, checking the switch shows 4000 formatted.
	 */
	int deductionScore = 0;
	/**
	 * Non-zero means points were already used on this order, so the switch is hidden.
	 */
	int usedScore = 0;
	private ImageView ivIllImage;
	private TextView tvPatientName;
	private TextView tvPatientSex;
	private TextView tvPatientAge;
	private TextView tvPatientIllTime;
	private TextView tvPatientIllPart;
	private TextView tvIllDescribe;
	private TextView tvCreateDate;
	private TextView tvDoctorName;
	private TextView tvPrice;
	private View rlOriginalPrice;
	private TextView tvOriginalPrice;
	private View dividerConsultPay;
	private TextView tvOriginalPriceFlag;
	private TextView tvActionPay;
	private SwitchButton sbPonitOnOff;
	private TextView tvPointExplain;
	/**
	 * Stays empty until setData finds order info; it is the order passed to modifyPrice.
	 */
	private String orderId = "";

	/**
	 * 定义咨询ID的Key
	 */
	private static final String K_EXTRA_CONSULT_ID = "consult_id";

	/**
	 * 咨询支付启动方法
	 *
	 * @param context   上下文
	 * @param consultId 咨询ID
	 * @return Intent
	 */
	public static Intent newIntent(Context context, long consultId) {
		Intent intent = new Intent(context, ConsultPayActivity.class);
		// Read back in createPresenter as a long, defaulting to 0 when absent.
		intent.putExtra(K_EXTRA_CONSULT_ID, consultId);
		return intent;
	}

	/**
	 * Created on the first customer-service confirm and reused afterwards.
	 */
	private RxPermissions mRxPermissions;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consult_pay);

		new ToolbarHelper(this).navigationIcon(R.drawable.ic_vector_back_arrow)
				.canBack(true).title("咨询支付").build();
		// Views are bound before loading, since the presenter's callbacks write to them.
		initView();
		getPresenter().loadData();
	}

	@Override
	public
	@NonNull
	ConsultPayContract.Presenter createPresenter() {
		// The presenter gets the consultation id from the launching intent, or 0 if the extra is
		// missing.
		return new ConsultPayPresenter(getIntent().getLongExtra(K_EXTRA_CONSULT_ID, 0));
	}

	private void initView() {
		tvPatientName = findViewById(R.id.tv_patient_name);
		tvPatientSex = findViewById(R.id.tv_patient_sex);
		tvPatientAge = findViewById(R.id.tv_patient_age);
		tvPatientIllTime = findViewById(R.id.tv_patient_ill_time);
		tvPatientIllPart = findViewById(R.id.tv_patient_ill_part);
		tvIllDescribe = findViewById(R.id.tv_ill_describe);
		tvCreateDate = findViewById(R.id.tv_create_date);
		ivIllImage = findViewById(R.id.iv_ill_image);
		tvDoctorName = findViewById(R.id.tv_doctor_name);
		tvPrice = findViewById(R.id.tv_price);
		dividerConsultPay = findViewById(R.id.divider_consult_pay);
		rlOriginalPrice = findViewById(R.id.rl_original_price);
		tvOriginalPriceFlag = findViewById(R.id.tv_original_price_flag);
		tvOriginalPrice = findViewById(R.id.tv_original_price);
		tvActionPay = findViewById(R.id.tv_action_pay);
		tvPointExplain = findViewById(R.id.tv_point_explain);
		sbPonitOnOff = findViewById(R.id.sb_PonitOnOff);


		tvActionPay.setOnClickListener(this);
		// The customer-service row uses this activity as its click handler too, so both clicks go
		// through the switch in onClick.
		bindOnClickLister(this, R.id.ll_contact_customer_service);

		// Only the displayed price changes here; the order's price is changed through modifyPrice
		// when pay is pressed.
		sbPonitOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					tvPrice.setText(PriceUtil.fen2YuanRMB(totalFee - deductionScore));
				} else {
					tvPrice.setText(PriceUtil.fen2YuanRMB(totalFee));
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ll_contact_customer_service:
				doContactCustomerService();
				break;
			case R.id.tv_action_pay:
				// The switch is gone once points are applied or were already used, so a later
				// press skips modifyPrice and opens the chooser directly.
				if (sbPonitOnOff.getVisibility() == View.VISIBLE && sbPonitOnOff.isChecked()) {
					getPresenter().modifyPrice(orderId, sbPonitOnOff.isChecked());
				} else {
					showChoicePaymentView();
					UmengAction.onEvent("18030");
				}
				break;
		}
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void showContent() {

	}

	@Override
	public void showError(String msg) {

	}

	/**
	 * A null discount changes nothing. When points were already used, the switch is hidden and the
	 * used message is shown. Otherwise the switch is shown and is enabled only for a non-zero
	 * deduction, so deductionScore 0 leaves it visible but disabled.
	 */
	@Override
	public void setPointDiscount(PointDiscount discount) {


		if (discount != null) {
			deductionScore = discount.getDeductionScore();
			usedScore = discount.getUsedScore();

			if (usedScore != 0) {
				sbPonitOnOff.setVisibility(View.GONE);
				tvPointExplain.setText(discount.getUsedScoreMessage());
			} else {
				if (deductionScore == 0) {
					sbPonitOnOff.setEnabled(false);
				} else {
					sbPonitOnOff.setEnabled(true);
				}

				tvPointExplain.setText(discount.getMessage());
				sbPonitOnOff.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void loadDiscountError(String message) {
		// Only the switch's enabled state changes, not its visibility, so a switch shown earlier
		// stays on screen.
		sbPonitOnOff.setEnabled(false);
		tvPointExplain.setText(message);
	}

	@Override
	public void modifyPriceError(String message) {
		ToastUtil.showToast(message);
	}

	/**
	 * Hiding the switch stops a second pay press from applying points again. The message reports
	 * deductionScore as points and as its PriceUtil amount, and the flow then continues as an
	 * unchecked pay press.
	 */
	@Override
	public void setModifyPriceSucceed() {
		sbPonitOnOff.setVisibility(View.GONE);
		tvPointExplain.setText(StringUtil.joinString("该订单已使用", String.valueOf(deductionScore),
				"积分，抵扣", PriceUtil.fen2YuanRMBFix(deductionScore), "元"));
		showChoicePaymentView();
		UmengAction.onEvent("18030");
	}

	/**
	 * Service hours come from the cached app config key serviceonlinetime, if a config is cached.
	 * Confirming requests CALL_PHONE and starts a call only when permission is granted.
	 */
	private void doContactCustomerService() {
		View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_service, null);
		TextView tvInfo = dialogView.findViewById(R.id.tv_info);
		Map<String, String> config = SPCacheUtil.getAppConfig();
		if (config != null) {
			tvInfo.setText(config.get("serviceonlinetime"));
		}

		PFBAlertDialog dialog = new PFBAlertDialog(this);
		dialog.setView(dialogView);
		dialog.setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (mRxPermissions == null) {
					mRxPermissions = new RxPermissions(ConsultPayActivity.this);
				}
				mRxPermissions.request(Manifest.permission.CALL_PHONE)
						.subscribe(new SimpleSubscriber<Boolean>() {
							@Override
							public void onNext(Boolean aBoolean) {
								if (aBoolean) {
									Intent intent = new Intent(Intent.ACTION_CALL);
									Uri data = Uri.parse("tel:4000000000");
									intent.setData(data);
									startActivity(intent);
								}
							}
						});
			}
		});
		dialog.setNegativeButton("取消", null);
		dialog.show();
	}

	/**
	 * Type 0 from the chooser goes to aliPay and any other value goes to wxPay.
	 */
	public void showChoicePaymentView() {
		if (goodsChoicePaymentDialog == null) {
			goodsChoicePaymentDialog = new GoodsChoicePaymentDialog(this);
		}

		goodsChoicePaymentDialog.setOnConfirmListener(new GoodsChoicePaymentDialog.OnConfirmListener() {
			@Override
			public void onConfirm(int type) {
				if (type == 0) {
					getPresenter().aliPay(ConsultPayActivity.this);
				} else {
					getPresenter().wxPay(ConsultPayActivity.this);
				}
			}
		});

		goodsChoicePaymentDialog.show();
	}

	/**
	 * 设置页面数据
	 *
	 * @param consultationInfo 咨询信息
	 */
	@Override
	public void setData(ConsultationInfo consultationInfo) {
//        填充症状相关信息
		tvPatientName.setText(consultationInfo.patient.getName());
		// consultationInfo, its patient and its symptom are dereferenced without null checks, so
		// they must be present.
		tvPatientSex.setText(consultationInfo.patient.getGenderString());
		tvPatientAge.setText(consultationInfo.patient.getAge() + "岁");
		// A sick time of 0 or less leaves the field as the layout set it.
		if (consultationInfo.symptom.sickTime > 0) {
			tvPatientIllTime.setText(SickTime.get(consultationInfo.symptom.sickTime).text);
		}

		// Part names are joined without separators and then get the suffix, so a null or empty
		// point list shows only the suffix.
		StringBuilder sb = new StringBuilder();
		if (null != consultationInfo.symptom.pointList) {
			for (Integer index : consultationInfo.symptom.pointList) {
				sb.append(SickPart.get(index).text);
			}
		}
		sb.append("患病");
		tvPatientIllPart.setText(sb.toString());
		tvIllDescribe.setText(consultationInfo.symptom.message);
		tvCreateDate.setText(DateUtil.getDateStringWithoutSecond(consultationInfo.symptom.createAt));
		// Only the first symptom picture is shown, requested as a 64 by 64 center-crop URL.
		if (consultationInfo.symptom.symptomPicList != null && consultationInfo.symptom.symptomPicList.size() > 0) {
			GlideApp.with(this)
					.load(QiniuAction.centerCropUrl(consultationInfo.symptom.symptomPicList.get(0), 64, 64))
					.centerCrop()
					.into(ivIllImage);
		}

		// Without order info, totalFee stays 0 and orderId stays empty, and the price is still
		// displayed.
		if (consultationInfo.orderInfo != null) {
			totalFee = consultationInfo.orderInfo.totalFee;
			orderId = consultationInfo.orderInfo.orderId;
		}
		tvPrice.setText(PriceUtil.fen2YuanRMB(totalFee));

//        填充医生相关信息
		if (consultationInfo.doctor != null) {
			tvDoctorName.setText(consultationInfo.doctor.name);
			// The original price row appears only when that price is positive and above totalFee,
			// so 8000 against 5000 shows it and 5000 against 5000 hides it. A null doctor leaves
			// these views as they were.
			if (consultationInfo.doctor.originalPrice > 0 && consultationInfo.doctor.originalPrice > totalFee) {
				rlOriginalPrice.setVisibility(View.VISIBLE);
				tvOriginalPriceFlag.setVisibility(View.VISIBLE);
				dividerConsultPay.setVisibility(View.VISIBLE);
				tvOriginalPrice.setText(PriceUtil.fen2YuanRMBFix(consultationInfo.doctor.originalPrice));
			} else {
				dividerConsultPay.setVisibility(View.GONE);
				rlOriginalPrice.setVisibility(View.GONE);
				tvOriginalPriceFlag.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 显示支付成功信息
	 */
	@Override
	public void showPaySucceed() {
		// The result screen starts before finish so that this payment screen is not left behind
		// it.
		ToastUtil.showToast("支付成功");
		startActivity(ConsultationPaySuccessActivity.newIntent(this, true, false));
		UmengAction.onEvent("18031");
		finish();
	}

	@Override
	public void finish() {
		// Runs on every exit, including after a successful payment, so a paid order logs this
		// event as well as the success event.
		UmengAction.onEvent("18028");
		super.finish();
	}
}
