/*
 * Runs the checkout screen for a prescription's medicines: it loads the delivery address, then the
 * medicine list, then the allowed payment modes, and afterwards creates an order and starts a
 * payment. Each request goes through a NetHelper that reports back to mHandler, and the handler
 * branches on the response type to start the next step. So the address response leads to
 * fillAddress and getMedList, the list response leads to getPayMode, the order response leads to
 * go2Pay, and the pay-string response leads to pay. The shared state is the cart returned by
 * ShopCart.getInstance, mList (the on-sale goods the adapter shows), mAddressInfo and mPayModes.
 * The pay button is gated on a complete address and a positive medicine total. The popup's confirm
 * button stays disabled from the moment an order is requested until a failure or a payment
 * callback.
 */
package com.quavalin.medicine.wxapi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quavalin.medicine.R;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.Shop.ShopCart;
import com.quavalin.medicine.common.adapter.MyAdapter;
import com.quavalin.medicine.common.bean.GoodOrderRequest;
import com.quavalin.medicine.common.bean.MedListRequest;
import com.quavalin.medicine.common.bean.MedicineGood;
import com.quavalin.medicine.common.bean.PayRequest;
import com.quavalin.medicine.common.bean.UserGoodAddressRequest;
import com.quavalin.medicine.common.bean.webservice.RequestPayModes;
import com.quavalin.medicine.common.bean.webservice.ResponsePayModes;
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.resultbean.MedListResponse;
import com.quavalin.medicine.resultbean.PayResponse;
import com.quavalin.medicine.resultbean.UserGoodAddressResponse;
import com.quavalin.medicine.resultbean.UserGoodResponse;
import com.quavalin.medicine.ui.activity.EprescribingActivity;
import com.quavalin.medicine.ui.activity.receiptinfo.ReceiptInfomationActivity;
import com.quavalin.medicine.ui.activitynew.MainpageNewActivity;
import com.quavalin.medicine.ui.base.BaseActivity;
import com.quavalin.medicine.ui.base.BaseHandler;
import com.quavalin.medicine.ui.holder.MedicineGoodHolder;
import com.quavalin.medicine.ui.pay.AlipayUtil;
import com.quavalin.medicine.ui.pay.WeiPay;
import com.quavalin.medicine.ui.uiUtils.MyDialogUtils;
import com.quavalin.medicine.utils.commonUtils.ComonUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.IntentUtils;
import com.quavalin.medicine.utils.uiUtils.MyPopHelper;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：药品购买支付
 */
public class MedicinePayActivity extends BaseActivity
{
    private View back_iv;
    private LinearLayout ll_medicine_pay_goodinfo;
    private TextView tv_medicine_pay_name, tv_medicine_pay_phone, tv_medicine_pay_address;
    private ListView lv_medicine_good_list;
    private TextView tv_medicine_pay_medicine_price, tv_medicine_tranlate, tv_medicine_pay_total_price;

    private MyAdapter<MedicineGood> mAdapter;
    private RelativeLayout rel_title_base;
    private Button btn_pay;
    private CheckBox cb_medicine_pay_all;
    /**
     * Gate for the select-all listener. ll_select_all sets it true before toggling the box. A tap
     * on an already checked item row sets it false before unchecking select-all, so the cart is
     * not emptied. It is static, so its value carries over to later instances of this activity.
     */
    private static boolean mIsClickSelectAll = true;
    private ScrollView sv_container;
    private LinearLayout ll_select_all;
    private TextView ll_medicine_hospital;


    String mKey = "";

    private ShopCart mCart;
    /**
     * Static and starting at PAY_ZHIFUBAO. It is sent as pay_type in go2Pay ("1" or "2") and picks
     * the payment path in pay. The last choice carries over to the next instance.
     */
    private static int mSelectedPay = 1;
    private static final int PAY_ZHIFUBAO = 1;
    private static final int PAY_WEIXIN = 2;
    private RelativeLayout rel_zhifubao;
    private RelativeLayout rel_weixin;
    private CheckBox cb_weixin;
    private CheckBox cb_zhifubao;
    private UserGoodResponse userGoodResponse;
    private ProgressDialog mDialog;
    private PopupWindow popupWindow;
    private Button btn_pay_pop;
    private View tv_hint_complete;
    private View ll_user_name_phone;
    private View ll_user_address;
    /**
     * Read from the launching intent. It is sent with the address, medicine-list and order
     * requests, and it is passed to EprescribingActivity after a successful PAY_ZHIFUBAO payment.
     */
    public static String mServiceId;
    private String mOrderId;
    private String mDorctorId;
    private IWXAPI mApi;
    private static boolean mGetGoodList = false;
    private static boolean mGetAddress = false;
    /**
     * Stays null until an address response has at least one entry. checkAddress and
     * packGoodRequest read it.
     */
    private UserGoodAddressResponse.AddressInfo mAddressInfo;

