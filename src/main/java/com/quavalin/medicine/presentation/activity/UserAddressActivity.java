/*
 * Shows the user's shipping addresses as a manager or, when started with ischoose true, as a
 * picker. The presenter loads the list on every onStart and on pull-to-refresh, and reports back
 * through onRefreshAddressSuccess or onRefreshAddressFailed, which refill addressList, the list
 * handed to the adapter. In picker mode a tapped address is posted on RxBus and the screen closes;
 * otherwise taps and edit requests open AddressDetailActivity. Leaving through back with an empty
 * list posts NoAddress on RxBus.
 */
package com.quavalin.medicine.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavalin.medicine.R;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseActivity;
import com.quavalin.medicine.data.model.NoAddress;
import com.quavalin.medicine.data.model.UserAddress;
import com.quavalin.medicine.presentation.adapter.UserAddressAdapter;
import com.quavalin.medicine.presentation.presenter.UserAddressPresenter;
import com.quavalin.medicine.presentation.view.UserAddressView;
import com.quavalin.medicine.rx.RxBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

@LoginAction.ForceLogin
public class UserAddressActivity extends BaseActivity<UserAddressPresenter> implements UserAddressView {

    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.add_button)
    TextView addButton;
    @BindView(R.id.lv_address)
    ListView listViewAddress;
    @BindView(R.id.refreshv_address)
    PtrClassicFrameLayout refreshvAddress;

    private UserAddressAdapter adapter = null;
    /**
     * Handed to the adapter at creation and refilled in place; item clicks index into it by
     * position.
     */
    private List<UserAddress> addressList = new ArrayList<>();
    /**
     * Picker mode, read from the ischoose extra and false by default.
     */
    private boolean isChoose = false;

    /**
     * Address the caller marks as selected; when null, the adapter is built without it.
     */
    private UserAddress chosedUserAddress = null;

    /**
     * Extras are read back in onCreate under these same keys.
     */
    public static Intent newIntent(Context context, UserAddress userAddress, boolean isChoose) {
        Intent intent = new Intent(context, UserAddressActivity.class);
        intent.putExtra("ischoose", isChoose);
        intent.putExtra("chosed_user_address", userAddress);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_address);
        ButterKnife.bind(this);
        presenter = new UserAddressPresenter(this);

        setTitle("收货地址管理");

        isChoose = getIntent().getBooleanExtra("ischoose", false);
        chosedUserAddress = getIntent().getParcelableExtra("chosed_user_address");
        if(chosedUserAddress != null){
            adapter = new UserAddressAdapter(UserAddressActivity.this, addressList, chosedUserAddress, isChoose);
        }else{
            adapter = new UserAddressAdapter(UserAddressActivity.this, addressList, isChoose);
        }
        listViewAddress.setAdapter(adapter);
        listViewAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes addressList directly, so the list must stay in the order the
                // adapter shows.
                UserAddress userAddress = addressList.get(position);
                if (isChoose) {
                    RxBus.getDefault().post(userAddress);
                    finish();
                } else {

                    Intent intent = new Intent(UserAddressActivity.this, AddressDetailActivity.class);
                    intent.putExtra("address", userAddress);
                    intent.putExtra("title", "编辑收货地址");
                    intent.putExtra("activity_flag", "modify");
                    startActivity(intent);
                }
            }
        });
        // Pull-to-refresh goes through the presenter, whose result lands in
        // onRefreshAddressSuccess or onRefreshAddressFailed.
        refreshvAddress.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.refreshAddress();
            }
        });
    }

    public void editItemForClick(UserAddress userAddress, boolean isDefault) {
        Intent intent = new Intent(this, AddressDetailActivity.class);
        intent.putExtra("address", userAddress);
        intent.putExtra("title", "编辑收货地址");
        intent.putExtra("activity_flag", "modify");
        // The key is spelled isDefaulet here, so the receiving screen must read that exact key.
        intent.putExtra("isDefaulet", isDefault);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading in onStart refreshes the list after returning from the add or edit screen.
        presenter.loadAddresses();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRefreshAddressSuccess(List<UserAddress> data) {
        // Cleared before refilling so a refresh replaces rather than appends.
        addressList.clear();
        // move the default address to the top
        for (UserAddress userAddress : data) {
            if (userAddress.isDefault == 1) {
                data.remove(userAddress);
                data.add(0, userAddress);
                break;
            }
        }
        addressList.addAll(data);

        // Stops the pull-to-refresh indicator on success as well as on failure.
        refreshvAddress.refreshComplete();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshAddressFailed() {
        refreshvAddress.refreshComplete();
        // The error view appears only when nothing is shown; after a failed refresh an existing
        // list stays on screen.
        if (addressList.size() == 0) {
            showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.refreshAddress();
                }
            }, "地址列表加载失败，", "点击重试");
        }
    }

    @OnClick({R.id.add_button, R.id.bt_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                // Tells RxBus listeners that no address exists before leaving.
                if (adapter.getCount() == 0) {
                    RxBus.getDefault().post(new NoAddress());
                }
                finish();
                break;
            case R.id.add_button:
                Intent intent = new Intent(UserAddressActivity.this, AddressDetailActivity.class);
                intent.putExtra("title", "添加收货地址");
                intent.putExtra("activity_flag", "add");
                // isFirst tells the add screen whether this will be the first address; addressList
                // is assigned once at declaration, so only emptiness decides.
                if (addressList == null || addressList.isEmpty()) {
                    intent.putExtra("isFirst", true);
                } else {
                    intent.putExtra("isFirst", false);
                }
                startActivity(intent);
                UmengAction.onEvent("18038");
                break;
        }
    }

    private UserAddress getChoosedAddress(){
        UserAddress isSelectedAddress = null;
        if(addressList != null){
            for(int i=0; i<addressList.size(); i++){
                UserAddress temp = addressList.get(i);
                if(chosedUserAddress != null && temp.id == chosedUserAddress.id){
                    isSelectedAddress = temp;
                    break;
                }
            }
        }

        if(isSelectedAddress == null && chosedUserAddress != null){
            isSelectedAddress = new UserAddress();
        }

        return isSelectedAddress;
    }

    @Override
    public void onBackPressed() {
        // Same empty-list signal as the back button, so system back and the toolbar back behave
        // alike.
        if(adapter.getCount() == 0){
            RxBus.getDefault().post(new NoAddress());
        }
        finish();
    }
}
