/*
 * Connects a QADetailHeaderViewHolder to the views of an inflated header row, and later releases
 * them. The constructor looks up each required id in source and writes the typed view into the
 * matching field of the holder, gathering the nine picture views into one list. unbind then clears
 * the same fields. The holder is kept in target between the two calls, and unbind may run only
 * once.
 */
package com.quavalin.medicine.presentation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class QADetailAdapter$QADetailHeaderViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled. The constructor sets it and unbind resets it to null, which is how
     * a second unbind is detected.
     */
    private QADetailAdapter.QADetailHeaderViewHolder target;

    @UiThread
    public QADetailAdapter$QADetailHeaderViewHolder_ViewBinding(QADetailAdapter.QADetailHeaderViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field from its description string when
        // the id is absent from source or the view is not of the given class, so a header layout
        // lacking any of these ids cannot be bound.
        target.ivQaInfoHead = Utils.findRequiredViewAsType(source, R.id.iv_qa_info_head, "field 'ivQaInfoHead'", CircleImageView.class);
        target.tvQaInfoName = Utils.findRequiredViewAsType(source, R.id.tv_qa_info_name, "field 'tvQaInfoName'", TextView.class);
        target.tvQaUserIcon = Utils.findRequiredViewAsType(source, R.id.tv_qa_user_icon, "field 'tvQaUserIcon'", TextView.class);
        target.llQaInfoDoctor = Utils.findRequiredViewAsType(source, R.id.ll_qa_info_doctor, "field 'llQaInfoDoctor'", LinearLayout.class);
        target.tvQaPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_qa_publishTime, "field 'tvQaPublishTime'", TextView.class);
        target.tvQaInfoContext = Utils.findRequiredViewAsType(source, R.id.tv_qa_info_context, "field 'tvQaInfoContext'", TextView.class);
        target.tvQaInfoCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_qa_info_commentCount, "field 'tvQaInfoCommentCount'", TextView.class);
        target.tvQaInfoUpCount = Utils.findRequiredViewAsType(source, R.id.tv_qa_info_upCount, "field 'tvQaInfoUpCount'", TextView.class);
        target.tvQaInfoReadCount = Utils.findRequiredViewAsType(source, R.id.tv_qa_info_readCount, "field 'tvQaInfoReadCount'", TextView.class);
        target.tvQaInfoTopic = Utils.findRequiredViewAsType(source, R.id.tv_qa_info_topic, "field 'tvQaInfoTopic'", TextView.class);
        target.tvQaDoctorIcon = Utils.findRequiredViewAsType(source, R.id.tv_qa_doctor_icon, "field 'tvQaDoctorIcon'", TextView.class);
        target.rlImages = Utils.findRequiredViewAsType(source, R.id.rl_images, "field 'rlImages'", PercentRelativeLayout.class);
        target.ivVideoImage = Utils.findRequiredViewAsType(source, R.id.iv_video_image, "field 'ivVideoImage'", ImageView.class);
        target.ivVideoTouch = Utils.findRequiredViewAsType(source, R.id.iv_video_touch, "field 'ivVideoTouch'", ImageView.class);
        target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
        // The list keeps id order, so ivPics.get(0) is iv_pic0 and ivPics.get(8) is iv_pic8. The
        // adapter relies on this index to match image i of an article to view i.
        target.ivPics = Utils.listOf(
            Utils.findRequiredViewAsType(source, R.id.iv_pic0, "field 'ivPics'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'ivPics'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'ivPics'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'ivPics'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.iv_pic4, "field 'ivPics'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.iv_pic5, "field 'ivPics'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.iv_pic6, "field 'ivPics'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.iv_pic7, "field 'ivPics'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.iv_pic8, "field 'ivPics'", ImageView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local and nulling the field before clearing means a second unbind
        // sees null and throws instead of touching the holder again.
        QADetailAdapter.QADetailHeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references stops the holder from keeping the row's views alive through
        // its fields once the bindings are cleared.
        target.ivQaInfoHead = null;
        target.tvQaInfoName = null;
        target.tvQaUserIcon = null;
        target.llQaInfoDoctor = null;
        target.tvQaPublishTime = null;
        target.tvQaInfoContext = null;
        target.tvQaInfoCommentCount = null;
        target.tvQaInfoUpCount = null;
        target.tvQaInfoReadCount = null;
        target.tvQaInfoTopic = null;
        target.tvQaDoctorIcon = null;
        target.rlImages = null;
        target.ivVideoImage = null;
        target.ivVideoTouch = null;
        target.rlVideo = null;
        target.ivPics = null;
    }
}
