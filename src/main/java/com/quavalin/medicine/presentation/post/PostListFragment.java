/*
 * Shows a list of posts for one disease, built on the base list fragment, with a
 * PostListLabPresenter driving it through the view callbacks. newInstance stores the disease in
 * the arguments, and createPresenter reads it back. There are two payment paths. A bottom sheet
 * with two radio rows calls createSeePostReplyOrder. An order-aware dialog maps its choice to a
 * channel for doPay. Tapped images open in ImageViewerActivity. The first time, a see-doctor hint
 * overlay is added over the root view, and tapping it dismisses the hint and records that it was
 * shown.
 */
package com.quavalin.medicine.presentation.post;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseListFragment;
import com.quavalin.medicine.data.model.OrderInfo;
import com.quavalin.medicine.data.prefs.PreferencesHelper;
import com.quavalin.medicine.ui.dialog.PostChoicePaymentDialog;
import com.quavalin.medicine.ui.helper.RecyclerViewItemDecoration;
import com.quavalin.medicine.utils.DensityUtil;
import com.quavalin.medicine.utils.DisplayUtil;
import com.quavalin.medicine.utils.ImageUtil;
import com.talriren.chat.ImageViewerActivity;

import java.util.ArrayList;
import java.util.List;

public class PostListFragment extends BaseListFragment<PostListContract.Presenter> implements PostListContract.View {
    /**
     * Argument keys. Only the disease key is read back, in createPresenter.
     */
    private static final String K_DISEASE_LAB = "disease_lab";
    private static final String K_TYPE = "type";
    private static final String K_IS_LAB = "is_lab";
    /**
     * Replaced on every call to showChoicePaymentView(int). The confirm handler dismisses
     * whichever sheet is current.
     */
    private BottomSheetDialog bottomSheetChoicePayment;
    /**
     * Reused across image opens and cleared each time, so it holds only the latest image set.
     */
    ArrayList<ImageViewerActivity.ImageItem> imageItems = new ArrayList<>();
    /**
     * Dismissed in onHide when it is non-null.
     */
    private PopupWindow guideHintWindow;

    /**
     * Use this to create the fragment: createPresenter reads the disease from these arguments and
     * calls getArguments() directly.
     */
    public static PostListFragment newInstance(String disease) {
        Bundle bundle = new Bundle();
        bundle.putString(K_DISEASE_LAB, disease);
        bundle.putBoolean(K_IS_LAB, true);
        PostListFragment fragment = new PostListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setRecyclerView(RecyclerView recyclerView) {
        super.setRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(getContext())
                .color(Color.TRANSPARENT)
                .thickness(DensityUtil.dp2px(getContext(), 8))
                .create());
    }

    @NonNull
    @Override
    public PostListContract.Presenter createPresenter() {
        return new PostListLabPresenter(getArguments().getString(K_DISEASE_LAB));
    }

    @Override
    public void onImageOpen(ImageView currentImageView, List<ImageView> imageViews, List<String> images, int selectPosition) {
        imageItems.clear();
        for (String obj : images) {
            ImageViewerActivity.ImageItem imageItem = new ImageViewerActivity.ImageItem();
            imageItem.uri = Uri.parse(obj);
            imageItems.add(imageItem);
        }
        startActivity(ImageViewerActivity.newIntent(getActivity(), imageItems, selectPosition));
    }

