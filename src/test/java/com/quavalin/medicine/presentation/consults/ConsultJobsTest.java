/*
 * Walks the consultation flows against the StandInRule server, already logged in by its login()
 * call. Each test builds real activities with Robolectric, drives them by clicks, menu actions,
 * activity results, RxBus posts and touch events, and waits for asynchronous replies with
 * waitUntil. Results are read three ways: from the request bodies the server recorded (request),
 * from toasts, and from the visible text that texts gathers after laying a view out. Intents an
 * activity starts are taken from the application's shadow and used to build the next screen, so
 * one test can pass through submission, payment and the order list in sequence.
 */
package com.quavalin.medicine.presentation.consults;

import static com.quavalin.medicine.Screens.toast;
import static com.quavalin.medicine.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.AddPatientInfoBean;
import com.quavalin.medicine.data.model.SickTime;
import com.quavalin.medicine.presentation.activity.ConsultationActivity;
import com.quavalin.medicine.presentation.consult.MineConsultActivity;
import com.quavalin.medicine.presentation.consult.SubmitConsultActivity;
import com.quavalin.medicine.presentation.post.PublishPostTest;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.standin.StandInRule;
import com.quavalin.medicine.ui.helper.BaseFragmentAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ConsultJobsTest {

    /**
     * login() makes the rule sign a user in before each test, so the screens' requests carry a
     * session.
     */
    @Rule
    public final StandInRule mServer = new StandInRule().login();
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
    }

    /**
     * Lays the view out at exactly 1080×6000 so list children exist, then collects the visible
     * non-empty texts in depth-first order. The method is public static and ChatActivityTest
     * imports it. Calling it resizes the view, and tests also use it just to lay a list out.
     */
    public static List<String> texts(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 6000);
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with its whole subtree. A TextView with
        // text is added, and an empty one adds nothing.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * performIdentifierAction with flags 0 runs the toolbar item with that id. Idling the main
     * looper afterwards lets the click's posted work, such as a toast, finish before the test
     * asserts.
     */
    private static void clickMenu(Activity activity, int itemId) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecordedRequest request(String path) throws InterruptedException {
        // Delegates to the rule to get the recorded request for this path, so the body the app
        // actually sent can be parsed.
        return mServer.takeRequest(path);
    }

    @Test
    public void aConsultationNeedsADescriptionAndIsCreatedWithTheUploadedPhotosThenPaid() throws Exception {
        // 医生主页的「咨询」：AppRouter.showSubmitConsultActivity 用的就是这个 intent；问诊券自动用上
        final SubmitConsultActivity activity = Robolectric.buildActivity(SubmitConsultActivity.class,
                SubmitConsultActivity.newIntent(mApp, 202, "周明", 1)).setup().get();
        final TextView patient = activity.findViewById(R.id.tv_patient);
        final TextView coupon = activity.findViewById(R.id.tv_coupon);
        // The default patient and the ¥5.00 coupon both come from requests, so both are awaited
        // before submitting.
        waitUntil(() -> "王小明".contentEquals(patient.getText()) && "¥5.00".contentEquals(coupon.getText()));

        // Menu item 1 submits. Validation runs in order, so an empty description is reported first
        // and, once a description exists, missing photos are reported next.
        clickMenu(activity, 1);
        assertEquals("病情描述未填写，请补充后再提交", toast());

        ((EditText) activity.findViewById(R.id.tv_content)).setText("手臂起红疹一周，瘙痒");
        clickMenu(activity, 1);
        assertEquals("请添加患部图片", toast());

        // 选图页返回两张照片，病情补充页发回补充信息
        ArrayList<ImageItem> photos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ImageItem photo = new ImageItem();
            photo.path = PublishPostTest.photo();
            photos.add(photo);
        }
        RecyclerView images = activity.findViewById(R.id.rc_image);
        // Called only to lay the image list out, so its last child, the tile that opens the
        // picker, can be clicked.
        texts(images);
        images.getChildAt(images.getChildCount() - 1).performClick();
        // The intent the tile started is answered with ImagePicker's result code and the two
        // photos, as if the picker had returned them.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(),
                ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, photos));
        AddPatientInfoBean info = new AddPatientInfoBean();
        info.setSickTime(SickTime.ONE_WEEK_AGO);
        // The supplementary patient info arrives as an RxBus event; idle delivers it before the
        // final submit.
        RxBus.getDefault().post(info);
        shadowOf(Looper.getMainLooper()).idle();
        clickMenu(activity, 1);

        // 两张照片传到替身上传服务，问诊带着它给的地址创建，然后打开支付页
        waitUntil(activity::isFinishing);
        JSONObject consult = new JSONObject(request("v1/patient/consultation/create").getBody().readUtf8());
        assertEquals("手臂起红疹一周，瘙痒", consult.getString("message"));
        // The create body carries the auto-applied coupon's ticket id, 801.
        assertEquals(801, consult.getLong("userTicketId"));
        JSONArray pictures = consult.getJSONArray("picList");
        assertEquals(2, pictures.length());
        for (int i = 0; i < 2; i++) {
            // Each picture URL must be an upload result on the same server (upload-1.jpg or
            // upload-2.jpg under /qiniu/), not the local photo path.
            assertTrue(pictures.getString(i), pictures.getString(i).matches("http://[^/]+/qiniu/upload-[12].jpg"));
        }
        Intent pay = shadowOf(mApp).getNextStartedActivity();
        assertEquals(ConsultPayActivity.class.getName(), pay.getComponent().getClassName());
        // 支付页是刚建的这次问诊：周明（他的简介、好评和咨询数），这段描述，诊金 20 元减 5 元的券
        final ConsultPayActivity payActivity = Robolectric.buildActivity(ConsultPayActivity.class, pay).setup().get();
        final View page = payActivity.getWindow().getDecorView();
        waitUntil(() -> texts(page).contains("周明"));
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("示例市中心医院 皮肤科", "94人好评", "118次咨询",
                "手臂起红疹一周，瘙痒", "¥20.00", "¥15.00")));
        assertEquals("¥15.00", ((TextView) payActivity.findViewById(R.id.tv_allPrice)).getText().toString());

        // 不付就离开：我的页打开咨询订单，它排在最前，待付款，去支付打开它自己的支付页
        final long id = pay.getLongExtra("id", 0);
        AppRouter.showMineConsultActivity(payActivity, 0);
        MineConsultActivity orders = Robolectric.buildActivity(MineConsultActivity.class,
                shadowOf(mApp).getNextStartedActivity()).setup().get();
        final View pager = orders.findViewById(R.id.vp_mine_consult);
        // The new order is identified by the id from the pay intent, so this wait also checks that
        // the list shows the consultation just created.
        waitUntil(() -> texts(pager).contains("订单号：" + id));
        shown = texts(pager);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("待付款", "手臂起红疹一周，瘙痒", "¥20.00"))
                && shown.toString().contains("王小明  28岁男  一周内"));
        pager.findViewById(R.id.tv_pay).performClick();
        // Tapping pay on this row opens a pay page with the same consultation id.
        assertEquals(id, shadowOf(mApp).getNextStartedActivity().getLongExtra("id", 0));
    }
    @Test
    public void aPaymentThatDoesNotHappenLeavesTheConsultationUnpaid() throws Exception {
        // 提交后 AppRouter.showConsultPayActivity 打开支付页
        final ConsultPayActivity activity = Robolectric.buildActivity(ConsultPayActivity.class,
                ConsultPayActivity.newIntent(mApp, 90001)).setup().get();
        final TextView total = activity.findViewById(R.id.tv_allPrice);
        // The total is filled by a request for consultation 90001, so the test waits for it before
        // paying.
        waitUntil(() -> total.getText().toString().contains("10.00"));
        assertEquals("林青", ((TextView) activity.findViewById(R.id.tv_doctor_name)).getText().toString());

        // Buying opens a payment sheet dialog. WeChat pay is chosen and confirmed, and the failure
        // shows as a toast.
        activity.findViewById(R.id.tv_buy).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.row_wechat_pay).performClick();
        sheet.findViewById(R.id.btn_confirm_pay).performClick();
        waitUntil(() -> toast() != null);

        // 本机没有微信：支付没有发生，不进入等待页
        assertTrue(request("v1/patient/consultation/findOneOrder").getBody().readUtf8().contains("6001"));
        assertEquals("支付失败，需要安装微信才能进行支付！", toast());
        // Without WeChat on the device, no activity is started and the pay page stays open.
        assertNull(shadowOf(mApp).getNextStartedActivity());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void aTimedOutWaitOffersARaiseThatNeedsAPriceOrWaitingAgain() throws Exception {
        WaitingDiagnosisActivity waiting = Robolectric.buildActivity(WaitingDiagnosisActivity.class,
                WaitingDiagnosisActivity.newIntent(mApp, 90001)).setup().get();
        // 服务器答接诊超时（status 1）：转到加价页
        waitUntil(waiting::isFinishing);
        Intent addPrice = shadowOf(mApp).getNextStartedActivity();
        assertEquals(WaitingDiagnosisAddPriceActivity.class.getName(), addPrice.getComponent().getClassName());

        final WaitingDiagnosisAddPriceActivity activity = Robolectric.buildActivity(WaitingDiagnosisAddPriceActivity.class,
                addPrice).setup().get();
        waitUntil(() -> false);
        // The price popup is a PopupWindow, read through the application shadow's latest one.
        activity.findViewById(R.id.tv_addprice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View pop = shadowOf(mApp).getLatestPopupWindow().getContentView();
        List<String> shown = texts(pop);
        assertTrue(shown.toString(), shown.contains("¥5.00") || shown.toString().contains("5"));
        pop.findViewById(R.id.tv_waiting).performClick();
        // Continuing in the popup with no price chosen shows the pick-a-price toast and creates no
        // order.
        assertEquals("请你选择加价的价格", toast());

        // 选了价格用微信付：加价单建好，到了支付这一步（本机没有微信，不付）
        ((RecyclerView) pop.findViewById(R.id.rc_price)).getChildAt(0).performClick();
        pop.findViewById(R.id.tv_waiting).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.row_wechat_pay).performClick();
        sheet.findViewById(R.id.btn_confirm_pay).performClick();
        waitUntil(() -> "支付失败，需要安装微信才能进行支付！".equals(toast()));
        assertEquals("支付失败，需要安装微信才能进行支付！", toast());
        assertTrue(request("v1/patient/consultation/raisePriceOrder").getBody().readUtf8().contains("\"consultationId\":90001"));

        // This is the activity's own tv_waiting, not the popup's. It finishes the screen, posts
        // continueWait for 90001 and reopens the wait screen.
        activity.findViewById(R.id.tv_waiting).performClick();
        waitUntil(activity::isFinishing);
        assertTrue(request("v1/patient/consultation/continueWait").getBody().readUtf8().contains("90001"));
        assertEquals(WaitingDiagnosisActivity.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myOrdersListConsultationsByStateAndOpenTheirDetail() throws Exception {
        MineConsultActivity activity = Robolectric.buildActivity(MineConsultActivity.class,
                MineConsultActivity.newIntent(mApp, 0)).setup().get();
        final View pager = activity.findViewById(R.id.vp_mine_consult);
        // 7001 开了药还没买：点开待购药页，它在，行上有去购药
        ((TabLayout) activity.findViewById(R.id.tab_mine_consult)).getTabAt(3).select();
        final View toBuy = ((BaseFragmentAdapter) ((ViewPager) pager).getAdapter()).getItem(3).getView();
        waitUntil(() -> texts(toBuy).contains("订单号：9001"));
        List<String> shown = texts(toBuy);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("待购药", "查看诊断", "去购药")));

        // findViewById on the pager returns the first tv_children in its tree, which must open
        // ConsultDetailActivity.
        pager.findViewById(R.id.tv_children).performClick();
        Intent detail = shadowOf(mApp).getNextStartedActivity();
        assertEquals(ConsultDetailActivity.class.getName(), detail.getComponent().getClassName());
        ConsultDetailActivity detailActivity = Robolectric.buildActivity(ConsultDetailActivity.class, detail).setup().get();
        final View root = detailActivity.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("脸上反复长痘"));
        assertTrue(request("v1/patient/consultation/findOne").getBody().readUtf8().contains("7001"));
        List<String> detailShown = texts(root);
        assertTrue(detailShown.toString(), detailShown.containsAll(Arrays.asList("林青", "王小明 男 28岁 一周内 脸",
                "早晚温水洗脸，少吃辛辣甜食", "去购药")));
        // 已诊断：不再显示等待的图
        assertFalse(detailActivity.findViewById(R.id.iv_hint).isShown());
    }

    @Test
    public void theConsultationDetailShowsOnlyTheBlocksItsDataHas() throws Exception {
        // UISkipAction 的 p/consult/detail：已付款待接诊的 90002；数据到达前不显示详情
        mServer.late(1000);
        ConsultationActivity waiting = Robolectric.buildActivity(ConsultationActivity.class,
                ConsultationActivity.newIntent(mApp, 90002)).setup().get();
        final View root = waiting.getWindow().getDecorView();
        assertEquals(View.GONE, waiting.findViewById(R.id.scroll_container).getVisibility());
        mServer.late(0);
        waitUntil(() -> root.findViewById(R.id.scroll_container).getVisibility() == View.VISIBLE);
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.contains("周明"));
        // A paid consultation awaiting acceptance shows the doctor and the waiting image, but no
        // delivery block, no more link and no refund label.
        assertFalse(shown.toString(), shown.contains("药品配送") || shown.contains("查看更多") || shown.contains("退款中"));
        assertTrue(waiting.findViewById(R.id.iv_waitting).isShown());

        // 已诊断的 7001：无等待图，也无物流
        ConsultationActivity diagnosed = Robolectric.buildActivity(ConsultationActivity.class,
                ConsultationActivity.newIntent(mApp, 7001)).setup().get();
        waitUntil(() -> diagnosed.findViewById(R.id.scroll_container).getVisibility() == View.VISIBLE);
        assertFalse(diagnosed.findViewById(R.id.iv_waitting).isShown());
        assertFalse(diagnosed.findViewById(R.id.tv_logistics).isShown());
        // 没有病种列表也显示医嘱
        TextView advice = diagnosed.findViewById(R.id.tv_instruction);
        assertTrue(advice.isShown() && "早晚温水洗脸，少吃辛辣甜食".contentEquals(advice.getText()));
    }

    @Test
    public void aPatientNeedsANameAndAnAgeAndIsKeptOnceAdded() throws Exception {
        final AddPatientActivity activity = Robolectric.buildActivity(AddPatientActivity.class,
                AddPatientActivity.newIntent(mApp)).setup().get();
        // Menu.FIRST is the save item. Name checks run first: empty, then more than 6 characters
        // (seven are typed), then an age of 0.
        clickMenu(activity, android.view.Menu.FIRST);
        assertEquals("咨询人不能为空！", toast());
        EditText name = activity.findViewById(R.id.tv_name);
        name.setText("张三丰李四王五");
        clickMenu(activity, android.view.Menu.FIRST);
        assertEquals("咨询人字数不能大于6！", toast());
        name.setText("赵小雨");
        clickMenu(activity, android.view.Menu.FIRST);
        assertEquals("年龄不能为0！", toast());

        // 年龄轮上拖一段再保存
        activity.findViewById(R.id.tv_age).performClick();
        Dialog wheelDialog = ShadowDialog.getLatestDialog();
        ViewGroup wheels = wheelDialog.findViewById(R.id.ll_wheels);
        // The last wheel in the dialog is dragged.
        View wheel = wheels.getChildAt(wheels.getChildCount() - 1);
        long now = SystemClock.uptimeMillis();
        // Down at y = 400, move to 300, up at 300 drags the wheel 100 px upward with all three
        // events at the same time.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 400, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 300, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 300, 0));
        wheelDialog.findViewById(R.id.tv_wheel_positive).performClick();
        String age = ((TextView) activity.findViewById(R.id.tv_age)).getText().toString();
        // The age must now be a positive whole number with no leading zero followed by 岁, so the
        // drag moved it off 0.
        assertTrue(age, age.matches("[1-9][0-9]*岁"));
        clickMenu(activity, android.view.Menu.FIRST);
        waitUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());

        // 咨询人列表里有了新的咨询人
        PatientActivity list = Robolectric.buildActivity(PatientActivity.class,
                PatientActivity.newIntent(mApp, null, 0)).setup().get();
        final View root = list.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("赵小雨"));
        assertTrue(texts(root).contains("王小明"));
    }
}
