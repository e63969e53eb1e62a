/*
 * Fills the 23 view fields of a QAListAdapter.QAListViewHolder from an inflated row and sets all
 * of them to null on unbind. The views form groups: a user author block, a doctor author block,
 * publish time, content and topic text, read, comment and up counts with their icons, a reply
 * label, three image slots with their container, and a video preview. The holder is kept in target
 * only from the constructor until the first unbind, so unbinding can happen once.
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
import com.quavalin.medicine.ui.widget.AspectRatioImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class QAListAdapter$QAListViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder receiving the views; unbind sets it to null.
   */
  private QAListAdapter.QAListViewHolder target;

  @UiThread
  public QAListAdapter$QAListViewHolder_ViewBinding(QAListAdapter.QAListViewHolder target,
      View source) {
    // Stored first so that unbind can later reach the same holder.
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing from source or the
    // view has another class, so all 23 ids must exist in the row layout with matching types.
    target.ivQaInfoUserHead = Utils.findRequiredViewAsType(source, R.id.iv_qa_info_userHead, "field 'ivQaInfoUserHead'", CircleImageView.class);
    target.tvQaInfoUserName = Utils.findRequiredViewAsType(source, R.id.tv_qa_info_userName, "field 'tvQaInfoUserName'", TextView.class);
    target.llQaInfoUser = Utils.findRequiredViewAsType(source, R.id.ll_qa_info_user, "field 'llQaInfoUser'", LinearLayout.class);
    // The doctor avatar must also be a CircleImageView, like the user avatar above.
    target.ivQaInfoDoctorHead = Utils.findRequiredViewAsType(source, R.id.iv_qa_info_doctorHead, "field 'ivQaInfoDoctorHead'", CircleImageView.class);
    target.tvQaInfoDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_qa_info_doctorName, "field 'tvQaInfoDoctorName'", TextView.class);
    target.llQaInfoDoctor = Utils.findRequiredViewAsType(source, R.id.ll_qa_info_doctor, "field 'llQaInfoDoctor'", LinearLayout.class);
    target.tvQaPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_qa_publishTime, "field 'tvQaPublishTime'", TextView.class);
    target.tvQaInfoContext = Utils.findRequiredViewAsType(source, R.id.tv_qa_info_context, "field 'tvQaInfoContext'", TextView.class);
    target.tvQaInfoTopic = Utils.findRequiredViewAsType(source, R.id.tv_qa_info_topic, "field 'tvQaInfoTopic'", TextView.class);
    target.tvQaInfoCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_qa_info_commentCount, "field 'tvQaInfoCommentCount'", TextView.class);
    target.ivQaInfoCommentCount = Utils.findRequiredViewAsType(source, R.id.iv_qa_info_commentCount, "field 'ivQaInfoCommentCount'", ImageView.class);
    target.tvQaInfoReadCount = Utils.findRequiredViewAsType(source, R.id.tv_qa_info_readCount, "field 'tvQaInfoReadCount'", TextView.class);
    target.ivQaInfoReadCount = Utils.findRequiredViewAsType(source, R.id.iv_qa_info_readCount, "field 'ivQaInfoReadCount'", ImageView.class);
    target.tvQaInfoReply = Utils.findRequiredViewAsType(source, R.id.tv_qa_info_reply, "field 'tvQaInfoReply'", TextView.class);
    target.llQaInfoReply = Utils.findRequiredViewAsType(source, R.id.ll_qa_info_reply, "field 'llQaInfoReply'", LinearLayout.class);
    target.tvQaInfoUpCount = Utils.findRequiredViewAsType(source, R.id.tv_qa_info_upCount, "field 'tvQaInfoUpCount'", TextView.class);
    // The three image slots are requested as AspectRatioImageView, so the layout must declare that
    // class or a subclass for these ids.
    target.ivQaInfoOne = Utils.findRequiredViewAsType(source, R.id.iv_qa_info_one, "field 'ivQaInfoOne'", AspectRatioImageView.class);
    target.ivQaInfoTwo = Utils.findRequiredViewAsType(source, R.id.iv_qa_info_two, "field 'ivQaInfoTwo'", AspectRatioImageView.class);
    target.ivQaInfoThree = Utils.findRequiredViewAsType(source, R.id.iv_qa_info_three, "field 'ivQaInfoThree'", AspectRatioImageView.class);
    // The image container must be present as a PercentRelativeLayout, otherwise binding throws.
    target.rlQaInfoGroup = Utils.findRequiredViewAsType(source, R.id.rl_qa_info_group, "field 'rlQaInfoGroup'", PercentRelativeLayout.class);
    // The video thumbnail, its touch overlay and the surrounding layout are bound together; the
    // adapter shows or hides rlVideo as one unit.
    target.ivVideoImage = Utils.findRequiredViewAsType(source, R.id.iv_video_image, "field 'ivVideoImage'", ImageView.class);
    target.ivVideoTouch = Utils.findRequiredViewAsType(source, R.id.iv_video_touch, "field 'ivVideoTouch'", ImageView.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QAListAdapter.QAListViewHolder target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means a repeat call hits the check above rather
    // than running on the released holder again.
    this.target = null;

    // Setting every field to null drops the holder's references to the row's views.
    target.ivQaInfoUserHead = null;
    target.tvQaInfoUserName = null;
    target.llQaInfoUser = null;
    target.ivQaInfoDoctorHead = null;
    target.tvQaInfoDoctorName = null;
    target.llQaInfoDoctor = null;
    target.tvQaPublishTime = null;
    target.tvQaInfoContext = null;
    target.tvQaInfoTopic = null;
    target.tvQaInfoCommentCount = null;
    target.ivQaInfoCommentCount = null;
    target.tvQaInfoReadCount = null;
    target.ivQaInfoReadCount = null;
    target.tvQaInfoReply = null;
    target.llQaInfoReply = null;
    target.tvQaInfoUpCount = null;
    target.ivQaInfoOne = null;
    target.ivQaInfoTwo = null;
    target.ivQaInfoThree = null;
    target.rlQaInfoGroup = null;
    target.ivVideoImage = null;
    target.ivVideoTouch = null;
    target.rlVideo = null;
  }
}
