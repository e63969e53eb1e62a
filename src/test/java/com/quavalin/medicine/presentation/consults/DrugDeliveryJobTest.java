/*
 * Robolectric tests that walk through buying the drugs a consult prescribed, using the logged-in
 * account served by the StandInRule. Each test starts an activity, waits until its asynchronous
 * loads show, clicks as a user would, and then reads back the request bodies the rule recorded to
 * check what the screen posted. Ordering starts either from DoctorSuggestDrugActivity, whose
 * ticked drugs lead to DistributionActivity, or from DistributionActivity or the older
 * DrugOrderActivity directly. Further tests cover changing the address through
 * UserAddressActivity, refusing to order without a ticked drug or an address, paid orders with
 * receipt confirmation, and DrugAddActivity returning a used drug by result or by RxBus.
 */
package com.quavalin.medicine.presentation.consults;

import static com.quavalin.medicine.Screens.click;
import static com.quavalin.medicine.Screens.start;
import static com.quavalin.medicine.Screens.toast;
import static com.quavalin.medicine.Screens.waitUntil;
import static com.quavalin.medicine.presentation.consults.ConsultJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UserAddressAction;
import com.quavalin.medicine.data.model.Diagnosis;
import com.quavalin.medicine.data.model.UsedMedicineInfo;
import com.quavalin.medicine.data.model.UserAddress;
import com.quavalin.medicine.data.remote.service.ConsultationService;
import com.quavalin.medicine.presentation.activity.DrugAddActivity;
import com.quavalin.medicine.presentation.activity.DrugOrderActivity;
import com.quavalin.medicine.presentation.activity.UserAddressActivity;
import com.quavalin.medicine.presentation.doctors.DoctorSuggestDrugActivity;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.standin.StandInRule;
import com.quavalin.medicine.ui.dialog.GoodsChoicePaymentDialog;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

/** 名医指点的药、配送和购药订单（问诊第 6 项） */
@RunWith(RobolectricTestRunner.class)
public class DrugDeliveryJobTest {

    /**
     * The account this rule logs in already has a default address for 王小明, which the delivery
     * assertions expect without adding one.
     */
    @Rule
    public final StandInRule mServer = new StandInRule().login();
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        // Used only as the context for building the screens' intents.
        mApp = RuntimeEnvironment.getApplication();
        // ButterKnife 的点击去抖等主线程放行；上一个测试留下的不放行
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Reads only the activity's own window, so text inside dialogs is not included and has to be
     * read from the dialog's decor view instead.
     */
    private static List<String> shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** 显示这段文字的控件 */
    private static View findText(View view, String text) {
        // Depth-first search that returns the first match in child order; contentEquals compares
        // the characters, so a styled CharSequence still matches a plain String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Null when nothing matches; callers pass the result straight to click, so a missing text
        // makes the test fail there.
        return null;
    }

    /**
     * Returns the UTF-8 body of the request the rule recorded for this path, or null when none was
     * recorded, so a caller's contains check then fails.
     */
    private String posted(String path) throws InterruptedException {
        RecordedRequest request = mServer.takeRequest(path);
        return request == null ? null : request.getBody().readUtf8();
    }

    /**
     * Opens the suggested-drugs screen for consult 90001 and returns only once a drug row has
     * text, so callers can click rows that are already bound.
     */
    private DoctorSuggestDrugActivity suggestedDrugs() throws InterruptedException {
        // ConsultDetailActivity.toBuy：拆分的方案（status 1）打开名医指点
        DoctorSuggestDrugActivity activity = start(DoctorSuggestDrugActivity.class,
                DoctorSuggestDrugActivity.newIntent(mApp, 90001));
        waitUntil(() -> shown(activity).contains("丁酸氢化可的松乳膏"));
        return activity;
    }

