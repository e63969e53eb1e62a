/*
 * Shows a drug delivery order for a consultation and lets the user choose an address, retry the
 * freight lookup and pay. onCreate creates a DrugOrderPresenter, gives it the consultationId from
 * the intent and asks it to load the order. The presenter then calls back through the
 * DrugOrderView methods here, which fill in the drug list, address, freight and total.
 * drugTotalFee is set while the order is shown and is reused when a later freight result
 * recomputes the total. Clicks on the address row, the freight text and the buy button go back to
 * the presenter. The other callbacks (address chosen, freight progress and result, pay channels,
 * payment success) update the matching views.
 */
package com.quavalin.medicine.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseActivity;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.model.Diagnosis;
import com.quavalin.medicine.data.model.DrugOrder;
import com.quavalin.medicine.data.model.Prescription;
import com.quavalin.medicine.data.model.UserAddress;
import com.quavalin.medicine.presentation.presenter.DrugOrderPresenter;
import com.quavalin.medicine.presentation.view.DrugOrderView;
import com.quavalin.medicine.ui.widget.Toast;
import com.quavalin.medicine.ui.widget.bottomdialog.ChosePayChannelDialog;
import com.quavalin.medicine.utils.PriceUtil;

import java.util.Map;

public class DrugOrderActivity extends BaseActivity<DrugOrderPresenter> implements DrugOrderView {


