/*
 * Binds each feed entry into a recycled list row. convert fills in the user, day, counters and
 * text, then passes the same holder to helpers for the before/after images, the doctor card, the
 * product card and the tag chips, and sets the row click. The doctor and product cards share one
 * toggle button. Its open state lives in each info bean's show flag, so it survives row reuse, and
 * setTvActionDiplay restyles the button from that flag. Each helper sets both the shown and the
 * hidden state of its views, because a holder keeps whatever the previous entry left in it.
 */
package com.quavalin.medicine.presentation.find;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.library.SuperButton;
import com.nex3z.flowlayout.FlowLayout;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.data.model.CosmeceuticalInfoBean;
import com.quavalin.medicine.data.model.FindItemBean;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.ui.helper.GlideCircleTransform;
import com.quavalin.medicine.utils.DensityUtil;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.PriceUtil;

import java.util.List;

import me.chensir.expandabletextview.ExpandableTextView;

public class FindListAdapter extends CommonAdapter<FindItemBean> {
    /**
     * Square edge, in pixels, for image crop requests. The value -1 means not yet computed; it is
     * filled on the first bind that shows images and then reused for every row.
     */
    private int imageWidth = -1;

    public FindListAdapter(List<FindItemBean> data) {
        super(R.layout.list_item_find, data);
    }