    @Test
    public void theTickedDrugsOfAnOptionAreOrderedWithItsCouponAndFreeShipping() throws Exception {
        DoctorSuggestDrugActivity activity = suggestedDrugs();
        // The split options are fetched with the consult id in the request body.
        assertTrue(posted("v1/patient/drug/separateOrder").contains("90001"));
        List<String> shown = shown(activity);
        assertTrue(shown.toString(), shown.contains("首选方案") && shown.contains("氯雷他定片"));

        // 只勾第一种药再购买
        RecyclerView one = activity.findViewById(R.id.rc_durg_one);
        // Only the first row of the first option is ticked, so the order below must carry stock
        // 501 but not the second row's 502.
        click(one.getChildAt(0).findViewById(R.id.ck_checkbox));
        click(activity.findViewById(R.id.sb_drugone_buy));
        // Robolectric records the started intent without launching it, so the test starts
        // DistributionActivity itself with that same intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DistributionActivity.class.getName(), next.getComponent().getClassName());

        DistributionActivity distribution = start(DistributionActivity.class, next);
        TextView price = distribution.tvPrice;
        TextView shipping = distribution.tvLogisticsPrice;
        // Both the free shipping and the coupon have to be shown before the price is read, since
        // the ¥5.00 total depends on both.
        waitUntil(() -> "含运费：¥0.00".contentEquals(shipping.getText()) && "¥10.00".contentEquals(
                distribution.tvCoupons.getText()));
        shown = texts(distribution.findViewById(R.id.rc_drugs));
        assertTrue(shown.toString(), shown.contains("丁酸氢化可的松乳膏") && !shown.contains("氯雷他定片"));
        // 15.00 的药，免运费，减 10.00 的券
        assertEquals("¥5.00", price.getText().toString());
        assertEquals("收货人：王小明", distribution.tvName.getText().toString());

        click(distribution.findViewById(R.id.tv_buy));
        String order = posted("v1/patient/drug/createOrder");
        // The JSON is checked by substring, so keys must match exactly as the order serializer
        // writes them.
        assertTrue(order, order.contains("\"diagnosisId\":3001") && order.contains("\"isSeparate\":1")
                && order.contains("\"userTicketId\":802") && order.contains("\"drugStockId\":501")
                && !order.contains("\"drugStockId\":502"));
    }

