/*
 * Shows the waiting screen for a placed consultation and polls its status until a doctor accepts
 * or it times out. onCreate reads the id, posts waiting events on RxBus, starts a pulsing
 * background, and asks the presenter for the status and banners. It then starts a one-hour
 * countdown that re-checks the status every ten seconds. setContent reacts to each status: 0 keeps
 * waiting, 1 opens the add-price screen and closes this one, 2 shows the doctor and moves to the
 * consultation list after ten seconds. The toolbar arrow and the back key both leave through
 * toHome.
 */
package com.quavalin.medicine.presentation.consults;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quavalin.medicine.AppManager;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UISkipAction;
import com.quavalin.medicine.data.model.CheckConsultation;
import com.quavalin.medicine.data.model.JumpBean;
import com.quavalin.medicine.data.model.WaitingEvent;
import com.quavalin.medicine.eventbus.CancleMainWatingDownEvent;
import com.quavalin.medicine.eventbus.LeaveWatingEvent;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.presentation.consult.MineConsultActivity;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.BannerPager;
import com.quavalin.medicine.utils.GlideApp;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class WaitingDiagnosisActivity extends MvpBaseActivity<WaitingDiagnosisContract.Presenter> implements WaitingDiagnosisContract.View {

  @BindView(R.id.tv_hint)
  TextView tvHint;
  @BindView(R.id.tv_time)
  TextView tvTime;
  @BindView(R.id.iv_bg)
  ImageView ivBg;
  @BindView(R.id.v_check_doctor)
  TextView vcheckdoctor;
  @BindView(R.id.iv_header)
  ImageView ivHeader;
  @BindView(R.id.bp_banner)
  BannerPager bpBanner;
  /**
   * Read from the intent extra "id"; it stays 0 when the extra is absent.
   */
  private long consultId = 0;
  /**
   * 3600 × 1000 ms is one hour of polling, with the countdown ticking every 1000 ms.
   */
  private int downTimes = 3600 * 1000;
  private CountDownTimer timer;
  private ScaleAnimation sato0;
  /**
   * Polling interval in seconds, tested against the whole seconds left on each tick.
   */
  private int intervalTime = 10;
  /**
   * Set when a doctor accepts; after that, toHome no longer re-posts the waiting message.
   */
  private boolean isReceive=false;
  /**
   * Holds the ten-second delay after acceptance so onDestroy can cancel it before it navigates.
   */
  private Subscription receiveSubscription;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_waiting_diagnosis);
    ButterKnife.bind(this);
    ToolbarHelper.ToolbarHolder holder = new ToolbarHelper(this)
        .toolbar(R.id.toolbar)
        .titleView(R.id.toolbar_title)
        .title("等待接诊").canBack(true).build();
    consultId = getIntent().getLongExtra("id", 0);
    // State 0 with an empty message is the same event setContent posts when a doctor accepts.
    RxBus.getDefault().post(new WaitingEvent(0,"",consultId));
    RxBus.getDefault().post(new CancleMainWatingDownEvent());
    holder.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        toHome();
      }
    });
    // One-second duration, repeated 1000 times, reversing direction on each repeat, gives a
    // back-and-forth pulse on the background.
    Animation animation = AnimationUtils.loadAnimation(this, R.anim.wait_diagnosis_scale);
    animation.setDuration(1000);
    animation.setRepeatCount(1000);
    animation.setRepeatMode(Animation.REVERSE);
    AnimationSet animationSet = new AnimationSet(true);
    animationSet.addAnimation(animation);

    ivBg.startAnimation(animationSet);
    getPresenter().start();
    // The status is checked once at once; the countdown then repeats the check.
    getPresenter().checkConsultation(consultId);
    getPresenter().getBanners(4);

    downTime();
  }

  private void downTime(){
    timer=new CountDownTimer(downTimes,1000){
      @Override
      public void onTick(long millisUntilFinished) {
        // Example: 3,590,000 ms left gives 3590 seconds, and 3590 % 10 == 0, so a check is sent;
        // 3,589,000 ms gives 3589 and is skipped.
        if ((millisUntilFinished/1000)%intervalTime==0){
          getPresenter().checkConsultation(consultId);
        }
      }

      @Override
      public void onFinish() {

      }
    };
    timer.start();
  }

  @Override
  public void onDestroy() {
    // Both the countdown and the pending delay are stopped before super.onDestroy, so neither
    // callback runs after the activity is destroyed.
    if (timer!=null){
      timer.cancel();
      timer=null;
    }
    if (receiveSubscription!=null){
      receiveSubscription.unsubscribe();
      receiveSubscription=null;
    }
    super.onDestroy();
  }

  @NonNull
  @Override
  public WaitingDiagnosisContract.Presenter createPresenter() {
    return new WaitingDiagnosisPresenter();
  }

  /**
   * Puts the id under "id", the key onCreate reads.
   */
  public static Intent newIntent(Context context, long id) {
    Intent intent = new Intent(context, WaitingDiagnosisActivity.class);
    intent.putExtra("id", id);
    return intent;
  }

  @Override
  public void setBanner(List<JumpBean> list) {
    initBanner(list, bpBanner);
  }

  @Override
  public void setContent(CheckConsultation consultation) {
    // A null consultation leaves the screen unchanged. A status other than 0, 1 or 2 updates only
    // the hint and time text.
    if (consultation != null) {
      tvHint.setText(consultation.getPushMsg());
      tvTime.setText(consultation.getTitle());
      switch (consultation.getStatus()) {
        case 0:
          vcheckdoctor.setText("正在速配医生，请稍后...");
          RxBus.getDefault().post(new WaitingEvent(1,"正在等待医生接诊您的订单...",consultId));
          break;
        case 1:
          // Timed out: this opens the add-price screen, stops polling and closes this screen, so
          // later ticks cannot re-check.
          AppRouter.showWaitingDiagnosisAddPriceActivity(provideContext(), consultId);
          vcheckdoctor.setText("接诊超时");
          RxBus.getDefault().post(new WaitingEvent(2,"您的订单已超时，请前往处理...",consultId));
          if(timer!=null){
            timer.cancel();
            timer=null;
          }
          finish();
          break;
        case 2:
          // Accepted: the doctor's name and avatar are shown when present, polling stops, and the
          // screen leaves after ten seconds.
          isReceive=true;
          RxBus.getDefault().post(new WaitingEvent(0,"",consultId));
          if (consultation.getDoctor() != null && consultation.getDoctor().getName() != null) {
            vcheckdoctor.setText(consultation.getDoctor().getName() + "医生已接诊！");
          } else {
            vcheckdoctor.setText("医生已经接诊！");
          }
            if (consultation.getDoctor() != null && consultation.getDoctor().getFigureUrl() != null) {
              GlideApp.with(provideContext()).load(consultation.getDoctor().getFigureUrl()).circleCrop().into(ivHeader);
            }
            if(timer!=null){
              timer.cancel();
              timer=null;
            }
            // Observable.timer emits once after ten seconds. Its onNext opens MineConsultActivity
            // with 0 and closes this screen.
            receiveSubscription = Observable.timer(10, TimeUnit.SECONDS)
                    .subscribe(new SimpleSubscriber(){
                      @Override
                      public void onNext(Object o) {

                        startActivity(MineConsultActivity.newIntent(provideContext(),0));
                        finish();
                      }
                    });
          break;
      }
    }
  }

  @Override
  public void setWaiting(CheckConsultation consultation) {
    // Re-checks at once and restarts the full one-hour countdown; the old timer is cancelled first
    // so two timers do not poll together.
    getPresenter().checkConsultation(consultId);
      if (timer!=null){
        timer.cancel();
      }
      downTime();
  }

  /**
   * Makes the banner visible and gives it the list. Each page's image is loaded with Glide,
   * stretched to fill and shown with a placeholder while it loads. A tap passes the banner's cmd
   * and param to UISkipAction.
   */
  public void initBanner(List<JumpBean> list, BannerPager bannerPager) {
    bannerPager.setVisibility(View.VISIBLE);
    bannerPager.setData(list);
    bannerPager.setOnPageSelectedListener(new BannerPager.OnItemInstantiateListener() {
      @Override
      public void onItemInstantiate(ImageView view, Object data, int position) {
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        JumpBean banner = (JumpBean) data;
        Glide.with(view.getContext())
            .load(banner.getImageURL())
            .apply(new RequestOptions().placeholder(R.drawable.ic_default_placeholder))
            .into(view);
      }
    });
    bannerPager.setOnItemClickListener(new BannerPager.OnItemClickListener() {
      @Override
      public void onItemClick(View view, Object data, int index) {
        JumpBean banner = (JumpBean) data;
        UISkipAction.goTo(provideContext(), banner.getCmd(), banner.getParam());
      }
    });
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key is consumed and routed to toHome, so it posts the same events as the toolbar
    // arrow.
    if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()== KeyEvent.ACTION_DOWN){
      toHome();
      return true;
    }

    return super.onKeyDown(keyCode, event);
  }

  public void toHome(){
    // Before a doctor accepts, leaving re-posts waiting state 1. LeaveWatingEvent with the id is
    // posted in every case, then the activity is finished.
    if (!isReceive){
      RxBus.getDefault().post(new WaitingEvent(1,"正在等待医生接诊您的订单...",consultId));
    }
      RxBus.getDefault().post(new LeaveWatingEvent(consultId));
      AppManager.getInstance().finishActivity(WaitingDiagnosisActivity.class);
      finish();
  }



}