    private Handler mHandler = new BaseHandler()
    {
        @Override
        protected void handleMyMessage(Message msg)
        {
            // Responses are dispatched by type. The address comes first. fillAddress builds the
            // cart and adapter before requesting the medicine list, because fillGoodList writes
            // into them. An empty or missing keylist clears the shown address.
            if (msg.obj instanceof UserGoodAddressResponse)
            {
                mGetAddress = true;
                List<UserGoodAddressResponse.AddressInfo> list = ((UserGoodAddressResponse) msg.obj).keylist;
                if (list != null && list.size() > 0)
                {
                    fillAddress(list.get(0));
                } else
                {
                    fillAddress(null);
                }

            } else if (msg.obj instanceof MedListResponse)
            {
                MedListResponse iResp = (MedListResponse) msg.obj;
                fillGoodList(iResp);
                mGetGoodList = true;

                if (iResp.keylist != null && iResp.keylist.size() > 0)
                {
                    // The first entry's owner picks both the pay-mode query and the supplier text.
                    // The value "0" selects the first text, and any other value selects the
                    // second.
                    String owner = iResp.keylist.get(0).owner;
                    // The loading dialog stays open until the pay modes arrive (checkGetInfo) or
                    // their request fails.
                    getPayMode(owner);
                    if (owner.equals("0"))
                    {
                        ll_medicine_hospital.setText("由上海市皮肤病医院药房提供(周日不发货)");
                    } else
                    {
                        ll_medicine_hospital.setText("由华氏大药房提供");
                    }
                } else
                {
                    // With no list entries no pay-mode request is sent, so the dialog is closed
                    // here instead.
                    checkGetInfo();
                }
            } else if (msg.obj instanceof UserGoodResponse)
            {
                LogUtils.print("生成订单成功======================");
                // At this point mDialog is the order dialog created in getOrder.
                mDialog.dismiss();
                userGoodResponse = ((UserGoodResponse) msg.obj);
                LogUtils.print(userGoodResponse.order_no + "订单号============买药");
                go2Pay();
            } else if (msg.obj instanceof ResponsePayModes)
            {
                mPayModes = ((ResponsePayModes) msg.obj);
                checkGetInfo();
            } else if (msg.obj instanceof PayResponse)
            {
                // Only btn_pay is re-enabled here. btn_pay_pop stays disabled until a payment
                // listener callback fires.
                btn_pay.setClickable(true);
                btn_pay.setFocusable(true);
                pay(((PayResponse) msg.obj).data);
            }
        }

        @Override
        protected void failure(Message msg)
        {
            // Failures of order creation and of fetching the pay string re-enable the buttons.
            // Failures of the address, list and pay-mode requests close the loading dialog.
            if (msg.obj instanceof PayResponse || msg.obj instanceof UserGoodResponse)
            {
                btn_pay.setClickable(true);
                btn_pay.setFocusable(true);
                if (btn_pay_pop != null)
                    setClickble(btn_pay_pop, true);
                mDialog.dismiss();
                ToastUtils.show("创建订单失败，请重试");
            } else if (msg.obj instanceof UserGoodAddressResponse || msg.obj instanceof MedListResponse
                    || msg.obj instanceof ResponsePayModes)
            {
                if (mDialog != null)
                    mDialog.dismiss();
                ToastUtils.show("获取信息失败，请重试");
            }
        }

        @Override
        protected void connectFailure()
        {
            super.connectFailure();
            // Without network the loading or order dialog is closed as well, and the popup
            // confirm button can be tapped again.
            if (btn_pay_pop != null)
                setClickble(btn_pay_pop, true);
            if (mDialog != null)
                mDialog.dismiss();
        }

    };

