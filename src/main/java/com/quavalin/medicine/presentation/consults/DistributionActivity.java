/*
 * Runs a drug order screen with two modes. Before payment it lists prescribed or chosen drugs,
 * lets the user tick items, pick an address and a coupon, and totals the price. After payment it
 * shows the order details, logistics and a receipt button. onCreate picks the mode from its intent
 * extras: a nonzero orderId opens paid details at once, a consultId asks the presenter for the
 * consult, and a SeparateOrderoption supplies the goods directly. The View callbacks chain the
 * price: setUserAddress asks for a logistics id, setLogisticsId asks for its price, and the price,
 * coupon and item callbacks all end in setAllPrice.
 */
package com.quavalin.medicine.presentation.consults;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.model.ConsultDetailBean;
import com.quavalin.medicine.data.model.CouponGoods;
import com.quavalin.medicine.data.model.CreateDrugOrder;
import com.quavalin.medicine.data.model.Diagnosis;
import com.quavalin.medicine.data.model.DrugGoods;
import com.quavalin.medicine.data.model.DrugOrderDetailBean;
import com.quavalin.medicine.data.model.OrderInfo;
import com.quavalin.medicine.data.model.Prescription;
import com.quavalin.medicine.data.model.SeparateOrderoption;
import com.quavalin.medicine.data.model.UseCoupon;
import com.quavalin.medicine.data.model.UserAddress;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.eventbus.ReceiveCommentEvent;
import com.quavalin.medicine.eventbus.SeparateEvent;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.ui.dialog.GoodsChoicePaymentDialog;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.PFBAlertDialog;
import com.quavalin.medicine.utils.DateUtil;
import com.quavalin.medicine.utils.PriceUtil;
import com.quavalin.medicine.utils.StringUtil;
import com.quavalin.medicine.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 配送信息
 */