    @BindView(R.id.scroll_container)
    ScrollView scrollContainer;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_drugstore)
    TextView tvDrugstore;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_user_address)
    RelativeLayout rlUserAddress;
    @BindView(R.id.ll_drugs)
    LinearLayout llDrugs;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_total_fee)
    TextView tvTotalFee;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.progress_freight)
    ProgressBar progressFreight;
    @BindView(R.id.layout_freight)
    LinearLayout layoutFreight;
    @BindView(R.id.tv_drugListTipText)
    TextView tvDrugListTipText;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;

    /**
     * Sum of price times dosage over the prescriptions the drugstore can supply, in the unit
     * PriceUtil.fen2YuanRMB formats. Zero means nothing is buyable, which keeps the shown total at
     * zero and the buy button disabled.
     */
    private int drugTotalFee;

    /**
     * Entry point with a Diagnosis; onCreate passes it to presenter.refreshOrderInfo(diagnosis)
     * instead of the no-argument load.
     */
    public static Intent newIntent(Context context, Diagnosis diagnosis, long consultationId) {
        Intent intent = new Intent(context, DrugOrderActivity.class);
        intent.putExtra("diagnosis", diagnosis);
        intent.putExtra("consultationId", consultationId);
        return intent;
    }

    /**
     * Entry point without a Diagnosis, so onCreate calls the no-argument refreshOrderInfo and the
     * presenter has only consultationId set.
     */
    public static Intent newIntent(Context context, long consultationId) {
        Intent intent = new Intent(context, DrugOrderActivity.class);
        intent.putExtra("consultationId", consultationId);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_order);
        ButterKnife.bind(this);
        setTitle("药品配送");
        Diagnosis diagnosis = getIntent().getParcelableExtra("diagnosis");

        // Views are bound before the presenter is created and loading starts, so the callbacks
        // always find their fields filled.
        presenter = new DrugOrderPresenter(this);
        // A missing extra leaves consultationId at 0.
        presenter.consultationId = getIntent().getLongExtra("consultationId", 0);

        if (diagnosis != null)
            presenter.refreshOrderInfo(diagnosis);
        else
            presenter.refreshOrderInfo();

        UmengAction.onEvent("18035");
    }

    @Override
    public void onRefreshOrderInfo(DrugOrder order, int isBought) {
        // The content and the bottom bar become visible only once order data has arrived.
        scrollContainer.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.VISIBLE);

        //设置顶部处方药品配送由哪家药店提供
        if (order.tips != null && !order.tips.equals("")) {
            // Non-empty tips take precedence over the drugstore sentence; this branch leaves the
            // view's visibility as it is.
            tvDrugstore.setText(order.tips);
        } else {
            if (order.drugStore != null && !order.drugStore.equals("")) {
                tvDrugstore.setVisibility(View.VISIBLE);
                tvDrugstore.setText("药品配送，由" + order.drugStore + "提供");
            } else {
                tvDrugstore.setVisibility(View.GONE);
            }
        }

        //加载药品列表
        drugTotalFee = 0;
        if (order.prescriptionList != null && order.prescriptionList.size() > 0) {
            for (int i = 0; i < order.prescriptionList.size(); i++) {
                Prescription prescript = order.prescriptionList.get(i);
                View rootView = getLayoutInflater().inflate(R.layout.adapter_drug_order,
                        null);
                TextView tvDrugName = (TextView) rootView.findViewById(R.id.tv_drug_name);
                TextView tvFee = (TextView) rootView.findViewById(R.id.tv_fee);
                TextView tvCount = (TextView) rootView.findViewById(R.id.tv_count);
                View vTopLine = rootView.findViewById(R.id.v_top_line);
                tvDrugName.setText(prescript.drug);
                // An unavailable drug shows a notice instead of a price and adds nothing to the
                // total.
                if (prescript.isEnable()) {
                    tvFee.setText(PriceUtil.fen2YuanRMB(prescript.price));
                } else {
                    tvFee.setText("药店暂无此药,请另行购买");
                }

                // Example: an available drug with price 1250 and dosage 2 adds 2500; an
                // unavailable one adds 0 whatever its price.
                drugTotalFee += prescript.isEnable() ? prescript.price * prescript.dosage : 0;
                tvCount.setText("x" + prescript.dosage);

                // The first row hides its top divider, so the list does not start with a line.
                if (i == 0) {
                    vTopLine.setVisibility(View.GONE);
                } else {
                    vTopLine.setVisibility(View.VISIBLE);
                }
                llDrugs.addView(rootView);
            }
        }
        //加载地址信息
        if (TextUtils.isEmpty(order.name) || TextUtils.isEmpty(order.phone)
                || TextUtils.isEmpty(order.fullAddress)) {
            // If any of name, phone or full address is empty, there is no usable address: a prompt
            // to choose one is shown and the address line is cleared.
            tvName.setText("请选择收货地址");
            tvAddress.setText("");
        } else {
            tvName.setText(String.format("收货人：%s  %s", order.name, order.phone));
            tvAddress.setText(order.fullAddress);
        }
        //各种费用显示
        if (drugTotalFee == 0) {
            // With no buyable drugs the total stays zero and freight is not added. Otherwise, for
            // example, 2500 of drugs plus freight 800 shows 3300.
            tvTotalFee.setText(PriceUtil.fen2YuanRMB(0));
        } else {
            tvTotalFee.setText(PriceUtil.fen2YuanRMB(drugTotalFee + order.freight));
        }
        tvFreight.setText(PriceUtil.fen2YuanRMB(order.freight));
        tvFreight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        tvFreight.setVisibility(View.VISIBLE);
        // Disabled so that a click on the freight amount does not reach presenter.refreshFreight;
        // only onGetFreightFailed enables it again, as a retry.
        tvFreight.setEnabled(false);
        progressFreight.setVisibility(View.GONE);

        // 1: already paid, 2: refunded
        if (isBought == 1) {
            // Paid and refunded orders both lock buying and address changes, and hide the row's
            // arrow; only the button label differs.
            btnBuy.setEnabled(false);
            rlUserAddress.setEnabled(false);
            ivArrow.setVisibility(View.GONE);
            btnBuy.setText("已购买");
        } else if (isBought == 2) {
            btnBuy.setEnabled(false);
            rlUserAddress.setEnabled(false);
            ivArrow.setVisibility(View.GONE);
            btnBuy.setText("订单已退款");
        } else {
            // For an unpaid order the address can still be changed, but buying needs a non-zero
            // drug total.
            if (drugTotalFee != 0) {
                btnBuy.setEnabled(true);
                rlUserAddress.setEnabled(true);
                ivArrow.setVisibility(View.VISIBLE);
                btnBuy.setText("购买");
            } else {
                btnBuy.setEnabled(false);
                rlUserAddress.setEnabled(true);
                ivArrow.setVisibility(View.VISIBLE);
                btnBuy.setText("购买");
            }
        }

        //配置底部提示信息
        Map<String, String> appConfig = SPCacheUtil.getAppConfig();
        // The bottom tip comes from the cached app config under drugListTipText. It is hidden and
        // its text cleared when the config, or that entry, is missing or empty.
        if (appConfig != null) {
            String tips = appConfig.get("drugListTipText");
            if (tips != null && tips.length() > 0) {
                tvDrugListTipText.setVisibility(View.VISIBLE);
                tvDrugListTipText.setText(appConfig.get("drugListTipText"));
            } else {
                tvDrugListTipText.setVisibility(View.GONE);
                tvDrugListTipText.setText("");
            }
        } else {
            tvDrugListTipText.setVisibility(View.GONE);
            tvDrugListTipText.setText("");
        }
    }

    @Override
    public void onChoseUserAddress(UserAddress address) {
        // Only an address with a positive id counts as chosen; anything else, including null,
        // resets the prompt.
        if (address != null && address.id > 0) {
            tvName.setText(String.format("收货人：%s  %s", address.name, address.phone));
            tvAddress.setText(address.getFullAddress());
        } else {
            tvName.setText("请选择收货地址");
            tvAddress.setText("");
        }
    }

    @Override
    public void onStartGetFreight() {
        // Swaps the freight amount for the spinner. The success, failure and not-supported
        // callbacks each swap it back.
        tvFreight.setVisibility(View.GONE);
        progressFreight.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPaySuccess() {
        Toast.showToast(this, "支付成功");
        finish();

        UmengAction.onEvent("18042");
    }

    @OnClick({R.id.rl_user_address, R.id.tv_freight, R.id.btn_buy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_user_address:
                presenter.choseUserAddress(this);

                UmengAction.onEvent("18037");
                break;
            case R.id.tv_freight:
                presenter.refreshFreight();
                break;
            case R.id.btn_buy:
                presenter.buy();

                UmengAction.onEvent("18039");
                break;
        }
    }

    @Override
    public void onGetFreightSuccess(Integer integer) {
        progressFreight.setVisibility(View.GONE);
        tvFreight.setText(PriceUtil.fen2YuanRMB(integer));

        if (drugTotalFee == 0) {
            tvTotalFee.setText(PriceUtil.fen2YuanRMB(0));
        } else
            tvTotalFee.setText(PriceUtil.fen2YuanRMB(drugTotalFee + integer));

        tvFreight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        tvFreight.setVisibility(View.VISIBLE);
        tvFreight.setEnabled(false);
    }

    @Override
    public void onGetFreightFailed() {
        progressFreight.setVisibility(View.GONE);
        tvFreight.setText("获取失败，点击重试");
        tvFreight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tvFreight.setVisibility(View.VISIBLE);
        // Enabled only here, so the failure text acts as a retry that routes to
        // presenter.refreshFreight through onClick.
        tvFreight.setEnabled(true);
    }

    @Override
    public void onUserAddressNotSupport() {
        progressFreight.setVisibility(View.GONE);
        tvFreight.setText("*当前地址不支持送货");
        tvFreight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tvFreight.setVisibility(View.VISIBLE);
        // Stays disabled, so unlike the failure state this message offers no retry on click.
        tvFreight.setEnabled(false);
    }

    @Override
    public void onShowPayChannel(int fee, boolean alipayAvai, boolean wxpayAvai) {
        // The shown total is replaced by the fee the presenter passes in for payment.
        tvTotalFee.setText(PriceUtil.fen2YuanRMB(fee));

        ChosePayChannelDialog dialog = new ChosePayChannelDialog(this, alipayAvai, wxpayAvai);
        dialog.setPayChannelChoseListener(new ChosePayChannelDialog.PayChannelChoseListener() {
            @Override
            public void onPayChannelChosed(int channel) {
                // Channel 1 pays through presenter.alipay and channel 2 through presenter.wxPay.
                // Any other value starts no payment but still reaches the last UmengAction.onEvent
                // call.
                if (channel == 1) {
                    presenter.alipay(DrugOrderActivity.this);

                    UmengAction.onEvent("18040", "alipay");
                } else if (channel == 2) {
                    presenter.wxPay(DrugOrderActivity.this);

                    UmengAction.onEvent("18040", "wxpay");
                }

                UmengAction.onEvent("18041");
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // The event call comes before super, so it runs before the screen is finished.
        UmengAction.onEvent("18036");

        super.onBackPressed();
    }

    @Override
    public void onBackButtonClick() {
        UmengAction.onEvent("18036");

        super.onBackButtonClick();
    }
}