    /**
     * Runs from btn_pay_pop after the button is disabled. It replaces mDialog with an order
     * dialog. packGoodRequest dereferences mAddressInfo, which checkAddress already required to be
     * non-null before the popup could open.
     */
    private void getOrder()
    {
        mDialog = MyDialogUtils.getDialog(this, "正在生成订单，请稍候......");

        String url = "https://api.medshop.example/YCYL/app/drugOrder/add";
        GoodOrderRequest request = packGoodRequest();
        NetHelper<GoodOrderRequest, UserGoodResponse> netHelper = new NetHelper<GoodOrderRequest, UserGoodResponse>(mHandler, request, url
                , this, UserGoodResponse.class);
        netHelper.sendHttp();
    }

    /**
     * 获取支付方式
     */
    private void getPayMode(String aOwner)
    {
        // The owner value from the first medicine entry is sent to the server. The response is
        // stored in mPayModes, and showPopWindow uses it to decide which pay rows to show.
        String url = "https://api.medshop.example/YCYL/app/pay/mode/list";
        RequestPayModes request = new RequestPayModes(aOwner);
        NetHelper<RequestPayModes, ResponsePayModes> netHelper = new NetHelper<RequestPayModes, ResponsePayModes>(mHandler, request, url
                , this, ResponsePayModes.class);
        netHelper.sendHttp();
    }

    /**
     * 关闭加载对话框
     */
    private void checkGetInfo()
    {
        // Closes whichever dialog mDialog currently refers to. It is reached when the medicine
        // list is empty or when the pay modes arrive.
        mDialog.dismiss();
    }

    /**
     * 按所选方式发起支付
     */
    private void pay(String sign)
    {
        // A value other than PAY_ZHIFUBAO and PAY_WEIXIN starts no payment.
        if (mSelectedPay == PAY_ZHIFUBAO)
        {
            // 支付宝支付
            AlipayUtil util = new AlipayUtil(new AlipayUtil.PayListener()
            {
                @Override
                public void success()
                {
                    // On success the screen posts "paysuccess" on RxBus, opens
                    // EprescribingActivity with mServiceId under an empty key, and finishes.
                    setClickble(btn_pay_pop, true);
                    ToastUtils.show("药品购买成功请耐心等待！");
                    RxBus.getDefault().post("paysuccess");
                    IntentUtils.getInstance(MedicinePayActivity.this, EprescribingActivity.class)
                            .addData("", mServiceId)
                            .start();
                    finish();
                }

                @Override
                public void failure()
                {
                    setClickble(btn_pay_pop, true);
                    ToastUtils.show("药品购买失败！");
                }

                @Override
                public void unInstal()
                {
                    setClickble(btn_pay_pop, true);

                }

                @Override
                public void runninng()
                {

                }
            });
            // Hands the sign string to AlipayUtil together with this activity.
            util.pay(this, sign);
        } else if (mSelectedPay == PAY_WEIXIN)
        {
            // 微信支付
            WeiPay weiPay = new WeiPay(this, sign, mApi);
            // The sign string and mApi go to WeiPay. On success MainpageNewActivity is opened
            // without finishing this screen.
            weiPay.weiPay(new WeiPay.WeiPayListener()
            {
                @Override
                public void paySuccess()
                {
                    ToastUtils.show("支付成功");
                    setClickble(btn_pay_pop, true);
                    IntentUtils.goWithNothing(MedicinePayActivity.this, MainpageNewActivity.class);
                }

                @Override
                public void payFalure()
                {
                    ToastUtils.show("支付失败");
                    setClickble(btn_pay_pop, true);
                }

                @Override
                public void unInstal()
                {
                    setClickble(btn_pay_pop, true);
                }
            });
        }

    }

