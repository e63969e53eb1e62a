/*
 * Shows a list of comment records in a RecyclerView, one comment_detail_item row per record.
 * onCreateViewHolder inflates a row and wraps it in a CommentHolder whose fields ButterKnife
 * fills. onBindViewHolder then copies the comment at that position into the row's text views and
 * its support toggle. The adapter reads the list it was given on every call, so the count and the
 * rows follow whatever that list holds when the RecyclerView asks.
 */
package com.quavalin.medicine.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.CommentDetailInfo;
import com.quavalin.medicine.utils.TimeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentDetailAdapter extends RecyclerView.Adapter<CommentDetailAdapter.CommentHolder> {
    /**
     * Stored as given, not copied; it must not be null, because getItemCount calls size on it.
     */
    private List<CommentDetailInfo> commentList;
    private Context mContext;

    public CommentDetailAdapter(List<CommentDetailInfo> commentList, Context mContext) {
        this.commentList = commentList;
        this.mContext = mContext;
    }


    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving the adding to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.comment_detail_item, parent, false);
        CommentHolder commentHolder = new CommentHolder(view);
        return commentHolder;
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, final int position) {
        CommentDetailInfo commentInfo = commentList.get(position);
        // Appending an empty string turns the id into text, so an id of 42 shows as "42"; the
        // support count below is shown the same way.
        holder.tvQaInfoName.setText(commentInfo.getId() + "");
        holder.tvQaInfoContext.setText(commentInfo.getContent());
        holder.tvQaInfoCommentCount.setText(commentInfo.getSupportCount() + "");
        //时间格式化
        String formatPublishTime = TimeUtil.getYMDHMWithMillisecond(commentInfo.getCreateAt());
        holder.tvQaPublishTime.setText(formatPublishTime);
        // Both branches are needed because rows are recycled: without the false case, a row reused
        // from a supported comment would stay checked.
        if(commentInfo.isSupport()){
            holder.ivQaInfoCommentCount.setChecked(true);
        }else{
            holder.ivQaInfoCommentCount.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return commentList.size();
    }

    class CommentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_qa_info_head) de.hdodenhof.circleimageview.CircleImageView ivQaInfoHead;
        @BindView(R.id.tv_qa_info_name) TextView tvQaInfoName;
        @BindView(R.id.tv_qa_doctor_icon) TextView tvQaDoctorIcon;
        @BindView(R.id.tv_qa_user_icon) TextView tvQaUserIcon;
        @BindView(R.id.ll_qa_info_doctor) LinearLayout llQaInfoDoctor;
        @BindView(R.id.tv_qa_info_context)
        TextView tvQaInfoContext;
        @BindView(R.id.tv_qa_info_commentCount)
        TextView tvQaInfoCommentCount;
        @BindView(R.id.tv_qa_publishTime) TextView tvQaPublishTime;
        @BindView(R.id.tv_consult) TextView tvConsult;
        @BindView(R.id.tv_delete) TextView tvDelete;
        @BindView(R.id.iv_qa_info_commentCount)
        RadioButton ivQaInfoCommentCount;
        public CommentHolder(View itemView) {
            super(itemView);
            // Looks up each @BindView field below from the row's view and assigns it.
            ButterKnife.bind(this, itemView);
        }
    }
}
