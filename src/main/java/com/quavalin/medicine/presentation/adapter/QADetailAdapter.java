/*
 * Feeds a RecyclerView that shows one question-and-answer post followed by its comments. Row 0 is
 * always a header bound from the first ArticleInfo, showing author, counts, topic, and either a
 * video thumbnail or up to nine images. Every later row shows qaComments.get(position - 1).
 * Comment rows carry a like toggle that checks login through the activity before reporting the
 * like, a consult button for doctors, and a delete button for the user's own comments. The adapter
 * edits the caller's comment list in place on delete and forwards likes and deletions to
 * QADetailActivity.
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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.data.model.ArticleInfo;
import com.quavalin.medicine.data.model.QAComment;
import com.quavalin.medicine.data.model.Token;
import com.quavalin.medicine.presentation.activity.PlayVideoActivity;
import com.quavalin.medicine.presentation.activity.QADetailActivity;
import com.quavalin.medicine.presentation.activity.ShowImagesActivity;
import com.quavalin.medicine.react.view.DoctorDetailActivity;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.ui.widget.PFBAlertDialog;
import com.quavalin.medicine.ui.widget.Toast;
import com.quavalin.medicine.utils.TimeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class QADetailAdapter extends RecyclerView.Adapter {

    private static final int ITEM_TYPE_HEADER = 0;
    private static final int ITEM_TYPE_CONTENT = 1;
    private Context context;
    /**
     * This is the same list object the caller passed in, and removeData removes from it directly,
     * so the caller sees deletions too. Comment i is shown at adapter position i + headerCount.
     */
    private List<QAComment> qaComments;
    /**
     * The number of rows before the first comment, used to map adapter positions to list indexes.
     */
    private int headerCount = 1;
    /**
     * Only the element at index 0 is ever read. When the list is empty, the header row is still
     * created but none of its views are set.
     */
    private List<ArticleInfo> articleInfos;
    /**
     * Used for the login check and to forward like and delete requests by comment id.
     */
    private QADetailActivity activity;

    public QADetailAdapter(Context context, List<QAComment> qaComments, QADetailActivity activity, List<ArticleInfo> articleInfos) {
        this.context = context;
        this.qaComments = qaComments;
        this.articleInfos=articleInfos;
        this.activity=activity;
    }

    @Override
    public int getItemViewType(int position) {
        // the first row is the article header, the rest are comments
        int positionType = position == 0 ? ITEM_TYPE_HEADER : ITEM_TYPE_CONTENT;
        // The type depends only on position, so row 0 gets the header layout even when
        // articleInfos is empty.
        return positionType;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType==ITEM_TYPE_HEADER)
        {
            // attachToRoot is false because RecyclerView attaches the row itself. parent is still
            // passed so the root's layout params are resolved against it.
            holder=new QADetailHeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_qa_detail_header, parent, false));
        }else {
            holder=new QADetailViewHolder(LayoutInflater.from(context).inflate(R.layout.qa_detail_item, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding branches on the holder class rather than on the view type. The two holder
        // classes are unrelated, so at most one of the two instanceof checks matches.
        if (holder instanceof QADetailHeaderViewHolder) {
            QADetailHeaderViewHolder viewHolder= (QADetailHeaderViewHolder) holder;
            if (articleInfos.size()>0){
                final ArticleInfo articleInfo = articleInfos.get(0);
                ArticleInfo.AuthorBean author = articleInfo.getAuthor();
                if (null!=author) {
                    // Doctor authors get the doctor tag and everyone else the user tag. Without an
                    // author, both tags are hidden and the avatar and name keep whatever they
                    // showed before.
                    if (author.isIsDoctor()) {
                        viewHolder.tvQaDoctorIcon.setVisibility(View.VISIBLE);
                        viewHolder.tvQaUserIcon.setVisibility(View.GONE);
                    } else {
                        viewHolder.tvQaUserIcon.setVisibility(View.VISIBLE);
                        viewHolder.tvQaDoctorIcon.setVisibility(View.GONE);
                    }
                    Glide.with(context).load(author.getFigureURL()).dontAnimate().placeholder(R.drawable.qa_head).into(viewHolder.ivQaInfoHead);
                    viewHolder.tvQaInfoName.setText(author.getName());
                }else {
                    viewHolder.tvQaUserIcon.setVisibility(View.GONE);
                    viewHolder.tvQaDoctorIcon.setVisibility(View.GONE);
                }
                viewHolder.tvQaInfoContext.setText(articleInfo.getContent());
                viewHolder.tvQaInfoTopic.setText(articleInfo.getTopic().getName());
                viewHolder.tvQaInfoReadCount.setText(String.valueOf(articleInfo.getReadCount()));
                viewHolder.tvQaInfoCommentCount.setText(String.valueOf(articleInfo.getCommentCount()));
                viewHolder.tvQaInfoUpCount.setText(String.valueOf(articleInfo.getSupportCount()));
                viewHolder.tvQaPublishTime.setText(TimeUtil.getTimeDifference(articleInfo.getPublishTime()));
                // The video layout is chosen only when the first video has both a non-empty URL
                // and a non-empty thumbnail URL. Otherwise the image grid is shown, even if videos
                // exist.
                if (articleInfo.getVideos()!=null&&articleInfo.getVideos().size()>0&&!TextUtils.isEmpty(articleInfo.getVideos().get(0).getVideoUrl())&&!TextUtils.isEmpty(articleInfo.getVideos().get(0).getThumbnailUrl())) {
                    viewHolder.rlImages.setVisibility(View.GONE);
                    viewHolder.rlVideo.setVisibility(View.VISIBLE);
                    final ArticleInfo.VideoBean videoBean = articleInfo.getVideos().get(0);
                    Glide.with(context).load(videoBean.getThumbnailUrl()).dontAnimate().into(viewHolder.ivVideoImage);
                    viewHolder.ivVideoTouch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Checked again at tap time: the URL must be non-empty and contain a
                            // dot somewhere, so a path ending in .mp4 passes. Anything else shows
                            // only an error toast.
                            if (!TextUtils.isEmpty(videoBean.getVideoUrl())&&videoBean.getVideoUrl().lastIndexOf(".")>=0)
                            {
                                UmengAction.onEvent("24513");
                                Intent intent = PlayVideoActivity.newIntent(context, videoBean.getVideoUrl());
                                context.startActivity(intent);
                            }
                            else {
                                Toast.showToast(context, new String[]{"播放错误"});
                            }
                        }
                    });
                }else {
                    viewHolder.rlImages.setVisibility(View.VISIBLE);
                    viewHolder.rlVideo.setVisibility(View.GONE);
                    List<String> images = articleInfo.getImages();
                    // Each image gets its own view and click listener. With 12 images, images 0 to
                    // 8 are shown and 9 to 11 are skipped, yet the viewer still receives all
                    // twelve URLs.
                    for (int i = 0; i < images.size(); i++) {
                        // the header holds at most nine image views
                        if (i < 9) {
                            viewHolder.ivPics.get(i).setVisibility(View.VISIBLE);
                            Glide.with(context).load(images.get(i)).dontAnimate().placeholder(R.drawable.default_image).into(viewHolder.ivPics.get(i));
                            // i is copied to a final local so each listener keeps its own index,
                            // so tapping view 3 opens the viewer at position 3.
                            final int num = i;
                            viewHolder.ivPics.get(i).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, ShowImagesActivity.class);
                                    intent.putExtra("position", num);
                                    intent.putStringArrayListExtra("listurl", (ArrayList<String>) articleInfo.getImages());
                                    context.startActivity(intent);
                                    UmengAction.onEvent("24012");
                                }
                            });
                        }
                    }
                }
            }
        }
        if (holder instanceof QADetailViewHolder){
            QADetailViewHolder qaDetailViewHolder= (QADetailViewHolder) holder;
            // Comment rows are offset by the header, so position 1 reads comment 0 and position 4
            // reads comment 3.
            final QAComment qaComment = qaComments.get(position - headerCount);
            final ArticleInfo.AuthorBean author = qaComment.getAuthor();
            // Only the first comment row shows vHeader. The else branch is needed because holders
            // are reused across positions.
            if (position == headerCount) {
                qaDetailViewHolder.vHeader.setVisibility(View.VISIBLE);
            } else {
                qaDetailViewHolder.vHeader.setVisibility(View.GONE);
            }
            // Doctor status wins over being the article author. A doctor gets the doctor tag and a
            // consult button, the article author gets the user tag, and anyone else gets neither.
            if (author.isIsDoctor()) {
                qaDetailViewHolder.tvQaUserIcon.setVisibility(View.GONE);
                qaDetailViewHolder.tvQaDoctorIcon.setVisibility(View.VISIBLE);
                qaDetailViewHolder.tvConsult.setVisibility(View.VISIBLE);
            } else if (author.isIsArticleAuthor()) {
                qaDetailViewHolder.tvQaUserIcon.setVisibility(View.VISIBLE);
                qaDetailViewHolder.tvQaDoctorIcon.setVisibility(View.GONE);
                qaDetailViewHolder.tvConsult.setVisibility(View.GONE);
            } else {
                qaDetailViewHolder.tvQaUserIcon.setVisibility(View.GONE);
                qaDetailViewHolder.tvQaDoctorIcon.setVisibility(View.GONE);
                qaDetailViewHolder.tvConsult.setVisibility(View.GONE);
            }
            // The delete button appears only for comments whose isOwner flag is set.
            if (qaComment.isOwner()) {
                qaDetailViewHolder.tvDelete.setVisibility(View.VISIBLE);
            } else {
                qaDetailViewHolder.tvDelete.setVisibility(View.GONE);
            }
            Glide.with(context).load(author.getFigureURL()).dontAnimate().placeholder(R.drawable.qa_head).into(qaDetailViewHolder.ivQaInfoHead);
            qaDetailViewHolder.tvQaInfoName.setText(author.getName());
            qaDetailViewHolder.tvQaInfoContext.setText(qaComment.getContent());
            // In comment rows this view shows the comment's like count.
            qaDetailViewHolder.tvQaInfoCommentCount.setText(String.valueOf(qaComment.getSupportCount()));
            qaDetailViewHolder.tvQaPublishTime.setText(TimeUtil.getTimeDifference(qaComment.getPublishTime()));
            // The listener is attached before the checked state is restored below, so
            // setChecked(true) on an already liked comment fires it. The isSupport guard keeps
            // that from sending a second like.
            qaDetailViewHolder.ivQaInfoCommentCount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a check on a comment not yet liked acts. Unchecking does nothing, so a
                    // like cannot be withdrawn from here.
                    if (isChecked && !qaComment.isSupport()) {
                        LoginAction.checkLoginStatus(activity)
                                .subscribe(new SimpleSubscriber<Token>() {
                                    @Override
                                    public void onNext(Token token) {
                                        // A non-null token is taken as logged in: the like is sent
                                        // through the activity by id, and the count and flag are
                                        // updated on the model so a later bind shows the new
                                        // state. A null token undoes the check.
                                        if (token != null) {
                                            activity.commentSupport(qaComment.getId());
                                            qaComment.setSupportCount(qaComment.getSupportCount() + 1);
                                            qaComment.setSupport(true);
                                            qaDetailViewHolder.tvQaInfoCommentCount.setText(String.valueOf(qaComment.getSupportCount()));
                                            /**
                                             * 评论详情——点赞评论
                                             */
                                            UmengAction.onEvent("24014");
                                        } else {
                                            qaDetailViewHolder.ivQaInfoCommentCount.setChecked(false);
                                        }
                                    }
                                });
                    }
                }
            });
            // Restores the toggle from the model on every bind, since a reused holder may still
            // show the previous comment's state.
            if (qaComment.isSupport()) {
                qaDetailViewHolder.ivQaInfoCommentCount.setChecked(true);
            } else {
                qaDetailViewHolder.ivQaInfoCommentCount.setChecked(false);
            }

            // The consult and delete listeners are attached only when their view is visible. A
            // reused holder may keep an older listener, but a hidden view cannot be tapped.
            if (qaDetailViewHolder.tvConsult.getVisibility() == View.VISIBLE) {
                qaDetailViewHolder.tvConsult.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the doctor detail screen using the doctor id of the comment's
                        // author.
                        Intent intent = DoctorDetailActivity.newIntent(context, Long.valueOf(author.getDoctorId()));
                        context.startActivity(intent);
                        /**
                         * 评论详情——医生咨询
                         */
                        UmengAction.onEvent("24013");
                    }
                });
            }
            if (qaDetailViewHolder.tvDelete.getVisibility() == View.VISIBLE) {
                qaDetailViewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final PFBAlertDialog mConfirmDialog = new PFBAlertDialog(context);
                        mConfirmDialog.setTitle("是否确认删除此记录？");
                        mConfirmDialog.setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // getLayoutPosition is read when the user confirms, not at bind
                                // time, so the position reflects rows deleted since this row was
                                // bound. The local removal happens before the activity is told to
                                // delete the comment by id.
                                removeData(holder.getLayoutPosition() - headerCount);
                                activity.deleteComment(qaComment.getId());
                            }
                        });
                        mConfirmDialog.setNegativeButton("取消", null);
                        mConfirmDialog.show();
                        /**
                         * 评论详情——删除评论
                         */
                        UmengAction.onEvent("24015");
                    }
                });
            }
        }
    }

    public void removeData(int position){
        // position is a list index, not an adapter position. The notified row is one further down
        // because of the header, so removeData(0) removes comment 0 and notifies row 1.
        qaComments.remove(position);
        notifyItemRemoved(position + 1);
    }
    @Override
    public int getItemCount() {
        // The header always counts, so a null or empty list still yields one row and three
        // comments yield four.
        return qaComments != null ? qaComments.size() + headerCount : headerCount;
    }
    public class QADetailHeaderViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_qa_info_head)
        CircleImageView ivQaInfoHead;
        @BindView(R.id.tv_qa_info_name)
        TextView tvQaInfoName;
        @BindView(R.id.tv_qa_user_icon)
        TextView tvQaUserIcon;
        @BindView(R.id.ll_qa_info_doctor)
        LinearLayout llQaInfoDoctor;
        @BindView(R.id.tv_qa_publishTime)
        TextView tvQaPublishTime;
        @BindView(R.id.tv_qa_info_context)
        TextView tvQaInfoContext;
        @BindView(R.id.tv_qa_info_commentCount)
        TextView tvQaInfoCommentCount;
        @BindView(R.id.tv_qa_info_upCount)
        TextView tvQaInfoUpCount;
        @BindView(R.id.tv_qa_info_readCount)
        TextView tvQaInfoReadCount;
        @BindView(R.id.tv_qa_info_topic)
        TextView tvQaInfoTopic;
        @BindView(R.id.tv_qa_doctor_icon)
        TextView tvQaDoctorIcon;
        @BindView(R.id.rl_images)
        PercentRelativeLayout rlImages;
        @BindView(R.id.iv_video_image)
        ImageView ivVideoImage;
        @BindView(R.id.iv_video_touch)
        ImageView ivVideoTouch;
        @BindView(R.id.rl_video)
        RelativeLayout rlVideo;
        /**
         * Nine views in id order, where index i shows image i of the article.
         */
        @BindViews({R.id.iv_pic0, R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3,
                R.id.iv_pic4, R.id.iv_pic5, R.id.iv_pic6, R.id.iv_pic7, R.id.iv_pic8})
        List<ImageView> ivPics;
        public QADetailHeaderViewHolder(View itemView) {
            super(itemView);
            // Fills every annotated field from itemView through ButterKnife. The fields stay null
            // until this call returns.
            ButterKnife.bind(this, itemView);
            LayoutInflater.from(context).inflate(R.layout.adapter_qa_detail_header, null);
        }
    }
    /**
     * Holder for one comment row, whose fields are filled by ButterKnife in the constructor.
     */
    public class QADetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.v_header)
        View vHeader;
        @BindView(R.id.iv_qa_info_head)
        CircleImageView ivQaInfoHead;
        @BindView(R.id.tv_qa_info_name)
        TextView tvQaInfoName;
        @BindView(R.id.tv_qa_doctor_icon)
        TextView tvQaDoctorIcon;
        @BindView(R.id.tv_qa_user_icon)
        TextView tvQaUserIcon;
        @BindView(R.id.ll_qa_info_doctor)
        LinearLayout llQaInfoDoctor;
        @BindView(R.id.tv_qa_info_context)
        TextView tvQaInfoContext;
        @BindView(R.id.tv_qa_info_commentCount)
        TextView tvQaInfoCommentCount;
        @BindView(R.id.tv_qa_publishTime)
        TextView tvQaPublishTime;
        @BindView(R.id.tv_consult)
        TextView tvConsult;
        @BindView(R.id.tv_delete)
        TextView tvDelete;
        /**
         * Bound as a RadioButton and used as the like toggle through its checked state.
         */
        @BindView(R.id.iv_qa_info_commentCount)
        RadioButton ivQaInfoCommentCount;

        public QADetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
