/*
 * Shows one drug order: its number, date, payment state, receiver, item lines, totals and, once
 * shipped, logistics details. fillDataFromNet requests the order for the service_id extra, and the
 * reply arrives in mHandler as message 200. The handler stores it in mBean, fills the views, sums
 * the item costs and then calls setLogisticsButton. mBean is shared with watchLogistics, which
 * opens the tracking page in the H5 activity. The item adapter is created in initView with one row
 * already in place, and the adapter renders that row as the column header.
 */
package com.quavalin.medicine.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.order.Data;
import com.quavalin.medicine.common.bean.order.Drugs;
import com.quavalin.medicine.common.bean.order.OrderBean;
import com.quavalin.medicine.common.bean.order.RequestBean;
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.ui.activitynew.H5;
import com.quavalin.medicine.utils.Utils;
import com.quavalin.medicine.utils.adapterutil.BaseAdapterHelper;
import com.quavalin.medicine.utils.adapterutil.QuickAdapter;
import com.quavalin.medicine.view.MyListView;

import java.util.List;

public class OrderDetailActivity extends com.quavalin.medicine.ui.base.BaseActivity {


    private TextView tv_order_id;
    private TextView tv_order_date;
    private TextView tv_order_state;
    private TextView tv_order_company;
    private TextView tv_order_num;
    private TextView tv_order_express;
    private TextView tv_username;
    private TextView tv_phone;
    private TextView tv_address;
    private MyListView lv_commodity;
    private TextView tv_commodity_money;
    private TextView tv_freight;
    private TextView tv_sum;
    private View back_iv;
    private View tv_watch_detail;
    private View ll_log_num;
    private View ll_log_company;

    /**
     * Position 0 of this adapter is always rendered as the column header, so real items start at
     * position 1.
     */
    private QuickAdapter<Drugs> adapter;

    /**
     * Codes 1 and 2 (awaiting payment, awaiting shipment) hide the logistics number and company
     * rows. Higher codes show them, and fill in the company name and number when the order carries
     * logistics data. The detail button is only ever made visible here, so below code 3 its
     * visibility is whatever the layout gives it. Reads mBean, so it must run after the response
     * is stored.
     */
    private void setLogisticsButton(int status) {

        if (status <= 2) {
            ll_log_num.setVisibility(View.GONE);
            ll_log_company.setVisibility(View.GONE);
        } else {
            tv_watch_detail.setVisibility(View.VISIBLE);
            ll_log_num.setVisibility(View.VISIBLE);
            ll_log_company.setVisibility(View.VISIBLE);
            if (mBean.getData().getLogistics() != null) {
                tv_order_company.setText(mBean.getData().getLogistics().getName());
                tv_order_num.setText(mBean.getData().getLogistics().getNo());
            }
        }


    }

    @Override
    protected void initListener() {
        back_iv.setOnClickListener(this);
        tv_watch_detail.setOnClickListener(this);

    }

    @Override
    protected int setRootLayout() {

        return R.layout.activity_order_detail;
    }

    @Override
    protected void fillDataFromNet() {
        Intent intent = getIntent();
        if (intent != null) {
            RequestBean requestBean = new RequestBean();
            // When the extra is missing, getStringExtra returns null and that null is sent as the
            // service id.
            requestBean.setService_id(intent.getStringExtra("service_id"));
            NetHelper<RequestBean, OrderBean> helper = new NetHelper<>(mHandler, requestBean, "http://api.clinic.example/YCYL/app/drugOrder/orderDetail", this, OrderBean.class);
            helper.sendHttp();
        }
    }

    @Override
    protected void initView() {
        tv_order_id = (TextView) findViewById(R.id.tv_order_id);
        tv_order_date = (TextView) findViewById(R.id.tv_order_date);
        tv_order_state = (TextView) findViewById(R.id.tv_order_state);
        tv_order_express = (TextView) findViewById(R.id.tv_order_express);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        lv_commodity = (MyListView) findViewById(R.id.lv_commodity);
        tv_commodity_money = (TextView) findViewById(R.id.tv_commodity_money);
        tv_freight = (TextView) findViewById(R.id.tv_freight);
        tv_sum = (TextView) findViewById(R.id.tv_sum);
        back_iv = findViewById(R.id.back_iv);
        tv_watch_detail = findViewById(R.id.tv_watch_detail);
        tv_order_company = (TextView) findViewById(R.id.tv_order_company);
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);

        ll_log_num = findViewById(R.id.ll_log_num);
        ll_log_company = findViewById(R.id.ll_log_company);