    /**
     * 填充列表
     */
    private void fillGoodList(MedListResponse response)
    {
        // Only the first Info entry is read, and its preDatas become the goods.
        List<MedListResponse.Info> list = response.keylist;

        if (list == null || list.size() <= 0)
        {
            return;
        }
        MedListResponse.Info info = list.get(0);
        if (info == null)
        {
            return;
        }

        List<MedListResponse.Info.MedInfo> medList = info.preDatas;
        for (MedListResponse.Info.MedInfo medInfo : medList)
        {
            MedicineGood good = new MedicineGood();

            good.isSale = medInfo.isSale;
            good.name = medInfo.drugName;
            good.count = medInfo.num;
            good.specifications = medInfo.specifications;
            good.id = medInfo.drugId;
            good.isWant = true;
            good.price = medInfo.price;
            good.maxNum = medInfo.maxBuy;
            good.picUrl = medInfo.icon;
            good.unit = medInfo.unit;

            // A quantity of 0 becomes 1. Example: num 0 with isSale 1 gives count 1, and the good
            // is listed and passed to mCart.addGood. With isSale 0 the good is neither listed nor
            // added to the cart.
            if (good.count == 0)
                good.count = 1;
            if (good.isSale == 1)
            {
                mList.add(good);
            }

            if (good.count > 0 && good.isSale == 1)
            {
                LogUtils.print(good + "加入的药物=============================");
                mCart.addGood(good);
            }


        }
        // Resizes the list to the summed height of its rows so that every row is laid out at once.
        setListViewHeightBasedOnChildren(mAdapter);

    }


    /**
     * 填充收货地址
     */
    private void fillAddress(UserGoodAddressResponse.AddressInfo response)
    {

        // Stored before the UI is updated so that checkAddress and packGoodRequest see the same
        // address that is shown.
        mAddressInfo = response;

        // Rebuilds the cart listener and a new adapter over mList before any goods are added to
        // them.
        initMyGood();

        if (response != null)
        {

            tv_hint_complete.setVisibility(View.GONE);
            ll_user_address.setVisibility(View.VISIBLE);
            ll_user_name_phone.setVisibility(View.VISIBLE);

            tv_medicine_pay_name.setText(response.consigneeName);
            tv_medicine_pay_phone.setText(response.consigneeMobile);
            tv_medicine_pay_address.setText(response.provinceName + response.cityName + response.countyName + response.address);
            // A freight value equal to the cash-on-delivery text shows and charges 0.00. Otherwise
            // the raw value is used. Example: freight "10" shows "￥10" and sets the cart's extra
            // fee to "10".
            tv_medicine_tranlate.setText("货到付款".equals(response.freight) ? "￥0.00" : "￥" + response.freight);
            LogUtils.print(response.freight + "货物费用====================================");

            mCart.setmExtralFee("货到付款".equals(response.freight) ? "0.00" : response.freight);
        } else
        {
            // Without an address only the hint row is shown. Tapping ll_medicine_pay_personInfo
            // opens the address screen.
            tv_hint_complete.setVisibility(View.VISIBLE);
            ll_user_address.setVisibility(View.GONE);
            ll_user_name_phone.setVisibility(View.GONE);
        }


        // The cart and list were rebuilt above, before the medicine list is requested, whether
        // or not an address came back.
        getMedList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code used by go2CompleteInfo.
        if (requestCode == 1000)
        {
            if (data != null)
            {
                // Returned data causes a full reload. The list and cart are emptied, then
                // getAddress leads again through fillAddress and getMedList, so the goods are not
                // added twice.
                mList.clear();
                mCart.clearCart();

                getAddress();
            } else
            {
                // With no data and no address ever loaded, the hint row is shown again.
                if (mAddressInfo == null)
                {
                    tv_hint_complete.setVisibility(View.VISIBLE);
                    ll_user_address.setVisibility(View.GONE);
                    ll_user_name_phone.setVisibility(View.GONE);
                }
            }
        }


    }

    private void go2CompleteInfo()
    {
        IntentUtils.forResult(MedicinePayActivity.this, 1000, ReceiptInfomationActivity.class);
    }

    @Override
    protected void init()
    {
        super.init();
        Intent intent = getIntent();
        // The service id is read under the class's fully qualified name as the key. The order id
        // and the doctor id are read under plain keys.
        mServiceId = intent.getStringExtra("com.quavalin.medicine.wxapi.MedicinePayActivity");
        mOrderId = intent.getStringExtra("orderid");
        mDorctorId = intent.getStringExtra("dorctorId");
        LogUtils.print(mServiceId + mOrderId + mDorctorId);
        // Created with a null app id and passed to WeiPay for the PAY_WEIXIN path.
        mApi = WXAPIFactory.createWXAPI(this, null);
    }

