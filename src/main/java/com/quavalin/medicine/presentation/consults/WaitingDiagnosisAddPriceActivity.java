/*
 * Screen for a consultation that is still waiting, from which the user can raise the fee, claim
 * coupons, keep waiting or cancel. onCreate reads the consultation id from the intent and wires
 * the coupon list and the shared price adapter. It then asks the presenter for card info, fee
 * options and coupons, whose results come back through the View callbacks. Raising the fee runs
 * from the add-price popup, where a tapped option sets price and priceIndex, into the payment
 * dialog and then the presenter's pay calls, and showPaySucceed then continues waiting. The back
 * key and the navigation icon both leave through toHome, while cancelling goes through a
 * confirmation dialog.
 */
package com.quavalin.medicine.presentation.consults;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.quavalin.medicine.AppManager;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.ConsultationAction;
import com.quavalin.medicine.data.model.Coupon;
import com.quavalin.medicine.data.model.WaitPickConCardInfoBean;
import com.quavalin.medicine.data.model.WaitingEvent;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.ui.dialog.GoodsChoicePaymentDialog;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.RatioImageView;
import com.quavalin.medicine.ui.widget.WrapContentLinearLayoutManager;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.MyPopTools;
import com.quavalin.medicine.utils.ToastUtil;

import java.util.List;

import rx.functions.Action1;

/**
 * Acts both as the contract's View, receiving presenter results, and as the child-click listener
 * for the coupon list.
 */
