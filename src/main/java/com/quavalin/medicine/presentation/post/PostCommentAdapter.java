/*
 * Binds one comment to each row of a post's comment list and reports like taps to a listener. The
 * author's role picks the badges: a doctor gets the doctor flag and a consult button that opens
 * the doctor's detail screen, the post's author gets the owner flag, and anyone else gets neither.
 * The like icon shows whether the user already supports the comment, and only an unliked comment's
 * icon forwards taps, with the row holder and the comment id, to the listener.
 */
package com.quavalin.medicine.presentation.post;

import android.view.View;
import android.widget.ImageView;

import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.data.model.ArticleInfo;
import com.quavalin.medicine.data.model.QAComment;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.DateUtil;
import com.quavalin.medicine.utils.GlideApp;

import java.util.List;

public class PostCommentAdapter extends CommonAdapter<QAComment> {
    private OnPostCommentItemListener mOnPostCommentItemListener;

    public PostCommentAdapter(List<QAComment> data) {
        super(R.layout.list_item_post_comment, data);
    }

    @Override
    protected void convert(final CommonViewHolder helper, final QAComment itemData) {
        final ArticleInfo.AuthorBean author = itemData.getAuthor();
        // The doctor check comes first, so a doctor who also wrote the post shows the doctor flag,
        // not the owner flag. Each branch sets all three views and the consult listener, so a
        // recycled row never keeps badges or a click handler from another comment.
        if (author != null && author.isIsDoctor()) {
            helper.setVisible(R.id.tv_doctor_flag, true)
                    .setVisible(R.id.tv_action_consult, true)
                    .setOnClickListener(R.id.tv_action_consult, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The doctor id is a string parsed to a long; a non-numeric id throws
                            // NumberFormatException.
                            AppRouter.showDoctorDetailActivity(mContext, Long.parseLong(author.getDoctorId()));
                            UmengAction.onEvent("24013");
                        }
                    })
                    .setVisible(R.id.tv_owner_flag, false);
        } else if (author != null && author.isIsArticleAuthor()) {
            helper.setVisible(R.id.tv_doctor_flag, false)
                    .setVisible(R.id.tv_action_consult, false)
                    .setOnClickListener(R.id.tv_action_consult, null)
                    .setVisible(R.id.tv_owner_flag, true);

        } else {
            helper.setVisible(R.id.tv_doctor_flag, false)
                    .setVisible(R.id.tv_action_consult, false)
                    .setOnClickListener(R.id.tv_action_consult, null)
                    .setVisible(R.id.tv_owner_flag, false);
        }
        if (author != null) {
            helper.setText(R.id.tv_name_comment, author.getName());
            // A missing or empty URL falls back to the default head resource instead of being
            // loaded.
            if (author.getFigureURL()!=null&&author.getFigureURL().length()>0)
            GlideApp.with(mContext).load(author.getFigureURL())
                    .placeholder(R.drawable.qa_head).dontAnimate()
                    .into((ImageView) helper.getView(R.id.iv_avatar_comment));
            else
                GlideApp.with(mContext).load(R.drawable.qa_head).dontAnimate().into((ImageView) helper.getView(R.id.iv_avatar_comment));
        } else {
            GlideApp.with(mContext).load(R.drawable.qa_head).dontAnimate().into((ImageView) helper.getView(R.id.iv_avatar_comment));
        }

        helper.setText(R.id.tv_describe_comment, itemData.getContent())
                .setText(R.id.tv_like_count, String.valueOf(itemData.getSupportCount()));

        helper.setSelected(R.id.iv_like, itemData.isSupport())
                .setText(R.id.tv_date_comment, DateUtil.getDateStringWithoutSecond(itemData.getPublishTime()));

        View view = helper.getView(R.id.iv_like);

        // This reads the selected state set just above, so a comment that is already liked gets no
        // handler and cannot be liked twice; the else branch clears a handler left over from a
        // recycled row.
        if (!view.isSelected()) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener registered, taps do nothing.
                    if (mOnPostCommentItemListener != null) {
                        mOnPostCommentItemListener.onActionLikeComment(helper, v, itemData.getId());
                    }
                }
            });
        } else {
            view.setOnClickListener(null);
        }
    }


    public void setOnPostCommentItemListener(OnPostCommentItemListener onPostCommentItemListener) {
        mOnPostCommentItemListener = onPostCommentItemListener;
    }

    /**
     * Receives the row holder as well as the view, so the implementer can update the count and
     * icon in place without a full rebind.
     */
    public interface OnPostCommentItemListener {
        void onActionLikeComment(CommonViewHolder helper, View view, String commentId);
    }
}
