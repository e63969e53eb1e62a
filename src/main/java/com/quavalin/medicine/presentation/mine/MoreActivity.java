package com.quavalin.medicine.presentation.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IWxCallback;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.quavalin.medicine.AppContext;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseSuperActivity;
import com.quavalin.medicine.data.model.Token;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.eventbus.EventLogoutSuccess;
import com.quavalin.medicine.pref.C;
import com.quavalin.medicine.presentation.activity.LoginActivity;
import com.quavalin.medicine.presentation.activity.SettingActivity;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.PFBAlertDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Screen for points, collection, follows, settings, the service phone and feedback. It is also the
 * login listener, so a tap that needed login can be resumed.
 */
public class MoreActivity extends BaseSuperActivity implements LoginActivity.OnLoginListener {
    @BindView(R.id.rl_feedback_layout)
    RelativeLayout rlFeedbackLayout;
    @BindView(R.id.layout_minePoints)
    RelativeLayout layoutMinePoints;
    @BindView(R.id.tv_feedback_reply_new_count)
    TextView tvFeedbackReplyNewCount;
    @BindView(R.id.tv_pointsnum)
    TextView tv_pointsnum;
    int score;
    String luckUrl;
    @BindView(R.id.ll_collect)
    RelativeLayout llCollect;
    @BindView(R.id.ll_attention)
    RelativeLayout llAttention;
    @BindView(R.id.ll_setting)
    RelativeLayout llSetting;
    @BindView(R.id.ll_service)
    RelativeLayout llService;

    private RxPermissions mRxPermissions;

    /**
     * Bound to the main looper so feedback callbacks touch views on the UI thread, whatever thread
     * they arrive on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        // Must follow setContentView, because binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        new ToolbarHelper(this)
                .toolbar(R.id.toolbar)
                .titleView(R.id.toolbar_title)
                .title("更多功能")
                .canBack(true)
                .build();
        mRxPermissions = new RxPermissions(this);

        //反馈系统相关初始化
        FeedbackAPI.initAnnoy(AppContext.context(), APP_KEY);
        // The unread count is used only when the callback returns exactly one Integer. Any other
        // result shape, or an error, leaves the badge as laid out.
        FeedbackAPI.getFeedbackUnreadCount(AppContext.context(), null, new IWxCallback() {
            @Override
            public void onSuccess(final Object... result) {
                //在这里更新 UI
                if (result != null && result.length == 1) {
                    if (result[0] instanceof Integer) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                int count = (Integer) result[0];
                                // A count of zero or below hides the badge instead of showing "0".
                                if (count > 0) {
                                    tvFeedbackReplyNewCount.setText(String.valueOf(count));
                                    tvFeedbackReplyNewCount.setVisibility(View.VISIBLE);
                                } else {
                                    tvFeedbackReplyNewCount.setVisibility(View.GONE);
                                }
                            }
                        });

                    }
                }

            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(int progress) {
            }
        });


        llService.setVisibility(View.VISIBLE);
        // On Android 7.0 (N) and later the feedback entry is hidden. The unread-count request
        // above still runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            rlFeedbackLayout.setVisibility(View.GONE);
        }

        // Both extras come from newIntent. A missing score reads as 0.
        score = getIntent().getIntExtra("score", 0);
        luckUrl = getIntent().getStringExtra("luckUrl");
        // A null or empty URL falls back to C.LUCK_URL.
        if (TextUtils.isEmpty(luckUrl)) {
            luckUrl = C.LUCK_URL;
        }


        if (UserManager.getInstance().isLogin()) {
            // A score of 0 can't be told apart from a missing extra, so it shows blank, as it does
            // for a logged-out user.
            if (score != 0) {
                tv_pointsnum.setText(String.valueOf(score));
            } else {
                tv_pointsnum.setText("");
            }
        } else {
            tv_pointsnum.setText("");
        }


        // Clears the points display whenever a logout is posted while this screen exists.
        RxBus.getDefault().toObservable(EventLogoutSuccess.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EventLogoutSuccess>() {
                    @Override
                    public void call(EventLogoutSuccess eventLogoutSuccess) {
                        tv_pointsnum.setText("");
                    }
                });
    }


    /**
     * Builds the intent that onCreate reads. luckUrl may be null or empty.
     */
    public static Intent newIntent(Context context, int score, String luckUrl) {
        Intent intent = new Intent(context, MoreActivity.class);
        intent.putExtra("luckUrl", luckUrl);
        intent.putExtra("score", score);
        return intent;
    }

    private static final String APP_KEY = "YOUR_FEEDBACK_APP_KEY";

    /**
     * Id of the last tapped view. onLoginSuccess uses it to resume the tap that sent the user to
     * login.
     */
    private int clickId = 0;

    @OnClick({R.id.layout_minePoints, R.id.ll_collect, R.id.ll_attention, R.id.ll_setting,
            R.id.ll_service, R.id.rl_feedback_layout})
    public void onViewClicked(View view) {
        clickId = view.getId();

        switch (view.getId()) {
            case R.id.layout_minePoints:
                // Points and collection need a login. Follows, settings, service and feedback open
                // without one.
                if (UserManager.getInstance().isLogin()) {
                    AppRouter.showMinePointsActivity(this, String.valueOf(score), luckUrl);
                } else {
                    toLogin(this);
                }
                break;

            case R.id.ll_collect:
                if (UserManager.getInstance().isLogin()) {
                    AppRouter.showMineCollectNewActivity(this);
                } else {
                    toLogin(this);
                }
                break;

            case R.id.ll_attention:
                AppRouter.showFollowSkincareActivity(this);
                break;

            case R.id.ll_setting:
                Intent it = new Intent(this, SettingActivity.class);
                startActivity(it);

                UmengAction.onEvent("18050");
                break;

            case R.id.ll_service:
                LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View textEntryView = factory.inflate(R.layout.dialog_service, null);
                final PFBAlertDialog dialog = new PFBAlertDialog(this);
                dialog.setView(textEntryView);
                dialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The call is placed only if CALL_PHONE is granted, which ACTION_CALL
                        // requires. A denial does nothing.
                        mRxPermissions
                                .request(Manifest.permission.CALL_PHONE)
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean granted) {
                                        if (granted) {
                                            Intent it = new Intent(Intent.ACTION_CALL);
                                            it.setData(Uri.parse("tel:" + "4000000000"));
                                            startActivity(it);
                                        }
                                    }
                                });
                    }
                });
                dialog.setNegativeButton("取消", null);
                dialog.show();

                UmengAction.onEvent("18051");
                break;


            case R.id.rl_feedback_layout:
                FeedbackAPI.openFeedbackActivity(MoreActivity.this);
                // The badge is hidden at once and is not recounted when the user returns, since
                // the count is read only in onCreate.
                tvFeedbackReplyNewCount.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * This activity is passed as the listener, so login results come back to onLoginSuccess.
     */
    private void toLogin(LoginActivity.OnLoginListener listener) {
        startActivity(LoginActivity.newIntent(this, listener));
    }

    @Override
    public void onLoginCanceled() {
    }

    @Override
    public void onLoginSuccess(Token token) {
        // Only the two login-gated entries resume here. For any other clickId a successful login
        // does nothing.
        switch (clickId) {
            case R.id.layout_minePoints:
                AppRouter.showMinePointsActivity(this, String.valueOf(score), luckUrl);
                break;

            case R.id.ll_collect:
                AppRouter.showMineCollectNewActivity(this);
                break;
        }

    }
}