        adapter = new QuickAdapter<Drugs>(this, R.layout.item_commdity) {
            @Override
            protected void convert(BaseAdapterHelper helper, Drugs item) {
                // The row at position 0 shows fixed grey labels for name, unit price and count and
                // ignores the item's own fields. Every other row shows the drug's data, with the
                // price prefixed by the yuan sign and coloured red.
                if (helper.getPosition() == 0) {
                    helper.setText(R.id.tv_spname, "药品名称");
                    helper.setText(R.id.tv_money, "单价");
                    helper.setText(R.id.tv_count, "数量");
                    helper.setTextColor(R.id.tv_money, Color.parseColor("#666666"));
                } else {
                    helper.setText(R.id.tv_spname, item.getDrugName());
                    helper.setText(R.id.tv_money, "￥ " + item.getPrice());
                    helper.setText(R.id.tv_count, item.getNum());
                    helper.setTextColor(R.id.tv_money, Color.parseColor("#FE4A5A"));
                }
            }
        };
        // Added before any server data, so it occupies position 0, the header row; its field
        // values are never displayed.
        Drugs item = new Drugs();
        item.setNum("0");
        item.setDrugName("服服服");
        item.setPrice("0");
        adapter.add(item);
        lv_commodity.setAdapter(adapter);

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_watch_detail:
                watchLogistics();
                break;
            case R.id.back_iv:
                finish();
                break;

        }
    }

    /**
     * Null until the 200 response arrives. watchLogistics checks for that, while
     * setLogisticsButton is only called after it is set.
     */
    OrderBean mBean;

    private void watchLogistics() {
        if (mBean == null || mBean.getData() == null || mBean.getData().getLogistics() == null) {
            return;
        }

        String h5link = mBean.getData().getLogistics().getH5link();
        // A link that does not start with http is treated as relative and gets the service base
        // path prepended. An https link passes unchanged because it also starts with http.
        if (!h5link.startsWith("http")) {
            h5link = "http://api.clinic.example/YCYL/" + h5link;
        }
        Intent intent = new Intent(this, H5.class);
        intent.putExtra("H5_TITLE", "物流详情");
        intent.putExtra("URL", h5link);
        startActivity(intent);
    }

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            // Only code 200 is handled; any other message code leaves the screen unchanged.
            switch (msg.what) {
                case 200:
                    mBean = (OrderBean) msg.obj;
                    Data data = mBean.getData();
                    tv_order_id.setText(data.getOrderNo());
                    tv_order_date.setText(data.getCreateTime());
                    int payStatus = data.getPayStatus();
                    // Status codes 1 to 6 map to labels running from awaiting payment to reviewed;
                    // any other value leaves the state text as it was.
                    switch (payStatus) {
                        case 1:
                            tv_order_state.setText("待付款");
                            break;
                        case 2:
                            tv_order_state.setText("待发货");
                            break;
                        case 3:
                            tv_order_state.setText("已发货");
                            break;
                        case 4:
                            tv_order_state.setText("已签收");
                            break;
                        case 5:
                            tv_order_state.setText("未评价");
                            break;
                        case 6:
                            tv_order_state.setText("已评价");
                            break;
                    }
                    tv_username.setText(data.getReceiveName());
                    tv_phone.setText(data.getReceivePhone());
                    tv_address.setText(data.getReceiveAddress());
                    // Item prices and counts arrive as strings and are parsed line by line. For
                    // example, lines of 12.5 × 2 and 3 × 1 give a sum of 28.0, and a freight of
                    // "6" makes the total 34.0, both passed through Utils.formatDoubleToTwo. A
                    // non-numeric price, count or freight throws NumberFormatException here.
                    double sum = 0;
                    List<Drugs> drugses = data.getDrugs();
                    for (int i = 0; i < drugses.size(); i++) {
                        double price = Double.parseDouble(drugses.get(i).getPrice());
                        int num = Integer.parseInt(drugses.get(i).getNum());
                        sum += (num * price);

                    }
                    double freight = Double.parseDouble(data.getFreight());
                    tv_commodity_money.setText("￥ " + Utils.formatDoubleToTwo(sum));
                    // Freight is shown as the raw server string, without the yuan sign or
                    // formatting used for the two totals.
                    tv_freight.setText(data.getFreight());
                    tv_sum.setText("￥ " + Utils.formatDoubleToTwo(sum + freight));
                    // Real items are appended after the header row, so they begin at position 1.
                    adapter.addAll(drugses);
                    // Called last, so the logistics rows are set from the freshly stored mBean.
                    setLogisticsButton(data.getPayStatus());
                    break;
            }
        }
    };

}