    @Override
    protected void convert(final CommonViewHolder holder, final FindItemBean item) {
        // The day shown is the after-index when it is positive, else the before-index: after 0
        // with before 5 gives day 5, and after 3 gives day 3 whatever before is. Comment and like
        // counts above 9999 collapse to 9999+, so 12000 shows as 9999+ while 9999 shows in full.
        holder.setText(R.id.iv_user_name, item.getUserPhone())
                .setText(R.id.tv_day, "第"
                        + (item.getAfterDayIndex() > 0 ? item.getAfterDayIndex() : item.getBeforeDayIndex())
                        + "天")
                .setText(R.id.tv_before_count, String.valueOf(item.getBeforeImageCount()))
                .setText(R.id.tv_after_count, String.valueOf(item.getAfterImageCount()))
                .setText(R.id.tv_comment_count, item.getCommentCount() > 9999
                        ? "9999+"
                        : String.valueOf(item.getCommentCount()))
                .setText(R.id.tv_like_count, item.getSupportCount() > 9999
                        ? "9999+"
                        : String.valueOf(item.getSupportCount()));

        // Zero counts hide their views rather than showing 0. The read count gets the same 9999+
        // cap just below.
        holder.setVisible(R.id.tv_view_count, item.getReadCount() > 0);
        holder.setVisible(R.id.tv_comment_count, item.getCommentCount() > 0);
        holder.setVisible(R.id.tv_like_count, item.getSupportCount() > 0);
        ((TextView) holder.getView(R.id.tv_view_count))
                .setText(item.getReadCount() > 9999
                ? "9999+"
                : String.valueOf(item.getReadCount()));

        // The toggle button appears when either doctor info or a product list is non-null. Its
        // text and listener come from the helpers called below.
        holder.setVisible(R.id.tv_action_find,
                item.getDoctorInfo() != null || item.getCosmeceuticalInfo() != null);
        {
            ExpandableTextView expandableTextView = holder.getView(R.id.tv_describe);
            expandableTextView.setText(item.getContent());
        }

        setImageDisplay(holder, item);

        // Doctor runs before goods, so when an entry has both, setGoodsInfo runs last and its text
        // and click listener on the shared button replace the doctor ones.
        setDoctorInfo(holder, item.getDoctorInfo());

        setGoodsInfo(holder, item.getCosmeceuticalInfo());

        setLabelDisplay(holder, item.getTags());

        // Only business type 1 shows the private inquiry tag.
        holder.setVisible(R.id.tv_private_inquiry, item.getBusinessType() == 1);

        // There is only a default branch, so every business type gets the same row click, which
        // opens the skincare page for this entry's id.
        switch (item.getBusinessType()) {
            default:
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppRouter.showUserSkincareActivity(v.getContext(), item.getId());
                    }
                });
        }
    }

    /**
     * Fills the product card from the first list element only. A null or empty list just hides the
     * card.
     */
    private void setGoodsInfo(final CommonViewHolder holder, final List<CosmeceuticalInfoBean> infos) {
        if (infos != null && infos.size() > 0) {
            final CosmeceuticalInfoBean infoBean = infos.get(0);
            final SuperButton tvActionFind = (SuperButton) holder.getView(R.id.tv_action_find);
            tvActionFind.setText("有好物");
            tvActionFind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped on the bean, not on the view, so the next bind of this
                    // entry restores the same open or closed state.
                    infoBean.setShow(!infoBean.isShow());
                    setTvActionDiplay(infoBean.isShow(), tvActionFind);
                    holder.setVisible(R.id.layout_find_goods, infoBean.isShow());
                }
            });

            GlideApp.with(mContext)
                    .load(infoBean.getImageURL())
                    .placeholder(R.drawable.ic_default_placeholder)
                    .into((ImageView) holder.getView(R.id.iv_goods_image));
            holder.setText(R.id.tv_goods_name, infoBean.getDrugName());
            holder.setText(R.id.tv_recommend, infoBean.getRecommend());
            holder.setText(R.id.tv_goods_price, PriceUtil.fen2YuanRMBFix(infoBean.getReductionPrice()));
            TextView goodsOriginPriceTv = (TextView) holder.getView(R.id.tv_goods_origin_price);
            // The original price is shown struck through only when it is positive and differs from
            // the reduced price. For example, 5000 against 3900 shows both prices, while 5000
            // against 5000, or a price of 0, hides it. The strike flag is OR-ed into the existing
            // paint flags.
            if (infoBean.getPrice() > 0
                    && infoBean.getPrice() != infoBean.getReductionPrice()) {
                goodsOriginPriceTv.setVisibility(View.VISIBLE);
                goodsOriginPriceTv.getPaint().setFlags(goodsOriginPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                goodsOriginPriceTv.setText(PriceUtil.fen2YuanRMBFix(infoBean.getPrice()));
            } else {
                goodsOriginPriceTv.setVisibility(View.GONE);

            }
            holder.setText(R.id.tv_popularity, "人气" + infoBean.getCollectCount());
            holder.setOnClickListener(R.id.layout_find_goods, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppRouter.showGoodsDetailsActivity(v.getContext(), infoBean.getDrugStockId(), infoBean.getUrl());
                }
            });

            // Applies the stored state at bind time, just as the click handler does at click time,
            // so a reused row never keeps the previous entry's look.
            setTvActionDiplay(infoBean.isShow(), tvActionFind);
            holder.setVisible(R.id.layout_find_goods, infoBean.isShow());
        } else {
            // No product: the card is hidden so a recycled row does not show another entry's
            // product.
            holder.setVisible(R.id.layout_find_goods, false);
        }
    }

    /**
     * Open: the button is filled with the primary colour and has white text. Closed: white fill, a
     * primary outline of width 1, and primary text. setUseShape is called after the colours in
     * both branches.
     */
    private void setTvActionDiplay(boolean isOpend, SuperButton tvActionFind) {
        if (isOpend) {
            tvActionFind.setShapeSolidColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            tvActionFind.setShapeStrokeColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            tvActionFind.setTextColor(Color.WHITE);
            tvActionFind.setUseShape();
        } else {
            tvActionFind.setShapeSolidColor(Color.WHITE);
            tvActionFind.setShapeStrokeColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            tvActionFind.setShapeStrokeWidth(1);
            tvActionFind.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            tvActionFind.setUseShape();
        }
    }

    /**
     * Fills and wires the doctor card the same way setGoodsInfo handles the product card, with the
     * open flag kept on the doctor bean. A null doctor hides the card.
     */
    private void setDoctorInfo(final CommonViewHolder holder, final FindItemBean.DoctorInfoBean doctorInfo) {
        if (doctorInfo != null) {
            final SuperButton tvActionFind = (SuperButton) holder.getView(R.id.tv_action_find);
            tvActionFind.setText("问诊了");
            tvActionFind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doctorInfo.setShow(!doctorInfo.isShow());
                    setTvActionDiplay(doctorInfo.isShow(), tvActionFind);
                    holder.setVisible(R.id.ll_doctor_info, doctorInfo.isShow());
                }
            });

            // The consult count is the number followed by a fixed suffix.
            holder.setText(R.id.tv_doctor_name, doctorInfo.getDoctorName())
                    .setText(R.id.tv_view_count_doctor, doctorInfo.getDiagnosisCounter() + "人问诊")
                    .setText(R.id.tv_doctor_job, doctorInfo.getJobTitleName());
            // The avatar is loaded through a circle transform, with the shared placeholder until
            // the image arrives.
            GlideApp.with(mContext)
                    .load(doctorInfo.getFigureUri())
                    .placeholder(R.drawable.ic_default_placeholder)
                    .transform(new GlideCircleTransform(mContext))
                    .into((ImageView) holder.getView(R.id.iv_doctor_head));

            setTvActionDiplay(doctorInfo.isShow(), tvActionFind);
            holder.setVisible(R.id.ll_doctor_info, doctorInfo.isShow());
            // Tapping the card itself opens the doctor page by doctor id. This is separate from
            // the toggle button, which only opens or closes the card.
            holder.setOnClickListener(R.id.ll_doctor_info, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppRouter.showDoctorInfoActivity(v.getContext(), doctorInfo.getDoctorId());
                }
            });
        } else {
            holder.setVisible(R.id.ll_doctor_info, false);
        }
    }

    /**
     * Hides the image block only when both URLs are null or empty. Otherwise the before image
     * always loads, and the after side shows only for a distinct after URL.
     */
    private void setImageDisplay(CommonViewHolder holder, FindItemBean item) {
        if (TextUtils.isEmpty(item.getBeforeImageUrl())
                && TextUtils.isEmpty(item.getAfterImageUrl())) {
            holder.setVisible(R.id.ll_image_group, false);
        } else {
            holder.setVisible(R.id.ll_image_group, true);

            // The width is the screen width minus 38dp converted to pixels, computed once. On a
            // 1080px-wide screen where 38dp is 114px, each crop is requested at 966 by 966.
            if (imageWidth == -1) {
                imageWidth = mContext.getResources().getDisplayMetrics().widthPixels
                        - DensityUtil.dp2px(mContext, 38);
            }
            GlideApp.with(mContext)
                    .load(QiniuAction.centerCropUrlPx(item.getBeforeImageUrl(), imageWidth, imageWidth))
                    .placeholder(R.drawable.ic_default_placeholder)
                    .into((ImageView) holder.getView(R.id.iv_before));
            //一张图
            View rclAfter = holder.getView(R.id.rcl_after);
            // The before overlay, flag and count are reset to hidden first, since a recycled row
            // may have shown them. They come back only in the distinct after-image branch.
            holder.getView(R.id.rcl_before).findViewById(R.id.iv_image_group).setVisibility(View.GONE);
            holder.setVisible(R.id.tv_before_flag, false);
            holder.setVisible(R.id.tv_before_count, false);
            // A null after URL, or one equal to the before URL, leaves the after slot INVISIBLE,
            // which still takes up its layout space, and no after image is requested.
            if (item.getAfterImageUrl() == null) {
                rclAfter.setVisibility(View.INVISIBLE);
            } else if (item.getAfterImageUrl().equals(item.getBeforeImageUrl())) {
                rclAfter.setVisibility(View.INVISIBLE);
            } else {
                rclAfter.setVisibility(View.VISIBLE);
                holder.getView(R.id.rcl_before).findViewById(R.id.iv_image_group).setVisibility(View.VISIBLE);
                holder.setVisible(R.id.tv_before_flag, true);
                holder.setVisible(R.id.tv_before_count, true);

                GlideApp.with(mContext)
                        .load(QiniuAction.centerCropUrlPx(item.getAfterImageUrl(), imageWidth, imageWidth))
                        .placeholder(R.drawable.ic_default_placeholder)
                        .into((ImageView) holder.getView(R.id.iv_after));
            }
        }
    }

    /**
     * Builds one tag icon followed by one text view per comma-separated tag: "dry,oily" gives the
     * icon plus two labels. A null or empty string hides the layout.
     */
    private void setLabelDisplay(CommonViewHolder holder, String tags) {
        if (tags == null || tags.length() <= 0) {
            holder.setVisible(R.id.fl_label, false);
        } else {
            String[] labels = tags.split(",");
            // split drops trailing empty strings, so a tags value of ",," yields zero labels and
            // the layout is hidden in the else branch.
            if (labels.length > 0) {
                FlowLayout flowLayout = (FlowLayout) holder.getView(R.id.fl_label);
                holder.setVisible(R.id.fl_label, true);
                // Recycled rows still hold the previous entry's chips, so the layout is emptied
                // before adding new ones.
                flowLayout.removeAllViews();
                //标签
                ImageView imageView = new ImageView(mContext);
                int size = DensityUtil.dp2px(mContext, 16);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
                imageView.setImageResource(R.drawable.ic_find_label);
                flowLayout.addView(imageView);

                for (String lable : labels) {
                    TextView tv = new TextView(mContext);
                    tv.setText(lable);
                    tv.setTextSize(12);
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                    flowLayout.addView(tv);
                }
            } else {
                holder.setVisible(R.id.fl_label, false);
            }
        }
    }

    /**
     * Reports whether the text view holds more than 3 lines. getLineCount returns 0 until the view
     * has a layout, so the result only means something after layout.
     */
    public static boolean textViewHasExpand(TextView textView) {
        int lineCount = textView.getLineCount();
        int maxLines = 3;
        if (lineCount > maxLines) {
            return true;
        } else {
            return false;
        }
    }
}
