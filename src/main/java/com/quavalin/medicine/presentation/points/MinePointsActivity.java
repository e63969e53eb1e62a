/*
 * Shows the user's total points above a hosted MinePointsFragment, with links to a points
 * explanation page, a lottery and a task list. The total starts from the score extra of newIntent.
 * It is replaced whenever a MinePointScore event arrives on RxBus, which
 * MinePointFragmentPresenter posts after each full load. Opening the lottery or task page sets
 * isReloadData, so onResume reloads the fragment's list on return.
 */
package com.quavalin.medicine.presentation.points;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.eventbus.MinePointScore;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.ui.helper.ToolbarHelper;

import rx.android.schedulers.AndroidSchedulers;

public class MinePointsActivity extends MvpBaseActivity<MinePointsContract.Presenter>
    implements MinePointsContract.View {

  @BindView(R.id.tv_all_points)
  TextView tvAllPoints;
  @BindView(R.id.tv_point_detail)
  TextView tvPointDetail;
  @BindView(R.id.tv_point_lottery)
  TextView tvPointLottery;
  @BindView(R.id.tv_task)
  TextView tvTask;

  MinePointsFragment fragment;
  /**
   * Lottery address taken from the intent and passed unchanged to the lottery page.
   */
  private String luckUrl;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mine_ponints);

    ButterKnife.bind(this);

    Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.ic_vector_back_arrow);
    if (drawable != null) {
      // mutate gives this drawable its own state, so the white tint does not change other users of
      // the same resource.
      drawable = drawable.mutate();
      drawable.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_ATOP);
    }

    ToolbarHelper.ToolbarHolder holder =
        new ToolbarHelper(this).toolbar(R.id.toolbar)
                               .titleView(R.id.toolbar_title)
                               .title("我的积分")
                               .navigationIcon(drawable)
                               .canBack(true)
                               .build();
    holder.titleView.setTextColor(ContextCompat.getColor(this, R.color.white));
    holder.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));

    luckUrl = getIntent().getStringExtra("luckUrl");

    // Shown exactly as passed to newIntent; no number formatting happens here.
    tvAllPoints.setText(getIntent().getStringExtra("score"));

    fragment = (MinePointsFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
    // After a recreation the fragment manager restores the fragment, so a new one is added only
    // when none is found.
    if (fragment == null) {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      fragment = MinePointsFragment.newInstance();
      transaction.add(R.id.fl_container, fragment);
      transaction.commit();
    }

    addSubscription2Destroy(RxBus.getDefault()
         .toObservable(MinePointScore.class)
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(new SimpleSubscriber<MinePointScore>() {
           @Override public void onNext(MinePointScore minePointScore) {
             // Events are observed on the main thread because they update a TextView.
             if (null != minePointScore) {
               tvAllPoints.setText(String.valueOf(minePointScore.getScore()));
             }
           }
         }));
  }

  /**
   * Stays true until the explanation page is opened, so every resume after a lottery or task visit
   * reloads.
   */
  private boolean isReloadData = false;

  @Override
  protected void onResume() {
    super.onResume();
    if (isReloadData && fragment != null) {
      // Reloads through the fragment's presenter; the null check covers a fragment whose presenter
      // does not exist yet.
      BaseListContract.Presenter presenter = fragment.getMinePresenter();
      if (presenter != null) {
        presenter.loadData(true);
      }
    }
  }

  @NonNull @Override public MinePointsContract.Presenter createPresenter() {
    return new MinePointsPresenter();
  }

  /**
   * Both extras are plain strings: score is displayed as given and luckUrl feeds the lottery link.
   */
  public static Intent newIntent(Context context, String score, String luckUrl) {
    Intent intent = new Intent(context, MinePointsActivity.class);
    intent.putExtra("score", score);
    intent.putExtra("luckUrl", luckUrl);
    return intent;
  }

  @Override protected void initImmersionBar(ImmersionBar immersionBar) {
    View stateBarView = findViewById(R.id.state_bar);
    // The state bar view is cleared to transparent and given to ImmersionBar as the status-bar
    // spacer.
    stateBarView.setBackgroundColor(Color.TRANSPARENT);
    immersionBar.statusBarView(stateBarView)
                .init();
  }

  @OnClick({ R.id.tv_point_detail, R.id.tv_point_lottery, R.id.tv_task })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_point_detail:
        isReloadData = false;
        AppRouter.showWebviewActivity(this, "积分说明", "https://client.cdn.points.example/score_explain.html");
        break;
      case R.id.tv_point_lottery:
        isReloadData = true;
        AppRouter.showPointsLotteryActivity(this,luckUrl);
        break;
      case R.id.tv_task:
        isReloadData = true;
        AppRouter.showPointsTaskActivity(this);
        break;
    }
  }
}
