/*
 * Binds each DailyComment to a list_item_post_comment row. A row shows a fixed avatar, the
 * formatted phone as the name, the content, the like count and date, and a like icon selected from
 * isSupport, while the doctor, consult and owner markers are hidden. Only unliked rows get a tap
 * handler on the icon. That handler passes the holder, view and comment id to the listener set
 * through setOnPostCommentItemListener, which does the actual like.
 */
package com.quavalin.medicine.presentation.daily;

import android.view.View;
import android.widget.ImageView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.DailyComment;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.DateUtil;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.StringUtil;

import java.util.List;

public class DailyCommentAdapter extends CommonAdapter<DailyComment> {

    private OnPostCommentItemListener mOnPostCommentItemListener;

    public DailyCommentAdapter(List<DailyComment> data) {
        super(R.layout.list_item_post_comment, data);
    }

    @Override protected void convert(final CommonViewHolder helper, final DailyComment itemData) {
        GlideApp.with(mContext)
                .load(R.drawable.qa_head)
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.iv_avatar_comment));
        // String.valueOf turns a null from formatPhone into the text "null" rather than throwing.
        helper.setText(R.id.tv_name_comment, String.valueOf(StringUtil.formatPhone(itemData.getUserPhone())))
                .setText(R.id.tv_describe_comment, itemData.getContent())
                .setText(R.id.tv_like_count, String.valueOf(itemData.getSupportCount()));
        helper.setSelected(R.id.iv_like, itemData.isSupport())
                .setText(R.id.tv_date_comment, DateUtil.getDateStringWithoutSecond(itemData.getCreateAt()));
        helper.setVisible(R.id.tv_doctor_flag, false)
                .setVisible(R.id.tv_action_consult, false)
                .setVisible(R.id.tv_owner_flag, false);
        View iv_like = helper.getView(R.id.iv_like);
        // The check reads the selection just set from isSupport, and the else branch clears a
        // listener left on a recycled view, so a liked row never sends a like.
        if (!iv_like.isSelected()) {
            iv_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before a listener is registered are dropped.
                    if (mOnPostCommentItemListener != null) {
                        mOnPostCommentItemListener.onActionLikeComment(helper, v, itemData.getId());
                    }
                }
            });
        } else {
            iv_like.setOnClickListener(null);
        }
    }

    public void setOnPostCommentItemListener(OnPostCommentItemListener onPostCommentItemListener) {
        mOnPostCommentItemListener = onPostCommentItemListener;
    }

    public interface OnPostCommentItemListener {
        void onActionLikeComment(CommonViewHolder holder, View v, long id);
    }
}
