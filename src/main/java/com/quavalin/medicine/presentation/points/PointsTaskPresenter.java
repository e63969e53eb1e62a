/*
 * Supplies the daily-task list. It fetches all tasks in one request and binds each row's name,
 * points, progress and action button. When an action is tapped, it opens the screen where that
 * task can be done. The task's type string is mapped through PointsTaskType. An unrecognised type
 * reaches the switch's empty default, so the tap does nothing.
 */
package com.quavalin.medicine.presentation.points;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.StatisticsAction;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.DetectionSkin;
import com.quavalin.medicine.data.model.PointsTask;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;

import java.util.List;

import rx.Observable;

/**
 * 今日任务 Presenter
 */
public class PointsTaskPresenter extends BaseListPresenter<BaseListContract.View, PointsTask>
		implements BaseListContract.Presenter<BaseListContract.View> {

	public PointsTaskPresenter() {
		// 15 is the page size passed to the base list presenter. The task request below never uses
		// it.
		super(15);
	}

	@Override
	protected Observable<List<PointsTask>> doLoadData(boolean clean, int limit, int position) {
		return DataManager.getInstance()
				.getPointsTaskList()
				.compose(SchedulersCompat.applyIoSchedulers());
	}

	@Override
	protected Observable<List<PointsTask>> doLoadMoreData(int limit, int offset) {
		return null;
	}

	@Override
	protected BaseQuickAdapter createAdapter(List<PointsTask> list) {
		return new CommonAdapter<PointsTask>(R.layout.list_item_points_task, list) {
			@Override
			protected void convert(CommonViewHolder helper, final PointsTask item) {
				helper.setText(R.id.tv_task_name, item.getOperName())
						.setText(R.id.tv_task_points_number, mContext.getString(R.string.points_task_number, item.getScore()));
				// A positive limit marks a task with a countable target. Zero or less means no
				// counter is shown, and the do-it button stays active.
				if (item.getLimit() > 0) {
					int progress = item.getProgress();
					// The cap applies only to the display. For example, progress 5 with limit 3
					// shows 3/3, while the completion check below still compares the raw 5.
					if (progress > item.getLimit()) {
						progress = item.getLimit();
					}
					helper.setText(R.id.tv_task_progress, mContext.getString(R.string.points_task_progress, progress + "/" + item.getLimit()));
					// Both 3/3 and an over-count such as 5/3 count as completed. The listener is
					// set to null, so the completed button does nothing.
					if (item.getProgress() >= item.getLimit()) {
						helper.setText(R.id.tv_task_action, mContext.getString(R.string.points_task_completed));
						helper.setSelected(R.id.tv_task_action, true);
						helper.setOnClickListener(R.id.tv_task_action, null);
					} else {
						helper.setText(R.id.tv_task_action, mContext.getString(R.string.points_task_do_it));
						helper.setSelected(R.id.tv_task_action, false);
						// Every bind installs a fresh listener, so a recycled row never keeps the
						// previous item's action. The item is final so it can be captured here.
						helper.setOnClickListener(R.id.tv_task_action, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								doTaskAction(item);
							}
						});
					}
				} else {
					helper.setText(R.id.tv_task_progress, mContext.getString(R.string.points_task_no_progress));
					helper.setText(R.id.tv_task_action, mContext.getString(R.string.points_task_do_it));
					helper.setSelected(R.id.tv_task_action, false);
					helper.setOnClickListener(R.id.tv_task_action, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							doTaskAction(item);
						}
					});
				}
			}
		};
	}

	/**
	 * Maps the task's type string to an enum constant and opens the matching screen. COMMENT and
	 * SEE_DOCTOR_REPLY both open the main screen on the explore tab.
	 */
	private void doTaskAction(PointsTask task) {
		switch (PointsTaskType.fromValue(task.getType())) {
			// 登录
			case LOGIN:
				AppRouter.showLoginActivity(getView().provideContext());
				break;
			// 签到
			case SIGN_IN:
				AppRouter.showPointsSignInActivity(getView().provideContext());
				break;
			// 发布帖子
			case PUBLISH_POST:
				AppRouter.showPublishPostActivity(getView().provideContext());
				break;
			// 发布护肤日记
			case PUBLISH_DIARY:
				AppRouter.showPublishSkincareActivity(getView().provideContext());
				break;
			// 评论帖子
			case COMMENT:
				AppRouter.showMainActivity(getView().provideContext(), R.id.bottom_item_explore);
				break;
			// 咨询皮肤问题
			case CONSULT_DOCTOR:
				AppRouter.showDoctorDiagnosisActivity(getView().provideContext());
				break;
			// 查看医生回复
			case SEE_DOCTOR_REPLY:
				AppRouter.showMainActivity(getView().provideContext(), R.id.bottom_item_explore);
				break;
			// 邀请好友
			case INVITE_FRIENDS:
				AppRouter.showInviteFriendsActivity(getView().provideContext());
				break;
			// 向医生提问
			case ASK_DOCTOR:
				AppRouter.showDoctorListActivity(getView().provideContext(), null, null);
				break;
			// 积分抽奖
			case POINTS_LOTTERY:
				AppRouter.showPointsLotteryActivity(getView().provideContext());
				break;
			// 皮肤测试
			case SKIN_TEST:
				// Records statistics code 13 and posts a DetectionSkin event on the default RxBus
				// before opening the main screen.
				StatisticsAction.statistics(13);
				RxBus.getDefault().post(new DetectionSkin());
				AppRouter.showMainActivity(getView().provideContext());
				break;
			// 分享皮肤测试结果
			case SHARE_SKIN_TEST:
				// Records statistics code 14 before opening the result history.
				StatisticsAction.statistics(14);
				AppRouter.showSkinAnalysisResultHistory(getView().provideContext());
				break;
			// UNKNOWN lands here and nothing happens.
			default:
		}
	}
}
