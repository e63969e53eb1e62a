package com.quavalin.medicine.presentation.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.ConsultationAction;
import com.quavalin.medicine.action.StatisticsAction;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseFragment;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.model.ConsultationCount;
import com.quavalin.medicine.data.model.MyselfCount;
import com.quavalin.medicine.data.model.Token;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.eventbus.EventConsultationCountChanged;
import com.quavalin.medicine.eventbus.EventLogoutFail;
import com.quavalin.medicine.eventbus.EventLogoutSuccess;
import com.quavalin.medicine.pref.C;
import com.quavalin.medicine.presentation.activity.LoginActivity;
import com.quavalin.medicine.presentation.activity.MyDoctorActivity;
import com.quavalin.medicine.presentation.activity.UserAddressActivity;
import com.quavalin.medicine.presentation.consult.MineConsultActivity;
import com.quavalin.medicine.presentation.presenter.MySelfPresenter;
import com.quavalin.medicine.presentation.view.MySelfView;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.ui.widget.shadeview.ShadeButton;
import com.quavalin.medicine.utils.DisplayUtil;
import com.talriren.log.Logger;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Profile tab. Shows the login header, counters and consultation badges. Login-gated clicks
 * remember their view id in clickId so that onLoginSuccess can run the same action once login
 * finishes.
 */