public class WaitingDiagnosisAddPriceActivity extends MvpBaseActivity<WaitingDiagnosisAddPriceContract.Presenter>
        implements WaitingDiagnosisAddPriceContract.View, BaseQuickAdapter.OnItemChildClickListener{

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_waiting)
    TextView tvWaiting;
    @BindView(R.id.tv_addprice)
    TextView tvAddprice;
    @BindView(R.id.rv_redpacket)
    RecyclerView rvRedpacket;


    /**
     * Ignores which item was tapped, so the single cancel item added in onCreateOptionsMenu opens
     * the cancel confirmation.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {

            cancleCouslut();
            return true;
        }
    };

    private GoodsChoicePaymentDialog goodsChoicePaymentDialog;
    /**
     * Consultation id from the "id" extra, 0 when the extra is absent, and passed to the wait,
     * cancel and payment calls.
     */
    private long consultId;
    /**
     * Holds whichever popup was opened last; the add-price confirm button dismisses the popup
     * through this field.
     */
    PopupWindow mPopupWindow;
    PriceAdapter priceAdapter;
    WaitDiagnosisCouponAdapter couponAdapter;
    /**
     * Position of the chosen fee option, -1 while none is chosen. PriceAdapter compares it with
     * each row's position to draw the selection, and the popup's confirm button refuses to go on
     * while it is -1.
     */
    private int priceIndex = -1;
    /**
     * Raw value of the chosen option, handed unchanged to the payment calls; PriceAdapter shows it
     * divided by 100.
     */
    private int price = 0;
    private RxPermissions mRxPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting_diagnosis_addprice);

        ButterKnife.bind(this);
        ToolbarHelper.ToolbarHolder holder = new ToolbarHelper(this).toolbar(R.id.toolbar).titleView(R.id
                .toolbar_title).title("等待接诊").canBack(false).build();
        holder.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toHome();
            }
        });

        consultId = getIntent().getLongExtra("id", 0);
        // Created empty before the presenter calls below, so setPrice has an adapter to fill
        // before the add-price popup is first shown; every popup reuses this same instance.
        priceAdapter = new PriceAdapter(null);
        holder.toolbar.setOnMenuItemClickListener(onMenuItemClick);
        rvRedpacket.setLayoutManager(new LinearLayoutManager(this));

        // Set on the list before getCoupon is requested, so setCoupon always has an adapter to
        // fill.
        couponAdapter = new WaitDiagnosisCouponAdapter(R.layout.item_red_packet, null,0);
        rvRedpacket.setAdapter(couponAdapter);
        couponAdapter.setOnItemChildClickListener(this);
        // Results of the last three requests arrive later through setwaitPickConCardInfo, setPrice
        // and setCoupon.
        getPresenter().start();
        getPresenter().waitPickConCardInfo();
        getPresenter().loadPrices();
        getPresenter().getCoupon();
    }

    @NonNull
    @Override
    public WaitingDiagnosisAddPriceContract.Presenter createPresenter() {
        return new WaitingDiagnosisAddPricePresenter();
    }

    public static Intent newIntent(Context context, long id) {
        Intent intent = new Intent(context, WaitingDiagnosisAddPriceActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Group, id and order all use Menu.FIRST; setShowAsAction(1) is SHOW_AS_ACTION_IF_ROOM,
        // which places the item in the toolbar when there is space.
        menu.add(Menu.FIRST, Menu.FIRST, Menu.FIRST, "取消咨询");
        menu.getItem(0).setShowAsAction(1);
        return true;
    }

    private void showOvertimePop() {

        if(!isFinishing()) {
            mPopupWindow = new MyPopTools("").getPopWindow(R.layout.waiting_diagnosis_overtime_pop, this, ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
            // 设置好参数之后再show
            View popupView = mPopupWindow.getContentView();
            mPopupWindow.showAtLocation(popupView, Gravity.TOP, 0, 0);
        }
    }

    /**
     * Builds a fresh popup on each call but reuses priceAdapter, price and priceIndex, so an
     * earlier choice stays highlighted and can be confirmed on reopening. The isFinishing check
     * avoids showing a window over an activity that is closing.
     */
    private void showAddPrice() {

        if(!isFinishing()) {
            mPopupWindow = new MyPopTools("").getPopWindow(R.layout.waiting_diagnosis_addprice_pop, this, ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
            // 设置好参数之后再show
            View popupView = mPopupWindow.getContentView();

            RecyclerView rcPrice = (RecyclerView) popupView.findViewById(R.id.rc_price);
            TextView tvWaitingPop = (TextView) popupView.findViewById(R.id.tv_waiting);
            TextView tvY = (TextView) popupView.findViewById(R.id.tv_Y);
            rcPrice.setLayoutManager(new WrapContentLinearLayoutManager(this, 2));
            rcPrice.setAdapter(priceAdapter);

            // Records the tapped option's value and position, then redraws every row so the old
            // highlight clears; e.g. tapping position 1 holding 2000 sets price to 2000 and
            // priceIndex to 1.
            priceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    price = (int) adapter.getItem(position);
                    priceIndex = position;
                    priceAdapter.notifyDataSetChanged();
                }
            });

            tvWaitingPop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only once a choice is made does it close the popup and move to payment;
                    // otherwise a toast asks for a choice and the popup stays open.
                    if (priceIndex != -1) {
                        mPopupWindow.dismiss();
                        showChoicePaymentView(consultId, price);

                    } else {
                        ToastUtil.showToast("请你选择加价的价格");
                    }
                }
            });


            mPopupWindow.showAtLocation(popupView, Gravity.TOP, 0, 0);
        }
    }

    /**
     * The generated binding class routes both views here, and the view id decides the action.
     */
    @OnClick({R.id.tv_waiting, R.id.tv_addprice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_waiting:
                getPresenter().continueWait(consultId);
                break;
            case R.id.tv_addprice:
                showAddPrice();
                break;
        }
    }

    @Override
    public void setPrice(List<Integer> data) {
        // Replaces the options in the shared adapter; priceIndex is not reset, so it keeps
        // pointing at the same position in the new list.
        priceAdapter.setNewData(data);
    }

    @Override
    public void showPaySucceed() {
        // After a successful payment the flow matches tapping the waiting button: the presenter is
        // asked to continue waiting for this consultation.
        getPresenter().continueWait(consultId);
    }

    @Override
    public void cancleConsult() {
        // Refreshes the consultation count, posts a WaitingEvent carrying this consultation id for
        // RxBus subscribers, closes any open WaitingDiagnosisActivity and opens the main screen.
        ConsultationAction.refreshConsultationCount();
        RxBus.getDefault().post(new WaitingEvent(0, "", consultId));
        AppManager.getInstance().finishActivity(WaitingDiagnosisActivity.class);
        AppRouter.showMainActivity(provideContext());
    }

    @Override
    public void continueWait() {
        // Hands over to the waiting screen for the same consultation and closes this one, so back
        // does not return here.
        AppRouter.showWaitingDiagnosisActivity(provideContext(), consultId);
        finish();
    }

    @Override
    public void setwaitPickConCardInfo(WaitPickConCardInfoBean data) {
        // A null result leaves the header as laid out.
        if (data != null) {
            tvTime.setText(data.getTitle());
            tvHint.setText(data.getContent());
            GlideApp.with(provideContext()).load(data.getImageUrl()).into(ivImage);

        }
    }

    @Override
    public void setCoupon(List<Coupon> data) {
        // A null list keeps the current coupons instead of clearing them.
        if (data != null) {
            couponAdapter.setNewData(data);
        }
    }

    @Override
    public void receiveTicketOk(int position) {
            // Type 1 marks a claimed coupon, the same value onItemChildClick checks to refuse a
            // second claim.
            couponAdapter.getItem(position).setType(1);
            couponAdapter.notifyDataSetChanged();

    }

    @Override
    public void callme() {
        mRxPermissions = new RxPermissions(this);
        // The call is placed only if the permission is granted; a denial does nothing.
        mRxPermissions.request(Manifest.permission.CALL_PHONE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {

                        if (granted) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + "4000000000");
                            intent.setData(data);
                            startActivity(intent);
                        }
                    }
                });
    }

    @Override

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the btn_used child is handled. A coupon whose type is 1 shows the already-claimed
        // toast; any other type goes to receiveTicket with its id and list position, and
        // receiveTicketOk later uses that position to mark the same row.
        Coupon coupon = (Coupon) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.btn_used:
                if(coupon.getType() == 1){
                    ToastUtil.showToast("此优惠券你已经领取过了！");
                }else {
                    getPresenter().receiveTicket(coupon.getId(),position);
                }
                break;
        }

    }

    /**
     * Creates the dialog once and reuses it, but sets a new confirm listener on each call so the
     * captured consultId and price are the current ones. Position 0 goes to aliPay and any other
     * position to wxPay, each with this activity as host.
     */
    public void showChoicePaymentView(final long consultId, final int price) {
        if (goodsChoicePaymentDialog == null){
            goodsChoicePaymentDialog = new GoodsChoicePaymentDialog(this);
        }
        goodsChoicePaymentDialog.setOnConfirmListener(new GoodsChoicePaymentDialog.OnConfirmListener() {
            @Override
            public void onConfirm(int position) {
                if (position == 0){
                    getPresenter().aliPay( WaitingDiagnosisAddPriceActivity.this,consultId,price);
                }else{
                    getPresenter().wxPay( WaitingDiagnosisAddPriceActivity.this,consultId,price);
                }
            }
        });
        goodsChoicePaymentDialog.show();
    }


    /**
     * Only the positive button sends the cancel request; the screen changes later, in the
     * cancleConsult view callback.
     */
    public void cancleCouslut() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(provideContext());
        builder.setTitle("取消咨询");
        builder.setMessage("取消咨询后，咨询费用原路返回");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getPresenter().cancleConsult(consultId);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * Closes this screen and any open WaitingDiagnosisActivity; both the navigation icon and the
     * back key come here.
     */
    public void toHome() {
        AppManager.getInstance().finishActivity(WaitingDiagnosisActivity.class);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consumes the back press so it goes through toHome instead of the default finish; other
        // keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            toHome();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Row adapter for the fee options; it reads priceIndex of the enclosing activity directly to
     * mark the chosen row.
     */
    public class PriceAdapter extends CommonAdapter<Integer> {

        public PriceAdapter(List<Integer> data) {
            super(R.layout.item_addprice, data);
        }

        @Override
        protected void convert(CommonViewHolder holder, Integer item) {
            TextView textView = (TextView) holder.getView(R.id.tv_text);

            RatioImageView ivImage = (RatioImageView) holder.getView(R.id.iv_image);
            TextView tvY = (TextView) holder.getView(R.id.tv_Y);
            ivImage.setOriginalSize(97, 52);

            // Values are shown divided by 100 as a double: 500 shows as 5.0 and 1250 as 12.5.
            textView.setText(String.valueOf(item * (1.0) / 100));


            // Matches by layout position, so the highlight follows the position tapped, not the
            // value; all three views toggle together so their selected states agree.
            if (holder.getLayoutPosition() == priceIndex) {
                textView.setSelected(true);
                ivImage.setSelected(true);
                tvY.setSelected(true);

            } else {
                textView.setSelected(false);
                ivImage.setSelected(false);
                tvY.setSelected(false);
            }

        }
    }
}
