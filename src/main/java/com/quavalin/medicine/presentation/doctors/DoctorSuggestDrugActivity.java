/*
 * Shows a consultation's suggested prescription as one or two drug lists the user can buy from,
 * and sends the user to the distribution screen to buy or review them. onCreate reads the
 * consultation id from the intent, starts the presenter and asks it for the detail. The presenter
 * answers through setContent, which fills the two RecyclerViews, their titles and their
 * order-number rows from the response options. Checkbox clicks and the add/delete buttons change
 * the DrugGoods items held by the adapters. onViewClicked then collects the checked items through
 * getDrugs before opening the distribution screen. payOk reloads the detail so that paid state and
 * order ids refresh.
 */
package com.quavalin.medicine.presentation.doctors;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.DrugGoods;
import com.quavalin.medicine.data.model.SeparateOrderResp;
import com.quavalin.medicine.data.model.SeparateOrderoption;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.presentation.consults.DistributionDrugsAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.shop.AnimShopButton;
import com.quavalin.medicine.utils.StringUtil;
import com.quavalin.medicine.utils.ToastUtil;
import com.talriren.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class DoctorSuggestDrugActivity extends MvpBaseActivity<DoctorSuggestDrugContract.Presenter>
        implements DoctorSuggestDrugContract.View, DistributionDrugsAdapter.OnAddDelListener {

    @BindView(R.id.state_bar)
    View stateBar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.rc_durg_one)
    RecyclerView rcDurgOne;
    @BindView(R.id.sb_drugone_buy)
    SuperButton sbDrugoneBuy;
    @BindView(R.id.rc_durg_two)
    RecyclerView rcDurgTwo;
    @BindView(R.id.sb_drugtwo_buy)
    SuperButton sbDrugtwoBuy;
    @BindView(R.id.rc_durg_one_title)
    TextView rcDurgOneTitle;
    @BindView(R.id.rc_durg_two_title)
    TextView rcDurgTwoTitle;
    @BindView(R.id.r_durg_two)
    RelativeLayout r_durg_two;
    @BindView(R.id.tv_drugone_orderid)
    TextView tvDrugoneOrderid;
    @BindView(R.id.layout_orderid_one)
    RelativeLayout layoutOrderidOne;
    @BindView(R.id.tv_drugtwo_orderid)
    TextView tvDrugtwoOrderid;
    @BindView(R.id.layout_orderid_two)
    RelativeLayout layoutOrderidTwo;

    /**
     * Data for the first adapter; setContent clears it before refilling, so a reload after payOk
     * does not append duplicates.
     */
    List<DrugGoods> drugGoods = new ArrayList<>(); //处方笺One
    List<DrugGoods> drugGoods_two = new ArrayList<>(); //处方笺Two
    SeparateOrderoption separateOrderoptionOne;//首选
    SeparateOrderoption separateOrderoptionTwo;//次选
    DistributionDrugsAdapter drugsOneAdapter;
    DistributionDrugsAdapter drugsTwoAdapter;

    /**
     * Read once from the intent in onCreate, with 0 when the extra is absent, and reused by payOk
     * to request the same detail again.
     */
    private long consultationId;
    private long diagnosisId;//本次问诊结果===药方id
    private int isSeparate;//是否拆分
    /**
     * Passed to DistributionDrugsAdapter as its second argument. setContent sets it to 1 for a
     * paid option and 0 otherwise, and also to 1 when a single unpaid option is sent on to the
     * distribution screen.
     */
    private int oneStatus;//是否购买
    private int twoStatus;//是否购买
    /**
     * Stays 0 until setContent sees a paid option and copies that option's order id here.
     */
    private long orderId_one = 0;//首选购买后=订单id
    private long orderId_two = 0;//次选购买后=订单id
    /**
     * Buffer that getDrugs clears and refills on each call, so the list it returns is overwritten
     * by the next call.
     */
    private List<DrugGoods> selectDrugs = new ArrayList<>();


    /**
     * The id is stored under the consultationId key that onCreate reads back.
     */
    public static Intent newIntent(Context context, long id) {
        Intent intent = new Intent(context, DoctorSuggestDrugActivity.class);
        intent.putExtra("consultationId", id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_suggest_drug);
        ButterKnife.bind(this);
        new ToolbarHelper(this).title("治疗方案如下").canBack(true).build();
        consultationId = getIntent().getLongExtra("consultationId", 0);
        // start must run first because it subscribes to payment events, so a SeparateEvent that
        // arrives while the detail is loading still triggers a reload.
        getPresenter().start();
        getPresenter().getDoctorSuggestDetail(consultationId);
    }


    @Override
    @NonNull
    public DoctorSuggestDrugContract.Presenter createPresenter() {
        return new DoctorSuggestDrugPresenter();
    }

    @Override
    public void setContent(SeparateOrderResp resp) {

        // A null response, null options or an empty option list leaves the screen as it was,
        // including lists from a previous load.
        if (resp == null || resp.getOptions() == null || resp.getOptions().size() == 0) {
            return;
        }

        // Both lists are cleared because payOk calls back into this method for the same
        // consultation.
        drugGoods.clear();
        drugGoods_two.clear();
        isSeparate = resp.getStatus();//是否拆分
        diagnosisId = resp.getDiagnosisId();//诊断结果=处方笺ID
        // Only sizes 1 and 2 are handled; with three or more options neither branch runs and both
        // lists stay empty.
        int size = resp.getOptions().size();
        // With one option, an unpaid option skips this screen's list and goes straight to the
        // distribution screen. A paid option is shown with status 1, and the second block is
        // hidden.
        if (size == 1) {
            separateOrderoptionOne = resp.getOptions().get(0);
            // A single option with no goods stops here without touching any view.
            if (separateOrderoptionOne == null || separateOrderoptionOne.getOrderGoods() == null || separateOrderoptionOne.getOrderGoods().size() == 0) {
                return;
            }
            if (separateOrderoptionOne.getPayment() == 0) {
                //未支付
                oneStatus = 1;
                AppRouter.showDistributionActivity(provideContext(), separateOrderoptionOne, isSeparate, diagnosisId, 0);
            } else {
                oneStatus = 1;
                rcDurgOne.setLayoutManager(new LinearLayoutManager(this));
                drugGoods.addAll(separateOrderoptionOne.getOrderGoods());
                // Built with oneStatus 1 and a last argument of 0; this single-option path
                // attaches no checkbox or add/delete listener.
                drugsOneAdapter = new DistributionDrugsAdapter(drugGoods, oneStatus, 0);
                rcDurgOne.setAdapter(drugsOneAdapter);
                rcDurgOneTitle.setText(separateOrderoptionOne.getTitle());
                // The button text becomes 查看订单 (view order); a later click takes the paid branch
                // in onViewClicked when payment is 1.
                sbDrugoneBuy.setText("查看订单");
                orderId_one = separateOrderoptionOne.getOrderId();
                rcDurgTwoTitle.setVisibility(View.GONE);
                r_durg_two.setVisibility(View.GONE);
                sbDrugtwoBuy.setVisibility(View.GONE);
            }
        } else if (size == 2) {
            separateOrderoptionOne = resp.getOptions().get(0);
            separateOrderoptionTwo = resp.getOptions().get(1);
            // Each option is filled only when it has goods; an option without goods leaves its
            // list, title and button as they were.
            if (separateOrderoptionOne != null && separateOrderoptionOne.getOrderGoods() != null && separateOrderoptionOne.getOrderGoods().size() > 0) {
                rcDurgOne.setLayoutManager(new LinearLayoutManager(this));
                drugGoods.addAll(separateOrderoptionOne.getOrderGoods());
                rcDurgOneTitle.setText(separateOrderoptionOne.getTitle());
                // Paid (payment 1) hides the buy button and shows the order row, e.g. order id
                // 1234 gives 订单号：1234. Any other payment value counts as unpaid and hides the
                // order row.
                if (separateOrderoptionOne.getPayment() == 1) {
                    //支付
                    sbDrugoneBuy.setVisibility(View.GONE);
                    orderId_one = separateOrderoptionOne.getOrderId();
                    layoutOrderidOne.setVisibility(View.VISIBLE);
                    tvDrugoneOrderid.setText(StringUtil.joinString("订单号：", String.valueOf(orderId_one)));
                    oneStatus = 1;
                } else {
                    oneStatus = 0;
                    layoutOrderidOne.setVisibility(View.GONE);
                }
                drugsOneAdapter = new DistributionDrugsAdapter(drugGoods, oneStatus, 0);
                rcDurgOne.setAdapter(drugsOneAdapter);
                // A click on the ck_checkbox child flips isChecked on the item at that position,
                // and clicks on other child views are ignored. The local drugGoods shadows the
                // list field of the same name.
                drugsOneAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        DrugGoods drugGoods = (DrugGoods) adapter.getItem(position);
                        if (view.getId() == R.id.ck_checkbox) {
                            if (drugGoods.getIsChecked()) {
                                drugGoods.setIsChecked(false);
                            } else {
                                drugGoods.setIsChecked(true);
                            }
                            // The whole list is redrawn so the checkbox shows the flipped flag.
                            drugsOneAdapter.notifyDataSetChanged();
                        }
                    }
                });
                // The activity handles add and delete itself so it can change the item's count
                // directly.
                drugsOneAdapter.setOnAddDelListener(this);
            }

            // The second option goes through the same steps with its own list, adapter, status and
            // order-id views.
            if (separateOrderoptionTwo != null && separateOrderoptionTwo.getOrderGoods() != null && separateOrderoptionTwo.getOrderGoods().size() > 0) {
                rcDurgTwo.setLayoutManager(new LinearLayoutManager(this));
                drugGoods_two.addAll(separateOrderoptionTwo.getOrderGoods());
                rcDurgTwoTitle.setText(separateOrderoptionTwo.getTitle());
                if (separateOrderoptionTwo.getPayment() == 1) {
                    orderId_two = separateOrderoptionTwo.getOrderId();
                    sbDrugtwoBuy.setVisibility(View.GONE);
                    layoutOrderidTwo.setVisibility(View.VISIBLE);
                    tvDrugtwoOrderid.setText(StringUtil.joinString("订单号：", String.valueOf(orderId_two)));
                    twoStatus = 1;
                } else {
                    twoStatus = 0;
                    layoutOrderidTwo.setVisibility(View.GONE);
                }
                drugsTwoAdapter = new DistributionDrugsAdapter(drugGoods_two, twoStatus, 0);
                rcDurgTwo.setAdapter(drugsTwoAdapter);
                drugsTwoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        DrugGoods drugGoods = (DrugGoods) adapter.getItem(position);
                        if (view.getId() == R.id.ck_checkbox) {
                            if (drugGoods.getIsChecked()) {
                                drugGoods.setIsChecked(false);
                            } else {
                                drugGoods.setIsChecked(true);
                            }
                            drugsTwoAdapter.notifyDataSetChanged();
                        }
                    }
                });
                drugsTwoAdapter.setOnAddDelListener(this);
            }
        }

    }


    @Override
    public void payOk() {
        // Fetching the same consultation again makes setContent rebuild both blocks with the new
        // payment state and order ids.
        getPresenter().getDoctorSuggestDetail(consultationId);
    }

    @OnClick({R.id.sb_drugone_buy, R.id.sb_drugtwo_buy, R.id.sb_drugone_detail, R.id.sb_drugtwo_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sb_drugone_buy: {
                // A paid first option goes straight to the distribution screen with the option as
                // received, without filtering for checked items.
                if (separateOrderoptionOne != null && separateOrderoptionOne.getPayment() == 1) {
                    AppRouter.showDistributionActivity(provideContext(), separateOrderoptionOne, isSeparate, diagnosisId, 0);
                    break;
                }
                // With no adapter yet, selectgoods is null and the toast below is shown.
                List<DrugGoods> selectgoods = drugsOneAdapter == null ? null : getDrugs(drugsOneAdapter.getData());
                if (selectgoods != null && selectgoods.size() > 0) {
                    // The option's goods are replaced by only the checked ones, so the
                    // distribution screen receives the filtered list. This changes the option
                    // object itself until the next setContent assigns a new one.
                    separateOrderoptionOne.getOrderGoods().clear();
                    separateOrderoptionOne.getOrderGoods().addAll(selectgoods);
                    // This call passes 1 as the last argument; every other call in this class
                    // passes 0.
                    AppRouter.showDistributionActivity(provideContext(), separateOrderoptionOne, isSeparate, diagnosisId, 1);
                } else {
                    ToastUtil.showToast("请勾选要购买的商品");
                }
            }
            break;
            case R.id.sb_drugone_detail:
                // Detail buttons open the option as it currently stands, without any selection
                // check.
                AppRouter.showDistributionActivity(provideContext(), separateOrderoptionOne, isSeparate, diagnosisId, 0);
                break;
            case R.id.sb_drugtwo_buy: {
                // Unlike the first button, this one has no paid branch; setContent hides it when
                // the second option is paid.
                List<DrugGoods> selectgoods2 = drugsTwoAdapter == null ? null : getDrugs(drugsTwoAdapter.getData());
                if (selectgoods2 != null && selectgoods2.size() > 0) {
                    separateOrderoptionTwo.getOrderGoods().clear();
                    separateOrderoptionTwo.getOrderGoods().addAll(selectgoods2);
                    AppRouter.showDistributionActivity(provideContext(), separateOrderoptionTwo, isSeparate, diagnosisId, 0);
                } else {
                    ToastUtil.showToast("请勾选要购买的商品");
                }
            }
            break;
            case R.id.sb_drugtwo_detail:
                AppRouter.showDistributionActivity(provideContext(), separateOrderoptionTwo, isSeparate, diagnosisId, 0);
                break;
        }
    }


    @Override
    public boolean onAddClick(CommonViewHolder helper, DrugGoods item, AnimShopButton mBtnAddAnim) {
        // Adds one to both the animated counter and the item's count, e.g. 2 becomes 3, and
        // returns false to the adapter.
        mBtnAddAnim.doCountAdd();
        item.setCount(item.getCount() + 1);
        return false;
    }

    @Override
    public boolean onDelClick(CommonViewHolder helper, DrugGoods item, AnimShopButton mBtnAddAnim) {
        // The count never drops below 1: at 1 the click does nothing, and at 3 it becomes 2 on
        // both the button and the item.
        if (item.getCount() > 1) {
            mBtnAddAnim.doCountDel();
            item.setCount(item.getCount() - 1);
        }
        return false;
    }

    /**
     * Collects the checked items of the given list, in list order, into selectDrugs and logs each
     * one; e.g. flags true, false, true on A, B, C yield [A, C].
     */
    private List<DrugGoods> getDrugs(List<DrugGoods> goodsList) {
        // A null or empty input skips the loop and returns selectDrugs untouched.
        if (goodsList != null && goodsList.size() > 0) {
            selectDrugs.clear();
            for (DrugGoods item : goodsList) {
                if (item.getIsChecked()) {
                    Logger.i(item.toString());
                    selectDrugs.add(item);
                }
            }
        }
        return selectDrugs;
    }
}
