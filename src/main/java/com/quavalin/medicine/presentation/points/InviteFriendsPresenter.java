/*
 * Loads the invite-friends data for the fragment in one request, and supplies its list adapter and
 * the share-link request. doLoadData hands the full payload to the view before emitting its list,
 * so the header data exists when the adapter is set. Load-more always returns an empty list, so
 * only one page is ever fetched.
 */
package com.quavalin.medicine.presentation.points;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.AppException;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.InviteFriends;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class InviteFriendsPresenter extends BaseListPresenter<InvirteFriendsView, InviteFriends.ListBean>
    implements BaseListContract.Presenter<InvirteFriendsView> {

  public InviteFriendsPresenter() {
    super(1000);
  }

  /**
   * Ignores pageSize and offset: a single request returns every invite record.
   */
  @Override protected Observable<List<InviteFriends.ListBean>> doLoadData(boolean refresh, int pageSize, int offset) {
    return DataManager.getInstance()
                      .getInviteFriend()
                      .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .map(new Func1<InviteFriends, List<InviteFriends.ListBean>>() {
                        @Override public List<InviteFriends.ListBean> call(InviteFriends invirteFriends) {
                          if (isViewAttached()) {
                            getView().setInvirteFriends(invirteFriends);
                          }
                          return invirteFriends.getList();
                        }
                      });
  }

  @Override protected Observable<List<InviteFriends.ListBean>> doLoadMoreData(int pageSize, int offset) {
    // Returns an empty page without any network call.
    return Observable.just(new ArrayList<InviteFriends.ListBean>());
  }

  @Override protected BaseQuickAdapter createAdapter(List<InviteFriends.ListBean> data) {
    return new CommonAdapter<InviteFriends.ListBean>(R.layout.list_item_invite_friends, data) {

      @Override protected void convert(CommonViewHolder helper, InviteFriends.ListBean item) {
        // The rank is the row's layout position. The fragment's header holds position 0, so the
        // first record shows 1.
        helper.setText(R.id.tv_user_name, String.valueOf(item.getMobileX()))
              .setText(R.id.tv_date, DateUtil.getDateStringWithoutSecond(item.getCreateAtX()))
              .setText(R.id.tv_points_number,item.getScoreTitleX())
              .setText(R.id.tv_rank, String.valueOf(helper.getLayoutPosition()));
      }
    };
  }

  /**
   * Requests a share URL through sendInviteLog. ProgressSubscriber takes the view's context, and
   * results reach the view only while it is attached.
   */
  public void getShareUrl() {
    DataManager.getInstance()
               .sendInviteLog()
               .compose(SchedulersCompat.applyIoSchedulers())
               .subscribe(new ProgressSubscriber<String>(getView().provideContext()) {
                 @Override public void onNext(String s) {
                   if (isViewAttached()) {
                     getView().showShareDialog(s);
                   }
                 }

                 @Override public void onError(Throwable throwable) {
                   super.onError(throwable);
                   if (isViewAttached()) {
                     // Gives AppException.getExceptionMessage a fixed fallback text for the toast.
                     getView().showToast(AppException.getExceptionMessage(throwable, "获取分享链接失败"));
                   }
                 }
               });
  }
}
