/*
 * Binds Post items into list_item_post rows: counts, text, a relative date, an optional topic
 * label, thumbnails and a doctor reply block. The reply block chooses between an owner layout and
 * a normal layout, and decides what is visible from the owner and showMsgOrDiagnosis flags. It
 * marks clickable child views with addOnClickListener. Each thumbnail gets its own
 * OnImageClickListener, which collects the visible thumbnails and passes them, with the URL list
 * and the tapped index, to the listener set through setOnImageOpenListener.
 */
package com.quavalin.medicine.presentation.post;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.data.model.Post;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.ui.helper.OnImageOpenListener;
import com.quavalin.medicine.utils.DateUtil;
import com.quavalin.medicine.utils.DensityUtil;
import com.quavalin.medicine.utils.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class PostListAdapter extends CommonAdapter<Post> {

    /**
     * -1 means not yet computed. The square thumbnail size is worked out on the first bind and
     * reused for every later row.
     */
    private int imageWidth = -1;

    private OnImageOpenListener mOnImageOpenListener;

    public PostListAdapter(List<Post> data) {
        super(R.layout.list_item_post, data);
    }

    @Override
    protected void convert(CommonViewHolder holder, final Post post) {
        holder.setText(R.id.tv_browse_num, String.valueOf(post.getReadCount()))
                .setText(R.id.tv_comment_num, String.valueOf(post.getCommentCount()))
                .setText(R.id.tv_commend_num, String.valueOf(post.getSupportCount()))
                .setText(R.id.tv_describe, post.getContent())
                .setText(R.id.tv_mobile, post.getUserName())
                .setText(R.id.tv_date, DateUtil.formatSomeAgo(post.getCreateAt()))
                .setImageResource(R.id.iv_avatar, R.drawable.qa_head);
        //点赞状态及点击事件
        holder.setSelected(R.id.iv_commend_icon, post.getIsSupport() != 0);
        // The like and comment areas are marked clickable in every row, whatever the reply state.
        holder.addOnClickListener(R.id.ll_like)
                .addOnClickListener(R.id.ll_comment);

        //设置帖子标签
        String label = post.getTopicName();
        // A null or empty topic name hides the whole label group.
        if (label != null && label.length() != 0) {
            holder.setVisible(R.id.group_label, true);
            holder.setText(R.id.tv_post_label, label);
        } else {
            holder.setVisible(R.id.group_label, false);
        }

        setImages(holder, post.getImages());
        //设置回复
        setDiagnosis(holder, post.getDiagnosis(), post.getIsOwner(), post.getShowMsgOrDiagnosis(), post.getShowMsg());
    }


    private void setDiagnosis(CommonViewHolder holder, Post.DiagnosisBean diagnosis, int isOwer, int showMsgOrDiagnosis, String showMsg) {
        // Owner layout only when isOwer is 1 and showMsgOrDiagnosis is 0, otherwise the normal
        // layout. For example, isOwer 0 with showMsgOrDiagnosis 1 shows the normal layout with the
        // instruction text. showMsgOrDiagnosis 2 hides both layouts.
        if (diagnosis == null) {
            holder.setVisible(R.id.rl_post_reply, false);
            holder.setVisible(R.id.rl_post_reply_me, false);
        } else {
            //当前用户为帖子作者,使用作者的回复布局
            if (isOwer == 1 && showMsgOrDiagnosis == 0) {
                holder.setVisible(R.id.rl_post_reply, false);
                holder.setVisible(R.id.rl_post_reply_me, true);
                GlideApp.with(mContext)
                        .load(diagnosis.getFigureUri())
                        .placeholder(R.drawable.react_res_doctor_default_avatar)
                        .into((ImageView) holder.getView(R.id.iv_doctor_avatar_me));
                holder.setText(R.id.tv_doctor_name_me, diagnosis.getDoctorName())
                        .setText(R.id.tv_doctor_job_me, diagnosis.getJobTitle())
                        .setText(R.id.tv_page_view_me, diagnosis.getReadCount() + "人看过");
            } else {
                //其他情况使用普通回复布局
                holder.setVisible(R.id.rl_post_reply, true);
                holder.setVisible(R.id.rl_post_reply_me, false);
                GlideApp.with(mContext)
                        .load(diagnosis.getFigureUri())
                        .placeholder(R.drawable.react_res_doctor_default_avatar)
                        .dontAnimate()
                        .into((ImageView) holder.getView(R.id.iv_doctor_avatar));
                holder.setText(R.id.tv_doctor_name, diagnosis.getDoctorName())
                        .setText(R.id.tv_doctor_job, diagnosis.getJobTitle())
                        .setText(R.id.tv_page_view, diagnosis.getReadCount() + "人看过");
            }

            if (showMsgOrDiagnosis == 0 && isOwer == 1) {
                //帖子作者: 隐藏回复内容和查看按钮
                holder.setVisible(R.id.tv_reply_content, false).setVisible(R.id.btn_look_post_reply, false);
                // The doctor views of both layouts are marked clickable, even though only the
                // owner layout is visible in this case.
                holder.addOnClickListener(R.id.tv_doctor_name)
                        .addOnClickListener(R.id.iv_doctor_avatar)
                        .addOnClickListener(R.id.tv_doctor_name_me)
                        .addOnClickListener(R.id.iv_doctor_avatar_me);
            } else if (showMsgOrDiagnosis == 0 && isOwer == 0) {
                // For non-owners the button text comes from showMsg, and the reply text stays
                // hidden.
                holder.setVisible(R.id.tv_reply_content, false).setVisible(R.id.btn_look_post_reply, true)
                        .setText(R.id.btn_look_post_reply, showMsg);
                holder.addOnClickListener(R.id.btn_look_post_reply)
                        .addOnClickListener(R.id.tv_doctor_name)
                        .addOnClickListener(R.id.iv_doctor_avatar)
                        .addOnClickListener(R.id.tv_doctor_name_me)
                        .addOnClickListener(R.id.iv_doctor_avatar_me);
            } else if (showMsgOrDiagnosis == 1) {
                //设置回复内容
                holder.setVisible(R.id.tv_reply_content, true).setVisible(R.id.btn_look_post_reply, false)
                        .setText(R.id.tv_reply_content, diagnosis.getInstruction());
                // The look button is marked clickable even though it is hidden in this case.
                holder.addOnClickListener(R.id.btn_look_post_reply);
            } else {
                // Covers any other combination, such as showMsgOrDiagnosis 0 with isOwer 2, and
                // hides both layouts that were just shown.
                holder.setVisible(R.id.rl_post_reply, false);
                holder.setVisible(R.id.rl_post_reply_me, false);
            }
        }
    }

    private void setImages(CommonViewHolder holder, List<String> images) {
        // Thumbnails fill the ImageView children of group_picture in order. The count label
        // appears only above three images; for example, 5 images show the label "共5张".
        LinearLayout group = (LinearLayout) holder.getView(R.id.group_picture);
        TextView countTextView = holder.getView(R.id.tv_post_image_count);
        if (images == null || images.size() <= 0) {
            group.setVisibility(View.GONE);
            countTextView.setVisibility(View.GONE);
        } else {
            group.setVisibility(View.VISIBLE);
            if (images.size() > 3) {
                //显示
                countTextView.setVisibility(View.VISIBLE);
                countTextView.setText("共" + images.size() + "张");
            } else {
                //不显示
                countTextView.setVisibility(View.GONE);
            }
            //显示图片
            int index = 0;
            // index counts only ImageView children, so other child views do not use up an image.
            // Slots beyond the image count become INVISIBLE, keeping their space, not GONE.
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = group.getChildAt(i);
                if (child instanceof ImageView) {
                    if (index > images.size() - 1) {
                        child.setVisibility(View.INVISIBLE);
                    } else {
                        child.setVisibility(View.VISIBLE);
                        final ImageView imageView = (ImageView) child;
                        if (imageWidth == -1) {
                            // Screen width minus three 15dp gaps, split into three. For example,
                            // 1080px at density 3 gives (1080 - 135) / 3 = 315px.
                            int dimensWidth = mContext.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(mContext, 15) * 3;
                            imageWidth = dimensWidth / 3;
                        }
                        // Asks QiniuAction for a center-cropped square URL of that size, so each
                        // thumbnail matches its slot.
                        String url = QiniuAction.centerCropUrlPx(images.get(index), imageWidth, imageWidth);
                        GlideApp.with(mContext)
                                .load(url)
                                .placeholder(R.drawable.ic_default_placeholder)
                                .into(imageView);
                        // A new listener is set on each bind. It holds this image's index and the
                        // full URL list, including images that have no slot.
                        OnImageClickListener onImageClickListener = new OnImageClickListener(group);
                        onImageClickListener.setPosition(index);
                        onImageClickListener.setSourceImageUrls(images);
                        imageView.setOnClickListener(onImageClickListener);
                    }
                    index++;
                }
            }
        }
    }

    public void setOnImageOpenListener(OnImageOpenListener onImageOpenListener) {
        this.mOnImageOpenListener = onImageOpenListener;
    }

    /**
     * Opens a viewer for the tapped thumbnail. It reads the group's children when clicked, not
     * when bound.
     */
    private class OnImageClickListener implements View.OnClickListener {

        private List<ImageView> originViews;
        private int position;
        private List<String> sourceImageUrls;
        private ViewGroup viewGroup;

        public OnImageClickListener(ViewGroup viewGroup) {
            this.viewGroup = viewGroup;
        }

        @Override
        public void onClick(View v) {
            // Without an OnImageOpenListener, clicks on thumbnails do nothing.
            if (mOnImageOpenListener != null) {
                // The list is created once per listener and cleared on each click before it is
                // refilled.
                if (originViews == null) {
                    originViews = new ArrayList<>();
                } else {
                    originViews.clear();
                }
                int count = viewGroup.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = viewGroup.getChildAt(i);
                    // Only visible ImageViews are collected, so there can be fewer views than URLs
                    // when a post has more images than slots.
                    if (child instanceof ImageView && child.getVisibility() == View.VISIBLE) {
                        originViews.add((ImageView) child);
                    }
                }
                mOnImageOpenListener.onImageOpen((ImageView) v, originViews, sourceImageUrls, position);
            }
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setSourceImageUrls(List<String> sourceImageUrls) {
            this.sourceImageUrls = sourceImageUrls;
        }
    }

}
