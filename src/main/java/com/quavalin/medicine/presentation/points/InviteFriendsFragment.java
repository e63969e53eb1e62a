/*
 * Shows a list of invite records under a header that states the reward per invite and the totals
 * earned so far, plus a sheet for sharing an invite link. The presenter first passes the whole
 * invite payload through setInvirteFriends; setAdapter then reads that payload to build the
 * header. Tapping the invite button asks the presenter for a share URL. showShareDialog stores it
 * in shareUrl and opens a reused bottom sheet whose WeChat and copy rows read shareUrl in onClick.
 */
package com.quavalin.medicine.presentation.points;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseListFragment;
import com.quavalin.medicine.data.model.InviteFriends;
import com.quavalin.medicine.utils.ImageUtil;
import com.quavalin.medicine.utils.ShareManager;
import com.quavalin.medicine.utils.StringUtil;
import com.quavalin.medicine.utils.ToastUtil;

public class InviteFriendsFragment extends BaseListFragment<InviteFriendsPresenter>
    implements InvirteFriendsView, View.OnClickListener {
  private TextView tvSmallGuide;
  private TextView tvBigGuide;
  private TextView tvActionPointsTask;
  /**
   * The presenter sets this before the list arrives; setAdapter and both WeChat shares dereference
   * it.
   */
  private InviteFriends invirteFriends;
  /**
   * Created on the first share request and reused afterwards; onClick dismisses it after a share
   * or copy goes through.
   */
  private AppCompatDialog bottomSheetDialog;
  private String shareUrl;
  private View rootView;

  public static InviteFriendsFragment newInstance() {
    return new InviteFriendsFragment();
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_invite_friends;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // rootView is hidden during a full load and shown again by showContent.
    rootView=view.findViewById(R.id.root_view);
    tvActionPointsTask = (TextView) view.findViewById(R.id.tv_action_points_task);
    tvActionPointsTask.setOnClickListener(this);
  }

  @Override public void setAdapter(BaseQuickAdapter adapter) {

    // The header is inflated against recyclerView only to get layout params; attachToRoot is false
    // because the adapter adds it.
    View headerView = LayoutInflater.from(getContext())
                                    .inflate(R.layout.layout_invite_friends, recyclerView, false);
    tvBigGuide = (TextView) headerView.findViewById(R.id.tv_big_guide);
    tvSmallGuide = (TextView) headerView.findViewById(R.id.tv_small_guide);
    headerView.findViewById(R.id.tv_action_invite_friends).setOnClickListener(this);

    {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append("邀请好友可立即");
      stringBuilder.append("\n获得");

      // Start of the highlighted number. The two literal parts are 7 and 3 characters long, so
      // limitLen is 10 and a score of 50 colors characters 10 to 12.
      int limitLen = stringBuilder.length();

      stringBuilder.append(invirteFriends.getInviteScore());
      stringBuilder.append("积分");

      SpannableString colorText = new SpannableString(stringBuilder.toString());
      //这里也可以输入字符的起始位置
      colorText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5E70")), limitLen,
          limitLen + String.valueOf(invirteFriends.getInviteScore()).length(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      tvBigGuide.setText(colorText);
    }

    {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append("已有");
      stringBuilder.append(invirteFriends.getPersonCount());
      stringBuilder.append("人接受了我的邀请，共收获");
      int score=invirteFriends.getScore();
      // Here the prefix length depends on the person count: with 3 people it is 2 + 1 + 12 = 15,
      // so a score of 120 colors characters 15 to 18.
      int limitLen = stringBuilder.length();
      stringBuilder.append(score);
      stringBuilder.append("积分");
      SpannableString colorText = new SpannableString(stringBuilder.toString());
      //这里也可以输入字符的起始位置
      colorText.setSpan(new ForegroundColorSpan(Color.parseColor("#B4204B")), limitLen,
          limitLen + String.valueOf(score).length(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      tvSmallGuide.setText(colorText);
    }

    // The header takes adapter position 0, so the first record sits at position 1, which is the
    // rank the presenter's rows display.
    adapter.addHeaderView(headerView);

    recyclerView.setAdapter(adapter);
  }

  @NonNull @Override public InviteFriendsPresenter createPresenter() {
    return new InviteFriendsPresenter();
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ll_action_wechat_friends:
        // When WeChat is missing or unsupported the method returns before sharing, leaving the
        // sheet open.
        if (!ShareManager.getInstance(getActivity()).iSWXAppInstalledAndSupported()) {
          ToastUtil.showToast("微信客户端未安装，请确认");
          return;
        }

        // The two WeChat branches differ only in the icon bitmap and the final boolean passed to
        // shareFriends.
        ShareManager.getInstance(getActivity())
                    .shareFriends(invirteFriends.getShareDesc(), "", shareUrl,
                        StringUtil.bmpToByteArray(ImageUtil.drawableToBitmap(
                            getResources().getDrawable(R.mipmap.app_icon)), true), false);

        if (null != bottomSheetDialog) {
          bottomSheetDialog.dismiss();
        }
        break;
      case R.id.ll_action_wechat_circle_friends:
        if (!ShareManager.getInstance(getActivity()).iSWXAppInstalledAndSupported()) {
          ToastUtil.showToast("微信客户端未安装，请确认");
          return;
        }

        ShareManager.getInstance(getActivity())
                    .shareFriends(invirteFriends.getShareDesc(), "", shareUrl,
                        StringUtil.bmpToByteArray(ImageUtil.drawableToBitmap(
                            getResources().getDrawable(R.mipmap.ic_logo_share)), true), true);
        if (null != bottomSheetDialog) {
          bottomSheetDialog.dismiss();
        }
        break;
      case R.id.ll_action_copy_link:
        // Copying needs no WeChat check; the link text goes to the system clipboard under a fixed
        // label.
        ClipboardManager clipboard =
            (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", shareUrl);
        clipboard.setPrimaryClip(clip);
        ToastUtil.showToast("复制成功");
        if (null != bottomSheetDialog) {
          bottomSheetDialog.dismiss();
        }
        break;
      case R.id.tv_action_invite_friends:
        // Asynchronous: the presenter fetches the URL through sendInviteLog and calls
        // showShareDialog with it.
        getPresenter().getShareUrl();
        break;
      case R.id.tv_action_points_task:
        AppRouter.showPointsTaskActivity(getContext());
        break;
      default:
    }
  }

  @Override public void showLoading(boolean pullToRefresh) {
    super.showLoading(pullToRefresh);
    // A pull-to-refresh keeps the current content visible; only a full load hides rootView.
    if (!pullToRefresh) {
      rootView.setVisibility(View.GONE);
    }

  }

  /**
   * Does not call the base implementation. It sets the visibilities itself and posts the spinner
   * stop so it runs after the current UI work.
   */
  @Override public void showContent(boolean animate) {
    contentView.setVisibility(View.VISIBLE);
    rootView.setVisibility(View.VISIBLE);
    loadErrorView.setVisibility(View.GONE);

    contentView.post(new Runnable() {
      @Override public void run() {
        contentView.setRefreshing(false);
      }
    });
    tvActionPointsTask.setVisibility(View.VISIBLE);
  }

  private void showBottomSheet() {

    final View view =
        LayoutInflater.from(getContext()).inflate(R.layout.bottom_sheet_invite_friends, null);

    // Routes the three share rows to this fragment's onClick.
    bindOnClickLister(view, this, R.id.ll_action_wechat_friends, R.id.ll_action_wechat_circle_friends,
        R.id.ll_action_copy_link);

    view.findViewById(R.id.tv_action_cancel).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (null != bottomSheetDialog) {
          bottomSheetDialog.dismiss();
        }
      }
    });

    // The dialog and its content view are built only on the first call; later calls just show the
    // existing sheet.
    if (null == bottomSheetDialog) {
      bottomSheetDialog = new BottomSheetDialog(getContext());
      bottomSheetDialog.setContentView(view);
      bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
        @Override public void onShow(DialogInterface dialog) {
        }
      });
      // Clears the default background of the design library's sheet container, so only the
      // inflated layout's own background draws.
      bottomSheetDialog.getWindow()
                       .findViewById(R.id.design_bottom_sheet)
                       .setBackgroundResource(android.R.color.transparent);
    }

    bottomSheetDialog.show();
  }

  @Override public void setInvirteFriends(InviteFriends invirteFriends) {
    this.invirteFriends = invirteFriends;
  }

  @Override public void showShareDialog(String url) {
    // A null or empty URL opens nothing and leaves shareUrl at its previous value.
    if (null != url && url.length() > 0) {
      shareUrl = url;
      showBottomSheet();
    }
  }
}