    @Test
    public void anUnsplitPrescriptionIsDeliveredToTheDefaultAddressAndStaysUnpaid() throws Exception {
        // ConsultDetailActivity.toBuy / UISkipAction.toBuyDrugs：未拆分（status 0）直接进配送页
        DistributionActivity activity = start(DistributionActivity.class, DistributionActivity.newIntent(mApp, 90001, 0));
        TextView price = activity.tvPrice;
        // Waiting on the freight text means the freight has arrived before the total, which
        // includes it, is compared.
        waitUntil(() -> "含运费：¥10.00".contentEquals(activity.tvLogisticsPrice.getText()));
        assertTrue(posted("v1/patient/consultation/findOne").contains("90001"));
        List<String> drugs = texts(activity.findViewById(R.id.rc_drugs));
        assertTrue(drugs.toString(), drugs.contains("氯雷他定片") && drugs.contains("x2"));
        // 15.00 + 2 x 20.00 + 98.00 + 运费 10.00
        assertEquals("¥163.00", price.getText().toString());
        // 没付的新订单：没有确认收货
        assertEquals(View.GONE, activity.tvReceiveComment.getVisibility());

        click(activity.findViewById(R.id.tv_buy));
        String order = posted("v1/patient/drug/createOrder");
        // The address fields come from the logged-in account's default address, since none was
        // chosen on this screen.
        assertTrue(order, order.contains("\"isSeparate\":0") && order.contains("\"logisticsId\":2")
                && order.contains("\"areaCode\":110100") && order.contains("\"phone\":\"13800000001\""));
        // 付款方式里选微信：本机没有微信，付款没有发生
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof GoodsChoicePaymentDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.row_wechat_pay));
        click(sheet.findViewById(R.id.btn_confirm_pay));
        waitUntil(() -> toast() != null);
        assertEquals("支付失败，需要安装微信才能进行支付！", toast());
        // A failed payment leaves the screen open, so the order stays unpaid and can still be paid
        // from here.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anotherAddressChosenFromTheListIsTheOneDeliveredTo() throws Exception {
        // A second address is stored before the screen opens so the list below holds two rows: the
        // default and this one.
        UserAddress other = new UserAddress();
        other.name = "李小红";
        other.phone = "13900000002";
        other.cityCode = 310100;
        other.setFullAddress("上海市浦东新区样板路 2 号");
        // toBlocking().single() makes the add finish before the screen loads its addresses.
        new UserAddressAction().addUserAddress(other).toBlocking().single();

        DistributionActivity activity = start(DistributionActivity.class, DistributionActivity.newIntent(mApp, 90001, 0));
        TextView name = activity.tvName;
        waitUntil(() -> "收货人：王小明".contentEquals(name.getText()));
        click(activity.findViewById(R.id.layout_address));
        Intent choose = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserAddressActivity.class.getName(), choose.getComponent().getClassName());

        UserAddressActivity list = start(UserAddressActivity.class, choose);
        ListView rows = list.findViewById(R.id.lv_address);
        waitUntil(() -> rows.getAdapter().getCount() == 2);
        // The row is picked by name rather than by position, because the test does not rely on the
        // order of the list.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((UserAddress) rows.getAdapter().getItem(i)).name.equals("李小红")) {
                // A null view is passed; the position and id are both the row index.
                rows.performItemClick(null, i, i);
            }
        }
        waitUntil(() -> "收货人：李小红".contentEquals(name.getText()));
        // Picking a row closes the address list; the delivery screen's name and address then show
        // the chosen entry.
        assertTrue(list.isFinishing());
        assertEquals("收货地址：上海市浦东新区样板路 2 号", activity.tvAddress.getText().toString());

        click(activity.findViewById(R.id.tv_buy));
        String order = posted("v1/patient/drug/createOrder");
        // The order posts the chosen address, not the default one, shown by the name and the area
        // code 310100 set above.
        assertTrue(order, order.contains("\"name\":\"李小红\"") && order.contains("\"areaCode\":310100"));
    }

    @Test
    public void nothingIsOrderedWithoutATickedDrugOrAnAddress() throws Exception {
        DoctorSuggestDrugActivity suggest = suggestedDrugs();
        // Nothing is ticked, so the buy button only shows a toast and starts no screen.
        click(suggest.findViewById(R.id.sb_drugone_buy));
        assertEquals("请勾选要购买的商品", toast());
        assertNull(shadowOf(suggest).getNextStartedActivity());

        // 没有收货地址：配送页不下单
        UserAddressAction addresses = new UserAddressAction();
        // Deletes the default address so the account has no address left for the rest of this
        // test.
        addresses.deleteUserAddress(addresses.getDefaultUserAddress().toBlocking().single()).toBlocking().single();
        DistributionActivity activity = start(DistributionActivity.class, DistributionActivity.newIntent(mApp, 90001, 0));
        TextView price = activity.tvPrice;
        // With no address there is no freight text to wait for, so the wait is on the price
        // itself.
        waitUntil(() -> price.getText().length() > 0);
        // 没有运费，只算药价
        assertEquals("¥153.00", price.getText().toString());
        click(activity.findViewById(R.id.tv_buy));
        // The screen refuses with a toast and posts no order.
        assertEquals("请选择收货联系信息", toast());

        // 老的配送页也一样
        DrugOrderActivity older = start(DrugOrderActivity.class, DrugOrderActivity.newIntent(mApp, 90001));
        TextView who = older.findViewById(R.id.tv_name);
        // Waits for both the placeholder name and the enabled button, so the click below tests the
        // missing address and not a button that is still loading.
        waitUntil(() -> "请选择收货地址".contentEquals(who.getText()) && older.findViewById(R.id.btn_buy).isEnabled());
        click(older.findViewById(R.id.btn_buy));
        assertEquals("请选择收货地址", toast());
        // No createOrder request reached the rule from either screen in this test.
        assertNull(mServer.takeRequest("v1/patient/drug/createOrder"));
    }

    @Test
    public void aSingleUnpaidOptionGoesToDeliveryAndItsBuyButtonsStayUsable() throws Exception {
        // 7001：只有一个未付的方案，直接打开配送页
        DoctorSuggestDrugActivity suggest = start(DoctorSuggestDrugActivity.class,
                DoctorSuggestDrugActivity.newIntent(mApp, 7001));
        // peek leaves the intent queued, so the following getNextStartedActivity still returns it.
        waitUntil(() -> shadowOf(suggest).peekNextStartedActivity() != null);
        assertEquals(DistributionActivity.class.getName(),
                shadowOf(suggest).getNextStartedActivity().getComponent().getClassName());

        // 返回这页再点两个购买
        click(suggest.findViewById(R.id.sb_drugone_buy));
        assertEquals("请勾选要购买的商品", toast());
        click(suggest.findViewById(R.id.sb_drugtwo_buy));
        assertEquals("请勾选要购买的商品", toast());
        // Neither refused click started another screen.
        assertNull(shadowOf(suggest).getNextStartedActivity());
    }

    @Test
    public void aPaidOptionShowsItsOrderWhoseReceiptCanBeConfirmed() throws Exception {
        DoctorSuggestDrugActivity suggest = suggestedDrugs();
        // Option two is already paid: it shows its order number and hides its buy button, leaving
        // only the detail button.
        assertTrue(shown(suggest).contains("订单号：40002"));
        assertEquals(View.GONE, suggest.findViewById(R.id.sb_drugtwo_buy).getVisibility());
        click(suggest.findViewById(R.id.sb_drugtwo_detail));

        // The detail button's intent opens DistributionActivity as an order view, without the buy
        // button.
        DistributionActivity order = start(DistributionActivity.class, shadowOf(suggest).getNextStartedActivity());
        TextView total = order.tvAllPrice2;
        waitUntil(() -> total.getText().length() > 0);
        // The order detail is fetched by the order number shown on the option.
        assertTrue(posted("v1/patient/userShoppingCart/getOrderDetail").contains("40002"));
        assertEquals("¥24.00", total.getText().toString());
        assertEquals("¥8.00", order.tvLogisticsPrice2.getText().toString());
        List<String> shown = shown(order);
        assertTrue(shown.toString(), shown.contains("订单详情") && shown.contains("订单号：40002"));
        assertEquals(View.GONE, order.findViewById(R.id.tv_buy).getVisibility());

        // 已发货（status 1）：确认收货
        click(order.findViewById(R.id.tv_receive_comment));
        // The confirm dialog's button is found by its text in the latest dialog's own window,
        // since shown() would not reach it.
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认收货"));
        waitUntil(() -> "确认收货成功".equals(toast()));
        assertTrue(posted("v1/patient/patient/confirmReceipt").contains("40002"));
        // Once receipt is confirmed the button is hidden, so it cannot be confirmed twice.
        assertEquals(View.GONE, order.findViewById(R.id.tv_receive_comment).getVisibility());
    }

    @Test
    public void aPrescriptionOrderOnTheOlderScreenCountsOnlyAvailableDrugsAndOffersPayChannels() throws Exception {
        // PostDetailsActivity：只带问诊 id，诊断从问诊详情取
        DrugOrderActivity activity = start(DrugOrderActivity.class, DrugOrderActivity.newIntent(mApp, 90001));
        // DrugOrderActivity is opened with only the consult id, so it fetches the consult to find
        // the diagnosis.
        TextView total = activity.findViewById(R.id.tv_total_fee);
        waitUntil(() -> "¥65.00".contentEquals(total.getText()));
        List<String> shown = shown(activity);
        // 药店没有的药照列，不计价：15.00 + 2 x 20.00 + 运费 10.00
        assertTrue(shown.toString(), shown.contains("药店暂无此药,请另行购买") && shown.contains("药品配送，由示例大药房提供"));
        // 一种药一行，第二行在第一行下面
        ViewGroup drugs = activity.findViewById(R.id.ll_drugs);
        // Runs the main looper's pending tasks so the drug rows are laid out before their sizes
        // and positions are read.
        shadowOf(Looper.getMainLooper()).idle();
        // A positive height and the second row's top at or below the first row's bottom show the
        // rows are stacked rather than overlapping.
        assertTrue(drugs.getChildAt(0).getHeight() > 0 && drugs.getChildAt(1).getTop() >= drugs.getChildAt(0).getBottom());
        assertEquals("收货人：王小明  13800000001", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        // Freight is asked for with the consult id, which is where the ¥10.00 in the total comes
        // from.
        assertTrue(posted("v1/patient/logistics/queryFreight").contains("\"consultId\":90001"));

        click(activity.findViewById(R.id.btn_buy));
        String order = posted("v1/patient/drug/createOrder");
        assertTrue(order, order.contains("\"diagnosisId\":3001") && order.contains("\"logisticsId\":2"));
        // The total changes after the order is created, and the test waits for that before reading
        // the channel dialog.
        waitUntil(() -> "¥25.00".contentEquals(total.getText()));
        View channels = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(channels).contains("支付宝支付"));
        // Choosing WeChat fails on this device as on the newer screen, and the screen stays open.
        click(findText(channels, "微信支付"));
        waitUntil(() -> toast() != null);
        assertEquals("支付失败，需要安装微信才能进行支付！", toast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void boughtDrugsShowTheirOrderAndCannotBeBoughtAgain() throws Exception {
        // ConsultationActivity 的处方配送带着诊断打开；药已买过
        Diagnosis diagnosis = new ConsultationService().requestConsultationDetail(90001).toBlocking().single().diagnosis;
        // A payStatus of 1 marks the drugs as bought, which makes the screen look up the existing
        // order instead of offering to buy.
        diagnosis.payStatus = 1;
        DrugOrderActivity activity = start(DrugOrderActivity.class, DrugOrderActivity.newIntent(mApp, diagnosis, 90001));
        Button buy = activity.findViewById(R.id.btn_buy);
        waitUntil(() -> "已购买".contentEquals(buy.getText()));
        assertTrue(posted("v1/patient/drug/findOneOrder").contains("\"diagnosisId\":3001"));
        assertFalse(buy.isEnabled());
        // The address row is disabled too, so a bought order's delivery address cannot be changed.
        assertFalse(activity.findViewById(R.id.rl_user_address).isEnabled());
        assertEquals("¥65.00", ((TextView) activity.findViewById(R.id.tv_total_fee)).getText().toString());
    }

    @Test
    public void aUsedDrugIsFoundByNameAndReturnedWithHowLongItWasTaken() throws Exception {
        // CreateConsultationActivity / PublishPostActivity 等结果
        DrugAddActivity activity = start(DrugAddActivity.class, new Intent(mApp, DrugAddActivity.class));
        ((EditText) activity.findViewById(R.id.et_drug_name)).setText("阿达帕林");
        ListView drugs = activity.findViewById(R.id.lv_drugs);
        waitUntil(() -> drugs.getAdapter() != null && drugs.getVisibility() == View.VISIBLE);
        // Row 0 is built straight from the adapter rather than taken from the list's children.
        View row = drugs.getAdapter().getView(0, null, drugs);
        assertEquals("阿达帕林凝胶", ((TextView) row.findViewById(R.id.tv_drug_name)).getText().toString());
        click(row.findViewById(R.id.tv_drug_name));

        // Accepting the duration wheel without turning it gives the default 刚刚.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wheel_positive).performClick();
        assertTrue(activity.isFinishing());
        // The result is returned with code 200 and the extras DRUG_NAME and DRUG_DURTION, the keys
        // the caller reads.
        assertEquals(200, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("阿达帕林凝胶", result.getStringExtra("DRUG_NAME"));
        assertEquals("刚刚", result.getStringExtra("DRUG_DURTION"));
    }

    @Test
    public void aDrugNeedsANameAndUsedOnesAreOfferedAgain() throws Exception {
        DrugAddActivity first = start(DrugAddActivity.class, DrugAddActivity.newIntent(mApp, 1));
        // Saving with an empty name is refused with a toast.
        click(first.findViewById(R.id.tv_save));
        assertEquals("请填写已用药名称", toast());
        ((EditText) first.findViewById(R.id.et_drug_name)).setText("自配药膏");
        click(first.findViewById(R.id.tv_save));
        // Cancelling the duration wheel still closes the screen, and the name is kept in the
        // history that the next open shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wheel_negative).performClick();
        assertTrue(first.isFinishing());

        // AddPatientInfoActivity（type 1）：用过的药在历史里，点一下选时长，经 RxBus 发回
        List<UsedMedicineInfo> posted = new ArrayList<>();
        // The subscription is made before the screen opens so the event it posts is not missed.
        RxBus.getDefault().toObservable(UsedMedicineInfo.class).subscribe(posted::add);
        DrugAddActivity again = start(DrugAddActivity.class, DrugAddActivity.newIntent(mApp, 1));
        View history = again.findViewById(R.id.autoll_history);
        assertEquals("自配药膏", texts(history).get(0));
        click(findText(history, "自配药膏"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wheel_positive).performClick();
        // Runs pending main-looper work so the posted event has reached the list before it is
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, posted.size());
        assertEquals("自配药膏", posted.get(0).drug);
        assertEquals("刚刚", posted.get(0).timeText);

        // Deleting empties the history, so the empty-history text is shown.
        click(again.findViewById(R.id.iv_delete));
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_empty_history).getVisibility());
    }
}
