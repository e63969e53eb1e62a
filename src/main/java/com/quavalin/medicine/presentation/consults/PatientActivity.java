/*
 * Shows the user's patients in a two-column grid, always ending with a shared "add" tile. Deleting
 * an item needs confirmation in a dialog. When the screen is opened with type 1, tapping a patient
 * posts it on RxBus and closes the screen. PatientPresenter supplies the list through loadData,
 * and setContent appends the add tile to each list it receives. Leaving while only the add tile is
 * shown posts an empty PatientBean.
 */
package com.quavalin.medicine.presentation.consults;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.PatientBean;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PatientActivity extends MvpBaseActivity<PatientContract.Presenter> implements PatientContract.View, BaseQuickAdapter.OnItemChildClickListener,BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.rc_patient)
    RecyclerView rcPatient;
    @BindView(R.id.state_bar)
    View stateBar;
    PatientAdapter adapter;
    List<PatientBean> beanList = new ArrayList<>();
    /**
     * When this is 1, taps on patients select them; with any other value those taps do nothing.
     */
    int type = 0;
    /**
     * The single add tile. It is appended last to every list shown.
     */
    private PatientBean patientBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient2);
        ButterKnife.bind(this);
        // Only the type extra is read here.
        type = getIntent().getIntExtra("type", 0);
        new ToolbarHelper(this)
                .toolbar(R.id.toolbar)
                .titleView(R.id.toolbar_title)
                .title("咨询人信息")
                .canBack(true)
                .build()
                .toolbar
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A count of 1 means only the add tile is shown, so there are no patients.
                        // A blank PatientBean is posted so that PatientBean subscribers on RxBus
                        // still receive a value.
                        if (adapter.getItemCount() == 1) {
                            PatientBean patientBean = new PatientBean();
                            RxBus.getDefault().post(patientBean);
                        }
                        finish();
                    }
                });
        // trailing "add patient" entry
        patientBean = new PatientBean();
        // Marked with isAdd 1. Until the presenter delivers data, this tile is the only item in
        // the grid.
        patientBean.setIsAdd(1);
        beanList.add(patientBean);
        adapter = new PatientAdapter(beanList, type);
        rcPatient.setLayoutManager(new GridLayoutManager(this, 2));
        rcPatient.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        // start runs before the first loadData.
        getPresenter().start();
        getPresenter().loadData();
    }

    @NonNull
    @Override
    public PatientContract.Presenter createPresenter() {
        return new PatientPresenter();
    }

    @Override
    public void setContent(List<PatientBean> beans) {
        // A null list is replaced with an empty one, so the grid then holds just the add tile.
        if (beans == null) {
            beans = new ArrayList<>();
        }
        // The passed list is changed in place. For example, [P1, P2] becomes [P1, P2, add], which
        // keeps the add tile in the last cell.
        beans.add(patientBean);
        adapter.setNewData(beans);
    }

    @Override
    public void addPatient() {
        // After a patient is added, the whole list is reloaded instead of inserting one item.
        getPresenter().loadData();
    }

    @Override
    public void removeGone(int position, String msg) {
        // Removes the adapter position that was captured when the delete icon was tapped.
        adapter.remove(position);
        ToastUtil.showToast(msg);
    }


    public static Intent newIntent(Context context, PatientBean bean, int type) {
        Intent intent = new Intent(context, PatientActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("bean", bean);
        return intent;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        final PatientBean bean = (PatientBean) adapter.getItem(position);
        if (bean == null)
            return;
        switch (view.getId()) {
            case R.id.iv_delete:
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        provideContext());
                alertDialogBuilder.setTitle("温馨提示");
                alertDialogBuilder.setMessage("你确定要删除吗？");
                alertDialogBuilder.setPositiveButton("删除",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The position captured at tap time is sent along with the id;
                                // removeGone later removes by position.
                                getPresenter().deletePatient(bean.getId(), position);
                            }
                        }).setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialogBuilder.create().dismiss();
                            }
                        });
                AlertDialog alert = alertDialogBuilder.create();
                alert.show();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PatientBean patientBean = (PatientBean) adapter.getItem(position);
        // Item type 1 opens the add-patient screen; other items are selected only in type 1 mode.
        if (patientBean.getItemType() == 1) {
            AppRouter.showAddPatientActivity(provideContext());
        } else {
            if (1 == type) {
                RxBus.getDefault().post(patientBean);
                finish();
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key the same way as the toolbar back button when only the add tile
        // remains. In every other case normal back handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && adapter.getItemCount() == 1) {
            PatientBean patientBean = new PatientBean();
            RxBus.getDefault().post(patientBean);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
