/*
 * Drives a checkout screen and an order-detail screen for shop orders, switching between them on
 * the integer "type" extra. onCreate reads the intent extras, starts one presenter request chain
 * per type, and subscribes to RxBus address, no-address and comment events. Presenter callbacks
 * write into shared price fields (shoppingPrice, addressPrice, couponPrice), and each one
 * recomputes the displayed total. Paying runs in two steps: toPay creates the order through the
 * presenter, and createOrderSuccess stores the resulting MallOrder and opens the payment-method
 * dialog via toChoosePay.
 */
package com.quavalin.medicine.presentation.shop;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quavalin.medicine.AppManager;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.model.ConsultationInfo;
import com.quavalin.medicine.data.model.CouponGoods;
import com.quavalin.medicine.data.model.MallOrder;
import com.quavalin.medicine.data.model.MallOrderAddress;
import com.quavalin.medicine.data.model.MallOrderGood;
import com.quavalin.medicine.data.model.MineGoods;
import com.quavalin.medicine.data.model.MineGoodsOrder;
import com.quavalin.medicine.data.model.MineOrderDetail;
import com.quavalin.medicine.data.model.MineOrders;
import com.quavalin.medicine.data.model.NoAddress;
import com.quavalin.medicine.data.model.ShoppingCartItem;
import com.quavalin.medicine.data.model.ShoppingCartItemExp;
import com.quavalin.medicine.data.model.UseCoupon;
import com.quavalin.medicine.data.model.UserAddress;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.eventbus.ReceiveCommentEvent;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.presentation.shop.event.ShoppingClearEvent;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.ui.dialog.GoodsChoicePaymentDialog;
import com.quavalin.medicine.ui.helper.RecyclerViewItemDecoration;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.PFBAlertDialog;
import com.quavalin.medicine.utils.PriceUtil;
import com.quavalin.medicine.utils.StringUtil;
import com.quavalin.medicine.utils.TimeUtil;
import com.quavalin.medicine.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class GoodsSettlementActivity extends MvpBaseActivity<GoodsSettlementContract.Presenter> implements GoodsSettlementContract.View{

    @BindView(R.id.iv_arrow)
    ImageView       ivArrow;
    @BindView(R.id.tv_name)
    TextView        tvName;
    @BindView(R.id.tv_phone)
    TextView        tvPhone;
    @BindView(R.id.tv_address)
    TextView        tvAddress;
    @BindView(R.id.layout_name)
    RelativeLayout  layoutName;
    @BindView(R.id.layout_address)
    RelativeLayout  layoutAddress;
    @BindView(R.id.tv_address_hint)
    TextView        tvAddressHint;
    @BindView(R.id.rc_cosmeceutical)
    RecyclerView    rcCosmeceutical;
    @BindView(R.id.tv_coupons)
    TextView        tvCoupons;
    @BindView(R.id.tv_allPrices)
    TextView        tvAllPrices;
    @BindView(R.id.tv_pay)
    TextView        tvPay;
    @BindView(R.id.tv_payTwo)
    TextView        tvPayTwo;
    @BindView(R.id.layout_logistics_price)
    RelativeLayout  layoutLogisticsPrice;
    @BindView(R.id.tv_logistics_price)
    TextView        tvLogisticsPrice;
    @BindView(R.id.tv_logistics_price_two)
    TextView        tvLogisticsPriceTwo;
    @BindView(R.id.tv_drug_price)
    TextView        tvDrugPrice;
    @BindView(R.id.layout_coupons)
    RelativeLayout  layoutCoupons;
    @BindView(R.id.tv_cancel_order)
    TextView        tvCancelOrder;
    @BindView(R.id.tv_callme)
    TextView        tvCallme;
    @BindView(R.id.layout_status)
    LinearLayout    layoutStatus;
    @BindView(R.id.tv_order_status)
    TextView        tvOrderStatus;
    @BindView(R.id.tv_order_no)
    TextView        tvOrderNo;
    @BindView(R.id.tv_order_time)
    TextView        tvOrderTime;
    @BindView(R.id.layout_order_detail)
    RelativeLayout  layoutOrderDetail;
    @BindView(R.id.tv_hint)
    TextView        tvHint;
    @BindView(R.id.tv_hint_logistics)
    TextView        tvHintLogistics;
    @BindView(R.id.tv_allPricesTwo)
    TextView        tvAllPricesTwo;
    @BindView(R.id.tv_coupon_two)
    TextView        tvCouponTwo;
    //为了标记这个页面属于哪种类型(药品配送或者护肤品配送）
    private int                                  type = 0;
    /**
     * Toolbar title; onCreate replaces it for type 1 before the toolbar is built.
     */
    private String                               titleName = "护肤品配送";
    /**
     * Target order id: filled from the "id" extra or from mineOrders, replaced by setOrderDetail,
     * and overwritten by toChoosePay, so the payment dialog always pays the last order passed in.
     */
    private long                                 orderId;
    private List<ShoppingCartItem>               shoppingCartItemList;
    private MallOrderAddress                     orderAddress;
    private long                                 logisticsId;
    private int                                  areaCode;
    /**
     * Order lines sent to createMallOrder; initOrderDate fills it only while it is empty, so later
     * pay attempts reuse the first list built.
     */
    private List<MallOrderGood>                  orderGoods = new ArrayList<>();
    /**
     * Stock-id and count pairs used both for the coupon query and for the coupon picker screen.
     */
    private ArrayList<CouponGoods>               couponGoods = new ArrayList<>();
    private GoodsSettlementAdapter               adapter;
    private UserAddress                          userAddress;
    private int                                  shoppingPrice; // 药品总价格
    private int                                  addressPrice; // 物流价格
    private int                                  couponPrice; // 优惠券价格
    private int                                  payPrice; // 最终支付价格
    private GoodsChoicePaymentDialog             goodsChoicePaymentDialog;
    /**
     * Set once an order is created; while non-null, toPay skips order creation and goes straight
     * to payment.
     */
    private MallOrder                            mallOrder;
    private int isClearCart = 1; // 1 会清空购物车，其他都不会
    @BindView(R.id.tv_logistics) TextView tvLogistics;
    @BindView(R.id.tv_receive_comment) TextView tvReceiveComment;
    @BindView(R.id.tv_tip) TextView tvTip;
    private LayoutInflater layoutInflater;
    /**
     * Present only when the screen is opened with an "orders" extra; the receipt and comment flags
     * are read and written on it.
     */
    private MineOrders mineOrders;
    private MallOrderGood orderGood;
    /**
     * Goods passed to the comment screen; they come from the "goods" extra or from mineOrders,
     * which takes precedence.
     */
    ArrayList<MineGoods> goods;
    private RxPermissions mRxPermissions;
    private String logisticsNum; // 物流单号
    UseCoupon useCoupon; // 使用的优惠券

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_cosmeceutical_pay);
        ButterKnife.bind(this);
        layoutInflater = LayoutInflater.from(this);
        // 护肤品支付页面会有几种来源，为了区分他们，有了这个type
        type = getIntent().getIntExtra("type",0);
        shoppingCartItemList = (List<ShoppingCartItem>) getIntent().getSerializableExtra("data");
        shoppingPrice = getIntent().getIntExtra("price", 0);
        orderId = getIntent().getLongExtra("id", 0);
        goods = getIntent().getParcelableArrayListExtra("goods");
        // 护肤品订单详情进入该页面
        mineOrders = getIntent().getParcelableExtra("orders");
        // An "orders" extra overrides both the "id" and the "goods" extras read just above.
        if (mineOrders != null){
          orderId = mineOrders.getOrderId();
          goods = (ArrayList<MineGoods>) mineOrders.getGoods();
        }

        // 开启加载框
        getPresenter().start();

        // Each branch starts a different presenter chain: type 0 builds coupon goods from the cart
        // list, then asks for coupons and addresses; type 2 loads a single item by orderId; type 1
        // loads an existing order and switches the layout to its detail form.
        switch (type){
            case 0://护肤品购物车进入
                if (shoppingCartItemList!=null && shoppingCartItemList.size()>0){
                    for (int i = 0; i < shoppingCartItemList.size(); i++) {
                        couponGoods.add(new CouponGoods(shoppingCartItemList.get(i).getDrugStockId(),shoppingCartItemList.get(i).getCount()));
                    }

                }
                //获取优惠券
                getPresenter().getCouponsList(2,couponGoods,0);
                // 获取收货地址
                getPresenter().getUserAddresss();
                // 顶部的提示信息
                showHint();
                break;
            case 2://药品商城进入
                getPresenter().getDrugDetail(orderId);
                // 顶部的提示信息
                showHint();
                break;
            case 1://护肤品订单列表进入
                layoutCoupons.setVisibility(View.GONE);//隐藏优惠券
                titleName = "订单详情";// 标题栏显示
                logisticsNum = getIntent().getStringExtra("logisticsNum");// 物流单号
                // For type 1 this empty list becomes the adapter's data below, and setOrderDetail
                // appends the order's goods to this same list.
                shoppingCartItemList = new ArrayList<>();
                // A logged-out user gets no detail request, so the detail views stay empty.
                if (UserManager.getInstance().isLogin()) {
                    // 请求订单详情
                    getPresenter().getCosmeceuticalOrderDetail(orderId, UserManager.getInstance().getUser().getAccessToken());
                }
                layoutStatus.setVisibility(View.VISIBLE);
                layoutOrderDetail.setVisibility(View.VISIBLE);
                tvOrderStatus.setVisibility(View.VISIBLE);
                tvCancelOrder.setVisibility(View.VISIBLE);
                tvPayTwo.setVisibility(View.VISIBLE);
                tvPay.setVisibility(View.GONE);
                layoutLogisticsPrice.setVisibility(View.GONE);
                tvTip.setVisibility(View.GONE);
                tvAllPrices.setVisibility(View.GONE);
                // 地址显示
                showAddressHint(false);
                break;
        }

        new ToolbarHelper(this).toolbar(R.id.toolbar).titleView(R.id.toolbar_title).title(titleName).canBack(true).build();

        // 接受id获取收货地址
        addSubscription2Destroy(RxBus.getDefault().toObservable(UserAddress.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<UserAddress>() {
                    @Override
                    public void onNext(UserAddress address) {
                        setAddress(address);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));

        // 无地址
        addSubscription2Destroy(RxBus.getDefault().toObservable(NoAddress.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<NoAddress>() {
                    @Override
                    public void onNext(NoAddress address) {
                        // 无地址时，最终价格展示不加上运费
                        showAddressHint(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));

        rcCosmeceutical.setLayoutManager(new LinearLayoutManager(this));
        rcCosmeceutical.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        rcCosmeceutical.addItemDecoration(new RecyclerViewItemDecoration.Builder(this).color(ContextCompat.getColor(this,R.color.divider)).lastLineVisible(true).thickness(1).create());
        // The adapter is built after the switch, so it receives either the type 1 empty list, the
        // cart list, or null when no "data" extra was sent.
        adapter = new GoodsSettlementAdapter(shoppingCartItemList);
        rcCosmeceutical.setAdapter(adapter);
        // 确认评论
        addSubscription2Destroy(RxBus.getDefault().toObservable(ReceiveCommentEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ReceiveCommentEvent>() {
                    @Override
                    public void onNext(ReceiveCommentEvent commentEvent) {
                        if (commentEvent !=null ){
                            // Only type 1 events change the label. receivingGoodsSuccess posts
                            // type 0, so this screen's own post does not reach this branch.
                            if (1 == commentEvent.getType()){//评论成功
                                mineOrders.setCommentStatus(1);
                                tvReceiveComment.setText("再次评论");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Shows the cached "drugListTipText" config value when it is non-empty; otherwise it hides and
     * clears the hint, including when there is no cached config.
     */
    public void showHint(){// 显示顶部提示信息
        Map<String, String> appConfig = SPCacheUtil.getAppConfig();
        if (appConfig != null){
            if (appConfig.get("drugListTipText")!=null && appConfig.get("drugListTipText").length()>0){
                tvHintLogistics.setVisibility(View.VISIBLE);
              tvHintLogistics.setText(appConfig.get("drugListTipText"));
            }else {
                tvHintLogistics.setVisibility(View.GONE);
                tvHintLogistics.setText("");
            }
        }else {
            tvHintLogistics.setVisibility(View.GONE);
            tvHintLogistics.setText("");
        }
    }

    /**
     * Builds an intent that opens an existing order by id; onCreate reads back the "id", "type"
     * and "logisticsNum" extras.
     */
    public static Intent newIntent(Context context,long id,int type,String logisticsNum){
        Intent intent = new Intent(context,GoodsSettlementActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("type",type);
        intent.putExtra("logisticsNum",logisticsNum);
        return intent;
    }

    /**
     * Builds an intent that opens an existing order from a MineOrders object, which also supplies
     * the goods for commenting.
     */
    public static Intent newIntent(Context context, MineOrders orders,int type,String logisticsNum){
        Intent intent = new Intent(context,GoodsSettlementActivity.class);
        intent.putExtra("orders",orders);
        intent.putExtra("type",type);
        intent.putExtra("logisticsNum",logisticsNum);
        return intent;
    }

    /**
     * Builds the checkout intent from a cart: the list goes in the "data" extra, which onCreate
     * and toPay read with getSerializableExtra, and the price becomes the starting shoppingPrice.
     */
    public static Intent newIntent(Context context, List<ShoppingCartItem> list, int price, int type) {
        Intent intent = new Intent(context,GoodsSettlementActivity.class);
        intent.putStringArrayListExtra("data", (ArrayList) list);
        intent.putExtra("price",price);
        intent.putExtra("type",type);
        return intent;
    }

    @OnClick({R.id.tv_pay, R.id.tv_logistics, R.id.tv_receive_comment, R.id.tv_cancel_order, R.id.tv_callme,
        R.id.layout_address,R.id.layout_coupons,R.id.tv_payTwo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay: // 点击立即支付
                toPay();
                break;
            case R.id.tv_payTwo: // 点击立即支付
                // Pays an order that already exists, without creating a new one.
                toChoosePay(orderId);
                break;
            case R.id.tv_logistics: // 查询物流
                getPresenter().queryLogistics(orderId);
                break;
            case R.id.tv_receive_comment:// 评论和收货
                if (goods != null){
                    // Receipt not yet confirmed: ask for confirmation, and receivingGoodsSuccess
                    // updates the screen afterwards. Once confirmed, the same button opens the
                    // comment screen.
                    if (mineOrders.getConfirmReceipt() == 0){
                        // 确认收货对话框
                        final PFBAlertDialog diaglog = new PFBAlertDialog(this);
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
                    }else {// 确认收货成功后可以进行评论
                        AppRouter.showOrderCommentActivity(this,goods,orderId);
                    }
                }
                break;
            case R.id.tv_cancel_order:
                // 取消订单
                final PFBAlertDialog dialog = new PFBAlertDialog(this);
                dialog.setTitle("温馨提示");
                dialog.setMessage("确定取消该订单吗？");
                dialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 取消订单
                        getPresenter().cancelOrder(orderId);
                    }
                });
                // A null negative listener is passed here, while the receipt dialog above
                // dismisses itself explicitly in its own listener.
                dialog.setNegativeButton("取消", null);
                dialog.show();
                // umeng 统计
                UmengAction.onEvent("18060");
                break;
            case R.id.tv_callme:
                // 联系客服
                callService();
                break;
            case R.id.layout_address:
                // 选择收货地址
                AppRouter.showUserAddressList(this,userAddress,true);
                break;
            case R.id.layout_coupons:
                // 选择优惠券
                if (couponGoods != null && couponGoods.size() > 0){
                    AppRouter.showCanuseCouponActivity(this,2,couponGoods);
                }
                break;
       }
    }

    /**
     * 组装下单商品和收货地址
     */
    public void initOrderDate(List<ShoppingCartItem> shoppingCartItemList, UserAddress userAddress) {
        // Lists are built only on the first call; later calls just refresh orderAddress. The list
        // argument must be non-null, and the address must be non-null for the last line.
        if (orderGoods.size() == 0){
            orderGoods.clear();
            couponGoods.clear();

            for (int i = 0; i < shoppingCartItemList.size(); i++) {
                orderGoods.add(new MallOrderGood(shoppingCartItemList.get(i).getDrugStockId(), shoppingCartItemList.get(i).getCount()));
                couponGoods.add(new CouponGoods(shoppingCartItemList.get(i).getDrugStockId(), shoppingCartItemList.get(i).getCount()));

            }
        }

         // Snapshot of the chosen address (name, full address, phone) used for the order being
         // created.
         orderAddress = new MallOrderAddress(userAddress.getName(), userAddress.getFullAddress(), userAddress.getPhone());
    }

    private void toPay() { // 支付按钮
        // This guard also protects initOrderDate and the userAddress.cityCode reads below from a
        // null address.
        if (userAddress == null) {

            ToastUtil.showToast("请选择物流");
            return;
        }
        switch (type) {
            case 0:
                if (mallOrder == null) { //购物车：这里需要获取到从上一个页面传过来的购物清单
                    // The cart list is read again from the intent extra rather than from the
                    // field.
                    initOrderDate((List<ShoppingCartItem>) getIntent().getSerializableExtra("data"), userAddress);
                    getPresenter().createMallOrder(isClearCart, "cosmeceutical", orderGoods, orderAddress, logisticsId, userAddress.cityCode,useCoupon != null ? useCoupon.getId() : 0);
                } else {
                    toChoosePay(mallOrder.order.id);
                }
                break;
            case 1: // 护肤品订单列表
                toChoosePay(orderId);
                break;
            case 2:
                if (mallOrder == null) { // 药品订单详情
                    // The single-item flow must not clear the cart, so createOrderSuccess skips
                    // ShoppingClearEvent for this type.
                    isClearCart = 0;
                    initOrderDate(adapter.getData(), userAddress);
                    // 创建订单成功后
                    getPresenter().createMallOrder(isClearCart, "cosmeceutical", orderGoods, orderAddress, logisticsId, userAddress.cityCode,useCoupon != null ? useCoupon.getId() : 0);
                } else {
                    toChoosePay(mallOrder.order.id);
                }
                break;
        }


    }

    /**
     * The dialog is created once and reused, but its listener is replaced on each call. The
     * listener reads this.orderId when the user confirms, not the argument captured here.
     */
    public void toChoosePay(final long orderId) {
        this.orderId = orderId;
        if (goodsChoicePaymentDialog == null) {
            goodsChoicePaymentDialog = new GoodsChoicePaymentDialog(this);
        }
        goodsChoicePaymentDialog.setOnConfirmListener(new GoodsChoicePaymentDialog.OnConfirmListener() {
            @Override
            public void onConfirm(int index) {
                // Choice index 0 maps to pay mode 1, and any other index maps to mode 2.
                if (index == 0) {
                    getPresenter().doPay(GoodsSettlementActivity.this, GoodsSettlementActivity.this.orderId, 1);
                } else {
                    getPresenter().doPay(GoodsSettlementActivity.this, GoodsSettlementActivity.this.orderId,2);
                }
            }
        });
        goodsChoicePaymentDialog.show();
    }

    @NonNull
    @Override
    public GoodsSettlementContract.Presenter createPresenter() {
        return new GoodsSettlementPresenter();
    }


    @Override
    public void setAddress(UserAddress address) {
        // A null address is treated the same as the no-address event: the hint shows and the
        // freight resets.
        if (address != null){
            showAddressHint(false);
            this.userAddress = address;
            tvName.setText(StringUtil.joinString("收货人：",userAddress.getName())); //姓名
            tvPhone.setText(userAddress.getPhone()); // 电话
            tvAddress.setText(userAddress.getFullAddress());//地址
            //获取物流id
            getPresenter().getLogisticsId();
        }else {

            showAddressHint(true);
        }
    }

    @Override
    public void setLogisticsPrice(int price) {
        // Total = goods + freight − coupon. For example, 5000 + 800 − 1000 = 4800.
        tvLogisticsPrice.setText(PriceUtil.fen2YuanRMB(price)); // 将价格转成元
        addressPrice = price;
        setAllPrice(shoppingPrice + addressPrice - couponPrice);
    }

    @Override
    public void setLogisticsId(long id) {
        logisticsId = id;
        // Needs userAddress to be set already; setAddress stores it before requesting the id.
        getPresenter().getLogisticsPrice(userAddress.cityCode,logisticsId);
    }
    @Override
    public void createOrderSuccess(MallOrder response) {
        if (response != null) {
            mallOrder = response;
            tvPay.setText("支付"); //按钮显示问支付
            // Closes the cart screen if it is still in the back stack, because the order now
            // exists.
            AppManager.getInstance().finishActivity(ShoppingCartActivity.class);

            // 点击结算后发送事件提醒清空购物车
            if (1 == isClearCart) {
                RxBus.getDefault().post(new ShoppingClearEvent());
            }

            // The address is locked once an order exists, since the order already carries its own
            // address.
            layoutAddress.setClickable(false);
            ivArrow.setVisibility(View.INVISIBLE);

            toChoosePay(mallOrder.order.id);
        }
    }

    /**
     * Only the checkout total view is updated; the order-detail total uses tvAllPricesTwo.
     */
    public void setAllPrice(int price){
        tvAllPrices.setText(PriceUtil.fen2YuanRMB(price));
    }

    @Override
    public void showPaySucceed() {
        ToastUtil.showToast(("支付成功"));
        // 订单详情页
        AppRouter.showCosmeceuticalPayActivity(this,orderId,1,"");
        finish();
    }

    @Override
    public void setData(ConsultationInfo consultationInfo) {
        //不用用到
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showContent() {
    }

    @Override
    public void showError(String errorMsg) {
    }

    /**
     * 处理订单详情数据
     */
    @Override
    public void setOrderDetail(MineOrderDetail mOrderDetail) {
        // Order detail is drawn entirely from this response. The address is shown read-only, and
        // the status branch picks which action buttons are visible.
        if (mOrderDetail != null) {
            orderId = mOrderDetail.getOrderId();
            //收货地址
            userAddress = mOrderDetail.getUserAddress();
            layoutAddress.setClickable(false);
            ivArrow.setVisibility(View.INVISIBLE);
            if (userAddress != null) {
                tvName.setText(StringUtil.joinString("收货人：", userAddress.getName()));
                tvPhone.setText(userAddress.getPhone());
                tvAddress.setText(userAddress.getFullAddress());
            }
            //支付金额
            payPrice = mOrderDetail.getTotalFee();
            //药品价格
            shoppingPrice = mOrderDetail.getTotalPrice();
            //支付状态
            int payment = mOrderDetail.getPayment();
            //配送状态
            mOrderDetail.getSendStatus();
            //退款状态
            int refund = mOrderDetail.getRefund();
            // Checked in this order: unpaid (pay and cancel shown), then refund 1 and refund 2
            // (only call shown), then shipping state. For paid orders, a non-empty logistics
            // number with receipt unconfirmed shows "shipped" with the confirm-receipt button.
            // After that, comment status 0 shows "to review", and anything else shows "reviewed".
            if (payment == 0) {
                setOrderStatus("待付款", View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
            } else if (1 == refund) {
                setOrderStatus("已退款", View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
            } else if (2 == refund) {
                setOrderStatus("退款中", View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
            } else {
                if (!TextUtils.isEmpty(logisticsNum)) {
                    // Without mineOrders, which happens when the screen was opened by id, both
                    // checks fail and the order falls through to the "reviewed" label.
                    if (mineOrders != null && mineOrders.getConfirmReceipt() == 0) {
                        setOrderStatus("已发货", View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
                        tvReceiveComment.setText("确认收货");
                    } else if (mineOrders != null && mineOrders.getCommentStatus() == 0) {
                        setOrderStatus("待评价", View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
                        tvReceiveComment.setText("评价");
                    } else {
                        setOrderStatus("已评价", View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
                        tvReceiveComment.setText("再次评价");
                    }
                } else {
                    setOrderStatus("待发货", View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                }
            }
            for (MineGoodsOrder orderModel : mOrderDetail.getOrderGoodsList()) {
                // A goods line of type 3 is the freight charge, not a product. Its price feeds
                // addressPrice instead of becoming a list row.
                if (3 == orderModel.getGoodsType()) {
                    addressPrice = orderModel.getPrice();
                    tvLogisticsPrice.setText(PriceUtil.fen2YuanRMB(addressPrice));
                    tvLogisticsPriceTwo.setText(PriceUtil.fen2YuanRMB(addressPrice));
                } else {
                    ShoppingCartItem goodsModel = new ShoppingCartItem();
                    goodsModel.setCount(orderModel.getCount());
                    goodsModel.setName(orderModel.getTitle());
                   goodsModel.setImageURL(orderModel.getImageUri());
                    goodsModel.setPrimePrice(orderModel.getPrice());
                    goodsModel.setSpecification(orderModel.getSpecifications());
                    shoppingCartItemList.add(goodsModel);
                }
            }
            tvAllPricesTwo.setText(PriceUtil.fen2YuanRMB(payPrice));
            // The goods price is the order total minus the freight line. For example, totalPrice
            // 5800 with a freight line of 800 shows 5000.
            tvDrugPrice.setText(PriceUtil.fen2YuanRMB(shoppingPrice - addressPrice));

            tvOrderNo.setText(StringUtil.joinString("订单号：", String.valueOf(mOrderDetail.getOrderId())));
            tvOrderTime.setText(StringUtil.joinString("下单时间：", TimeUtil.getYMDHMSWithMillisecond(mOrderDetail.getCreateAt())));
            // The list appended above is handed to the adapter so the rows redraw.
            adapter.setNewData(shoppingCartItemList);

            tvCouponTwo.setText(StringUtil.joinString("¥-", PriceUtil.fen2Yuan(mOrderDetail.getReducePrice())));
        }
    }

    @Override
    public void addDrugs(ShoppingCartItemExp exp) {
        // Single-item checkout: the first image becomes the row image, count is fixed at 1, and
        // the goods price becomes that one item's prime price.
        if (exp != null){
            List<String> images = exp.getImages();
            if (images != null && images.size()>0){
                exp.setImageURL(images.get(0));
            }
            exp.setCount(1);
            shoppingPrice = exp.getPrimePrice();
            couponGoods.add(new CouponGoods(exp.getDrugStockId(), 1));
            adapter.addData(exp);
            // Coupons are requested again now that the goods list holds the item.
            getPresenter().getCouponsList(2,couponGoods,0);
        }
    }

    void couponGoods() {
    }

    @Override
    public void finishActivity(String info) {
        showToast(info);
        finish();
    }

    @Override
    public void receivingGoodsSuccess() {
        // The local flag is flipped so the next tap on the same button opens commenting instead of
        // the receipt dialog.
        mineOrders.setConfirmReceipt(1);
        tvReceiveComment.setText("评论");
        tvOrderStatus.setText("待评价");
        // Other subscribers are told that receipt was confirmed (event type 0) for this order.
        RxBus.getDefault().post(new ReceiveCommentEvent(0,orderId));
    }

    @Override
    public void setUseCoupon(UseCoupon coupon) {
        // A coupon is applied only if it is non-null, has a positive reduction and is not marked
        // cleared; any other case resets the discount to 0 and shows "无".
        if ((coupon != null) && coupon.getReducePrice() > 0 && !coupon.isClear()) {
            this.useCoupon = coupon;
            couponPrice = coupon.getReducePrice();
            tvCoupons.setText(PriceUtil.fen2YuanRMB(couponPrice));
            tvCoupons.setTextColor(getResources().getColor(R.color.price));
        } else {
                couponPrice = 0;
                tvCoupons.setText("无");
                tvCoupons.setTextColor(getResources().getColor(R.color.textBlackSecondary));
                useCoupon = null;
            }
        // The total is recomputed whether a coupon was applied or removed. For example, 5000 + 800
        // − 0 = 5800 after clearing.
        setAllPrice(shoppingPrice + addressPrice - couponPrice);

    }

    @Override
    public void noAddress() {
        setAllPrice(shoppingPrice + addressPrice - couponPrice);
    }

    /**
     * Parameters are the visibilities, in order, of logistics, cancel, pay, call-service and
     * receive/comment, plus the status text.
     */
    private void setOrderStatus(String content, int logisticsStatus, int cancelOrderStatus, int payStatusStatus, int callMeStatus, int receiveCommentStatus) {
        tvOrderStatus.setText(content);
        tvLogistics.setVisibility(logisticsStatus);
        tvCancelOrder.setVisibility(cancelOrderStatus);
        tvPayTwo.setVisibility(payStatusStatus);
        tvCallme.setVisibility(callMeStatus);
        tvReceiveComment.setVisibility(receiveCommentStatus);
    }

    private void callService() {
        LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        View view =  inflater.inflate(R.layout.dialog_service, null);
        PFBAlertDialog dialog = new PFBAlertDialog(this);
        dialog.setView(view);
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The call is placed only if CALL_PHONE is granted at this point; a denial does
                // nothing.
                mRxPermissions = new RxPermissions(GoodsSettlementActivity.this);
                mRxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
                    @Override
                    @SuppressLint("MissingPermission")
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            // ACTION_CALL dials directly instead of opening the dialer, which is
                            // why the permission above is needed.
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + "4000000000");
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

    private void showAddressHint(boolean show){
        if (show){// 没有收获地址
            tvAddressHint.setVisibility(View.VISIBLE); // 显示添加地址的提示信息
            layoutName.setVisibility(View.GONE); // 不显示用户的名字和电话号码
            tvAddress.setVisibility(View.GONE); // 不显示地址信息
            // Dropping the address makes toPay refuse to pay until a new address arrives.
            userAddress = null;
            addressPrice = 0; // 邮费不计算
            // Routed through setLogisticsPrice so that the freight text and the total are both
            // refreshed with 0 freight.
            setLogisticsPrice(addressPrice); // 初始化邮费价格
        }else {
            tvAddressHint.setVisibility(View.GONE);// 不用显示收货提示信息
            layoutName.setVisibility(View.VISIBLE); // 显示用户的名字和电话号码
            tvAddress.setVisibility(View.VISIBLE); // 显示用户的地址信息
        }
    }
}