public class DistributionActivity extends MvpBaseActivity<DistributionContract.Presenter> implements DistributionContract.View, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.rc_drugs)
    RecyclerView rcDrugs;
    @BindView(R.id.tv_logistics_price)
    TextView tvLogisticsPrice;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_hint0)
    TextView tvHint0;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * Filled only in showMineOrderDetail, the paid view; tvPrice and tvLogisticsPrice carry the
     * totals before payment.
     */
    @BindView(R.id.tv_all_price2)
    TextView tvAllPrice2;
    @BindView(R.id.tv_logistics_price2)
    TextView tvLogisticsPrice2;
    @BindView(R.id.tv_coupons)
    TextView tvCoupons;
    /**
     * Made visible by showMineOrderDetail to show the order number and creation time.
     */
    @BindView(R.id.layout_order_info)
    LinearLayout layout_order_info;
    @BindView(R.id.layout_address)
    LinearLayout layoutAddress;
    @BindView(R.id.layout_coupons)
    LinearLayout layoutCoupons;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_callme)
    TextView tvCallme;
    @BindView(R.id.tv_receive_comment)
    TextView tvReceiveComment;
    @BindView(R.id.tv_priceTips)
    TextView tv_priceTips;
    @BindView(R.id.tv_orderNo)
    TextView tvOrderNo;
    @BindView(R.id.tv_orderTime)
    TextView tvOrderTime;
    @BindView(R.id.tv_logistics)
    TextView tvLogistics;
    @BindView(R.id.iv_arrow_coupons)
    ImageView ivArrowCoupons;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;

    /**
     * 1 means the order is paid and the screen shows details; 0 means the order is still being
     * built. It comes from diagnosis.payStatus or orderoption.getPayment(), or is forced to 1 when
     * a nonzero orderId arrives.
     */
    int isPay = 0;
    /**
     * Shipping stage read by fillContent's paid branch: 0 awaiting shipment, 1 awaiting receipt, 2
     * signed for. Only the SeparateOrderoption path sets it, so the other paths keep 0.
     */
    int status = 0;
    String title = "提交订单";
    /**
     * All amounts are in fen and are shown through PriceUtil.fen2YuanRMB. allprice is kept as
     * drugsPrice plus addressPrice minus couponPrice.
     */
    private int drugsPrice = 0;
    private int allprice = 0;
    private int addressPrice = 0;
    private int couponPrice = 0;
    private int areaCode = 0;

    private long orderId;
    UserAddress userAddress;

    DistributionDrugsAdapter drugsAdapter;
    /**
     * Disables the list's own vertical scrolling. The same manager instance is reattached each
     * time a new adapter is set.
     */
    LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
        @Override
        public boolean canScrollVertically() {
            return false;//禁止滑动
        }
    };
    private GoodsChoicePaymentDialog goodsChoicePaymentDialog;
    OrderInfo orderInfo;
    /**
     * Forwarded unchanged into the order request. On the option path it defaults to 1 when the
     * intent lacks it.
     */
    private int isSeparate=0;
    /**
     * Stays 0 until setLogisticsId runs. toPay narrows it to int.
     */
    private long logisticsId=0;
    private long diagnosisId = 0;
    private long consultId;
    /**
     * The goods shown in the list and sent with the order. to() appends into this same instance,
     * while showMineOrderDetail and the option path replace it.
     */
    private List<DrugGoods> orderGoods=new ArrayList<>();
    SeparateOrderoption orderoption;
    /**
     * Pairs of goods id and count used to look up usable coupons. The coupon screen opens only
     * when this list has entries.
     */
    private ArrayList<CouponGoods> couponGoods=new ArrayList<>();
    /**
     * Taken from the intent on the unpaid option path. A value of 1 makes setLogisticsPrice treat
     * shipping as free.
     */
    int index =0;
    /**
     * The last coupon accepted by setUseCoupon. Its id becomes userTicketId in toPay, or 0 when it
     * is null.
     */
    UseCoupon useCoupon;
    int useTicketStatus;
    /**
     * Text for tvHint0. fillContent replaces a null or empty value with a fixed default before
     * showing it.
     */
    String tvHint0Str;

    /**
     * Converts each prescription into a checked DrugGoods with a count of at least 1; for example,
     * count 0 becomes 1 and count 3 stays 3. It appends to the orderGoods field and returns that
     * same list, so a null or empty input returns the list unchanged.
     */
    private List<DrugGoods> to(List<Prescription> prescriptionList,int isPay){
        if (prescriptionList!=null&&prescriptionList.size()>0){
            for (Prescription bean:prescriptionList){
                DrugGoods goods =new DrugGoods();
                goods.setTitle(bean.drug);
                goods.setPrice(bean.price);
                goods.setMaximum(bean.maximum);
                goods.setDrugStockId(bean.drugStockId);
                if (bean.count<1){
                    goods.setCount(1);
                }else {
                    goods.setCount(bean.count);
                }
                goods.setChecked(true);
                // Paid goods get a fixed order id string; unpaid goods keep whatever a new
                // DrugGoods starts with.
                if (1==isPay){
                    goods.setOrderId("11");
                }
                goods.setId(bean.id);
                orderGoods.add(goods);
            }
        }
        return orderGoods;
    }

    @Override
    public void setContent(ConsultDetailBean consultDetailBean) {
        if (consultDetailBean != null) {
           Diagnosis  diagnosis=consultDetailBean.getDiagnosis();
            consultDetailBean.getOrderInfo();
            if (diagnosis!=null){
                isPay = diagnosis.payStatus;
                useTicketStatus=diagnosis.useTicketStatus;
                tvHint0Str=diagnosis.drugStore;
                diagnosisId = diagnosis.id;
                orderGoods = to(diagnosis.prescriptionList,isPay);
                orderId=diagnosis.orderId;
            }
            fillContent();
        }
    }

    /**
     * Builds the screen for the current isPay. The paid branch only hides purchase controls and
     * asks for logistics; the unpaid branch loads coupons and the address and binds the goods
     * list. The hint text at the end is set in both branches.
     */
    private void fillContent() {
        if (1 == isPay) {
            //支付成功
            layoutAddress.setClickable(false);
            title = "订单详情";
            ((TextView) findViewById(R.id.toolbar_title)).setText(title);
            // Needs a logged-in user, because the access token is read from UserManager's current
            // user.
            getPresenter().getLogisticsInfo(orderId,UserManager.getInstance().getUser().getAccessToken());
            layoutCoupons.setEnabled(false);
            tvCoupons.setEnabled(false);
            tvBuy.setVisibility(View.GONE);
            tvBuy.setVisibility(View.GONE);
            tv_priceTips.setVisibility(View.GONE);
            tvPrice.setVisibility(View.GONE);
            tvLogisticsPrice.setVisibility(View.GONE);
            iv_arrow.setVisibility(View.GONE);
            tvCallme.setVisibility(View.VISIBLE);
            // Uses the status field, so when fillContent is reached from setContent the layout
            // always stays at stage 0, awaiting shipment.
            switch (status) {
                //待发货
                case 0:
                    tvReceiveComment.setVisibility(View.GONE);
                    tvLogistics.setVisibility(View.VISIBLE);
                    break;
                //待收货
                case 1:
                    tvReceiveComment.setVisibility(View.VISIBLE);
                    tvLogistics.setVisibility(View.VISIBLE);
                    break;
                //已签收
                case 2:
                    tvReceiveComment.setVisibility(View.GONE);
                    tvLogistics.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else {
            //支付前
            if (useTicketStatus==1){
                if (orderGoods != null && orderGoods.size() > 0) {
                    for (int i = 0; i < orderGoods.size(); i++) {
                        DrugGoods orderGood=orderGoods.get(i);
                        if (orderGood!=null){
                            // Uses goodsIdx when it is nonzero and drugStockId otherwise; for
                            // example, goodsIdx 0, drugStockId 57 and count 2 give the pair (57,
                            // 2). Entries are appended to couponGoods without clearing it first.
                            couponGoods.add(new CouponGoods(orderGood.getGoodsIdx()==0?orderGood.getDrugStockId():orderGood.getGoodsIdx(), orderGood.getCount()));
                        }
                    }
                }
                layoutCoupons.setVisibility(View.VISIBLE);
                // ticketType is 2 on the consult path and 3 on the option path when tickets are
                // allowed.
                getPresenter().getCouponsList(couponGoods,ticketType);
            }
            title = "提交订单";
            // The address returned through setUserAddress starts the chain that fetches the
            // shipping price.
            getPresenter().getUserAddresss();
            drugsAdapter = new DistributionDrugsAdapter(orderGoods, 1,1);
            // The cast holds because createPresenter returns a DistributionPresenter. Quantity
            // changes in the list go straight to the presenter.
            drugsAdapter.setOnAddDelListener((DistributionPresenter) getPresenter());
            drugsAdapter.setOnItemChildClickListener(this);
            rcDrugs.setLayoutManager(layoutManager);
            rcDrugs.setAdapter(drugsAdapter);
            drugsAdapter.setNewData(orderGoods);
        }
        if (tvHint0Str==null||tvHint0Str.length()==0){
            tvHint0Str="本护肤建议由皮肤宝网上医院提供";
        }
        tvHint0.setText(tvHint0Str);
    }
    private RxPermissions mRxPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution);
        ButterKnife.bind(this);
        getPresenter().start();
        // Missing extras read as 0, so a screen with no ids falls through to the
        // SeparateOrderoption check.
        consultId = getIntent().getLongExtra("consultId",0);
        orderId = getIntent().getLongExtra("orderId",0);
        orderoption = getIntent().getParcelableExtra("bean");
        // A nonzero orderId takes priority over consultId. This branch creates no adapter, so the
        // list and the status buttons wait for showMineOrderDetail.
        if (orderId != 0) {
            isPay = 1;
            //支付成功
            layoutAddress.setClickable(false);
            title = "订单详情";
            getPresenter().getLogisticsInfo(orderId,UserManager.getInstance().getUser().getAccessToken());
            layoutCoupons.setEnabled(false);
            tvCoupons.setEnabled(false);
            tvBuy.setVisibility(View.GONE);
            tvBuy.setVisibility(View.GONE);
            tv_priceTips.setVisibility(View.GONE);
            tvPrice.setVisibility(View.GONE);
            tvLogisticsPrice.setVisibility(View.GONE);
            iv_arrow.setVisibility(View.GONE);
            tvCallme.setVisibility(View.VISIBLE);
        }else {
            if (consultId!=0){
                // checkStatus records which source filled the screen: 0 for a consult, 1 for a
                // SeparateOrderoption.
                checkStatus=0;
                getPresenter().loadConsultInfo(consultId);
            }else if (orderoption!=null){
                //商品详情获取列表
                checkStatus=1;
                tvHint0Str=orderoption.getTitleAll();
                orderGoods=orderoption.getOrderGoods();
                isPay=orderoption.getPayment();
                useTicketStatus = orderoption.getUseTicketStatus();
                if (useTicketStatus==1){
                    ticketType=3;
                }
                if (isPay == 1) {
                    //支付成功
                    status = orderoption.getStatus();
                    orderId = orderoption.getOrderId();
                }else {
                    getPresenter().getUserAddresss();
                    // Fallbacks when extras are missing: isSeparate 1, diagnosisId 1, index 0.
                    isSeparate = getIntent().getIntExtra("isSeparate",1);
                    diagnosisId = getIntent().getLongExtra("diagnosisId",1);
                    index = getIntent().getIntExtra("index", 0);
                }
                fillContent();
            }
          // Runs for every path except a nonzero orderId, including the one where neither a
          // consultId nor an option was given.
          StringUtil.addItemDecorationMargin(provideContext(), rcDrugs, true);
        }

        // The toolbar takes title as it stands now; a later paid detail from fillContent retitles it.
        new ToolbarHelper(this)
                .toolbar(R.id.toolbar).titleView(R.id.toolbar_title)
                .title(title).canBack(true)
                .build();
        showHint();
    }

    /**
     * Shows the drug-list tip from the cached app config under "drugListTipText". The view is
     * visible only when that value is non-empty; a missing config or a missing key hides it and
     * clears the text.
     */
    public void showHint() {
        Map<String,String> map = SPCacheUtil.getAppConfig();
        if (map != null) {
            String hint = map.get("drugListTipText");
            if (hint != null && hint.length() > 0) {
                tvHint.setVisibility(View.VISIBLE);
                tvHint.setText(map.get("drugListTipText"));
            }else {
                tvHint.setVisibility(View.GONE);
                tvHint.setText("");
            }
        } else {
            tvHint.setVisibility(View.GONE);
            tvHint.setText("");
        }
    }

    @OnClick({R.id.tv_buy, R.id.tv_callme, R.id.tv_receive_comment, R.id.layout_address, R.id.layout_coupons, R.id.tv_logistics})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_address:
                AppRouter.showUserAddressList(provideContext(), userAddress, true);
                break;
            case R.id.layout_coupons:
                // couponGoods is filled only when ticket use is allowed and goods exist, so in
                // other cases the coupon row does nothing.
                if (couponGoods != null && couponGoods.size() > 0) {
                    AppRouter.showCanuseCouponActivity(provideContext(), ticketType,couponGoods);
                }
                break;
            case R.id.tv_buy:
                toPay();
                break;
            case R.id.tv_callme:
                callService();
                break;
            case R.id.tv_logistics:
                getPresenter().queryLogistics(orderId);
                break;
            case R.id.tv_receive_comment:
                // Asks for confirmation first. The positive button sends receivingGoods for
                // orderId, and the result is expected in receivingGoodsSuccess.
                PFBAlertDialog diaglog = new PFBAlertDialog(this);
                diaglog.setTitle("温馨提示");
                diaglog.setMessage("是否确定要收货？");
                diaglog.setMessageGravity(Gravity.CENTER_HORIZONTAL);
                diaglog.setPositiveButton("确认收货", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPresenter().receivingGoods(orderId);
                    }
                });
                diaglog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        diaglog.dismiss();
                    }
                });
                diaglog.show();
                break;
        }
    }

    /**
     * 拨打电话
     */
    private void callService() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View  view= inflater.inflate(R.layout.dialog_service, null);
        TextView tv_info = view.findViewById(R.id.tv_info);

        Map<String,String> map = SPCacheUtil.getAppConfig();
        if (map!=null) {
            tv_info.setText(map.get("serviceonlinetime"));
        }
        PFBAlertDialog aleertDialog = new PFBAlertDialog(this);
        aleertDialog.setView(view);
        aleertDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new RxPermissions instance is built on each confirm, so permission is
                // requested only after the user has chosen to call.
                mRxPermissions = new RxPermissions(DistributionActivity.this);
                mRxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void call(Boolean agree) {
                        if (agree){
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + "4000000000");
                            intent.setData(data);
                            startActivity(intent);
                        }
                    }
                });

            }
        });
        aleertDialog.setNegativeButton("取消",null);
        aleertDialog.show();

    }


    /**
     * Checks the address first and the goods second, each with a toast and an early return. It
     * then fills a CreateDrugOrder and passes it to the presenter; success arrives in
     * createOrderSuccess.
     */
    private void toPay() {
        if (userAddress == null) {
            ToastUtil.showToast("请选择收货联系信息");
            return;
        }
        if (orderGoods ==null||orderGoods.size() ==0) {
            ToastUtil.showToast("请选择商品11");
            return;
        }
        CreateDrugOrder request = new CreateDrugOrder();
        request.diagnosisId = diagnosisId;
        // Stays 0 if no address ever triggered setLogisticsId.
        request.logisticsId = (int)logisticsId;
        request.address = userAddress.getFullAddress();
        request.areaCode = userAddress.cityCode;
        request.name = userAddress.name;
        request.phone = userAddress.phone;
        request.userTicketId = useCoupon == null ? 0 : useCoupon.getId();
        request.isSeparate = isSeparate;
        // Sends the whole list, including unticked items, each carrying its own checked flag.
        request.orderGoodsList=orderGoods;
        getPresenter().createDrugOrder(request);

    }
    @Override
    public void showMineOrderDetail(DrugOrderDetailBean drugOrderDetailBean) {
        if (drugOrderDetailBean != null) {
            if (drugOrderDetailBean.getUserAddress() != null) {
                setUserAddress(drugOrderDetailBean.getUserAddress());
            }
            tvHint0.setText(drugOrderDetailBean.getDrugStoreMsg());
            layout_order_info.setVisibility(View.VISIBLE);
            layoutCoupons.setVisibility(View.GONE);
            tvOrderTime.setText(StringUtil.joinString("订单创建时间：", DateUtil.formatDateString(DateUtil.YYYYMMDDHHMM_OBLIQUE, drugOrderDetailBean.getCreateAt())));
            tvOrderNo.setText(StringUtil.joinString("订单号：", drugOrderDetailBean.getOrderId()+""));
            orderGoods = drugOrderDetailBean.getOrderGoodsList();
            for (DrugGoods bean : orderGoods) {
                // Shipping is carried as a goods row of type 3, and if there are several such rows
                // the last one wins. With no such row, addressPrice and tvLogisticsPrice2 keep
                // their earlier values.
                if (bean.getGoodsType() == 3) {
                    addressPrice = bean.getPrice();
                    tvLogisticsPrice2.setText(PriceUtil.fen2YuanRMB(addressPrice));
                }
            }
            // The total shown is the bean's totalFee, not a sum worked out here.
            tvAllPrice2.setText(PriceUtil.fen2YuanRMB(drugOrderDetailBean.getTotalFee()));
            drugsAdapter = new DistributionDrugsAdapter(orderGoods,1,1);
            drugsAdapter.setOnAddDelListener((DistributionPresenter) getPresenter());
            drugsAdapter.setOnItemChildClickListener(this);
            rcDrugs.setLayoutManager(layoutManager);
            rcDrugs.setAdapter(drugsAdapter);
            // Switches on the bean's status rather than the status field, which stays unchanged
            // here.
            switch (drugOrderDetailBean.getStatus()) {
                //待发货
                case 0:
                    tvReceiveComment.setVisibility(View.GONE);
                    tvLogistics.setVisibility(View.VISIBLE);

                    break;
                //待收货
                case 1:
                    tvReceiveComment.setVisibility(View.VISIBLE);
                    tvLogistics.setVisibility(View.VISIBLE);
                    break;
                //已签收
                case 2:
                    tvReceiveComment.setVisibility(View.GONE);
                    tvLogistics.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }


    @NonNull
    @Override
    public DistributionContract.Presenter createPresenter() {
        return new DistributionPresenter();
    }

    @Override
    public void setUserAddress(UserAddress address) {
        if (address != null) {
            userAddress = address;
            areaCode = address.cityCode;
            tvName.setText(StringUtil.joinString("收货人：",address.name));
            tvPhone.setText(address.phone);
            tvAddress.setText(StringUtil.joinString("收货地址：",address.getFullAddress()));
            if (isPay == 0) {
                getPresenter().getLogisticsId();
            }
        }
    }

    /**
     * Starts the screen for the option path with goods from a SeparateOrderoption. No orderId or
     * consultId is put, so both read as 0 in onCreate.
     */
    public static Intent newIntent(Context context, SeparateOrderoption  orderoption, int isSeparate, long diagnosisId,int index) {
        Intent intent = new Intent(context, DistributionActivity.class);
        intent.putExtra("bean", orderoption);
        intent.putExtra("isSeparate", isSeparate);
        intent.putExtra("diagnosisId", diagnosisId);
        intent.putExtra("index", index);
        return intent;
    }
    /**
     * Starts the consult or existing-order path. A nonzero orderId opens paid details even when
     * cousultId is also set.
     */
    public static Intent newIntent(Context context, long cousultId, long orderId) {
        Intent intent = new Intent(context, DistributionActivity.class);
        intent.putExtra("consultId", cousultId);
        intent.putExtra("orderId", orderId);
        return intent;
    }


    @Override
    public void refreshPrice() {
        drugsPrice = 0;
        List<DrugGoods> goods =drugsAdapter.getCheckedItems();
        for (DrugGoods bean : goods) {
            if (bean.getIsChecked() && bean.getCount() > 0) {
                drugsPrice += bean.getCount() * bean.getPrice();
            }
        }
        setAllPrice();
    }


    public void setAllPrice() {
        //商品金额加邮费
        allprice = drugsPrice + addressPrice;
        //减优惠券
        allprice -= couponPrice;
        tvPrice.setText(PriceUtil.fen2YuanRMB(allprice));
    }

    @Override
    public void setLogisticsPrice(int price) {
        if (index==1){
            price=0;
        }
        String  text="含运费："+PriceUtil.fen2YuanRMB(price);
        tvLogisticsPrice.setText(text);
        addressPrice=price;
        setAllPrice();
    }

    @Override
    public void setLogisticsId(long  id) {
        logisticsId=id;
        getPresenter().getLogisticsPrice(userAddress.cityCode,id);
    }


    @Override
    public void showPaySucceed() {
        ToastUtil.showToast("支付成功");
        RxBus.getDefault().post(new SeparateEvent());
        finish();
    }

    @Override
    public void noAddress() {
        refreshPrice();
    }

    int checkStatus=0;

    @Override
    public void setUseCoupon(UseCoupon useCoupon) {
        if (useCoupon!=null&&useCoupon.getReducePrice()>0&&!useCoupon.isClear()){
            this.useCoupon=useCoupon;
            couponPrice=useCoupon.getReducePrice();
            tvCoupons.setText(PriceUtil.fen2YuanRMB(couponPrice));
            tvCoupons.setTextColor(getResources().getColor(R.color.price));
        }else {
            couponPrice=0;
            tvCoupons.setText("无");
            tvCoupons.setTextColor(getResources().getColor(R.color.textBlackSecondary));
            this.useCoupon=null;
        }
        setAllPrice();
    }

    /**
     * Coupon type passed to coupon lookups and to the coupon screen: 2 by default, 3 on the option
     * path when ticket use is allowed.
     */
    private int ticketType=2;

    @Override
    public void createOrderSuccess(OrderInfo orderInfo) {
        if (orderInfo != null) {
            this.orderInfo =orderInfo;
            layoutAddress.setClickable(false);
            toChoosePay(orderInfo);
        }
    }

    /**
     * The payment dialog is created once and reused. Its listener is replaced on each call, so it
     * always pays the latest orderInfo: choice 0 maps to pay type 1, and any other choice to 2.
     */
    public void toChoosePay(final OrderInfo orderInfo) {
        if (goodsChoicePaymentDialog==null){
            goodsChoicePaymentDialog = new GoodsChoicePaymentDialog(this);
        }

        goodsChoicePaymentDialog.setOnConfirmListener(new GoodsChoicePaymentDialog.OnConfirmListener() {
            @Override
            public void onConfirm(int position) {
                if (position == 0) {
                    getPresenter().doPay(DistributionActivity.this, orderInfo, 1);
                } else {
                    getPresenter().doPay(DistributionActivity.this, orderInfo, 2);
                }
            }
        });
        goodsChoicePaymentDialog.show();
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        DrugGoods bean= (DrugGoods) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.ck_checkbox:
                if (bean.getIsChecked()) {
                    bean.setIsChecked(false);
                } else {
                    bean.setIsChecked(true);
                }
                drugsAdapter.notifyDataSetChanged();
                refreshPrice();
                break;
        }
    }

    @Override
    public void receivingGoodsSuccess() {
        tvReceiveComment.setVisibility(View.GONE);
        tvLogistics.setVisibility(View.GONE);
        RxBus.getDefault().post(new ReceiveCommentEvent(0, orderId));
    }
}
