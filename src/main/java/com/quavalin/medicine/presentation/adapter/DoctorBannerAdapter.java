/*
 * Shows a list of doctors under optional header rows in a RecyclerView, where each header shows an
 * image loaded from mHeaderUrl. Positions below the inherited mHeaderCount are headers. Later
 * positions index dataList after subtracting that count. Each doctor row gets its name, title,
 * avatar, optional flag image, description, button label and skill labels. The Doctor is stored as
 * a tag on the button so the button's click handler can open that doctor's detail screen.
 */
package com.quavalin.medicine.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.ui.helper.BaseHeaderListAdapter;
import com.quavalin.medicine.ui.widget.AutoLineFitLayout;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.ResourcesUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class DoctorBannerAdapter extends BaseHeaderListAdapter {
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;
    /**
     * May be null, in which case only the header rows are counted.
     */
    private List<Doctor> dataList;
    private Context context;
    private boolean isBannerAdapter = true;


    /**
     * headerUrl goes into the inherited mHeaderUrl, which is read on each header bind.
     */
    public DoctorBannerAdapter(Context context, List<Doctor> doctors, String headerUrl) {
        this.context = context;
        this.dataList = doctors;
        this.mHeaderUrl = headerUrl;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = ITEM_TYPE_CONTENT;
        // Positions 0 to mHeaderCount-1 are headers. For example, mHeaderCount 2 makes positions 0
        // and 1 headers and position 2 the first doctor.
        if (mHeaderCount != 0 && position < mHeaderCount) {//头部View
            viewType = ITEM_TYPE_HEADER;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.list_view_header, parent, false));
        }
        return new DoctorViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_doctor_new, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // A null or empty URL hides the image instead of loading it. Otherwise the image is
            // made visible again, which matters when a hidden header holder is rebound.
            if (mHeaderUrl != null && !mHeaderUrl.equals("")) {
                headerViewHolder.headerImg.setVisibility(View.VISIBLE);
                GlideApp.with(context).load(mHeaderUrl).dontAnimate().into(headerViewHolder.headerImg);
            } else {
                headerViewHolder.headerImg.setVisibility(View.GONE);
            }
        } else {
            DoctorViewHolder viewHolder = (DoctorViewHolder) holder;
            // Example: mHeaderCount 1 and position 1 read dataList index 0.
            Doctor doctor = dataList.get(position - mHeaderCount);

            if (doctor == null) {
                // Clearing the tag makes onClick ignore taps on this row, rather than opening the
                // doctor this recycled holder showed last.
                viewHolder.tvReservation.setTag(2131558528, null);
                return;
            }
            viewHolder.tvDoctorName.setText(doctor.name);
            viewHolder.tvDoctorJobTitle.setText(doctor.jobTitle);

            GlideApp.with(context).load(doctor.getThumbnailFigureUrl()).dontAnimate().placeholder(R.drawable.doctor_default_avatar).into(viewHolder.ivDoctorIcon);

            // The flag image is shown only when activityInfo and its listFlagURL are both
            // non-null; every other path hides it.
            if (doctor.activityInfo != null) {
                //活动标识图
                if (doctor.activityInfo.listFlagURL != null) {
                    viewHolder.ivCoupon.setVisibility(View.VISIBLE);
                    GlideApp.with(context).load(doctor.activityInfo.listFlagURL).dontAnimate().into(viewHolder.ivCoupon);
                } else {
                    viewHolder.ivCoupon.setVisibility(View.GONE);
                }
            } else {
                viewHolder.ivCoupon.setVisibility(View.GONE);
            }

            // A null or empty description becomes an empty string.
            viewHolder.tvDoctorAbout.setText(TextUtils.isEmpty(doctor.about) ? "" : doctor.about);
            viewHolder.tvReservation.setText(doctor.getListButtonTitle2());
            //需要把简单的doctor信息存进去
            viewHolder.tvReservation.setTag(2131558528, doctor);

            // Remove the skill labels from the previous bind before adding this doctor's, since
            // holders are reused.
            viewHolder.vgDoctorSkills.removeAllViews();

            if (doctor.skillList != null && doctor.skillList.size() > 0) {
                // Each skill becomes a new TextView with 12dp text, the tertiary text colour and
                // the skill background. For 3 skills, 3 labels are added in list order.
                for (String skill : doctor.skillList) {
                    TextView skillTv = new TextView(context);
                    skillTv.setText(skill);
                    skillTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    skillTv.setTextColor(ResourcesUtil.getColor(context, R.color.textBlackTertiary));
                    skillTv.setBackgroundResource(R.drawable.doctor_skill_bg);
                    viewHolder.vgDoctorSkills.addView(skillTv);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Doctors plus headers. For example, 4 doctors and mHeaderCount 1 give 5 items.
        return (dataList != null ? dataList.size() : 0) + mHeaderCount;
    }

    /**
     * Not static, so onClick can reach the adapter's context.
     */
    class DoctorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_doctor_icon)
        CircleImageView ivDoctorIcon;
        @BindView(R.id.tv_doctor_name)
        TextView tvDoctorName;
        @BindView(R.id.tv_doctor_jobTitle)
        TextView tvDoctorJobTitle;
        @BindView(R.id.tv_doctor_about)
        TextView tvDoctorAbout;
        @BindView(R.id.vg_doctor_skills)
        AutoLineFitLayout vgDoctorSkills;
        @BindView(R.id.tv_reservation)
        TextView tvReservation;
        @BindView(R.id.iv_coupon)
        ImageView ivCoupon;

        public DoctorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the reservation button gets this listener.
            tvReservation.setOnClickListener(this);
            vgDoctorSkills.setSingleLine(true);
            vgDoctorSkills.setHorizontalSpacing(TypedValue.COMPLEX_UNIT_DIP, 10);
        }

        @Override
        public void onClick(View v) {
            Object doctor = v.getTag(2131558528);
            // The instanceof check also rejects null, so rows bound from a null entry do nothing
            // when tapped. A Doctor tag opens that doctor's detail screen by id and then logs
            // event 18011.
            if (doctor != null && doctor instanceof Doctor) {
                AppRouter.showDoctorDetailActivity(context, ((Doctor) doctor).id);
                UmengAction.onEvent("18011");
            }
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header_img)
        ImageView headerImg;
        @BindView(R.id.ll_header_text)
        RelativeLayout llHeadText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Header rows start in image mode with the text block hidden. onBindViewHolder hides
            // the image again when there is no URL.
            headerImg.setVisibility(View.VISIBLE);
            llHeadText.setVisibility(View.GONE);
        }
    }
}