    @Override
    protected void initListener()
    {
        back_iv.setOnClickListener(this);
        ll_medicine_pay_goodinfo.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        cb_medicine_pay_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // When the gate is false, a programmatic uncheck from a row tap changes neither
                // the cart nor the list.
                if (mIsClickSelectAll)
                {
                    if (isChecked)
                    {
                        LogUtils.print("===============全选=====================");
                        if (mCart != null)
                            mCart.selectAll(mList);
                        mAdapter.notifyDataSetChanged();
                    } else
                    {
                        LogUtils.print("===============全不选=====================");
                        if (mCart != null)
                            mCart.removeAll(mList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        lv_medicine_good_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView< ?> parent, View view, int position, long id)
            {
                // Looks up the row's own checkbox from the tapped item view.
                CheckBox cb_medicine_pay_good = (CheckBox) view.findViewById(R.id.cb_medicine_pay_good);

                // When the row was checked, select-all is unchecked with the gate closed before
                // the row itself is unchecked, so only that row changes.
                if (cb_medicine_pay_good.isChecked())
                {
                    mIsClickSelectAll = false;
                    cb_medicine_pay_all.setChecked(false);
                }

                cb_medicine_pay_good.setChecked(!cb_medicine_pay_good.isChecked());

            }
        });

        ll_select_all.setOnClickListener(this);
    }

    @Override
    protected int setRootLayout()
    {
        return R.layout.activity_med_pay_container;
    }

    @Override
    protected void fillDataFromNet()
    {
        // The dialog cannot be dismissed by an outside touch. It stays until checkGetInfo runs or
        // a request fails.
        mDialog = MyDialogUtils.getDialog(this, "正在获取信息请稍候......");
        mDialog.setCanceledOnTouchOutside(false);
        // Starts the chain: address, then medicine list, then pay modes.
        getAddress();
    }

    private void getMedList()
    {
        String url = "https://api.medshop.example/YCYL/app/prescription/querylist";

        MedListRequest request = new MedListRequest();
        request.serviceId = mServiceId;

        NetHelper<MedListRequest, MedListResponse> netHelper = new NetHelper<MedListRequest, MedListResponse>(mHandler, request, url
                , this, MedListResponse.class);
        netHelper.sendHttp();
    }

    private void getAddress()
    {
        // The request asks for the user's default address (isDefault 1) as user type 1, keyed by
        // the application's uuid and the service id.
        String addressUrl = "https://api.medshop.example/YCYL/app/address/list";
        UserGoodAddressRequest requestAddress = new UserGoodAddressRequest();
        requestAddress.userId = mApplication.getUuid();
        requestAddress.userType = 1;
        requestAddress.isDefault = 1;
        requestAddress.serviceId = mServiceId;
        NetHelper<UserGoodAddressRequest, UserGoodAddressResponse> helperAddress = new NetHelper<UserGoodAddressRequest, UserGoodAddressResponse>(mHandler, requestAddress, addressUrl, this, UserGoodAddressResponse.class);
        helperAddress.sendHttp();
    }


