/*
 * Shows a list of question-and-answer posts, one adapter_qa_list row per ArticleInfo.
 * onBindViewHolder fills a row in stages: the author block (doctor layout, user layout, or neither
 * when there is no author), the content text, then either a video preview or up to three image
 * thumbnails, and finally time, topic, counts and an optional reply label. Tapping the video opens
 * PlayVideoActivity, and tapping a thumbnail opens ShowImagesActivity at that image's index. The
 * list reference is kept as given, so later changes to it appear once the caller notifies the
 * adapter.
 */
package com.quavalin.medicine.presentation.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavalin.medicine.R;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.data.model.ArticleInfo;
import com.quavalin.medicine.presentation.activity.PlayVideoActivity;
import com.quavalin.medicine.presentation.activity.ShowImagesActivity;
import com.quavalin.medicine.ui.widget.AspectRatioImageView;
import com.quavalin.medicine.ui.widget.Toast;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.TimeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class QAListAdapter extends RecyclerView.Adapter<QAListAdapter.QAListViewHolder>{

    /**
     * Used for inflating, image loading and starting activities, and also read by the inner holder
     * class.
     */
    private Context context;
    /**
     * May be null; getItemCount then reports zero, so no row is bound from it.
     */
    private List<ArticleInfo> dataList;

    public QAListAdapter(Context context, List<ArticleInfo> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public QAListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent for its layout params but not attached, since the RecyclerView
        // attaches rows itself.
        return new QAListViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_qa_list,parent,false));
    }

    @Override
    public void onBindViewHolder(QAListViewHolder holder, int position) {

        // A null entry skips every update below.
        final ArticleInfo articleInfo = dataList.get(position);
        if (articleInfo != null){
            final ArticleInfo.AuthorBean authorBean = articleInfo.getAuthor();
            if (authorBean != null){
                // Doctors and other users each have their own block. Showing one always hides the
                // other, so a recycled row never shows both.
                if (authorBean.isIsDoctor()){
                    holder.llQaInfoUser.setVisibility(View.GONE);
                    holder.llQaInfoDoctor.setVisibility(View.VISIBLE);
                    // The avatar is loaded without animation, and qa_head is shown while it loads.
                    GlideApp.with(context).load(authorBean.getFigureURL()).dontAnimate().placeholder(R.drawable.qa_head).into(holder.ivQaInfoDoctorHead);
                    holder.tvQaInfoDoctorName.setText(authorBean.getName());
                }else {
                    holder.llQaInfoUser.setVisibility(View.VISIBLE);
                    holder.llQaInfoDoctor.setVisibility(View.GONE);
                    GlideApp.with(context).load(authorBean.getFigureURL()).dontAnimate().placeholder(R.drawable.qa_head).into(holder.ivQaInfoUserHead);
                    holder.tvQaInfoUserName.setText(authorBean.getName());
                }
            }else {
                // With no author, both blocks are hidden and the user avatar and name are reset,
                // so a reused row keeps no earlier author.
                holder.llQaInfoUser.setVisibility(View.GONE);
                holder.llQaInfoDoctor.setVisibility(View.GONE);
                holder.ivQaInfoUserHead.setImageResource(R.drawable.qa_head);
                holder.tvQaInfoUserName.setText("");
            }

            holder.tvQaInfoContext.setText(articleInfo.getContent());

            // All three thumbnails are hidden first and only the needed ones are shown again
            // below, so a row reused from a post with more images drops the extras.
            holder.ivQaInfoOne.setVisibility(View.GONE);
            holder.ivQaInfoTwo.setVisibility(View.GONE);
            holder.ivQaInfoThree.setVisibility(View.GONE);

            // The video is used only if the first video entry has both a video URL and a thumbnail
            // URL; otherwise the row falls back to images. For example, one video with an empty
            // thumbnail URL shows images instead.
            if (articleInfo.getVideos()!=null && articleInfo.getVideos().size()>0
                    && !TextUtils.isEmpty(articleInfo.getVideos().get(0).getVideoUrl()) && !TextUtils.isEmpty(articleInfo.getVideos().get(0).getThumbnailUrl())){
                holder.rlVideo.setVisibility(View.VISIBLE);
                // Declared final so the click listener can capture it.
                final ArticleInfo.VideoBean videoBean = articleInfo.getVideos().get(0);
                GlideApp.with(context).load(videoBean.getThumbnailUrl()).dontAnimate().into(holder.ivVideoImage);
                // The listener is replaced on each bind, so it always plays the video of the post
                // currently shown.
                holder.ivVideoTouch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL must contain a dot somewhere, otherwise a toast appears and
                        // nothing starts; "clip.mp4" passes and "clip" does not.
                        if (TextUtils.isEmpty(videoBean.getVideoUrl()) || videoBean.getVideoUrl().lastIndexOf(".") < 0){
                            Toast.showToast(context,"播放错误");
                            return;
                        }
                        // Reports an event through UmengAction before playback starts.
                        UmengAction.onEvent("24501");
                        Intent intent = PlayVideoActivity.newIntent(context,videoBean.getVideoUrl());
                        context.startActivity(intent);
                    }
                });
            }else {
                // Hiding the video block here keeps a reused row from showing an earlier post's
                // video.
                holder.rlVideo.setVisibility(View.GONE);

                if (articleInfo.getImages()!=null && articleInfo.getImages().size() >0){
                    holder.ivQaInfoOne.setVisibility(View.VISIBLE);
                    // Thumbnails are requested through QiniuAction.scaleUrl with 110 by 110, and
                    // default_image is shown while they load.
                    GlideApp.with(context).load(QiniuAction.scaleUrl(articleInfo.getImages().get(0),110,110)).dontAnimate().placeholder(R.drawable.default_image).into(holder.ivQaInfoOne);
                    holder.ivQaInfoOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ShowImagesActivity.class);
                            // position is the index of the tapped image within listurl: 0 here,
                            // and 1 and 2 for the next slots.
                            intent.putExtra("position",0);
                            // The cast requires getImages to return an ArrayList at runtime; any
                            // other List type throws ClassCastException when tapped.
                            intent.putStringArrayListExtra("listurl", (ArrayList<String>) articleInfo.getImages());
                            context.startActivity(intent);
                        }
                    });

                    // Slots are added in order: two images show slots one and two, and three or
                    // more show all three. Images after the third are not shown in the row, but
                    // the viewer still receives the full list.
                    if (articleInfo.getImages().size() >= 2){
                        holder.ivQaInfoTwo.setVisibility(View.VISIBLE);
                        GlideApp.with(context).load(QiniuAction.scaleUrl(articleInfo.getImages().get(1),110,110)).dontAnimate().placeholder(R.drawable.default_image).into(holder.ivQaInfoTwo);
                        holder.ivQaInfoTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, ShowImagesActivity.class);
                                intent.putExtra("position",1);
                                intent.putStringArrayListExtra("listurl", (ArrayList<String>) articleInfo.getImages());
                                context.startActivity(intent);
                            }
                        });
                    }

                    if (articleInfo.getImages().size() >= 3){
                        holder.ivQaInfoThree.setVisibility(View.VISIBLE);
                        GlideApp.with(context).load(QiniuAction.scaleUrl(articleInfo.getImages().get(2),110,110)).dontAnimate().placeholder(R.drawable.default_image).into(holder.ivQaInfoThree);
                        holder.ivQaInfoThree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, ShowImagesActivity.class);
                                intent.putExtra("position",2);
                                intent.putStringArrayListExtra("listurl", (ArrayList<String>) articleInfo.getImages());
                                context.startActivity(intent);
                            }
                        });
                    }
                }
            }

            holder.tvQaPublishTime.setText(TimeUtil.getTimeDifference(articleInfo.getPublishTime()));
            // getTopic is used without a null check, so every article that reaches this point must
            // have a topic.
            holder.tvQaInfoTopic.setText(articleInfo.getTopic().getName());
            // Counts are turned into strings because setText with an int would be read as a
            // resource id.
            holder.tvQaInfoReadCount.setText(String.valueOf(articleInfo.getReadCount()));
            holder.tvQaInfoCommentCount.setText(String.valueOf(articleInfo.getCommentCount()));
            holder.tvQaInfoUpCount.setText(String.valueOf(articleInfo.getSupportCount()));

            // A null or empty reply label hides the whole reply block.
            if (TextUtils.isEmpty(articleInfo.getReplyLabel())){
                holder.llQaInfoReply.setVisibility(View.GONE);
            }else {
                holder.llQaInfoReply.setVisibility(View.VISIBLE);
                holder.tvQaInfoReply.setText(articleInfo.getReplyLabel());
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        if (dataList != null){
            return dataList.size();
        }
        return 0;
    }

    /**
     * An inner class, so its constructor can reach the adapter's context.
     */
    public class QAListViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_qa_info_userHead)
        CircleImageView ivQaInfoUserHead;

        @BindView(R.id.tv_qa_info_userName)
        TextView tvQaInfoUserName;

        @BindView(R.id.ll_qa_info_user)
        LinearLayout llQaInfoUser;

        @BindView(R.id.iv_qa_info_doctorHead)
        CircleImageView ivQaInfoDoctorHead;

        @BindView(R.id.tv_qa_info_doctorName)
        TextView tvQaInfoDoctorName;

        @BindView(R.id.ll_qa_info_doctor)
        LinearLayout llQaInfoDoctor;

        @BindView(R.id.tv_qa_publishTime)
        TextView tvQaPublishTime;

        @BindView(R.id.tv_qa_info_context)
        TextView tvQaInfoContext;

        @BindView(R.id.tv_qa_info_topic)
        TextView tvQaInfoTopic;

        @BindView(R.id.tv_qa_info_commentCount)
        TextView tvQaInfoCommentCount;

        @BindView(R.id.iv_qa_info_commentCount)
        ImageView ivQaInfoCommentCount;

        @BindView(R.id.tv_qa_info_readCount)
        TextView tvQaInfoReadCount;

        @BindView(R.id.iv_qa_info_readCount)
        ImageView ivQaInfoReadCount;

        @BindView(R.id.tv_qa_info_reply)
        TextView tvQaInfoReply;

        @BindView(R.id.ll_qa_info_reply)
        LinearLayout llQaInfoReply;

        @BindView(R.id.tv_qa_info_upCount)
        TextView tvQaInfoUpCount;

        @BindView(R.id.iv_qa_info_one)
        AspectRatioImageView ivQaInfoOne;

        @BindView(R.id.iv_qa_info_two)
        AspectRatioImageView ivQaInfoTwo;

        @BindView(R.id.iv_qa_info_three)
        AspectRatioImageView ivQaInfoThree;

        @BindView(R.id.rl_qa_info_group)
        PercentRelativeLayout rlQaInfoGroup;

        @BindView(R.id.iv_video_image)
        ImageView ivVideoImage;

        @BindView(R.id.iv_video_touch)
        ImageView ivVideoTouch;

        @BindView(R.id.rl_video)
        RelativeLayout rlVideo;

        public QAListViewHolder(View itemView) {
            super(itemView);
            LayoutInflater.from(context).inflate(R.layout.adapter_qa_list,null);
            // Fills the annotated fields from itemView, the row that onCreateViewHolder inflated.
            ButterKnife.bind(this,itemView);
        }
    }
}
