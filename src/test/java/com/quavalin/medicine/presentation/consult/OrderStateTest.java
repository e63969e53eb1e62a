/*
 * Checks MineConsultAdapter's status text and button visibility for each order state. Every case
 * is an order written as JSON, parsed with Gson into MineOrders, bound into a freshly laid-out
 * RecyclerView, and read from its first row. Visible buttons are gathered in BUTTONS order and
 * joined into a string, so each expected state is one status label plus one button list.
 */
package com.quavalin.medicine.presentation.consult;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.MineOrders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单：订单状态决定显示的状态文字和可用的操作
 */
@RunWith(RobolectricTestRunner.class)
public class OrderStateTest {

    /**
     * BUTTONS and NAMES are parallel arrays: NAMES[i] labels BUTTONS[i]. Expected button strings
     * must follow this order, so adding a button needs an entry in both arrays at the same index.
     */
    private static final int[] BUTTONS = {R.id.tv_pay, R.id.tv_cancel, R.id.tv_cancel2, R.id.tv_ask_doctor,
            R.id.tv_consultation, R.id.tv_record, R.id.tv_drug, R.id.tv_logistics, R.id.tv_callme, R.id.tv_receive_comment};
    private static final String[] NAMES = {"pay", "cancel", "cancel2", "ask", "consultation", "record", "drug",
            "logistics", "callme", "receive"};

    @Test
    public void eachOrderStateShowsItsStatusAndOnlyItsActions() {
        // Format arguments, in order: doctorId, diagnosisStatus, isCanBuyDrug, createSubType and
        // consultationImId; "consultationId" is fixed at 7001.
        String goods = "\"goods\":[{\"consultationId\":7001,\"doctorId\":%d,\"diagnosisStatus\":%d,\"isCanBuyDrug\":%d,"
                + "\"createSubType\":%d,\"consultationImId\":\"%s\"}]";
        // Each row is {order JSON, expected status, expected visible buttons}. For example, a paid
        // consultation with consultationImId "room1001" shows "待回复" with "cancel2 ask", and the
        // same order with "" shows "待接诊" with only "cancel2". Doctor 999 with createSubType 1 and
        // a room id also stays "待接诊".
        String[][] cases = {
                {"{\"payment\":0,\"service\":\"consultation\"," + String.format(goods, 201, 0, 0, 0, "") + "}", "待付款", "pay cancel"},
                {"{\"payment\":1,\"refund\":1,\"service\":\"consultation\"," + String.format(goods, 201, 0, 0, 0, "") + "}", "已关闭", ""},
                {"{\"payment\":1,\"refund\":2,\"service\":\"consultation\"," + String.format(goods, 201, 0, 0, 0, "") + "}", "退款中", "callme"},
                {"{\"payment\":1,\"service\":\"consultation\"," + String.format(goods, 201, 0, 0, 0, "room1001") + "}", "待回复", "cancel2 ask"},
                {"{\"payment\":1,\"service\":\"consultation\"," + String.format(goods, 201, 0, 0, 0, "") + "}", "待接诊", "cancel2"},
                {"{\"payment\":1,\"service\":\"consultation\"," + String.format(goods, 999, 0, 0, 1, "room1001") + "}", "待接诊", "cancel2"},
                {"{\"payment\":1,\"service\":\"consultation\"," + String.format(goods, 201, 1, 0, 0, "") + "}", "已处理", "consultation record"},
                {"{\"payment\":1,\"service\":\"consultation\"," + String.format(goods, 201, 1, 1, 0, "") + "}", "待购药", "consultation record drug"},
                {"{\"payment\":1,\"service\":\"consultation\"," + String.format(goods, 201, 1, 2, 1, "") + "}", "已购药", "consultation drug"},
                {"{\"payment\":1,\"service\":\"drugs\",\"logisticsNum\":\"SF1001\",\"confirmReceipt\":0," + String.format(goods, 0, 0, 0, 0, "") + "}", "已发货", "logistics callme receive"},
                {"{\"payment\":1,\"service\":\"drugs\",\"logisticsNum\":\"SF1001\",\"confirmReceipt\":1,\"commentStatus\":0," + String.format(goods, 0, 0, 0, 0, "") + "}", "待评价", "logistics callme receive"},
                {"{\"payment\":1,\"service\":\"drugs\"," + String.format(goods, 0, 0, 0, 0, "") + "}", "待发货", "callme"},
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One Activity serves all cases, but bindFirstRow builds a new list each time, so no state
        // carries between cases.
        for (String[] c : cases) {
            View row = bindFirstRow(activity, c[0]);
            assertEquals(c[0], c[1], ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
            StringBuilder shown = new StringBuilder();
            for (int i = 0; i < BUTTONS.length; i++) {
                if (row.findViewById(BUTTONS[i]).getVisibility() == View.VISIBLE) {
                    // A space goes only between names, so a state with no visible buttons produces
                    // "", as the refund-closed case expects.
                    shown.append(shown.length() > 0 ? " " : "").append(NAMES[i]);
                }
            }
            // The status text serves as the message, so a failure names the state whose buttons
            // were wrong.
            assertEquals(c[1], c[2], shown.toString());
        }
    }

    @Test
    public void aPaidConsultationWithoutGoodsStillBinds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both an empty goods array and a missing goods key must bind without throwing and leave
        // the status text empty.
        for (String json : new String[]{"{\"payment\":1,\"service\":\"consultation\",\"goods\":[]}",
                "{\"payment\":1,\"service\":\"consultation\"}"}) {
            assertEquals(json, "", ((TextView) bindFirstRow(activity, json).findViewById(R.id.tv_status)).getText().toString());
        }
    }

    /** Binds one order from its JSON in a laid-out list and gives its row. */
    private static View bindFirstRow(Activity activity, String json) {
        // The single object is wrapped in brackets because the TypeToken parses a list.
        List<MineOrders> orders = new Gson().fromJson("[" + json + "]", new TypeToken<ArrayList<MineOrders>>() {
        }.getType());
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new MineConsultAdapter(orders));
        // Measuring and laying out at a fixed 1080×3000 makes the RecyclerView create and bind its
        // first row; without layout, getChildAt(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        return list.getChildAt(0);
    }
}
