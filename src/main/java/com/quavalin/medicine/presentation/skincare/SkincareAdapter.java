/*
 * Renders a user's skincare diary as a multi-type list. Each SkincareItem carries the bean for its
 * view type, and convert dispatches on the holder's type to a binder that fills the layout
 * registered in the constructor. Binders rebuild dynamic children such as label chips and
 * prescription rows on every bind, because holders are recycled. Some clicks start screens
 * directly through AppRouter or ImageViewerActivity; others are only registered with
 * addOnClickListener. The image width is measured once and then reused.
 */
package com.quavalin.medicine.presentation.skincare;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nex3z.flowlayout.FlowLayout;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.data.model.CosmeceuticalInfoBean;
import com.quavalin.medicine.data.model.DiagnosisDetailBean;
import com.quavalin.medicine.presentation.find.ImageViewerActivity;
import com.quavalin.medicine.ui.helper.CommonMultiItemAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.DateUtil;
import com.quavalin.medicine.utils.DensityUtil;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.PriceUtil;

import java.util.ArrayList;
import java.util.List;

import me.chensir.expandabletextview.ExpandableTextView;

public class SkincareAdapter extends CommonMultiItemAdapter<SkincareItem> {

    /**
     * Used only as an argument to ImageViewerActivity when a diary image is opened.
     */
    private String userName;
    /**
     * -1 means not yet measured; convertImage fills it on first use and keeps it for later binds.
     */
    private int imageWidth = -1;

    public SkincareAdapter(List<SkincareItem> data, String userName) {
        super(data);
        this.userName = userName;
        // Each type registered here has a matching case in convert. The numbering is not in row
        // order, e.g. 7 is the image row and 6 the time row.
        addItemType(0, R.layout.list_item_user_skincare_day);
        addItemType(7, R.layout.list_item_user_skincare_image);
        addItemType(1, R.layout.list_item_user_skincare_info);
        addItemType(2, R.layout.list_item_find_bottom);
        addItemType(3, R.layout.list_item_find_goods);
        addItemType(4, R.layout.layout_post_details_consult_doctor);
        addItemType(5, R.layout.layout_post_details_reply);
        addItemType(6, R.layout.list_item_user_skincare_time);
    }

    @Override
    protected void convert(CommonViewHolder helper, SkincareItem skincareItem) {
        // Each case reads only the getter that matches the view type, e.g. a type 7 row uses
        // getImageBean.
        switch (helper.getItemViewType()) {
            case 0:
                convertDay(helper, skincareItem.getDayBean());
                break;
            case 1:
                convertInfo(helper, skincareItem.getInfoBean());
                break;
            case 7:
                convertImage(helper, skincareItem.getImageBean());
                break;
            case 6:
                convertTime(helper, skincareItem.getTimeBean());
                break;
            case 2:
                convertCount(helper, skincareItem.getCountBean());
                break;
            case 3:
                convertGoods(helper, skincareItem.getGoodsBean());
                break;
            case 5:
                convertDiagnosis(helper, skincareItem.getDiagnosisBean());
                break;
            case 4:
                convertDoctor(helper, skincareItem.getDoctorBean());
                break;
            default:
                break;
        }
    }

