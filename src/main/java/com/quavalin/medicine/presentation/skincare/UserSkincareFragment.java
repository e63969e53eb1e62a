/*
 * Shows one skincare archive as a list, with a header that sums up its owner, the follow state and
 * the before and after photos. The presenter loads the archive and hands it to setData, and
 * setAdapter then builds the header from that stored archive. Header taps go back to the presenter
 * (follow, images by day). The presenter answers through updateFollowStatus, showImageViewer and
 * showChoicePaymentView. The follow views that initHeadView assigns are shared with
 * updateFollowStatus, and loading, error and content states are copied to a MineSkincareActivity
 * host only for loads that are not refreshes.
 */
package com.quavalin.medicine.presentation.skincare;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseListFragment;
import com.quavalin.medicine.data.model.DiscoveryArchive;
import com.quavalin.medicine.data.model.OrderInfo;
import com.quavalin.medicine.presentation.find.ImageViewerActivity;
import com.quavalin.medicine.ui.dialog.PostChoicePaymentDialog;
import com.quavalin.medicine.ui.widget.RatioImageView;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class UserSkincareFragment extends BaseListFragment<UserSkincareContract.Presenter>
        implements UserSkincareContract.View {

    /**
     * Argument keys read in createPresenter and initHeadView; only newInstance(long, boolean)
     * writes them into the arguments bundle.
     */
    private static final String K_DISCOVERY_ID = "discovery_id";
    private static final String K_IS_SELF = "is_self";

    /**
     * Follow button views are kept as fields because updateFollowStatus rewrites them after each
     * follow toggle; they stay null until initHeadView assigns them.
     */
    private LinearLayout llAttention;
    private AppCompatImageView ivAttentionFlag;
    private TextView tvAttentionFlag;
    /**
     * Archive stored by setData and read in setAdapter to build the header; while it or its
     * discoveryInfo is null, no header is added.
     */
    private DiscoveryArchive mData;

    /**
     * Shorthand that passes isSelf as false, so initHeadView keeps the user info row visible.
     */
    public static UserSkincareFragment newInstance(long discoveryId) {
        return newInstance(discoveryId, false);
    }

    public static UserSkincareFragment newInstance(long discoveryId, boolean isSelf) {
        Bundle bundle = new Bundle();
        bundle.putLong(K_DISCOVERY_ID, discoveryId);
        bundle.putBoolean(K_IS_SELF, isSelf);
        UserSkincareFragment userSkincareFragment = new UserSkincareFragment();
        userSkincareFragment.setArguments(bundle);
        return userSkincareFragment;
    }

    @Override
    public void setRecyclerView(RecyclerView recyclerView) {
        super.setRecyclerView(recyclerView);
        recyclerView.setBackgroundColor(Color.WHITE);
    }

    @NonNull
    @Override
    public UserSkincareContract.Presenter createPresenter() {
        // The discovery id from the arguments is the only value the presenter is built with; it
        // goes into every archive and follow request.
        return new UserSkincarePresenter(getArguments().getLong(K_DISCOVERY_ID));
    }

    @Override
    public void setAdapter(BaseQuickAdapter adapter) {
        // The header needs discoveryInfo, so without it the list shows only its items or the empty
        // view.
        if (mData != null && mData.discoveryInfo != null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout
                    .list_item_user_skincare_header, recyclerView, false);
            initHeadView(view, mData);
            adapter.setHeaderView(view);
        }
        // The empty layout is set whether or not a header was added, before the base class takes
        // the adapter.
        adapter.setEmptyView(R.layout.view_empty_default, recyclerView);
        super.setAdapter(adapter);
    }

    private void initHeadView(View view, final DiscoveryArchive data) {
        // The user info row is hidden only when is_self was passed as true; it defaults to
        // visible.
        view.findViewById(R.id.rl_user_info).setVisibility(getArguments().getBoolean(K_IS_SELF, false)
                ? View.GONE : View.VISIBLE);
        ImageView ivUserHead = view.findViewById(R.id.iv_user_head);
        TextView tvUserName = view.findViewById(R.id.tv_user_name);
        llAttention = view.findViewById(R.id.ll_attention);
        ivAttentionFlag = view.findViewById(R.id.iv_attention_flag);
        tvAttentionFlag = view.findViewById(R.id.tv_attention_flag);
        LinearLayout llImageDay = view.findViewById(R.id.ll_image_day);
        RatioImageView ivBefore = view.findViewById(R.id.iv_before);
        TextView tvBeforeCount = view.findViewById(R.id.tv_before_count);
        RatioImageView ivAfter = view.findViewById(R.id.iv_after);
        TextView tvAfterCount = view.findViewById(R.id.tv_after_count);
        TextView tvBeforeDay = view.findViewById(R.id.tv_before_day);
        TextView tvAfterDay = view.findViewById(R.id.tv_after_day);

        final DiscoveryArchive.DiscoveryInfoBean beanInfo = data.discoveryInfo;
        // The avatar is always the same bundled drawable, and the phone field is shown in place of
        // a user name.
        Glide.with(getContext()).load(R.drawable.qa_head).into(ivUserHead);
        tvUserName.setText(beanInfo.userPhone);
        llAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().follow();
            }
        });
        // Day labels read "Day N", e.g. beforeDayIndex 3 gives 第3天.
        tvBeforeDay.setText("第" + beanInfo.beforeDayIndex + "天");
        tvAfterDay.setText("第" + beanInfo.afterDayIndex + "天");
        GlideApp.with(getContext()).load(beanInfo.beforeImageUrl).placeholder(R.drawable
                .ic_default_placeholder).into(ivBefore);
        GlideApp.with(getContext()).load(beanInfo.afterImageUrl).placeholder(R.drawable
                .ic_default_placeholder).into(ivAfter);
        tvBeforeCount.setText(String.valueOf(beanInfo.beforeImageCount));
        tvAfterCount.setText(String.valueOf(beanInfo.afterImageCount));

        // Only follow == 1 counts as followed; this call needs the attention views assigned above,
        // which is why it comes after them.
        updateFollowStatus(data.follow == 1);
        ivBefore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A day index of 0 means no photos for that side, so the tap does nothing;
                // otherwise the presenter loads every image of that day, starting from this URL.
                if (data.discoveryInfo.beforeDayIndex > 0)
                    getPresenter().getImagesByDay(true, data.discoveryInfo.beforeDayIndex, data
                            .discoveryInfo.beforeImageUrl);
            }
        });
        ivAfter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.discoveryInfo.afterDayIndex > 0)
                    getPresenter().getImagesByDay(false, data.discoveryInfo.afterDayIndex, data
                            .discoveryInfo.afterImageUrl);
            }
        });
        // If any before value is missing (day 0, null URL or count 0), the day row, image group
        // and before flag are all hidden. Otherwise the after side is made INVISIBLE rather than
        // GONE when its data is missing or repeats the before URL, so the before column keeps its
        // place.
        if (beanInfo.beforeDayIndex == 0 || beanInfo.beforeImageUrl == null ||
                beanInfo.beforeImageCount == 0) {
            ViewUtil.setVisibility(view, View.GONE, R.id.ll_image_day, R.id.ll_image_group, R.id.tv_before_flag);
        } else {
            if (beanInfo.afterDayIndex == 0 || beanInfo.afterImageUrl == null ||
                    beanInfo.afterImageCount == 0 || beanInfo.afterImageUrl.equals(beanInfo
                    .beforeImageUrl)) {
                ViewUtil.setVisibility(view, View.INVISIBLE, R.id.tv_after_day, R.id.rcl_after);
            }
        }
    }

    @Override
    @WorkerThread
    public void setData(DiscoveryArchive data) {
        // Only the reference is stored and no view is touched, which lets the presenter call this
        // from inside its loading map step; setAdapter reads it afterwards.
        mData = data;
    }

    @Override
    public void updateFollowStatus(boolean follow) {
        // The selected state drives the button's look. Followed hides the flag icon and shows grey
        // 已关注; not followed shows the icon and 关注 in the primary colour.
        llAttention.setSelected(follow);
        if (follow) {
            ivAttentionFlag.setVisibility(View.GONE);
            tvAttentionFlag.setTextColor(Color.parseColor("#A2A2A2"));
            tvAttentionFlag.setText("已关注");

        } else {
            tvAttentionFlag.setTextColor(ContextCompat.getColor(getContext(), R.color
                    .colorPrimary));
            ivAttentionFlag.setVisibility(View.VISIBLE);
            tvAttentionFlag.setText("关注");
        }
    }

    @Override
    public void showChoicePaymentView(final int adapterPosition, final OrderInfo orderInfo) {
        final PostChoicePaymentDialog paymentDialog = new PostChoicePaymentDialog(orderInfo,
                getContext());
        paymentDialog.setOnConfirmListener(new PostChoicePaymentDialog.OnConfirmListener() {

            @Override
            public void onConfirm(int payType) {
                paymentDialog.dismiss();
                // Dialog choices are remapped to presenter pay types: dialog 0 becomes 2 (score),
                // 1 becomes 0 (Alipay), 2 becomes 1 (WeChat). Any other value only closes the
                // dialog.
                switch (payType) {
                    case 0:
                        getPresenter().doPay(getActivity(), adapterPosition, orderInfo, 2);
                        break;
                    case 1:
                        getPresenter().doPay(getActivity(), adapterPosition, orderInfo, 0);
                        break;
                    case 2:
                        getPresenter().doPay(getActivity(), adapterPosition, orderInfo, 1);
                        break;
                }
            }
        });
        paymentDialog.show();
    }


    @Override
    public void showImageViewer(boolean isBefore, List<String> images, String initUrl, String
            title, String date, String author, boolean showBtn) {
        // Nothing opens for a null or empty list. The cast requires an ArrayList, which is what
        // getImagesByDay builds.
        if (images != null && images.size() > 0) {
            startActivity(ImageViewerActivity.newIntent(getContext(), (ArrayList<String>) images,
                    initUrl, showBtn, isBefore, title, date, author));
        }
    }

    @Override
    public void showLoading(boolean isRefresh) {
        super.showLoading(isRefresh);
        // Only initial loads, not refreshes, are copied to a MineSkincareActivity host so that it
        // shows its own loading state.
        if (!isRefresh && getActivity() != null && getActivity() instanceof MineSkincareActivity) {
            ((MineSkincareActivity) getActivity()).showLoading();
        }
    }

    @Override
    public void showError(String errorMsg, boolean pullToRefresh) {
        super.showError(errorMsg, pullToRefresh);
        // As with loading, only errors outside pull-to-refresh reach the MineSkincareActivity
        // host.
        if (!pullToRefresh && getActivity() != null && getActivity() instanceof
                MineSkincareActivity) {
            ((MineSkincareActivity) getActivity()).showError();
        }
    }

    @Override
    public void showContent(boolean isRefresh) {
        super.showContent(isRefresh);
        // Content is reported to the host under the same non-refresh rule as loading and errors.
        if (!isRefresh && getActivity() != null && getActivity() instanceof MineSkincareActivity) {
            ((MineSkincareActivity) getActivity()).showContent();
        }
    }
}