    /**
     * 改变listview的高度
     *
     * @param adapter 药品列表的Adapter
     */
    public void setListViewHeightBasedOnChildren(MyAdapter adapter)
    {
        ListAdapter listAdapter = adapter;
        if (listAdapter == null)
        {
            return;
        }

        // Each row is created and measured with unspecified size. Example: three rows of 100 px
        // with a 2 px divider give 300 + 2 × 2 = 304 px.
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++)
        { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, lv_medicine_good_list);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            LogUtils.print(totalHeight + "===============================");
        }

        ViewGroup.LayoutParams params = lv_medicine_good_list.getLayoutParams();
        params.height = totalHeight + (lv_medicine_good_list.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        lv_medicine_good_list.setLayoutParams(params);
    }


    @Override
    protected void initView()
    {
        back_iv = findViewById(R.id.back_iv);
        ll_medicine_pay_goodinfo = (LinearLayout) findViewById(R.id.ll_medicine_pay_personInfo);
        ll_medicine_hospital = (TextView) findViewById(R.id.ll_medicine_hospital);
        tv_medicine_pay_name = (TextView) findViewById(R.id.tv_medicine_pay_name);
        tv_medicine_pay_phone = (TextView) findViewById(R.id.tv_medicine_pay_phone);

        tv_medicine_pay_address = (TextView) findViewById(R.id.tv_medicine_pay_address);
        lv_medicine_good_list = (ListView) findViewById(R.id.lv_medicine_good_list);
        tv_medicine_pay_medicine_price = (TextView) findViewById(R.id.tv_medicine_pay_medicine_price);
        tv_medicine_tranlate = (TextView) findViewById(R.id.tv_medicine_tranlate);
        tv_medicine_pay_total_price = (TextView) findViewById(R.id.tv_medicine_pay_total_price);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        cb_medicine_pay_all = (CheckBox) findViewById(R.id.cb_medicine_pay_all);
        rel_title_base = (RelativeLayout) findViewById(R.id.rel_title_base);
        sv_container = (ScrollView) findViewById(R.id.sv_container);
        ll_select_all = (LinearLayout) findViewById(R.id.ll_select_all);
        tv_hint_complete = findViewById(R.id.tv_hint_complete);
        ll_user_address = findViewById(R.id.ll_user_address);
        ll_user_name_phone = findViewById(R.id.ll_user_name_phone);


        // Views must be measured before getMeasuredHeight returns a size, because layout has not
        // run yet in initView.
        rel_title_base.measure(0, 0);
        final LinearLayout ll_pay_container = (LinearLayout) findViewById(R.id.ll_pay_container);
        ll_pay_container.measure(0, 0);
        View view = findViewById(R.id.view_perch);

        // 占位View的高度与底部支付栏一致
        int height = ll_pay_container.getMeasuredHeight();
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParam.height = height;
        view.setLayoutParams(layoutParam);

    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_pay:
                // Two conditions gate the popup: a complete address, and a medicine total above
                // zero as reported by the cart.
                if (checkAddress())
                {
                    if (mCart.getTotalMedFee() > 0)
                        showPopWindow();
                    else
                        ToastUtils.show("暂未选择商品");
                } else
                    ToastUtils.show("请完善好收货信息");
                break;
            case R.id.ll_medicine_pay_personInfo:
                go2CompleteInfo();
                break;
            case R.id.ll_select_all:
                // Opens the gate so the toggle below selects or clears every good in mList.
                mIsClickSelectAll = true;
                cb_medicine_pay_all.setChecked(!cb_medicine_pay_all.isChecked());
                break;

            case R.id.rel_zhifubao:
                setPayType(PAY_ZHIFUBAO);
                break;
            case R.id.rel_weixin:
                setPayType(PAY_WEIXIN);
                break;
            case R.id.back_iv:
                this.finish();
                break;
            case R.id.btn_pay_pop:
                // Disabled first so that repeated taps do not create several orders. It is
                // re-enabled on failure, on connection failure or in a payment callback.
                setClickble(btn_pay_pop, false);
                getOrder();
                break;
        }
    }


    /**
     * Toggles clickable and focusable together so the button ignores taps and focus alike.
     */
    public void setClickble(View view, boolean isClicklble)
    {
        view.setClickable(isClicklble);
        view.setFocusable(isClicklble);
    }

    /**
     * 验证地址是否完善
     */
    private boolean checkAddress()
    {
        // The check requires consignee mobile, consignee name and street address. Province, city
        // and county are not checked.
        return !(mAddressInfo == null || TextUtils.isEmpty(mAddressInfo.consigneeMobile)
                || TextUtils.isEmpty(mAddressInfo.consigneeName) || TextUtils.isEmpty(mAddressInfo.address));
    }

    /**
     * 切换支付方式
     */
    private void setPayType(int type)
    {
        // changePayShow runs only when the target box is unchecked. Example: zhifubao checked and
        // rel_weixin tapped means cb_weixin is unchecked, so both toggle and weixin ends up
        // checked. mSelectedPay is stored even when no toggle happened.
        switch (type)
        {
            case PAY_ZHIFUBAO:
                if (!cb_zhifubao.isChecked())
                    changePayShow();
                break;
            case PAY_WEIXIN:
                if (!cb_weixin.isChecked())
                    changePayShow();
                break;
        }
        mSelectedPay = type;
    }

    private void changePayShow()
    {
        // Toggling both boxes swaps them only while exactly one of them is checked, which
        // setPopChildOnClikListener sets up.
        cb_weixin.setChecked(!cb_weixin.isChecked());
        cb_zhifubao.setChecked(!cb_zhifubao.isChecked());
    }


    /**
     * Holds the on-sale goods built by fillGoodList. The same list is handed to every adapter
     * built in initList, so clearing it clears what is shown.
     */
    private List<MedicineGood> mList = new ArrayList<MedicineGood>();

    /**
     * 初始化列表
     */
    private void initMyGood()
    {
        LogUtils.print("获取数据===============================================");

        // The cart is set up first because the adapter callbacks built in initList write into
        // mCart.
        initShopCart();

        initList();

    }


    private void initList()
    {
        // add takes the good at the given position from mList, while min and handleKind use the
        // good passed by the holder. Each refreshes the rows after changing the cart.
        mAdapter = new MyAdapter<MedicineGood>(mList, new MedicineGoodHolder(new MedicineGoodHolder.OnChangeNumListener()
        {
            @Override
            public void add(MedicineGood good, int position)
            {
                MedicineGood good1 = mList.get(position);
                mCart.addGood(good1);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void min(MedicineGood good, int position)
            {
                mCart.removeGood(good);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void handleKind(boolean handle, MedicineGood good, int position)
            {
                if (handle)
                    mCart.addKindFood(good);
                else
                    mCart.removeKindFood(good);
                mAdapter.notifyDataSetChanged();
            }
        }), this);

        lv_medicine_good_list.setAdapter(mAdapter);
    }

    /**
     * 初始化shopcar
     */
    private void initShopCart()
    {
        // The cart comes from ShopCart.getInstance keyed by mKey. onDestroy clears it.
        mCart = ShopCart.getInstance(mKey);
        LogUtils.print("注册监听者===========================");
        // Each add or remove reports both totals, which become the medicine-price and total-price
        // labels.
        mCart.regeisteListener(new ShopCart.ShopCartListener()
        {
            @Override
            public void onAddGood(MedicineGood good, double totalMedFee, double totalFee)
            {
                LogUtils.print(totalFee + "=================" + totalMedFee);
                tv_medicine_pay_medicine_price.setText("￥" + totalMedFee);
                tv_medicine_pay_total_price.setText("￥" + totalFee);
            }

            @Override
            public void onRemoveGood(MedicineGood good, double totalMedFee, double totalFee)
            {
                tv_medicine_pay_medicine_price.setText("￥" + totalMedFee);
                tv_medicine_pay_total_price.setText("￥" + totalFee);
            }
        });
    }

    private void reSetPersonInfo()
    {
    }

    /**
     * 支付
     */
    private void go2Pay()
    {
        PayRequest request = new PayRequest();
        request.pay_type = mSelectedPay + "";
        request.order_no = userGoodResponse.order_no;
        // The order number comes from the order response. The local IP is set only when one is
        // found.
        request.product_type = "YP";
        String ip = ComonUtils.getLocalIpAddress();
        if (!TextUtils.isEmpty(ip))
            request.ip = ip;
        // The popup closes before the pay string is requested.
        popupWindow.dismiss();
        NetHelper<PayRequest, PayResponse> payGetHelper =
                new NetHelper<PayRequest, PayResponse>(mHandler, request
                        , "https://api.medshop.example/YCYL/app/pay/getAlipayStr", this, PayResponse.class);
        payGetHelper.sendHttp();
    }

    /**
     * 创建生成订单请求
     */
    private GoodOrderRequest packGoodRequest()
    {
        GoodOrderRequest request = new GoodOrderRequest();


        request.conId = mOrderId;
        request.patientId = mApplication.getUuid();
        request.doctorId = mDorctorId;
        // The address is joined in the same way as the text shown in fillAddress.
        request.receiveAddress = mAddressInfo.provinceName + mAddressInfo.cityName + mAddressInfo.countyName + mAddressInfo.address;
        request.receiveName = mAddressInfo.consigneeName;
        request.receivePhone = mAddressInfo.consigneeMobile;
        // The freight is the cart's extra fee, as set by fillAddress.
        request.freight = mCart.getExtralFee() + "";
        request.drugs = getDrug();
        request.serviceId = mServiceId;

        return request;
    }

    /**
     * 获取药品请求列表
     */
    private List<GoodOrderRequest.Medicine> getDrug()
    {
        // The drug list is built by the cart from its current contents, so only goods added to the
        // cart are ordered.
        return mCart.getAllGood();
    }

    /**
     * 弹出PopWindow
     */
    private void showPopWindow()
    {
        // A new popup is built on each tap of btn_pay.
        popupWindow = new MyPopHelper().getPopWindow(R.layout.pop_layout_pay, this);
        View rootView = popupWindow.getContentView();
        if (mPayModes != null && mPayModes.data != null && mPayModes.data.size() > 0)
        {
            for (ResponsePayModes.PayMode iMode : mPayModes.data)
            {
                // Names are matched case-insensitively. Any other mode name leaves every row as
                // the layout defines it.
                if ("wxpay".equalsIgnoreCase(iMode.name))
                {
                    rootView.findViewById(R.id.rel_weixin).setVisibility(View.VISIBLE);
                } else if ("alipay".equalsIgnoreCase(iMode.name))
                {
                    rootView.findViewById(R.id.rel_zhifubao).setVisibility(View.VISIBLE);
                }
            }
        }
        // setPopChildOnClikListener reads the rows' visibility, so it must run after the rows are
        // shown above.
        popupWindow.getContentView();
        popupWindow.showAtLocation((RelativeLayout) sv_container.getParent(), Gravity.BOTTOM, 0, 0);

        setPopChildOnClikListener(popupWindow);
    }

    private void setPopChildOnClikListener(PopupWindow popupWindow)
    {
        View rootView = popupWindow.getContentView();
        rel_zhifubao = (RelativeLayout) rootView.findViewById(R.id.rel_zhifubao);
        rel_weixin = (RelativeLayout) rootView.findViewById(R.id.rel_weixin);
        cb_weixin = (CheckBox) rootView.findViewById(R.id.cb_weixin);
        cb_zhifubao = (CheckBox) rootView.findViewById(R.id.cb_zhifubao);
        // The rows' visibility, set in showPopWindow, tells which modes the server allowed.
        boolean isAlipayEnable = rel_zhifubao.getVisibility() == View.VISIBLE;
        boolean isWxPayEnable = rel_weixin.getVisibility() == View.VISIBLE;
        if (isAlipayEnable && isWxPayEnable)
        {
            if (mSelectedPay == PAY_ZHIFUBAO)
            {
                cb_zhifubao.setChecked(true);
                cb_weixin.setChecked(false);
            } else
            {
                cb_weixin.setChecked(true);
                cb_zhifubao.setChecked(false);
            }
        } else if (!isAlipayEnable && !isWxPayEnable)
        {
            // 未获取到可用的支付方式时，两种方式都显示
            rel_zhifubao.setVisibility(View.VISIBLE);
            rel_weixin.setVisibility(View.VISIBLE);
            // With both rows shown, the box matching mSelectedPay is checked, and any value other
            // than PAY_ZHIFUBAO selects weixin.
            if (mSelectedPay == PAY_ZHIFUBAO)
            {
                cb_zhifubao.setChecked(true);
                cb_weixin.setChecked(false);
            } else
            {
                cb_weixin.setChecked(true);
                cb_zhifubao.setChecked(false);
            }
        } else
        {
            // Exactly one mode is visible, so it is forced as the selection. Example: only "wxpay"
            // returned leads to setPayType(PAY_WEIXIN), which sets mSelectedPay to 2, and then the
            // boxes are set explicitly to weixin on and zhifubao off.
            setPayType(!isAlipayEnable ? PAY_WEIXIN : PAY_ZHIFUBAO);
            cb_zhifubao.setChecked(isAlipayEnable);
            cb_weixin.setChecked(isWxPayEnable);
        }
        btn_pay_pop = (Button) rootView.findViewById(R.id.btn_pay_pop);
        rel_zhifubao.setOnClickListener(this);
        rel_weixin.setOnClickListener(this);
        btn_pay_pop.setOnClickListener(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The cart is cleared because the same instance comes back from getInstance when the
        // screen opens again.
        if (mCart != null)
            mCart.clearCart();
        // Drops messages already queued on mHandler, so late responses in the queue do not touch
        // the destroyed views.
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Stays null until the pay-mode response arrives. showPopWindow treats null or empty data as
     * no allowed mode, and setPopChildOnClikListener then shows both rows.
     */
    private ResponsePayModes mPayModes;


}