    @Override
    public void showChoicePaymentView(final int adapterPosition) {
        // Inflated with a null parent because the view becomes the dialog's content rather than
        // part of this fragment.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.bottom_sheet_choice_payment, null);
        final View rowAliPay = view.findViewById(R.id.row_ali_pay);
        final RadioButton rbAliPay = (RadioButton) view.findViewById(R.id.rb_ali_pay);
        final RadioButton rbWechatPay = (RadioButton) view.findViewById(R.id.rb_wechat_pay);
        // Alipay is preselected, so confirming without a choice pays through PAY_TYPE_ALI.
        rbAliPay.setChecked(true);
        rowAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbAliPay.setChecked(true);
            }
        });
        final View rowWechatPay = view.findViewById(R.id.row_wechat_pay);
        rowWechatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbWechatPay.setChecked(true);
            }
        });
        // These two listeners keep the buttons mutually exclusive. Checking WeChat unchecks
        // Alipay, whose listener then sets WeChat to true again. Because setChecked ignores an
        // unchanged state, this back-and-forth stops there instead of looping.
        rbAliPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                rbWechatPay.setChecked(!isChecked);
            }
        });
        rbWechatPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                rbAliPay.setChecked(!isChecked);
            }
        });
        View confirm = view.findViewById(R.id.btn_confirm_pay);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checked button decides which PAY_TYPE constant is passed with the item
                // position.
                if (rbAliPay.isChecked()) {
                    getPresenter().createSeePostReplyOrder(getActivity(), adapterPosition, PostListContract.PAY_TYPE_ALI);
                } else {
                    getPresenter().createSeePostReplyOrder(getActivity(), adapterPosition, PostListContract.PAY_TYPE_WECHAT);
                }
                bottomSheetChoicePayment.dismiss();
            }
        });
        // A new sheet is built on every call rather than reusing an earlier one.
        bottomSheetChoicePayment = new BottomSheetDialog(getContext());
        bottomSheetChoicePayment.setContentView(view);
        bottomSheetChoicePayment.show();
    }


    @Override
    public void showSeeDoctorHint(final int nowPosition, final int adapterPosition) {
        // Posted so the scroll runs after any pending layout pass. stopScroll comes first so an
        // ongoing fling cannot override the jump to adapterPosition.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.stopScroll();
                recyclerView.scrollToPosition(adapterPosition);
                //如果是首次使用，展示浮动提示
                if (!PreferencesHelper.getInstance().isShowSeeDoctorHint()) {
                    //设置气泡提示View
                    final FrameLayout frameLayout = new FrameLayout(getActivity());
                    // A full-size overlay that also catches taps, so the list underneath cannot be
                    // touched while the hint is shown.
                    frameLayout.setBackgroundColor(0x77000000);
                    ImageView bitmapView = new ImageView(getActivity());
                    FrameLayout.LayoutParams bitmapViewLayoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    bitmapViewLayoutParams.gravity = Gravity.BOTTOM;
                    // The image's bottom margin is the bottom bar height plus 20dp. On KitKat and
                    // later the navigation bar height is added too, so the image sits above both
                    // bars.
                    int paddingBottom = getResources()
                            .getDimensionPixelOffset(R.dimen.bottomBar_height) + DensityUtil.dp2px(getContext(), 20);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        paddingBottom += DisplayUtil.getNavigationBarHeight(getContext());
                    }
                    bitmapViewLayoutParams.bottomMargin = paddingBottom;
                    //根据比例计算真实图片尺寸
                    int width = getResources().getDisplayMetrics().widthPixels;
                    // The height follows the image's 1086:1212 proportion at full screen width.
                    // For example, width 1080 gives 1080*1212/1086 = 1205 after integer division.
                    // Multiplying before dividing keeps that precision.
                    int height = getResources().getDisplayMetrics().widthPixels * 1212 / 1086;
                    bitmapView.setImageBitmap(ImageUtil.ratio(getResources(), R.drawable.mark_view_replies, width, height));
                    bitmapView.setLayoutParams(bitmapViewLayoutParams);
                    frameLayout.addView(bitmapView);
                    ((ViewGroup) getView()).addView(frameLayout);
                    // Tapping the hint records it as shown, so it never appears again. It then
                    // scrolls back to where the user was and hides the overlay, which stays
                    // attached with visibility GONE.
                    frameLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PreferencesHelper.getInstance().setShowSeeDoctorHint(true);
                            recyclerView.scrollToPosition(nowPosition);
                            frameLayout.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });


    }

    @Override
    public void onHide() {
        super.onHide();
        // Closes the popup so it does not stay on screen after the fragment is hidden.
        if (guideHintWindow != null) {
            guideHintWindow.dismiss();
        }
    }

    @Override
    public RecyclerView provideRecyclerView() {
        return recyclerView;
    }

    @Override
    public Activity provideActivity() {
        return getActivity();
    }

    @Override
    public void showChoicePaymentView(final int adapterPosition, final OrderInfo orderInfo) {
        // The second payment path, used when an OrderInfo is already known. The dialog receives it
        // to display.
        final PostChoicePaymentDialog paymentDialog = new PostChoicePaymentDialog(orderInfo, getContext());
        paymentDialog.setOnConfirmListener(new PostChoicePaymentDialog.OnConfirmListener() {
            @Override
            public void onConfirm(int type) {
                // Dismissed before the type is checked, so the dialog closes even for a type that
                // matches no case.
                paymentDialog.dismiss();
                // map the dialog's choice to the pay channel passed to the presenter
                switch (type) {
                    // Dialog type 0 maps to channel 2, type 1 to channel 0, and type 2 to channel
                    // 1. Any other type starts no payment.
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
    public void setAdapter(BaseQuickAdapter adapter) {
        super.setAdapter(adapter);
        // Set after the base setup, with recyclerView as the parent, so the default empty layout
        // shows when the list has no items.
        adapter.setEmptyView(R.layout.view_empty_default, recyclerView);
    }

}
