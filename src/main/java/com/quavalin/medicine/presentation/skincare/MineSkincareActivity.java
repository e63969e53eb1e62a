/*
 * Shows one user's skincare record under a toolbar carrying the user's name, and offers a
 * customer-service call through a menu item. newIntent packs the discovery id and the user name as
 * extras. The name extra fills the toolbar, and the id goes to the UserSkincareFragment placed in
 * content_view. The menu item starts hidden and is switched by showLoading, showContent and
 * showError. Choosing it opens a dialog with the cached serviceonlinetime config text, and
 * confirming requests CALL_PHONE before dialing.
 */
package com.quavalin.medicine.presentation.skincare;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseSuperActivity;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.PFBAlertDialog;

import java.util.Map;

import rx.functions.Action1;

public class MineSkincareActivity extends BaseSuperActivity {

    private static final String K_USER_NAME = "user_name";
    private static final String K_DISCOVERY_ID = "discovery_id";
    private MenuItem item;
    private RxPermissions mRxPermissions;

    public static Intent newIntent(Context context, long discoveryId, String userName) {
        Intent intent = new Intent(context, MineSkincareActivity.class);
        intent.putExtra(K_DISCOVERY_ID, discoveryId);
        intent.putExtra(K_USER_NAME, userName);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_skincare);
        ToolbarHelper.ToolbarHolder toolbarHolder = new ToolbarHelper(this).toolbar(R.id.toolbar).title("护肤档案").canBack(true).build();
        // Hides the action bar's own title so that only the toolbar's custom name view shows the
        // user.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ImageView iv_user_head = (ImageView) toolbarHolder.toolbar.findViewById(R.id.iv_user_head);
        TextView tv_user_name = (TextView) toolbarHolder.toolbar.findViewById(R.id.tv_user_name);
        tv_user_name.setText(getIntent().getStringExtra(K_USER_NAME));
        // item is only assigned in onCreateOptionsMenu, so this branch runs only if the menu
        // already exists. The empty-fragments check keeps a restored fragment from being replaced.
        if (item != null && getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().isEmpty()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_view,
                    UserSkincareFragment.newInstance(getIntent().getLongExtra(K_DISCOVERY_ID, 0), true)).commit();
        }
        // Created here so the dialog's confirm button can request the call permission later.
        mRxPermissions = new RxPermissions(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.customer_service, menu);
        item = menu.findItem(R.id.customer_service);
        // Stays hidden until showContent makes it visible.
        item.setVisible(false);
        // The fragment is added here only when the manager holds none, so a fragment restored
        // after recreation is left in place. The true flag is passed to UserSkincareFragment as
        // given.
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().isEmpty()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_view,
                    UserSkincareFragment.newInstance(getIntent().getLongExtra(K_DISCOVERY_ID, 0), true)).commit();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Other items, such as the toolbar's back button, go to the default handling.
        if (item.getItemId() != R.id.customer_service) {
            return super.onOptionsItemSelected(item);
        }

        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_service, null);
        TextView tv_info = (TextView) dialogView.findViewById(R.id.tv_info);
        Map<String, String> appConfig = SPCacheUtil.getAppConfig();
        // Without cached config, the info text keeps its layout default.
        if (appConfig != null) {
            tv_info.setText(appConfig.get("serviceonlinetime"));
        }
        PFBAlertDialog alertDialog = new PFBAlertDialog(this);
        alertDialog.setView(dialogView);
        alertDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call starts only if CALL_PHONE is granted; on denial nothing happens.
                mRxPermissions.request(Manifest.permission.CALL_PHONE)
                        .subscribe(new Action1<Boolean>() {
                            @SuppressLint("MissingPermission")
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    // ACTION_CALL dials the fixed tel: number directly instead of
                                    // opening the dialer, which is why the permission is requested
                                    // first.
                                    Intent dialIntent = new Intent(Intent.ACTION_CALL);
                                    dialIntent.setData(Uri.parse("tel:4001234567"));
                                    startActivity(dialIntent);
                                }
                            }
                        });
            }
        });
        alertDialog.setNegativeButton("取消", null);
        alertDialog.show();

        // Reports the event through UmengAction each time the service dialog opens.
        UmengAction.onEvent("18051");

        return true;
    }


    /**
     * The loading and error states hide the service item. item is null until the menu is created,
     * which is why each of these methods checks it.
     */
    public void showLoading() {
        if (item != null) item.setVisible(false);
    }

    public void showContent() {
        if (item != null) item.setVisible(true);
    }

    public void showError() {
        if (item != null) item.setVisible(false);
    }
}