public class MySelfFragment extends BaseFragment<MySelfPresenter>
        implements MySelfView, LoginActivity.OnLoginListener {

    @BindView(R.id.rl_user_info)
    RelativeLayout rlUserInfo;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_skin)
    TextView tvSkin;
    @BindView(R.id.tv_article_num)
    TextView tvArticleNum;
    @BindView(R.id.tv_postNum)
    TextView tvPostNum;
    @BindView(R.id.ll_article)
    RelativeLayout llArticle;
    @BindView(R.id.ll_daily)
    RelativeLayout llDaily;
    @BindView(R.id.ll_address)
    RelativeLayout llAddress;
    @BindView(R.id.ll_doctor)
    RelativeLayout llDoctor;
    @BindView(R.id.ll_patient)
    RelativeLayout llPatient;
    @BindView(R.id.bt_wait_pay)
    ShadeButton btWaitPay;
    @BindView(R.id.bt_wait_reply)
    ShadeButton btWaitReply;
    @BindView(R.id.bt_replied)
    ShadeButton btReplied;
    @BindView(R.id.bt_medicine)
    ShadeButton btMedicine;
    @BindView(R.id.layout_coupon)
    RelativeLayout layoutCoupon;
    @BindView(R.id.tv_wait_pay_new_count)
    TextView tvWaitPayNewCount;
    @BindView(R.id.tv_wait_reply_new_count)
    TextView tvWaitReplyNewCount;
    @BindView(R.id.tv_replied_new_count)
    TextView tvRepliedNewCount;
    @BindView(R.id.tv_medicine_new_count)
    TextView tvMedicineNewCount;
    int score;
    @BindView(R.id.tv_skin_num)
    TextView tv_skin_num;
    private PopupWindow mPopupWindow;
    /**
     * Set from onRefreshLoginStatus; true while a user name is shown.
     */
    private boolean blLogin = false;
    /**
     * 0 matches no view id, so a login with no gated click pending replays nothing.
     */
    private int clickId = 0;//click log view ID

    private String luckUrl = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the layout root's own layout params are not applied. ButterKnife must
        // bind before the views below are used.
        View view = inflater.inflate(R.layout.fragment_myself, null);
        ButterKnife.bind(this, view);
        //rl_user_info的高度是普通状态栏高度+android4.4新的状态栏高度相加得出的
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rlUserInfo.getLayoutParams().height = rlUserInfo.getLayoutParams().height + DisplayUtil.getStateBarHeight(getContext());
            rlUserInfo.requestLayout();
            rlUserInfo.setPadding(rlUserInfo.getPaddingLeft(), rlUserInfo.getPaddingTop() + DisplayUtil.getStateBarHeight(getContext()), rlUserInfo.getPaddingRight(), rlUserInfo.getPaddingBottom());
        }

        // Created before the subscriptions below because they are registered on it. onResume
        // checks for null because it only relies on this having run.
        presenter = new MySelfPresenter(this);

        // Handled on the main thread because the handler updates views.
        presenter.addSubscription(RxBus.getDefault()
                .toObservable(EventConsultationCountChanged.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EventConsultationCountChanged>() {
                    @Override
                    public void call(EventConsultationCountChanged event) {
                        if (event.getUnPayCount() > 0) {
                            tvWaitPayNewCount.setVisibility(View.VISIBLE);
                            tvWaitPayNewCount.setText(String.valueOf(event.getUnPayCount()));
                        } else {
                            tvWaitPayNewCount.setVisibility(View.GONE);
                        }
                        if (event.getUnDealCount() > 0) {
                            tvWaitReplyNewCount.setVisibility(View.VISIBLE);
                            tvWaitReplyNewCount.setText(String.valueOf(event.getUnDealCount()));
                        } else {
                            tvWaitReplyNewCount.setVisibility(View.GONE);
                        }

                        // The replied badge stays hidden while dealCount equals the count saved on
                        // the last bt_replied tap. For example, a saved 3 and an event of 3 show
                        // nothing, while an event of 4 shows "4".
                        int orderGoneCount = SPCacheUtil.getOrderGoneCount();
                        if (event.getDealCount() > 0 && event.getDealCount() != orderGoneCount) {
                            tvRepliedNewCount.setVisibility(View.VISIBLE);
                            tvRepliedNewCount.setText(String.valueOf(event.getDealCount()));
                        } else {
                            tvRepliedNewCount.setVisibility(View.GONE);
                        }

                        // This follows the same rule as the replied badge, compared with the count
                        // saved on the last bt_medicine tap.
                        int buyDrugCount = SPCacheUtil.getBuyDrugCount();
                        if (event.getUnPayForDrugCount() > 0 && event.getUnPayForDrugCount() != buyDrugCount) {
                            tvMedicineNewCount.setVisibility(View.VISIBLE);
                            tvMedicineNewCount.setText(String.valueOf(event.getUnPayForDrugCount()));
                        } else {
                            tvMedicineNewCount.setVisibility(View.GONE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e(throwable);
                    }
                }));
        // On logout the counters are reset to "0" before the login status is refreshed. The error
        // path resets the counters but does not refresh.
        presenter.addSubscription(RxBus.getDefault()
                .toObservable(EventLogoutSuccess.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        hideLoading();
                        tvPostNum.setText("0");
                        tvArticleNum.setText("0");
                        tvSkin.setText("0");
                        tv_skin_num.setText("0");
                        presenter.refreshLoginStatus();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        tvPostNum.setText("0");
                        tvArticleNum.setText("0");
                        tvSkin.setText("0");
                        tv_skin_num.setText("0");
                    }
                }));
        // A failed logout only clears the loading state and refreshes the header; stream errors
        // are ignored.
        presenter.addSubscription(RxBus.getDefault()
                .toObservable(EventLogoutFail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        hideLoading();
                        presenter.refreshLoginStatus();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));

        // Applies the cached counts at once so the badges are filled before any
        // EventConsultationCountChanged arrives. When this is null, the badges keep their layout
        // defaults.
        ConsultationCount consultationCount = ConsultationAction.getConsultationCount();
        if (consultationCount != null) {
            if (consultationCount.getUnPayCount() > 0) {
                tvWaitPayNewCount.setVisibility(View.VISIBLE);
                tvWaitPayNewCount.setText(String.valueOf(consultationCount.getUnPayCount()));
            } else {
                tvWaitPayNewCount.setVisibility(View.GONE);
            }

            if (consultationCount.getUnDealCount() > 0) {
                tvWaitReplyNewCount.setVisibility(View.VISIBLE);
                tvWaitReplyNewCount.setText(String.valueOf(consultationCount.getUnDealCount()));
            } else {
                tvWaitReplyNewCount.setVisibility(View.GONE);
            }

            if (consultationCount.getDealCount() > 0 && consultationCount.getDealCount() != SPCacheUtil.getOrderGoneCount()) {
                tvRepliedNewCount.setVisibility(View.VISIBLE);
                tvRepliedNewCount.setText(String.valueOf(consultationCount.getDealCount()));
            } else {
                tvRepliedNewCount.setVisibility(View.GONE);
            }

            if (consultationCount.getUnPayForDrugCount() > 0) {
                tvMedicineNewCount.setVisibility(View.VISIBLE);
                tvMedicineNewCount.setText(String.valueOf(consultationCount.getUnPayForDrugCount()));
            } else {
                tvMedicineNewCount.setVisibility(View.GONE);
            }
            // This check runs after the one above, so it decides the final medicine badge state:
            // hidden when the count matches the one saved on the last bt_medicine tap.
            int buyDrugCount = SPCacheUtil.getBuyDrugCount();
            if (consultationCount.getUnPayForDrugCount() > 0 && consultationCount.getUnPayForDrugCount() != buyDrugCount) {
                tvMedicineNewCount.setVisibility(View.VISIBLE);
                tvMedicineNewCount.setText(String.valueOf(consultationCount.getUnPayForDrugCount()));
            } else {
                tvMedicineNewCount.setVisibility(View.GONE);
            }

        }


        return view;
    }

    @OnClick({
            R.id.rl_user_info
    })
    public void onUserInfoLayoutClick() {
        // The header is disabled while logged in (see onRefreshLoginStatus), so this only runs
        // when logged out. clickId is set to the header id here, so onLoginSuccess refreshes the
        // login status. The initial 0 matches no case.
        clickId = R.id.rl_user_info;
        toLogin(this);
        UmengAction.onEvent("18052");//login btn click text
    }


    private void toLogin(LoginActivity.OnLoginListener onLoginListener) {
        startActivity(LoginActivity.newIntent(getActivity(), onLoginListener));
    }

    @OnClick({
            R.id.bt_medicine,
            R.id.bt_wait_pay,
            R.id.bt_wait_reply,
            R.id.bt_replied,
            R.id.layout_order
    })
    public void onConsultationClick(View view) {
        if (UserManager.getInstance().isLogin()) {
            switch (view.getId()) {
                case R.id.bt_medicine:
                    startActivity(MineConsultActivity.newIntent(getActivity(), 3));
                    UmengAction.onEvent("23602");
                    // Saves the number now on the badge so that later events with the same count
                    // keep it hidden. parseInt needs the text to be a plain integer. The text is
                    // only ever set from String.valueOf of a count, and trim drops surrounding
                    // whitespace.
                    int buyDrugCount = Integer.parseInt(tvMedicineNewCount.getText().toString().trim());
                    SPCacheUtil.putBuyDrugCount(buyDrugCount);
                    break;

                case R.id.bt_wait_pay:
                    startActivity(MineConsultActivity.newIntent(getActivity(), 1));
                    UmengAction.onEvent("18045");
                    break;
                case R.id.bt_wait_reply:
                    startActivity(MineConsultActivity.newIntent(getActivity(), 2));
                    UmengAction.onEvent("18046");
                    break;
                case R.id.bt_replied:
                    startActivity(MineConsultActivity.newIntent(getActivity(), 4));
                    UmengAction.onEvent("18104");
                    int count = Integer.parseInt(tvRepliedNewCount.getText().toString().trim());
                    SPCacheUtil.putOrderGoneCount(count);
                    break;
                case R.id.layout_order:
                    startActivity(MineConsultActivity.newIntent(getActivity(), 0));
                    UmengAction.onEvent("18044");//I Consult
                    break;
            }
        } else {
            // Remembered so onLoginSuccess opens the list the user asked for.
            clickId = view.getId();
            toLogin(this);
        }
    }

    @OnClick({
            R.id.layout_coupon,
            R.id.ll_article,
            R.id.ll_daily,
            R.id.ll_address,
            R.id.ll_doctor,
            R.id.ll_patient,
            R.id.ll_skin,
            R.id.layout_more,
            R.id.ll_invite_friends,
            R.id.ll_trolley
    })
    public void onClick(View view) {
        // Stored on every click, even when already logged in, so a later login replays the most
        // recent click.
        clickId = view.getId();
        switch (view.getId()) {
            case R.id.layout_coupon:
                if (UserManager.getInstance().isLogin()) {
                    AppRouter.showMineCouponActivity(getActivity());
                } else {
                    toLogin(this);
                }
                break;
            case R.id.ll_skin:
                if (UserManager.getInstance().isLogin()) {
                    StatisticsAction.statistics(15);
                    AppRouter.showSkinAnalysisResultHistory(getContext());
                } else {
                    toLogin(this);
                }
                break;
            case R.id.ll_article:
                if (UserManager.getInstance().isLogin()) {
                    AppRouter.showMineSkincareActivity(getActivity(), 0L, UserManager.getInstance().getUser().getMobile());
                } else {
                    toLogin(this);
                }
                break;

            case R.id.ll_daily:
                if (UserManager.getInstance().isLogin()) {
                    AppRouter.showPublicConsultationActivity(getActivity());
                } else {
                    toLogin(this);
                }
                break;

            case R.id.ll_patient:
                if (UserManager.getInstance().isLogin()) {
                    AppRouter.showPatientActivity(getActivity(), null, 0);
                    UmengAction.onEvent("18048");
                } else {
                    toLogin(this);
                }
                break;

            case R.id.ll_address:
                if (UserManager.getInstance().isLogin()) {
                    // This starts UserAddressActivity, the same screen opened after login.
                    startActivity(new Intent(getActivity(), UserAddressActivity.class));
                    UmengAction.onEvent("18049");//user's address
                } else {
                    toLogin(this);
                }
                break;
            case R.id.ll_doctor:
                if (UserManager.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), MyDoctorActivity.class));
                    UmengAction.onEvent("18047");//user's doctor
                } else {
                    toLogin(this);
                }
                break;

            case R.id.layout_more:
                // This needs no login. score and luckUrl keep their initial values until setCount
                // has run.
                AppRouter.showMoreActivity(getContext(), score, luckUrl);
                break;
            case R.id.ll_invite_friends:
                AppRouter.showInviteFriendsActivity(getContext());
                break;
            case R.id.ll_trolley:
                if (UserManager.getInstance().isLogin()) {
                    AppRouter.showShoppingCartActivity(getContext());
                } else {
                    toLogin(this);
                }
                break;
        }
    }


    @Override
    public void onResume() {
        // Counts are loaded only when logged in. The login header and consultation counts are
        // refreshed on every resume.
        if (UserManager.getInstance().isLogin() && presenter != null) {
            presenter.loadCount();
        }

        if (presenter != null) {
            presenter.refreshLoginStatus();
        }
        ConsultationAction.refreshConsultationCount();
        super.onResume();
    }

    /**
     * A null or empty name means logged out: the header shows the login prompt and is clickable.
     * Otherwise the header is disabled so tapping it does not open login again.
     */
    @Override
    public void onRefreshLoginStatus(String userName) {
        if (TextUtils.isEmpty(userName)) {
            tvMobile.setText("立即登录");
            rlUserInfo.setEnabled(true);
            blLogin = false;
        } else {
            tvMobile.setText(userName);
            rlUserInfo.setEnabled(false);
            blLogin = true;
        }
    }

    /**
     * A null result leaves the previous values in place. luckUrl is also copied into C.LUCK_URL
     * for use outside this fragment.
     */
    @Override
    public void setCount(MyselfCount myselfCount) {
        if (myselfCount != null) {
            tvArticleNum.setText(String.valueOf(myselfCount.getPublicConsultationCount()));
            tvPostNum.setText(String.valueOf(myselfCount.getDiscoveryCount()));
            tvSkin.setText(String.valueOf(myselfCount.getTicketCount()));
            tv_skin_num.setText(String.valueOf(myselfCount.getTestresultcount()));
            score = myselfCount.getScore();
            luckUrl = myselfCount.getLuckUrl();
            C.LUCK_URL = luckUrl;
        }
    }

    /**
     * Replays the action for the view that required login. Ids without a case, such as layout_more
     * and ll_invite_friends, do nothing. These cases do not save badge counts to SPCacheUtil.
     */
    @Override
    public void onLoginSuccess(Token result) {
        switch (clickId) {
            case R.id.rl_user_info:
                presenter.refreshLoginStatus();
                break;

            case R.id.ll_skin:
                StatisticsAction.statistics(15);
                AppRouter.showSkinAnalysisResultHistory(getContext());
                break;

            case R.id.ll_article:
                AppRouter.showMineSkincareActivity(getActivity(), 0L, UserManager.getInstance().getUser().getMobile());
                break;
            case R.id.ll_daily:
                AppRouter.showPublicConsultationActivity(getActivity());
                break;
            case R.id.ll_patient:
                AppRouter.showPatientActivity(getActivity(), null, 0);
                UmengAction.onEvent("18048");
                break;

            case R.id.ll_address:
                startActivity(new Intent(getActivity(), UserAddressActivity.class));
                UmengAction.onEvent("18049");//user's address
                break;
            case R.id.ll_doctor:
                startActivity(new Intent(getActivity(), MyDoctorActivity.class));
                UmengAction.onEvent("18047");//user's doctor
                break;
            case R.id.bt_medicine:
                startActivity(MineConsultActivity.newIntent(getActivity(), 3));
                UmengAction.onEvent("23602");
                break;
            case R.id.bt_wait_pay:
                startActivity(MineConsultActivity.newIntent(getActivity(), 1));
                UmengAction.onEvent("18045");
                break;
            case R.id.bt_wait_reply:
                startActivity(MineConsultActivity.newIntent(getActivity(), 2));
                UmengAction.onEvent("18046");
                break;
            case R.id.bt_replied:
                startActivity(MineConsultActivity.newIntent(getActivity(), 4));
                UmengAction.onEvent("18104");
                break;
            case R.id.layout_order:
                startActivity(MineConsultActivity.newIntent(getActivity(), 0));
                UmengAction.onEvent("18044");//I Consult btn click text
                break;
            case R.id.layout_coupon:
                AppRouter.showMineCouponActivity(getActivity());
                break;
            case R.id.ll_trolley:
                AppRouter.showShoppingCartActivity(getContext());
                break;


        }
    }

    /**
     * clickId is left unchanged, so a later successful login still replays that click.
     */
    @Override
    public void onLoginCanceled() {

    }


    /**
     * 华为设置角标
     */
    public void setBadgeHuaweiNum(int num) {
        try {
            Bundle bunlde = new Bundle();
            bunlde.putString("package", "com.quavalin.medicine");
            bunlde.putString("class", "com.app.shiheng.presentation.activity.WelcomeActivity");
            bunlde.putInt("badgenumber", num);
            getActivity().getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/")
                    , "change_badge", null, bunlde);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
