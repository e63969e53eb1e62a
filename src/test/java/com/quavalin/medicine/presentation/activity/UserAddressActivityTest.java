/*
 * Robolectric tests for the address list and the address detail screen: listing, adding, picking
 * an address for an order, editing, deleting, and refusing a save when a field is missing. Each
 * test starts from a fresh login and a plain host activity. Lists load asynchronously, so every
 * test waits for the adapter count with waitUntil before reading rows. Request bodies recorded by
 * StandInRule show what was sent, and setUp resets the shared Toast helper so ShadowToast can read
 * each message. The row helper builds one item view from the adapter and joins its name and
 * address texts.
 */
package com.quavalin.medicine.presentation.activity;

import static com.quavalin.medicine.Screens.click;
import static com.quavalin.medicine.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.data.model.UserAddress;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.ui.widget.Toast;
import com.quavalin.medicine.standin.StandInRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class UserAddressActivityTest {

    @Rule
    public final StandInRule mServer = new StandInRule();
    private Activity mHost;

    @Before
    public void setUp() throws Exception {
        UserManager.getInstance().logout();
        // 登录即清空本地地址表
        LoginAction.realLogout();
        // Blocks until login completes, so the list screens built later load for a signed-in user.
        LoginAction.login("13800000001", "1234").toBlocking().single();
        mHost = Robolectric.buildActivity(Activity.class).setup().get();
        // 共用的 Toast 还挂在上一个测试的 Application 上；Robolectric 的文字 Toast 没有 View，
        // 第一次显示只建出 Toast，之后的才显示出来
        ReflectionHelpers.setStaticField(Toast.class, "mToast", null);
        Toast.showToast(mHost, "");
    }

    private static String row(ListView list, int position) {
        // getView with a null convert view inflates a fresh row, so its texts reflect the adapter
        // data at that moment.
        View item = list.getAdapter().getView(position, null, list);
        return ((TextView) item.findViewById(R.id.tv_name)).getText() + " " + ((TextView) item.findViewById(R.id.tv_address)).getText();
    }

    @Test
    public void anAddressAddedOnTheDetailScreenIsSavedAndListedAsTheOnlyDefault() throws Exception {
        ActivityController<UserAddressActivity> controller = Robolectric.buildActivity(UserAddressActivity.class,
                UserAddressActivity.newIntent(mHost, null, false)).setup();
        final ListView list = controller.get().findViewById(R.id.lv_address);
        // After login the account already holds one address, which appears as the only row.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("王小明 北京市朝阳区示例路 1 号", row(list, 0));

        click(controller.get().findViewById(R.id.add_button));
        Intent add = shadowOf(controller.get()).getNextStartedActivity();
        AddressDetailActivity detail = Robolectric.buildActivity(AddressDetailActivity.class, add).setup().get();
        ((EditText) detail.findViewById(R.id.et_name)).setText("李四");
        ((EditText) detail.findViewById(R.id.et_phone)).setText("13900000002");
        ((EditText) detail.findViewById(R.id.et_detail)).setText("海淀区示例街 2 号");
        // Accepting the region wheel's current selection fills the region. Without it, save is
        // refused with the region toast, as the last test shows.
        click(detail.findViewById(R.id.address_zone_layout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_wheel_positive));
        // Marks the new address as the default.
        click(detail.findViewById(R.id.address_default_layout));
        click(detail.findViewById(R.id.tv_save));
        waitUntil(detail::isFinishing);
        // The create body must carry the typed name and phone and a city code other than 0, which
        // shows the wheel choice was sent.
        String body = mServer.takeRequest("v1/patient/useraddress/create").getBody().readUtf8();
        assertTrue(body, body.contains("\"name\":\"李四\"") && body.contains("\"phone\":\"13900000002\"")
                && !body.contains("\"cityCode\":0"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Restarting the list screen through this lifecycle makes it reload, and it must now show
        // both addresses.
        controller.pause().stop().restart().start().resume();
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());

        // 重新登录后列表取自服务器：新的默认地址排在前面，原来的默认地址不再是默认
        LoginAction.realLogout();
        LoginAction.login("13800000001", "1234").toBlocking().single();
        ListView server = Robolectric.buildActivity(UserAddressActivity.class,
                UserAddressActivity.newIntent(mHost, null, false)).setup().get().findViewById(R.id.lv_address);
        waitUntil(() -> server.getAdapter().getCount() == 2);
        assertEquals("李四 北京市海淀区示例街 2 号", row(server, 0));
        assertEquals("王小明 北京市朝阳区示例路 1 号", row(server, 1));
        // Row 1's default tag must be GONE, not merely hidden.
        assertEquals(View.GONE, server.getAdapter().getView(1, null, server).findViewById(R.id.tv_default).getVisibility());
    }

    @Test
    public void anAddressIsPickedForAnOrderThenEditedOrDeletedFromItsRow() throws Exception {
        // Only the id is set on the chosen address, yet the row for id 1 is expected to show its
        // check, so the list marks the chosen row by id.
        UserAddress chosen = new UserAddress();
        chosen.setId(1);
        final List<UserAddress> picked = new ArrayList<>();
        // A picked address is published on RxBus, so the test subscribes before clicking and
        // unsubscribes right after, keeping later posts out of this list.
        Subscription subscription = RxBus.getDefault().toObservable(UserAddress.class).subscribe(picked::add);
        UserAddressActivity choose = Robolectric.buildActivity(UserAddressActivity.class,
                UserAddressActivity.newIntent(mHost, chosen, true)).setup().get();
        final ListView chooseList = choose.findViewById(R.id.lv_address);
        waitUntil(() -> chooseList.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, chooseList.getAdapter().getView(0, null, chooseList).findViewById(R.id.iv_check).getVisibility());
        // In choose mode, clicking a row posts that address once and finishes the screen.
        shadowOf(chooseList).performItemClick(0);
        subscription.unsubscribe();
        assertTrue(choose.isFinishing());
        assertEquals(1, picked.size());
        assertEquals("王小明", picked.get(0).getName());

        UserAddressActivity activity = Robolectric.buildActivity(UserAddressActivity.class,
                UserAddressActivity.newIntent(mHost, null, false)).setup().get();
        final ListView list = activity.findViewById(R.id.lv_address);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        View item = list.getAdapter().getView(0, null, list);
        // Outside choose mode the check mark is INVISIBLE, so the row keeps its layout.
        assertEquals(View.INVISIBLE, item.findViewById(R.id.iv_check).getVisibility());
        click(item.findViewById(R.id.tv_edit));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        // The edit link opens the detail screen in "modify" mode, prefilled from the row.
        assertEquals("modify", edit.getStringExtra("activity_flag"));
        AddressDetailActivity detail = Robolectric.buildActivity(AddressDetailActivity.class, edit).setup().get();
        assertEquals("王小明", ((EditText) detail.findViewById(R.id.et_name)).getText().toString());
        // Delete needs dialog confirmation, then sends the address id and finishes the detail
        // screen.
        click(detail.findViewById(R.id.address_delete_layout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive));
        waitUntil(detail::isFinishing);
        assertTrue(mServer.takeRequest("v1/patient/useraddress/delete").getBody().readUtf8().contains("\"addressId\":1"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMissingFieldIsRefusedInOrderWithoutARequest() {
        // The detail screen is started directly with the add flag and title extras, bypassing the
        // list.
        Intent add = new Intent(mHost, AddressDetailActivity.class);
        add.putExtra("title", "添加收货地址");
        add.putExtra("activity_flag", "add");
        AddressDetailActivity detail = Robolectric.buildActivity(AddressDetailActivity.class, add).setup().get();
        // Each case holds the name, phone, detail text and expected toast, and each case fills the
        // fields the earlier cases left bad. The checks therefore run in order: name, phone,
        // detail, then region. A phone of one space counts as missing.
        String[][] cases = {
                {"", "13900000002", "示例街", "请填写姓名!"},
                {"李四", " ", "示例街", "请填写电话!"},
                {"李四", "13900000002", "", "请填写详细地址!"},
                {"李四", "13900000002", "示例街", "请选择地区!"},
        };
        for (String[] c : cases) {
            ((EditText) detail.findViewById(R.id.et_name)).setText(c[0]);
            ((EditText) detail.findViewById(R.id.et_phone)).setText(c[1]);
            ((EditText) detail.findViewById(R.id.et_detail)).setText(c[2]);
            click(detail.findViewById(R.id.tv_save));
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // No case may save: the screen stays open and nothing is started.
        assertTrue(!detail.isFinishing());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