    private void convertImage(CommonViewHolder helper, final SkincareImageBean imageBean) {
        // Square side in pixels: screen width minus 38dp converted by DensityUtil. If that
        // conversion gives 114 on a 1080-pixel-wide screen, every image is requested at 966 by
        // 966.
        if (imageWidth == -1) {
            imageWidth = mContext.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(mContext, 38);
        }
        GlideApp.with(mContext)
                .load(QiniuAction.centerCropUrlPx(imageBean.getBeforeImage(), imageWidth, imageWidth))
                .placeholder(R.drawable.ic_default_placeholder)
                .into((ImageView) helper.getView(R.id.iv_before));

        helper.setOnClickListener(R.id.iv_before, new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                List<String> beforeImages = imageBean.getBeforeImages();
                // Opens the viewer only when the before list is non-empty. It passes that list,
                // the image shown, the content, the formatted date and userName, plus the day id
                // as the day_id extra.
                if (beforeImages != null && beforeImages.size() > 0) {
                    Intent intent = ImageViewerActivity.newIntent(v.getContext(),
                            (ArrayList<String>) beforeImages, imageBean.getBeforeImage(),
                            imageBean.getContent(), DateUtil.getDateString(imageBean.getDateTimeStamp()), userName);
                    intent.putExtra("day_id", imageBean.getId());
                    v.getContext().startActivity(intent);
                }
            }
        });


        // When an after image exists it is loaded and made clickable the same way as the before
        // image, but with the after list.
        if (imageBean.getAfterImage() != null) {
            helper.setVisible(R.id.iv_after, true);
            GlideApp.with(mContext)
                    .load(QiniuAction.centerCropUrlPx(imageBean.getAfterImage(), imageWidth, imageWidth))
                    .placeholder(R.drawable.ic_default_placeholder)
                    .into((ImageView) helper.getView(R.id.iv_after));

            helper.setOnClickListener(R.id.iv_after, new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    List<String> afterImages = imageBean.getAfterImages();
                    if (afterImages != null && afterImages.size() > 0) {
                        Intent intent = ImageViewerActivity.newIntent(v.getContext(),
                                (ArrayList<String>) afterImages, imageBean.getAfterImage(),
                                imageBean.getContent(), DateUtil.getDateString(imageBean.getDateTimeStamp()), userName);
                        intent.putExtra("day_id", imageBean.getId());
                        v.getContext().startActivity(intent);
                    }
                }
            });
        } else {
            // Must hide explicitly, since the recycled holder may have shown an after image for an
            // earlier item.
            helper.setVisible(R.id.iv_after, false);
        }
    }

    private void convertTime(CommonViewHolder helper, SkincareTimeBean timeBean) {
        helper.setText(R.id.tv_time, timeBean.getTime());
    }

    private void convertDay(CommonViewHolder helper, SkincareDayBean dayBean) {
        // Day and time text are set on every day row; only the sort control below depends on
        // isTop.
        helper.setText(R.id.tv_day, dayBean.getDay())
                .setText(R.id.tv_time, dayBean.getTime());

        // Only the top day row shows the sort control. Its click is registered with
        // addOnClickListener rather than handled here.
        if (dayBean.isTop()) {
            helper.setVisible(R.id.ll_sort, true);
            helper.addOnClickListener(R.id.ll_sort);
            // The label and icon follow isSort: false shows 按时间正序 with ic_skincare_sort, and true
            // shows 按时间倒序 with ic_skincare_sort_contrary.
            if (!dayBean.isSort()) {
                helper.setText(R.id.tv_order, "按时间正序");
                helper.setImageResource(R.id.iv_order_flag, R.drawable.ic_skincare_sort);
            } else {
                helper.setText(R.id.tv_order, "按时间倒序");
                helper.setImageResource(R.id.iv_order_flag, R.drawable.ic_skincare_sort_contrary);
            }
        } else {
            helper.setVisible(R.id.ll_sort, false);
        }
    }


    private void convertInfo(CommonViewHolder helper, SkincareInfoBean infoBean) {
        String[] labels = infoBean.getSkinLabels();
        if (labels != null && labels.length > 0) {
            FlowLayout flowLayout = helper.getView(R.id.fl_label);
            helper.setVisible(R.id.fl_label, true);
            // Cleared first because the holder is recycled. Without it, labels from the previous
            // item would stay and new ones would be appended after them.
            flowLayout.removeAllViews();

            // A 16dp icon always leads the labels. The local imageWidth here is separate from the
            // field used by convertImage.
            ImageView imageView = new ImageView(mContext);
            int imageWidth = DensityUtil.dp2px(mContext, 16);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(imageWidth, imageWidth));
            imageView.setImageResource(R.drawable.ic_find_label);
            flowLayout.addView(imageView);

            for (String label : labels) {
                TextView labelTextView = new TextView(mContext);
                labelTextView.setText(label);
                labelTextView.setTextSize(12);
                labelTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));

                flowLayout.addView(labelTextView);
            }
        } else {
            helper.setVisible(R.id.fl_label, false);
        }
        helper.setVisible(R.id.tv_private_inquiry, infoBean.isShowPrivate());

        ExpandableTextView contentTextView = helper.getView(R.id.tv_describe);
        contentTextView.setText(infoBean.getContent());
    }

    private void convertGoods(CommonViewHolder helper, final CosmeceuticalInfoBean item) {
        // Goods rows bind the image, name, recommendation, reduced price and popularity; prices
        // pass through PriceUtil.fen2YuanRMBFix before display.
        GlideApp.with(mContext)
                .load(item.getImageURL())
                .placeholder(R.drawable.ic_default_placeholder)
                .into((ImageView) helper.getView(R.id.iv_goods_image));

        helper.setText(R.id.tv_goods_name, item.getDrugName());
        helper.setText(R.id.tv_recommend, item.getRecommend());
        helper.setText(R.id.tv_goods_price, PriceUtil.fen2YuanRMBFix(item.getReductionPrice()));

        TextView originPrice = helper.getView(R.id.tv_goods_origin_price);
        // The original price is shown only when it is positive and differs from the reduced price.
        // Strike-through is added to the paint's existing flags.
        if (item.getPrice() > 0 && item.getPrice() != item.getReductionPrice()) {
            originPrice.setVisibility(View.VISIBLE);
            originPrice.getPaint().setFlags(originPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 设置一条贯穿文字中间的线
            originPrice.setText(PriceUtil.fen2YuanRMBFix(item.getPrice()));
        } else {
            originPrice.setVisibility(View.GONE);
        }
        // Popularity text is 人气 followed by the collect count.
        helper.setText(R.id.tv_popularity, "人气" + item.getCollectCount());
        // The whole goods card opens the goods detail screen with this item's stock id and URL.
        helper.setOnClickListener(R.id.layout_find_goods, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.showGoodsDetailsActivity(v.getContext(),item.getDrugStockId(),item.getUrl());
            }
        });
    }

    private void convertDoctor(CommonViewHolder helper, final SkincareDoctorBean bean) {
        GlideApp.with(mContext)
                .load(bean.getDoctorHead())
                .placeholder(R.drawable.qa_head)
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.iv_doctor_avatar));

        helper.setText(R.id.tv_doctor_name, bean.getDoctorName())
                .setText(R.id.tv_doctor_job, bean.getDoctorJob())
                .setText(R.id.tv_hospital, bean.getHospital());

        helper.setOnClickListener(R.id.btn_action_consult, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.showCreateConsultationActivity(mContext, bean.getDoctorId(), bean.getDoctorName());
            }
        });

        // The look-reply button and the view count are shown or hidden together by isShowPay. The
        // count text is the view count followed by 人问诊.
        helper.setVisible(R.id.btn_look_post_reply, bean.isShowPay())
                .setVisible(R.id.tv_look_count, bean.isShowPay())
                .setText(R.id.btn_look_post_reply, bean.getButtonMessage())
                .setText(R.id.tv_look_count, bean.getViewCount() + "人问诊");

        helper.setOnClickListener(R.id.btn_action_consult, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.showCreateConsultationActivity(mContext, bean.getDoctorId(), bean.getDoctorName());
            }
        });

        // Tapping the card opens the doctor's profile, while the consult button starts a
        // consultation with this doctor.
        helper.setOnClickListener(R.id.group_post_details_consult_doctor, new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                AppRouter.showDoctorInfoActivity(v.getContext(), bean.getDoctorId());
            }
        });
        // The look-reply button's click is registered with addOnClickListener rather than handled
        // in this adapter.
        helper.addOnClickListener(R.id.btn_look_post_reply);
    }

    private void convertCount(CommonViewHolder helper, SkincareCountBean item) {
        // Counts above 9999 display as 9999+: 12345 reads 9999+, while 9999 stays 9999.
        helper.setText(R.id.tv_view_count, item.getReadCount() > 9999 ? "9999+" : String.valueOf(item.getReadCount()))
                .setText(R.id.tv_comment_count, item.getCommentCount() > 9999 ? "9999+" : String.valueOf(item.getCommentCount()))
                .setText(R.id.tv_like_count, item.getSupportCount() > 9999 ? "9999+" : String.valueOf(item.getSupportCount()));

        // A count of zero or below hides its text entirely instead of showing 0.
        helper.setVisible(R.id.tv_view_count, item.getReadCount() > 0)
                .setVisible(R.id.tv_comment_count, item.getCommentCount() > 0)
                .setVisible(R.id.tv_like_count, item.getSupportCount() > 0);

        // The like icon's selected state follows isSupport, and its click is registered with
        // addOnClickListener.
        helper.setSelected(R.id.iv_like_count, item.isSupport());
        helper.addOnClickListener(R.id.iv_like_count);
        /**
         * 去评论页面
         */
        helper.setOnClickListener(R.id.ll_action_comment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.showCommentActivity(v.getContext(), item.getDiscoveryId());
            }
        });
    }

    // 诊断回复及建议用药
    private void convertDiagnosis(CommonViewHolder holder, final DiagnosisDetailBean details) {
        ViewGroup root = holder.getView(R.id.ll_post_details_reply);
        // A hidden diagnosis is collapsed to zero height rather than changed in visibility, and
        // the method returns before binding any text.
        if (!details.isShow) {
            root.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0));
            return;
        }
        // Restores wrap-content height, because a recycled holder may have been collapsed by the
        // branch above.
        root.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        // Both ASCII and full-width commas become line breaks, so a result of A,B，C shows three
        // lines. A null or empty result clears the text.
        if (details.result != null && details.result.length() > 0) {
            holder.setText(R.id.tv_disease_name, details.result.replaceAll(",", "\n").replaceAll("，", "\n"));
        } else {
            holder.setText(R.id.tv_disease_name, "");
        }
        holder.setText(R.id.tv_doctor_suggest, details.instruction);
        final LinearLayout drugTableRow = holder.getView(R.id.group_suggest_medication);
        // Rows are rebuilt on every bind; clearing first keeps rows from a previous item out of
        // this one.
        drugTableRow.removeAllViews();
        final List<DiagnosisDetailBean.PrescriptionListBean> prescriptionList = details.prescriptionList;
        if (prescriptionList != null && prescriptionList.size() > 0) {
            // The distribution action is shown only when isOwner is true, and only while
            // prescriptions exist.
            holder.setVisible(R.id.action_drug_distribution, details.isOwner)
                    .setVisible(R.id.group_suggest_medication, true)
                    .setVisible(R.id.tv_suggest_medication_flag, true);
            holder.setOnClickListener(R.id.action_drug_distribution, new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                }
            });
            for (final DiagnosisDetailBean.PrescriptionListBean prescriptionIntro : prescriptionList) {
                // Inflated with the row container as parent for its layout params but not
                // attached; it is added explicitly at the end of each pass.
                android.view.View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_post_details_suggest_medication, drugTableRow, false);
                TextView drugName = itemView.findViewById(R.id.tv_name_suggest_medication);
                drugName.setText(prescriptionIntro.drug);
                LinearLayout layout = itemView.findViewById(R.id.ll_explanations_suggest_medication);
                List<String> explanations = prescriptionIntro.explanations;
                android.view.View drugHelp = itemView.findViewById(R.id.iv_help_suggest_medication);
                // The help icon appears only for drugs with a non-null url. It opens that url in a
                // web view titled with the drug name.
                if (prescriptionIntro.url != null) {
                    drugHelp.setVisibility(View.VISIBLE);
                    drugHelp.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                            AppRouter.showWebviewActivity(mContext, prescriptionIntro.drug, prescriptionIntro.url, true);
                        }
                    });
                } else {
                    drugHelp.setVisibility(View.GONE);
                }
                // Each explanation becomes a grey 12sp line under the drug name; a null or empty
                // list adds none.
                if (explanations != null && explanations.size() > 0) {
                    for (String item : explanations) {
                        TextView textView = new TextView(mContext);
                        textView.setText(item);
                        textView.setTextSize(12);
                        textView.setTextColor(Color.parseColor("#A8A8A8"));
                        layout.addView(textView);
                    }
                }
                drugTableRow.addView(itemView);
            }
        } else {
            // With no prescriptions, the whole medication section and its action are hidden.
            holder.setVisible(R.id.action_drug_distribution, false)
                    .setVisible(R.id.group_suggest_medication, false)
                    .setVisible(R.id.tv_suggest_medication_flag, false);
        }
    }

}
